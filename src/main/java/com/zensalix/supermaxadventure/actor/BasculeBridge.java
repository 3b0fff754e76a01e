package com.zensalix.supermaxadventure.actor;

import com.badlogic.gdx.graphics.g2d.b_2;
import com.badlogic.gdx.math.m;
import com.badlogic.gdx.utils.a_2;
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
    private float bridgeLength;
    private float bridgeHeight;
    private BasculeBridgeBody body;
    private a_2<m> bodyRectangles;
    
    public BasculeBridge(MapObject po) {
        super(po);
        active = false;
        /** 跳板体大小 */
        tileNumber = 8.0F;
        bridgeLength = po.bounds.e * tileNumber;
        bridgeHeight = 28.0F;
        String direction = (String)po.properties.b("Direction");
        if ("Left".equals(direction)) {
            body = WorldUtils.createBasculeBridge(
            		po.bounds.c,
            		po.bounds.d + po.bounds.f,
                    bridgeLength, bridgeHeight, direction);
        } else {
            body = WorldUtils.createBasculeBridge(
            		po.bounds.c + po.bounds.e,
            		po.bounds.d + po.bounds.f,
                    bridgeLength, bridgeHeight, direction);
        }
        body.bridge = this;
        bodyRectangles = new a_2<m>();
        bodyRectangles.a(new m(
            body.getPoint(0).d,
            body.getPoint(0).e,
            po.bounds.e,
            bridgeHeight));
        for (int i = 0; i < (tileNumber - 1) * 2; i++) {
            bodyRectangles.a(new m(
                body.getPoint(i).d,
                body.getPoint(i).e,
                po.bounds.e * 0.5f,
                bridgeHeight));
        }
    }
    
    @Override
    public void act(float delta) {
        if (active) {
            super.act(delta);
            for (int i = 0; i < bodyRectangles.b; i++) {
                bodyRectangles.a(i).c =
                    transformToScreen(body.getPoint(i).d) - bodyRectangles.a(i).e * 0.5f;
                bodyRectangles.a(i).d =
                    transformToScreen(body.getPoint(i).e) - bodyRectangles.a(i).f *0.5f;
            }
            setRotation(body.getAngle() * 57.295776f);
        }
    }
    
    @Override
    public void draw(b_2 batch, float parentAlpha) {
        if (active) {
            batch.a(
                NewAssetsManager.getInstance().getTextureRegion(TexturePath.basculeBridgeJoint),
                bodyRectangles.a(0).c,
                bodyRectangles.a(0).d,
                bodyRectangles.a(0).e * 0.5f,
                bodyRectangles.a(0).f * 0.5f,
                bodyRectangles.a(0).e,
                bodyRectangles.a(0).f,
                1,
                1,
                getRotation());
            for (int i = 1; i < bodyRectangles.b - 1; i++) {
                batch.a(
                    NewAssetsManager.getInstance().getTextureRegion(TexturePath.basculeBridgeMid),
                    bodyRectangles.a(i).c,
                    bodyRectangles.a(i).d,
                    bodyRectangles.a(i).e * 0.5f,
                    bodyRectangles.a(i).f * 0.5f,
                    bodyRectangles.a(i).e,
                    bodyRectangles.a(i).f,
                    1,
                    1,
                    getRotation());
            }
            batch.a(
                NewAssetsManager.getInstance().getTextureRegion(TexturePath.basculeBridgeHead),
                bodyRectangles.a(bodyRectangles.b - 1).c,
                bodyRectangles.a(bodyRectangles.b - 1).d,
                bodyRectangles.a(bodyRectangles.b - 1).e * 0.5f,
                bodyRectangles.a(bodyRectangles.b - 1).f * 0.5f,
                bodyRectangles.a(bodyRectangles.b - 1).e,
                bodyRectangles.a(bodyRectangles.b - 1).f,
                1,
                1,
                getRotation());
            super.draw(batch, parentAlpha);
        }
    }
}
