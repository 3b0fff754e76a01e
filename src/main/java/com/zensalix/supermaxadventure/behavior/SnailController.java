/*
 * Runs the physics body of a snail-type shell enemy as a small state machine over State (WALKING,
 * SHELL, KICKED, DEAD), with an optional winged mode that hovers and patrols vertically. The
 * contact callbacks and the public hit methods (onStomp, onHitFromAbove, loseWings, release)
 * mostly just set flags, state and previousState. Each update() call then acts on those flags: it
 * changes the body type, velocity and gravity, and it notifies owner. The body is static until
 * isInRange() reports true. From then on it moves at direction * speed, turning at contacts or at
 * the limits given by setLimits.
 */
package com.zensalix.supermaxadventure.behavior;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.utils.Array;
import com.zensalix.supermaxadventure.actor.SnailBase;
import com.zensalix.supermaxadventure.data.SoundManager;

public final class SnailController extends BaseBody implements Surface {

    /**
     * Sign of horizontal travel, multiplied by speed for the x velocity. It starts at 0, and
     * landing on a frame turns 0 into 1.
     */
    public float direction;
    public SnailBase owner;
    /**
     * Sign of vertical travel, only changed in winged mode: -1 after a ceiling or top limit, +1
     * after a floor or bottom limit.
     */
    public float verticalDirection = 0;
    State state;
    /**
     * Floor fixtures the body is standing on, kept unique by identity: added on landing in
     * beginContact and removed in endContact.
     */
    Array<Fixture> fixtures;
    /**
     * The touching flags are set by beginContact and cleared by update() once it has reversed the
     * direction.
     */
    boolean touchingLeft;
    boolean touchingRight;
    boolean touchingCeiling;
    boolean touchingFloor;
    /**
     * Queues applyKick() for the next active update; set by contacts, loseWings(), release() and
     * weapon hits.
     */
    boolean kicked;
    boolean stomped;
    boolean struckFromAbove;
    boolean unused;
    /**
     * Walking speed is 2. It becomes 10 when a shell is launched by onStomp or onHitFromAbove.
     */
    float speed;
    /**
     * Patrol bounds for the body centre, unlimited (±Float.MAX_VALUE) until setLimits() is called;
     * checked only while WALKING.
     */
    float leftLimit;
    float rightLimit;
    float topLimit;
    float bottomLimit;
    private boolean winged;
    private State previousState;
    /**
     * Force applied every active update; it is zero unless winged, when it is an upward force
     * equal to the body's weight.
     */
    private Vector2 extraForce = new Vector2(0, 0);

    /**
     * reset() at the end already uses body, so the body must exist once super(...) returns.
     */
    public SnailController(GameWorld world, float positionX, float positionY, float sizeX, float sizeY) {
        super(world, positionX, positionY, sizeX, sizeY);
        direction = 0;
        speed = 2;
        leftLimit = -Float.MAX_VALUE;
        rightLimit = Float.MAX_VALUE;
        topLimit = Float.MAX_VALUE;
        bottomLimit = -Float.MAX_VALUE;
        reset();
    }

    @Override
    public void init(float posX, float posY, float sizeX, float sizeY) {
        userData = new UserData();
        userData.type = UserData.UserDataType.SHELL_ENEMY;
        userData.name = "snail";
        userData.owner = this;

        BodyDef def = new BodyDef();
        def.type = BodyDef.BodyType.StaticBody;
        def.position.set(posX, posY);

        PolygonShape shape = new PolygonShape();
        shape.setAsBox(0.5f * sizeX, 0.5f * sizeY);

        FixtureDef fd = new FixtureDef();
        fd.shape = shape;
        fd.density = 1f;
        fd.friction = 0f;

        body = world.world.createBody(def);
        body.createFixture(fd);
        body.setUserData(userData);
        body.setFixedRotation(true);

        shape.dispose();
    }

