package com.zensalix.supermaxadventure.controller;

import com.badlogic.gdx.math.Vector2;

public final class Trajectory {

	public Vector2 velocity = new Vector2();
	public float speed;
	public MaxController controller = MaxController.getInstance();

	public final void accelerate(Vector2 direction) {

		velocity.set(direction);
		speed = controller.player.getBody().getGravityScale();
	}
}
