/*
 * Releases skulls from a fixed pool at an invisible body, one per trigger. The constructor reads
 * NumOnScreen (default 1) and optional Left and Right limits, then builds that many skulls parked
 * at x -100 and linked back to this generator. generateSkull arms a random 200 to 1000 ms timer
 * while the pool is non-empty; when it expires, act() releases the first skull, faces it by
 * comparing body and player x, places it at the generator, adds it to the stage and disarms the
 * timer. Skulls return through recycleObject when they fall off screen.
 */
package com.zensalix.supermaxadventure.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.zensalix.supermaxadventure.behavior.PatrolPlatform;
import com.zensalix.supermaxadventure.controller.MapObject;
import com.zensalix.supermaxadventure.controller.MaxController;

public class SkullGenerator extends GameActor {
    /**
     * Pool size and so the most skulls out at once, since only pooled skulls are released.
     */
    private int maxNumOnScreen = 1;

    private PatrolPlatform body;
    private Array<Skull> skullOnScreen;
    private long startMillis;
    private long deltaMillis;
    /**
     * Center of the map bounds; only its y is used, to park new skulls.
     */
    private Vector2 initPosition;

    public SkullGenerator(MapObject object) {
        super(object);

        this.body = WorldUtils.createDebugBody(
                object.bounds.x, object.bounds.y, object.bounds.width, object.bounds.height
        );
        initPosition = new Vector2(object.bounds.x+object.bounds.width*0.5f, object.bounds.y+object.bounds.height*0.5f);

        if (object.properties.containsKey("NumOnScreen")) {
            maxNumOnScreen = Integer.parseInt((String) object.properties.get("NumOnScreen"));
        }
        // Limits are set only when both Left and Right are present.
        if (object.properties.containsKey("Left") && object.properties.containsKey("Right")) {
            float left = Float.parseFloat((String) object.properties.get("Left"));
            float right = Float.parseFloat((String) object.properties.get("Right"));
            body.setLimits(left, right);
        }

        this.skullOnScreen = new Array<Skull>();
        for (int i=0; i<maxNumOnScreen; i++) {
            // Each skull starts off-screen at (-100, -100) with a 28 by 28 map object.
            MapObject skullObject = new MapObject(new Vector2(-100, -100), new Vector2(28, 28),"Skull");
            Skull skull = new Skull(skullObject);
            skull.setGenerator(this);
            skull.setActorPosition(-100, initPosition.y);
            this.skullOnScreen.add(skull);
        }

        active = true;
        startMillis = System.currentTimeMillis();
        // The timer starts disarmed, so nothing spawns until generateSkull is called.
        deltaMillis = Long.MAX_VALUE;
    }

    @Override
    public void act(float delta) {
        screenRectangle.x = transformToScreen(body.getX()) - screenRectangle.width * 0.5f;
        screenRectangle.y = transformToScreen(body.getY()) - screenRectangle.height * 0.5f;

        long deltaTime = System.currentTimeMillis() - startMillis;

        // Fires at most once per generateSkull call, because deltaMillis goes back to
        // Long.MAX_VALUE below.
        if (deltaTime > deltaMillis) {
            Skull skull = skullOnScreen.get(0);
            skullOnScreen.removeIndex(0);
            // Body x below the player's x sends the skull right at speed 2; equal or greater sends
            // it left at -2.
            if (body.getX() < MaxController.getInstance().player.getX()) {
                skull.turnRight();
                skull.setMovementSpeed(new Vector2(2, 0));
            } else {
                skull.turnLeft();
                skull.setMovementSpeed(new Vector2(-2, 0));
            }
            // Uses the generator's rectangle corner, which setActorPosition divides by 32 into
            // body units.
            skull.setActorPosition(screenRectangle.x, screenRectangle.y);
            getStage().addActor(skull);
            deltaMillis = Long.MAX_VALUE;
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
    }

    public void recycleObject(Skull object) {
        skullOnScreen.add(object);
    }

    public boolean canGenerateSkull() {
        return skullOnScreen.size > 0;
    }

    /**
     * Does nothing with an empty pool, so the timer stays disarmed until a skull is recycled and
     * this is called again.
     */
    public void generateSkull() {
        if (skullOnScreen.size > 0) {
            startMillis = System.currentTimeMillis();
            deltaMillis = com.badlogic.gdx.math.MathUtils.random(200, 1000);
        }
    }
}
