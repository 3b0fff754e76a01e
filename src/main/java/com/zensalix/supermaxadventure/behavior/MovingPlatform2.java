package com.zensalix.supermaxadventure.behavior;

import com.badlogic.gdx.physics.box2d.PolygonShape;

public final class MovingPlatform2 extends BaseBody {
	
	private com.badlogic.gdx.math.Vector2 direction8;
	com.badlogic.gdx.math.Vector2 velocity;
	
	public float waitTime;
	private float waitElapsed;
	
	final private static class State {
		public static final int STILL=1, DOWN=2, UP=3, RIGHT=4, LEFT=5;
	}
	
	private int state = State.STILL;
	private float stepSize = 0.015f;
	private float speed;
	private float moveDistance;
	
	private float maxX, minX, maxY, minY;

	public MovingPlatform2(GameWorld world, float x, float y, float width, float height) {
		super(world, x, y, width, height);
	}

	@Override
	protected void init(float x, float y, float width, float height) {
		UserData userData = new UserData();
		userData.type = UserData.UserDataType.FRAME;
		userData.name = "frame";
		userData.owner = this;
		this.userData = userData; 
		
		com.badlogic.gdx.physics.box2d.BodyDef bodyDef = new com.badlogic.gdx.physics.box2d.BodyDef();
		bodyDef.type = com.badlogic.gdx.physics.box2d.BodyDef.BodyType.KinematicBody;
		bodyDef.position.a(x, y);	
		
		PolygonShape shape = new PolygonShape();
		shape.a(width * 0.5f, height * 0.5f);
		
		com.badlogic.gdx.physics.box2d.FixtureDef fixtureDef = new com.badlogic.gdx.physics.box2d.FixtureDef();
		fixtureDef.shape = shape;
		fixtureDef.d = 1f;
		fixtureDef.b = 0.5f;
		
		body = world.physicsWorld.a(bodyDef);
		body.a(fixtureDef);
		body.d = this.userData;
		body.a(true);
		
		shape.c();

	}


	@Override
	public void update() {
		if (state == State.STILL) {
			waitElapsed += stepSize;			
			if (waitElapsed > waitTime) {
				// Reverse direction and start moving again
				direction8.a(-1);
				
				velocity.a(direction8).a(speed);
				
				if (direction8.x > 0) {
					// Move right
					state = State.RIGHT;
				} else if (direction8.x < 0) {
					// Move left
					state = State.LEFT;
				} else if (direction8.y > 0) {
					// Move up
					state = State.UP;
				} else if (direction8.y < 0) {
					// Move down
					state = State.DOWN;
				}	
			}
		} else {
			// Still moving
			body.a(
					body.b().x + velocity.x * stepSize, 
					body.b().y + velocity.y * stepSize, 
					body.c());
			if (body.b().x < minX) {
				// Hit left
				state = State.STILL;
				waitElapsed = 0;
				body.a(
						minX, 
						body.b().y, 
						body.c());
				velocity.a(0, 0);
			} else if (body.b().x > maxX) {
				// Hit right
				state = State.STILL;
				waitElapsed = 0;
				body.a(
						maxX, 
						body.b().y, 
						body.c());
				velocity.a(0, 0);
			} else if (body.b().y < minY) {
				// Hit down
				state = State.STILL;
				waitElapsed = 0;
				body.a(
						body.b().x, 
						minY, 
						body.c());
				velocity.a(0, 0);
			} else if (body.b().y > maxY) {
				// Hit up
				state = State.STILL;
				waitElapsed = 0;
				body.a(
						body.b().x, 
						maxY, 
						body.c());
				velocity.a(0, 0);
			}			
		}
	}
	
	public void setDirection(String direction) {

			
		direction8 = new com.badlogic.gdx.math.Vector2(0, 0);

		if ("U_D".equals(direction)) {

			direction8.a(0, -1);	
		} else if ("D_U".equals(direction)) {
			direction8.a(0, 1);
		} else if ("L_R".equals(direction)) {
			direction8.a(1, 0);	
		} else if ("R_L".equals(direction)) {
			direction8.a(-1, 0);	
		} else {
			System.out.println("Direction is not set");		
		}
		
		velocity.a(direction8.x * speed, direction8.y * speed);
	}
	
	public void setSpeed(float speed) {
		this.speed = speed;
		velocity = new com.badlogic.gdx.math.Vector2(0, 0);
	}
	
	public void setMoveDistance(float distance) {
		moveDistance = distance;
		
		// Set minX, maxX, minY, maxY
		
		if (direction8.x==0) {
			// Vertical
			if (direction8.y==-1) {
				maxY = body.b().y;
				minY = body.b().y - Math.abs(direction8.y) * distance;
			} else {
				maxY = body.b().y + Math.abs(direction8.y) * distance;
				minY = body.b().y;
			}
			
			minX = body.b().x;
			maxX = body.b().x;
		} else  {
			// Horizontal
			if (direction8.x==-1) {
				minX = body.b().x - Math.abs(direction8.x) * distance;
				maxX = body.b().x;
			} else {
				minX = body.b().x;
				maxX = body.b().x + Math.abs(direction8.x) * distance;				
			}
			
			
			maxY = body.b().y;
			minY = body.b().y;
		}
		
	}

}
