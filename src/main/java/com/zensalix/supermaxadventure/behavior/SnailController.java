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

    public float direction;
    public SnailBase owner;
    public float verticalDirection = 0;
    State state;
    Array<Fixture> fixtures;
    boolean touchingLeft;
    boolean touchingRight;
    boolean touchingCeiling;
    boolean touchingFloor;
    boolean kicked;
    boolean stomped;
    boolean struckFromAbove;
    boolean unused;
    float speed;
    float leftLimit;
    float rightLimit;
    float topLimit;
    float bottomLimit;
    private boolean winged;
    private State previousState;
    private Vector2 extraForce = new Vector2(0, 0);

    public SnailController(GameWorld worlds, float positionX, float positionY, float sizeX, float sizeY) {
        super(worlds, positionX, positionY, sizeX, sizeY);
        direction = 0;
        speed = 2;
        leftLimit = Float.MIN_VALUE;
        rightLimit = Float.MAX_VALUE;
        topLimit = Float.MAX_VALUE;
        bottomLimit = Float.MIN_VALUE;
        reset();
    }

    @Override
    public void init(float posX, float posY, float sizeX, float sizeY) {
        userData = new UserData();
        userData.type = UserData.UserDataType.SHELL_ENEMY;
        userData.tag = "snail";
        userData.owner = this;

        BodyDef def = new BodyDef();
        def.type = BodyDef.BodyType.StaticBody;
        def.position.a(posX, posY);

        PolygonShape shape = new PolygonShape();
        shape.a(0.5f * sizeX, 0.5f * sizeY);

        FixtureDef fd = new FixtureDef();
        fd.shape = shape;
        fd.density = 1f;
        fd.friction = 0f;

        body = GameState.world.a(def);
        body.a(fd);
        body.userData = userData;
        body.a(true);

        shape.c();
    }

    @Override
    public void update() {
        if (active) {
            if (touchingLeft || state == State.WALKING && body.b().x < leftLimit) {
                touchingLeft = false;
                direction *= -1f;
                body.a(direction * speed, body.e().y);

                if (state == State.WALKING && body.b().x < leftLimit) {
                    body.a(leftLimit, body.b().y, 0);
                }
                owner.hitLeftBrick();
            } else if (touchingRight || state == State.WALKING && body.b().x > rightLimit) {
                touchingRight = false;
                direction *= -1f;
                body.a(direction * speed, body.e().y);

                if (state == State.WALKING && body.b().x > rightLimit) {
                    body.a(rightLimit, body.b().y, 0);
                }

                owner.hitRightBrick();
            } else if (stomped) {
                uStomped();
            }else if (kicked) {
                uKicked();
            }else if (struckFromAbove && previousState == SnailController.State.SHELL && state == SnailController.State.KICKED) {
                struckFromAbove = false;
                body.a(BodyDef.BodyType.DynamicBody);
                body.a(new Vector2(direction * speed, 0f));
            }

            body.a(extraForce, body.d());

            if(winged) {
                if (touchingCeiling || state == State.WALKING && body.b().y > topLimit) {
                    verticalDirection = -1f;
                    body.a(body.e().x, verticalDirection * speed);

                    if (state == State.WALKING && body.b().y > topLimit) {
                        body.a(body.b().x, topLimit, 0);
                    }

                    touchingCeiling = false;
                } else if (touchingFloor || state == State.WALKING && body.b().y < bottomLimit) {
                    verticalDirection = 1f;
                    body.a(body.e().x, verticalDirection * speed);

                    if (state == State.WALKING && body.b().y < bottomLimit) {
                        body.a(body.b().x, bottomLimit, 0);
                    }

                    touchingFloor = false;
                }
            }


            // out of bounds test
            if (isOutOfBounds()) {
                active = false;
                body.a(BodyDef.BodyType.StaticBody);
                if (body.b().y > 0) {
                    owner.requestActive(false);
                }else {
                    owner.requestRemove();
                }

            }
        } else {
            if (isInRange()) {
                active = true;
                owner.requestActive(true);

                if (!(state == State.SHELL)) {
                    body.a(BodyDef.BodyType.DynamicBody);
                    body.h();
                    body.a(direction * speed, verticalDirection * speed);

                    if (body.e().x > 0) {
                        owner.turnRight();
                    }else {
                        owner.turnLeft();
                    }

                    if(winged) {
                        extraForce.a(0, -1 * body.o() * GameState.gravity.y * body.g());
                    }
                }


            } else {
                touchingLeft = false;
                touchingRight = false;
            }

        }
    }

    private void uKicked() {
        kicked = false;

        SoundManager.getInstance().playSound("audio/kick.wav", 1f);
        deactivate();
        body.b(5);
        body.h();
        body.a(0f, 0f);
        owner.hitFromBottom();
    }

    private void uStomped() {
        stomped = false;

        if (previousState == SnailController.State.WALKING && state == SnailController.State.SHELL) {
            body.a(BodyDef.BodyType.StaticBody);
        } else if (previousState == SnailController.State.SHELL && state == SnailController.State.KICKED) {
            body.a(BodyDef.BodyType.DynamicBody);
            body.a(new Vector2(direction * speed, 0f));
        } else if (previousState == SnailController.State.KICKED && state == SnailController.State.SHELL) {
            body.a(BodyDef.BodyType.StaticBody);
        }

        owner.hitByPlayer();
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
                case "frame", "spring" -> {
                    Vector2 normal = contact.a().a();
                    if (swapUserData) {

                    } else {
                        normal.a(-1f);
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
                            try {
                                if (indexOfFixture(bodyFixture) == -1) {
                                    fixtures.a(bodyFixture);
                                }
                                if (userData.owner instanceof TerrainChain) {
                                    TerrainChain chain = (TerrainChain) userData.owner;
                                    chain.addSurface(this);
                                }
                                direction = direction < 0 ? -1f : 1f;
                                body.a(direction * speed, 0);
                            } catch (ClassCastException e) {
                                System.out.println(e);
                            }
                        } else {
                            touchingFloor = true;
                        }
                    }
                }
                case "snake" ,"cannon_bullet"-> {
                    Vector2 normal = contact.a().a();
                    if (swapUserData) {

                    } else {
                        normal.a(-1f);
                    }

                    if(!bodyFixture.c() && isStunned()) {
                        contact.a(false);
                    } else if (normal.x < 0) {
                        touchingLeft = true;
                    } else if (normal.x > 0) {
                        touchingRight = true;
                    } else if (normal.y < 0) {
                        contact.a(false);
                    }


                }
                case "snail" -> {
                    Vector2 normal = contact.a().a();
                    if (swapUserData) {

                    } else {
                        normal.a(-1f);
                    }

                    SnailController snail = (SnailController)userData.owner;

                    if(!bodyFixture.c() && snail.isStunned()) {
                        winged = false;
                        extraForce.a(0, 0);
                        kicked = true;
                        SoundManager.getInstance().playSound("audio/kick.wav", 1f);
                    } else if (isStunned()) {
                        contact.a(false);
                    } else if (normal.x < 0) {
                        touchingLeft = true;
                    } else if (normal.x > 0) {
                        touchingRight = true;
                    } else if (normal.y < 0) {
                        contact.a(false);
                    }

                }
                case "item" -> {
                    contact.a(false);
                }
                case "weapon" -> {
                    if (state == SnailController.State.DEAD) {
                        return;
                    }
                    state = SnailController.State.DEAD;
                    winged = false;
                    extraForce.a(0, 0);
                    kicked = true;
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
                case "frame", "spring" -> {
                    if(!winged) {
                        int index = indexOfFixture(bodyFixture);
                        if (index >= 0)
                            fixtures.b(index);
                        body.b(5);
                        body.h();
                    }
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
                case "spider" -> {
                    contact.a(false);
                }
                case "spine_worm" -> {
                    contact.a(false);
                }
                case "sword_fish" -> {
                    contact.a(false);
                }
                case "cannon_bullet" -> {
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
                case "spider" -> {
                    contact.a(false);
                }
                case "spine_worm" -> {
                    contact.a(false);
                }
                case "sword_fish" -> {
                    contact.a(false);
                }
                case "cannon_bullet" -> {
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
        if (state != State.DEAD) {
            state = State.DEAD;
            kicked = true;
        }
    }

    // horizontal extent of the body as (left, right)
    @Override
    public Vector2 getPosition() {
        return new Vector2(
                body.b().x - halfSize.x * 0.5f,
                body.b().x + halfSize.x * 0.5f
        );
    }

    public boolean isStunned() {
        return state == State.KICKED;
    }

    public void setLimits(float left, float right, float top, float bottom) {
        this.leftLimit = left + halfSize.x * 0.5f;
        this.rightLimit = right - halfSize.x * 0.5f;
        this.topLimit = top - halfSize.y * 0.5f;
        this.bottomLimit = bottom + halfSize.y * 0.5f;
    }

    public void setPosition(float posX, float posY) {
        body.a(posX, posY, 0);
    }

    public void flap() {
        extraForce.a(0, -1 * body.o() * GameState.gravity.y * body.g());
        winged = true;
    }

    public void reset() {
        if (fixtures == null) {
            fixtures = new Array<>();
        } else if (fixtures.size > 0) {
            fixtures.a(0, fixtures.size-1);
        }

        restore();

        body.b(8);
        body.h();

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

    public void loseWings() {
        if(winged) {
            stomped = false;

            winged = false;
            body.a(0f, 0f);
            body.b(8);
            body.h();
            extraForce.a(0, 0);
            owner.lostWings();
            state = State.WALKING;
        }

        kicked = true;
    }

    public void onHitFromAbove(Body hitter) {
        struckFromAbove = true;

        if(state == SnailController.State.SHELL) {
            previousState = state;
            state = SnailController.State.KICKED;
            body.b(8);
            body.h();

            if (hitter.e().x > 0) {
                direction = 1f;
                speed = 10;
            } else {
                direction = -1f;
                speed = 10;
            }

            SoundManager.getInstance().playSound("audio/kick.wav", 1f);
        }
    }

    public void onStomp(Body stomper) {
        stomped = true;

        previousState = state;
        if (!winged && state == State.WALKING) {
            state = SnailController.State.SHELL;
        } else if (state == SnailController.State.SHELL) {
            state = SnailController.State.KICKED;
            body.b(8);
            body.h();

            if (stomper.e().x > 0) {
                direction = 1f;
                speed = 10;
            } else {
                direction = -1f;
                speed = 10;
            }
        } else if (state == SnailController.State.KICKED) {
            state = SnailController.State.SHELL;
        }

        if(winged) {
            stomped = false;

            winged = false;
            body.a(0f, 0f);
            body.b(8);
            body.h();
            extraForce.a(0, 0);
            owner.lostWings();
            state = State.WALKING;
        }

        SoundManager.getInstance().playSound("audio/stomp.wav", 1f);
    }

    enum State {
        WALKING, SHELL, KICKED, DEAD
    }
}
