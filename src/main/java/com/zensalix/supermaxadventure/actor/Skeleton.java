package com.zensalix.supermaxadventure.actor;

import com.badlogic.gdx.graphics.g2d.b_2;
import com.badlogic.gdx.math.f;
import com.badlogic.gdx.math.n;
import com.badlogic.gdx.utils.a_2;
import com.zensalix.supermaxadventure.actor.projectile.Boomerang;
import com.zensalix.supermaxadventure.actor.projectile.Hammer;
import com.zensalix.supermaxadventure.actor.projectile.ProjectileActor;
import com.zensalix.supermaxadventure.behavior.SkeletonEnemy;
import com.zensalix.supermaxadventure.controller.MapObject;
import com.zensalix.supermaxadventure.resource.AnimationPath;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;

public class Skeleton extends Enemy {
    private float stateTime;

    private int MAX_WEAPON_NUM = 3;
    private static final float stoneMonsterWidth = 65.0f;
    private static final float stoneMonsterHeight = 45.0f;
    private static final float boomerangsMonsterWidth = 47.0f;
    private static final float boomerangsMonsterHeight = 45.0f;

    private long startMillis;
    private long deltaMillis;
    private long minDeltaMillis = 500;
    private long maxDeltaMillis = 1000;
    private boolean isThrowing;

    private SkeletonEnemy body;
    private String monsterType;
    private a_2<ProjectileActor> weaponsOnScreen;

    public Skeleton(MapObject object) {
        super(object);

        this.body = WorldUtils.createSkeleton(object.rectangle.c, object.rectangle.d, object.rectangle.e, object.rectangle.f);
        body.skeleton = this;
        weaponsOnScreen = new a_2<ProjectileActor>();

        if (object.properties.a("BulletSlots")) {
            MAX_WEAPON_NUM = Integer.parseInt((String) object.properties.b("BulletSlots"));
        }
        if (object.properties.a("minDeltaMillis")) {
            minDeltaMillis = Integer.parseInt((String) object.properties.b("minDeltaMillis"));
        }
        if (object.properties.a("maxDeltaMillis")) {
            maxDeltaMillis = Integer.parseInt((String) object.properties.b("maxDeltaMillis"));
        }
        if (!object.properties.a("canJump") || !"False".equals(object.properties.b("canJump"))) {
            body.setVulnerable(true);
        } else {
            body.setVulnerable(false);
        }

        String weaponType = (String) object.properties.b("Weapon");
        setWeaponType(weaponType);

        faceToLeft = true;
        stateTime = 0;
        isThrowing = false;
    }

    @Override
    public void act(float delta) {
        if (active) {
            stateTime += delta;

            screenRectangle.c = transformToScreen(body.getX()) - screenRectangle.e * 0.5f;
            screenRectangle.d = transformToScreen(body.getY()) - screenRectangle.f * 0.45f;

            long deltaTime = System.currentTimeMillis() - startMillis;
            if ((deltaTime > deltaMillis) && !(body.state == SkeletonEnemy.SkeletonState.ATTACKING) && !faceToDown) {
                ProjectileActor weapon = weaponsOnScreen.a(0);
                stateTime = 0;
                isThrowing = true;
                weaponsOnScreen.b(0);
                weapon.spawn();
                weapon.updateMotion();
                getStage().addActor(weapon);
                startMillis = System.currentTimeMillis();
                if (weaponsOnScreen.b > 0) {
                    deltaMillis = f.a(minDeltaMillis, maxDeltaMillis);
                } else {
                    deltaMillis = Long.MAX_VALUE;
                }
            }
        }
    }

    @Override
    public void draw(b_2 batch, float parentAlpha) {
        if (active) {
            if ("Hammer".equals(monsterType)) {
                if (!isThrowing) {
                    this.region = NewAssetsManager.getInstance().getAnimation(AnimationPath.stoneMonsterWalk).a(stateTime);
                } else {
                    this.region = NewAssetsManager.getInstance().getAnimation(AnimationPath.stoneMonsterThrow).a(stateTime);
                    if (NewAssetsManager.getInstance().getAnimation(AnimationPath.stoneMonsterThrow).b(stateTime)) {
                        isThrowing = false;
                    }
                }
            } else {
                if (!isThrowing) {
                    this.region = NewAssetsManager.getInstance().getAnimation(AnimationPath.boomerangsMonsterWalk).a(stateTime);
                } else {
                    this.region = NewAssetsManager.getInstance().getAnimation(AnimationPath.boomerangsMonsterThrow).a(stateTime);
                    if (NewAssetsManager.getInstance().getAnimation(AnimationPath.boomerangsMonsterThrow).b(stateTime)) {
                        isThrowing = false;
                    }
                }
            }
            super.draw(batch, parentAlpha);
        }
    }

    public void recycleObject(ProjectileActor object) {
        if (weaponsOnScreen.b == 0) {
            startMillis = System.currentTimeMillis();
            deltaMillis = f.a(minDeltaMillis, maxDeltaMillis);
        }
        weaponsOnScreen.a(object);
    }

    public void setWeaponType(String weaponType) {
        if ("Hammer".equals(weaponType)) {
            for (int i = 0; i < MAX_WEAPON_NUM; i++) {
                Hammer weapon = new Hammer();
                weapon.owner = this;
                weaponsOnScreen.a(weapon);
            }
            body.resetInterval();
            screenRectangle.e = stoneMonsterWidth;
            screenRectangle.f = stoneMonsterHeight;
        } else if ("Boomerangs".equals(weaponType)) {
            for (int i = 0; i < MAX_WEAPON_NUM; i++) {
                Boomerang weapon = new Boomerang();
                weapon.owner = this;
                weaponsOnScreen.a(weapon);
            }
            body.resetInterval();
            screenRectangle.e = boomerangsMonsterWidth;
            screenRectangle.f = boomerangsMonsterHeight;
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
    public void setMovementSpeed(n speed) {
    }

    public SkeletonEnemy getBody() {
        return body;
    }

    public boolean isAttacking() {
        return weaponsOnScreen.b < MAX_WEAPON_NUM;
    }

    public int weaponOnScreen() {
        return weaponsOnScreen.b;
    }
}
