/*
 * A pooled enemy that stays hidden and inert until its generator calls setMovementSpeed. After
 * that, act advances the animation time and keeps the screen rectangle centred on the body. When
 * the body falls below y -3, act stops it, hands it back to the generator, restores any flipped
 * animation frames and removes it from the stage. draw then picks the current animation frame by
 * elapsed time.
 */
package com.zensalix.supermaxadventure.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.zensalix.supermaxadventure.behavior.HornetBody;
import com.zensalix.supermaxadventure.controller.MapObject;
import com.zensalix.supermaxadventure.resource.AnimationPath;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;

public class Hornet extends Enemy {

    /**
     * Used only to keep the texture's aspect ratio when sizing the screen rectangle.
     */
    private float textureWidth = 130f;
    private float textureHeight = 118f;

    private HornetGenerator generator;
    private HornetBody hornetBody;

    private boolean onScreen;

    private float stateTime;

    public Hornet(MapObject params) {
        super(params);

        hornetBody = WorldUtils.createHornet(params.bounds.x, params.bounds.y, params.bounds.width, params.bounds.height);
        hornetBody.hornet = this;

        onScreen = false;
        faceToLeft = false;
        faceToDown = false;
        stateTime = 0f;

        screenRectangle.width = 46f;
        // With a width of 46 the height is 46 × 118 / 130, about 41.8.
        screenRectangle.height = screenRectangle.width * textureHeight / textureWidth;
        screenRectangle.x = transformToScreen(hornetBody.getX()) - screenRectangle.width * 0.5f;
        screenRectangle.y = transformToScreen(hornetBody.getY()) - screenRectangle.height * 0.5f;
    }

    @Override
    public void reset() {
        hornetBody.jump();
    }

    @Override
    public void setMovementSpeed(Vector2 velocity) {
        hornetBody.setVelocity(velocity);
        onScreen = true;
        stateTime = 0f;
        // Facing is only ever set to left here; it goes back to false when the hornet is recycled.
        if (velocity.x < 0) {
            faceToLeft = true;
        }
    }

    public void setInitPosition(Vector2 position) {
        hornetBody.setPosition(position);
    }

    public void setGenerator(HornetGenerator generator) {
        this.generator = generator;
    }

    @Override
    public void act(float delta) {
        if(onScreen) {
            stateTime += delta;

            screenRectangle.x = transformToScreen(hornetBody.getX()) - screenRectangle.width * 0.5f;
            screenRectangle.y = transformToScreen(hornetBody.getY()) - screenRectangle.height * 0.5f;

            // Below -3 the hornet has dropped out of play. It is stopped, returned to the pool and
            // taken off the stage.
            if(hornetBody.getY() < -3f) {
                // recover the object
                hornetBody.setVelocity(new Vector2(0f, 0f));
                generator.recycleObject(this);
                onScreen = false;
                faceToLeft = false;

                // undo the vertical flip of the shared animation frames
                if (faceToDown) {
                    // The key frames come from the asset manager's animation, not a copy, so a
                    // vertical flip would show on every hornet until it is undone here.
                    for (TextureRegion frame : NewAssetsManager.getInstance().getAnimation(AnimationPath.hornet).getKeyFrames()) {
                        if (faceToDown && frame.isFlipY()) {
                            frame.flip(false, true);
                        }
                    }
                }

                faceToDown = false;
                remove();
            }

            super.act(delta);
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if(onScreen) {
            // Frames are picked by the time since the last setMovementSpeed, which resets
            // stateTime to zero.
            region = NewAssetsManager.getInstance().getAnimation(AnimationPath.hornet).getKeyFrame(stateTime);
            super.draw(batch, parentAlpha);
        }
    }

    public void requestFallDown() {
        turnDown();
    }
}
