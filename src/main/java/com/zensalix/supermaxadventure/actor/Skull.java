package com.zensalix.supermaxadventure.actor;

import com.badlogic.gdx.graphics.g2d.b_2;
import com.badlogic.gdx.graphics.g2d.n;
import com.zensalix.supermaxadventure.behavior.SkullEnemy;
import com.zensalix.supermaxadventure.controller.MapObject;
import com.zensalix.supermaxadventure.controller.MaxController;
import com.zensalix.supermaxadventure.resource.AnimationPath;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;
import com.zensalix.supermaxadventure.resource.TexturePath;

public class Skull extends Enemy {
    private static final float textureWidth = 48.0f;
    private static final float textureHeight = 36.0f;
    private float stateTime;
    private ACTOR_STATE state;

    private SkullEnemy body;

    private SkullGenerator generator;

    public Skull(MapObject object) {
        super(object);

        this.body = WorldUtils.createSkull(object.rectangle.c, object.rectangle.d, object.rectangle.e, object.rectangle.f);
        body.skull = this;
        body.resetSpeed();
        body.setRange(
                object.properties != null && object.properties.a("Left") && object.properties.b("Left") != null ?
                        Float.parseFloat((String) object.properties.b("Left")) : 0,
                object.properties != null && object.properties.a("Right") && object.properties.b("Right") != null ?
                        Float.parseFloat((String) object.properties.b("Right")) : MaxController.getInstance().levelStage.getWidth()
        );

        screenRectangle.e = textureWidth;
        screenRectangle.f = textureHeight;
        screenRectangle.c = transformToScreen(body.getX()) - screenRectangle.e * 0.5f;
        screenRectangle.d = transformToScreen(body.getY()) - screenRectangle.f * 0.5f;

        stateTime = 0;
        state = ACTOR_STATE.walk;

        turnLeft();
    }

    @Override
    public void act(float delta) {
        if (active) {
            screenRectangle.c = transformToScreen(body.getX()) - screenRectangle.e * 0.5f;
            screenRectangle.d = transformToScreen(body.getY()) - screenRectangle.f * 0.5f;
            stateTime += delta;

            if (screenRectangle.d < -32 && generator != null) {
                generator.recycleObject(this);
                reset();
                this.remove();
            }

            super.act(delta);
        }
    }

    @Override
    public void draw(b_2 batch, float parentAlpha) {
        if (active) {
            if (state == ACTOR_STATE.walk) {
                this.region = NewAssetsManager.getInstance().getAnimation(AnimationPath.skullWalk).a(stateTime);
            } else if (state == ACTOR_STATE.run) {
                this.region = NewAssetsManager.getInstance().getAnimation(AnimationPath.skullRun).a(stateTime);
            } else if (state == ACTOR_STATE.sleep) {
                this.region = NewAssetsManager.getInstance().getTextureRegion(TexturePath.skullSleep);
            }
            super.draw(batch, parentAlpha);
        }
    }

    @Override
    public void reset() {
        body.resetBody();

        for (n r : NewAssetsManager.getInstance().getAnimation(AnimationPath.skullWalk).a) {
            if (faceToDown && r.j()) {
                r.a(false, true);
            }
        }
        for (n r : NewAssetsManager.getInstance().getAnimation(AnimationPath.skullRun).a) {
            if (faceToDown && r.j()) {
                r.a(false, true);
            }
        }
        if (faceToDown && NewAssetsManager.getInstance().getTextureRegion(TexturePath.skullSleep).j()) {
            NewAssetsManager.getInstance().getTextureRegion(TexturePath.skullSleep).a(false, true);
        }

        state = ACTOR_STATE.walk;
        faceToDown = false;
        faceToLeft = false;
    }

    private enum ACTOR_STATE {walk, sleep, run}

    @Override
    public void setMovementSpeed(com.badlogic.gdx.math.n position) {
        body.setSpeed(position.d);
    }

    public void requestWalk() {
        state = ACTOR_STATE.walk;
    }

    public void requestSleep() {
        System.out.println("request sleep");
        state = ACTOR_STATE.sleep;
    }

    public void requestRun() {
        state = ACTOR_STATE.run;
    }

    public void setGenerator(SkullGenerator generator) {
        this.generator = generator;
    }

    public void setActorPosition(float x, float y) {
        this.body.moveTo(x / 32.0f, y / 32.0f);
    }
}
