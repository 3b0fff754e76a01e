/*
 * Holds the level camera, the map size and two scroll zones placed from the camera's starting
 * position. Each zone is 160 wide and 480 high, centred vertically on the camera. The right zone
 * starts 40 right of centre.
 */
package com.zensalix.supermaxadventure.camera;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector2;

// The level camera and its two scroll zones beside the screen centre (MaxController scrolls between 40 and 200 px).
public final class CameraTracker {

	public static float rightZoneHeight = 480.0f;
	public static float leftZoneHeight = 480.0f;

	public OrthographicCamera camera;
	public float mapWidth;
	public float mapHeight;

	public Vector2 rightZoneOrigin;
	public float rightZoneY;
	public float rightZoneWidth;

	public Vector2 leftZoneOrigin;
	public float leftZoneY;
	public float leftZoneWidth;

	public CameraTracker(OrthographicCamera camera, float mapWidth, float mapHeight) {

		this.camera = camera;
		this.mapWidth = mapWidth;
		this.mapHeight = mapHeight;

		rightZoneOrigin = new Vector2(camera.position.x + 40.0f, camera.position.y);
		rightZoneY = camera.position.y - rightZoneHeight * 0.5f;
		rightZoneWidth = 160.0f;

		// The left zone spans from 200 to 40 left of centre, mirroring the right zone's span from
		// 40 to 200.
		leftZoneOrigin = new Vector2(camera.position.x - 200.0f, camera.position.y);
		leftZoneY = camera.position.y - leftZoneHeight * 0.5f;
		leftZoneWidth = 160.0f;
	}
}
