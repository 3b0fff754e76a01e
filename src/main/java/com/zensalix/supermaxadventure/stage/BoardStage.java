package com.zensalix.supermaxadventure.stage;

import com.badlogic.gdx.b.b_2;
import com.badlogic.gdx.d.a.d;
import com.badlogic.gdx.f.a.e;
import com.badlogic.gdx.graphics.g2d.m;
import com.badlogic.gdx.graphics.g2d.n;
import com.badlogic.gdx.graphics.j;
import com.badlogic.gdx.math.o;
import com.badlogic.gdx.utils.aa;
import com.badlogic.gdx.utils.ak;
import com.zensalix.supermaxadventure.actor.hud.RegionActor;
import com.zensalix.supermaxadventure.actor.hud.TextureActor;
import com.zensalix.supermaxadventure.controller.MaxController;
import com.zensalix.supermaxadventure.data.ItemStore;
import com.zensalix.supermaxadventure.data.PlatformService;
import com.zensalix.supermaxadventure.data.SaveManager;
import com.zensalix.supermaxadventure.data.ShakeActions;
import com.zensalix.supermaxadventure.data.SoundManager;
import com.zensalix.supermaxadventure.game.GameScreen;
import com.zensalix.supermaxadventure.resource.LevelMapManager;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;
import com.zensalix.supermaxadventure.resource.TexturePath;
import com.zensalix.supermaxadventure.resource.TmxConfig;
import com.zensalix.supermaxadventure.resource.WorldMapStage;

import java.util.HashMap;

