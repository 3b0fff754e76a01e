/*
 * Builds and runs the overlay board shown over a level. One panel of actors serves either as a
 * pause menu or as an end-of-level result (completed or try again). The constructor loads every
 * actor once into maps keyed by name. configBoard picks which actors go into the panel and records
 * the board type. toggleBoard(true) then slides the panel in; for a result board it also plays a
 * sound, counts the level's coins up on four digit actors and stamps the title. Touches are
 * unprojected through the stage's own 800x480 camera, hit-tested and dispatched by button name,
 * and hiding stops the sound, detaches the panel and calls back().
 */
package com.zensalix.supermaxadventure.stage;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.maps.objects.RectangleMapObject;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.Timer;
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
	/**
	 * Selects which actor set configBoard puts in the panel and which title toggleBoard shows;
	 * each constant keys one entry in titles.
	 */
	enum BOARD_TYPE{
		BOARD_TRYAGAIN,BOARD_COMPLETE,BOARD_PAUSE; 
	}
	private Group panel;
	/**
	 * Digit regions indexed by digit value; updateScreenDigits uses a digit from 0 to 9 directly
	 * as the index, so the array must hold at least ten regions in that order.
	 */
	private com.badlogic.gdx.utils.Array<TextureAtlas.AtlasRegion> figures;
	/**
	 * Four digit actors, most significant first, laid out left to right by loadEndTiledMap and
	 * refreshed by CoinUpdater.
	 */
	private com.badlogic.gdx.utils.Array<RegionActor> coinsNum;
	private static final int VIEWPORT_WIDTH = 800;
    private static final int VIEWPORT_HEIGHT = 480;
	private OrthographicCamera camera;
	/**
	 * Handle of the result sound, kept so hiding the board can stop it; it is null when no result
	 * sound has been started since the last hide.
	 */
	private Sound sfx;
	
	
	/**
	 * Set by configBoard and read by toggleBoard and the button handlers; it decides which title,
	 * sound and Map-button follow-up apply.
	 */
	private BOARD_TYPE boardType;
	/**
	 * Timer task that animates the coin counter from 0 to the level's coin total, writing each
	 * step into coinsNum; as an inner class it reads figures and coinsNum of the board that
	 * created it.
	 */
	class CoinUpdater extends Timer.Task{
		private float seconds,interval,elapsed;
		private int targetCoins;
		private Timer timer = new Timer();
		private Runnable postAction ;
		public float getSeconds(){
			return seconds;
		}
		@Override
		public void run() {

			// Each tick adds one interval. The clamp makes elapsed land exactly on seconds once it
			// would pass it, which lets the equality test below call after(). Example: 250 coins
			// over 5 s at 0.1 s steps gives floor(250*0.1/5) = 5 coins on the first tick.
			elapsed += interval;
			if(elapsed > seconds )elapsed = seconds ;
			int coins = (int) Math.floor(targetCoins*elapsed/seconds);
			int[] digits = new int[4];
			
			// Splits coins into four decimal digits, filling from the right, so 250 becomes
			// {0,2,5,0}; a total above 9999 shows only its lowest four digits.
			for(int i=0;i<4;++i){
				digits[3-i] = coins % 10;
				coins = coins / 10;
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
			this.targetCoins = MaxController.getInstance().levelCoins;
			// Scales the duration by coin count, since the seconds argument is the time per 100
			// coins: 250 coins with seconds 2 takes 5 s. The floor of two intervals keeps seconds
			// positive for a zero-coin level, so run never divides by zero.
			this.seconds = targetCoins / 100.0f * seconds;
			this.seconds = Math.max(this.seconds, interval*2.0f);
		}
		public void fire(){
			elapsed = 0.0f;
			// Resets elapsed so the task can be fired again, then schedules it on its own Timer
			// every interval; with 5 s and 0.1 s the repeat count is 50.
			timer.scheduleTask(this, interval, interval, (int)(this.seconds / this.interval));
		}
		public void setPostAction(Runnable task){
			postAction = task;
		}
		/**
		 * Reached once elapsed has been clamped to seconds; it stops this updater's Timer, then
		 * runs the optional follow-up.
		 */
		protected void after(){
			timer.stop();
			if(postAction != null) postAction.run();
		}
	}
	private HashMap<String,RegionActor> elements; 
	private HashMap<String,TextureActor> buttons;
	private HashMap<BOARD_TYPE,RegionActor> titles;
	/**
	 * loadEndTiledMap runs before anything reads figures, since the coin digit actors are built
	 * from its regions. The panel starts empty, so toggleBoard(true) does not show anything until
	 * configBoard fills it.
	 */
	public BoardStage(){
		setAttribute(SS_TRANSPARENT);
		setAttribute(SS_HANDLE_INPUT);
		setAttribute(SS_DISPOSE_BYSELF);
		coinsNum = new com.badlogic.gdx.utils.Array<RegionActor>();
		elements = new HashMap<String,RegionActor>();
		buttons = new HashMap<String,TextureActor>();
		titles = new HashMap<BOARD_TYPE,RegionActor>();
		loadEndTiledMap();
		loadPauseTiledMap();
		panel = new Group();
		setupCamera();
	}
	private void setupCamera(){
		// The camera covers a fixed 800x480 world centred on its middle. The stretch viewport maps
		// it onto any screen size without keeping aspect, and touchDown unprojects through this
		// camera.
		camera = new OrthographicCamera(VIEWPORT_WIDTH, VIEWPORT_HEIGHT);
		camera.position.set(camera.viewportWidth / 2, camera.viewportHeight / 2, 0);
		camera.update();
		this.setViewport(new com.badlogic.gdx.utils.viewport.ScalingViewport(Scaling.stretch, VIEWPORT_WIDTH, VIEWPORT_HEIGHT, camera));
	}
	private void loadPauseTiledMap(){
		NewAssetsManager assets = NewAssetsManager.getInstance();
		
		// Pause actors sit at fixed coordinates in the 800x480 space, and the title goes into the
		// same titles map as the result titles, keyed by BOARD_PAUSE.
		com.badlogic.gdx.math.Rectangle rect = new com.badlogic.gdx.math.Rectangle(312.388f,230.16f,173f,46f);
		TextureRegion re = assets.getTextureRegion(TexturePath.pauseString);
		this.titles.put(BOARD_TYPE.BOARD_PAUSE, new RegionActor(re,"PauseTitle",rect.x,rect.y,rect.width,rect.height));
		
		rect = new com.badlogic.gdx.math.Rectangle(356,3f,92f,92f);
		re = assets.getTextureRegion(TexturePath.resume);
		// TextureActor receives the button's top edge (y plus height) as its vertical coordinate,
		// here 3 + 92 = 95; the other buttons follow the same rule.
		TextureActor btn = new TextureActor(re, "resumeButton", (int) rect.x, (int)(rect.y + rect.height), 1.0f);
		buttons.put("resume", btn);
		
		rect = new com.badlogic.gdx.math.Rectangle(485,3f,92f,92f);
		re = assets.getTextureRegion(TexturePath.settingBtn);
		btn = new TextureActor(re, "settingButton", (int) rect.x, (int)(rect.y + rect.height), 1.0f);
		buttons.put("setting", btn);
		
		rect = new com.badlogic.gdx.math.Rectangle(230,3f,92f,92f);
		re = assets.getTextureRegion(TexturePath.end_MapButton);
		btn = new TextureActor(re, "MapButton", (int) rect.x, (int)(rect.y + rect.height), 1.0f);
		// Stored under its own key but named MapButton, so a touch on it takes the MapButton
		// branch in HUDButtonTouchDown.
		buttons.put("mapguide_pause", btn);
		
	}
	private void loadEndTiledMap(){
		NewAssetsManager assets = NewAssetsManager.getInstance();
		figures = assets.getTextureRegionArray(TexturePath.digit_array);
		
		com.badlogic.gdx.math.Rectangle rect = new com.badlogic.gdx.math.Rectangle(130,-433f,531f,433f);
		TextureRegion re = assets.getTextureRegion(TexturePath.end_board);
		elements.put("Board", new RegionActor(re,"Board",rect));
		
		re = assets.getTextureRegion(TexturePath.end_Shadow);
		elements.put("Shadow", new RegionActor(re,"Shadow",-10,-586,960.00006f,576));
		
		rect = new com.badlogic.gdx.math.Rectangle(278.07f,170.2f,261.84f,101.6f);
		re = assets.getTextureRegion(TexturePath.end_Completed);
		titles.put(BOARD_TYPE.BOARD_COMPLETE, new RegionActor(re,"Completed",rect));
		
		rect = new com.badlogic.gdx.math.Rectangle(278.28f,169.41f,261.84f,102f);
		re = assets.getTextureRegion(TexturePath.end_TryAgain);
		titles.put(BOARD_TYPE.BOARD_TRYAGAIN, new RegionActor(re,"TryAgain",rect));
		
		rect = new com.badlogic.gdx.math.Rectangle(298.94f,194.02f,180,30f);
		re = assets.getTextureRegion(TexturePath.end_CoinsBar);
		elements.put("CoinsBar", new RegionActor(re,"CoinsBar",rect));
		
		
		rect = new com.badlogic.gdx.math.Rectangle(355f,3f,92f,92f);
		re = assets.getTextureRegion(TexturePath.end_MapButton);
		TextureActor btn = new TextureActor(re, "MapButton", (int) rect.x, (int)(rect.y + rect.height), 1.0f);
		buttons.put("MapButton", btn);
		
		rect = new com.badlogic.gdx.math.Rectangle(222f,2.8f,92f,92f);
		re = assets.getTextureRegion(TexturePath.end_ReplayButton);
		btn = new TextureActor(re, "ReplayButton", (int) rect.x, (int) (rect.y+rect.height), 1.0f);
		buttons.put("ReplayButton", btn);
		
		rect = new com.badlogic.gdx.math.Rectangle(485,2.8f,92f,92f);
		// The saved removeAd flag picks the shop image. With the flag set, the image is read from
		// a file through PlatformService and the actor is named MapButton, so touching it runs the
		// MapButton branch rather than the shop one.
		if(SaveManager.getInstance().saveData.removeAd == false ){
			re = assets.getTextureRegion(TexturePath.end_ShopButton);
			btn = new TextureActor(re, "ShopButton", (int) rect.x, (int)(rect.y + rect.height), 1.0f);
		}else{
			PlatformService writer = PlatformService.getInstance();
			com.badlogic.gdx.graphics.Texture texture = new com.badlogic.gdx.graphics.Texture(writer.openFile("tileset/end/ShopButton.png"));
			re = new TextureRegion(texture);
			btn = new TextureActor(re, "MapButton", (int) rect.x, (int)(rect.y + rect.height), 1.0f);
		}
		buttons.put("ShopButton",btn);
		
		// Four 11x14 digit slots start at x 378 and step 15 units right. Each shows figures.get(0)
		// until CoinUpdater runs, and their names run from digit3 down to digit0, left to right.
		rect = new com.badlogic.gdx.math.Rectangle(378f,216f,11f,14f);
		//To display 0000 on the screen,we add 4 figures
		for(int i=0;i<4;++i){
			coinsNum.add(new RegionActor(figures.get(0),"digit"+(3-i), rect));
			rect.x += 15f ;  
		}	
	}
	/**
	 * Rebuilds the shop button for the current removeAd flag at the old actor's position and
	 * replaces the map entry; the panel picks up the new actor the next time configBoard runs for
	 * a result board.
	 */
	public void updateShopButton(){
		NewAssetsManager assets = NewAssetsManager.getInstance();
		
		com.badlogic.gdx.math.Rectangle rect;
		TextureActor btn = buttons.get("ShopButton");
		rect = new com.badlogic.gdx.math.Rectangle(btn.getX(), btn.getY(), btn.getWidth(),btn.getHeight());
		if(SaveManager.getInstance().saveData.removeAd == false ){
			TextureRegion re = assets.getTextureRegion(TexturePath.end_ShopButton);
			btn = new TextureActor(re, "ShopButton", (int) rect.x, (int)rect.y, 1.0f);

		}
		else{
			PlatformService writer = PlatformService.getInstance();
			com.badlogic.gdx.graphics.Texture texture = new com.badlogic.gdx.graphics.Texture(writer.openFile("tileset/end/ShopButton.png"));
			TextureRegion re = new TextureRegion(texture);
			btn = new TextureActor(re, "MapButton", (int) rect.x, (int)rect.y, 1.0f);
		}
		buttons.put("ShopButton",btn);
		
	}
	
	public void configBoard(BOARD_TYPE type){
		// Clearing first lets the same panel switch between pause and result use without leftover
		// actors; titles are not added here but in toggleBoard.
		panel.clear();
		// Shadow and Board are added first so they draw beneath the buttons and digits.
		panel.addActor(elements.get("Shadow"));
		panel.addActor(elements.get("Board"));
		if( type == BOARD_TYPE.BOARD_PAUSE){
			panel.addActor(buttons.get("mapguide_pause"));
			panel.addActor(buttons.get("resume"));
			panel.addActor(buttons.get("setting"));

		}else{
			panel.addActor(buttons.get("MapButton"));
			panel.addActor(buttons.get("ReplayButton"));
			panel.addActor(buttons.get("ShopButton"));
			panel.addActor(elements.get("CoinsBar"));
			for(com.badlogic.gdx.scenes.scene2d.Actor digit : coinsNum) panel.addActor(digit);
		}
		
		boardType = type;
		
	}
	/**
	 * A RectangleMapObject yields its own rectangle, and a TextureMapObject gets one built from
	 * its position and region size; any other object type throws a RuntimeException.
	 */
	private com.badlogic.gdx.math.Rectangle getRect(com.badlogic.gdx.maps.MapObject re){
		com.badlogic.gdx.math.Rectangle rect = null;
		if(re instanceof RectangleMapObject){
			rect = ((RectangleMapObject)re).getRectangle();
		}else if(re instanceof com.badlogic.gdx.maps.objects.TextureMapObject){
			com.badlogic.gdx.maps.objects.TextureMapObject img = (com.badlogic.gdx.maps.objects.TextureMapObject)re;
			TextureRegion t = img.getTextureRegion();
			rect = new com.badlogic.gdx.math.Rectangle(img.getX(),img.getY(),t.getRegionWidth(),t.getRegionHeight());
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
	/**
	 * The reversed alpha action starts the icon at half opacity and brings it back to its starting
	 * alpha over duration seconds, while the reversed scale runs alongside it; the shake waits for
	 * both to end.
	 */
	private void stampIcon(com.badlogic.gdx.scenes.scene2d.Actor icon ,float duration){
		
		com.badlogic.gdx.scenes.scene2d.actions.ScaleByAction scaleAction = new com.badlogic.gdx.scenes.scene2d.actions.ScaleByAction();
		scaleAction.setAmountX(2f);
		scaleAction.setAmountY(2f);
		scaleAction.setDuration(duration);
		scaleAction.setReverse(true);

		com.badlogic.gdx.scenes.scene2d.actions.AlphaAction fading = new com.badlogic.gdx.scenes.scene2d.actions.AlphaAction();
		fading.setAlpha(0.5f);
		fading.setDuration(duration);
		fading.setReverse(true);
		
		//scale and fade together, then shake
		icon.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel(scaleAction,fading), ShakeActions.shake(3f,2)));
	}
	/**
	 * Sets digitArr[i] to figures.get(digits[i]). digitArr must hold at least as many actors as
	 * digits has entries, four here, and each digit must be between 0 and 9.
	 */
	private void updateScreenDigits(com.badlogic.gdx.utils.Array<RegionActor> digitArr,int[] digits){
		int i=0;
		for(i=0;i<digits.length;++i){
			digitArr.get(i).setRegion(figures.get(digits[i]));
		}
	}
	public void toggleBoard(boolean show){
		final BoardStage switcher = this;
		// Showing needs a configured panel; with an empty panel (configBoard never called), a show
		// request falls through to the hide branch.
		if(show == true && panel.getChildren().size > 0 ){
			// The panel drops 80 units and the slide raises it by the same 80 over 0.6 s, so it
			// ends where configBoard left it.
			panel.moveBy(0, -80);
			com.badlogic.gdx.scenes.scene2d.actions.MoveByAction slide = new com.badlogic.gdx.scenes.scene2d.actions.MoveByAction();
			slide.setAmount(0f, 80f);
			slide.setDuration(0.6f);
			
			
			// For a pause board the title is attached at once and slides in with the panel.
			if(boardType == BOARD_TYPE.BOARD_PAUSE){
				panel.addActor(titles.get(boardType));
				panel.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(slide, new com.badlogic.gdx.scenes.scene2d.actions.RunnableAction(){

					@Override
					public void run() {
						Vector3 min_bound = new Vector3(450,200,0);
						Vector3 max_bound = new Vector3(175,95,0);						
						camera.project(min_bound);
						camera.project(max_bound);
						
					}
					
				}));
				
			}else{
				// For a result board, the sound and the coin count start only after the slide
				// ends. The title is added and stamped right after that, while the count keeps
				// running on its own timer.
				panel.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(slide, new com.badlogic.gdx.scenes.scene2d.actions.RunnableAction(){
					public void run() {
						CoinUpdater coinUpdater;
						if(boardType == BOARD_TYPE.BOARD_COMPLETE){
							sfx = SoundManager.getInstance().playSound("audio/win2.wav",1.0f);
							Vector3 min_bound = new Vector3(450,200,0);
							Vector3 max_bound = new Vector3(175,95,0);						
							camera.project(min_bound);
							camera.project(max_bound);
							
						}else if(boardType == BOARD_TYPE.BOARD_TRYAGAIN){
							sfx = SoundManager.getInstance().playSound("audio/failed.wav",1.0f);
							Vector3 min_bound = new Vector3(450,200,0);
							Vector3 max_bound = new Vector3(175,95,0);						
							camera.project(min_bound);
							camera.project(max_bound);
						}
						
						// Each showing builds a fresh updater for the current level's coins, at 2
						// s per 100 coins with a refresh every 0.1 s.
						coinUpdater = switcher.new CoinUpdater(2f, 0.1f);
						coinUpdater.fire();
					}
				}, new com.badlogic.gdx.scenes.scene2d.actions.RunnableAction(){
					public void run(){
						com.badlogic.gdx.scenes.scene2d.Actor title = titles.get(boardType);
						panel.addActor(title);
						stampIcon(title,.5f);
					}
				}));	
			}
			
			this.addActor(panel);
		
		}
		else{
			// Stops the result sound if one was started and clears the handle.
			if(sfx != null){
				sfx.stop();
				sfx = null;
			}
			
			// Detaches the panel with its children kept.
			panel.remove();
			this.back();
			
			
		}
			
	}
	/**
	 * Dispatches on the touched actor's name; it always returns false, and touchDown ignores the
	 * result.
	 */
	private boolean HUDButtonTouchDown(TextureActor b){
		MaxController controller = MaxController.getInstance();
		if(b == null){
			System.out.println("b is null");
			return false;
		}
		String name = b.getName();
		// Shop opens an interstitial through PlatformService.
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
			// Choosing the map after a failure sets quitAfterFail in ItemStore before leaving.
			if(boardType == BOARD_TYPE.BOARD_TRYAGAIN){
				ItemStore.getInstance().quitAfterFail = true;
						
			}
			backToMap();
			// After a completed level, the stage now on top of the screen must be a WorldMapStage,
			// and the next level is the current id plus one. The map moves only when TmxConfig has
			// a line for that level's world, loading that world first if it differs from
			// LevelMapManager.mapOrder.
			if(boardType == BOARD_TYPE.BOARD_COMPLETE){
				WorldMapStage worldStage = (WorldMapStage)getScreen().peekStage();
				int levelId = MaxController.getInstance().getLevelId()+1;
				int world = LevelMapManager.getInstance().getWorldIndex(levelId);
				
				if(TmxConfig.getInstance().hasLine(world)){
					if(world == LevelMapManager.getInstance().mapOrder){
						LevelMapManager.getInstance().moveToLevel(levelId);
					}else{
						worldStage.loadWorld(world,true);
						LevelMapManager.getInstance().moveToLevel(levelId);
					}
				}
			}
			
		}
		else if("resumeButton".equals(name)){
			
			// Resume restarts the controller, hides the board and resumes the level stage.
			controller.resumeGame();
			this.toggleBoard(false);
			MaxController.getInstance().levelStage.resumeStage();
		}else if("settingButton".equals(name)){
			// Settings creates a SettingStage from this screen and installs it.
			StackStage setting = this.getScreen().createStage(SettingStage.class);
			setting.install();
		}
		return false;
	}
	/**
	 * Converts the screen touch into the 800x480 stage space through this stage's camera, then
	 * hit-tests touchable actors, and only TextureActor hits are dispatched. It returns false, so
	 * the touch is reported as not handled.
	 */
	public boolean touchDown(int x, int y, int pointer, int button){
		System.out.println("TouchDown on BoardStage");
		Vector3 point = new Vector3(x,y,0);
		//the Viewport will calculate the screen coordinate 
		//to the related coordinate in the whole game world
		this.getViewport().getCamera().unproject(point);
		com.badlogic.gdx.scenes.scene2d.Actor actor = hit(point.x,point.y,true);
		if(actor != null && actor instanceof TextureActor){
			HUDButtonTouchDown((TextureActor)actor);
		}	
		return false;
		
	}
	/**
	 * Back and B go to the map only while the screen's top stage is a BoardStage, and the key is
	 * then consumed; otherwise it is left unhandled.
	 */
	public boolean keyDown(int keycode ){

		if(keycode == Input.Keys.BACK || keycode == Input.Keys.B){
			StackStage base = this.getScreen().peekStage();
			if(base != null && base instanceof BoardStage){
				backToMap();
				return true;

			}
		}
		return false;
	}
	/**
	 * toggleBoard(false) already calls back() once, so this path calls back() three times in all.
	 */
	private void backToMap(){
		this.toggleBoard(false);
		this.back();
		this.back();
	}
}
