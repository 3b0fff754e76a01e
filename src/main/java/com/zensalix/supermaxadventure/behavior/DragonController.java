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
        bodyDef.a = com.badlogic.gdx.physics.box2d.BodyDef.BodyType.KinematicBody;
        bodyDef.b.a(x, y);

        PolygonShape bodyShape = new PolygonShape();
        bodyShape.setAsBox(width * 0.5F, height * 0.5F);

        com.badlogic.gdx.physics.box2d.FixtureDef bodyFixture = new com.badlogic.gdx.physics.box2d.FixtureDef();
        bodyFixture.a = bodyShape;
        bodyFixture.d = 1.0F;
        bodyFixture.b = 0.0f;
        bodyFixture.e = false;

        body = world.world.a(bodyDef);
        body.k();
        body.h();
        body.createFixture(bodyFixture);

        userData = new UserData();
        userData.tag = "dragon";
        userData.owner = this;
        body.d = userData;

        bodyShape.c();

        active = true;
    }

    @Override
    public void beginContact(Contact contact) {
        if (active) {
            boolean dragonIsfirst = isThisBodyFirst(contact);
            Fixture otherFixture = contact.b();
            Fixture dragonFixture = contact.c();

            if (dragonIsfirst) {
                otherFixture = contact.c();
                dragonFixture = contact.b();
            }

            // Skip sensor fixtures.
            if (dragonFixture.c()) return;

            UserData userData = (UserData) otherFixture.a.d;
            if (userData != null) {
                String name = userData.tag;
                if ("weapon".equals(name)) {
                    takeDamage(1);
                } else if ("snail".equals(name) && ((SnailController) userData.owner).isStunned()) {
                    takeDamage(3);
                }
            }
        }
    }

    private void takeDamage(int damage) {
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
            savedVelocity.a(body.e());
            body.setType(com.badlogic.gdx.physics.box2d.BodyDef.BodyType.StaticBody);
            body.h();

            dragon.requestActive(false);
            active = false;
        }
    }

    /**
     * 是否被击败。
     */
    public boolean isDefeated() {
        return hitsLeft <= 0;
    }
}