    @Override
    public void update() {
        if (active) {
            // && binds tighter than ||, so the left limit only counts while WALKING; a sliding
            // shell ignores the limits.
            if (touchingLeft || state == State.WALKING && body.getPosition().x < leftLimit) {
                touchingLeft = false;
                direction *= -1f;
                body.setLinearVelocity(direction * speed, body.getLinearVelocity().y);

                if (state == State.WALKING && body.getPosition().x < leftLimit) {
                    // Pulling the body back onto the limit stops the same check from firing again
                    // next frame and flipping the direction back.
                    body.setTransform(leftLimit, body.getPosition().y, 0);
                }
                owner.hitLeftBrick();
            } else if (touchingRight || state == State.WALKING && body.getPosition().x > rightLimit) {
                touchingRight = false;
                direction *= -1f;
                body.setLinearVelocity(direction * speed, body.getLinearVelocity().y);

                if (state == State.WALKING && body.getPosition().x > rightLimit) {
                    body.setTransform(rightLimit, body.getPosition().y, 0);
                }

                owner.hitRightBrick();
            } else if (stomped) {
                applyStomp();
            }else if (kicked) {
                applyKick();
            }else if (struckFromAbove && previousState == SnailController.State.SHELL && state == SnailController.State.KICKED) {
                struckFromAbove = false;
                body.setType(BodyDef.BodyType.DynamicBody);
                body.setLinearVelocity(new Vector2(direction * speed, 0f));
            }

            // With gravity scale 8, gravity.y = -10 and mass m, a winged snail gets 80·m upward,
            // so the net vertical force is zero.
            body.applyForce(extraForce, body.getWorldCenter(), true);

            // Vertical counterpart of the side handling; it only runs while winged, with the same
            // snapping to topLimit and bottomLimit.
            if(winged) {
                if (touchingCeiling || state == State.WALKING && body.getPosition().y > topLimit) {
                    verticalDirection = -1f;
                    body.setLinearVelocity(body.getLinearVelocity().x, verticalDirection * speed);

                    if (state == State.WALKING && body.getPosition().y > topLimit) {
                        body.setTransform(body.getPosition().x, topLimit, 0);
                    }

                    touchingCeiling = false;
                } else if (touchingFloor || state == State.WALKING && body.getPosition().y < bottomLimit) {
                    verticalDirection = 1f;
                    body.setLinearVelocity(body.getLinearVelocity().x, verticalDirection * speed);

                    if (state == State.WALKING && body.getPosition().y < bottomLimit) {
                        body.setTransform(body.getPosition().x, bottomLimit, 0);
                    }

                    touchingFloor = false;
                }
            }


            // out of bounds test
            if (isOutOfBounds()) {
                active = false;
                body.setType(BodyDef.BodyType.StaticBody);
                if (body.getPosition().y > 0) {
                    owner.requestActive(false);
                }else {
                    owner.requestRemove();
                }

            }
        } else {
            // Coming into range: a SHELL stays static where it was left, and any other state
            // starts moving. If the x velocity is 0 the owner faces left.
            if (isInRange()) {
                active = true;
                owner.requestActive(true);

                if (!(state == State.SHELL)) {
                    body.setType(BodyDef.BodyType.DynamicBody);
                    body.resetMassData();
                    body.setLinearVelocity(direction * speed, verticalDirection * speed);

                    if (body.getLinearVelocity().x > 0) {
                        owner.turnRight();
                    }else {
                        owner.turnLeft();
                    }

                    if(winged) {
                        // Recomputed here because resetMassData() has just set the mass the hover
                        // force depends on.
                        extraForce.set(0, -1 * body.getGravityScale() * world.gravity.y * body.getMass());
                    }
                }


            } else {
                touchingLeft = false;
                touchingRight = false;
            }

        }
    }

    /**
     * Knock-out used for hits from below, weapon hits, release() and snail-on-snail hits. It
     * deactivates the body, raises gravity to 5, stops it and lets the owner play the fall.
     */
    private void applyKick() {
        kicked = false;

        SoundManager.getInstance().playSound("audio/kick.wav", 1f);
        deactivate();
        body.setGravityScale(5);
        body.resetMassData();
        body.setLinearVelocity(0f, 0f);
        owner.hitFromBottom();
    }

