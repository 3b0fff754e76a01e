/*
 * Shows an overlay over the game for one of three boards (level complete, try again or pause) and
 * turns taps on its buttons into navigation. setType must run before toggle or showMe, because
 * both read boardType. toggle calls one show method, which adds the shadow, a panel and shrunken
 * buttons, then queues a sequence of one-shot Actions that grow them in turn and end with
 * enableTouchAction. That last step sets canTouch and, unless the board is pause, starts
 * CoinUpdater to count the level's coins on three digit images. touchDown swaps a tapped button
 * for its pressed twin; touchUp restores it, clears the stage and returns to the map, resumes,
 * retries or moves to the next level.
 */
package com.zensalix.supermaxadventure.stage;

import com.badlogic.gdx.scenes.scene2d.actions.RotateByAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.Timer;
import com.zensalix.supermaxadventure.ads.GameEvent;
import com.zensalix.supermaxadventure.controller.MaxController;
import com.zensalix.supermaxadventure.data.AdFreeListener;
import com.zensalix.supermaxadventure.data.ItemStore;
import com.zensalix.supermaxadventure.data.PlatformService;
import com.zensalix.supermaxadventure.data.SoundManager;
import com.zensalix.supermaxadventure.game.GameScreen;
import com.zensalix.supermaxadventure.resource.AnimationActor;
import com.zensalix.supermaxadventure.resource.AnimationPath;
import com.zensalix.supermaxadventure.resource.LevelMapManager;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;
import com.zensalix.supermaxadventure.resource.SpinningButton;
import com.zensalix.supermaxadventure.resource.TexturePath;
import com.zensalix.supermaxadventure.resource.TmxConfig;
import com.zensalix.supermaxadventure.resource.WorldMapStage;

import java.util.HashMap;

/**
 * The constructor sets three StackStage attributes, then builds every widget once and fixes an
 * 800x480 camera, so each later showing only re-adds and resets actors.
 */
public class ResultStage extends StackStage implements AdFreeListener {

	/**
	 * Covers the whole viewport behind the panels; it is kept hidden until a show method makes it
	 * visible.
	 */
	private Image shadow;
	private Image completeWidget;
	private Image tryAgainWidget;
	private Image pauseWidget;
	private Image nativeAd_BG;

	/**
	 * Each button has a pressed twin with the same bounds and the same name, so a hit on either
	 * one reaches the same branch in touchUp.
	 */
	private Image worldMapButton;
	private Image resumeButton;
	private Image retryButton;
	private Image nextLevelButton;
	private Image confirmButton;

	private Image pressedWorldMapButton;
	private Image pressedResumeButton;
	private Image pressedRetryButton;
	private Image pressedNextLevelButton;
	/**
	 * Chooses which panel toggle shows, whether the coin counter runs, whether the world-map tap
	 * sets quitAfterFail, and whether next level moves the map marker.
	 */
	private BoardStage.BOARD_TYPE boardType;

	/**
	 * Indexed by decimal digit in updateCoinsNum, so it needs entries 0 through 9.
	 */
	private com.badlogic.gdx.utils.Array<TextureAtlas.AtlasRegion> coinTexture;
	/**
	 * Holds the hundreds, tens and ones images in that order; it is filled in setupWidget and read
	 * by index in updateCoinsNum.
	 */
	private com.badlogic.gdx.utils.Array<Image> coinFont;
	private SpinningButton buyButton;
	private AnimationActor maxIcon;

	/**
	 * Starts false and becomes true only when enableTouchAction ends the intro sequence; both
	 * touch handlers ignore input until then.
	 */
	private boolean canTouch;
	private Image blinkWidget;
	private OrthographicCamera camera;

	private final static int VIEWPORT_WIDTH = 800;
	private final static int VIEWPORT_HEIGHT = 480;

