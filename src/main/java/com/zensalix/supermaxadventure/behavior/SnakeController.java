/*
 * Runs the physics body of a walking snake enemy. The body is static until isInRange() reports
 * true, then dynamic and moving at direction * speed. beginContact, endContact and release() only
 * set flags. update() applies at most one flag per call: it reverses at side hits, or knocks the
 * snake out with an upward impulse when attackPending is set. Contacts with other snakes, snails
 * and items are disabled in the pre- and post-solve callbacks, so those bodies overlap instead of
 * pushing each other. Every snake shares one fixed body size, whatever size is passed in.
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
import com.zensalix.supermaxadventure.actor.Snake;
import com.zensalix.supermaxadventure.data.SoundManager;

public final class SnakeController extends BaseBody implements Surface {

    public float direction;
    public Snake owner;
    /**
     * Shared by all snakes; init() uses these 15/16 dimensions and ignores sizeX and sizeY.
     */
    static float bodyHeight;
    static float bodyWidth;
    boolean bounceLeft;
    boolean bounceRight;
    boolean attackPending;
    boolean hitFromBelow;
    boolean unusedR;
    boolean unusedS;
    /**
     * Latches after the first weapon contact, so further contacts queue no more knock-outs until
     * reset().
     */
    boolean weaponHit;
    private float speed;
    /**
     * Floor fixtures currently touched, kept unique by reference and removed in endContact.
     */
    private Array<Fixture> fixtures;

    static {
        // The static initializer runs once when the class is initialized, before any instance can
        // reach init().
        bodyWidth = 15 / 16f;
        bodyHeight = 15 / 16f;
    }

    {
        // Instance initializers run after super(...) returns. Code reached from the superclass
        // constructor therefore sees these fields at their Java defaults.
        direction = 0;
        speed = 2;
        fixtures = new Array<>();
        bounceLeft = false;
        bounceRight = false;
        attackPending = false;
        hitFromBelow = false;
        unusedR = false;
        unusedS = false;
        weaponHit = false;
    }

    public SnakeController(GameWorld world, float positionX, float positionY, float sizeX, float sizeY) {
        super(world, positionX, positionY, sizeX, sizeY);
    }

    @Override
    public void init(float posX, float posY, float sizeX, float sizeY) {
        userData = new UserData();
        userData.type = UserData.UserDataType.ENEMY;
        userData.name = "snake";
        userData.owner = this;

        float width = bodyWidth;
        float height = bodyHeight;

        BodyDef def = new BodyDef();
        def.type = BodyDef.BodyType.StaticBody;
        def.position.set(posX, posY);

        PolygonShape shape = new PolygonShape();
        shape.setAsBox(0.5f * width, 0.5f * height);

        FixtureDef fd = new FixtureDef();
        fd.shape = shape;
        fd.density = 1f;
        fd.friction = 0f;

        body = world.world.createBody(def);
        body.createFixture(fd);
        body.setUserData(userData);
        body.setFixedRotation(true);
        body.setGravityScale(5);
        body.resetMassData();
        shape.dispose();
        body.setLinearVelocity(direction * speed, 0);
        halfSize.set(bodyWidth, bodyHeight);
    }

    @Override
    public void update() {
        if (active) {
            if (bounceLeft) {
                bounceLeft = false;
                direction *= -1f;
                body.setLinearVelocity(direction * speed, 0);
            } else if (bounceRight) {
                bounceRight = false;
                direction *= -1f;
                body.setLinearVelocity(direction * speed, 0);
            }else if (hitFromBelow) {
                hitFromBelow = false;
                deactivate();
                owner.hitByPlayer();
            } else if (attackPending) {
                SoundManager.getInstance().playSound("audio/kick.wav", 1f);
                attackPending = false;

                deactivate();
                body.setGravityScale(5);
                body.resetMassData();
                body.applyLinearImpulse(new Vector2(0f, 6f * body.getMass()), body.getWorldCenter(), true);

                owner.hitFromBottom();
            }

            // Out of bounds, the snake is parked as a static body and only asked to go inactive;
            // it can come back when it is in range again.
            if (isOutOfBounds()) {
                active = false;
                body.setType(BodyDef.BodyType.StaticBody);
                body.resetMassData();

                deactivate();
                owner.requestActive(false);
            }
        } else {
            // On activation the snake faces right only if its x velocity is positive, so a
            // direction of 0 faces left.
            if (isInRange()) {
                active = true;
                body.setType(BodyDef.BodyType.DynamicBody);
                body.resetMassData();
                body.setLinearVelocity(direction * speed, 0);

                if (body.getLinearVelocity().x > 0) {
                    owner.turnRight();
                }else {
                    owner.turnLeft();
                }

                owner.requestActive(true);
            } else {
                // Stale side flags are dropped while out of range, so activation does not start
                // with a reversal.
                bounceLeft = false;
                bounceRight = false;
            }
        }
    }

    @Override
    public void beginContact(Contact contact) {
        boolean snakeIsFirst = isThisBodyFirst(contact);
        Fixture otherFixture = contact.getFixtureA();
        Fixture snakeFixture = contact.getFixtureB();
        if (snakeIsFirst) {
            otherFixture = contact.getFixtureB();
            snakeFixture = contact.getFixtureA();
        }
        UserData userData;

        if (snakeFixture.isSensor()) return;

        if ((userData = (UserData) otherFixture.getBody().getUserData()) != null && userData.name != null) {
            switch (userData.name) {
                case "frame" -> {
                    Vector2 normal = contact.getWorldManifold().getNormal();
                    if (snakeIsFirst) {

                    } else {
                        normal.scl(-1f);
                    }
                    if (normal.x < 0) {
                        bounceLeft = true;
                        owner.hitLeftBrick();
                    } else if (normal.x > 0) {
                        bounceRight = true;
                        owner.hitRightBrick();
                    } else if (normal.y > 0) {
                        attackPending = true;
                    } else if (normal.y < 0) {
                        // Landing on a frame registers this snake with the TerrainChain that owns
                        // it and restarts horizontal motion at direction * speed.
                        if (indexOfFixture(otherFixture) == -1) {
                            fixtures.add(otherFixture);
                        }
                        try {
                            TerrainChain chain = (TerrainChain) userData.owner;
                            chain.addSurface(this);
                        } catch (ClassCastException exception) {
                            System.out.println("catch class: " + userData.owner.getClass());
                        }

                        body.setLinearVelocity(speed * direction, 0);
                    }
                }
                case "item" -> {
                    contact.setEnabled(false);
                }
                // A skull only knocks out a snake it touches while isPreparingAttack() is true.
                case "skull" -> {
                    SkullEnemy skull = (SkullEnemy) userData.owner;
                    if(skull.isPreparingAttack()) {
                        attackPending = true;
                    }
                }
                case "snail" -> {
                    Vector2 normal = contact.getWorldManifold().getNormal();
                    if (snakeIsFirst) {

                    } else {
                        normal.scl(-1f);
                    }

                    SnailController snail = (SnailController)userData.owner;

                    // A stunned snail knocks the snake out from any side. Otherwise the snake
                    // reverses at side hits and ignores vertical overlap.
                    if(snail.isStunned()) {
                        attackPending = true;
                        SoundManager.getInstance().playSound("audio/kick.wav", 1f);
                    } else if (normal.x < 0) {
                        bounceLeft = true;
                        owner.hitLeftBrick();
                    } else if (normal.x > 0) {
                        bounceRight = true;
                        owner.hitRightBrick();
                    } else {
                        contact.setEnabled(false);
                    }
                }
                // Two snakes turn away from each other at side hits; a contact that is not a side
                // hit is disabled.
                case "snake" -> {
                    Vector2 normal = contact.getWorldManifold().getNormal();
                    if (snakeIsFirst) {

                    } else {
                        normal.scl(-1f);
                    }

                    if (normal.x < 0) {
                        bounceLeft = true;
                        owner.hitLeftBrick();
                    } else if (normal.x > 0) {
                        bounceRight = true;
                        owner.hitRightBrick();
                    } else {
                        contact.setEnabled(false);
                    }

                }
                case "weapon" -> {
                    if (!weaponHit) {
                        weaponHit = true;
                        attackPending = true;
                    }
                }
            }
        }
    }

    @Override
    public void endContact(Contact contact) {
        boolean snakeIsFirst = isThisBodyFirst(contact);
        Fixture otherFixture = contact.getFixtureA();
        Fixture snakeFixture = contact.getFixtureB();
        if (snakeIsFirst) {
            otherFixture = contact.getFixtureB();
            snakeFixture = contact.getFixtureA();
        }
        UserData userData;

        if (snakeFixture.isSensor()) return;

        if ((userData = (UserData) otherFixture.getBody().getUserData()) != null && userData.name != null) {
            switch (userData.name) {
                case "frame" -> {
                    int index = indexOfFixture(otherFixture);
                    if (index >= 0)
                        fixtures.removeIndex(index);
                }
            }
        }
    }

    @Override
    public void preSolve(Contact contact, Manifold oldManifold) {
        boolean snakeIsFirst = isThisBodyFirst(contact);
        Fixture otherFixture = contact.getFixtureA();
        Fixture snakeFixture = contact.getFixtureB();
        if (snakeIsFirst) {
            otherFixture = contact.getFixtureB();
            snakeFixture = contact.getFixtureA();
        }
        UserData userData;
        if (snakeFixture.isSensor()) return;

        if ((userData = (UserData) otherFixture.getBody().getUserData()) != null && userData.name != null) {
            switch (userData.name) {
                case "snake" -> {
                    contact.setEnabled(false);
                }
                case "snail" -> {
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
        boolean snakeIsFirst = isThisBodyFirst(contact);
        Fixture otherFixture = contact.getFixtureA();
        Fixture snakeFixture = contact.getFixtureB();
        if (snakeIsFirst) {
            otherFixture = contact.getFixtureB();
            snakeFixture = contact.getFixtureA();
        }
        UserData userData;
        if (snakeFixture.isSensor()) return;

        if ((userData = (UserData) otherFixture.getBody().getUserData()) != null && userData.name != null) {
            switch (userData.name) {
                case "snake" -> {
                    contact.setEnabled(false);
                }
                case "snail" -> {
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
     * Linear search by reference; -1 when the fixture is not present.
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
        attackPending = true;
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
     * Clears every flag and parks the body as a static body with gravity 5. direction, speed and
     * the fixture list keep their values.
     */
    public void reset() {
        active = false;
        bounceLeft = false;
        bounceRight = false;
        attackPending = false;
        hitFromBelow = false;
        unusedR = false;
        unusedS = false;
        weaponHit = false;

        deactivate();
        body.setType(BodyDef.BodyType.StaticBody);
        body.setGravityScale(5);
        body.resetMassData();
    }

    /**
     * Moves the body and keeps its current angle.
     */
    public void setPosition(float posX, float posY) {
        body.setTransform(posX, posY, body.getAngle());
    }
}