    /**
     * The body type follows the transition that onStomp recorded. WALKING to SHELL and KICKED to
     * SHELL freeze the body as static. SHELL to KICKED makes it dynamic and sends it off at
     * direction * speed. Any other pair leaves the type alone, but the owner is always told.
     */
    private void applyStomp() {
        stomped = false;

        if (previousState == SnailController.State.WALKING && state == SnailController.State.SHELL) {
            body.setType(BodyDef.BodyType.StaticBody);
        } else if (previousState == SnailController.State.SHELL && state == SnailController.State.KICKED) {
            body.setType(BodyDef.BodyType.DynamicBody);
            body.setLinearVelocity(new Vector2(direction * speed, 0f));
        } else if (previousState == SnailController.State.KICKED && state == SnailController.State.SHELL) {
            body.setType(BodyDef.BodyType.StaticBody);
        }

        owner.hitByPlayer();
    }

    @Override
    public void beginContact(Contact contact) {
        boolean snailIsFirst = isThisBodyFirst(contact);
        Fixture otherFixture = contact.getFixtureA();
        Fixture snailFixture = contact.getFixtureB();
        if (snailIsFirst) {
            otherFixture = contact.getFixtureB();
            snailFixture = contact.getFixtureA();
        }
        UserData userData;
        if (snailFixture.isSensor()) return;
        if ((userData = (UserData) otherFixture.getBody().getUserData()) != null && userData.name != null) {
            switch (userData.name) {
                case "frame", "spring" -> {
                    Vector2 normal = contact.getWorldManifold().getNormal();
                    if (snailIsFirst) {

                    } else {
                        normal.scl(-1f);
                    }
                    if (normal.x < 0) {
                        touchingLeft = true;
                        if (state == SnailController.State.KICKED) {
                            SoundManager.getInstance().playSound("audio/kick.wav", 1f);
                        }
                    } else if (normal.x > 0) {
                        touchingRight = true;
                        if (state == SnailController.State.KICKED) {
                            SoundManager.getInstance().playSound("audio/kick.wav", 1f);
                        }
                    } else if (normal.y > 0) {
                        if(!winged) {
                            kicked = true;
                        } else {
                            touchingCeiling = true;
                        }
                    } else if (normal.y < 0) {
                        if(!winged) {
                            // Landing on a frame: the floor is recorded once and registered with
                            // its TerrainChain. A direction of 0 becomes 1, so the snail starts at
                            // (2, 0).
                            try {
                                if (indexOfFixture(otherFixture) == -1) {
                                    fixtures.add(otherFixture);
                                }
                                if (userData.owner instanceof TerrainChain) {
                                    TerrainChain chain = (TerrainChain) userData.owner;
                                    chain.addSurface(this);
                                }
                                direction = direction < 0 ? -1f : 1f;
                                body.setLinearVelocity(direction * speed, 0);
                            } catch (ClassCastException e) {
                                System.out.println(e);
                            }
                        } else {
                            touchingFloor = true;
                        }
                    }
                }
                // A sliding shell (isStunned) passes through solid snakes and bullets. Otherwise
                // it turns at side hits, and contacts from below are disabled.
                case "snake" ,"cannon_bullet"-> {
                    Vector2 normal = contact.getWorldManifold().getNormal();
                    if (snailIsFirst) {

                    } else {
                        normal.scl(-1f);
                    }

                    if(!otherFixture.isSensor() && isStunned()) {
                        contact.setEnabled(false);
                    } else if (normal.x < 0) {
                        touchingLeft = true;
                    } else if (normal.x > 0) {
                        touchingRight = true;
                    } else if (normal.y < 0) {
                        contact.setEnabled(false);
                    }


                }
                // A stunned snail hitting this one strips its wings and knocks it out; if this one
                // is the stunned shell, it passes through.
                case "snail" -> {
                    Vector2 normal = contact.getWorldManifold().getNormal();
                    if (snailIsFirst) {

                    } else {
                        normal.scl(-1f);
                    }

                    SnailController snail = (SnailController)userData.owner;

                    if(!otherFixture.isSensor() && snail.isStunned()) {
                        winged = false;
                        extraForce.set(0, 0);
                        kicked = true;
                        SoundManager.getInstance().playSound("audio/kick.wav", 1f);
                    } else if (isStunned()) {
                        contact.setEnabled(false);
                    } else if (normal.x < 0) {
                        touchingLeft = true;
                    } else if (normal.x > 0) {
                        touchingRight = true;
                    } else if (normal.y < 0) {
                        contact.setEnabled(false);
                    }

                }
                case "item" -> {
                    contact.setEnabled(false);
                }
                // The DEAD check makes repeated weapon contacts queue only one kick.
                case "weapon" -> {
                    if (state == SnailController.State.DEAD) {
                        return;
                    }
                    state = SnailController.State.DEAD;
                    winged = false;
                    extraForce.set(0, 0);
                    kicked = true;
                }
            }
        }
    }

