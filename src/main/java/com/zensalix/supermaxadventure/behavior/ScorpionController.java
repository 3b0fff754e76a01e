/*
 * Drives a scorpion: a static circle body that, once in range, becomes dynamic and heads left at
 * 2, plus four kinematic sensor legs. The legs replay the body's path from a 65-entry ring buffer
 * of past positions. beginContact turns contact normals with frames, bricks and sand into pending
 * flags, where ground below queues a jump after a random 0.1 to 0.3 second wait and a wall queues
 * a turn. update consumes those flags in a fixed priority order. A weapon contact or kick sets
 * attacked, and the next update stops the body, drops the legs and marks it dead. Contacts with
 * max and snakes are disabled.
 */
package com.zensalix.supermaxadventure.behavior;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.utils.Array;
import com.zensalix.supermaxadventure.actor.RubberScorpion;
import com.zensalix.supermaxadventure.controller.MaxController;
import com.zensalix.supermaxadventure.data.SoundManager;
import com.zensalix.supermaxadventure.behavior.UserData.UserDataType;

/**
 * Simulates a scorpion. The scorpion's legs are simulated as four sensor bodies
 * that trail the central body along its recent positions. Each of these shares
 * the user data of the main body.
 */
public final class ScorpionController extends BaseBody {
	public RubberScorpion scorpion;
	private Array<Body> legs;
	/**
	 * Ring buffer of the last 65 body positions (13 per leg times 5), written at historyIndex.
	 */
	private Array<Vector2> history;
	/**
	 * Each leg's read index into history, advanced by one per update and wrapped at 65.
	 */
	private Array<Integer> legFrames;
	private boolean turnRightPending = false;
	private boolean turnLeftPending = false;
	public boolean jumpLeftPending = false;
	public boolean jumpRightPending = false;
	/**
	 * Seconds left before a queued jump, counted down by 1/60 per update.
	 */
	private float timer;
	/**
	 * Set by a weapon contact or kick and acted on by the next update.
	 */
	private boolean attacked = false;
	private boolean dead = false;
	private int historyIndex = 0;
	
	public ScorpionController(final GameWorld world, final float x, final float y,
			final float width, final float height) {
		super(world, x, y, width, height);
	}

	@Override
	public void init(final float x, final float y, final float width, final float height) {
		userData = new UserData();
		userData.type = UserDataType.SCORPION;
		userData.name = "scorpion";
		userData.owner = this;	

		final BodyDef bodyDef = new BodyDef();
		bodyDef.type = BodyDef.BodyType.StaticBody;
		bodyDef.position.set(x, y);
		bodyDef.angle = 0.0f;
		
		final CircleShape shape = new CircleShape();
		// The radius is the full width argument, and the same shape and fixture settings are
		// reused for the legs.
		shape.setRadius(width);
		
		final FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.isSensor = false;
		fixtureDef.shape = shape;
		fixtureDef.density = 1.0f;
		fixtureDef.friction = 0.3f;
		fixtureDef.restitution = 1.0f;
		body = this.world.world.createBody(bodyDef);
		body.createFixture(fixtureDef);
		body.setUserData(userData);
		
		body.setFixedRotation(true);
		
		history = new Array<Vector2>();
		legFrames = new Array<Integer>();
		legs = new Array<Body>();
		// The definitions are changed only after the main body exists, so the legs come out as
		// kinematic sensors while the main body stays solid and static.
		bodyDef.type = BodyDef.BodyType.KinematicBody;
		fixtureDef.isSensor = true;
		for (int i = 0; i < 4; i++) {
			bodyDef.position.set(x, y);
			final Body bod = this.world.world.createBody(bodyDef);
			bod.createFixture(fixtureDef);
			bod.setUserData(userData);
			
			legs.add(bod);
			
			legFrames.add(Integer.valueOf(0));
		}
	}

