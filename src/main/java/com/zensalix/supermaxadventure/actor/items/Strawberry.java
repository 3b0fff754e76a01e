package com.zensalix.supermaxadventure.actor.items;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.zensalix.supermaxadventure.actor.ItemActor;
import com.zensalix.supermaxadventure.actor.WorldUtils;
import com.zensalix.supermaxadventure.behavior.ItemBody;
import com.zensalix.supermaxadventure.controller.MaxController;
import com.zensalix.supermaxadventure.data.SaveManager;
import com.zensalix.supermaxadventure.data.SoundManager;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;
import com.zensalix.supermaxadventure.resource.PClosure;
import com.zensalix.supermaxadventure.resource.StaminaGainLabel;
import com.zensalix.supermaxadventure.resource.TexturePath;
import com.zensalix.supermaxadventure.stage.NewLevelStage;

public final class Strawberry extends ItemActor {
	private StaminaGainLabel	lifeLabel;
	private ItemBody body;
	private float popOffset;

	public Strawberry(float x, float y, float width, float height) {
		super();
		
		body = WorldUtils.createStrawBerry(x, y, width, height);
		body.item = this;
		screenRectangle = new Rectangle(x, y, width, height);
		screenRectangle.e = 30;
		screenRectangle.f = screenRectangle.e * 30/32;
		screenRectangle.c = this.transformToScreen(body.getX()) - screenRectangle.e * 0.5f;
		screenRectangle.d = this.transformToScreen(body.getY()) - screenRectangle.f * 0.5f;
		popOffset = -1;
	}

	@Override
	public void act(float delta) {
		if(active){
			if(popOffset>=0 && popOffset<28){
				float speed = 20 * delta;
				popOffset += speed;
				screenRectangle.d += speed;	
			}
			super.act(delta);
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if(active){
			super.draw(batch, parentAlpha);
			batch.draw(
				NewAssetsManager.getInstance().getTextureRegion(TexturePath.strawberry),
				screenRectangle.c, 
				screenRectangle.d, 
				screenRectangle.e, 
				screenRectangle.f
			);
		}
	}

	@Override
	public void reset() {
		if(!removed){
			destroy();
			remove();
		}
	}

	@Override
	public void pop() {
		this.popOffset = 0;
		screenRectangle.d -= screenRectangle.f;
	}

	@Override
	public void eaten() {
		lifeLabel = new StaminaGainLabel();
		this.getStage().addActor(lifeLabel);
		lifeLabel.setPosition(MaxController.getInstance().max.getRect().c -8, MaxController.getInstance().max.getRect().d + 40);
        lifeLabel.bonusAmount = 1;
        Gdx.a.a("StaminaInfo", "add lifes: " + lifeLabel.bonusAmount);
		lifeLabel.addAction(
            Actions.a(
                    Actions.b(1, 0),
                    Actions.a(0, 40, 0.8f, null),
                    Actions.b(0, 0.8f),
                    new PClosure(lifeLabel)
            )
        );
		SoundManager.getInstance().playSound("audio/u_open_treasure.mp3", 1.0f);
		((NewLevelStage) this.getStage()).getHUDStage().addLifeAnimation(screenRectangle.c - this.transformToScreen(WorldUtils.getScreenEdgePosition()) - screenRectangle.e, screenRectangle.d - screenRectangle.f);
        Gdx.a.a("Actor","add life: " + SaveManager.getInstance().playRecord.life);
		this.remove();
	}

	
}
