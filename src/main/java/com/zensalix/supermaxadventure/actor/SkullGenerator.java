package com.zensalix.supermaxadventure.actor;

import com.badlogic.gdx.graphics.g2d.b_2;
import com.badlogic.gdx.math.n;
import com.badlogic.gdx.utils.a_2;
import com.zensalix.supermaxadventure.behavior.PatrolPlatform;
import com.zensalix.supermaxadventure.controller.MapObject;
import com.zensalix.supermaxadventure.controller.MaxController;

public class SkullGenerator extends GameActor {
    private int maxNumOnScreen = 1;

    private PatrolPlatform body;
    private a_2<Skull> SkullOnScreen;
    private long startMillis;
    private long deltaMillis;
    private n initPosition;

    public SkullGenerator(MapObject object) {
        super(object);

        this.body = WorldUtils.createDebugBody(
                object.rectangle.c, object.rectangle.d, object.rectangle.e, object.rectangle.f
        );
        initPosition = new n(object.rectangle.c+object.rectangle.e*0.5f, object.rectangle.d+object.rectangle.f*0.5f);

        if (object.properties.a("NumOnScreen")) {
            maxNumOnScreen = Integer.parseInt((String) object.properties.b("NumOnScreen"));
        }
        if (object.properties.a("Left") && object.properties.a("Right")) {
            float left = Float.parseFloat((String) object.properties.b("Left"));
            float right = Float.parseFloat((String) object.properties.b("Right"));
            body.setLimits(left, right);
        }

        this.SkullOnScreen = new a_2<Skull>();
        for (int i=0; i<maxNumOnScreen; i++) {
            MapObject skull = new MapObject(new n(-100, -100), new n(28, 28),"Skull");
            Skull skull_boss = new Skull(skull);
            skull_boss.setGenerator(this);
            skull_boss.setActorPosition(-100, initPosition.e);
            this.SkullOnScreen.a(skull_boss);
        }

        active = true;
        startMillis = System.currentTimeMillis();
        deltaMillis = Long.MAX_VALUE;
    }

    @Override
    public void act(float delta) {
        screenRectangle.c = transformToScreen(body.getX()) - screenRectangle.e * 0.5f;
        screenRectangle.d = transformToScreen(body.getY()) - screenRectangle.f * 0.5f;

        long deltaTime = System.currentTimeMillis() - startMillis;

        if (deltaTime > deltaMillis) {
            Skull skull = SkullOnScreen.a(0);
            SkullOnScreen.b(0);
            if (body.getX() < MaxController.getInstance().player.getX()) {
                skull.turnRight();
                skull.setMovementSpeed(new n(2, 0));
            } else {
                skull.turnLeft();
                skull.setMovementSpeed(new n(-2, 0));
            }
            skull.setActorPosition(screenRectangle.c, screenRectangle.d);
            getStage().addActor(skull);
            deltaMillis = Long.MAX_VALUE;
        }
    }

    @Override
    public void draw(b_2 batch, float parentAlpha) {
    }

    public void recycleObject(Skull object) {
        SkullOnScreen.a(object);
    }

    public boolean canGenerateSkull() {
        return SkullOnScreen.b > 0;
    }

    public void generateSkull() {
        if (SkullOnScreen.b > 0) {
            startMillis = System.currentTimeMillis();
            deltaMillis = com.badlogic.gdx.math.f.a(200, 1000);
        }
    }
}
