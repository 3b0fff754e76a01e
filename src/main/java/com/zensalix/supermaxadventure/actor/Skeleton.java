/*
 * Runs a map-placed enemy that throws pooled hammers or boomerangs on a random timer and picks
 * walk or throw frames. The constructor reads map properties for slot count and delay bounds, then
 * fills weaponsOnScreen with that many projectiles owned by this enemy. Each act() checks the
 * timer and, once it has expired, takes the first pooled projectile, spawns it onto the stage and
 * rolls the next delay, or parks the timer at Long.MAX_VALUE when the pool is empty. recycleObject
 * puts a projectile back and restarts a parked timer, and draw() clears isThrowing once the throw
 * animation ends.
 */
package com.zensalix.supermaxadventure.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.zensalix.supermaxadventure.actor.projectile.Boomerang;
import com.zensalix.supermaxadventure.actor.projectile.Hammer;
import com.zensalix.supermaxadventure.actor.projectile.ProjectileActor;
import com.zensalix.supermaxadventure.behavior.SkeletonEnemy;
import com.zensalix.supermaxadventure.controller.MapObject;
import com.zensalix.supermaxadventure.resource.AnimationPath;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;

public class Skeleton extends Enemy {
    /**
     * Seconds since the last throw began, reset to 0 on each throw; used to pick animation key
     * frames.
     */
    private float stateTime;

    /**
     * Pool size, default 3; the BulletSlots property replaces it before setWeaponType builds the
     * projectiles.
     */
    private int maxWeaponNum = 3;
    /**
     * Screen rectangle sizes per weapon type, applied in setWeaponType.
     */
    private static final float stoneMonsterWidth = 65.0f;
    private static final float stoneMonsterHeight = 45.0f;
    private static final float boomerangsMonsterWidth = 47.0f;
    private static final float boomerangsMonsterHeight = 45.0f;

    /**
     * Wall-clock throw timer: a throw fires once now minus startMillis exceeds deltaMillis. Both
     * start at 0, so the first active act() can throw at once, and Long.MAX_VALUE holds the timer
     * until recycleObject restarts it.
     */
    private long startMillis;
    private long deltaMillis;
    /**
     * Bounds in milliseconds for the random delay between throws.
     */
    private long minDeltaMillis = 500;
    private long maxDeltaMillis = 1000;
    /**
     * Set when a projectile is released; draw() clears it after the throw animation finishes.
     */
    private boolean isThrowing;

    private SkeletonEnemy body;
    private String monsterType;
    /**
     * Projectiles ready to throw: a thrown one leaves this array and comes back through
     * recycleObject.
     */
    private Array<ProjectileActor> weaponsOnScreen;

    public Skeleton(MapObject object) {
        super(object);

        this.body = WorldUtils.createSkeleton(object.bounds.x, object.bounds.y, object.bounds.width, object.bounds.height);
        body.skeleton = this;
        weaponsOnScreen = new Array<ProjectileActor>();

        // Property values are parsed as strings, so a non-numeric value throws
        // NumberFormatException here.
        if (object.properties.containsKey("BulletSlots")) {
            maxWeaponNum = Integer.parseInt((String) object.properties.get("BulletSlots"));
        }
        if (object.properties.containsKey("minDeltaMillis")) {
            minDeltaMillis = Integer.parseInt((String) object.properties.get("minDeltaMillis"));
        }
        if (object.properties.containsKey("maxDeltaMillis")) {
            maxDeltaMillis = Integer.parseInt((String) object.properties.get("maxDeltaMillis"));
        }
        // Vulnerable unless canJump is exactly "False"; a missing key or any other value, such as
        // "false", leaves it vulnerable.
        if (!object.properties.containsKey("canJump") || !"False".equals(object.properties.get("canJump"))) {
            body.setVulnerable(true);
        } else {
            body.setVulnerable(false);
        }

        // Runs after BulletSlots is read because setWeaponType creates maxWeaponNum projectiles.
        String weaponType = (String) object.properties.get("Weapon");
        setWeaponType(weaponType);

        faceToLeft = true;
        stateTime = 0;
        isThrowing = false;
    }

