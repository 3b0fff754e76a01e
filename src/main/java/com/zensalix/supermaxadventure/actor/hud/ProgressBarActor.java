/*
 * Shows the player's horizontal progress through the level as a filling bar with a sliding icon.
 * act reads the player's x and the level width from the MaxController singleton each frame and
 * stores their ratio in progress. draw then uses progress to crop the bar and to place the icon.
 * All positions are fixed screen coordinates set in the constructor, so the actor's own position
 * and size are ignored.
 */
package com.zensalix.supermaxadventure.actor.hud;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zensalix.supermaxadventure.controller.MaxController;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;
import com.zensalix.supermaxadventure.resource.TexturePath;

public final class ProgressBarActor extends Actor {

    private TextureRegion progressIconRegion;
    private TextureRegion progressBarRegion;
    private TextureRegion progressFrameRegion;
    private TextureRegion progressSprite;
    private Rectangle iconRect;
    private Rectangle frameRect;
    private Rectangle barRect;
    private MaxController game;
    public float progress;
    
    public ProgressBarActor() {
        this.progressIconRegion = NewAssetsManager.getInstance().getTextureRegion(TexturePath.progressIcon);
        this.progressBarRegion = NewAssetsManager.getInstance().getTextureRegion(TexturePath.progressBar);
        this.progressFrameRegion = NewAssetsManager.getInstance().getTextureRegion(TexturePath.progressFrame);
        this.progressSprite = new TextureRegion();
        // The icon and frame share the origin (255, 435); the bar is inset by (8, 6) inside the
        // frame.
        this.iconRect = new Rectangle(255.0f, 435.0f, this.progressIconRegion.getRegionWidth(), this.progressIconRegion.getRegionHeight());
        this.frameRect = new Rectangle(255.0f, 435.0f, this.progressFrameRegion.getRegionWidth(), this.progressFrameRegion.getRegionHeight());
        this.barRect = new Rectangle(263.0f, 441.0f, this.progressBarRegion.getRegionWidth(), this.progressBarRegion.getRegionHeight());
        // The controller singleton is cached here, so it must exist before this actor is built.
        this.game = MaxController.getInstance();
        this.progress = 0.0f;
    }
    
    @Override
    public final void act(float delta) {
        super.act(delta);
        // Not clamped: a player at x 600 in a level 2400 wide gives 0.25, and past the level's end
        // the value exceeds 1. This is float division, so a zero levelWidth yields infinity or NaN
        // rather than an exception.
        this.progress = this.game.player.getX() / this.game.levelWidth;
        // The icon's x is measured from the frame's x, not the bar's: with progress 0.25 and a bar
        // 200 wide, the icon sits at 255 + 50 = 305.
        this.iconRect.x = this.progress * this.barRect.width + this.frameRect.x;
    }
    
    @Override
    public final void draw(com.badlogic.gdx.graphics.g2d.Batch spriteBatch, float parentAlpha) {
        super.draw(spriteBatch, parentAlpha);
        // Crops the bar texture to its first progress × width pixels, so the fill shows a slice of
        // the bar instead of squeezing the whole texture; the int cast truncates.
        this.progressSprite.setRegion(progressBarRegion, 0, 0, (int)(this.progress * this.barRect.width), (int)this.barRect.height);
        // Drawn in order frame, fill, icon, so the icon stays on top of the fill.
        spriteBatch.draw(progressFrameRegion, this.frameRect.x, this.frameRect.y, this.frameRect.width, this.frameRect.height);
        spriteBatch.draw(progressSprite, this.barRect.x, this.barRect.y, this.progress * this.barRect.width, this.barRect.height);
        spriteBatch.draw(progressIconRegion, this.iconRect.x, this.iconRect.y, this.iconRect.width, this.iconRect.height);
    }
}
