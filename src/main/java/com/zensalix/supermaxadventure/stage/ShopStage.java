package com.zensalix.supermaxadventure.stage;

import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.f.a.f;
import com.badlogic.gdx.math.m;
import com.badlogic.gdx.utils.aa;
import com.zensalix.supermaxadventure.game.GameScreen;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;
import com.zensalix.supermaxadventure.resource.TexturePath;
import com.zensalix.supermaxadventure.resource.WorldMapStage;

public class ShopStage extends StackStage {

	private m coinTabRectangle, gameItemTabRectangle;

	b_2 toHomeBtn, toMapBtn;

	public ShopStage() {
		super(new com.badlogic.gdx.utils.c.a_2(aa.stretch));
		setAttribute(SS_HANDLE_INPUT);
		initBackGround();
		initComingSoon();
		initToHome();
		initToMap();
		initTouchRectangle();
		showGameItemTab();
	}

	private void initComingSoon() {
		com.badlogic.gdx.f.a.b.b_2 comingSoonImage = new com.badlogic.gdx.f.a.b.b_2(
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
		coinTabRectangle = new m(535, 54, 100, 46);
		gameItemTabRectangle = new m(535, 149, 100, 46);
	}

	private void initBackGround() {
		com.badlogic.gdx.f.a.b.b_2 image = new com.badlogic.gdx.f.a.b.b_2(NewAssetsManager.getInstance()
				.getTextureRegion(TexturePath.shopBackGround));
		image.setPosition(0, 0);
		image.setSize(800.0f, 480.0f);
		addActor(image);
	}

	private void initToHome() {
		toHomeBtn = new com.badlogic.gdx.f.a.b.b_2(NewAssetsManager.getInstance().getTextureRegion(
				TexturePath.toHome));
		toHomeBtn.setPosition(21, 0);
		toHomeBtn.setSize(83, 107);
		toHomeBtn.addListener(new com.badlogic.gdx.f.a.c.b_2() {
			@Override
			public boolean touchDown(f event, float x, float y,
					int pointer, int button) {
				ShopStage.this.back();
				return true;
			}
		});
		addActor(toHomeBtn);
	}

	private void initToMap() {
		toMapBtn = new com.badlogic.gdx.f.a.b.b_2(NewAssetsManager.getInstance().getTextureRegion(
				TexturePath.toMap));
		toMapBtn.setPosition(696, 0);
		toMapBtn.setSize(83, 107);
		toMapBtn.addListener(new com.badlogic.gdx.f.a.c.b_2() {

			@Override
			public boolean touchDown(f event, float x, float y,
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
