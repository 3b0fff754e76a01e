/*
 * Image named "Solitaire" that pulses forever, scaling to 0.9 over 0.3 seconds and back to 1.0
 * over the next 0.3 seconds.
 */
package com.zensalix.supermaxadventure.resource;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public final class SolitaireActor extends Image{
	
	public SolitaireActor(Texture texture){
		super(texture);
		setName("Solitaire");
		// repeating scale animation between 0.9 and 1.0
		addAction(Actions.forever(Actions.sequence(Actions.scaleTo(0.9f, 0.9f, 0.3f, null), Actions.scaleTo(1f, 1f, 0.3f, null))));
	}
	
	/**
	 * Calling super.act is what advances the endless scale action.
	 */
	@Override
	public final void act(float delta)
	{
		super.act(delta);
	}
	
	/**
	 * Drawing is left to Image, which applies the scale the action sets.
	 */
	@Override
	public final void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);		
	}
	
}
