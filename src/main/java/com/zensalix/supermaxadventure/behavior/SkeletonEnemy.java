/*
 * Drives a skeleton enemy's Box2D body and mirrors its state on a Skeleton actor. While inactive,
 * update waits for isInRange and then makes the body dynamic. While active, the skeleton patrols
 * around its spawn point and, after a timed interval, leaps with its fixtures turned into sensors.
 * It returns to IDLE after the third contact with a "frame" body during the leap. The contact
 * callbacks only set flags (hitWeapon, hitPending, hitCount) or enable and disable contacts, and
 * update consumes those flags on a later step, so body changes happen in update rather than inside
 * the callbacks.
 */
package com.zensalix.supermaxadventure.behavior;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.utils.Array;
import com.zensalix.supermaxadventure.actor.Skeleton;
import com.zensalix.supermaxadventure.controller.MaxController;
import com.zensalix.supermaxadventure.data.SoundManager;

public final class SkeletonEnemy extends BaseBody {
    /**
     * Integer state codes, compared by value against state with ==. IDLE is patrolling, ATTACKING
     * is a leap in progress, and DEFEATED is set once a weapon or a launched skull hits.
     */
    public static final class SkeletonState {
        public static final int IDLE;
        public static final int DEFEATED;
        public static final int ATTACKING;
        private static final int[] STATES;

        static {
            IDLE = 1;
            DEFEATED = 2;
            ATTACKING = 3;
            STATES = new int[]{
                IDLE, DEFEATED, ATTACKING
            };
        }

        protected SkeletonState() {
        }
    }

    //Members
    private Array<Fixture> fixtures;
    public int state;
    private float leftBound;
    private float rightBound;
    private boolean facingRight;
    /**
     * Seconds of IDLE time before the next leap. It starts at 5 and is re-rolled to 2–4 after each
     * leap. Any value of 10 or more is skipped by both the re-roll and resetInterval, so the 10000
     * from setVulnerable(false) stays in place.
     */
    private float attackInterval;
    /**
     * Time spent in the current leap, reset to 0 at each leap start.
     */
    private float attackTimer;
    private float attackDelay = 1.5f;
    /**
     * IDLE time since the last leap ended, compared against attackInterval.
     */
    private float elapsedTime;
    private float moveSpeed;
    /**
     * Frame contacts begun during the current leap; the third one ends the leap.
     */
    private int hitCount;
    /**
     * Set by beginContact on the third frame contact; it makes frame contacts solid again and is
     * consumed by the ATTACKING branch of update.
     */
    private boolean hitPending;
    /**
     * Spawn position, used as the middle of the patrol.
     */
    private Vector2 patrolPoint;
    /**
     * Alternates leap height between consecutive leaps.
     */
    private boolean leapToggle;
    int previousState;
    public Skeleton skeleton;
    /**
     * Set by beginContact and acted on only in the IDLE branch of update.
     */
    boolean hitWeapon;

    /**
     * this.body is used right after super returns, so the base constructor must leave a body in
     * place. The skeleton starts deactivated, IDLE and facing right, with a 5 s first interval and
     * a patrol speed of 1.
     */
    public SkeletonEnemy(GameWorld world, float x, float y, float boxWidth, float boxHeight) {
        super(world, x, y, boxWidth, boxHeight);
        if (this.fixtures == null) {
            this.fixtures = new Array<>();
        } else if (this.fixtures.size > 0) {
            this.fixtures.removeRange(0, this.fixtures.size - 1);
        }
        this.deactivate();
        this.body.setGravityScale(3.0F);
        this.body.resetMassData();
        this.leapToggle = true;
        this.hitWeapon = false;
        this.facingRight = true;
        this.state = SkeletonState.IDLE;
        this.previousState = this.state;
        this.attackInterval = 5.0f;
        this.moveSpeed = 1.0f;
        this.hitCount = 0;
    }

    //Methods
    @Override
    public final void init(float x, float y, float width, float height) {
        // Builds a static, fixed-rotation box tagged "skeleton"; update makes it dynamic only on
        // activation. The patrol bounds sit 1 unit either side of the spawn x, so a spawn at x 10
        // gives bounds 9 and 11 with patrol point 10.
        this.userData = new UserData();
        this.userData.type = UserData.UserDataType.SKELETON;
        this.userData.name = "skeleton";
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

        // Stores the full width and height, not halves.
        this.halfSize.set(width, height);
        // Gravity scale 20 here; the constructor and each leap set 3, and defeat sets 6.
        this.body.setGravityScale(20.0F);
        this.body.resetMassData();
        this.patrolPoint = new Vector2(this.body.getPosition());
        this.leftBound = x - 1.0f;
        this.rightBound = x + 1.0f;
    }

