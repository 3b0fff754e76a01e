package com.zensalix.supermaxadventure.actor;

import com.badlogic.gdx.graphics.g2d.b_2;
import com.badlogic.gdx.math.n;
import com.badlogic.gdx.utils.a_2;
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

    private a_2<n> bodyPosition;

    private int cactusArmIndex;
    private int cactusHeadIndex;
    /** 仙人掌关节数 */
    private int cactusJointNum;
    private CactusBody body;
    public Cactus(MapObject po) {
        super(po);
        /** 总高度/每段高度 */
        cactusJointNum = (int)(po.bounds.f / bodyHeight) + 1;
        cactusHeadIndex = cactusJointNum - 1;
        cactusArmIndex = cactusJointNum - 2;
        // 关节对应刚体
        body = WorldUtils.createCactus(
        		po.bounds.c, 
        		po.bounds.d, 
        		po.bounds.e, 
        		po.bounds.f);
        body.cactus = this;
        body.setBounds(
        		Float.parseFloat((String) po.properties.b("Left")), 
        		Float.parseFloat((String) po.properties.b("Right")));
        bodyPosition = new a_2<n>();
        for (int i = 0; i < cactusJointNum; i++) {
            bodyPosition.a(
                new n(
                transformToScreen(body.segmentPosition(i).d) - 20.0F,
                transformToScreen(body.segmentPosition(i).e) - bodyHeight * 0.5f));
        }
    }
    
    @Override
    public void act(float delta) {
        if (active) {
            for (int i = 0; i < cactusJointNum - 2; i++) {
                bodyPosition.a(i).d =
                    transformToScreen(body.segmentPosition(i).d) - bodyWidth * 0.5f;
                bodyPosition.a(i).e =
                    transformToScreen(body.segmentPosition(i).e) - bodyHeight *0.5f;
            }
            if (cactusArmIndex >= 0) {
                bodyPosition.a(cactusArmIndex).d =
                    transformToScreen(body.segmentPosition(cactusArmIndex).d) - armWidth * 0.5f;
                bodyPosition.a(cactusArmIndex).e =
                    transformToScreen(body.segmentPosition(cactusArmIndex).e) - armHeight * 0.5f;
            }
            if (cactusHeadIndex >= 0) {
                bodyPosition.a(cactusHeadIndex).d =
                    transformToScreen(body.segmentPosition(cactusHeadIndex).d) - headWidth * 0.5f;
                bodyPosition.a(cactusHeadIndex).e =
                    transformToScreen(body.segmentPosition(cactusHeadIndex).e) - headHeight * 0.5f;
            }
        }
    }
    
    @Override
    public void draw(b_2 batch, float parentAlpha) {
        if (active) {
            for (int i = 0; i < cactusJointNum - 2; i++) {
                batch.a(
                    NewAssetsManager.getInstance().getTextureRegion(TexturePath.cactusBallBody),
                    bodyPosition.a(i).d,
                    bodyPosition.a(i).e,
                    0,
                    0,
                    bodyWidth,
                    bodyHeight,
                    1,
                    1,
                    0);
            }
            if (cactusArmIndex >= 0)
			batch.a(
                NewAssetsManager.getInstance().getTextureRegion(TexturePath.cactusBallArm),
                bodyPosition.a(cactusArmIndex).d,
                bodyPosition.a(cactusArmIndex).e,
                0,
                0,
                armWidth,
                armHeight,
                1,
                1,
                0);
            if (cactusHeadIndex >= 0)
			batch.a(
                NewAssetsManager.getInstance().getTextureRegion(TexturePath.cactusBallHead),
                bodyPosition.a(cactusHeadIndex).d,
                bodyPosition.a(cactusHeadIndex).e,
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
