/*
 * Shows a small direction sign next to a pipe sensor: the sensor's direction string picks one of
 * four single-frame textures, a position relative to the sensor's rectangle and a looping shake or
 * wobble action. The result is always sized 40 by 41, and act and draw only hand off to
 * AnimationActor.
 */
package com.zensalix.supermaxadventure.actor;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;
import com.zensalix.supermaxadventure.data.ShakeActions;
import com.zensalix.supermaxadventure.resource.AnimationActor;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;
import com.zensalix.supermaxadventure.resource.TexturePath;

public class PipeSymbol extends AnimationActor {

	/**
	 * Scratch rectangle for the computed placement, handed to setBounds once at the end of the
	 * constructor.
	 */
	Rectangle bounds = new Rectangle();
	public PipeSymbol(PipeSensor p) {
		super();
		bounds.width = 40;
		bounds.height = 41;
		String direction = p.getDirection();
		
		if ("DOWN".equals(direction)) {
			Array<TextureRegion> pipeSymbolDown = new Array<TextureRegion>();
			pipeSymbolDown.add(NewAssetsManager.getInstance().getTextureRegion(TexturePath.pipe_symbol_down));
			setAnimation(new Animation(0.01f,pipeSymbolDown));
			
			// Only the rectangle x is truncated to an int before the offset is added. With a rect
			// at (100, 200), x = 130 and y = 200 + 41 + 50 = 291, which puts the sign above the
			// sensor.
			bounds.x = (int) p.getRect().x+30;
			bounds.y = p.getRect().y+bounds.height+50;
			this.addAction(ShakeActions.shakeWithInterval(10.0f, -1, 2.0f));
		} else if ("RIGHT".equals(direction)) {
			Array<TextureRegion> pipeSymbolRight = new Array<TextureRegion>();
			pipeSymbolRight.add(NewAssetsManager.getInstance().getTextureRegion(TexturePath.pipe_symbol_right));
			setAnimation(new Animation(0.01f,pipeSymbolRight));
			
			bounds.x = (int) p.getRect().x-50;
			// Centers vertically on the sensor: half the body's top-to-bottom span, scaled by 32,
			// is added to the rect bottom.
			bounds.y = p.getRect().y + (p.getBodyTop()-p.getBodyBottom())*0.5f*32;
			this.addAction(ShakeActions.wobble());
		} else if ("LEFT".equals(direction)) {
			Array<TextureRegion> pipeSymbolLeft = new Array<TextureRegion>();
			pipeSymbolLeft.add(NewAssetsManager.getInstance().getTextureRegion(TexturePath.pipe_symbol_left));
			setAnimation(new Animation(0.01f,pipeSymbolLeft));
			
			bounds.x = (int) p.getRect().x+50;
			bounds.y = p.getRect().y + (p.getBodyTop()-p.getBodyBottom())*0.5f*32;
			this.addAction(ShakeActions.wobble());
		} else if ("UP".equals(direction)) {
			Array<TextureRegion> pipeSymbolUp = new Array<TextureRegion>();
			pipeSymbolUp.add(NewAssetsManager.getInstance().getTextureRegion(TexturePath.pipe_symbol_up));
			setAnimation(new Animation(0.01f,pipeSymbolUp));
			
			bounds.x = (int) p.getRect().x+30;
			// For a rect at y = 200 this gives 200 + 41 - 50 = 191, below the sensor rather than
			// above it as for DOWN.
			bounds.y = p.getRect().y + bounds.height - 50;
			this.addAction(ShakeActions.shakeWithInterval(10.0f, -1, 2.0f));
		}
		this.setBounds(bounds.x, bounds.y, bounds.width, bounds.height);
	}
	
	@Override
	public void act(float delta){
		super.act(delta);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
	}
}