	@Override
	public void update() {
		if (!active) {
			// Coming into range wakes the body as dynamic, moving left and down at 2, and turns
			// the actor to face left.
			if (this.isInRange()) {
				active = true;
				body.setType(BodyDef.BodyType.DynamicBody);
				body.resetMassData();
				body.setLinearVelocity(-2.0f, -2.0f);
				scorpion.turnLeft();
				scorpion.requestActive(true);
				
			}
		} else {
			// Once dead, nothing below runs, including the bounds check.
			if (!dead) {
				// Pending flags are served in the order turn right, turn left, jump left, jump
				// right, with one branch per update.
				if(turnRightPending) {
					turnRightPending = false;
					body.setLinearVelocity(2.0f, body.getLinearVelocity().y + 0.0f);
					scorpion.turnRight();
				} else {
					if (turnLeftPending) {
						turnLeftPending = false;
						body.setLinearVelocity(-2.0f, body.getLinearVelocity().y + 0.0f);
						scorpion.turnLeft();
					} else {
						if (jumpLeftPending) {
							// A 0.1 to 0.3 second timer lasts 6 to 18 updates, during which the
							// body stands still. It then jumps up at 8 if the player is more than
							// 2 above it, otherwise at 5.
							timer -=  1 / 60f;
							if (timer <= 0.0f) {
								if (MaxController.getInstance().player.getY() > body.getPosition().y + 2.0f) {
									body.setLinearVelocity(-2.0f, 8.0f);
								} else {
									body.setLinearVelocity(-2.0f, 5.0f);
								}
								jumpLeftPending = false;
							} else {
								body.setLinearVelocity(0.0f, 0.0f);
							}
						} else {
							if (jumpRightPending) {
								timer -=  1 / 60f;
								if (timer <= 0.0f) {
									// The right jump uses 10 rather than 8 when the player is
									// high.
									if (MaxController.getInstance().player.getY() > body.getPosition().y + 2.0f) {
										body.setLinearVelocity(2.0f, 10.0f);
									} else {
										body.setLinearVelocity(2.0f, 5.0f);
									}
									jumpRightPending = false;
								} else {
									body.setLinearVelocity(0.0f, 0.0f);
								}
							} else {
								body.setLinearVelocity(body.getLinearVelocity().x, body.getLinearVelocity().y + 0.0f);
							}
						}
					}
				}
				
				// An attack stops the body, makes the legs dynamic so they fall, and marks the
				// scorpion dead, so this runs only once.
				if (attacked) {
					body.setLinearVelocity(0.0f, 0.0f);
					this.activate();
					for (Body l : legs) {
						l.setType(BodyDef.BodyType.DynamicBody);
						l.resetMassData();
						l.setLinearVelocity(0.0f, 0.0f);
					}
					dead = true;
				}
				
				// Ring buffer of recent body positions that the legs follow
				if (history.size < 13 * 5) {
					history.add(new Vector2(body.getPosition()));
				} else {
					history.get(historyIndex).set(body.getPosition());
				}
				// historyIndex counts up to 65 and wraps, so once the buffer is full each update
				// overwrites the oldest entry.
				historyIndex++;
				if (historyIndex == 13 * 5) {
					historyIndex = 0;
				}
				for (int i = 0; i < 4; i++) {
					// Leg i starts once more than 13(i+1) positions exist and reads from index 0,
					// so it follows the body 13, 26, 39 or 52 updates behind. For example, leg 1
					// starts on the 27th update showing where the body was on the first.
					if (history.size > (i + 1) * 13) {
						legs.get(i).setTransform(history.get(legFrames.get(i).intValue()), 0.0f);
						legFrames.set(i, Integer.valueOf(legFrames.get(i).intValue() + 1));
						if (legFrames.get(i).intValue() >= 13 * 5) {
							legFrames.set(i, Integer.valueOf(0));
						}
					}
				}
				
				
				
				// Leaving bounds parks the body as static with the legs gathered on it, so coming
				// back into range restarts from the wake-up branch.
				if(this.isOutOfBounds()) {
					active = false;
					body.setType(BodyDef.BodyType.StaticBody);
					body.resetMassData();
					for (Body l : legs) {
						l.setLinearVelocity(0.0f, 0.0f);
						l.setTransform(body.getPosition(), 0.0f);
					}
					scorpion.requestActive(false);
				}
			}
		}
	}

	@Override
	public void beginContact(final Contact contact) {
		super.beginContact(contact);
		
		final UserData data = (UserData)fixtureA.getBody().getUserData();
		if(data == null) {
			return;
		}
		
		// Only surfaces named frame, brick or sand steer the scorpion. The normal is negated
		// unless flipped is set, then classified.
		if("frame".equals(data.name) || "brick".equals(data.name) || "sand".equals(data.name)) {
			final Vector2 normal = contact.getWorldManifold().getNormal();
			if(!flipped) {
				normal.scl(-1.0f);
			}
			// A normal with x exactly 0 and y below -0.99 queues a jump in the direction of the
			// current x velocity, with zero counting as left. Near-horizontal normals queue a
			// turn.
			if (normal.x == 0.0f && normal.y < -0.99f) {
				if (body.getLinearVelocity().x > 0.0f) {
					jumpRightPending = true;
				} else {
					jumpLeftPending = true;
				}
				timer = MathUtils.random(0.1f, 0.3f);
			} else {
				if (normal.x > 0.99f && normal.y == 0.0f) {
					turnLeftPending = true;
				} else {
					if (normal.x < -0.99f && normal.y == 0.0f) {
						turnRightPending = true;
					}
				}
			}
		} else {
			// A weapon contact marks the scorpion for death on the next update; snake contacts are
			// disabled so they pass through.
			if("weapon".equals(data.name)) {
				attacked = true;
			} else {
				if("snake".equals(data.name)) {
					contact.setEnabled(false);
				}
			}
		}
	}
	
	/**
	 * Box2D re-enables contacts every step, so max and snake contacts are disabled again here to
	 * keep them passing through.
	 */
	@Override
	public void preSolve(final Contact contact, final Manifold oldManifold) {
		super.preSolve(contact, oldManifold);
		
		final UserData data = (UserData)fixtureA.getBody().getUserData();
		if(data == null) {
			return;
		}
		
		if("max".equals(data.name)) {
			contact.setEnabled(false);
		} else {
			if("snake".equals(data.name)) {
				contact.setEnabled(false);
			}
		}
	}

	@Override
	public void postSolve(final Contact contact, final ContactImpulse impulse) {
		super.postSolve(contact, impulse);
		
		final UserData data = (UserData)fixtureA.getBody().getUserData();
		if(data == null) {
			return;
		}
		
		if("max".equals(data.name)) {
			contact.setEnabled(false);
		} else {
			if("snake".equals(data.name)) {
				contact.setEnabled(false);
			}
		}
	}
	
	@Override
	public void endContact(final Contact contact) {

	}

	/**
	 * Returns the absolute position of the given leg index. Index -1 returns
	 * the main body position.
	 */
	public Vector2 getLegPosition(int leg) {
		return (leg == -1 ? body.getPosition() : legs.get(leg).getPosition());
	}
	
	/**
	 * Marks the scorpion attacked and sets its gravity scale to 3 so it drops harder once update
	 * kills it, then plays the kick sound.
	 */
	public void kick() {
		attacked = true;
		body.setGravityScale(3.0f);
		body.resetMassData();
		SoundManager.getInstance().playSound("audio/kick.wav", 1.0f);
	}
}