    @Override
    public void endContact(Contact contact) {
        boolean snailIsFirst = isThisBodyFirst(contact);
        Fixture otherFixture = contact.getFixtureA();
        Fixture snailFixture = contact.getFixtureB();
        if (snailIsFirst) {
            otherFixture = contact.getFixtureB();
            snailFixture = contact.getFixtureA();
        }
        UserData userData;
        if (snailFixture.isSensor()) return;
        if ((userData = (UserData) otherFixture.getBody().getUserData()) != null && userData.name != null) {
            switch (userData.name) {
                case "frame", "spring" -> {
                    if(!winged) {
                        int index = indexOfFixture(otherFixture);
                        if (index >= 0)
                            fixtures.removeIndex(index);
                        body.setGravityScale(5);
                        body.resetMassData();
                    }
                }
            }
        }
    }

    @Override
    public void preSolve(Contact contact, Manifold oldManifold) {
        boolean snailIsFirst = isThisBodyFirst(contact);
        Fixture otherFixture = contact.getFixtureA();
        Fixture snailFixture = contact.getFixtureB();
        if (snailIsFirst) {
            otherFixture = contact.getFixtureB();
            snailFixture = contact.getFixtureA();
        }
        UserData userData;
        if (snailFixture.isSensor()) return;

        if ((userData = (UserData) otherFixture.getBody().getUserData()) != null && userData.name != null) {
            switch (userData.name) {
                case "snake" -> {
                    contact.setEnabled(false);
                }
                case "snail" -> {
                    contact.setEnabled(false);
                }
                case "spider" -> {
                    contact.setEnabled(false);
                }
                case "spine_worm" -> {
                    contact.setEnabled(false);
                }
                case "sword_fish" -> {
                    contact.setEnabled(false);
                }
                case "cannon_bullet" -> {
                    contact.setEnabled(false);
                }
                case "item" -> {
                    contact.setEnabled(false);
                }
                case "brick" -> {
                }
            }
        }
    }

    @Override
    public void postSolve(Contact contact, ContactImpulse contactImpulse) {
        boolean snailIsFirst = isThisBodyFirst(contact);
        Fixture otherFixture = contact.getFixtureA();
        Fixture snailFixture = contact.getFixtureB();
        if (snailIsFirst) {
            otherFixture = contact.getFixtureB();
            snailFixture = contact.getFixtureA();
        }
        UserData userData;
        if (snailFixture.isSensor()) return;

        if ((userData = (UserData) otherFixture.getBody().getUserData()) != null && userData.name != null) {
            switch (userData.name) {
                case "snake" -> {
                    contact.setEnabled(false);
                }
                case "snail" -> {
                    contact.setEnabled(false);
                }
                case "spider" -> {
                    contact.setEnabled(false);
                }
                case "spine_worm" -> {
                    contact.setEnabled(false);
                }
                case "sword_fish" -> {
                    contact.setEnabled(false);
                }
                case "cannon_bullet" -> {
                    contact.setEnabled(false);
                }
                case "item" -> {
                    contact.setEnabled(false);
                }
                case "brick" -> {
                    contact.setEnabled(false);
                }
            }
        }
    }

