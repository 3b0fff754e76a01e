/*
 * Image that shows a level badge centred on its LevelInfo map point, with the level order number
 * printed over it in the level font.
 */
package com.zensalix.supermaxadventure.resource;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Align;

public final class LevelBadge extends com.badlogic.gdx.scenes.scene2d.ui.Image {
    LevelInfo levelInfo;
    private String name;
    private BitmapFont font;

    public LevelBadge(TextureRegion badge, LevelInfo levelInfo, String name) {
        super(badge);

        setName(name);

        this.levelInfo = levelInfo;

        float width = badge.getRegionWidth(), height = badge.getRegionHeight();
        // Subtracting half the size centres the badge on the node. A 50 by 40 region at (200, 300)
        // gets bounds starting at (175, 280).
        setBounds(levelInfo.x - (width / 2), levelInfo.y - (height / 2), width, height);
        this.name = name;
        setOrigin(Align.center);
        font = NewAssetsManager.getInstance().getFont(FontPath.levelFont);
    }

    @Override
    public final void draw(com.badlogic.gdx.graphics.g2d.Batch gSBatch, float alpha) {
        super.draw(gSBatch, alpha);
        // Two-digit orders start 4 pixels further left than single digits, so the number stays
        // roughly centred on the badge.
        if (levelInfo.levelOrder >= 10) {
            font.draw(gSBatch, levelInfo.levelOrder + "", getX()+20, getY()+25);
        } else {
            font.draw(gSBatch, levelInfo.levelOrder + "", getX()+24, getY()+25);
        }
    }
}
