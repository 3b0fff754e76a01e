/*
 * Shared base for the snail enemies: owns the SnailController body, the SNAIL_STATE machine and
 * stateTime, leaving frame choice to subclasses. act() keeps the screen rectangle on the body and,
 * for a snail without a generator, marks a falling snail or shell removed once the body drops
 * below y -1. Player hits toggle between shell and moving shell, and hits from below or by an axe
 * turn the snail down and start a fall. requestRemove marks a generator-owned snail removed so a
 * subclass can recycle it, and defers to Enemy otherwise.
 */
package com.zensalix.supermaxadventure.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.zensalix.supermaxadventure.behavior.SnailController;
import com.zensalix.supermaxadventure.controller.MapObject;

public class SnailBase extends Enemy {
    private static final float textureWidth = 106f;
    private static final float textureHeight = 89f;
    /**
     * Side of the square snail body passed to createSnail.
     */
    private static final float body_size = 30f;

    protected SnailController snailBody;
    protected float stateTime;
    protected SNAIL_STATE state;
    protected SnailGenerator generator;

    enum SNAIL_STATE {
        smash, left_push_shell, right_push_shell, hit_shell, hit_snail,
        flying, shell, moving, moving_shell, falling_shell, falling_snail,
        removed
    }

	public SnailBase(MapObject object) {
		super(object);
		this.faceToLeft = true;
        this.faceToDown = false;
        // The body takes its position from screenRectangle as the Enemy constructor left it; the
        // width and height are set only afterwards.
        this.snailBody = WorldUtils.createSnail(screenRectangle.x, screenRectangle.y, body_size, body_size);
        snailBody.owner = this;
        screenRectangle.width = 58F;
        screenRectangle.height = 48.698112f;
        state = SNAIL_STATE.moving;
        body_state = BODY_STATE.active;
        stateTime = 0;
        generator = null;
	}
	
	@Override
	public void act(float delta) {
		stateTime += delta;
		screenRectangle.x = transformToScreen(snailBody.getX()) - screenRectangle.width * 0.5f;
		// Puts the rectangle bottom a quarter of the body height below its center, e.g. y 5 with
		// half height 0.5 gives 4.75 before conversion.
		screenRectangle.y = transformToScreen(snailBody.getY()-snailBody.getHalfHeight()*0.5f);

        // A generator-owned snail is not marked removed by falling here; only requestRemove does
        // that.
        if(generator == null) {
            if(state == SNAIL_STATE.falling_shell) {
                if((snailBody.getY() < -1)) {
                    state = SNAIL_STATE.removed;
                }
            }else if(state == SNAIL_STATE.falling_snail) {
                if((snailBody.getY() < -1)) {
                    state = SNAIL_STATE.removed;
                }
            }
        }

        super.act(delta);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
	}

    @Override
    public void reset() {
        stateTime = 0;
        state = SNAIL_STATE.moving;
        // A reset snail starts with faceToLeft false, unlike the constructor's true, and
        // snailBody.reset() restores the body.
        faceToLeft = false;
        faceToDown = false;
        snailBody.reset();
    }

	@Override
	public void setMovementSpeed(Vector2 speed) {
        // speed.x and speed.y are stored as the body's direction values, e.g. (-1, 0) from the
        // subclasses.
        snailBody.direction = speed.x;
        snailBody.verticalDirection = speed.y;
	}

    public void setActorPosition(float x, float y) {
        // Divides screen pixels by 32 into body units, e.g. (64, 96) becomes (2, 3).
        snailBody.setPosition(x / 32.0f, y / 32.0f);
    }

    public void setActorPosition(Vector2 position) {
        setActorPosition(position.x, position.y);
    }

    /**
     * Always turns the snail down; a shell or moving shell becomes falling_shell, a moving snail
     * falling_snail, and other states are kept.
     */
    public void hitFromBottom() {
        turnDown();
        if(state == SNAIL_STATE.shell || state == SNAIL_STATE.moving_shell) {
            state = SNAIL_STATE.falling_shell;
        }else if(state == SNAIL_STATE.moving){
            state = SNAIL_STATE.falling_snail;
        }
        stateTime = 0;
    }

    /**
     * Same transitions as hitFromBottom.
     */
    public void hitByAxe() {
        turnDown();
        if(state == SNAIL_STATE.shell || state == SNAIL_STATE.moving_shell) {
            state = SNAIL_STATE.falling_shell;
        }else if(state == SNAIL_STATE.moving){
            state = SNAIL_STATE.falling_snail;
        }
        stateTime = 0;
    }

    /**
     * Cycles moving to shell, shell to moving_shell and moving_shell back to shell; other states
     * stay, but stateTime still restarts.
     */
    public void hitByPlayer() {
        if (state == SNAIL_STATE.moving) {
            state = SNAIL_STATE.shell;
        } else if (state == SNAIL_STATE.shell) {
            state = SNAIL_STATE.moving_shell;
        } else if (state == SNAIL_STATE.moving_shell) {
            state = SNAIL_STATE.shell;
        }
        stateTime = 0;
    }

    public void hitLeftBrick() {
        turnRight();
    }

    public void hitRightBrick() {
        turnLeft();
    }

    /**
     * Sets moving from any state.
     */
    public void lostWings() {
        state = SNAIL_STATE.moving;
    }

    public void setGenerator(SnailGenerator gen) {
        generator = gen;
    }

    @Override
    public void requestRemove() {
        if(generator != null) {
            state = SNAIL_STATE.removed;
        }else {
            super.requestRemove();
        }
    }

    public SnailController getBody() {
        return this.snailBody;
    }
}
