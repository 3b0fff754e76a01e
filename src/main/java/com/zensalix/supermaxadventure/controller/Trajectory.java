package com.zensalix.supermaxadventure.controller;

import com.badlogic.gdx.math.n;

public final class Trajectory {

	public n velocity = new n();
	public float speed;
	public MaxController game = MaxController.getInstance();

	public final void accelerate(n direction) {

		velocity.a(direction);
		speed = game.player.getBody().o();
	}
}
