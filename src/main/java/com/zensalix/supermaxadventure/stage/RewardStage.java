package com.zensalix.supermaxadventure.stage;

import com.badlogic.gdx.f.a.b.b_2;
import com.badlogic.gdx.math.f;
import com.badlogic.gdx.math.n;
import com.badlogic.gdx.math.o;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;
import com.zensalix.supermaxadventure.resource.PlainAnimationActor;
import com.zensalix.supermaxadventure.resource.TexturePath;

public class RewardStage extends DialogStage {

	private PlainAnimationActor appwall;
	private String rewardType;
	private int rewardNum;

	public RewardStage(n viewport) {

		super(viewport);
		int rand = f.a(1, 11);
		b_2 boardBg = new b_2(
				NewAssetsManager.getInstance().getTextureRegion(TexturePath.rewardBoard));
		boardBg.setPosition(215, 100);
		addActor(boardBg);
		
		
		b_2 cancel = new b_2(NewAssetsManager.getInstance().getTextureRegion(TexturePath.closeBtn));
		cancel.setName("close");
		cancel.setPosition(550, 270);
		cancel.setSize(25, 28);
		addActor(cancel);

		b_2 confirm = new b_2(NewAssetsManager.getInstance()
				.getTextureRegion(TexturePath.rewardConfirm));
		confirm.setName("confirm");
		confirm.setPosition(330,110);
		
		addActor(confirm);
		
		System.out.println("reward type: "+rand);
		if(rand>0 && rand<=5){
			b_2 coin = new b_2(NewAssetsManager.getInstance().getTextureRegion(TexturePath.rewardCoin));
			coin.setPosition(300, 180);
			addActor(coin);

			rewardType = "coin";
			rewardNum = 50;
		}else if(rand>=6 && rand<=7){
			b_2 gem = new b_2(NewAssetsManager.getInstance().getTextureRegion(TexturePath.rewardGem));
			gem.setPosition(320, 180);	
			addActor(gem);
			
			rewardType = "gem";
			rewardNum = 2;
		}else if(rand>=8 && rand<=9){
			b_2 ball = new b_2(NewAssetsManager.getInstance().getTextureRegion(TexturePath.rewardBall));
			ball.setPosition(320, 180);	
			addActor(ball);
			
			rewardType = "ball";
			rewardNum = 1;
		}else if(rand>=10 && rand<=11){
    		b_2 burge = new b_2(NewAssetsManager.getInstance().getTextureRegion(TexturePath.rewardBurge));
    		burge.setPosition(320, 180);	
    		addActor(burge);
    		
    		rewardType = "burger";
    		rewardNum = 1;
    	}

	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		o point = new o(screenX, screenY,0.0f);
		getViewport().a.a(point);
		com.badlogic.gdx.f.a.b_2 actor = hit(point.a, point.b, true);
		if (actor != null) {
			String name = actor.getName();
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
