/*
 * Holds one touch between the player and a terrain fixture, filled in by ContactTracker with its
 * kind bits, normal and extreme contact points. Its helpers read the touched body's type and
 * horizontal speed, so fixture must be set before either is called.
 */
package com.zensalix.supermaxadventure.behavior;

import com.badlogic.gdx.physics.box2d.Fixture;

public final class SurfaceContact {

    /**
     * 地面的分类标识。
     */
    public int kind = 4;

    /**
     * 最左侧的接触点。
     */
    public com.badlogic.gdx.math.Vector2 leftPoint;

    /**
     * 最右侧的接触点。
     */
    public com.badlogic.gdx.math.Vector2 rightPoint;

    /**
     * 地面的法线。
     */
    public com.badlogic.gdx.math.Vector2 normal;

    /**
     * 标识角色是否是 contact 中的第一个 fixture
     */
    public boolean fromFirstFixture = true;

    /**
     * 引起此次地面接触的 fixture
     */
    public Fixture fixture = null;

    /**
     * 检查地面是否是静止的。
     */
    public boolean isStatic() {
        return fixture.getBody().getType() == com.badlogic.gdx.physics.box2d.BodyDef.BodyType.StaticBody;
    }

    /**
     * 获取地面移动的速度。
     */
    public float getSpeed() {
        // Owners named "paddle" must be PaddleBody, and they report their own velocity field, as
        // does a MovingPlatform2 owner. Any other body falls back to its Box2D linear velocity.
        if (fixture.getBody().getUserData() != null) {
            UserData fixtureUserData = (UserData) fixture.getBody().getUserData();

            if ("paddle".equals(fixtureUserData.name)) {
                return ((PaddleBody) fixtureUserData.owner).velocity.x;
            } else if (fixtureUserData.owner instanceof MovingPlatform2) {
                return ((MovingPlatform2) fixtureUserData.owner).velocity.x;
            } else {
                return fixture.getBody().getLinearVelocity().x;
            }
        }

        return fixture.getBody().getLinearVelocity().x;
    }
}
