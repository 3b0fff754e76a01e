/*
 * Base actor that keeps a type name, an active flag and a screen rectangle in pixels; active stays
 * false until a subclass or requestActive sets it.
 */
package com.zensalix.supermaxadventure.actor;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.math.Rectangle;
import com.zensalix.supermaxadventure.actor.group.Group;
import com.zensalix.supermaxadventure.controller.MapObject;

public abstract class GameActor extends Actor {

	protected String type;
	protected boolean active = false;
	protected Rectangle screenRectangle;
	protected Group group;

	public GameActor(MapObject mapObject) {
		super();
		// The rectangle is the map object's own bounds, so changing the actor's rectangle also
		// changes mapObject.bounds.
		this.screenRectangle = mapObject.bounds;
		this.type = mapObject.getType();
	}

	public GameActor() {
		super();
		this.screenRectangle = new Rectangle();
	}

	public Rectangle getRect() {
		return screenRectangle;
	}

	public void requestActive(boolean active) {
		this.active = active;
	}

	public void setGroup(Group group) {
		this.group = group;
	}

	public void destroy() {
	}

	/**
	 * Converts world units to pixels at 32 per unit, so 1.5 becomes 48.
	 */
	public float transformToScreen(float val) {
		return 32.0f * val;
	}

}
