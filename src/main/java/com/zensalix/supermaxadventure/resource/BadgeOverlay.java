/*
 * Draws a base texture region at the group's position and, when showOverlay is set, a second
 * region centred on it. Nothing is drawn while baseRegion is null, and child actors are never
 * drawn because draw does not call the Group implementation.
 */
package com.zensalix.supermaxadventure.resource;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public final class BadgeOverlay extends Group {
    private TextureRegion baseRegion;
    private TextureRegion overlayRegion;
    int worldIndex;
    private boolean showOverlay;

    @Override
    public final void draw(com.badlogic.gdx.graphics.g2d.Batch gSBatch, float alpha) {
        if (baseRegion != null) {
            gSBatch.draw(baseRegion, getX(), getY());
            // Half sizes use integer division. A 64 by 64 base at (10, 10) with a 20 by 20 overlay
            // puts the overlay at (32, 32).
            if (showOverlay) {
                // Centre the overlay on the base region
                gSBatch.draw(overlayRegion, (baseRegion != null ? getX() + baseRegion.getRegionWidth() / 2 : getX()) - overlayRegion.getRegionWidth() / 2, (baseRegion != null ? getY() + baseRegion.getRegionHeight() / 2 : getY()) - overlayRegion.getRegionHeight() / 2);
            }
        }
    }
}