    /**
     * Linear search by reference equality; returns -1 when the fixture is absent.
     */
    private int indexOfFixture(Fixture fixture) {
        for (int i = 0, n = fixtures.size; i < n; ++i) {
            if (fixture == fixtures.get(i)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void release() {
        if (state != State.DEAD) {
            state = State.DEAD;
            kicked = true;
        }
    }

    // horizontal extent of the body as (left, right)
    @Override
    public Vector2 getPosition() {
        return new Vector2(
                body.getPosition().x - halfSize.x * 0.5f,
                body.getPosition().x + halfSize.x * 0.5f
        );
    }

    /**
     * Only KICKED counts as stunned. The snail and snake contact code use this to spot a sliding
     * shell.
     */
    public boolean isStunned() {
        return state == State.KICKED;
    }

    /**
     * The bounds are pulled inward so they apply to the body centre. For example, left = 0 with
     * halfSize.x = 1 gives leftLimit = 0.5, and right = 10 gives rightLimit = 9.5.
     */
    public void setLimits(float left, float right, float top, float bottom) {
        this.leftLimit = left + halfSize.x * 0.5f;
        this.rightLimit = right - halfSize.x * 0.5f;
        this.topLimit = top - halfSize.y * 0.5f;
        this.bottomLimit = bottom + halfSize.y * 0.5f;
    }

    public void setPosition(float posX, float posY) {
        body.setTransform(posX, posY, 0);
    }

    /**
     * Turns on hovering. The force uses the current gravity scale and mass, and update()
     * recomputes it when the body is activated.
     */
    public void flap() {
        extraForce.set(0, -1 * body.getGravityScale() * world.gravity.y * body.getMass());
        winged = true;
    }

    /**
     * Puts the controller back into a WALKING, non-kicked state at speed 2 with gravity scale 8.
     * direction, the limits and winged are not touched.
     */
    public void reset() {
        if (fixtures == null) {
            fixtures = new Array<>();
        } else if (fixtures.size > 0) {
            fixtures.removeRange(0, fixtures.size-1);
        }

        deactivate();

        body.setGravityScale(8);
        body.resetMassData();

        speed = 2;
        touchingLeft = false;
        touchingRight = false;
        touchingCeiling = false;
        touchingFloor = false;
        kicked = false;
        stomped = false;
        struckFromAbove = false;
        unused = false;
        state = State.WALKING;
        previousState = state;
    }

    /**
     * A winged snail drops to a plain walker with full gravity. A kick is queued whether or not it
     * had wings.
     */
    public void loseWings() {
        if(winged) {
            stomped = false;

            winged = false;
            body.setLinearVelocity(0f, 0f);
            body.setGravityScale(8);
            body.resetMassData();
            extraForce.set(0, 0);
            owner.lostWings();
            state = State.WALKING;
        }

        kicked = true;
    }

    /**
     * Only a SHELL reacts: it becomes KICKED and takes the hitter's horizontal direction at speed
     * 10. A hitter with x velocity 0 sends it left. The struck-from-above branch of update() makes
     * it move.
     */
    public void onHitFromAbove(Body hitter) {
        struckFromAbove = true;

        if(state == SnailController.State.SHELL) {
            previousState = state;
            state = SnailController.State.KICKED;
            body.setGravityScale(8);
            body.resetMassData();

            if (hitter.getLinearVelocity().x > 0) {
                direction = 1f;
                speed = 10;
            } else {
                direction = -1f;
                speed = 10;
            }

            SoundManager.getInstance().playSound("audio/kick.wav", 1f);
        }
    }

    /**
     * Stomp transitions: WALKING becomes SHELL (unless winged), SHELL becomes KICKED in the
     * stomper's direction at speed 10, and KICKED becomes SHELL. For example, a stomper moving at
     * +3 on a shell gives direction 1, so applyStomp launches it at 10.
     */
    public void onStomp(Body stomper) {
        stomped = true;

        previousState = state;
        if (!winged && state == State.WALKING) {
            state = SnailController.State.SHELL;
        } else if (state == SnailController.State.SHELL) {
            state = SnailController.State.KICKED;
            body.setGravityScale(8);
            body.resetMassData();

            if (stomper.getLinearVelocity().x > 0) {
                direction = 1f;
                speed = 10;
            } else {
                direction = -1f;
                speed = 10;
            }
        } else if (state == SnailController.State.KICKED) {
            state = SnailController.State.SHELL;
        }

        // A winged snail only loses its wings and goes back to WALKING. stomped is cleared so
        // applyStomp never runs for this stomp.
        if(winged) {
            stomped = false;

            winged = false;
            body.setLinearVelocity(0f, 0f);
            body.setGravityScale(8);
            body.resetMassData();
            extraForce.set(0, 0);
            owner.lostWings();
            state = State.WALKING;
        }

        SoundManager.getInstance().playSound("audio/stomp.wav", 1f);
    }

    /**
     * Life cycle of the snail body; previousState holds the state before the last stomp or hit
     * from above.
     */
    enum State {
        WALKING, SHELL, KICKED, DEAD
    }
}