    /**
     * Called once per step. Each IDLE or ATTACKING step adds world.timeStep to a timer, so the
     * first leap comes after 5 s, about 300 steps at 1/60 s.
     */
    @Override
    public final void update() {
        if (this.active) {
            if (this.state == SkeletonState.IDLE) {
                // fixed 1/60 s time step
                this.elapsedTime += this.world.timeStep;
                // A hit recorded during a leap is only acted on here, once the skeleton is back in
                // IDLE. Defeat plays the kick sound, zeroes velocity and lets the body fall with
                // gravity scale 6.
                if (this.hitWeapon) {
                    SoundManager.getInstance().playSound("audio/kick.wav", 1.0f);
                    this.hitWeapon = false;
                    this.state = SkeletonState.DEFEATED;
                    this.activate();
                    this.body.setGravityScale(6.0F);
                    this.body.resetMassData();
                    this.body.setLinearVelocity(0.0f, 0.0f);
                    this.skeleton.turnDown();
                } else if (this.body.getPosition().x < MaxController.getInstance().player.getX() && this.facingRight) {
                    this.skeleton.turnRight();
                } else if (this.body.getPosition().x > MaxController.getInstance().player.getX() && !this.facingRight) {
                    this.skeleton.turnLeft();
                }
                // Past rightBound, velocity is reversed and x is snapped back to the bound. For
                // example, with rightBound 11 and x 11.02, velocity becomes -1 and x becomes 11.
                // Moving back past patrolPoint snaps x to it and sets velocity rightward, or
                // leftward with facingRight false if the player is to its right.
                if (this.facingRight) {
                    if (this.body.getPosition().x > this.rightBound) {
                        this.body.setLinearVelocity(-1.0f * this.moveSpeed, 0.0f);
                        this.body.setTransform(this.rightBound, this.body.getPosition().y, 0.0f);
                    } else if (this.body.getPosition().x < this.patrolPoint.x) {
                        this.body.setLinearVelocity(this.moveSpeed, 0.0f);
                        this.body.setTransform(this.patrolPoint.x, this.body.getPosition().y, 0.0f);
                        if (this.body.getPosition().x < MaxController.getInstance().player.getX()) {
                            this.body.setLinearVelocity(-1.0f * this.moveSpeed, 0.0f);
                            this.facingRight = false;
                        }
                    }
                } else if (this.body.getPosition().x < this.leftBound) {
                    this.body.setLinearVelocity(this.moveSpeed, 0.0f);
                    this.body.setTransform(this.leftBound, this.body.getPosition().y, 0.0f);
                } else if (this.body.getPosition().x > this.patrolPoint.x) {
                    this.body.setLinearVelocity(-1.0f * this.moveSpeed, 0.0f);
                    this.body.setTransform(this.patrolPoint.x, this.body.getPosition().y, 0.0f);
                    if (this.body.getPosition().x > MaxController.getInstance().player.getX()) {
                        this.body.setLinearVelocity(this.moveSpeed, 0.0f);
                        this.facingRight = true;
                    }
                }
                // A leap starts once IDLE time exceeds attackInterval and the actor is not already
                // attacking. The fixtures become sensors so the body rises through geometry. With
                // leapToggle set, the upward speed is 18 below y 6 and 6 at or above it; the
                // following leap is always 18, and the two alternate.
                if (this.elapsedTime > this.attackInterval && !this.skeleton.isAttacking()) {
                    this.body.setGravityScale(3.0F);
                    this.body.resetMassData();
                    if (this.leapToggle) {
                        if (this.body.getPosition().y < 6.0f) {
                            this.leapToggle = false;
                            for (Fixture fixture : this.body.getFixtureList()) {
                                fixture.setSensor(true);
                            }
                            this.body.setLinearVelocity(0.0f, 18.0f);
                        } else {
                            this.leapToggle = false;
                            for (Fixture fixture : this.body.getFixtureList()) {
                                fixture.setSensor(true);
                            }
                            this.body.setLinearVelocity(0.0f, 6.0f);
                        }
                    } else {
                        this.leapToggle = true;
                        for (Fixture fixture : this.body.getFixtureList()) {
                            fixture.setSensor(true);
                        }
                        this.body.setLinearVelocity(0.0f, 18.0f);
                    }
                    this.attackTimer = 0.0f;
                    this.hitCount = 0;
                    this.state = SkeletonState.ATTACKING;
                }
            } else if (this.state == SkeletonState.ATTACKING) {
                // The leap ends when beginContact has flagged the third frame contact. Fixtures
                // turn solid again, a new 2–4 s interval is drawn unless it is locked at 10 or
                // more, and patrol resumes rightward from elapsedTime 0.
                this.attackTimer += this.world.timeStep;
                if (this.hitPending) {
                    for (Fixture fixture : this.body.getFixtureList()) {
                        fixture.setSensor(false);
                    }
                    this.hitPending = false;
                    this.state = SkeletonState.IDLE;
                    if (this.attackInterval < 10.0f) {
                        this.attackInterval = MathUtils.random(2.0f, 4.0f);
                    }
                    this.body.setLinearVelocity(this.moveSpeed, 0.0f);
                    this.elapsedTime = 0.0f;
                }
            } else if (this.state == SkeletonState.DEFEATED && this.isOutOfBounds()) {
                this.body.setType(BodyDef.BodyType.StaticBody);
                this.body.resetMassData();
            }
            // Leaving bounds in any state parks the body as static and tells the actor to
            // deactivate; later updates then only poll isInRange.
            if (this.isOutOfBounds()) {
                this.active = false;
                this.skeleton.requestActive(false);
                this.body.setType(BodyDef.BodyType.StaticBody);
                this.body.resetMassData();
                return;
            }
        } else if (this.isInRange()) {
            this.active = true;
            this.skeleton.requestActive(true);
            this.body.setType(BodyDef.BodyType.DynamicBody);
            this.body.resetMassData();
            this.body.setLinearVelocity(1.0f, 0.0f);
        }
    }

