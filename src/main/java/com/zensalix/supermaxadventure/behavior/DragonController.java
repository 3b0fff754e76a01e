/*
 * Kinematic box enemy body that counts down hitsLeft on contacts. A weapon costs one hit and a
 * stunned snail three, and each counted contact plays the dragon actor's effect. Contacts are
 * ignored once active is false. update sets it false when the body leaves the bounds, at which
 * point the body is made static and the actor is told to deactivate.
 */
package com.zensalix.supermaxadventure.behavior;

import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.zensalix.supermaxadventure.actor.RedDragon;

public final class DragonController extends BaseBody {

    public RedDragon dragon;

    public int maxHits = 9;
    public int hitsLeft = 9;

    public DragonController(GameWorld world, float x, float y, float width, float height) {
        super(world, x, y, width, height);
    }

    @Override
    public void init(float x, float y, float width, float height) {
        com.badlogic.gdx.physics.box2d.BodyDef bodyDef = new com.badlogic.gdx.physics.box2d.BodyDef();
        bodyDef.type = com.badlogic.gdx.physics.box2d.BodyDef.BodyType.KinematicBody;
        bodyDef.position.set(x, y);

        PolygonShape bodyShape = new PolygonShape();
        bodyShape.setAsBox(width * 0.5F, height * 0.5F);

        com.badlogic.gdx.physics.box2d.FixtureDef bodyFixture = new com.badlogic.gdx.physics.box2d.FixtureDef();
        bodyFixture.shape = bodyShape;
        bodyFixture.density = 1.0F;
        bodyFixture.friction = 0.0f;
        bodyFixture.isSensor = false;

        body = world.world.createBody(bodyDef);
        body.isBullet();
        body.resetMassData();
        body.createFixture(bodyFixture);

        // Only the name and owner are set on this user data; its type is left as constructed.
        userData = new UserData();
        userData.name = "dragon";
        userData.owner = this;
        body.setUserData(userData);

        bodyShape.dispose();

        active = true;
    }

    @Override
    public void beginContact(Contact contact) {
        if (active) {
            // Works out which fixture is the dragon's, so the other body's user data can be read
            // regardless of contact order.
            boolean dragonIsFirst = isThisBodyFirst(contact);
            Fixture otherFixture = contact.getFixtureA();
            Fixture dragonFixture = contact.getFixtureB();

            if (dragonIsFirst) {
                otherFixture = contact.getFixtureB();
                dragonFixture = contact.getFixtureA();
            }

            // Skip sensor fixtures.
            if (dragonFixture.isSensor()) return;

            UserData userData = (UserData) otherFixture.getBody().getUserData();
            if (userData != null) {
                String name = userData.name;
                if ("weapon".equals(name)) {
                    takeDamage(1);
                } else if ("snail".equals(name) && ((SnailController) userData.owner).isStunned()) {
                    takeDamage(3);
                }
            }
        }
    }

    private void takeDamage(int damage) {
        // Damage is subtracted only while hits remain, so the count can go below zero. For
        // example, 2 hits left and a snail hit give -1, and later hits leave it there while still
        // playing the effect.
        if (hitsLeft > 0) {
            hitsLeft -= damage;
        }
        if (dragon != null) {
            dragon.effect();
        }
    }

    @Override
    public void onDispose() {
        if (active) {
            // A defeated dragon is activated before the base disposal runs; nothing here happens
            // when inactive.
            if (hitsLeft <= 0) {
                activate();
            }

            super.onDispose();
        }
    }

    @Override
    public void update() {
        super.update();

        if (isOutOfBounds()) {
            // The velocity is saved before the switch to static, which leaves the body motionless.
            savedVelocity.set(body.getLinearVelocity());
            body.setType(com.badlogic.gdx.physics.box2d.BodyDef.BodyType.StaticBody);
            body.resetMassData();

            dragon.requestActive(false);
            active = false;
        }
    }

    /**
     * 是否被击败。
     */
    public boolean isDefeated() {
        // True at zero or below, which covers the overshoot allowed by takeDamage.
        return hitsLeft <= 0;
    }
}
