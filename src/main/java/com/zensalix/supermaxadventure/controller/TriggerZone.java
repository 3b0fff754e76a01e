package com.zensalix.supermaxadventure.controller;

import com.badlogic.gdx.math.Rectangle;
import com.zensalix.supermaxadventure.actor.GameActorFactory;
import com.zensalix.supermaxadventure.stage.NewLevelStage;

// An object of the map's "trigger" layer: its actor (by Type) is built only when the player first enters its rectangle.
public class TriggerZone extends MapObject {

	private boolean triggered;

	public TriggerZone(com.badlogic.gdx.maps.MapObject object) {

		super(object);
		triggered = false;
	}

	public final void checkTrigger(Rectangle playerRect, NewLevelStage stage) {

		if (!triggered && playerRect.overlaps(bounds)) {

			triggered = true;
			stage.addActor(GameActorFactory.build(this));
		}
	}
}
