/*
 * A coin shop dialog holds a background, a close button, a free-coin video button with an ad tag,
 * and four spinning purchase buttons, all at fixed coordinates. touchDown only switches the
 * pressed look. The action happens in touchUp, which hit-tests the release point again and
 * dispatches on the actor's name: PlatformService handles videos and purchases, and Close calls
 * back(). Both handlers return true, so every touch on this stage counts as handled.
 */
package com.zensalix.supermaxadventure.stage;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector3;
import com.zensalix.supermaxadventure.ads.GameEvent;
import com.zensalix.supermaxadventure.data.PlatformService;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;
import com.zensalix.supermaxadventure.resource.SpinningButton;
import com.zensalix.supermaxadventure.resource.TexturePath;

public class BuyCoinStage extends DialogStage{

	/**
	 * Passes a null origin to DialogStage.
	 */
	public BuyCoinStage(){
		this(null);
	}
	/**
	 * Actors are added in draw order, so each later one lies above the earlier ones.
	 */
	public BuyCoinStage(Vector2 origin){
		super(origin);
		//windows background image;(dialog)
		NewAssetsManager manager = NewAssetsManager.getInstance();
		TextureRegion region ;
		
		region = manager.getTextureRegion(TexturePath.buyCoinBg);
		Image image = new Image(region);
		image.setBounds(108, 87, 584, 314);
		addActor(image);
		
		//box of dialog
		//close bUtton
		region = manager.getTextureRegion(TexturePath.dialogClose);
		image = new Image(region);
		image.setBounds(649, 361, 49, 49);
		image.setName("Close");
		addActor(image);
		
		/** Add Video Coin Button **/
		region = manager.getTextureRegion(TexturePath.freeCoinVideo);
		this.videoBtn = new Image(region);
		
		this.videoBtn.setName("videoBtn");
		this.videoBtn.setBounds(145, 136 , 72, 36);	
		addActor(this.videoBtn);

		// The pressed image shares the video button's bounds and is added after it, so it lies on
		// top; it starts hidden, and the two images swap visibility on press and release.
		region = manager.getTextureRegion(TexturePath.freeCoinVideoPressed);
		this.videoBtnPressed = new Image(region);
		this.videoBtnPressed.setName("videoBtnPressed");
		this.videoBtnPressed.setBounds(145, 136 , 72, 36);	
		addActor(this.videoBtnPressed);
		this.videoBtnPressed.setVisible(false);
		
		// The tag, added after both video images, covers y 155 to 170, inside the button's 136 to
		// 172 vertical span.
		this.adTag = new Image(region = manager.getTextureRegion(TexturePath.ad_tag));
		this.adTag.setPosition(145, 155);
		this.adTag.setSize(20, 15);
		addActor(adTag);
		
		//$0.99
		SpinningButton buy500 = new SpinningButton(manager.getTextureRegion(TexturePath.cash_099),
				manager.getTextureRegion(TexturePath.cash_099Pressed));
		// touchDown and touchUp match on this name, and the number in it is the coin amount passed
		// to addItem on release.
		buy500.setName("buy500");
		buy500.setBounds(253, 136, 72, 36);
		this.addActor(buy500);
		
		//$1.99
		SpinningButton buy1000 = new SpinningButton(manager.getTextureRegion(TexturePath.cash_199),manager.getTextureRegion(TexturePath.cash_199Pressed));
		buy1000.setName("buy1000");
		buy1000.setBounds(361, 136, 72, 36);
		this.addActor(buy1000);
		
		//$2.99
		SpinningButton buy2000 = new SpinningButton(manager.getTextureRegion(TexturePath.cash_299),manager.getTextureRegion(TexturePath.cash_299Pressed));
		buy2000.setName("buy2000");
		buy2000.setBounds(471, 136, 72, 36);
		this.addActor(buy2000);
		
		//$5.99
		SpinningButton buy5000 = new SpinningButton(manager.getTextureRegion(TexturePath.cash_599),manager.getTextureRegion(TexturePath.cash_599Pressed));
		buy5000.setName("buy5000");
		buy5000.setBounds(580, 136, 72, 36);
		this.addActor(buy5000);

	}

