/*
 * Records a spawn point and the player body's gravity scale, both taken when setSpawnPoint runs.
 */
package com.zensalix.supermaxadventure.controller;

import com.badlogic.gdx.math.Vector2;

public final class Trajectory {

	public Vector2 spawnPoint = new Vector2();
	public float gravityScale;
	/**
	 * Resolved once when the Trajectory is constructed.
	 */
	public MaxController controller = MaxController.getInstance();

	public final void setSpawnPoint(Vector2 point) {

		// Copies the coordinates, so later changes to the caller's vector do not move the spawn
		// point.
		spawnPoint.set(point);
		gravityScale = controller.player.getBody().getGravityScale();
	}
}
