package com.zensalix.supermaxadventure.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.zensalix.supermaxadventure.controller.MapObject;

/**
 * Base class of the prop actors.
 */
public abstract class ItemActor extends GameActor {

    public Vector2 bodyInitPos;   //initialization position.
    public boolean contact = false;   //whether contact with the MaxHero; no longer drawn once set.


    /**
     * Once set, the next act calls destroy() and remove(), after the base update.
     */
    protected boolean removed = false;

    /**
     * This constructor skips the MapObject setup of GameActor.
     */
    public ItemActor() {
    }

    public ItemActor(MapObject object) {
        super(object);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // The removal is deferred to act, so it happens during the stage update instead of at the
        // moment the flag is set.
        if (removed) {
            destroy();
            remove();
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (!contact) {
            super.draw(batch, parentAlpha);
        }
    }

    /**
     * the item is eaten.
     */
    public abstract void eaten();

    /**
     * the item pops up from the prop box.
     */
    public abstract void pop();

    public abstract void reset();
}