	public ResultStage() {
		setAttribute(SS_TRANSPARENT);
		setAttribute(SS_HANDLE_INPUT);
		setAttribute(SS_DISPOSE_BYSELF);
		setupWidget();
		setupCamera();
	}

	private void setupCamera() {
		camera = new OrthographicCamera(VIEWPORT_WIDTH, VIEWPORT_HEIGHT);
		// Centring the camera at (400, 240) puts stage coordinate (0, 0) at the bottom-left;
		// Scaling.stretch then fills any window, not keeping the aspect ratio.
		camera.position.set(camera.viewportWidth / 2, camera.viewportHeight / 2, 0);
		camera.update();
		setViewport(new com.badlogic.gdx.utils.viewport.ScalingViewport(Scaling.stretch, VIEWPORT_WIDTH, VIEWPORT_HEIGHT,
				camera));
	}

	private void setupWidget() {
		canTouch = false;
		shadow = new Image(NewAssetsManager.getInstance().getTextureRegion(
				TexturePath.hud2Shadow));
		shadow.setName("shadow");
		// Being 20 units larger and offset by -10 makes the shadow overhang each edge of the
		// 800x480 view by 10 units.
		shadow.setSize(VIEWPORT_WIDTH + 20, VIEWPORT_HEIGHT + 20);
		shadow.setPosition(-10, -10);
		shadow.setVisible(false);
		
		completeWidget = new Image(NewAssetsManager.getInstance().getTextureRegion(
				TexturePath.result_complete));
		completeWidget.setBounds(465, 20, 337, 315);
		// A centred origin makes the scale-up animations grow from the middle of the panel rather
		// than from its corner.
		completeWidget.setOrigin(337/2f, completeWidget.getHeight()/2);
		completeWidget.setName("LevelCompleted");

		tryAgainWidget = new Image(NewAssetsManager.getInstance().getTextureRegion(
				TexturePath.result_tryagain));
		tryAgainWidget.setBounds(465, 20, 296, 316);
		// 296/2 is integer division, giving 148; this is exact because the width is even.
		tryAgainWidget.setOrigin(296/2, tryAgainWidget.getHeight()/2);
		tryAgainWidget.setName("TryAgain");

		pauseWidget = new Image(NewAssetsManager.getInstance().getTextureRegion(
				TexturePath.result_pause));
		pauseWidget.setBounds(471, 158, 285, 152);
		pauseWidget.setOrigin(285/2f, pauseWidget.getHeight()/2);
		pauseWidget.setName("GamePause");

		blinkWidget = new Image(NewAssetsManager.getInstance().getTextureRegion(
				TexturePath.result_blink));
		blinkWidget.setBounds(339, 19, 539, 446);
		blinkWidget.setOrigin(539/2f, blinkWidget.getHeight()/2);
		blinkWidget.setName("BlinkWidget");
		
		resumeButton = new Image(NewAssetsManager.getInstance().getTextureRegion(
				TexturePath.result_resume_button));
		pressedResumeButton = new Image(NewAssetsManager.getInstance().getTextureRegion(
				TexturePath.result_pressed_resume_button));
		// The pressed image lies exactly on top of the normal one, so swapping them in touchDown
		// does not shift the button.
		pressedResumeButton.setBounds(471, 400, 103, 50);
		pressedResumeButton.setName("ResumeButton");
		
		resumeButton.setBounds(471, 400, 103, 50);
		resumeButton.setOrigin(resumeButton.getWidth()/2, resumeButton.getHeight()/2);
		resumeButton.setName("ResumeButton");
		
		worldMapButton = new Image(NewAssetsManager.getInstance().getTextureRegion(
				TexturePath.result_worldmap_button));
		pressedWorldMapButton = new Image(NewAssetsManager.getInstance().getTextureRegion(
				TexturePath.result_pressed_worldmap_button));
		pressedWorldMapButton.setBounds(602, 400, 103, 50);
		pressedWorldMapButton.setName("WorldMapButton");
		
		worldMapButton.setBounds(602, 400, 103, 50);
		worldMapButton.setOrigin(worldMapButton.getWidth()/2, worldMapButton.getHeight()/2);
		worldMapButton.setName("WorldMapButton");
		
		retryButton = new Image(NewAssetsManager.getInstance().getTextureRegion(
				TexturePath.result_retry_button));
		pressedRetryButton = new Image(NewAssetsManager.getInstance().getTextureRegion(
				TexturePath.result_pressed_retry_button));
		// Retry and next level start where the world-map button is; each show method moves the
		// buttons it uses before adding them.
		pressedRetryButton.setBounds(602, 400, 103, 50);
		pressedRetryButton.setName("RetryButton");
		
		retryButton.setBounds(602, 400, 103, 50);
		retryButton.setOrigin(retryButton.getWidth()/2, retryButton.getHeight()/2);
		retryButton.setName("RetryButton");
		
		nextLevelButton = new Image(NewAssetsManager.getInstance().getTextureRegion(
				TexturePath.result_nextLevel_button));
		pressedNextLevelButton = new Image(NewAssetsManager.getInstance().getTextureRegion(
				TexturePath.result_pressed_nextLevel_button));
		pressedNextLevelButton.setBounds(602, 400, 103, 50);
		pressedNextLevelButton.setName("NextLevelButton");
		
		nextLevelButton.setBounds(602, 400, 103, 50);
		nextLevelButton.setOrigin(nextLevelButton.getWidth()/2, nextLevelButton.getHeight()/2);
		nextLevelButton.setName("NextLevelButton");
		
		buyButton = new SpinningButton(NewAssetsManager.getInstance().getTextureRegion(
				TexturePath.result_buy_button),NewAssetsManager.getInstance().getTextureRegion(
						TexturePath.result_pressed_buy_button));	
		
		buyButton.setName("BuyButton");
		buyButton.setBounds(144, 108, 164, 45);
		// 164/2 gives 82 by integer division and 45/2f gives 22.5, which centres the origin on the
		// 164x45 button.
		buyButton.setOrigin(164/2, 45/2f);
		
		confirmButton = new Image(NewAssetsManager.getInstance().getTextureRegion(
				TexturePath.rateYes));
		confirmButton.setBounds(148, 142, 146, 50);
		confirmButton.setOrigin(146/2, 50/2);
		confirmButton.setName("ConfirmButton");
		
		maxIcon = new AnimationActor(NewAssetsManager.getInstance().getAnimation(
				AnimationPath.maxBlink));
		maxIcon.setOriginType(AnimationActor.NORMAL);
		// The blink animation plays from construction, so it is already running whenever
		// showComplete, showPause or showTryAgain adds maxIcon.
		maxIcon.setPlay(true);
		maxIcon.setPosition(72, 226);
		
		nativeAd_BG = new Image(NewAssetsManager.getInstance().getTextureRegion(
				TexturePath.result_nativead_bg));
		nativeAd_BG.setBounds(20, 20, 400, 400);
		nativeAd_BG.setName("NativeAd");
		
		
		
		coinTexture = NewAssetsManager.getInstance().getTextureRegionArray(
				TexturePath.result_digit);
		coinFont = new com.badlogic.gdx.utils.Array<Image>();
		// Each digit shows region 0 at first; the images sit 25 units apart (22 wide plus a 3-unit
		// gap) and join the stage only in enableTouchAction.
		Image digit2 = new Image(coinTexture.get(0));
		digit2.setName("digit2");
		digit2.setBounds(607, 73, 22, 28);
		Image digit1 = new Image(coinTexture.get(0));
		digit1.setName("digit1");
		digit1.setBounds(632, 73, 22, 28);
		Image digit0 = new Image(coinTexture.get(0));
		digit0.setName("digit0");
		digit0.setBounds(657, 73, 22, 28);
		coinFont.add(digit2);
		coinFont.add(digit1);
		coinFont.add(digit0);

	}

