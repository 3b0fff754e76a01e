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
    static float bodyHeight;
    static float bodyWidth;
    boolean bounceLeft;
    boolean bounceRight;
    boolean attackPending;
    boolean hitFromBelow;
    boolean unusedR;
    boolean unusedS;
    boolean weaponHit;
    private float speed;
    private Array<Fixture> fixtures;

    static {
        bodyWidth = 15 / 16f;
        bodyHeight = 15 / 16f;
    }

    {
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

    public SnakeController(GameWorld worlds, float positionX, float positionY, float sizeX, float sizeY) {
        super(worlds, positionX, positionY, sizeX, sizeY);
    }

    @Override
    public void init(float posX, float posY, float sizeX, float sizeY) {
        userData = new UserData();
        userData.type = UserData.UserDataType.ENEMY;
        userData.tag = "snake";
        userData.owner = this;

        float width = bodyWidth;
        float height = bodyHeight;

        BodyDef def = new BodyDef();
        def.type = BodyDef.BodyType.StaticBody;
        def.position.a(posX, posY);

        PolygonShape shape = new PolygonShape();
        shape.a(0.5f * width, 0.5f * height);

        FixtureDef fd = new FixtureDef();
        fd.shape = shape;
        fd.density = 1f;
        fd.friction = 0f;

        body = GameState.world.a(def);
        body.a(fd);
        body.userData = userData;
        body.a(true);
        body.b(5);
        body.h();
        shape.c();
        body.a(direction * speed, 0);
        halfSize.a(bodyWidth, bodyHeight);
    }

    @Override
    public void update() {
        if (active) {
            if (bounceLeft) {
                bounceLeft = false;
                direction *= -1f;
                body.a(direction * speed, 0);
            } else if (bounceRight) {
                bounceRight = false;
                direction *= -1f;
                body.a(direction * speed, 0);
            }else if (hitFromBelow) {
                hitFromBelow = false;
                deactivate();
                owner.hitByPlayer();
            } else if (attackPending) {
                SoundManager.getInstance().playSound("audio/kick.wav", 1f);
                attackPending = false;

                deactivate();
                body.b(5);
                body.h();
                body.b(new Vector2(0f, 6f * body.g()), body.d());

                owner.hitFromBottom();
            }

            if (isOutOfBounds()) {
                active = false;
                body.a(BodyDef.BodyType.StaticBody);
                body.h();

                restore();
                owner.requestActive(false);
            }
        } else {
            if (isInRange()) {
                active = true;
                body.a(BodyDef.BodyType.DynamicBody);
                body.h();
                body.a(direction * speed, 0);

                if (body.e().x > 0) {
                    owner.turnRight();
                }else {
                    owner.turnLeft();
                }

                owner.requestActive(true);
            } else {
                bounceLeft = false;
                bounceRight = false;
            }
        }
    }

    @Override
    public void beginContact(Contact contact) {
        boolean swapUserData = isThisBodyFirst(contact);
        Fixture bodyFixture = contact.b();
        Fixture otherFixture = contact.c();
        if (swapUserData) {
            bodyFixture = contact.c();
            otherFixture = contact.b();
        }
        UserData userData;

        if (otherFixture.c()) return;

        if ((userData = (UserData) bodyFixture.body.userData) != null && userData.tag != null) {
            switch (userData.tag) {
                case "frame" -> {
                    Vector2 normal = contact.a().a();
                    if (swapUserData) {

                    } else {
                        normal.a(-1f);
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
                        if (indexOfFixture(bodyFixture) == -1) {
                            fixtures.a(bodyFixture);
                        }
                        try {
                            TerrainChain chain = (TerrainChain) userData.owner;
                            chain.addSurface(this);
                        } catch (ClassCastException exception) {
                            System.out.println("catch class: " + userData.owner.getClass());
                        }

                        body.a(speed * direction, 0);
                    }
                }
                case "item" -> {
                    contact.a(false);
                }
                case "skull" -> {
                    SkullEnemy skull = (SkullEnemy) userData.owner;
                    if(skull.isPreparingAttack()) {
                        attackPending = true;
                    }
                }
                case "snail" -> {
                    Vector2 normal = contact.a().a();
                    if (swapUserData) {

                    } else {
                        normal.a(-1f);
                    }

                    SnailController snail = (SnailController)userData.owner;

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
                        contact.a(false);
                    }
                }
                case "snake" -> {
                    Vector2 normal = contact.a().a();
                    if (swapUserData) {

                    } else {
                        normal.a(-1f);
                    }

                    if (normal.x < 0) {
                        bounceLeft = true;
                        owner.hitLeftBrick();
                    } else if (normal.x > 0) {
                        bounceRight = true;
                        owner.hitRightBrick();
                    } else {
                        contact.a(false);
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
        boolean swapUserData = isThisBodyFirst(contact);
        Fixture bodyFixture = contact.b();
        Fixture otherFixture = contact.c();
        if (swapUserData) {
            bodyFixture = contact.c();
            otherFixture = contact.b();
        }
        UserData userData;

        if (otherFixture.c()) return;

        if ((userData = (UserData) bodyFixture.body.userData) != null && userData.tag != null) {
            switch (userData.tag) {
                case "frame" -> {
                    int index = indexOfFixture(bodyFixture);
                    if (index >= 0)
                        fixtures.b(index);
                }
            }
        }
    }

    @Override
    public void preSolve(Contact contact, Manifold oldManifold) {
        boolean swapUserData = isThisBodyFirst(contact);
        Fixture bodyFixture = contact.b();
        Fixture otherFixture = contact.c();
        if (swapUserData) {
            bodyFixture = contact.c();
            otherFixture = contact.b();
        }
        UserData userData;
        if (otherFixture.c()) return;

        if ((userData = (UserData) bodyFixture.body.userData) != null && userData.tag != null) {
            switch (userData.tag) {
                case "snake" -> {
                    contact.a(false);
                }
                case "snail" -> {
                    contact.a(false);
                }
                case "item" -> {
                    contact.a(false);
                }
                case "brick" -> {
                }
            }
        }
    }

    @Override
    public void postSolve(Contact contact, ContactImpulse contactImpulse) {
        boolean swapUserData = isThisBodyFirst(contact);
        Fixture bodyFixture = contact.b();
        Fixture otherFixture = contact.c();
        if (swapUserData) {
            bodyFixture = contact.c();
            otherFixture = contact.b();
        }
        UserData userData;
        if (otherFixture.c()) return;

        if ((userData = (UserData) bodyFixture.body.userData) != null && userData.tag != null) {
            switch (userData.tag) {
                case "snake" -> {
                    contact.a(false);
                }
                case "snail" -> {
                    contact.a(false);
                }
                case "item" -> {
                    contact.a(false);
                }
                case "brick" -> {
                    contact.a(false);
                }
            }
        }
    }

    private int indexOfFixture(Fixture fixture) {
        for (int i = 0, n = fixtures.size; i < n; ++i) {
            if (fixture == fixtures.a(i)) {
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
                body.b().x - halfSize.x * 0.5f,
                body.b().x + halfSize.x
        );
    }

    public void reset() {
        active = false;
        bounceLeft = false;
        bounceRight = false;
        attackPending = false;
        hitFromBelow = false;
        unusedR = false;
        unusedS = false;
        weaponHit = false;

        restore();
        body.a(BodyDef.BodyType.StaticBody);
        body.b(5);
        body.h();
    }

    public void setPosition(float posX, float posY) {
        body.a(posX, posY, body.c());
    }
}
