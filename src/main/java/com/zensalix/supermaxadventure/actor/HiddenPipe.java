/*
 * Wraps a pipe body made from a map object whose Speed, Range, Dir and optional Texture properties
 * are read at construction. requestMove pushes those values into the body and starts it. act then
 * follows the body each frame while the actor is active. Once the body has been told to move and
 * both velocities read zero, act adds a PipeSensor with a PipeSymbol at a fixed spot and clears
 * the moving flag, so this happens once per requestMove.
 */
package com.zensalix.supermaxadventure.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.maps.MapProperties;
import com.badlogic.gdx.math.Vector2;
import com.zensalix.supermaxadventure.behavior.PipeBody;
import com.zensalix.supermaxadventure.controller.MapObject;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;

public class HiddenPipe extends GameActor {

    private PipeBody body;           //pipe body.

    private float speed;             //speed of pipe.
    private float range;             //the allowed driving range of pipe.
    private String direction;             //driving direction of pipe.
    private TextureRegion region;                //the texture of pipe.
    private boolean isMove;         //the pipe can move.

    public HiddenPipe(MapObject object) {
        super(object);
        body = WorldUtils.createHiddenPipe(object.bounds.x, object.bounds.y, object.bounds.width, object.bounds.height);
        body.setOwner(this);
        // Screen x and y come from the body centre minus half of getHalfWidth and getHalfHeight,
        // converted by transformToScreen; act repeats this each frame.
        screenRectangle.x = transformToScreen(body.getX() - body.getHalfWidth() * 0.5f);
        screenRectangle.y = transformToScreen(body.getY() - body.getHalfHeight() * 0.5f);

        //set the attribute of pipe.
        speed = Float.parseFloat((String) object.properties.get("Speed"));
        // Speed and Range must be present, since Float.parseFloat throws on a missing or
        // non-numeric value.
        range = Float.parseFloat((String) object.properties.get("Range"));
        direction = (String) object.properties.get("Dir");
        // Without a Texture property, region stays null and draw adds nothing beyond the
        // superclass.
        if (object.properties.containsKey("Texture") && object.properties.get("Texture") != null) {
            region = NewAssetsManager.getInstance().getTextureRegion((String) object.properties.get("Texture"));
        }
        // Starts false, so a pipe at rest before requestMove does not count as stopped.
        isMove = false;
    }

    /**
     * the pipe starts the movement.
     */
    public void requestMove() {
        body.speed = speed;
        String drivingDirection = direction;
        // Dir must be set here. Any value other than the four names leaves body.direction
        // unchanged.
        if (drivingDirection.equals("UP")) {
            body.direction = PipeBody.PipeDirection.UP;
        } else if (drivingDirection.equals("DOWN")) {
            body.direction = PipeBody.PipeDirection.DOWN;
        } else if (drivingDirection.equals("LEFT")) {
            body.direction = PipeBody.PipeDirection.LEFT;
        } else if (drivingDirection.equals("RIGHT")) {
            body.direction = PipeBody.PipeDirection.RIGHT;
        }
        body.setRange(range);
        // Set before startMove so that isStop can report the end of this trip.
        isMove = true;
        body.startMove(body.direction);
    }

    /**
     * judge whether the pipe is at the end of the path.
     */
    public boolean isStop() {
        // Both velocity components must be exactly zero, and the pipe must have been started.
        if (body.getVelocityX() == 0 && body.getVelocityY() == 0 && isMove)
            return true;
        return false;
    }

    /**
     * when the pipe is stop, the PipeSensor will be added.
     */
    private void addPipeSensor() {
        // The sensor is built from fixed properties at position (368, 180) with size (60, 26),
        // rather than from this pipe's map object.
        MapProperties properties = new MapProperties();
        properties.put("Dir", "DOWN");
        properties.put("PosTag", "p1");
        properties.put("To", "p1");
        properties.put("Type", "PipeSensor");
        properties.put("mapPath", "map/world4/level_chest.tmx");
        properties.put("Guide", "True");
        MapObject mapObject = new MapObject(new Vector2(368, 180), new Vector2(60, 26), properties);
        PipeSensor pipeSensor = new PipeSensor(mapObject);
        getStage().addActor(pipeSensor);
        PipeSymbol pipeSymbol = new PipeSymbol(pipeSensor);
        pipeSymbol.setPlay(true);
        getStage().addActor(pipeSymbol);
    }

    @Override
    public void act(float delta) {
        if (active) {
            screenRectangle.x = transformToScreen(body.getX() - body.getHalfWidth() * 0.5f);
            screenRectangle.y = transformToScreen(body.getY() - body.getHalfHeight() * 0.5f);

            //when the pipe is stop, add the PipeSensor.
            if (isStop()) {
                this.addPipeSensor();
                // Clearing isMove makes isStop false on later frames, so only one sensor and
                // symbol are added.
                isMove = false;
            }

            super.act(delta);
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (active) {
            super.draw(batch, parentAlpha);
            // The texture is stretched over the full screen rectangle.
            if (region != null) batch.draw(region, screenRectangle.x, screenRectangle.y,
                    screenRectangle.width, screenRectangle.height);
        }
    }

    public void reset() {
    }
}
