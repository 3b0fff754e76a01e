/*
 * Drives a skull enemy's Box2D body through walking, sleeping, launched and dead states and
 * mirrors them on a Skull actor. It walks at facing times speedMultiplier, clamped between bounds
 * set by setRange. triggerStomp freezes it asleep as a kinematic body, and a second stomp while
 * asleep launches it at high speed. A weapon, a cactus while launched, or release() kills it.
 * Contact callbacks and public triggers only raise flags, which update consumes one per step in a
 * fixed priority; contacts from below also register the skull with TerrainChain surfaces through
 * the Surface interface.
 */
package com.zensalix.supermaxadventure.behavior;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.utils.Array;
import com.zensalix.supermaxadventure.actor.Skull;
import com.zensalix.supermaxadventure.controller.MaxController;
import com.zensalix.supermaxadventure.data.SoundManager;

import java.util.Arrays;

public final class SkullEnemy extends BaseBody implements Surface {
    //Members
    private Array<Fixture> fixtures;
    /**
     * Current SkullState code.
     */
    int state;
    /**
     * Speed magnitude; setSpeed stores the absolute value and facing carries the sign.
     */
    float speedMultiplier;
    /**
     * Direction as +1 (right) or -1 (left), multiplied by speedMultiplier for velocity.
     */
    float facing;
    /**
     * Clamp limits for walking, set by setRange already inset by half the width.
     */
    private float leftBound;
    private float rightBound;
    /**
     * Raised by a wall contact in beginContact and cleared by update when it turns the skull.
     */
    private boolean turnLeftRequested;
    private boolean turnRightRequested;
    private boolean stompRequested;
    /**
     * Death request from a weapon, a cactus while launched, or release().
     */
    boolean turnRequested;
    /**
     * Set only by triggerStomp while asleep; update turns it into a launch.
     */
    boolean hitWeapon;
    /**
     * Time asleep, compared against the 4 s wake-up limit.
     */
    private float stateTimer;
    int previousState;
    public Skull skull;

    /**
     * Body names whose contacts beginContact reads for wall turns and ground registration.
     */
    public String[] stompSurfaces;
    /**
     * Body names whose contacts stay solid and whose end restores gravity. "spring" is absent
     * here, so a spring can cause turns or registration but never holds the skull up.
     */
    public String[] hitSurfaces;

    /**
     * resetState leaves speedMultiplier at 0, so the skull stands still until setSpeed or a state
     * change gives it a speed.
     */
    public SkullEnemy(GameWorld world, float x, float y, float boxWidth, float boxHeight) {
        super(world, x, y, boxWidth, boxHeight);
        this.speedMultiplier = 2.0f;
        this.facing = 1.0f;
        this.leftBound = Float.MIN_VALUE;
        this.rightBound = Float.MAX_VALUE;
        this.stompSurfaces = new String[]{
            "frame", "snow", "ice", "spring"
        };
        this.hitSurfaces = new String[]{
            "frame", "snow", "ice"
        };
        this.resetState();
    }

    //Methods
    @Override
    protected final void init(float x, float y, float width, float height) {
        // Static, fixed-rotation box tagged "skull"; SkeletonEnemy checks this name before casting
        // the owner. halfSize receives the full width and height, so halfSize.x * 0.5 elsewhere is
        // half the width.
        this.userData = new UserData();
        this.userData.type = UserData.UserDataType.SKULL;
        this.userData.name = "skull";
        this.userData.owner = this;

        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.StaticBody;
        bodyDef.position.set(x, y);
        bodyDef.angle = 0.0f;

        PolygonShape rectangle = new PolygonShape();
        rectangle.setAsBox(width * 0.5f, height * 0.5f);

        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.isSensor = false;
        fixtureDef.shape = rectangle;
        fixtureDef.density = 1;
        fixtureDef.friction = 0.0f;

        this.body = this.world.world.createBody(bodyDef);
        this.body.createFixture(fixtureDef);
        this.body.setUserData(this.userData);
        this.body.setFixedRotation(true);

        this.halfSize.set(width, height);
    }

