/*
 * A movement record holding a camera target, position and velocity vectors, speed settings and a
 * movement mode. The constructor fills in default speeds and zeroes the vectors.
 */
package com.zensalix.supermaxadventure.movement;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector2;

/**
 * 运动状态实体
 */
public final class MovementState {
	public OrthographicCamera target;

	// Position and velocities
	public Vector2 position;
	public Vector2 velocity;

	// Defaults for movement speed
	public float minSpeed;
	/**
	 * jumpSpeed and gravity are static, so constructing any MovementState resets them to 144 and
	 * 500 for every instance.
	 */
	public static float jumpSpeed;
	public float maxSpeed;
	public static float gravity;

	public float angle; // angle to move in
	public float x, y, speed;

	public MovementState(OrthographicCamera t,float x,float y) {
		target = t;
		this.x = x;
		this.y = y;
		// position starts at 0,0 whatever x and y are passed in; those are stored only in the
		// separate x and y fields.
		this.position = new Vector2(0f, 0f);
		this.velocity = new Vector2(0f, 0f);

		/** 速度默认值 */
		minSpeed = 60.0f;
		jumpSpeed = 144.0f;
		maxSpeed = 180.0f;

		gravity = 500;

		angle = 0f;
		mode = Mode.MODE_NORMAL;
		this.scratch = new Vector2(0f, 0f);

	}

	/**
	 * The speed modes are plain int constants 1 to 3, and the constructor starts in MODE_NORMAL.
	 */
	private static final class Mode {
		public static final int MODE_SLOW = 1;
		public static final int MODE_NORMAL = 2;
		public static final int MODE_FAST = 3;


		public static final int[] MODES = { MODE_SLOW, MODE_NORMAL, MODE_FAST };

		protected Mode() {
		};
	}

	private int mode;
	private Vector2 scratch;
}
