/*
 * A segmented cactus actor. The number of segments comes from the map object's height, and the
 * physics body comes from WorldUtils, with limits taken from the "Left" and "Right" properties. On
 * each active act, every segment's screen position is recomputed from the body's segment
 * positions. Plain segments are offset by the body size, the second-to-last segment by the arm
 * size and the last by the head size. draw paints the segments in that same order.
 */
package com.zensalix.supermaxadventure.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.zensalix.supermaxadventure.behavior.CactusBody;
import com.zensalix.supermaxadventure.controller.MapObject;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;
import com.zensalix.supermaxadventure.resource.TexturePath;

/**
 * 仙人掌Actor类
 */
public class Cactus extends GameActor {
    private static final float bodyWidth = 40.0F;
    /** 仙人掌段高度 */
    private static final float bodyHeight = 33.0F;
    private static final float armWidth = 60.0F;
    private static final float armHeight =33.0F;
    private static final float headWidth = 40.0F;
    private static final float headHeight = 38.0F;

    private Array<Vector2> bodyPosition;

    private int cactusArmIndex;
    private int cactusHeadIndex;
    /** 仙人掌关节数 */
    private int cactusJointNum;
    private CactusBody body;
    public Cactus(MapObject po) {
        super(po);
        /** 总高度/每段高度 */
        cactusJointNum = (int)(po.bounds.height / bodyHeight) + 1;
        cactusHeadIndex = cactusJointNum - 1;
        cactusArmIndex = cactusJointNum - 2;
        // 关节对应刚体
        body = WorldUtils.createCactus(
        		po.bounds.x, 
        		po.bounds.y, 
        		po.bounds.width, 
        		po.bounds.height);
        body.cactus = this;
        // Both properties must be numeric strings: Float.parseFloat throws NumberFormatException
        // on other text and NullPointerException when a property is missing.
        body.setBounds(
        		Float.parseFloat((String) po.properties.get("Left")), 
        		Float.parseFloat((String) po.properties.get("Right")));
        bodyPosition = new Array<Vector2>();
        for (int i = 0; i < cactusJointNum; i++) {
            // The first positions use one offset for every segment (half of bodyWidth and half of
            // bodyHeight); act replaces them with offsets that suit each piece.
            bodyPosition.add(
                new Vector2(
                transformToScreen(body.segmentPosition(i).x) - 20.0F,
                transformToScreen(body.segmentPosition(i).y) - bodyHeight * 0.5f));
        }
    }
    
    @Override
    public void act(float delta) {
        if (active) {
            // Only the plain segments are placed here; the arm and head below use their own widths
            // and heights so each texture stays centred on its segment.
            for (int i = 0; i < cactusJointNum - 2; i++) {
                bodyPosition.get(i).x =
                    transformToScreen(body.segmentPosition(i).x) - bodyWidth * 0.5f;
                bodyPosition.get(i).y =
                    transformToScreen(body.segmentPosition(i).y) - bodyHeight *0.5f;
            }
            // This guard skips the arm when there is only one joint.
            if (cactusArmIndex >= 0) {
                bodyPosition.get(cactusArmIndex).x =
                    transformToScreen(body.segmentPosition(cactusArmIndex).x) - armWidth * 0.5f;
                bodyPosition.get(cactusArmIndex).y =
                    transformToScreen(body.segmentPosition(cactusArmIndex).y) - armHeight * 0.5f;
            }
            if (cactusHeadIndex >= 0) {
                bodyPosition.get(cactusHeadIndex).x =
                    transformToScreen(body.segmentPosition(cactusHeadIndex).x) - headWidth * 0.5f;
                bodyPosition.get(cactusHeadIndex).y =
                    transformToScreen(body.segmentPosition(cactusHeadIndex).y) - headHeight * 0.5f;
            }
        }
    }
    
    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (active) {
            for (int i = 0; i < cactusJointNum - 2; i++) {
                // The origin is 0,0 with a rotation of 0, so each piece is drawn unrotated from
                // its stored lower-left corner.
                batch.draw(
                    NewAssetsManager.getInstance().getTextureRegion(TexturePath.cactusBallBody),
                    bodyPosition.get(i).x,
                    bodyPosition.get(i).y,
                    0,
                    0,
                    bodyWidth,
                    bodyHeight,
                    1,
                    1,
                    0);
            }
            if (cactusArmIndex >= 0)
			batch.draw(
                NewAssetsManager.getInstance().getTextureRegion(TexturePath.cactusBallArm),
                bodyPosition.get(cactusArmIndex).x,
                bodyPosition.get(cactusArmIndex).y,
                0,
                0,
                armWidth,
                armHeight,
                1,
                1,
                0);
            if (cactusHeadIndex >= 0)
			batch.draw(
                NewAssetsManager.getInstance().getTextureRegion(TexturePath.cactusBallHead),
                bodyPosition.get(cactusHeadIndex).x,
                bodyPosition.get(cactusHeadIndex).y,
                0,
                0,
                headWidth,
                headHeight,
                1,
                1,
                0);
            super.draw(batch, parentAlpha);
        }
    }
}