    @Override
    public void act(float delta) {
            super.act(delta);

    }

	
	/**
	 * Held as fields so the touch handlers can toggle the two video images.
	 */
	private Image videoBtn,videoBtnPressed,adTag;
	
	@Override
	public boolean touchDown(int x,int y,int pointer,int button){
		// Unprojects through the stage camera before hit-testing. Hits here only change looks: the
		// video button swaps to its pressed twin, and a purchase button shows its second texture.
		Vector3 point = new Vector3(x,y,0);
		this.getViewport().getCamera().unproject(point);
		com.badlogic.gdx.scenes.scene2d.Actor actor = this.hit(point.x, point.y, true);
		
		if(actor != null){
			String name = actor.getName();
			if("videoBtn".equals(name)){
				this.videoBtnPressed.setVisible(true);
				this.videoBtn.setVisible(false);
			}else if("buy500".equals(name)){
				((SpinningButton)actor).useSecondTexture();
				System.out.print("buy 500");
			}else if("buy1000".equals(name)){				
				((SpinningButton)actor).useSecondTexture();
				System.out.println("buy1000");
			}else if("buy2000".equals(name)){				
				((SpinningButton)actor).useSecondTexture();
				System.out.println("buy2000");
			}else if("buy5000".equals(name)){				
				((SpinningButton)actor).useSecondTexture();
				System.out.println("buy5000");
			}
		}
		
		
		return true;
	}
	
	@Override
	public boolean touchUp(int x,int y,int pointer,int button){
		Vector3 point = new Vector3(x,y,0);
		this.getViewport().getCamera().unproject(point);
		com.badlogic.gdx.scenes.scene2d.Actor actor = this.hit(point.x, point.y, true);
		
		if(actor != null){
			String name = actor.getName();
			
			PlatformService service = PlatformService.getInstance();
			// Read on every release, whichever actor was hit.
			boolean isVideoPurchased = service.isItemPurchased("video_group");

			// With videoBtn hidden after the press, a release on the same spot hits
			// videoBtnPressed. That restores the normal image, then either reports that no video
			// is ready or shows a toast and calls showVideo with the group, "coin" and 20.
			if("videoBtnPressed".equals(name)){
				this.videoBtnPressed.setVisible(false);
				this.videoBtn.setVisible(true);
				if(isVideoPurchased == false){
					service.showMessage("Video is not ready,pls try later");
				}else{
					service.showToast(GameEvent.BuyCoin_Video.name());
					
					service.showVideo("video_group",true,"coin",20);
				}
				
			}
			else if("buy500".equals(name)){
				// Release clears the second-texture flag, starts the spin and passes the button
				// itself to addItem with 500; the other three purchase buttons differ only in the
				// amount.
				SpinningButton coin = ((SpinningButton)actor);
				coin.showSecondTexture  = false;
				coin.startSpin();
				
				PlatformService.getInstance().addItem(500,coin);
				System.out.print("buy 500");
			}else if("buy1000".equals(name)){	
				SpinningButton coin = ((SpinningButton)actor);
				coin.showSecondTexture  = false;
				coin.startSpin();
				PlatformService.getInstance().addItem(1000,coin);
				System.out.println("buy1000");
			}else if("buy2000".equals(name)){	
				SpinningButton coin = ((SpinningButton)actor);
				coin.showSecondTexture  = false;
				coin.startSpin();
				PlatformService.getInstance().addItem(2000,coin);
				System.out.println("buy2000");
			}else if("buy5000".equals(name)){				
				SpinningButton coin = ((SpinningButton)actor);
				coin.showSecondTexture  = false;
				coin.startSpin();
				PlatformService.getInstance().addItem(5000,coin);
				System.out.println("buy5000");
			}else if("Close".equals(name)){
				//Close Dialog
				back();
			}
		}
		return true;
	}


}
