package com.zensalix.supermaxadventure.resource;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.zensalix.supermaxadventure.data.SaveManager;

/**
 * Action that, on its first act, moves the label back off screen at full alpha, adds the label's
 * bonus to the saved life and clears the label's actions, which also removes this action.
 */
public final class PClosure extends Action {
    final StaminaGainLabel label;
    final LifeCounter counter;

    public PClosure(StaminaGainLabel label) {
        super();
        this.label = label;
        counter = null;
    }

    @Override
    public final boolean act(float delta) {
        label.setPosition(-100, 0);
        // tintColor is assigned in the label's draw, so the label must have drawn once before this
        // runs.
        label.tintColor.a = 1;
        label.font.setColor(label.tintColor);
        SaveManager.getInstance().addLife(label.bonusAmount);
        if (counter != null) {
            counter.refreshLife();
        }
        label.clearActions();
        return false;
    }
}