public class BoardStage extends  StackStage{
	enum BOARD_TYPE{
		BOARD_TRYAGAIN,BOARD_COMPLETE,BOARD_PAUSE; 
	}
	private e panel;
	private com.badlogic.gdx.utils.a_2<m.a_2> figures;
	private com.badlogic.gdx.utils.a_2<RegionActor> coinsNum;
	private static final int VIEWPORT_WIDTH = 800;
    private static final int VIEWPORT_HEIGHT = 480;
	private j camera;
	private b_2 sfx;
	
	
	private BOARD_TYPE boardType;
	class CoinUpdater extends ak.a_2{
		private float seconds,interval,elapsed;
		private int target_coins;
		private ak timer = new ak();
		private Runnable post_action ;
		public float getSeconds(){
			return seconds;
		}
		@Override
		public void run() {

			elapsed += interval;
			if(elapsed > seconds )elapsed = seconds ;
			int entity = (int) Math.floor(target_coins*elapsed/seconds);
			int[] digits = new int[4];
			
			for(int i=0;i<4;++i){
				digits[3-i] = entity % 10;
				entity = entity / 10;
			}
			updateScreenDigits(coinsNum, digits);
			if(elapsed == seconds) after();
		}
		/**
		 * 
		 * @param seconds : time the coin bar needs to count up 100 coins
		 * @param interval : time between two updates of the coin bar
		 */
		public CoinUpdater(float seconds, float interval){
			this.interval = interval;
			this.target_coins = MaxController.getInstance().score;
			this.seconds = target_coins / 100.0f * seconds;
			this.seconds = Math.max(this.seconds, interval*2.0f);
		}
		public void fire(){
			elapsed = 0.0f;
			timer.a(this, interval, (int)(this.seconds / this.interval));
		}
		public void setPostAction(Runnable task){
			post_action = task;
		}
		protected void after(){
			timer.a();
			if(post_action != null) post_action.run();
		}
	}
	private HashMap<String,RegionActor> elements; 
	private HashMap<String,TextureActor> buttons;
	private HashMap<BOARD_TYPE,RegionActor> titles;
	public BoardStage(){
		setAttribute(1);
		setAttribute(2);
		setAttribute(4);
		coinsNum = new com.badlogic.gdx.utils.a_2<RegionActor>();
		elements = new HashMap<String,RegionActor>();
		buttons = new HashMap<String,TextureActor>();
		titles = new HashMap<BOARD_TYPE,RegionActor>();
		loadEndTiledMap();
		loadPauseTiledMap();
		panel = new e();
		setupCamera();
	}
	private void setupCamera(){
		camera = new j(VIEWPORT_WIDTH, VIEWPORT_HEIGHT);
		camera.a.a(camera.j / 2, camera.k / 2, 0);
		camera.a();
		this.setViewport(new com.badlogic.gdx.utils.c.a_2(aa.stretch, VIEWPORT_WIDTH, VIEWPORT_HEIGHT, camera));
	}
	private void loadPauseTiledMap(){
		NewAssetsManager assets = NewAssetsManager.getInstance();
		
		com.badlogic.gdx.math.m rect = new com.badlogic.gdx.math.m(312.388f,230.16f,173f,46f);
		n re = assets.getTextureRegion(TexturePath.pauseString);
		this.titles.put(BOARD_TYPE.BOARD_PAUSE, new RegionActor(re,"PauseTitle",rect.c,rect.d,rect.e,rect.f));
		
		rect = new com.badlogic.gdx.math.m(356,3f,92f,92f);
		re = assets.getTextureRegion(TexturePath.resume);
		TextureActor btn = new TextureActor(re, "resumeButton", (int) rect.c, (int)(rect.d + rect.f), 1.0f);
		buttons.put("resume", btn);
		
		rect = new com.badlogic.gdx.math.m(485,3f,92f,92f);
		re = assets.getTextureRegion(TexturePath.settingBtn);
		btn = new TextureActor(re, "settingButton", (int) rect.c, (int)(rect.d + rect.f), 1.0f);
		buttons.put("setting", btn);
		
		rect = new com.badlogic.gdx.math.m(230,3f,92f,92f);
		re = assets.getTextureRegion(TexturePath.end_MapButton);
		btn = new TextureActor(re, "MapButton", (int) rect.c, (int)(rect.d + rect.f), 1.0f);
		buttons.put("mapguide_pause", btn);
		
	}
	private void loadEndTiledMap(){
		NewAssetsManager assets = NewAssetsManager.getInstance();
		figures = assets.getTextureRegionArray(TexturePath.digit_array);
		
		com.badlogic.gdx.math.m rect = new com.badlogic.gdx.math.m(130,-433f,531f,433f);
		n re = assets.getTextureRegion(TexturePath.end_board);
		elements.put("Board", new RegionActor(re,"Board",rect));
		
		re = assets.getTextureRegion(TexturePath.end_Shadow);
		elements.put("Shadow", new RegionActor(re,"Shadow",-10,-586,960.00006f,576));
		
		rect = new com.badlogic.gdx.math.m(278.07f,170.2f,261.84f,101.6f);
		re = assets.getTextureRegion(TexturePath.end_Completed);
		titles.put(BOARD_TYPE.BOARD_COMPLETE, new RegionActor(re,"Completed",rect));
		
		rect = new com.badlogic.gdx.math.m(278.28f,169.41f,261.84f,102f);
		re = assets.getTextureRegion(TexturePath.end_TryAgain);
		titles.put(BOARD_TYPE.BOARD_TRYAGAIN, new RegionActor(re,"TryAgain",rect));
		
		rect = new com.badlogic.gdx.math.m(298.94f,194.02f,180,30f);
		re = assets.getTextureRegion(TexturePath.end_CoinsBar);
		elements.put("CoinsBar", new RegionActor(re,"CoinsBar",rect));
		
		
		rect = new com.badlogic.gdx.math.m(355f,3f,92f,92f);
		re = assets.getTextureRegion(TexturePath.end_MapButton);
		TextureActor btn = new TextureActor(re, "MapButton", (int) rect.c, (int)(rect.d + rect.f), 1.0f);
		buttons.put("MapButton", btn);
		
		rect = new com.badlogic.gdx.math.m(222f,2.8f,92f,92f);
		re = assets.getTextureRegion(TexturePath.end_ReplayButton);
		btn = new TextureActor(re, "ReplayButton", (int) rect.c, (int) (rect.d+rect.f), 1.0f);
		buttons.put("ReplayButton", btn);
		
		rect = new com.badlogic.gdx.math.m(485,2.8f,92f,92f);
		if(SaveManager.getInstance().userData.removeAd == false ){
			re = assets.getTextureRegion(TexturePath.end_ShopButton);
			btn = new TextureActor(re, "ShopButton", (int) rect.c, (int)(rect.d + rect.f), 1.0f);
		}else{
			PlatformService writer = PlatformService.getInstance();
			com.badlogic.gdx.graphics.m texture = new com.badlogic.gdx.graphics.m(writer.openFile("tileset/end/ShopButton.png"));
			re = new n(texture);
			btn = new TextureActor(re, "MapButton", (int) rect.c, (int)(rect.d + rect.f), 1.0f);
		}
		buttons.put("ShopButton",btn);
		
		rect = new com.badlogic.gdx.math.m(378f,216f,11f,14f);
		//To display 0000 on the screen,we add 4 figures
		for(int i=0;i<4;++i){
			coinsNum.a(new RegionActor(figures.a(0),"digit"+(3-i), rect));
			rect.c += 15f ;  
		}	
	}
	public void updateShopButton(){
		NewAssetsManager assets = NewAssetsManager.getInstance();
		
		com.badlogic.gdx.math.m rect;
		TextureActor btn = buttons.get("ShopButton");
		rect = new com.badlogic.gdx.math.m(btn.getX(), btn.getY(), btn.getWidth(),btn.getHeight());
		if(SaveManager.getInstance().userData.removeAd == false ){
			n re = assets.getTextureRegion(TexturePath.end_ShopButton);
			btn = new TextureActor(re, "ShopButton", (int) rect.c, (int)rect.d, 1.0f);

		}
		else{
			PlatformService writer = PlatformService.getInstance();
			com.badlogic.gdx.graphics.m texture = new com.badlogic.gdx.graphics.m(writer.openFile("tileset/end/ShopButton.png"));
			n re = new n(texture);
			btn = new TextureActor(re, "MapButton", (int) rect.c, (int)rect.d, 1.0f);
		}
		buttons.put("ShopButton",btn);
		
	}
	
