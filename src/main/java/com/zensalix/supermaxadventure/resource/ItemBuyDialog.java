/*
 * Dialog stage that sells the item in itemType, either for 100 coins or by starting a video. The
 * constructor builds the images and picks a wide or small background based on
 * GameFlags.adsEnabled. layoutActors then places them around a vertical baseline. touchDown maps
 * the touch into stage coordinates, finds the hit image and runs the coin or video path. back()
 * closes the dialog and resumes the level stage. Paths that cannot complete, such as too few coins
 * or no video ready, return early and leave the dialog open.
 */
package com.zensalix.supermaxadventure.resource;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.zensalix.supermaxadventure.ads.GameEvent;
import com.zensalix.supermaxadventure.controller.MaxController;
import com.zensalix.supermaxadventure.data.GameFlags;
import com.zensalix.supermaxadventure.data.PlatformService;
import com.zensalix.supermaxadventure.data.SaveManager;
import com.zensalix.supermaxadventure.game.GameScreen;
import com.zensalix.supermaxadventure.stage.BuyCoinStage;
import com.zensalix.supermaxadventure.stage.DialogStage;

import java.util.HashMap;

/**
 * A {@link DialogStage} offering an item for coins or for watching a video.
 *
 */
public class ItemBuyDialog extends DialogStage {
	private Image bgImage;
	private Image coinButton;
	private Image videoButton;
	private Image adTag;
	/**
	 * Must be set before the player touches the dialog; while it is null, touches are consumed and
	 * nothing happens. Its enum name is the item key passed to SaveManager.addItem and to
	 * showVideo.
	 */
	public ItemIcon.ItemType itemType;
	private Image closeButton;

	/**
	 * The coin button is created and positioned in every case but is added to the stage only when
	 * ads are enabled. Otherwise hit can never return it, and the image stays unseen despite
	 * setVisible(true).
	 */
	public ItemBuyDialog() {
		super(null);
		if (GameFlags.adsEnabled) {
			bgImage = new Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.itemBuyBg));
		} else {
			bgImage = new Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.itemBuySmallBg));
		}
		bgImage.setName("bg");
		coinButton = new Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.coin100));
		coinButton.setSize(58, 45);
		coinButton.setName("buyCoins100");
		videoButton = new Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.videoIcon));
		videoButton.setSize(58, 45);
		videoButton.setName("buyVideo");
		adTag = new Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.ad_tag));
		adTag.setSize(16, 16); 
		closeButton = new Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.close_small));
		closeButton.setSize(18, 18);
	    addActor(bgImage);
	    addActor(videoButton);
	    addActor(adTag);
	    if (GameFlags.adsEnabled) {
	    	addActor(coinButton);	
	    }
	    addActor(closeButton);
	    
	    coinButton.setVisible(true);
	}
	
	/**
	 * Every position is an offset from the baseline y, with fixed x values. Without ads the
	 * background moves to x 64 and the close button to x 134 instead of 207.
	 */
	public void layoutActors(float y) {
		coinButton.setPosition(149, y + 6);
		videoButton.setPosition(79, y + 6);
		adTag.setPosition(81, y + 36);
		
		if (GameFlags.adsEnabled) {
			bgImage.setPosition(60, y);
			closeButton.setPosition(207, y + 45);
		} else {
			bgImage.setPosition(64, y);
			closeButton.setPosition(134, y + 45);
		}
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		System.out.println("touch down");
		
		Vector3 vec3 = new Vector3(screenX, screenY, 0);

		
		// Converts screen pixels into the stage's world coordinates so hit compares the touch with
		// the actors' own positions.
		getViewport().getCamera().unproject(vec3);
		
		Actor actor = this.hit(vec3.x, vec3.y, true);
		
		if (actor != null && itemType != null) {
			System.out.println("hit:" + actor.getName());
			// With fewer than 100 coins, the coin shop stage is installed and the method returns
			// at once, leaving this dialog open. Otherwise 100 coins are taken and one item of
			// itemType is added before the event is logged.
			if (actor == coinButton) {
				if (SaveManager.getInstance().saveData.coins < 100) {
					((GameScreen) getScreen()).createStage(BuyCoinStage.class).install();
					return true;
				} else {
					SaveManager.getInstance().addCoins(-100);
					SaveManager.getInstance().addItem(itemType.toString());
					// This fallback name is used only for an ItemType without a case below; the
					// four current values each have one.
					String item_string_coin = "ItemCoin"; 
					switch (itemType) {
					case ball:
						item_string_coin = GameEvent.Item_Coin_Ball.name();
						break;
					case cola:
						item_string_coin = GameEvent.Item_Coin_Cole.name();
						break;
					case burger:
						item_string_coin = GameEvent.Item_Coin_Burger.name();
						break;
					case speedboots:
						item_string_coin = GameEvent.Item_Coin_Boots.name();
						break;
					default:
						break;
					}
					
					HashMap<String, String> params = new HashMap<String, String>();
					params.put("level", "" + MaxController.getInstance().getLevelId());
					PlatformService.getInstance().logEvent(item_string_coin, params);
				}
			} else if (actor == videoButton) {
				PlatformService platformService = PlatformService.getInstance();
				// Video readiness is read through isItemPurchased("video_group"). When it is
				// false, a message is shown and the dialog stays open.
				if (platformService.isItemPurchased("video_group")) {
					String item_string_video = "ItemVideo"; 
					switch (itemType) {
					case ball:
						item_string_video = GameEvent.Item_Video_Ball.name();
						break;
					case cola:
						item_string_video = GameEvent.Item_Video_Cole.name();
						break;
					case burger:
						item_string_video = GameEvent.Item_Video_Burger.name();
						break;
					case speedboots:
						item_string_video = GameEvent.Item_Video_Boots.name();
						break;
					default:
						break;
					}
					
					HashMap<String, String> params = new HashMap<String, String>();
					params.put("level", "" + MaxController.getInstance().getLevelId());
					PlatformService.getInstance().logEvent(item_string_video, params);
					
					// Asks for the video with the item's enum name and a count of 1.
					platformService.showVideo("video_group", true, itemType.toString(), 1);
				} else {
					platformService.showMessage("video do not ready, pls try later");
					return true;
				}
			}
			// Reached after a coin purchase, after a video starts, or after a tap on any other
			// child such as the background, ad tag or close button; all of these close the dialog.
			this.back();
		}
		
		return true;
	}
	
	@Override
	public void back() {
		super.back();
		MaxController.getInstance().levelStage.resumeStage();
	}
	
}
