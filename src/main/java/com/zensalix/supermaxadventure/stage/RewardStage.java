/*
 * Picks one of four rewards at random when constructed, shows its picture on a board, and grants
 * it when confirm is touched. The choice is stored in rewardType and rewardNum, which touchDown
 * reads: coins and gems go through their SaveManager adders with the amount, and any other type is
 * passed to addItem by name. Both confirm and close pop the stage.
 */
package com.zensalix.supermaxadventure.stage;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.zensalix.supermaxadventure.data.SaveManager;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;
import com.zensalix.supermaxadventure.resource.PlainAnimationActor;
import com.zensalix.supermaxadventure.resource.TexturePath;

public class RewardStage extends DialogStage {

	private PlainAnimationActor appwall;
	private String rewardType;
	private int rewardNum;

	public RewardStage(Vector2 origin) {

		super(origin);
		// MathUtils.random(int,int) includes both ends, so there are 11 equally likely values: 1–5
		// coin (5/11), 6–7 gem, 8–9 ball and 10–11 burger (2/11 each). The branches below cover
		// all 11.
		int rand = MathUtils.random(1, 11);
		Image boardBg = new Image(
				NewAssetsManager.getInstance().getTextureRegion(TexturePath.rewardBoard));
		boardBg.setPosition(215, 100);
		addActor(boardBg);
		
		
		Image cancel = new Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.closeBtn));
		cancel.setName("close");
		cancel.setPosition(550, 270);
		cancel.setSize(25, 28);
		addActor(cancel);

		Image confirm = new Image(NewAssetsManager.getInstance()
				.getTextureRegion(TexturePath.rewardConfirm));
		confirm.setName("confirm");
		confirm.setPosition(330,110);
		
		addActor(confirm);
		
		System.out.println("reward type: "+rand);
		if(rand>0 && rand<=5){
			Image coin = new Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.rewardCoin));
			coin.setPosition(300, 180);
			addActor(coin);

			rewardType = "coin";
			rewardNum = 50;
		}else if(rand>=6 && rand<=7){
			Image gem = new Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.rewardGem));
			gem.setPosition(320, 180);	
			addActor(gem);
			
			rewardType = "gem";
			rewardNum = 2;
		}else if(rand>=8 && rand<=9){
			Image ball = new Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.rewardBall));
			ball.setPosition(320, 180);	
			addActor(ball);
			
			rewardType = "ball";
			rewardNum = 1;
		}else if(rand>=10 && rand<=11){
    		Image burger = new Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.rewardBurge));
    		burger.setPosition(320, 180);	
    		addActor(burger);
    		
    		rewardType = "burger";
    		rewardNum = 1;
    	}

	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		Vector3 point = new Vector3(screenX, screenY,0.0f);
		getViewport().getCamera().unproject(point);
		com.badlogic.gdx.scenes.scene2d.Actor actor = hit(point.x, point.y, true);
		if (actor != null) {
			String name = actor.getName();
			// The reward is granted on touchDown, so a single press is enough; a coin roll, for
			// example, adds 50 coins.
			if ("confirm".equals(name)) {
				if ("coin".equals(rewardType)) {
					SaveManager.getInstance().addCoins(rewardNum);
				} else if ("gem".equals(rewardType)) {
					SaveManager.getInstance().addGems(rewardNum);
				} else {
					SaveManager.getInstance().addItem(rewardType);
				}
			}
			// Both close and confirm pop the stage, and touches anywhere else do nothing.
			if ("close".equals(name) || "confirm".equals(name)) {
				back();
			}
		}
		return true;
	}

	
	public void setAppWall(PlainAnimationActor appwall){
		this.appwall = appwall;
	}
}