    /**
     * Reads the user data of fixtureA's body and only sets flags; nothing happens once DEFEATED. A
     * "weapon" body marks a hit, as does a "skull" whose owner is launched, which requires that
     * any body named "skull" is owned by a SkullEnemy or the cast throws. Frame contacts count
     * only during a leap: the first two are disabled so the body keeps moving through, and the
     * third sets hitPending and is left enabled.
     */
    @Override
    public final void beginContact(Contact contact) {
        super.beginContact(contact);

        UserData data = (UserData) this.fixtureA.getBody().getUserData();
        if (data == null) {
            return;
        }
        if (this.state == SkeletonState.DEFEATED) {
            return;
        }
        if ("weapon".equals(data.name)) {
            this.hitWeapon = true;
        } else if ("skull".equals(data.name)) {
            if (((SkullEnemy) data.owner).isPreparingAttack()) {
                this.hitWeapon = true;
            }
        } else if ("frame".equals(data.name)) {
            Vector2 normal = contact.getWorldManifold().getNormal();
            if (!this.flipped) {
                normal.scl(-1.0f);
            }
            if (this.state == SkeletonState.ATTACKING) {
                this.hitCount++;
                if (this.hitCount == 3) {
                    this.hitPending = true;
                    contact.setEnabled(true);
                } else {
                    contact.setEnabled(false);
                }
            }
        }
    }


    /**
     * When a non-sensor contact with a frame ends, gravity scale goes back to 3.
     */
    @Override
    public final void endContact(Contact contact) {
        super.endContact(contact);
        UserData data = (UserData) this.fixtureA.getBody().getUserData();
        if (data == null || this.fixtureB.isSensor()) {
            return;
        }
        if ("frame".equals(data.name)) {
            this.body.setGravityScale(3.0F);
            this.body.resetMassData();
        }
    }

    @Override
    public final void reset() {
        super.reset();
    }

    /**
     * Skips contacts where fixtureB is a sensor. In IDLE, every contact except one with a frame is
     * disabled, so the skeleton stands on frames but passes through everything else. During a
     * leap, a frame contact stays solid only after hitPending is set. Other non-IDLE contacts keep
     * Box2D's default.
     */
    @Override
    public final void preSolve(Contact contact, Manifold manifold) {
        super.preSolve(contact, manifold);
        UserData data = (UserData) this.fixtureA.getBody().getUserData();
        if (data == null || this.fixtureB.isSensor()) {
            return;
        }
        if ("frame".equals(data.name) || this.state != SkeletonState.IDLE) {
            if ("frame".equals(data.name) && this.state == SkeletonState.ATTACKING) {
                if (this.hitPending) {
                    contact.setEnabled(true);
                } else {
                    contact.setEnabled(false);
                }
            }
            return;
        }
        contact.setEnabled(false);
    }

    /**
     * Applies the same name and state rules as preSolve.
     */
    @Override
    public final void postSolve(Contact contact, ContactImpulse impulse) {
        super.postSolve(contact, impulse);
        UserData data = (UserData) this.fixtureA.getBody().getUserData();
        if (data == null || this.fixtureB.isSensor()) {
            return;
        }
        if ("frame".equals(data.name) || this.state != SkeletonState.IDLE) {
            if ("frame".equals(data.name) && this.state == SkeletonState.ATTACKING) {
                if (this.hitPending) {
                    contact.setEnabled(true);
                } else {
                    contact.setEnabled(false);
                }
            }
            return;
        }
        contact.setEnabled(false);
    }

    /**
     * Counts as defeated once hit, or once the body has fallen below y 0.
     */
    public final boolean isDefeated() {
        return this.state == SkeletonState.DEFEATED || this.body.getPosition().y < 0.0f;
    }

    /**
     * Restores the 5 s interval unless setVulnerable(false) has locked it at 10 or more.
     */
    public final void resetInterval() {
        if (this.attackInterval < 10.0f) {
            this.attackInterval = 5.0f;
        }
    }

    /**
     * Passing false pushes the interval to 10000 s, so no leap comes; passing true does nothing.
     * No method in this class lowers the value again, because the re-roll and resetInterval both
     * skip values of 10 or more.
     */
    public final void setVulnerable(boolean vulnerable) {
        if (!vulnerable) {
            this.attackInterval = 10000.0f;
        }
    }

    @Override
    public final void onActivate() {
        super.onActivate();
    }
}
