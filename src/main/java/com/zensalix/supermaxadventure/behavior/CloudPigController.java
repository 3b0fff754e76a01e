/*
 * Drives an enemy pig on a kinematic box body that follows the player horizontally. Each update
 * turns the pig sprite toward the player, picks a speed from the player's velocity and the gap
 * between them, and sets an x-only velocity. A weapon contact only raises a flag. The next update
 * turns the body into a falling dynamic sensor. After recoverDelay seconds, counted in fixed 1/60
 * steps, the body is made kinematic again, placed near the ground body, and resumes chasing. The
 * pig field must be set before update runs, since update calls into it.
 */
package com.zensalix.supermaxadventure.behavior;

import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.zensalix.supermaxadventure.actor.CloudPig;
import com.zensalix.supermaxadventure.controller.MaxController;

public final class CloudPigController extends BaseBody {

    public CloudPig pig;

    private MaxController controller = MaxController.getInstance();

    /**
     * 下落后多久恢复正常，单位为秒
     */
    public float recoverDelay = 10.0f;

    /**
     * 是否正常站立
     */
    boolean landed = true;

    /**
     * 是否被攻击
     */
    boolean hitByWeapon = false;

    /**
     * Seconds spent falling, advanced 1/60 per update, so the default recoverDelay of 10 is passed
     * after about 600 updates.
     */
    private float fallTimer = 0.0f;

    /**
     * Magnitude of the horizontal speed. When no branch in update matches, the previous value
     * carries over.
     */
    private float speed;
    /**
     * Direction sign, -1 for left and 1 for right. It is multiplied by speed to give the velocity
     * and is flipped only once the pig trails the player by more than 5 units.
     */
    private float facing;
    /**
     * Copy of the body position taken when field initializers run. Only its y is read, as the
     * height the pig is put back at after a fall.
     */
    private com.badlogic.gdx.math.Vector2 targetPosition = new com.badlogic.gdx.math.Vector2(body.getPosition());

    public CloudPigController(GameWorld world, float x, float y, float width, float height) {
        super(world, x, y, width, height);
    }

    @Override
    public void init(float x, float y, float width, float height) {
        UserData userData = new UserData();
        userData.type = UserData.UserDataType.ENEMY;
        userData.name = "cloud_pig";
        userData.owner = this;
        this.userData = userData;

        com.badlogic.gdx.physics.box2d.BodyDef bodyDef = new com.badlogic.gdx.physics.box2d.BodyDef();
        bodyDef.type = com.badlogic.gdx.physics.box2d.BodyDef.BodyType.KinematicBody;
        bodyDef.position.set(x, y);

        PolygonShape bodyShape = new PolygonShape();
        bodyShape.setAsBox(width * 0.5F, height * 0.5F);

        com.badlogic.gdx.physics.box2d.FixtureDef bodyFixture = new com.badlogic.gdx.physics.box2d.FixtureDef();
        bodyFixture.shape = bodyShape;
        bodyFixture.density = 1.0F;
        bodyFixture.friction = 0.3F;

        body = world.world.createBody(bodyDef);
        body.createFixture(bodyFixture);
        body.setUserData(this.userData);
        body.setFixedRotation(true);

        bodyShape.dispose();

        // Places the body 1 unit to the right of the player and keeps the y passed to the
        // constructor.
        body.setTransform(MaxController.getInstance().player.getX() + 1.0f, body.getPosition().y, 0.0f);

        // Starts moving left, toward the player it was just placed beside.
        this.facing = -1.0f;
    }

    @Override
    public void beginContact(com.badlogic.gdx.physics.box2d.Contact contact) {
        super.beginContact(contact);
        // Reads the fixtureA field after super.beginContact has run; only a body whose user data
        // is named "weapon" sets the flag.
        UserData userdata = (UserData) fixtureA.getBody().getUserData();
        if (userdata == null) return;
        if ("weapon".equals(userdata.name)) {
            // Only a flag is set here, so the body changes happen in update, outside the Box2D
            // callback, where the world is locked.
            hitByWeapon = true;
        }
    }

    @Override
    public void endContact(Contact contact) {
        contact.setEnabled(false);
    }

