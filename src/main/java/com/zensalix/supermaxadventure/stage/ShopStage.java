/*
 * Full-screen shop page on a stretched 800×480 virtual area that shows a coming-soon picture
 * between two navigation buttons in the bottom corners. The left button pops the shop off the
 * screen stack, and the right one pushes a world map stage on top of it. Both act on touchDown
 * through scene2d listeners, and the constructor's order sets the drawing order, with the
 * background first.
 */
package com.zensalix.supermaxadventure.stage;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Scaling;
import com.zensalix.supermaxadventure.game.GameScreen;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;
import com.zensalix.supermaxadventure.resource.TexturePath;
import com.zensalix.supermaxadventure.resource.WorldMapStage;

public class ShopStage extends StackStage {

	private Rectangle coinTabRectangle, gameItemTabRectangle;

	Actor toHomeBtn, toMapBtn;

	public ShopStage() {
		super(new com.badlogic.gdx.utils.viewport.ScalingViewport(Scaling.stretch, 800, 480));
		setAttribute(SS_HANDLE_INPUT);
		initBackGround();
		initComingSoon();
		initToHome();
		initToMap();
		initTouchRectangle();
		showGameItemTab();
	}

	private void initComingSoon() {
		com.badlogic.gdx.scenes.scene2d.ui.Image comingSoonImage = new com.badlogic.gdx.scenes.scene2d.ui.Image(
				NewAssetsManager.getInstance().getTextureRegion(
						TexturePath.comming));
		comingSoonImage.setPosition(79, 85);
		comingSoonImage.setSize(654, 256);
		addActor(comingSoonImage);
	}

	private void initCoinsTab() {
	}

	private void initGameItemsTab() {
	}

	private void initTouchRectangle() {
		// Tab areas in virtual units as x, y, width, height: both are 100×46 at x 535, with the
		// item tab 95 units above the coin tab.
		coinTabRectangle = new Rectangle(535, 54, 100, 46);
		gameItemTabRectangle = new Rectangle(535, 149, 100, 46);
	}

	private void initBackGround() {
		com.badlogic.gdx.scenes.scene2d.ui.Image image = new com.badlogic.gdx.scenes.scene2d.ui.Image(NewAssetsManager.getInstance()
				.getTextureRegion(TexturePath.shopBackGround));
		image.setPosition(0, 0);
		image.setSize(800.0f, 480.0f);
		addActor(image);
	}

	private void initToHome() {
		toHomeBtn = new com.badlogic.gdx.scenes.scene2d.ui.Image(NewAssetsManager.getInstance().getTextureRegion(
				TexturePath.toHome));
		toHomeBtn.setPosition(21, 0);
		toHomeBtn.setSize(83, 107);
		toHomeBtn.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// Pops this stage, revealing whatever stage lies below it on the screen stack.
				ShopStage.this.back();
				return true;
			}
		});
		addActor(toHomeBtn);
	}

	private void initToMap() {
		toMapBtn = new com.badlogic.gdx.scenes.scene2d.ui.Image(NewAssetsManager.getInstance().getTextureRegion(
				TexturePath.toMap));
		// Mirrors the home button: same 83×107 size, and its right edge at 779 leaves the same
		// 21-unit margin the home button keeps on the left.
		toMapBtn.setPosition(696, 0);
		toMapBtn.setSize(83, 107);
		toMapBtn.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {

			// Casts the owning screen to GameScreen, so the shop must be hosted by one;
			// setAttribute returns the stage for chaining, and the map is pushed above the shop,
			// which stays on the stack beneath it.
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				((GameScreen) ShopStage.this.getScreen()).createStage(WorldMapStage.class)
						.setAttribute(SS_HANDLE_INPUT).install();
				return true;
			}

		});
		addActor(toMapBtn);
	}

	private void loadCoinItems() {
	}

	private void showCoinTab() {
	}

	private void showGameItemTab() {
	}
}
