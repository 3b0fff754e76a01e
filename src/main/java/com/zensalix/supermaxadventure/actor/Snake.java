/*
 * Snake enemy that runs its physics body through a small state machine and draws the snakemove
 * animation over it. The actor stays inert until requestActive(true) sets active. Hits switch the
 * state to falling or leakage, and act moves from leakage to removed once the squash shrinks far
 * enough. In the removed state the snake is taken off the stage; if it belongs to a SnakeGenerator
 * it is first handed back to that pool and reset, so the generator can add it again later.
 */
package com.zensalix.supermaxadventure.actor;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.zensalix.supermaxadventure.behavior.SnakeController;
import com.zensalix.supermaxadventure.controller.MapObject;
import com.zensalix.supermaxadventure.data.SoundManager;
import com.zensalix.supermaxadventure.resource.AnimationPath;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;

public class Snake extends Enemy {
  private SnakeGenerator generator;
  SNAKE_STATE state;
  /**
   * Target vertical scale of the squash; act treats anything at or below 0.1 as finished.
   */
  private static final float minSize = 0.05f;
  
  private SnakeController snakeBody;
  private static final float textureWidth = 115f;
  private static final float textureHeight = 81f;
  
  private float stateTime;

  enum SNAKE_STATE {
    hitbyaxe, alive, zombie, leakage, falling, removed
  }

  public Snake(final MapObject object) {
    super(object);

    faceToLeft = true;
    faceToDown = false;
    snakeBody = WorldUtils.createSnake(object.bounds.x, object.bounds.y, object.bounds.width,
            object.bounds.height);
    snakeBody.owner = this;
    
    // The drawn size is 40% of the texture, which gives 46 by 32.4 pixels.
    screenRectangle.width = textureWidth * 0.4f;
    screenRectangle.height = textureHeight * 0.4f;
    
    stateTime = 0f;
    
    state = SNAKE_STATE.alive;
    
    setMovementSpeed(new Vector2(-1, 0));
    
    // The snake stays inert until requestActive(true) is called.
    active = false;
  }

  @Override
  public void act(float delta) {
    if (active) {
      if (state == SNAKE_STATE.alive) {
        // The animation only advances while alive, so a falling snake keeps showing the frame
        // chosen when stateTime was reset to 0.
        stateTime += delta;
        screenRectangle.x = transformToScreen(snakeBody.getX()) - screenRectangle.width * 0.5f;
        // The sprite's bottom edge sits a quarter of the body height below the body centre.
        screenRectangle.y = transformToScreen(snakeBody.getY() - snakeBody.getHalfHeight() * 0.5f);
      } else if (state == SNAKE_STATE.leakage) {
        // super.act below runs the ScaleToAction from hitByPlayer, which brings scaleY from 1 to
        // 0.05 over 0.2 seconds, so this threshold is reached within that time.
        if (getScaleY() <= 0.1f) {
          state = SNAKE_STATE.removed;
        }
      } else if (state == SNAKE_STATE.falling) {
        screenRectangle.x = transformToScreen(snakeBody.getX()) - screenRectangle.width * 0.5f;
        screenRectangle.y = transformToScreen(snakeBody.getY() - snakeBody.getHalfHeight() * 0.5f);
      } else if (state == SNAKE_STATE.removed) {
        Animation<TextureRegion> animation = NewAssetsManager.getInstance().getAnimation(
                AnimationPath.snakemove);
        // undo the vertical flip applied while the snake was turned down
        for (TextureRegion region : animation.getKeyFrames()) {
          // This has to run before reset(), which clears faceToDown.
          if (faceToDown) {
            if (region.isFlipY()) {
              region.flip(false, true);
            }
          } 
        }
        screenRectangle.x = -100;
        screenRectangle.y = -100;
        if (generator != null) {
          generator.recycleObject(this);
          // reset puts the state back to alive, so when the generator adds the snake back, act
          // does not remove it again.
          reset();
        }
        remove();
      }
      super.act(delta);
    }
    
  }

  @Override
  public void draw(Batch batch, float parentAlpha) {
    if (active) {
      region = NewAssetsManager.getInstance().getAnimation(AnimationPath.snakemove)
              .getKeyFrame(stateTime);
      super.draw(batch, parentAlpha);
    }
  }

  @Override
  public void reset() {
    stateTime = 0f;
    state = SNAKE_STATE.alive;
    faceToLeft = false;
    faceToDown = false;
    setScale(1f);
    snakeBody.reset();
  }

  @Override
  public void setMovementSpeed(Vector2 speed) {
    // Only the horizontal component is used, as the body's direction; y is ignored.
    snakeBody.direction = speed.x;
  }

  public void hitFromBottom() {
    turnDown();
    state = SNAKE_STATE.falling;
    stateTime = 0f;
  }

  public void hitByAxe() {
    turnDown();
    state = SNAKE_STATE.falling;
    stateTime = 0f;
  }

  public void hitByPlayer() {
    SoundManager.getInstance().playSound("audio/stomp.wav", 1.0f);
    System.out.println("Snake smash");
    ScaleToAction scaleTo = new ScaleToAction();
    scaleTo.setScale(1f, minSize);
    scaleTo.setDuration(0.2f);
    addAction(scaleTo);
    stateTime = 0f;
    state = SNAKE_STATE.leakage;
  }

  public void hitLeftBrick() {
    turnRight();
  }

  public void hitRightBrick() {
    turnLeft();
  }

  public void setGenerator(SnakeGenerator snakeGenerator) {
    this.generator = snakeGenerator;
  }

  public void setActorPosition(float x, float y) {
    // Screen pixels are divided by 32 to get body coordinates; for example, x = 320 becomes 10.
    snakeBody.setPosition(x / 32.0f, y / 32.0f);
  }

  public void setActorPosition(Vector2 initPosition) {
    setActorPosition(initPosition.x, initPosition.y);
  }

  @Override
  public void requestActive(boolean active) {
    if (!active) {
      if (generator != null) {
        // A pooled snake is not switched off but marked removed, so its next act returns it to the
        // generator.
        state = SNAKE_STATE.removed;
      } else {
        this.active = false;
      }
    } else {
      this.active = true;
    }
  }
}