    @Override
    public void preSolve(Contact contact, com.badlogic.gdx.physics.box2d.Manifold oldManifold) {
        // Disabling the contact in preSolve means this body never gets a collision response,
        // though contacts are still reported.
        contact.setEnabled(false);
    }

    @Override
    public void postSolve(Contact contact, com.badlogic.gdx.physics.box2d.ContactImpulse impulse) {
        contact.setEnabled(false);
    }

    @Override
    public void onDispose() {

    }

    @Override
    public void update() {
        // Hit handling takes this whole update: the body stops, falls, and the chase code below is
        // skipped by the return.
        if (hitByWeapon) {
            landed = false;
            hitByWeapon = false;
            pig.requestFallDown();
            body.setLinearVelocity(0.0f, 0.0f);
            // Switching to dynamic with gravity scale 5 makes the pig drop quickly. resetMassData
            // then computes mass from the fixture density of 1 after the type change.
            body.setType(com.badlogic.gdx.physics.box2d.BodyDef.BodyType.DynamicBody);
            body.setGravityScale(5.0f);
            body.resetMassData();
            fallTimer = 0;
            // Sensor fixtures let the falling body pass through terrain instead of landing on it.
            for (Fixture fixture : body.getFixtureList()) {
                fixture.setSensor(true);
            }
            return;
        }

        if (!landed) {
            // Fixed time step of the world.
            fallTimer += 1 / 60.0f;
            if (fallTimer > recoverDelay) {
                landed = true;
                body.setType(com.badlogic.gdx.physics.box2d.BodyDef.BodyType.KinematicBody);
                // Puts the pig 2 units left of the ground body's x at its original height. The
                // chase code below then runs in this same update.
                body.setTransform(world.groundBody.getPosition().x - 2.0f, targetPosition.y, 0.0f);
                deactivate();
                pig.turnUp();
            } else {
                // Still falling, so the pig is not steered.
                return;
            }
        }

        // Positive when the pig is to the right of the player, negative when it is to the left.
        float distance = body.getPosition().x - controller.player.getX();

        if (distance >= 0.0f && !pig.isFaceLeft()) {
            pig.turnLeft();
        } else if (distance < 0.0f && pig.isFaceLeft()) {
            pig.turnRight();
        }

        // Player moving right. For example, with velocity 3, distance -4 and facing 1, speed
        // becomes 3 + 5 = 8, so the pig catches up at 8. When it is 5 or more units ahead, it
        // matches the player's speed instead.
        if (controller.player.getVelocityX() > 0.0f) {
            if (distance >= 5.0f) {
                speed = controller.player.getVelocityX();
            } else if (facing > 0.0f){
                speed = controller.player.getVelocityX() + 5.0f;
            } else if (distance <= 2.0f && distance >= -2.0f) {
                speed = 2.0f;
            }
        } else if (controller.player.getVelocityX() < -0.0f) {
            if (distance <= -5.0f) {
                speed = controller.player.getVelocityX() * -1.0f;
            } else if (facing < 0.0f) {
                speed = controller.player.getVelocityX() * -1.0f + 5.0f;
            } else if (distance <= 2.0f && distance >= -2.0f) {
                speed = 2.0f;
            }
        } else {
            // Player standing still: the pig creeps at 2 within 2 units and moves at 5 farther
            // out.
            if (distance <= 2.0f && distance >= -2.0f) {
                speed = 2.0f;
            } else if (distance > 2.0f || distance < -2.0f) {
                speed = 5.0f;
            }
        }

        // The 5-unit margin keeps the pig from reversing as soon as it passes the player. For
        // example, with facing -1, the player stopped and distance -6, facing turns to 1. At
        // distance -3 it keeps going left.
        if (facing == -1.0f && controller.player.getVelocityX() >= 0.0f && distance < -5.0f) {
            facing = 1.0f;
        } else if (facing == 1.0f && controller.player.getVelocityX() <= 0.0f && distance > 5.0f) {
            facing = -1.0f;
        }

        // Vertical velocity is always zero on the kinematic body, so the pig holds its height
        // while chasing.
        body.setLinearVelocity(facing * speed, 0.0f);

    }

}
