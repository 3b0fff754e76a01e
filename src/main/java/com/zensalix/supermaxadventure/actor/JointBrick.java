/*
 * Shows a rotating cluster of bricks driven by a JointBrickBody: a central joint brick plus arms
 * of extra bricks to the left, down, right and up. The constructor reads arm lengths and rotation
 * settings from the map properties, then creates the body and one screen rectangle per brick. act
 * copies each brick's body offset into its rectangle and the body angle into the actor rotation,
 * and draw paints every rectangle turned by that angle.
 */
package com.zensalix.supermaxadventure.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;
import com.zensalix.supermaxadventure.behavior.JointBrickBody;
import com.zensalix.supermaxadventure.controller.MapObject;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;
import com.zensalix.supermaxadventure.resource.TexturePath;

public class JointBrick extends GameActor {
    private int totalBrickNum;
    private JointBrickBody body;
    private Array<Rectangle> bodyRectangles;

    /**
     * A missing count means no bricks in that direction; the values are parsed from strings, so a
     * non-numeric value throws NumberFormatException.
     */
    public JointBrick(MapObject mapObject){
        int left  = 0;
        int down  = 0;
        int right = 0;
        int up    = 0;
        if(mapObject.properties.containsKey("Left")){
            left = Integer.parseInt((String)mapObject.properties.get("Left"));
        }
        if(mapObject.properties.containsKey("Down")){
            down = Integer.parseInt((String)mapObject.properties.get("Down"));
        }
        if(mapObject.properties.containsKey("Right")){
            right = Integer.parseInt((String)mapObject.properties.get("Right"));
        }
        if(mapObject.properties.containsKey("Up")){
            up = Integer.parseInt((String)mapObject.properties.get("Up"));
        }
        body = WorldUtils.createJointBrick(mapObject.bounds.x,mapObject.bounds.y,mapObject.bounds.width,mapObject.bounds.height,left,down,right,up);
        body.brick = this;

        // Without map settings the body gets angle Float.MAX_VALUE, mode Loop, spin 0 and pause
        // time Float.MAX_VALUE.
        if(mapObject.properties.containsKey("RotationAngle")){
            body.angle = Float.parseFloat((String)mapObject.properties.get("RotationAngle"));
        }else{
            body.angle = Float.MAX_VALUE;
        }
        if(mapObject.properties.containsKey("RotationStyle")){
            body.setMode((String)mapObject.properties.get("RotationStyle"));
        }else{
            body.setMode("Loop");
        }
        if(mapObject.properties.containsKey("AngularVelocity")){
            body.setSpin(Float.parseFloat((String) mapObject.properties.get("AngularVelocity")));
        }else{
            body.setSpin(0);
        }
        if(mapObject.properties.containsKey("WaitTicks")){
            body.pauseTime = Float.parseFloat((String)mapObject.properties.get("WaitTicks"));
        }else{
            body.pauseTime = Float.MAX_VALUE;
        }

        screenRectangle.width = mapObject.bounds.width;
        screenRectangle.height = mapObject.bounds.height;

        // Centres the rectangle on the body's first offset, which belongs to the central brick.
        screenRectangle.x = transformToScreen(body.getOffset(0).x)-screenRectangle.width*0.5f;
        screenRectangle.y = transformToScreen(body.getOffset(0).y)-screenRectangle.height*0.5f;

        // The list order, centre first and then the left, down, right and up arms, must match the
        // index order of body.getOffset, because act pairs rectangle i with offset i. Entry 0 is
        // screenRectangle itself, so act moves both together.
        bodyRectangles = new Array<Rectangle>();
        bodyRectangles.add(screenRectangle);
        for(int i=0;i<left;i++){
            // Arm bricks start one tile apart from the map bounds; with Left=2, bounds x=100 and
            // width 32 they start at x=68 and x=36. act overwrites these with body positions.
            float x = mapObject.bounds.x-mapObject.bounds.width*(i+1);
            float y = mapObject.bounds.y;
            bodyRectangles.add(new Rectangle(x,y,mapObject.bounds.width,mapObject.bounds.height));
        }
        for(int i=0;i<down;i++){
            float x = mapObject.bounds.x;
            float y = mapObject.bounds.y-mapObject.bounds.height*(i+1);
            bodyRectangles.add(new Rectangle(x,y,mapObject.bounds.width,mapObject.bounds.height));
        }
        for(int i=0;i<right;i++){
            float x = mapObject.bounds.x+mapObject.bounds.width*(i+1);
            float y = mapObject.bounds.y;
            bodyRectangles.add(new Rectangle(x,y,mapObject.bounds.width,mapObject.bounds.height));
        }

        for(int i=0;i<up;i++){
            float x = mapObject.bounds.x;
            float y = mapObject.bounds.y+mapObject.bounds.height*(i+1);
            bodyRectangles.add(new Rectangle(x,y,mapObject.bounds.width,mapObject.bounds.height));
        }

        // Example: Left=2 and Up=1 give 4 bricks, the number of rectangles act updates.
        totalBrickNum = 1+ left+ down+ right+ up;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if(active){
            // Each brick turns about its own centre by the actor rotation, with the joint texture
            // for entry 0 and the plain brick texture for the rest.
            batch.draw(NewAssetsManager.getInstance().getTextureRegion(TexturePath.jointBrick)
                    ,bodyRectangles.get(0).x
                    ,bodyRectangles.get(0).y
                    ,bodyRectangles.get(0).width*0.5f
                    ,bodyRectangles.get(0).height*0.5f
                    ,bodyRectangles.get(0).width
                    ,bodyRectangles.get(0).height
                    ,1f
                    ,1f
                    ,getRotation());
            for(int i=1;i<bodyRectangles.size;i++){
                batch.draw(NewAssetsManager.getInstance().getTextureRegion(TexturePath.brick)
                        ,bodyRectangles.get(i).x
                        ,bodyRectangles.get(i).y
                        ,bodyRectangles.get(i).width*0.5f
                        ,bodyRectangles.get(i).height*0.5f
                        ,bodyRectangles.get(i).width
                        ,bodyRectangles.get(i).height
                        ,1f
                        ,1f
                        ,getRotation());
            }
            super.draw(batch, parentAlpha);
        }
    }

    @Override
    public void act(float delta) {
        if(active){
            for(int i=0;i<totalBrickNum;i++){
                // Converts each world offset to screen space and subtracts half the size, so the
                // rectangle is centred on the brick's body position.
                bodyRectangles.get(i).x = transformToScreen(body.getOffset(i).x)-bodyRectangles.get(i).width*0.5f;
                bodyRectangles.get(i).y = transformToScreen(body.getOffset(i).y)-bodyRectangles.get(i).height*0.5f;
            }
            // radians to degrees
            setRotation(body.getAngle()*MathUtils.radiansToDegrees);
        }
    }
}
