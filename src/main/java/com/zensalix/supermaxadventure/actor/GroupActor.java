/*
 * An actor in an ActorGroup; getOtherActor returns the first member that is not this actor, or
 * null when there is none or no group has been set.
 */
package com.zensalix.supermaxadventure.actor;

import com.zensalix.supermaxadventure.controller.MapObject;

/**
 * Actors in Group, provide getGroup()
 */
public class GroupActor extends GameActor {

	public GroupActor(MapObject mapObject) {
		super(mapObject);
	}

	public ActorGroup getGroup() {
		return this.group;
	}

	public void setGroup(ActorGroup group) {
		this.group = group;
	}

	private ActorGroup group;

	public GroupActor getOtherActor() {
		try {
			for (GroupActor actor : group.getActors()) {
				if (actor != this) {
					return actor;
				}
			}
			throw new Exception("Not found other actor");
		} catch (Exception e) {
			System.out.println(e);
			return null;
		}
	}

}