	/**
	 * Actors added later draw on top, so the order here sets the layering: shadow, then the
	 * rotating blink, then the panel and buttons. The queued sequence grows the panel over 0.4 s,
	 * and each following step starts about 0.2 s after the one before, so the steps overlap: next
	 * level at about 0.2 s, world map at about 0.4 s. Touch is enabled at about 0.6 s, before the
	 * world-map button finishes its 0.3 s growth at about 0.7 s.
	 */
	public void showComplete() {
		SoundManager.getInstance().playSound("audio/complete.wav", 1.0f);
		// add overlays
		shadow.setVisible(true);
		addActor(shadow);

		addActor(blinkWidget);
		// Hiding the blink widget and clearing its actions stops a repeat showing from stacking a
		// second endless rotation onto the one added by showBlinkAction.
		blinkWidget.setVisible(false);
		blinkWidget.clearActions();

		// reset position, angle and scale.
		addActor(completeWidget);
		// The panel starts at a tenth of its size, and the buttons start at a hundredth, so
		// showCompleteAction and the button actions can grow them to full size.
		completeWidget.setScale(0.1f);

		worldMapButton.setPosition(650, 350);
		// The pressed twin follows its button to the new spot, so the swap in touchDown still
		// lines up.
		pressedWorldMapButton.setPosition(650, 350);
		addActor(worldMapButton);
		worldMapButton.setScale(0.01f);

		nextLevelButton.setPosition(500, 350);
		pressedNextLevelButton.setPosition(500, 350);
		addActor(nextLevelButton);
		nextLevelButton.setScale(0.01f);
		
		// The "native_group" purchase check chooses between asking the platform to show a native
		// ad, tagged with this board's event name, and loading ads while showing the in-game panel
		// with the confirm button and animated icon.
		if(PlatformService.getInstance().isItemPurchased("native_group")){
			PlatformService.getInstance().showNativeAd("native_group", GameEvent.COMPLETE_NATIVE.name());
		}
		else {
			PlatformService.getInstance().loadAds("native_group");
			
			addActor(nativeAd_BG);
			addActor(confirmButton);
			confirmButton.setScale(1f);
			addActor(maxIcon);
		}

		// add actions
		addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(showCompleteAction, com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(0.2f),
				showBlinkAction, showNextLevelAction, com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(0.2f),
				showWorldMapAction, com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(0.2f), enableTouchAction));
	}

	/**
	 * Unlike the other two boards, no sound plays here, and the pause panel is added after the ad
	 * panel, so it draws above it. The sequence grows the panel, then resume, then world map, then
	 * enables touch, with about 0.2 s between steps.
	 */
	public void showPause() {
		// add overlay
		shadow.setVisible(true);
		addActor(shadow);

		worldMapButton.setPosition(650, 350);
		pressedWorldMapButton.setPosition(650, 350);
		resumeButton.setPosition(500, 350);
		pressedResumeButton.setPosition(500, 350);
		addActor(worldMapButton);
		worldMapButton.setScale(0.01f);
		addActor(resumeButton);
		resumeButton.setScale(0.01f);
		
		
		if(PlatformService.getInstance().isItemPurchased("native_group")){
			PlatformService.getInstance().showNativeAd("native_group", GameEvent.PAUSE_NATIVE.name());
		}
		else {
			PlatformService.getInstance().loadAds("native_group");
			
			addActor(nativeAd_BG);
			addActor(confirmButton);
			confirmButton.setScale(1f);
			addActor(maxIcon);
		}

		// add actions
		addActor(pauseWidget);
		pauseWidget.setScale(0.1f);
		addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(showPauseAction, com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(0.2f),
				showResumeAction, com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(0.2f), showWorldMapAction,
				com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(0.2f), enableTouchAction));
	}

	/**
	 * Plays the failure sound, then builds the try-again layout. The panel starts at 0.01 scale,
	 * smaller than the 0.1 the other panels use. The sequence shows the panel, retry, world map,
	 * then enables touch.
	 */
	public void showTryAgain() {
		SoundManager.getInstance().playSound("audio/failed.wav", 1.0f);
		// add overlays
		shadow.setVisible(true);
		addActor(shadow);
		addActor(tryAgainWidget);

		// reset position, angle and scale.
		tryAgainWidget.setScale(0.01f);
		
		if(PlatformService.getInstance().isItemPurchased("native_group")){
			PlatformService.getInstance().showNativeAd("native_group", GameEvent.Retry_NATIVE.name());
		}
		else {
			PlatformService.getInstance().loadAds("native_group");
			
			addActor(nativeAd_BG);
			addActor(confirmButton);
			confirmButton.setScale(1f);
			addActor(maxIcon);
		}

		worldMapButton.setPosition(650, 350);
		pressedWorldMapButton.setPosition(650, 350);
		worldMapButton.setScale(0.01f);
		addActor(worldMapButton);

		retryButton.setPosition(500, 350);
		pressedRetryButton.setPosition(500, 350);
		retryButton.setScale(0.01f);
		addActor(retryButton);

		// add actions
		addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(showTryAgainAction, com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(0.2f),
				showRetryAction, com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(0.2f), showWorldMapAction,
				com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(0.2f), enableTouchAction));

	}

	/**
	 * The last step of every intro sequence. It returns true so it finishes in one frame.
	 * Re-adding the digits moves them to the top if they are already on the stage, rather than
	 * duplicating them. Whether coins count depends only on boardType, not on which show method
	 * queued the sequence.
	 */
	com.badlogic.gdx.scenes.scene2d.Action enableTouchAction = new com.badlogic.gdx.scenes.scene2d.Action() {
		@Override
		public boolean act(float delta) {
			canTouch = true;
			if (boardType != BoardStage.BOARD_TYPE.BOARD_PAUSE) {
				for (Image digit : coinFont) {
					addActor(digit);
				}

				new CoinUpdater(2f, 0.1f).fire();
			}
			return true;
		}
	};

	/**
	 * Coin counter handle
	 */
	class CoinUpdater extends Timer.Task {
		/**
		 * Each counter owns its Timer, so after() stops only this counter's ticks.
		 */
		private Timer timer = new Timer();
		private float seconds;
		private float interval;
		private float elapsed;
		private int targetCoins;
		private int[] coinsNum = new int[3];

		public CoinUpdater(float duration, float interval) {
			this.interval = interval;
			// The coin total is read once here; later changes to levelCoins do not affect a
			// counter already running.
			this.targetCoins = MaxController.getInstance().levelCoins;
			this.seconds = targetCoins / 100f * duration;
			this.seconds = Math.max(this.seconds, interval * 2f);
		}

		public float getSeconds() {
			return seconds;
		}

		public void run() {
			elapsed += interval;
			// Clamping makes the last tick land exactly on seconds, which shows the full total and
			// lets the equality test below stop the timer.
			if (elapsed > seconds) {
				elapsed = seconds;
			}

			int coin = (int) Math.floor(targetCoins * elapsed / seconds);

			// Splits the count into digits, ones first: 123 gives coinsNum[2]=3, then [1]=2, then
			// [0]=1. A total of 1000 or more shows only its last three digits. A coin sound plays
			// for each digit that changed, so one tick can play up to three.
			for (int i = 0; i < 3; ++i) {
				int n = coin % 10;
				if (n != coinsNum[2 - i]) {
					SoundManager.getInstance().playSound("audio/coin.wav", 1.0f);
				}
				coinsNum[2 - i] = n;
				coin /= 10;
			}
			updateCoinsNum(coinFont, coinsNum);

			if (elapsed == seconds) {
				after();
			}
		}

		public void fire() {
			elapsed = 0;
			timer.scheduleTask(this, interval, interval, (int) (seconds / interval));
		}

		protected void after() {
			timer.stop();
		}
	}

	/**
	 * Each show action only starts an animation on its widget and returns true, so the sequence
	 * moves on at once and its delays set the spacing.
	 */
	com.badlogic.gdx.scenes.scene2d.Action showPauseAction = new com.badlogic.gdx.scenes.scene2d.Action() {
		@Override
		public boolean act(float delta) {
			pauseWidget.setVisible(true);
			pauseWidget.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo(1, 1, 0.4f, Interpolation.elasticOut));
			return true;
		}
	};

	com.badlogic.gdx.scenes.scene2d.Action showCompleteAction = new com.badlogic.gdx.scenes.scene2d.Action() {
		@Override
		public boolean act(float delta) {
			completeWidget.setVisible(true);
			completeWidget.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo(1, 1, 0.4f, Interpolation.elasticOut));
			return true;
		}
	};

	com.badlogic.gdx.scenes.scene2d.Action showTryAgainAction = new com.badlogic.gdx.scenes.scene2d.Action() {
		@Override
		public boolean act(float delta) {
			tryAgainWidget.setVisible(true);
			tryAgainWidget.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo(1, 1, 0.4f, Interpolation.elasticOut));
			return true;
		}
	};

	/**
	 * Spins the burst clockwise by 100 degrees every 2 s at a constant rate (null interpolation),
	 * that is, 50 degrees per second, repeating until showComplete clears it.
	 */
	com.badlogic.gdx.scenes.scene2d.Action showBlinkAction = new com.badlogic.gdx.scenes.scene2d.Action() {
		@Override
		public boolean act(float delta) {
			blinkWidget.setVisible(true);
			
			RotateByAction blinkAction = com.badlogic.gdx.scenes.scene2d.actions.Actions.action(RotateByAction.class);
			blinkAction.setAmount(-100);
			blinkAction.setDuration(2f);
			blinkAction.setInterpolation(null);
			blinkWidget.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.forever(blinkAction));
			return true;
		}
	};

	com.badlogic.gdx.scenes.scene2d.Action showNextLevelAction = new com.badlogic.gdx.scenes.scene2d.Action() {
		@Override
		public boolean act(float delta) {
			nextLevelButton.setVisible(true);
			nextLevelButton.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo(1, 1, 0.3f, null));
			return true;
		}
	};

	com.badlogic.gdx.scenes.scene2d.Action showRetryAction = new com.badlogic.gdx.scenes.scene2d.Action() {
		@Override
		public boolean act(float delta) {
			// Retry is reset to 0.1 scale here, so it grows from a tenth whatever scale
			// showTryAgain gave it.
			retryButton.setScale(0.1f);
			retryButton.setVisible(true);
			retryButton.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo(1, 1, 0.3f, null));
			return true;
		}
	};

	com.badlogic.gdx.scenes.scene2d.Action showResumeAction = new com.badlogic.gdx.scenes.scene2d.Action() {
		@Override
		public boolean act(float delta) {
			resumeButton.setVisible(true);
			resumeButton.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo(1, 1, 0.3f, null));
			return true;
		}
	};

	com.badlogic.gdx.scenes.scene2d.Action showWorldMapAction = new com.badlogic.gdx.scenes.scene2d.Action() {
		@Override
		public boolean act(float delta) {
			worldMapButton.setVisible(true);
			worldMapButton.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo(1, 1, 0.3f, null));
			return true;
		}
	};

	/**
	 * Replaces the Stage's own input handling with a name-based hit test, so actor listeners are
	 * not called from here. Unprojecting turns window coordinates, where y points down, into stage
	 * units. Adding the pressed twin also puts it on top, so touchUp's hit test finds it. The
	 * method always returns false.
	 */
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		if (!canTouch)
			return false;

		Vector3 point = new Vector3(screenX, screenY, 0);
		getViewport().getCamera().unproject(point);
		com.badlogic.gdx.scenes.scene2d.Actor actor = hit(point.x, point.y, true);
		
		if(actor != null){
			if ("WorldMapButton".equals(actor.getName())) {
				worldMapButton.setVisible(false);
				addActor(pressedWorldMapButton);
				pressedWorldMapButton.setVisible(true);
				
			} else if ("ResumeButton".equals(actor.getName())) {
				resumeButton.setVisible(false);
				addActor(pressedResumeButton);
				pressedResumeButton.setVisible(true);
				
			} else if ("RetryButton".equals(actor.getName())) {
				retryButton.setVisible(false);
				addActor(pressedRetryButton);
				pressedRetryButton.setVisible(true);
				
			} else if ("NextLevelButton".equals(actor.getName())) {
				nextLevelButton.setVisible(false);
				addActor(pressedNextLevelButton);
				pressedNextLevelButton.setVisible(true);
				
			} else if ("BuyButton".equals(actor.getName())) {
				buyButton.useSecondTexture();
			}
		}

		return false;
	}

	/**
	 * Each navigation branch restores the normal button image, removes its pressed twin, then
	 * calls clear(), which strips every actor and action, so the next show method can rebuild the
	 * overlay from scratch.
	 */
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		if (!canTouch)
			return false;
		
		System.out.println("ResultStage: TouchDown on ResultStage");
		
		HashMap<String, String> params = new HashMap<String, String>();

		Vector3 point = new Vector3(screenX, screenY, 0);
		getViewport().getCamera().unproject(point);
		com.badlogic.gdx.scenes.scene2d.Actor actor = hit(point.x, point.y, true);
		
		if(actor != null){
			if ("WorldMapButton".equals(actor.getName())) {
				buyButton.stopSpin();
				closeResultAd();
				
				worldMapButton.setVisible(true);
				pressedWorldMapButton.setVisible(false);
				pressedWorldMapButton.remove();
				
				// Only the try-again board records that the player left after failing.
				if(boardType == BoardStage.BOARD_TYPE.BOARD_TRYAGAIN){
					ItemStore.getInstance().quitAfterFail = true;
				}
				
				clear();
				backToMap();
				PlatformService.getInstance().showAd("intersitial_group", GameEvent.BackToMap_IS.name());
				
			} else if ("ResumeButton".equals(actor.getName())) {
				buyButton.stopSpin();
				closeResultAd();
				
				resumeButton.setVisible(true);
				pressedResumeButton.setVisible(false);
				pressedResumeButton.remove();
				
				// Both the controller and the level stage are resumed before this stage pops
				// itself with back().
				MaxController.getInstance().resumeGame();
				MaxController.getInstance().levelStage.resumeStage();
				clear();
				back();
				
			} else if ("RetryButton".equals(actor.getName())) {
				buyButton.stopSpin();
				closeResultAd();
				
				retryButton.setVisible(true);
				pressedRetryButton.setVisible(false);
				pressedRetryButton.remove();
				
				clear();
				back();
				// reset world
				params.put("level", "" + MaxController.getInstance().getLevelId());
				((GameScreen) getScreen()).retry();
				
				PlatformService.getInstance().showAd("intersitial_group", GameEvent.Retry_IS.name());
				
			} else if ("NextLevelButton".equals(actor.getName())) {
				buyButton.stopSpin();
				closeResultAd();
				
				nextLevelButton.setVisible(true);
				pressedNextLevelButton.setVisible(false);
				pressedNextLevelButton.remove();
				
				clear();
				backToMap();
				PlatformService.getInstance().showAd("intersitial_group", GameEvent.NextLevel_IS.name());
					
				// Only a completed level moves the map. With current level 4, the target is 5; if
				// its world has a line in TmxConfig, the marker moves there, and a different world
				// is loaded first.
				if(boardType == BoardStage.BOARD_TYPE.BOARD_COMPLETE){
					WorldMapStage mapStage = (WorldMapStage) getScreen().findWorldMapStage();
					int levelId = MaxController.getInstance().getLevelId()+1;
					int world = LevelMapManager.getInstance().getWorldIndex(levelId);
					if(TmxConfig.getInstance().hasLine(world)){
						if(world == LevelMapManager.getInstance().mapOrder){
							LevelMapManager.getInstance().moveToLevel(levelId);
						}
						else {
							mapStage.loadWorld(world, true);
							LevelMapManager.getInstance().moveToLevel(levelId);
						}
					}
				}
					
			} else if ("BuyButton".equals(actor.getName())) {
				// Starts the spinner and passes the button to removeItem, presumably so the
				// platform can stop the spin when it finishes.
				buyButton.showSecondTexture = false;
				buyButton.startSpin();
				PlatformService.getInstance().removeItem(1000, buyButton);
				
			} else if ("ConfirmButton".equals(actor.getName())) {
				if (Gdx.app.getType() == com.badlogic.gdx.Application.ApplicationType.Android) {
					Gdx.net.openURI("market://details?id=com.example.platformer");
				}
				
				else if(Gdx.app.getType() == com.badlogic.gdx.Application.ApplicationType.iOS) {
				}
			}
		}

		return false;
	}

	private void updateCoinsNum(
			com.badlogic.gdx.utils.Array<Image> font, int[] coinNum) {
		// coinNum[0] goes to coinFont[0], the hundreds image; a new drawable is made for every
		// digit on each tick.
		for (int i = 0; i < coinNum.length; ++i) {
			font.get(i).setDrawable(new com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable(coinTexture.get(coinNum[i])));
		}
	}
	
		
	@Override
	public boolean keyDown(int keyCode) {
		// The back key and B act only when this stage is on top of the screen's stack, returning
		// to the map and consuming the key.
		if (keyCode == Input.Keys.BACK
				|| keyCode == Input.Keys.B) {
			StackStage top = getScreen().peekStage();
			if (top != null && top instanceof ResultStage) {
				backToMap();
				return true;
			}
		}
		return false;
	}

	@Override
	public void back() {
		// Hides the platform banner each time this stage pops, including every pop in backToMap's
		// loop.
		PlatformService.getInstance().hideBanner();
		super.back();
	}
	
	
	private void backToMap() {
		getScreen();
		// Pops stages until the top one is a WorldMapStage, so one must lie below this stage; the
		// loop has no other exit.
		while (!(screen.peekStage() instanceof WorldMapStage)) {
			back();
		}
	}

	public void setType(BoardStage.BOARD_TYPE type) {
		boardType = type;
	}

	/**
	 * Any other value of boardType, including null, shows nothing.
	 */
	public void toggle() {
		if(boardType == BoardStage.BOARD_TYPE.BOARD_COMPLETE){
			showComplete();
		}
		else if (boardType == BoardStage.BOARD_TYPE.BOARD_TRYAGAIN){
			showTryAgain();
		}
		else if (boardType == BoardStage.BOARD_TYPE.BOARD_PAUSE){
			showPause();
		}
	}
	
	public void showMe() {
		// Logs a page-show event whose "Page" value is the board type name, so setType must
		// already have run.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("Page", boardType.name());
		PlatformService.getInstance().logEvent(GameEvent.Page_Show.name(), params);
	}
	
	@Override
	public void onAdFree(String productId) {
	}
	
	
	@Override
	public void beHidden() {
		super.beHidden();
		System.out.println("beHidden");		
	}
	
	private void closeResultAd(){
		if(boardType == BoardStage.BOARD_TYPE.BOARD_TRYAGAIN || boardType == BoardStage.BOARD_TYPE.BOARD_COMPLETE){
		}
		else if(boardType == BoardStage.BOARD_TYPE.BOARD_PAUSE){
		}
	}
	
	public void setRemoveAdButton(){
		
	}
}
