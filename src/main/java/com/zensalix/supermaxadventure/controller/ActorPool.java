/*
 * Keeps one shared queue of thrown axes. recycle switches an axe to its hit state, with a hit box
 * centred on its body, and takes it out of the queue; discard takes it out and removes it. Both do
 * nothing while the queue is empty.
 */
package com.zensalix.supermaxadventure.controller;

import com.badlogic.gdx.math.Rectangle;
import com.zensalix.supermaxadventure.actor.projectile.FlyAxe;

import java.util.LinkedList;
import java.util.Queue;

/**
 * 飞斧的回收管理
 */
public final class ActorPool {

    private static ActorPool instance;

    int capacity = 2;
    float maxSpeed = 15;
    private float scale = 1.0f;
    float limit = 200;
    Queue<FlyAxe> pool = new LinkedList<FlyAxe>();
    boolean locked = false;
    long lastThrowTime = System.currentTimeMillis();

    public static ActorPool getInstance() {
        if (instance == null) {
            instance = new ActorPool();
        }
        return instance;
    }

    public final synchronized void recycle(FlyAxe flyAxe) {
        if(pool.size() > 0)
        {
            pool.remove(flyAxe);
            flyAxe.state = FlyAxe.FlyAxeState.HIT;
            flyAxe.animationTime = 0;
            flyAxe.hitRect = new Rectangle();
            flyAxe.hitRect.width=50.4f;
        	flyAxe.hitRect.height=41.600002f;
            // Centres the fixed-size box on the body position converted to screen units, so width
            // and height must be set before these two lines.
            flyAxe.hitRect.x = flyAxe.transformToScreen(flyAxe.body.getX()) - flyAxe.hitRect.width * 0.5f;
            flyAxe.hitRect.y = flyAxe.transformToScreen(flyAxe.body.getY()) - flyAxe.hitRect.height * 0.5f;

        }

    }

    public final synchronized void discard(FlyAxe flyAxe) {
        if(pool.size() > 0)
        {
            pool.remove(flyAxe);
            flyAxe.remove();

        }
    }
}
