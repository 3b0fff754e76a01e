/*
 * A drawbridge actor built from a map object. It starts inactive, so act and draw do nothing until
 * active is set. The constructor asks WorldUtils for a physics body anchored at the top edge of
 * the object's bounds, on the side given by the "Direction" property. It then builds one rectangle
 * per body point. On each act, every rectangle is centred on its body point in screen coordinates,
 * and the actor's rotation follows the body's angle. draw lays out a joint, the middle pieces and
 * a head, all with that same rotation.
 */
package com.zensalix.supermaxadventure.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;
import com.zensalix.supermaxadventure.behavior.BasculeBridgeBody;
import com.zensalix.supermaxadventure.controller.MapObject;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;
import com.zensalix.supermaxadventure.resource.TexturePath;

/**
 * 吊桥Actor类
 */
public class BasculeBridge extends GameActor {
    // Bridge size
    private float tileNumber;
    /**
     * The bridge spans tileNumber object widths; with a width of 32 and tileNumber 8 it is 256
     * long.
     */
    private float bridgeLength;
    private float bridgeHeight;
    private BasculeBridgeBody body;
    private Array<Rectangle> bodyRectangles;
    
    public BasculeBridge(MapObject po) {
        super(po);
        active = false;
        /** 跳板体大小 */
        tileNumber = 8.0F;
        bridgeLength = po.bounds.width * tileNumber;
        bridgeHeight = 28.0F;
        // Only "Left" anchors the bridge at the top-left corner of the bounds; any other value, or
        // a missing property, anchors it at the top-right corner.
        String direction = (String)po.properties.get("Direction");
        if ("Left".equals(direction)) {
            body = WorldUtils.createBasculeBridge(
            		po.bounds.x,
            		po.bounds.y + po.bounds.height,
                    bridgeLength, bridgeHeight, direction);
        } else {
            body = WorldUtils.createBasculeBridge(
            		po.bounds.x + po.bounds.width,
            		po.bounds.y + po.bounds.height,
                    bridgeLength, bridgeHeight, direction);
        }
        // This back reference lets the physics body reach this actor.
        body.bridge = this;
        bodyRectangles = new Array<Rectangle>();
        // Rectangle 0 is the full-width joint, and the loop adds half-width pieces. Positions set
        // here are raw body points; act overwrites them with screen coordinates.
        bodyRectangles.add(new Rectangle(
            body.getPoint(0).x,
            body.getPoint(0).y,
            po.bounds.width,
            bridgeHeight));
        // With tileNumber 8 the loop runs (8 - 1) * 2 = 14 times, giving 15 rectangles. act later
        // reads body points 0 to 14, one per rectangle.
        for (int i = 0; i < (tileNumber - 1) * 2; i++) {
            bodyRectangles.add(new Rectangle(
                body.getPoint(i).x,
                body.getPoint(i).y,
                po.bounds.width * 0.5f,
                bridgeHeight));
        }
    }
    
    @Override
    public void act(float delta) {
        if (active) {
            super.act(delta);
            for (int i = 0; i < bodyRectangles.size; i++) {
                // Each rectangle is centred on its body point: the screen x of the point minus
                // half the rectangle's width, and likewise for y.
                bodyRectangles.get(i).x =
                    transformToScreen(body.getPoint(i).x) - bodyRectangles.get(i).width * 0.5f;
                bodyRectangles.get(i).y =
                    transformToScreen(body.getPoint(i).y) - bodyRectangles.get(i).height *0.5f;
            }
            // One angle, converted from radians to degrees, rotates every piece of the bridge, so
            // the pieces turn together as a rigid bar.
            setRotation(body.getAngle() * MathUtils.radiansToDegrees);
        }
    }
    
    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (active) {
            // The origin is the rectangle's centre, so each piece rotates about its own middle.
            batch.draw(
                NewAssetsManager.getInstance().getTextureRegion(TexturePath.basculeBridgeJoint),
                bodyRectangles.get(0).x,
                bodyRectangles.get(0).y,
                bodyRectangles.get(0).width * 0.5f,
                bodyRectangles.get(0).height * 0.5f,
                bodyRectangles.get(0).width,
                bodyRectangles.get(0).height,
                1,
                1,
                getRotation());
            // Indices 1 to size-2 use the middle texture; index 0 is the joint and the last index
            // is the head.
            for (int i = 1; i < bodyRectangles.size - 1; i++) {
                batch.draw(
                    NewAssetsManager.getInstance().getTextureRegion(TexturePath.basculeBridgeMid),
                    bodyRectangles.get(i).x,
                    bodyRectangles.get(i).y,
                    bodyRectangles.get(i).width * 0.5f,
                    bodyRectangles.get(i).height * 0.5f,
                    bodyRectangles.get(i).width,
                    bodyRectangles.get(i).height,
                    1,
                    1,
                    getRotation());
            }
            batch.draw(
                NewAssetsManager.getInstance().getTextureRegion(TexturePath.basculeBridgeHead),
                bodyRectangles.get(bodyRectangles.size - 1).x,
                bodyRectangles.get(bodyRectangles.size - 1).y,
                bodyRectangles.get(bodyRectangles.size - 1).width * 0.5f,
                bodyRectangles.get(bodyRectangles.size - 1).height * 0.5f,
                bodyRectangles.get(bodyRectangles.size - 1).width,
                bodyRectangles.get(bodyRectangles.size - 1).height,
                1,
                1,
                getRotation());
            super.draw(batch, parentAlpha);
        }
    }
}