    @Override
    public void act(float delta) {
        if (active) {
            stateTime += delta;

            // Centers the rectangle on the body horizontally and puts the body point 45% of the
            // height above the rectangle's bottom.
            screenRectangle.x = transformToScreen(body.getX()) - screenRectangle.width * 0.5f;
            screenRectangle.y = transformToScreen(body.getY()) - screenRectangle.height * 0.45f;

            long deltaTime = System.currentTimeMillis() - startMillis;
            // A throw also waits while the body is ATTACKING or the enemy faces down, even if the
            // delay has passed.
            if ((deltaTime > deltaMillis) && !(body.state == SkeletonEnemy.SkeletonState.ATTACKING) && !faceToDown) {
                ProjectileActor weapon = weaponsOnScreen.get(0);
                stateTime = 0;
                isThrowing = true;
                weaponsOnScreen.removeIndex(0);
                weapon.spawn();
                weapon.updateMotion();
                getStage().addActor(weapon);
                // With the defaults, the next delay is a random value from 500 to 1000 ms while
                // projectiles remain.
                startMillis = System.currentTimeMillis();
                if (weaponsOnScreen.size > 0) {
                    deltaMillis = MathUtils.random(minDeltaMillis, maxDeltaMillis);
                } else {
                    deltaMillis = Long.MAX_VALUE;
                }
            }
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (active) {
            // Only "Hammer" selects the stone monster frames; any other type, null included, uses
            // the boomerang frames.
            if ("Hammer".equals(monsterType)) {
                if (!isThrowing) {
                    this.region = NewAssetsManager.getInstance().getAnimation(AnimationPath.stoneMonsterWalk).getKeyFrame(stateTime);
                } else {
                    this.region = NewAssetsManager.getInstance().getAnimation(AnimationPath.stoneMonsterThrow).getKeyFrame(stateTime);
                    // Once stateTime passes the throw animation's end, the next draw goes back to
                    // walking frames.
                    if (NewAssetsManager.getInstance().getAnimation(AnimationPath.stoneMonsterThrow).isAnimationFinished(stateTime)) {
                        isThrowing = false;
                    }
                }
            } else {
                if (!isThrowing) {
                    this.region = NewAssetsManager.getInstance().getAnimation(AnimationPath.boomerangsMonsterWalk).getKeyFrame(stateTime);
                } else {
                    this.region = NewAssetsManager.getInstance().getAnimation(AnimationPath.boomerangsMonsterThrow).getKeyFrame(stateTime);
                    if (NewAssetsManager.getInstance().getAnimation(AnimationPath.boomerangsMonsterThrow).isAnimationFinished(stateTime)) {
                        isThrowing = false;
                    }
                }
            }
            super.draw(batch, parentAlpha);
        }
    }

    public void recycleObject(ProjectileActor object) {
        // Restarts only when the pool was empty, since act() parked the timer then; otherwise the
        // running delay is kept.
        if (weaponsOnScreen.size == 0) {
            startMillis = System.currentTimeMillis();
            deltaMillis = MathUtils.random(minDeltaMillis, maxDeltaMillis);
        }
        weaponsOnScreen.add(object);
    }

    /**
     * Hammer or Boomerangs adds maxWeaponNum projectiles and sizes the rectangle; any other value
     * adds none but is still stored as monsterType.
     */
    public void setWeaponType(String weaponType) {
        if ("Hammer".equals(weaponType)) {
            for (int i = 0; i < maxWeaponNum; i++) {
                Hammer weapon = new Hammer();
                weapon.owner = this;
                weaponsOnScreen.add(weapon);
            }
            body.resetInterval();
            screenRectangle.width = stoneMonsterWidth;
            screenRectangle.height = stoneMonsterHeight;
        } else if ("Boomerangs".equals(weaponType)) {
            for (int i = 0; i < maxWeaponNum; i++) {
                Boomerang weapon = new Boomerang();
                weapon.owner = this;
                weaponsOnScreen.add(weapon);
            }
            body.resetInterval();
            screenRectangle.width = boomerangsMonsterWidth;
            screenRectangle.height = boomerangsMonsterHeight;
        }
        monsterType = weaponType;
    }

    @Override
    public void reset() {
    }

    public float getXVelocity() {
        return this.body.getVelocityX();
    }

    public float getYVelocity() {
        return this.body.getVelocityY();
    }

    @Override
    public void setMovementSpeed(Vector2 speed) {
    }

    public SkeletonEnemy getBody() {
        return body;
    }

    /**
     * True while at least one projectile is out of the pool, e.g. 2 left of 3.
     */
    public boolean isAttacking() {
        return weaponsOnScreen.size < maxWeaponNum;
    }

    /**
     * Returns how many projectiles are still pooled, not how many have been thrown.
     */
    public int weaponOnScreen() {
        return weaponsOnScreen.size;
    }
}
