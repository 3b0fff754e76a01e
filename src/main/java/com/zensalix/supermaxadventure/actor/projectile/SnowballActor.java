/*
 * Runs a snowball thrown by the snowman king, which carries a snail that it drops when it stops.
 * The king calls spawn to put the ball at its centre and updateMotion to throw it. launch then
 * halts the ball, switches it to flying and adds the snail to the stage. recycle gives the actor
 * back to the king and undoes the flips. The state field decides whether act and draw do anything.
 */
package com.zensalix.supermaxadventure.actor.projectile;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.zensalix.supermaxadventure.actor.Snail;
import com.zensalix.supermaxadventure.actor.SnowmanKing;
import com.zensalix.supermaxadventure.actor.WorldUtils;
import com.zensalix.supermaxadventure.behavior.EnemyWeaponBody2;
import com.zensalix.supermaxadventure.controller.MapObject;
import com.zensalix.supermaxadventure.resource.AnimationPath;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;
import com.zensalix.supermaxadventure.resource.TexturePath;

public final class SnowballActor extends ProjectileActor {
    
    /**
     * IDLE means the ball is shown and tracked, and FLYING means the snail has been released and
     * the ball is no longer drawn.
     */
    private static final class SnowballState {
        public static final int IDLE = 1, FLYING = 2;
        private static final int[] ALL = { IDLE, FLYING };

        protected SnowballState() {}
    }

    private float snowballWidth = 38, snowballHeight = 38;
    /**
     * Horizontal speed is picked from 6 to 12 and vertical speed from 5 to 7, in the units the
     * physics body takes.
     */
    private final float minSpeedX = 6.0f, maxSpeedX = 12.0f;
    private final float minSpeedY = 5.0f, maxSpeedY = 7.0f;

    /**
     * Must be set before spawn, updateMotion or recycle, since those read it without a null check.
     */
    public SnowmanKing king;

    public Snail snail;
    private EnemyWeaponBody2 snowball;
    private int state;

    /**
     * Initialize the snowball actor.
     */
    public SnowballActor() {
        // The snail is made once, far off screen at (-100, -100), and reused for every throw.
        snail = new Snail(new MapObject(new Vector2(-100.0f, -100.0f), new Vector2(0.0f, 0.0f), "Snail"));
        snowball = WorldUtils.createSnowball(-100.0f, -100.0f, snowballWidth, snowballHeight);
        snowball.controller = this;
        // The body keeps a link to the snail's body as well as to this controller.
        snowball.snail = snail.getBody();

        flipX = false;
        flipY = false;

        screenRectangle.width = snowballWidth;
        screenRectangle.height = snowballHeight;
        screenRectangle.x = transformToScreen(snowball.getX()) - screenRectangle.width * 0.5f;
        screenRectangle.y = transformToScreen(snowball.getY() - snowball.getHalfHeight() * 0.5f);

        state = SnowballState.IDLE;
    }

    @Override
    public void act(float delta) {
        // Position and the parent act run only while idle; once flying the actor stands still.
        if (state == SnowballState.IDLE) {
            screenRectangle.x = transformToScreen(snowball.getX()) - screenRectangle.width * 0.5f;
            screenRectangle.y = transformToScreen(snowball.getY() - snowball.getHalfHeight() * 0.5f);
            
            super.act(delta);
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (state == SnowballState.IDLE) {
            textureRegion = NewAssetsManager.getInstance().getTextureRegion(TexturePath.snowball);
            super.draw(batch, parentAlpha);
        }
    }

    public void recycle() {
        // The snail is taken off the stage and reset only when it was released, so recycling an
        // idle ball leaves it alone.
        if (state == SnowballState.FLYING) {
            snail.remove();
            snail.reset();
        }

        // The king receives this actor back for reuse before its flags are reset.
        king.recycleObject(this);

        flipX = false;
        state = SnowballState.IDLE;

        if (flipY) {
            for (com.badlogic.gdx.graphics.g2d.TextureRegion frame : NewAssetsManager.getInstance().getAnimation(AnimationPath.spineWorm).getKeyFrames()) {
                // Only frames that are flipped vertically are flipped back; flip(false, true)
                // toggles the vertical flip, so the spine worm frames end up upright.
                if (flipY && frame.isFlipY()) {
                    frame.flip(false, true);
                }
            }
        }

        flipY = false;
        // Removal from the stage comes last, after the state is back to IDLE.
        remove();
    }

    /**
     * Stops the ball and releases the snail at the given position.
     * 
     * @param position The position in world units where the snail appears.
     */
    public void launch(Vector2 position) {
        // A launch with zero speed stops the ball where it is.
        snowball.launch(0, 0);
        state = SnowballState.FLYING;

        snail.requestActive(true);

        // flipX decides which way the snail faces and crawls: left at speed -1 when set, otherwise
        // right at speed 1.
        if (flipX) {
            snail.turnLeft();
            snail.setMovementSpeed(new Vector2(-1.0f, 0.0f));
        } else {
            snail.turnRight();
            snail.setMovementSpeed(new Vector2(1.0f, 0.0f));
        }

        // The position comes in world units and is scaled by 32 to pixels, so (10, 3) puts the
        // snail at (320, 96).
        snail.setActorPosition(position.x * 32.0f, position.y * 32.0f);

        getStage().addActor(snail);
    }

    @Override
    public void updateMotion() {
        // With the king's x under 400 the ball flies right; otherwise the picked speed is negated,
        // so it flies left.
        float speedX = king.getScreenRectangleX() < 400.0f ? MathUtils.random(minSpeedX, maxSpeedX) : (-1.0f) * MathUtils.random(minSpeedX, maxSpeedX);
        float speedY = MathUtils.random(minSpeedY, maxSpeedY);
        snowball.launch(speedX, speedY);
    }

    @Override
    public void spawn() {
        // The rectangle first takes the king's centre point, then that point is divided by 32 to
        // place the body in world units.
        screenRectangle.set(king.getScreenRectangleX() + king.getScreenRectangleWidth() * 0.5f, king.getScreenRectangleY()+ king.getScreenRectangleHeight() * 0.5f, snowballWidth, snowballHeight);
        setOrigin(screenRectangle.width * 0.5f, screenRectangle.height * 0.5f);
        snowball.setPosition(screenRectangle.x / 32.0f, screenRectangle.y / 32.0f);
        // The screen box is rebuilt from the body so that it is centred on the body's position.
        screenRectangle.x = transformToScreen(snowball.getX()) - screenRectangle.width * 0.5f;
        screenRectangle.y = transformToScreen(snowball.getY()) - screenRectangle.height * 0.5f;
        active = true;
    }
}
