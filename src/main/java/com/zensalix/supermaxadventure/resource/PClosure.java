package com.zensalix.supermaxadventure.resource;

import com.badlogic.gdx.f.a.a_2;
import com.zensalix.supermaxadventure.data.SaveManager;

public final class PClosure extends a_2 {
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
        label.tintColor.L = 1;
        label.font.a(label.tintColor);
        SaveManager.getInstance().addLife(label.bonusAmount);
        if (counter != null) {
            counter.refreshLife();
        }
        label.clearActions();
        return false;
    }
}