    /**
     * Runs once per step. In each state, the first raised flag in the chain wins and the others
     * wait for later steps.
     */
    @Override
    public final void update() {
        if (this.active) {
            if (this.state == SkullState.WALKING) {
                // Stomping a walker makes it kinematic with zero velocity, so it ignores gravity
                // and hangs where it was stomped.
                if (this.stompRequested) {
                    SoundManager.getInstance().playSound("audio/stomp.wav", 1.0f);
                    this.stompRequested = false;
                    this.state = SkullState.SLEEPING;
                    this.body.setType(BodyDef.BodyType.KinematicBody);
                    this.body.resetMassData();
                    this.body.setLinearVelocity(0.0f, 0.0f);
                    this.stateTimer = 0.0f;
                    this.skull.requestSleep();
                } else if (this.turnLeftRequested) {
                    this.turnLeftRequested = false;
                    this.facing = -1.0f;
                    this.body.setLinearVelocity(this.facing * this.speedMultiplier, this.body.getLinearVelocity().y);
                    this.skull.turnLeft();
                } else if (this.turnRightRequested) {
                    this.turnRightRequested = false;
                    this.facing = 1.0f;
                    this.body.setLinearVelocity(this.facing * this.speedMultiplier, this.body.getLinearVelocity().y);
                    this.skull.turnRight();
                } else if (this.turnRequested) {
                    this.turnRequested = false;
                    this.state = SkullState.DEAD;
                    this.activate();
                    this.body.setGravityScale(5.0F);
                    this.body.resetMassData();
                    this.body.setLinearVelocity(0.0f, 0.0f);
                    this.skull.turnDown();
                } else {
                    // Past a bound while moving outward, the body is snapped to the bound and
                    // reversed. For example, with rightBound 9.5 and x 9.6 moving right, x becomes
                    // 9.5 and facing -1. Horizontal velocity is reapplied every step, keeping the
                    // vertical speed.
                    if (this.body.getPosition().x < this.leftBound && this.body.getLinearVelocity().x < 0.0f) {
                        this.body.setTransform(this.leftBound, this.body.getPosition().y, 0.0f);
                        this.facing = 1.0f;
                        this.skull.turnRight();
                    } else if (this.body.getPosition().x > this.rightBound && this.body.getLinearVelocity().x > 0.0f) {
                        this.body.setTransform(this.rightBound, this.body.getPosition().y, 0.0f);
                        this.facing = -1.0f;
                        this.skull.turnLeft();
                    }
                    this.body.setLinearVelocity(this.facing * this.speedMultiplier, this.body.getLinearVelocity().y);
                }
            } else if (this.state == SkullState.DEAD) {
                if (this.isOutOfBounds()) {
                    this.active = false;
                }
            } else if (this.state == SkullState.SLEEPING) {
                // Asleep, a second stomp launches it and a death request still applies. Otherwise,
                // once stateTimer passes 4 s (about 240 steps at 1/60 s), it wakes and walks
                // toward the player at speed 2. The timer advances only on steps where none of
                // these happen.
                if (this.hitWeapon) {
                    SoundManager.getInstance().playSound("audio/stomp.wav", 1.0f);
                    this.hitWeapon = false;
                    this.state = SkullState.ATTACKING;
                    this.body.setType(BodyDef.BodyType.DynamicBody);
                    this.body.resetMassData();
                    // The launch uses the facing and speed 8 chosen in triggerStomp.
                    this.body.setLinearVelocity(this.facing * this.speedMultiplier, 0.0f);
                    if (this.facing < 0.0f) {
                        this.skull.turnLeft();
                    } else {
                        this.skull.turnRight();
                    }
                    this.skull.requestRun();
                } else if (this.turnRequested) {
                    this.turnRequested = false;
                    this.state = SkullState.DEAD;
                    this.activate();
                    this.body.setGravityScale(5.0F);
                    this.body.resetMassData();
                    this.body.setLinearVelocity(0.0f, 0.0f);
                    this.skull.turnDown();
                } else if (this.stateTimer > 4.0f) {
                    this.state = SkullState.WALKING;
                    this.body.setType(BodyDef.BodyType.DynamicBody);
                    this.body.resetMassData();
                    if (this.body.getPosition().x < MaxController.getInstance().player.getX()) {
                        this.facing = 1.0f;
                        this.skull.turnRight();
                    } else {
                        this.facing = -1.0f;
                        this.skull.turnLeft();
                    }
                    this.speedMultiplier = 2.0f;
                    this.body.setLinearVelocity(this.speedMultiplier * this.facing, 0.0f);
                    this.skull.requestWalk();
                } else {
                    // fixed 1/60 s time step
                    this.stateTimer += this.world.timeStep;
                }
            } else if (this.state == SkullState.ATTACKING) {
                // While launched, turns and death behave as in walking, and a stomp puts it back
                // to sleep. If the sprite faces left while the body moves right, it is turned
                // right and sent off at speed 8.
                if (this.turnLeftRequested) {
                    this.turnLeftRequested = false;
                    this.facing = -1.0f;
                    this.body.setLinearVelocity(this.facing * this.speedMultiplier, this.body.getLinearVelocity().y);
                    this.skull.turnLeft();
                } else if (this.turnRightRequested) {
                    this.turnRightRequested = false;
                    this.facing = 1.0f;
                    this.body.setLinearVelocity(this.facing * this.speedMultiplier, this.body.getLinearVelocity().y);
                    this.skull.turnRight();
                } else if (this.turnRequested) {
                    this.turnRequested = false;
                    this.state = SkullState.DEAD;
                    this.activate();
                    this.body.setGravityScale(5.0F);
                    this.body.resetMassData();
                    this.body.setLinearVelocity(0.0f, 0.0f);
                    this.skull.turnDown();
                } else if (this.stompRequested) {
                    this.stompRequested = false;
                    this.body.setType(BodyDef.BodyType.KinematicBody);
                    this.body.resetMassData();
                    this.body.setLinearVelocity(0.0f, 0.0f);
                    this.state = SkullState.SLEEPING;
                    this.stateTimer = 0.0f;
                    this.skull.requestSleep();
                } else if (this.skull.isFaceLeft() && this.body.getLinearVelocity().x > 0.0f) {
                    this.skull.turnRight();
                    this.facing = 1.0f;
                    this.speedMultiplier = 8.0f;
                    this.body.setLinearVelocity(this.facing * this.speedMultiplier, 0.0f);
                }
            }
            // Leaving bounds saves the current velocity, parks the body as static and hides the
            // actor.
            if (this.isOutOfBounds()) {
                this.savedVelocity.set(this.body.getLinearVelocity());
                this.body.setType(BodyDef.BodyType.StaticBody);
                this.body.resetMassData();
                this.skull.requestActive(false);
                this.active = false;
                return;
            }
        } else if (this.isInRange()) {
            // Back in range: dynamic again, with gravity scale 5 and the velocity saved when it
            // left.
            this.active = true;
            this.body.setType(BodyDef.BodyType.DynamicBody);
            this.body.setGravityScale(5.0F);
            this.body.resetMassData();

            this.body.setLinearVelocity(this.savedVelocity);
            this.skull.requestActive(true);
        }
    }

