/*
 * A StaticBrick whose beginContact and preSolve are overridden with empty bodies, so these two
 * contact callbacks do nothing for this platform.
 */
package com.zensalix.supermaxadventure.actor;

import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.zensalix.supermaxadventure.controller.MapObject;

/**
 * 普通跳板Actor类
 */
public class Bridge extends StaticBrick {
    public Bridge(MapObject po) {
        super(po);
    }
    
    @Override
    public void beginContact(Contact contact, Fixture me, Fixture other) {
    }
    
    @Override
    public void preSolve(Contact contact, Fixture me, Fixture other) {
    }
}
