package com.zensalix.supermaxadventure.actor;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;

/**
 * GroupActors sharing one GroupTag (e.g. the two platforms of a pulley lift)
 */
public class ActorGroup extends Actor {

	private String groupTag;
	private Array<GroupActor> actors;

	public ActorGroup(String groupTag) {
		this.groupTag = groupTag;
		actors = new Array<GroupActor>();
	}

	public void addActor(GroupActor actor) {
		actors.add(actor);
		actor.setGroup(this);
	}

	public Array<GroupActor> getActors() {
		return actors;
	}

}
