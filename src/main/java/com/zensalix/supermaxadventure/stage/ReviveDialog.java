/*
 * Shows a revive offer with two choices, paying 100 coins or watching a rewarded video, plus a
 * close button. Each choice is a pair of same-sized images at one position: touchDown swaps the
 * normal image for its pressed twin, and touchUp acts only when the hit actor is the pressed twin,
 * then swaps them back. Results go to the dialog listener from DialogStage: onConfirm(true) after
 * a coin payment, onConfirm(false) after a video starts, and onCancel on close. Coin and video
 * revivals also log an analytics event carrying the current level id.
 */
package com.zensalix.supermaxadventure.stage;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.zensalix.supermaxadventure.ads.GameEvent;
import com.zensalix.supermaxadventure.controller.MaxController;
import com.zensalix.supermaxadventure.data.PlatformService;
import com.zensalix.supermaxadventure.data.SaveManager;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;
import com.zensalix.supermaxadventure.resource.StringResource;
import com.zensalix.supermaxadventure.resource.TexturePath;

import java.util.HashMap;

public class ReviveDialog extends DialogStage {

	private Image use100Coins;
	private Image use100CoinsPressed;
	private Image watchVideo;
	private Image watchVideoPressed;
	private Image closeBtn;
	private Image adTag;

	public ReviveDialog(Vector2 origin) {
		super(origin);
		Image reviveBg = new Image(
				NewAssetsManager.getInstance()
						.getTextureRegion(TexturePath.reviveBg));
		reviveBg.setPosition(215, 73);
		addActor(reviveBg);

		closeBtn = new Image(NewAssetsManager.getInstance()
				.getTextureRegion(TexturePath.house_close));
		closeBtn.setPosition(554, 330);
		closeBtn.setSize(40, 40);
		// Actor names are the only link between these images and the touch handlers, which compare
		// the hit actor's name against these exact strings.
		closeBtn.setName("CloseDialog");
		addActor(closeBtn);

		use100Coins = new Image(
				NewAssetsManager.getInstance().getTextureRegion(
						TexturePath.coin100));
		use100Coins.setPosition(249, 94);
		use100Coins.setSize(138, 74);
		use100Coins.setName("Use100Coins");
		use100Coins.setVisible(true);
		addActor(use100Coins);

		use100CoinsPressed = new Image(
				NewAssetsManager.getInstance().getTextureRegion(
						TexturePath.coin100));
		use100CoinsPressed.setPosition(249, 94);
		use100CoinsPressed.setSize(138, 74);
		use100CoinsPressed.setName("Use100CoinsPressed");
		// Starts hidden; touchDown reveals it over use100Coins, and because it was added later it
		// draws on top and is the actor found by the matching touchUp hit.
		use100CoinsPressed.setVisible(false);
		addActor(use100CoinsPressed);

		watchVideo = new Image(
				NewAssetsManager.getInstance().getTextureRegion(
						TexturePath.watchVideo));
		watchVideo.setPosition(412, 94);
		watchVideo.setSize(138, 74);
		watchVideo.setName("WatchVideo");
		watchVideo.setVisible(true);
		addActor(watchVideo);

		watchVideoPressed = new Image(
				NewAssetsManager.getInstance().getTextureRegion(
						TexturePath.watchVideoPressed));
		watchVideoPressed.setPosition(412, 94);
		watchVideoPressed.setSize(138, 74);
		watchVideoPressed.setName("WatchVideoPressed");
		watchVideoPressed.setVisible(false);
		addActor(watchVideoPressed);
		
		adTag = new Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.ad_tag));
		adTag.setPosition(415, 115);
		adTag.setSize(20, 20);
		addActor(adTag);
		// setZIndex comes after addActor because the index only applies once the actor has a
		// parent; 100 puts the tag above the watch-video pair, so it stays visible whichever image
		// of the pair is shown.
		adTag.setZIndex(100);
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		Vector3 point = new Vector3(screenX, screenY,0.0f);
		// Converts the y-down screen pixel position into stage coordinates, so hit() tests against
		// the positions set in the constructor.
		getViewport().getCamera().unproject(point);
		com.badlogic.gdx.scenes.scene2d.Actor actor = hit(point.x, point.y, true);
		if (actor != null) {
			String name = actor.getName();
			Gdx.app.log("ReviveDialog",
					"touchDown on actor: " + name);
			if ("Use100Coins".equals(name)) {
				use100Coins.setVisible(false);
				use100CoinsPressed.setVisible(true);
			}
			else if("WatchVideo".equals(name)){
				watchVideo.setVisible(false);
				watchVideoPressed.setVisible(true);
			}
		}
		// The touch is reported as handled even when no button was hit.
		return true;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		Vector3 point = new Vector3(screenX, screenY,0.0f);
		getViewport().getCamera().unproject(point);
		com.badlogic.gdx.scenes.scene2d.Actor actor = hit(point.x, point.y, true);
		if (actor != null) {
			String name = actor.getName();
			Gdx.app.log("ReviveDialog", "touchUp on actor: "
					+ name);
			// Matching the pressed name means the press began on this button; a release over a
			// button that was never pressed finds only its normal image and does nothing.
			if ("Use100CoinsPressed".equals(name)) {
				use100Coins.setVisible(true);
				use100CoinsPressed.setVisible(false);
				// Exactly 100 coins is enough: 100 leaves 0 and 130 leaves 30, while 99 opens the
				// coin shop instead.
				if (SaveManager.getInstance().saveData.coins < 100) {
					PlatformService.getInstance().showToast(
							StringResource.no_enough_coins_toast);
					// Pushes a coin purchase dialog while this one stays beneath it, so the player
					// can come back and choose again.
					screen.createDialog(BuyCoinStage.class,
							new Vector2(250, 430))
							.install();
				} else {
					SaveManager.getInstance().addCoins(-100);
					// The dialog is popped before the listener is told, so the listener runs with
					// this stage already off the screen stack.
					back();
					getDialogListener().onConfirm(true);
					HashMap<String,String> map = new HashMap<String,String>();
					map.put("level", "" + MaxController.getInstance().getLevelId());
					PlatformService.getInstance().logEvent(
							GameEvent.Revive_Coin.name(),
							map);
				}
			}else if("WatchVideoPressed".equals(name)){
				watchVideo.setVisible(true);
				watchVideoPressed.setVisible(false);
				// isItemPurchased("video_group") is used here as the check that a video is
				// available.
				if (PlatformService.getInstance().isItemPurchased(
						"video_group")) {
					PlatformService.getInstance().showVideo("video_group", true,"revive",1);
					getDialogListener().onConfirm(false);
					HashMap<String,String> map = new HashMap<String,String>();
					map.put("level", "" + MaxController.getInstance().getLevelId());
					PlatformService.getInstance().logEvent(
							GameEvent.Revive_Video.name(),
							map);
				} else {
					PlatformService.getInstance().showToast(
							StringResource.no_video_ready_toast);
					// Requests ads for the group so that a later tap may find a video ready.
					PlatformService.getInstance().loadAds("video_group");
				}
			}else if("CloseDialog".equals(name)){
				// clear() removes every actor from this stage, and then the listener handles the
				// cancellation.
				clear();
				getDialogListener().onCancel();
			}
		}
		return true;
	}

}
