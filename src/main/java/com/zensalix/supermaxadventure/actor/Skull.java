/*
 * Runs a skull enemy, placed on the map or pooled by a SkullGenerator, and draws walk, run or
 * sleep frames from a private state set through requestWalk, requestSleep and requestRun. The
 * constructor builds the body, sets its range from the Left and Right properties and turns it
 * left. act() keeps the screen rectangle centered on the body; a skull with a generator that drops
 * below y -32 is handed back to the generator, reset and removed from the stage. reset() undoes
 * vertical flips on the skull frames when this skull faced down.
 */
package com.zensalix.supermaxadventure.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.zensalix.supermaxadventure.behavior.SkullEnemy;
import com.zensalix.supermaxadventure.controller.MapObject;
import com.zensalix.supermaxadventure.controller.MaxController;
import com.zensalix.supermaxadventure.resource.AnimationPath;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;
import com.zensalix.supermaxadventure.resource.TexturePath;

public class Skull extends Enemy {
    private static final float textureWidth = 48.0f;
    private static final float textureHeight = 36.0f;
    /**
     * Seconds of animation time, advanced in act() while active.
     */
    private float stateTime;
    private ACTOR_STATE state;

    private SkullEnemy body;

    private SkullGenerator generator;

    public Skull(MapObject object) {
        super(object);

        this.body = WorldUtils.createSkull(object.bounds.x, object.bounds.y, object.bounds.width, object.bounds.height);
        body.skull = this;
        body.resetSpeed();
        // Each bound falls back when properties is null, the key is missing or its value is null;
        // e.g. only Left "3" gives a range from 3 to the level stage width.
        body.setRange(
                object.properties != null && object.properties.containsKey("Left") && object.properties.get("Left") != null ?
                        Float.parseFloat((String) object.properties.get("Left")) : 0,
                object.properties != null && object.properties.containsKey("Right") && object.properties.get("Right") != null ?
                        Float.parseFloat((String) object.properties.get("Right")) : MaxController.getInstance().levelStage.getWidth()
        );

        screenRectangle.width = textureWidth;
        screenRectangle.height = textureHeight;
        screenRectangle.x = transformToScreen(body.getX()) - screenRectangle.width * 0.5f;
        screenRectangle.y = transformToScreen(body.getY()) - screenRectangle.height * 0.5f;

        stateTime = 0;
        state = ACTOR_STATE.walk;

        turnLeft();
    }

    @Override
    public void act(float delta) {
        if (active) {
            screenRectangle.x = transformToScreen(body.getX()) - screenRectangle.width * 0.5f;
            screenRectangle.y = transformToScreen(body.getY()) - screenRectangle.height * 0.5f;
            stateTime += delta;

            // Only generator-owned skulls are recycled; a map-placed skull stays on the stage
            // after falling below.
            if (screenRectangle.y < -32 && generator != null) {
                generator.recycleObject(this);
                reset();
                this.remove();
            }

            super.act(delta);
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (active) {
            // Walk and run advance with stateTime; sleep uses one fixed texture region.
            if (state == ACTOR_STATE.walk) {
                this.region = NewAssetsManager.getInstance().getAnimation(AnimationPath.skullWalk).getKeyFrame(stateTime);
            } else if (state == ACTOR_STATE.run) {
                this.region = NewAssetsManager.getInstance().getAnimation(AnimationPath.skullRun).getKeyFrame(stateTime);
            } else if (state == ACTOR_STATE.sleep) {
                this.region = NewAssetsManager.getInstance().getTextureRegion(TexturePath.skullSleep);
            }
            super.draw(batch, parentAlpha);
        }
    }

    @Override
    public void reset() {
        body.resetState();

        // The frames come from the asset manager, not from this skull, so a vertical flip is
        // undone here, and only for frames still flipped.
        for (TextureRegion r : NewAssetsManager.getInstance().getAnimation(AnimationPath.skullWalk).getKeyFrames()) {
            if (faceToDown && r.isFlipY()) {
                r.flip(false, true);
            }
        }
        for (TextureRegion r : NewAssetsManager.getInstance().getAnimation(AnimationPath.skullRun).getKeyFrames()) {
            if (faceToDown && r.isFlipY()) {
                r.flip(false, true);
            }
        }
        if (faceToDown && NewAssetsManager.getInstance().getTextureRegion(TexturePath.skullSleep).isFlipY()) {
            NewAssetsManager.getInstance().getTextureRegion(TexturePath.skullSleep).flip(false, true);
        }

        // Facing flags are cleared only after the unflip steps above, which read faceToDown.
        state = ACTOR_STATE.walk;
        faceToDown = false;
        faceToLeft = false;
    }

    private enum ACTOR_STATE {walk, sleep, run}

    @Override
    public void setMovementSpeed(com.badlogic.gdx.math.Vector2 speed) {
        // Only speed.x is passed to the body; y is ignored.
        body.setSpeed(speed.x);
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
        // Divides screen pixels by 32 into body units, e.g. (-100, 64) becomes (-3.125, 2).
        this.body.moveTo(x / 32.0f, y / 32.0f);
    }
}
