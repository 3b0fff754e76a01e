/*
 * Offers a video reward for an item brick: confirm plays a rewarded video, and cancel empties the
 * brick and returns to play. The brick must be supplied through addItemBrick before a cancel
 * release or a showTreasure call, since both use it directly. Buttons use paired normal and
 * pressed images, swapped on touchDown and acted on at touchUp. showTreasure and closeDialog are
 * public exits that both pop the dialog; closeDialog also resumes the controller, the HUD stop
 * timer and the level stage as the cancel path does, but leaves the brick and the preference flag
 * untouched.
 */
package com.zensalix.supermaxadventure.stage;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.zensalix.supermaxadventure.actor.ItemBrick;
import com.zensalix.supermaxadventure.ads.GameEvent;
import com.zensalix.supermaxadventure.controller.MaxController;
import com.zensalix.supermaxadventure.data.PlatformService;
import com.zensalix.supermaxadventure.data.PrefsManager;
import com.zensalix.supermaxadventure.data.SaveManager;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;
import com.zensalix.supermaxadventure.resource.StringResource;
import com.zensalix.supermaxadventure.resource.TexturePath;

import java.util.HashMap;

public class RewardDialog extends DialogStage {
	Image bonusBg;
	Image confirm;
	Image confirmPressed;
	Image cancel;
	Image cancelPressed;
	Image adTag;
	
	private ItemBrick brick;


	public RewardDialog(Vector2 origin) {
		super(origin);
		bonusBg = new Image(
				NewAssetsManager.getInstance().getTextureRegion(
						TexturePath.bonusDialogBg));
		confirm = new Image(
				NewAssetsManager.getInstance().getTextureRegion(
						TexturePath.watchVideo));
		confirmPressed = new Image(
				NewAssetsManager.getInstance().getTextureRegion(
						TexturePath.watchVideoPressed));
		cancel = new Image(
				NewAssetsManager.getInstance().getTextureRegion(
						TexturePath.backToMap));
		cancelPressed = new Image(NewAssetsManager.getInstance()
				.getTextureRegion(TexturePath.backToMapPressed));
		adTag = new Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.ad_tag));
		// The tag goes at (420,159), inside the watch-video button that starts at (420,139), and
		// is added last so it draws on top of either button image.
		adTag.setSize(20, 15);
		
		confirm.setName("Confirm");
		confirmPressed.setName("ConfirmPressed");
		cancel.setName("Cancel");
		cancelPressed.setName("CancelPressed");

		bonusBg.setPosition(217, 128);
		confirm.setPosition(420, 139);
		confirmPressed.setPosition(420, 139);
		confirm.setVisible(true);
		confirmPressed.setVisible(false);
		cancel.setPosition(260, 139);
		cancelPressed.setPosition(260, 139);
		cancel.setVisible(true);
		cancelPressed.setVisible(false);
		adTag.setPosition(420,159);
		adTag.setVisible(true);

		addActor(bonusBg);
		addActor(confirm);
		addActor(confirmPressed);
		addActor(cancel);
		addActor(cancelPressed);
		addActor(adTag);
	}
	
	public void addItemBrick(ItemBrick brick){
		this.brick = brick;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		Vector3 point = new Vector3(screenX, screenY,0.0f);
		getViewport().getCamera().unproject(point);
		com.badlogic.gdx.scenes.scene2d.Actor actor = hit(point.x, point.y, true);
		if (actor != null) {
			// Names are compared against the hit actor, so only the visible normal image can start
			// a press.
			if ("Confirm".equals(actor.getName())) {
				confirm.setVisible(false);
				confirmPressed.setVisible(true);
			} else if ("Cancel".equals(actor.getName())) {
				cancel.setVisible(false);
				cancelPressed.setVisible(true);
			}
		}
		return true;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		Vector3 point = new Vector3(screenX, screenY,0.0f);
		getViewport().getCamera().unproject(point);
		com.badlogic.gdx.scenes.scene2d.Actor actor = hit(point.x, point.y, true);
		if (actor != null) {
			if ("ConfirmPressed".equals(actor.getName())) {
				confirm.setVisible(true);
				confirmPressed.setVisible(false);
				// The bonus flag is set before availability is checked, so it stays true even when
				// the no-video toast is shown.
				PrefsManager.getInstance().setFlag(PrefsManager.watchVideoBonus, true);
				if (PlatformService.getInstance().isItemPurchased(
						"video_group")) {
					System.out.println("ad debug:rewardDialog");
					// This branch starts the video without popping the dialog.
					PlatformService.getInstance().showVideo("video_group", true,"chest",0);
					// Requests the next video for the group right after starting this one.
					PlatformService.getInstance().loadAds("video_group");
					SaveManager.getInstance().mode = SaveManager.Mode.hard;
					HashMap<String,String> map = new HashMap<String,String>();
					map.put("level", "" + MaxController.getInstance().getLevelId());
					PlatformService.getInstance().logEvent(
							GameEvent.CoinBrick_Video.name(),
							map);
				} else {
					PlatformService.getInstance().showToast(
							StringResource.no_video_ready_toast);
				}
			} else if ("CancelPressed".equals(actor.getName())) {
				cancel.setVisible(true);
				cancelPressed.setVisible(false);
				// Throws a NullPointerException if addItemBrick was never called.
				brick.becomeEmptyBox();
				PrefsManager.getInstance().setFlag(PrefsManager.watchVideoBonus, false);
				// The controller, HUD stop timer and level stage are resumed before back() pops
				// this dialog.
				MaxController.getInstance().resumeGame();
				MaxController.getInstance().levelStage.getHUDStage().enableStoptimer();
				MaxController.getInstance().levelStage.resumeStage();		
				back();
			}
		}
		return true;
	}
	
	public void showTreasure(){
		// Pops first, then reveals the treasure from the stored brick.
		back();
		 brick.showTreasure(); //show the treasure
	}
	
	public void closeDialog(){
		back();
		MaxController.getInstance().resumeGame();
		MaxController.getInstance().levelStage.getHUDStage().enableStoptimer();
		MaxController.getInstance().levelStage.resumeStage();
	}
}
