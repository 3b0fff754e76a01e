/*
 * Strawberry pickup that sits on a physics body from WorldUtils and draws a 30-pixel sprite
 * centred on that body. popOffset acts as a small state flag: -1 means idle, and pop() sets it to
 * 0 and drops the sprite by its own height. act then raises the sprite about 28 pixels back up.
 * When eaten() is called, it shows a floating "+1" stamina label above the player, plays a sound,
 * asks the HUD stage for a life animation, and removes the actor.
 */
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
		screenRectangle.width = 30;
		// The width is a float, so the height is 30 * 30 / 32 = 28.125 pixels, not a truncated
		// integer.
		screenRectangle.height = screenRectangle.width * 30/32;
		// Centres the rectangle on the body's screen position: x = screen(bodyX) - 15.
		screenRectangle.x = this.transformToScreen(body.getX()) - screenRectangle.width * 0.5f;
		screenRectangle.y = this.transformToScreen(body.getY()) - screenRectangle.height * 0.5f;
		// A negative value keeps the rise test in act false until pop() sets it to 0.
		popOffset = -1;
	}

	@Override
	public void act(float delta) {
		if(active){
			// The sprite rises 20 pixels per second until popOffset reaches 28. At delta 0.016
			// that is 0.32 pixels per frame, about 88 frames, and the last step can overshoot 28
			// slightly.
			if(popOffset>=0 && popOffset<28){
				float speed = 20 * delta;
				popOffset += speed;
				screenRectangle.y += speed;	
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
				screenRectangle.x, 
				screenRectangle.y, 
				screenRectangle.width, 
				screenRectangle.height
			);
		}
	}

	@Override
	public void reset() {
		// The removed guard makes repeated reset calls destroy and detach the actor only once.
		if(!removed){
			destroy();
			remove();
		}
	}

	@Override
	public void pop() {
		this.popOffset = 0;
		// Dropping by one height (28.125) means the 28-pixel rise in act brings the sprite back to
		// about where it started.
		screenRectangle.y -= screenRectangle.height;
	}

	@Override
	public void eaten() {
		lifeLabel = new StaminaGainLabel();
		this.getStage().addActor(lifeLabel);
		// Places the label 8 pixels left of and 40 pixels above the player's rectangle corner.
		lifeLabel.setPosition(MaxController.getInstance().max.getRect().x -8, MaxController.getInstance().max.getRect().y + 40);
        lifeLabel.bonusAmount = 1;
        Gdx.app.log("StaminaInfo", "add lifes: " + lifeLabel.bonusAmount);
		// The label becomes fully opaque at once, moves up 40 pixels over 0.8 s, fades out over
		// 0.8 s, and then runs the PClosure built on the label.
		lifeLabel.addAction(
            Actions.sequence(
                    Actions.alpha(1, 0),
                    Actions.moveBy(0, 40, 0.8f, null),
                    Actions.alpha(0, 0.8f),
                    new PClosure(lifeLabel)
            )
        );
		SoundManager.getInstance().playSound("audio/u_open_treasure.mp3", 1.0f);
		((NewLevelStage) this.getStage()).getHUDStage().addLifeAnimation(screenRectangle.x - this.transformToScreen(WorldUtils.getScreenEdgePosition()) - screenRectangle.width, screenRectangle.y - screenRectangle.height);
        Gdx.app.log("Actor","add life: " + SaveManager.getInstance().playRecord.life);
		this.remove();
	}

	
}
