package com.zensalix.supermaxadventure.resource;

import com.badlogic.gdx.f.a.e;
import com.badlogic.gdx.graphics.g2d.n;

public final class BadgeOverlay extends e {
    private n baseRegion;
    private n overlayRegion;
    int unusedIndex;
    private boolean showOverlay;

    @Override
    public final void draw(com.badlogic.gdx.graphics.g2d.b_2 gSBatch, float alpha) {
        if (baseRegion != null) {
            gSBatch.a(baseRegion, getX(), getY());
            if (showOverlay) {
                // Centre the overlay on the base region
                gSBatch.a(overlayRegion, (baseRegion != null ? getX() + baseRegion.q / 2 : getX()) - overlayRegion.q / 2, (baseRegion != null ? getY() + baseRegion.r / 2 : getY()) - overlayRegion.r / 2);
            }
        }
    }
}