    /**
     * Ignores all contacts once DEAD. A stompSurfaces contact is read by its normal, sign-flipped
     * unless flipped. Exactly (-1, 0) requests a right turn and exactly (1, 0) a left turn. Any
     * normal with negative y records fixtureA once in fixtures and, if the owner is a
     * TerrainChain, registers this skull on it. Other normals do nothing.
     */
    @Override
    public final void beginContact(Contact contact) {
        super.beginContact(contact);
        UserData data = (UserData) this.fixtureA.getBody().getUserData();
        if (data == null) {
            return;
        }
        if (this.state == SkullState.DEAD) {
            return;
        }
        if ("weapon".equals(data.name)) {
            this.turnRequested = true;
        } else if (Arrays.asList(this.stompSurfaces).contains(data.name)) {
            Vector2 normal = contact.getWorldManifold().getNormal();
            if (!this.flipped) {
                normal.scl(-1.0f);
            }
            if (normal.x == -1.0f && normal.y == 0.0f) {
                this.turnRightRequested = true;
            } else if (normal.x == 1.0f && normal.y == 0.0f) {
                this.turnLeftRequested = true;
            } else if (normal.y < 0.0f) {
                try {
                    Fixture fixture = this.fixtureA;
                    if (this.indexOfFixture(fixture) == -1) {
                        this.fixtures.add(fixture);
                    }
                    if (data.owner instanceof TerrainChain) {
                        ((TerrainChain) data.owner).addSurface(this);
                    }
                } catch (ClassCastException ex) {
                    System.out.println(ex);
                }
            }
        } else if ("cactus".equals(data.name) && data.owner instanceof CactusChain) {
            if (this.state == SkullState.ATTACKING) {
                this.turnRequested = true;
            }
        }
    }

