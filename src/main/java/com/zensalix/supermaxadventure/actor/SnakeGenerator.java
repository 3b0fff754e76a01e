/*
 * Spawns Snake actors from a fixed pool on a random timer, configured from map object properties.
 * SnakeNumber sets the pool size, and MinDeltaMillis and MaxDeltaMillis set the delay range; each
 * value is parsed as an integer string. On each timed release, act resets the head of the pool,
 * picks its direction, places it at the generator's centre and adds it to the stage. Snakes rejoin
 * the pool through recycleObject, which Snake calls when it reaches its removed state.
 */
package com.zensalix.supermaxadventure.actor;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.zensalix.supermaxadventure.controller.MapObject;
import com.zensalix.supermaxadventure.controller.MaxController;

public class SnakeGenerator extends GameActor {
  private int maxNumOnScreen = 1;
  private Vector2 initPosition;
  private String moveDirection;
  private Array<Snake> snakesOnScreen;

  private long minDeltaMillis = 2000;
  private long maxDeltaMillis = 3000;
  private long startMillis;
  private long deltaMillis;

  public SnakeGenerator(MapObject object) {
    if (object.properties.containsKey("SnakeNumber")) {
      // A non-numeric value makes Integer.parseInt throw NumberFormatException, which stops
      // construction.
      maxNumOnScreen = Integer.parseInt((String) object.properties.get("SnakeNumber"));
    }
    if (object.properties.containsKey("MinDeltaMillis")) {
      minDeltaMillis = Integer.parseInt((String) object.properties.get("MinDeltaMillis"));
    }
    if (object.properties.containsKey("MaxDeltaMillis")) {
      maxDeltaMillis = Integer.parseInt((String) object.properties.get("MaxDeltaMillis"));
    }
    initPosition = new Vector2(object.bounds.x + object.bounds.width * 0.5F,
            object.bounds.y + object.bounds.height * 0.5F);
    // "Right" and "Left" fix the walking direction; any other value, or none, makes each released
    // snake head towards the player.
    moveDirection = (String) object.properties.get("Direction");
    
    snakesOnScreen = new Array<Snake>();
    for (int i = 0; i < maxNumOnScreen; i++) {
      MapObject snakeObject = new MapObject(new Vector2(object.bounds.x, object.bounds.y), new Vector2(30, 30), "Snail");
      Snake snake = new Snake(snakeObject);
      snake.setGenerator(this);
      snake.setMovementSpeed(new Vector2(0, 0));
      snake.setActorPosition(-100, initPosition.y);
      snakesOnScreen.add(snake);
    }
    startMillis = System.currentTimeMillis();
    deltaMillis = MathUtils.random(minDeltaMillis, maxDeltaMillis);
  }

  @Override
  public void act(float delta) {
    if (System.currentTimeMillis() - startMillis > deltaMillis) {
      Snake snake = snakesOnScreen.get(0);
      snakesOnScreen.removeIndex(0);
      // Reset comes first because it sets the state back to alive and clears the facing flags,
      // which the turn calls below then set again.
      snake.reset();
      if ("Right".equals(moveDirection)) {
        snake.setMovementSpeed(new Vector2(1, 0));
        snake.turnRight();
      } else if ("Left".equals(moveDirection)) {
        snake.setMovementSpeed(new Vector2(-1, 0));
        snake.turnLeft();
      } else {
        // no fixed direction: move towards the player
        float cx = transformToScreen(MaxController.getInstance().player.getX());
        float px = cx - snake.getWidth() * 0.5f;
        // For example, with the generator at x = 400 and the player's adjusted x at 500, the snake
        // is sent right.
        if (initPosition.x < px) {
          snake.setMovementSpeed(new Vector2(1, 0));
          snake.turnRight();
        } else {
          snake.setMovementSpeed(new Vector2(-1, 0));
          snake.turnLeft();
        }
      }
      snake.setActorPosition(initPosition);
      getStage().addActor(snake);

      startMillis = System.currentTimeMillis();
      if (snakesOnScreen.size > 0) {
        deltaMillis = MathUtils.random(minDeltaMillis, maxDeltaMillis);
      } else {
        // When no snakes are left in the pool, the timer is disabled until recycleObject re-arms
        // it.
        deltaMillis = Long.MAX_VALUE;
      }
    }
  }

  public void recycleObject(Snake object) {
    // An empty pool means the timer was set to Long.MAX_VALUE, so it is restarted with a fresh
    // random delay.
    if (snakesOnScreen.size == 0) {
      startMillis = System.currentTimeMillis();
      deltaMillis = MathUtils.random(minDeltaMillis, maxDeltaMillis);
    }
    snakesOnScreen.add(object);
  }

}