	public void configBoard(BOARD_TYPE type){
		panel.clear();
		panel.a(elements.get("Shadow"));
		panel.a(elements.get("Board"));
		if( type == BOARD_TYPE.BOARD_PAUSE){
			panel.a(buttons.get("mapguide_pause"));
			panel.a(buttons.get("resume"));
			panel.a(buttons.get("setting"));

		}else{
			panel.a(buttons.get("MapButton"));
			panel.a(buttons.get("ReplayButton"));
			panel.a(buttons.get("ShopButton"));
			panel.a(elements.get("CoinsBar"));
			for(com.badlogic.gdx.f.a.b_2 digit : coinsNum) panel.a(digit);
		}
		
		boardType = type;
		
	}
	private com.badlogic.gdx.math.m getRect(com.badlogic.gdx.d.e re){
		com.badlogic.gdx.math.m rect = null;
		if(re instanceof d){
			rect = ((d)re).d;
		}else if(re instanceof com.badlogic.gdx.d.a.e){
			com.badlogic.gdx.d.a.e img = (com.badlogic.gdx.d.a.e)re;
			n t = img.i;
			rect = new com.badlogic.gdx.math.m(img.d,img.e,t.q,t.r);
		}else{
			throw new RuntimeException("unknown Object type");
		}
		return rect;
	}
	public void showMe(){
		super.showMe();
	}
	public void beHidden(){
		super.beHidden();
	}
	private void stampIcon(com.badlogic.gdx.f.a.b_2 icon ,float duration){
		
		com.badlogic.gdx.f.a.a.n scaleAction = new com.badlogic.gdx.f.a.a.n();
		scaleAction.a = 2f;
		scaleAction.b = 2f;
		scaleAction.c = duration;
		scaleAction.e = true;

		com.badlogic.gdx.f.a.a.b_2 fading = new com.badlogic.gdx.f.a.a.b_2();
		fading.a = 0.5f;
		fading.c = duration;
		fading.e = true;
		
		//scale and fade together, then shake
		icon.addAction(com.badlogic.gdx.f.a.a.a_2.a(com.badlogic.gdx.f.a.a.a_2.b(scaleAction,fading), ShakeActions.shake(3f,2)));
	}
	private void updateScreenDigits(com.badlogic.gdx.utils.a_2<RegionActor> digitArr,int[] bytes){
		int i=0;
		for(i=0;i<bytes.length;++i){
			digitArr.a(i).setRegion(figures.a(bytes[i]));
		}
	}
	public void toggleBoard(boolean b){
		final BoardStage switcher = this;
		if(b == true && panel.l.b > 0 ){
			panel.moveBy(0, -80);
			com.badlogic.gdx.f.a.a.e slide = new com.badlogic.gdx.f.a.a.e();
			slide.a(0f, 80f);
			slide.c = 0.6f;
			
			
			if(boardType == BOARD_TYPE.BOARD_PAUSE){
				panel.a(titles.get(boardType));
				panel.addAction(com.badlogic.gdx.f.a.a.a_2.a(slide, new com.badlogic.gdx.f.a.a.m(){

					@Override
					public void run() {
						o min_bound = new o(450,200,0);
						o max_bound = new o(175,95,0);						
						camera.b(min_bound);
						camera.b(max_bound);
						
					}
					
				}));
				
			}else{
				panel.addAction(com.badlogic.gdx.f.a.a.a_2.a(slide, new com.badlogic.gdx.f.a.a.m(){
					public void run() {
						CoinUpdater coinUpdater;
						if(boardType == BOARD_TYPE.BOARD_COMPLETE){
							sfx = SoundManager.getInstance().playSound("audio/win2.wav",1.0f);
							o min_bound = new o(450,200,0);
							o max_bound = new o(175,95,0);						
							camera.b(min_bound);
							camera.b(max_bound);
							
						}else if(boardType == BOARD_TYPE.BOARD_TRYAGAIN){
							sfx = SoundManager.getInstance().playSound("audio/failed.wav",1.0f);
							o min_bound = new o(450,200,0);
							o max_bound = new o(175,95,0);						
							camera.b(min_bound);
							camera.b(max_bound);
						}
						
						coinUpdater = switcher.new CoinUpdater(2f, 0.1f);
						coinUpdater.fire();
					}
				}, new com.badlogic.gdx.f.a.a.m(){
					public void run(){
						com.badlogic.gdx.f.a.b_2 title = titles.get(boardType);
						panel.a(title);
						stampIcon(title,.5f);
					}
				}));	
			}
			
			this.addActor(panel);
		
		}
		else{
			if(sfx != null){
				sfx.c();
				sfx = null;
			}
			
			panel.remove();
			this.back();
			
			
		}
			
	}
	private boolean HUDButtonTouchDown(TextureActor b){
		MaxController r = MaxController.getInstance();
		if(b == null){
			System.out.println("b is null");
			return false;
		}
		String name = b.getName();
		if("ShopButton".equals(name)){ 
			System.out.println("Shop Button Pressed");
			getScreen();
			PlatformService.getInstance().showInterstitial();			
		}else if("ReplayButton".equals(name)){
			HashMap<String,String> event = new HashMap<String, String>();
			event.put("level",""+ MaxController.getInstance().getLevelId());
			this.toggleBoard(false);
			((GameScreen)getScreen()).retry();
		}else if("MapButton".equals(name)){
			if(boardType == BOARD_TYPE.BOARD_TRYAGAIN){
				ItemStore.getInstance().flagOne = true;
						
			}
			backToMap();
			if(boardType == BOARD_TYPE.BOARD_COMPLETE){
				WorldMapStage worldStage = (WorldMapStage)getScreen().peekStage();
				int levelId = MaxController.getInstance().getLevelId()+1;
				int world = LevelMapManager.getInstance().getWorldIndex(levelId);
				
				if(TmxConfig.getInstance().hasLine(world)){
					if(world == LevelMapManager.getInstance().mapOrder){
						LevelMapManager.getInstance().moveToLevel(levelId);
					}else{
						worldStage.loadLevel(world,true);
						LevelMapManager.getInstance().moveToLevel(levelId);
					}
				}
			}
			
		}
		else if("resumeButton".equals(name)){
			
			r.resumeGame();
			this.toggleBoard(false);
			MaxController.getInstance().levelStage.resumeStage();
		}else if("settingButton".equals(name)){
			StackStage setting = this.getScreen().createStage(SettingStage.class);
			setting.install();
		}
		return false;
	}
	public boolean touchDown(int x, int y, int pointer, int button){
		System.out.println("TouchDown on BoardStage");
		o Voint = new o(x,y,0);
		//the Viewport will calculate the screen coordinate 
		//to the related coordinate in the whole game world
		this.getViewport().a.a(Voint);
		com.badlogic.gdx.f.a.b_2 actor = hit(Voint.a,Voint.b,true);
		if(actor != null && actor instanceof TextureActor){
			HUDButtonTouchDown((TextureActor)actor);
		}	
		return false;
		
	}
	public boolean keyDown(int keycode ){

		if(keycode == 4 || keycode == 30){
			StackStage base = this.getScreen().peekStage();
			if(base != null && base instanceof BoardStage){
				backToMap();
				return true;

			}
		}
		return false;
	}
	private void backToMap(){
		this.toggleBoard(false);
		this.back();
		this.back();
	}
}