    /**
     * Ending a frame, snow or ice contact removes the fixture from fixtures if it is listed and
     * resets gravity scale to 5. Contacts where fixtureB is a sensor are skipped.
     */
    @Override
    public final void endContact(Contact contact) {
        super.endContact(contact);
        UserData data = (UserData) this.fixtureA.getBody().getUserData();
        if (data == null || this.fixtureB.isSensor()) {
            return;
        }
        if (Arrays.asList(this.hitSurfaces).contains(data.name)) {
            int idx = this.indexOfFixture(this.fixtureA);
            if (idx >= 0) {
                this.fixtures.removeIndex(idx);
            }
            this.body.setGravityScale(5.0F);
            this.body.resetMassData();
        }
    }

    /**
     * Any non-sensor contact with a body not named frame, snow or ice is disabled, so the skull
     * collides only with those and passes through everything else.
     */
    @Override
    public final void preSolve(Contact contact, Manifold manifold) {
        super.preSolve(contact, manifold);
        UserData data = (UserData) this.fixtureA.getBody().getUserData();
        if (data == null || this.fixtureB.isSensor()) {
            return;
        }
        if (!Arrays.asList(this.hitSurfaces).contains(data.name)) {
            contact.setEnabled(false);
        }
    }

    /**
     * Applies the same name rule as preSolve.
     */
    @Override
    public final void postSolve(Contact contact, ContactImpulse impulse) {
        super.postSolve(contact, impulse);
        UserData data = (UserData) this.fixtureA.getBody().getUserData();
        if (data == null || this.fixtureB.isSensor()) {
            return;
        }
        if (!Arrays.asList(this.hitSurfaces).contains(data.name)) {
            contact.setEnabled(false);
        }
    }

    /**
     * Speed 2 and facing left; the next walking step recomputes velocity from facing and speed.
     */
    public final void resetSpeed() {
        this.speedMultiplier = 2.0f;
        this.facing = -1.0f;
        this.body.setLinearVelocity(this.speedMultiplier, 0.0f);
    }

    /**
     * Linear search by reference identity rather than equals; returns -1 when the fixture is
     * absent.
     */
    private int indexOfFixture(Fixture key) {
        int size = this.fixtures.size;
        for (int x = 0; x < size; x++) {
            Fixture currFixture = this.fixtures.get(x);
            if (key == currFixture) {
                return x;
            }
        }
        return -1;
    }

    /**
     * Surface callback. It queues a death request unless one is already pending or the skull is
     * dead; update applies it on a later step.
     */
    @Override
    public final void release() {
        if (!this.turnRequested && this.state != SkullState.DEAD) {
            this.turnRequested = true;
        }
    }

    /**
     * Packs the horizontal extent into a Vector2: x is the left edge, and y is body x plus half
     * the width. For example, body x 5 with width 1 gives (4.5, 5.5).
     */
    @Override
    public final Vector2 getPosition() {
        return new Vector2(this.body.getPosition().x - this.halfSize.x * 0.5f, this.body.getPosition().x + this.halfSize.x * 0.5f);
    }

