/*
 * Moves a kinematic sensor box back and forth between two x limits at 4 units per second. When it
 * crosses a limit, update snaps it onto that limit, stops it, and waits a random 20 to 40 update
 * calls before sending it back the other way. Its velocity is saved on reset and restored when it
 * is activated again.
 */
package com.zensalix.supermaxadventure.behavior;

import com.badlogic.gdx.physics.box2d.PolygonShape;

/**
 * 巡逻平台，沿固定位置左右移动的平台。
 */
public final class PatrolPlatform extends BaseBody {

    /**
     * 左侧限制。
     */
    private float leftLimit;

    /**
     * 右侧限制。
     */
    private float rightLimit;

    /**
     * 停止等待的计时。
     */
    private float waitTimer;

    /**
     * 停止的时长。
     */
    private float waitDuration = 0.0f;

    public PatrolPlatform(GameWorld world, float x, float y, float width, float height) {
        super(world, x, y, width, height);
    }

    @Override
    protected void init(float x, float y, float width, float height) {
        com.badlogic.gdx.physics.box2d.BodyDef pedalDef = new com.badlogic.gdx.physics.box2d.BodyDef();
        pedalDef.type = com.badlogic.gdx.physics.box2d.BodyDef.BodyType.KinematicBody;
        pedalDef.position.set(x, y);
        pedalDef.angle = 0;

        PolygonShape pedalShape = new PolygonShape();
        pedalShape.setAsBox(width * 0.5f, 0.5f * height);

        com.badlogic.gdx.physics.box2d.FixtureDef pedalDefFixture = new com.badlogic.gdx.physics.box2d.FixtureDef();
        pedalDefFixture.isSensor = true;
        pedalDefFixture.shape = pedalShape;
        pedalDefFixture.density = 1.0f;
        pedalDefFixture.friction = 0.0f;

        body = world.world.createBody(pedalDef);
        body.createFixture(pedalDefFixture);
        pedalShape.dispose();

        body.setFixedRotation(true);
        // Starts moving right. waitDuration stays 0 and is not consulted until the first stop.
        body.setLinearVelocity(4, 0);

        // The default span is 4 units centred on the start x; setLimits replaces it.
        leftLimit = x - 2.0f;
        rightLimit = x + 2.0f;
    }

    @Override
    public void update() {
        if (body.getPosition().x < leftLimit) {
            // Snapping exactly onto the limit lets the equality tests further down match while the
            // platform waits.
            body.setTransform(leftLimit, body.getPosition().y, body.getAngle());
            body.setLinearVelocity(0, 0);
            // waitTimer grows by 1 per update, so the wait is measured in calls, not seconds.
            waitDuration = com.badlogic.gdx.math.MathUtils.random(20.0f, 40.0f);
            waitTimer = 0;
        } else if (body.getPosition().x > rightLimit) {
            body.setTransform(rightLimit, body.getPosition().y, body.getAngle());
            body.setLinearVelocity(0, 0);
            waitDuration = com.badlogic.gdx.math.MathUtils.random(20.0f, 40.0f);
            waitTimer = 0;
        } else if (body.getLinearVelocity().x == 0) {
            waitTimer += 1.0f;
            if (waitTimer > waitDuration) {
                // Exact float comparison works because the position was set by setTransform and
                // the body does not move while stopped.
                if (body.getPosition().x == leftLimit) {
                    body.setLinearVelocity(4, 0);
                } else if (body.getPosition().x == rightLimit) {
                    body.setLinearVelocity(-4, 0);
                }
            }
        }
    }

    /**
     * 设定移动的左右限制。
     */
    public void setLimits(float left, float right) {
        // Each limit is pulled inward by halfSize.x * 0.5. For example, left 0, right 10 and
        // halfSize.x 1 give limits 0.5 and 9.5.
        leftLimit = left + halfSize.x * 0.5f;
        rightLimit = right - halfSize.x * 0.5f;
    }

    @Override
    public void reset() {
        // The current velocity is captured before super.reset runs.
        savedVelocity.set(body.getLinearVelocity());
        super.reset();
    }

    @Override
    public void onActivate() {
        super.onActivate();
        // The saved velocity is reapplied after the base activation.
        body.setLinearVelocity(savedVelocity);
    }
}
