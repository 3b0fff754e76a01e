/*
 * Spawns hornets from a fixed pool of four, each created once in the constructor and reused. While
 * the screen edge lies within the Start and End range, act waits a random 600 to 2000 ms, takes
 * the first hornet in the pool and launches it upward from just below the visible span. Its
 * direction depends on Max's movement state. recycleObject puts returning hornets back and
 * restarts the timer when the pool had run dry.
 */
package com.zensalix.supermaxadventure.actor;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.zensalix.supermaxadventure.controller.MapObject;
import com.zensalix.supermaxadventure.controller.MaxController;

/**
 * 大黄蜂生成器
 */
public class HornetGenerator extends GameActor {

    private float startPosition;
    private float endPosition;
    private int maxNumOnScreen;
    private float maxHorizontalVelocity;
    private float maxVerticalVelocity;
    private long minDeltaMillis;
    private long maxDeltaMillis;

    private Array<Hornet> hornetsOnScreen;

    private long startMillis;
    private long deltaMillis;

    public HornetGenerator(MapObject params) {
        startPosition = Float.MIN_VALUE;
        endPosition = Float.MAX_VALUE;
        maxNumOnScreen = 4;
        maxHorizontalVelocity = 10f;
        maxVerticalVelocity = 16f;
        minDeltaMillis = 600;
        maxDeltaMillis = 2000;

        hornetsOnScreen = new Array<Hornet>();
        // Every hornet starts at (0, -50) and registers this generator so it can come back via
        // recycleObject.
        for(int i = 0; i < maxNumOnScreen; i++) {
            MapObject hornetParams = new MapObject(new Vector2(0f, -50f), new Vector2(34f, 34f), "Hornet");
            Hornet hornet = new Hornet(hornetParams);
            hornet.setGenerator(this);
            hornetsOnScreen.add(hornet);
        }

        if(params.properties.containsKey("Start")) {
            startPosition = Float.parseFloat((String) params.properties.get("Start"));
            startPosition = (startPosition * 32f) / 32f;
        }

        if(params.properties.containsKey("End")) {
            endPosition = Float.parseFloat((String) params.properties.get("End"));
            endPosition = (endPosition * 32f) / 32f;
        }


        startMillis = System.currentTimeMillis();
        // The first timer starts at construction, so the first hornet may appear as soon as the
        // screen enters the range.
        deltaMillis = MathUtils.random(minDeltaMillis, maxDeltaMillis);
    }

    @Override
    public void act(float delta) {
        // The generator stays idle when End is left of the screen edge or Start is past the edge
        // plus 25. For example, with the edge at 100, a Start of 130 exceeds 125 and nothing
        // spawns.
        if(endPosition < WorldUtils.getScreenEdgePosition() || startPosition > WorldUtils.getScreenEdgePosition() + 25f) {
            return;
        }

        if(System.currentTimeMillis() - startMillis > deltaMillis) {
            // 不断产生大黄蜂
            Hornet hornet = hornetsOnScreen.get(0);
            hornetsOnScreen.removeIndex(0);

            Vector2 position;
            Vector2 velocity;

            // When Max is idle or running left, the horizontal speed is random in [-10, 10]. A
            // hornet moving right starts in the left half of the 25-unit span, and one moving left
            // starts in the right half.
            if (MaxController.getInstance().isIdleLeft() || MaxController.getInstance().isIdleRight() || MaxController.getInstance().isRunningLeft()) {
                velocity = new Vector2(MathUtils.random(-1 * maxHorizontalVelocity, maxHorizontalVelocity), maxVerticalVelocity);
                if (velocity.x > 0) {
                    position = new Vector2(MathUtils.random(WorldUtils.getScreenEdgePosition(), WorldUtils.getScreenEdgePosition() + 12.5f), -2f);
                } else {
                    position = new Vector2(MathUtils.random(WorldUtils.getScreenEdgePosition() + 12.5f, WorldUtils.getScreenEdgePosition() + 25f), -2f);
                }
            } else {
                // In any other state, the start point is anywhere in the 25-unit span and the
                // horizontal speed is 3 to 10, so the hornet always drifts right.
                position = new Vector2(MathUtils.random(WorldUtils.getScreenEdgePosition(), WorldUtils.getScreenEdgePosition() + 25f), -2f);
                velocity = new Vector2(MathUtils.random(3f, maxHorizontalVelocity), maxVerticalVelocity);
            }

            // The call order is jump, then velocity (which also marks the hornet on screen), then
            // position, then addActor.
            hornet.reset();
            hornet.setMovementSpeed(velocity);
            hornet.setInitPosition(position);
            getStage().addActor(hornet);

            startMillis = System.currentTimeMillis();
            if (hornetsOnScreen.size > 0) {
                deltaMillis = MathUtils.random(minDeltaMillis, maxDeltaMillis);
            } else {
                // An empty pool pauses spawning because elapsed time can never exceed
                // Long.MAX_VALUE.
                deltaMillis = Long.MAX_VALUE;
            }
        }
    }

    public void recycleObject(Hornet hornet) {
        // If the pool was empty, the timer was paused, so it is restarted with a fresh random
        // delay.
        if (hornetsOnScreen.size == 0) {
            startMillis = System.currentTimeMillis();
            deltaMillis = MathUtils.random(minDeltaMillis, maxDeltaMillis);
        }
        hornetsOnScreen.add(hornet);
    }
}