    /**
     * Insets the bounds by half the width so the body's edges stay within minX..maxX. For example,
     * minX 0, maxX 10 and width 1 give bounds 0.5 and 9.5.
     */
    public final void setRange(float minX, float maxX) {
        this.leftBound = minX + this.halfSize.x * 0.5f;
        this.rightBound = maxX - this.halfSize.x * 0.5f;
    }

    /**
     * Teleports the body without touching velocity or state.
     */
    public final void moveTo(float x, float y) {
        this.body.setTransform(x, y, 0.0f);
    }

    /**
     * Splits a signed speed into facing and magnitude, then stops the body; the next WALKING step
     * applies the new speed. For example, -3 gives facing -1 and speed 3.
     */
    public final void setSpeed(float speed) {
        if (speed < 0.0F) {
            this.facing = -1.0F;
            this.speedMultiplier = -1.0F * speed;
        } else {
            this.facing = 1.0F;
            this.speedMultiplier = speed;
        }
        this.body.setLinearVelocity(0.0F, 0.0F);

    }

    /**
     * Returns to a deactivated WALKING skull with speed 0, zero sleep time and cleared turn, stomp
     * and launch flags. body must already exist, since gravity is set on it.
     */
    public final void resetState() {
        if (this.fixtures == null) {
            this.fixtures = new Array<>();
        } else if (this.fixtures.size > 0) {
            this.fixtures.removeRange(0, this.fixtures.size - 1);
        }
        this.deactivate();
        this.body.setGravityScale(5.0F);
        this.body.resetMassData();
        this.speedMultiplier = 0.0F;
        this.turnLeftRequested = false;
        this.turnRightRequested = false;
        this.stompRequested = false;
        this.hitWeapon = false;
        this.state = SkullState.WALKING;
        this.previousState = this.state;
        this.stateTimer = 0.0f;
    }

    /**
     * True while launched; SkeletonEnemy treats contact with a launched skull as a hit.
     */
    public final boolean isPreparingAttack() {
        return this.state == SkullState.ATTACKING;
    }

    /**
     * After the base reset, a sleeping skull is frozen again as a kinematic body with a fresh
     * sleep timer.
     */
    @Override
    public final void reset() {
        super.reset();
        if (this.state == SkullState.SLEEPING) {
            this.stompRequested = false;
            this.body.setType(BodyDef.BodyType.KinematicBody);
            this.body.resetMassData();
            this.body.setLinearVelocity(0.0f, 0.0f);
            this.stateTimer = 0.0f;
            this.skull.requestSleep();
        }
    }

    /**
     * Plays the stomp sound at once and only records a request for update. A walking or launched
     * skull gets a sleep request. An asleep skull is armed to launch at speed 8 away from the
     * player: skull x 12 with player x 10 gives facing 1, rightward. When DEAD, only the sound
     * plays.
     */
    public final void triggerStomp() {
        this.previousState = this.state;
        SoundManager.getInstance().playSound("audio/stomp.wav", 1.0f);
        if (this.state == SkullState.WALKING) {
            this.stompRequested = true;
        } else if (this.state == SkullState.SLEEPING) {
            this.hitWeapon = true;
            this.speedMultiplier = 8.0f;
            if (this.body.getPosition().x > MaxController.getInstance().player.getX()) {
                this.facing = 1.0f;
            } else {
                this.facing = -1.0f;
            }
        } else if (this.state == SkullState.ATTACKING) {
            this.stompRequested = true;
        }
    }

    /**
     * Integer state codes, compared by value against state.
     */
    static final class SkullState {
        public static final int WALKING;
        public static final int SLEEPING;
        public static final int ATTACKING;
        public static final int DEAD;
        private static final int[] STATES;

        static {
            WALKING = 1;
            SLEEPING = 2;
            ATTACKING = 3;
            DEAD = 4;
            STATES = new int[]{
                WALKING, SLEEPING, ATTACKING, DEAD
            };
        }

        protected SkullState() {
        }
    }
}
