/*
 * Builds the game's on-screen controls and counters from a Tiled layout and turns touches and keys
 * into calls on the level stage held by the MaxController singleton. setup() must run first: it
 * sizes the camera, creates actors from the map, adds them to the stage, then registers a seconds
 * countdown and this stage as a game and window-focus listener. Each act() refreshes the coin and
 * life digits from SaveManager. Game-over, completion and focus callbacks pause or resume the
 * timer and level and open revive dialogs or result boards. The callbacks share a few flags
 * between them.
 */
package com.zensalix.supermaxadventure.stage;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.maps.MapLayer;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.MapProperties;
import com.badlogic.gdx.maps.objects.RectangleMapObject;
import com.badlogic.gdx.maps.objects.TextureMapObject;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;
import com.zensalix.supermaxadventure.actor.WorldUtils;
import com.zensalix.supermaxadventure.actor.hud.LeftRightButton;
import com.zensalix.supermaxadventure.actor.hud.ProgressBarActor;
import com.zensalix.supermaxadventure.actor.hud.RegionActor;
import com.zensalix.supermaxadventure.actor.hud.TextureActor;
import com.zensalix.supermaxadventure.controller.MaxController;
import com.zensalix.supermaxadventure.controller.MaxController.GameStatus;
import com.zensalix.supermaxadventure.data.BannerEffect;
import com.zensalix.supermaxadventure.data.GameListener;
import com.zensalix.supermaxadventure.data.Heartbeat;
import com.zensalix.supermaxadventure.data.ItemStore;
import com.zensalix.supermaxadventure.data.PlatformService;
import com.zensalix.supermaxadventure.data.SaveManager;
import com.zensalix.supermaxadventure.data.SaveManager.Mode;
import com.zensalix.supermaxadventure.data.SoundManager;
import com.zensalix.supermaxadventure.data.WindowFocusListener;
import com.zensalix.supermaxadventure.game.GameScreen;
import com.zensalix.supermaxadventure.resource.ItemBuyDialog;
import com.zensalix.supermaxadventure.resource.ItemIcon;
import com.zensalix.supermaxadventure.resource.ItemIcon.ItemType;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;
import com.zensalix.supermaxadventure.resource.TexturePath;
import com.zensalix.supermaxadventure.stage.BoardStage.BOARD_TYPE;

import java.util.ArrayList;

/**
 * Takes game events, window focus changes and dialog answers through its three interfaces. setup()
 * registers it with the controller and the platform service, and dispose() unregisters it.
 */
public class HUDStage extends StackStage
		implements WindowFocusListener, GameListener, DialogStage.DialogListener
{
	/**
	 * Item icons built in showHUD. The matching listeners read their position and stage, so they
	 * must exist before any touch arrives.
	 */
	ItemIcon burgerItem;
	ItemIcon colaItem;
	ItemIcon ballItem;
	ItemIcon bootsItem;
	/**
	 * Static, so they hold the icons from the most recent map load. addCoinAnimation and
	 * addLifeAnimation use their positions as the flight target.
	 */
	public static RegionActor coinsIcon=null;
	public static RegionActor lifeIcon=null;
	RegionActor timerIcon=null;
	RegionActor multiplier1Icon=null;
	RegionActor multiplier2Icon=null;
	/**
	 * Digit actors in the order their objects appear in the map layer. updateScreenDigit treats
	 * index 0 as hundreds, 1 as tens and 2 as ones, so each array needs at least three entries.
	 */
	Array<RegionActor> coinDigits;
	Array<RegionActor> lifeDigits;
	Array<RegionActor> timeDigits;
	private ProgressBarActor progressBar;
	OrthographicCamera camera;
	public static boolean coinShake;
	public static Vector2 coinIconPosition;
	TextureActor jumpButton;
	LeftRightButton lrButton;
	TextureActor fireButton;
	TextureActor pauseButton;
	TimeCountdown timeCountdown;
	/**
	 * Read by showHUD, so a rebuilt HUD leaves the jump button out while it is disabled.
	 */
	boolean jumpButtonEnabled = true;
	/**
	 * These two flags gate lrBtnListener. A disabled side neither sends its press nor its release
	 * to the level stage.
	 */
	boolean leftMoveEnabled = true;
	boolean rightMoveEnabled = true;
	/**
	 * Checked on button release: 3 for the jump button and 5 for the fire button, each of which
	 * calls resetTutorial. reset() and resetTutorial() put it back to 0.
	 */
	private int tutorMode;
	/**
	 * Sends asset lookups through PlatformService.openFile, so TmxMapLoader reads the HUD map from
	 * the platform rather than from a default file location.
	 */
	private FileHandleResolver resolver = new FileHandleResolver()
	{
		@Override
		public FileHandle resolve (String name) {
			return PlatformService.getInstance().openFile(name);
		}
	};
	
	/**
	 * -1 is a value no non-negative count matches, so the first comparison in updateScreenCoins or
	 * updateScreenLifes always falls through and draws the digits.
	 */
	private int coins = -1;
	private int life = -1;


	/**
	 * Runs every frame after the children act. The fire button follows controller.isFire() each
	 * frame, and the counters are refreshed except on the final screens.
	 */
	@Override
	public void act ( float delta )
	{
		super.act(delta);
		
		MaxController controller=MaxController.getInstance();
		
		if (!controller.isFire()){
			fireButton.setVisible(false);
		} else {
			fireButton.setVisible(true);
		}
		
		// During game over and level completion the counters are left showing their last values.
		if (controller.gameState==GameStatus.GAME_OVER || controller.gameState==GameStatus.LEVEL_COMPLETE){
			
			
		} else {
			updateScreenCoins();
			updateScreenLifes();
		}
	}

	/**
	 * The order matters. loadHUDTiledMap creates the actors that showHUD adds, and TimeCountdown's
	 * constructor draws into timeDigits, which must already be loaded.
	 */
	public void setup()
	{
		MaxController controller  = MaxController.getInstance();
		setupCamera();
		loadHUDTiledMap();
		showHUD();
		// The countdown starts from the level's time limit and goes into the controller's task
		// list. Each call to its run() takes off one second.
		timeCountdown = new TimeCountdown(controller.getTimeLimit());
		controller.tasks.add(timeCountdown);
		// add to controller's listener list
		if (controller.listeners == null)
		{
			controller.listeners = new ArrayList<>();
		}
		// The contains check keeps a repeated setup() from registering this stage twice and
		// getting every game event twice.
		if (!controller.listeners.contains(this))
		{
			controller.listeners.add(this);
		}
		PlatformService.getInstance().addWindowFocusListener(this);
	}

	/**
	 * The displayed coin count comes from saveData.coins, not levelCoins. Zeroing levelCoins here
	 * therefore only changes the display if saveData also changes.
	 */
	public void reset()
	{
		MaxController.getInstance().levelCoins = 0;
		updateScreenCoins();
		updateScreenLifes();
		resetLevelTime();
		tutorMode = 0;
	}
	
	/**
	 * Does nothing before setup() has created the countdown. Otherwise it reloads the digits from
	 * the time limit and clears any pause.
	 */
	public void resetLevelTime(){
		MaxController controller=MaxController.getInstance();
		if (timeCountdown!=null && controller!=null){
			timeCountdown.setSeconds(controller.getTimeLimit());
			timeCountdown.resumeMe();
		}
		
	}

	/**
	 * Gives the HUD a fixed 800x480 space stretched over the whole window, so the aspect ratio is
	 * not kept. Centring the camera at (400,240) puts the origin at the bottom-left corner, which
	 * is where the map coordinates and the fixed button positions below assume it to be.
	 */
	private void setupCamera()
	{

		camera = new OrthographicCamera(800, 480);
		camera.position.set(camera.viewportWidth / 2, camera.viewportHeight / 2, 0);
		camera.update();
		setViewport(new ScalingViewport(Scaling.stretch, 800, 480, camera));
		getViewport().setScreenX(0);
		getViewport().setScreenY(0);
		getViewport().setScreenWidth(Gdx.graphics.getWidth());
		getViewport().setScreenHeight(Gdx.graphics.getHeight());

	}

	/**
	 * Rectangle objects return their own bounds. Texture objects give their position plus the
	 * region's pixel size. Any other object type throws.
	 */
	private Rectangle getRect ( MapObject mapObj )
	{
		if ( mapObj instanceof RectangleMapObject )
		{
			return ( ( RectangleMapObject ) mapObj ).getRectangle();
		} else if ( mapObj instanceof TextureMapObject )
		{
			TextureMapObject textureObject = (TextureMapObject) mapObj;
			TextureRegion textureRegion = textureObject.getTextureRegion();
			return new Rectangle( textureObject.getX(), 
						  textureObject.getY(),
						  textureRegion.getRegionWidth(),
						  textureRegion.getRegionHeight() );
		}
		throw new RuntimeException( "unknown Object type" );
	}

	/**
	 * Returns null when hitX is absent. Once hitX is present, all four properties must be strings
	 * holding numbers, because a missing one passes null to parseFloat, which throws.
	 */
	private Rectangle getHitBounds(MapObject rectMapObj)
	{
		MapProperties properties = rectMapObj.getProperties();
		if (!properties.containsKey("hitX")) return null;
		float x, y, w, h;
		x = Float.parseFloat((String) properties.get("hitX"));
		y = Float.parseFloat((String) properties.get("hitY"));
		w = Float.parseFloat((String) properties.get("hitWidth"));
		h = Float.parseFloat((String) properties.get("hitHeight"));
		
		
		return new Rectangle(x, y, w, h);
	}	
	
	/**
	 * Builds HUD actors from the objects in the "hud" layer, matched by name. Names that match
	 * nothing are ignored. The map is disposed at the end because the actors keep only copied
	 * rectangle numbers and regions from the asset manager.
	 */
	private void loadHUDTiledMap ( )
	{
		clear();
		TiledMap tiledMap = new TmxMapLoader(resolver).load("map/hud.tmx");
		lifeDigits = new Array<RegionActor>();
		coinDigits = new Array<RegionActor>();
		timeDigits = new Array<RegionActor>();
		MapLayer layer = tiledMap.getLayers().get("hud"); 
		
		for ( MapObject mapObj : layer.getObjects() )
		{
			
			// Computed for every object before the name check, so an object of an unsupported type
			// throws even if its name is never used.
			Rectangle rect = getRect( mapObj ); 
			
			if (mapObj.getName().equals("FireButton")){
				// The fire and jump buttons ignore the map rectangle and use fixed HUD coordinates
				// and scales.
				fireButton = new TextureActor(NewAssetsManager.getInstance().getTextureRegion(TexturePath.fireButton), "FireButton", 535, 2,1.20f);
				fireButton.pressedRegion = NewAssetsManager.getInstance().getTextureRegion(TexturePath.fireButtonDown);
				fireButton.addListener(fireListener);
			} else if (mapObj.getName().equals("JumpButton")){
				jumpButton = new TextureActor(NewAssetsManager.getInstance().getTextureRegion(TexturePath.jumpButton), "JumpButton", 664, 2, 1.40f);
				jumpButton.pressedRegion = NewAssetsManager.getInstance().getTextureRegion(TexturePath.jumpButtonDown);
				jumpButton.addListener(jumpListener);
			} else if (mapObj.getName().equals("Coins")){
				RegionActor actor = new RegionActor(NewAssetsManager.getInstance().getTextureRegion(TexturePath.HudcoinsIcon), "Coins", rect.x, rect.y, rect.width, rect.height);
				coinsIcon = actor;
				coinsIcon.setOrigin(coinsIcon.getWidth()*0.5f, coinsIcon.getHeight()*0.5f);
			} else if (mapObj.getName().equals("lifes")){
				RegionActor actor = new RegionActor(NewAssetsManager.getInstance().getTextureRegion(TexturePath.hud2Stamina), "lifes", rect.x, rect.y, rect.width, rect.height);
				lifeIcon = actor;
				lifeIcon.setOrigin(lifeIcon.getWidth()*0.5f, lifeIcon.getHeight()*0.5f);
			}  else if (mapObj.getName().equals("Timer")){
				RegionActor actor = new RegionActor(NewAssetsManager.getInstance().getTextureRegion(TexturePath.hud2Timer), "Timer", rect.x, rect.y, rect.width, rect.height);
				timerIcon = actor;
			}  else if (mapObj.getName().equals("X1")){
				RegionActor actor = new RegionActor(NewAssetsManager.getInstance().getTextureRegion(TexturePath.hud2X), "Multiple", rect.x, rect.y, rect.width, rect.height);
				multiplier1Icon = actor;
			}   else if (mapObj.getName().equals("X2")){
				RegionActor actor = new RegionActor(NewAssetsManager.getInstance().getTextureRegion(TexturePath.hud2X), "Multiple", rect.x, rect.y, rect.width, rect.height);
				multiplier2Icon = actor;
			}  else if (mapObj.getName().equals("CoinsDigit")){
				RegionActor actor = new RegionActor(
						NewAssetsManager.getInstance().getTextureRegionArray(TexturePath.hud2NumberArray).get(0), "Digit", rect.x, rect.y, rect.width, rect.height);
				coinDigits.add(actor);
			}  else if (mapObj.getName().equals("lifeDigit")){
				RegionActor actor = new RegionActor(
						NewAssetsManager.getInstance().getTextureRegionArray(TexturePath.hud2NumberArray).get(0), "lifeDigit", rect.x, rect.y, rect.width, rect.height);
				lifeDigits.add(actor);
			}  else if (mapObj.getName().equals("TimeDigit")){
				RegionActor actor = new RegionActor(
						NewAssetsManager.getInstance().getTextureRegionArray(TexturePath.hud2NumberArray).get(0), "Digit", rect.x, rect.y, rect.width, rect.height);
				timeDigits.add(actor);
			}  else if (mapObj.getName().equals("Pause")){
				// The pause button takes the map position cut down to whole units and then lowered
				// by 10. For example, a rect at (760.6, 440.2) gives (760, 430).
				int x = (int)rect.x;
				int y = (int)rect.y;
				pauseButton = new TextureActor(NewAssetsManager.getInstance().getTextureRegion(TexturePath.HudPause), "Pause", x, y-10, 1.2f);
				pauseButton.addListener(pauseListener);
			}
		
			
		}
		tiledMap.dispose();
	}

	/**
	 * Clears the stage again and adds everything in a set order. Later-added actors are drawn on
	 * top and are hit-tested first by scene2d. The item icons sit in a left column at y 336, 278,
	 * 217 and 162.
	 */
	private void showHUD ()
	{
		clear();

		burgerItem = new ItemIcon(ItemType.burger);
		burgerItem.setPosition(0, 336);
		burgerItem.setName("burgerItem");
		burgerItem.addListener(this.burgerItemListener);
		
		ballItem = new ItemIcon(ItemType.ball);
		ballItem.setPosition(0, 278);
		ballItem.setName("baseBallItem");
		ballItem.addListener(this.baseballItemListener);
		
		colaItem = new ItemIcon(ItemType.cola);
		colaItem.setPosition(0, 217);
		colaItem.setName("coleItem");
		colaItem.addListener(this.coleItemListener);
		
		bootsItem = new ItemIcon(ItemType.speedboots);
		bootsItem.setPosition(0, 162);
		bootsItem.setName("speedbootsItem");
		bootsItem.addListener(this.bootsItemListener);
		
		
		// Added first, so every other HUD actor draws over the progress bar.
		this.progressBar = new ProgressBarActor();
		this.addActor(progressBar);
		
		lrButton = new LeftRightButton();
		lrButton.setName("LRBtn");
		lrButton.setPosition(50, 20);
		lrButton.setScale(1.2f);
		
		lrButton.addListener(this.lrBtnListener);
		
		addActor(lrButton);
		addActor(burgerItem);
		addActor(colaItem);
		addActor(ballItem);
		addActor(bootsItem);
		addActor(fireButton);
		// If disableJumpButton ran before a rebuild, the jump button is left out here.
		if (jumpButtonEnabled) {
			addActor(jumpButton);
		}
		addActor(coinsIcon);
		addActor(lifeIcon);
		addActor(multiplier1Icon);
		addActor(multiplier2Icon);
		
		for ( RegionActor da : coinDigits ){
			addActor( da );
		}
		
		for ( RegionActor le : lifeDigits ){
			addActor( le );
		}
		
		
		addActor(timerIcon);
		for ( RegionActor t : timeDigits ){
			addActor( t );
		}
		
		addActor(pauseButton);
		

	}

	// a touch on the right part of the screen that hits no actor acts as the jump button
	@Override
	public boolean touchDown (int screenX, int screenY, int pointer, int button)
	{
		// The side test uses real window pixels, not the 800-unit HUD space. On a 1280-wide window
		// any free touch past x 640 jumps.
		boolean touched = super.touchDown(screenX, screenY, pointer, button);
		if(!touched) {
			if(screenX > Gdx.graphics.getWidth() / 2) {
				System.out.println("no body touchDown" + screenX);
				jumpPressDown();
				return true;
			}
		}
		return touched;
	}

	@Override
	public boolean touchUp (int screenX, int screenY, int pointer, int button)
	{
		boolean touched = super.touchUp(screenX, screenY, pointer, button);
		if(!touched) {
			if(screenX > Gdx.graphics.getWidth() / 2) {
				System.out.println("no body touchUp" + screenX);
				jumpPressUp();
				return true;
			}
		}
		return touched;
	}
	
	/**
	 * Returns early when the map has not created the button yet. Otherwise it sets the pressed
	 * look and forwards the press, the same way jumpListener does.
	 */
	private void jumpPressDown() {
		if (jumpButton == null) {
			return;
		}
		jumpButton.pressed = true;
		MaxController.getInstance().levelStage.jumpPressed();
	}
	
	/**
	 * Mirrors jumpPressDown, so a free touch lifted on the right half ends the jump.
	 */
	private void jumpPressUp() {
		if (jumpButton == null) {
			return;
		}
		jumpButton.pressed = false;
		MaxController.getInstance().levelStage.jumpReleased();		
	}

	@Override
	public boolean touchDragged (int screenX, int screenY, int pointer)
	{
		return super.touchDragged(screenX, screenY, pointer);
	}
	
	
	/**
	 * Touch focus keeps touchUp coming to this listener even after the finger slides off the icon.
	 * A burger is used only when the player is neither big nor fire and not dead and at least one
	 * is owned. When none is owned, the level stops and a buy dialog opens instead.
	 */
	private InputListener burgerItemListener = new InputListener() {
		@Override
		public boolean touchDown ( InputEvent event, float x, float y, int pointer, int button )
		{
			burgerItem.getStage().addTouchFocus( this,
					event.getListenerActor(), event.getTarget(),
					pointer, button );
			SaveManager saveManager = SaveManager.getInstance();
			int burgerCount = saveManager.getItemCount("burger");
			boolean hasBurger = false;
			if (burgerCount > 0) hasBurger = true;
			
			if (!(MaxController.getInstance().isBig() || MaxController.getInstance().isFire()) 
					&& !MaxController.getInstance().isDead() && hasBurger){
				MaxController controller=  MaxController.getInstance();
				// Adds the screen-edge value scaled by 32 to the icon's centre. For an edge value
				// of 10 and a 50-wide icon at x 0, x1 = 320 + 25 = 345. y1 is simply the icon's
				// vertical centre.
				float x1 = WorldUtils.getScreenEdgePosition() * 32.0f + burgerItem.getX() + burgerItem.getWidth()*0.5f;
				float y1 = burgerItem.getY() + burgerItem.getHeight() *0.5f;
				SoundManager.getInstance().playSound("audio/item.mp3", 1F);
				controller.max.useBurger(x1, y1);
				SaveManager.getInstance().useItem("burger");
			}
			
			// Only a count of zero or less reaches the purchase path. An owned burger that cannot
			// be used right now, for example while the player is already big, does nothing.
			if (!hasBurger) {
				MaxController.getInstance().levelStage.stopStage();
				// layoutActors gets the icon's own y, so the dialog lines up with the tapped icon.
				ItemBuyDialog dialog = (ItemBuyDialog)HUDStage.this.screen.createStage(ItemBuyDialog.class);
				dialog.layoutActors(336);
				dialog.itemType = ItemType.burger;
				dialog.install();
			}
			
			return true;
		}
		
		@Override
		public void touchDragged ( InputEvent event, float x, float y, int pointer )
		{
			super.touchDragged( event, x, y, pointer );
		}
		
		@Override
		public void touchUp ( InputEvent event, float x, float y, int pointer, int button )
		{
			burgerItem.getStage().removeTouchFocus( this,
					event.getListenerActor(), event.getTarget(),
					pointer, button );
			super.touchUp( event, x, y, pointer, button );
		}
	};
	
	
	private InputListener baseballItemListener = new InputListener() {
		@Override
		public boolean touchDown ( InputEvent event, float x, float y, int pointer, int button )
		{
			ballItem.getStage().addTouchFocus( this,
					event.getListenerActor(), event.getTarget(),
					pointer, button );
			SaveManager saveManager = SaveManager.getInstance();
			int ballCount = saveManager.getItemCount("ball");
			boolean hasBall = false;
			if (ballCount > 0) hasBall = true;
			
			// The condition works out to: not dead and not fire. !(!dead && fire) && !dead becomes
			// (dead || !fire) && !dead, which is !fire && !dead.
			if (!(!MaxController.getInstance().isDead() && MaxController.getInstance().isFire()) 
					&& !MaxController.getInstance().isDead() && hasBall){
				MaxController controller=  MaxController.getInstance();
				float x1 = WorldUtils.getScreenEdgePosition() * 32.0f + ballItem.getX() + ballItem.getWidth()*0.5f;
				float y1 = ballItem.getY() + ballItem.getHeight() *0.5f;
				SoundManager.getInstance().playSound("audio/item.mp3", 1F);
				controller.max.useBaseball(x1, y1);
				SaveManager.getInstance().useItem("ball");
			}
			
			if (!hasBall) {
				MaxController.getInstance().levelStage.stopStage();
				ItemBuyDialog dialog = (ItemBuyDialog)HUDStage.this.screen.createStage(ItemBuyDialog.class);
				dialog.layoutActors(278);
				dialog.itemType = ItemType.ball;
				dialog.install();
			}
			
			
			return true;
		}
		
		@Override
		public void touchUp ( InputEvent event, float x, float y, int pointer, int button )
		{
			ballItem.getStage().removeTouchFocus( this,
					event.getListenerActor(), event.getTarget(),
					pointer, button );
		};
		
		@Override
		public void touchDragged ( InputEvent event, float x, float y, int pointer )
		{
		}
	};
	
	
	private InputListener coleItemListener = new InputListener() {
		@Override
		public boolean touchDown ( InputEvent event, float x, float y, int pointer, int button )
		{
			colaItem.getStage().addTouchFocus( this,
					event.getListenerActor(), event.getTarget(),
					pointer, button );
			SaveManager saveManager = SaveManager.getInstance();
			int colaCount = saveManager.getItemCount("cola");
			boolean hasCola = false;
			if (colaCount > 0) hasCola = true;
			
			// Works out the same way as the ball test: the cola is usable while alive and not
			// already invincible.
			if (!(!MaxController.getInstance().isDead() && MaxController.getInstance().isInvincible()) 
					&& !MaxController.getInstance().isDead() && hasCola){
				MaxController controller=  MaxController.getInstance();
				float x1 = WorldUtils.getScreenEdgePosition() * 32.0f + colaItem.getX() + colaItem.getWidth()*0.5f;
				float y1 = colaItem.getY() + colaItem.getHeight() *0.5f;
				SoundManager.getInstance().playSound("audio/item.mp3", 1F);
				controller.max.useCola(x1, y1);
				SaveManager.getInstance().useItem("cola");
			}
			
			if (!hasCola) {
				MaxController.getInstance().levelStage.stopStage();
				ItemBuyDialog dialog = (ItemBuyDialog)HUDStage.this.screen.createStage(ItemBuyDialog.class);
				dialog.layoutActors(217);
				dialog.itemType = ItemType.cola;
				dialog.install();
			}
			
			return true;
		}
		
		@Override
		public void touchUp ( InputEvent event, float x, float y, int pointer, int button )
		{
			colaItem.getStage().removeTouchFocus( this,
					event.getListenerActor(), event.getTarget(),
					pointer, button );
		};
		
		@Override
		public void touchDragged ( InputEvent event, float x, float y, int pointer )
		{
		}
	};
	
	
	private InputListener bootsItemListener = new InputListener() {
		@Override
		public boolean touchDown ( InputEvent event, float x, float y, int pointer, int button )
		{
			bootsItem.getStage().addTouchFocus( this,
					event.getListenerActor(), event.getTarget(),
					pointer, button );
			SaveManager saveManager = SaveManager.getInstance();
			int bootsCount = saveManager.getItemCount("speedboots");
			boolean hasBoots = false;
			if (bootsCount > 0) hasBoots = true;
			
			// Works out to: not dead and isSpeedBootsTimeOut() true. New boots can be used only
			// after the previous pair has run out.
			if (!(!MaxController.getInstance().isDead() && !MaxController.getInstance().max.isSpeedBootsTimeOut()) 
					&& !MaxController.getInstance().isDead() && hasBoots){
				MaxController controller=  MaxController.getInstance();
				float x1 = WorldUtils.getScreenEdgePosition() * 32.0f + bootsItem.getX() + bootsItem.getWidth()*0.5f;
				float y1 = bootsItem.getY() + bootsItem.getHeight() *0.5f;
				SoundManager.getInstance().playSound("audio/item.mp3", 1F);
				controller.max.useSpeedboots(x1, y1);
				SaveManager.getInstance().useItem("speedboots");
			}
			
			if (!hasBoots) {
				MaxController.getInstance().levelStage.stopStage();
				ItemBuyDialog dialog = (ItemBuyDialog)HUDStage.this.screen.createStage(ItemBuyDialog.class);
				dialog.layoutActors(160);
				dialog.itemType = ItemType.speedboots;
				dialog.install();
			}
				
			
			return true;
		}
		
		@Override
		public void touchUp ( InputEvent event, float x, float y, int pointer, int button )
		{
			bootsItem.getStage().removeTouchFocus( this,
					event.getListenerActor(), event.getTarget(),
					pointer, button );
		};
		
		@Override
		public void touchDragged ( InputEvent event, float x, float y, int pointer )
		{
		}
	};

	
	
	
	
	/**
	 * x is in the button's local space, so half the unscaled width splits it into left and right
	 * even though it is drawn at scale 1.2. For a width of 200, x 80 goes left and x 150 goes
	 * right. Releasing the opposite direction first keeps both from being held at once.
	 */
	private InputListener lrBtnListener = new InputListener() {
		@Override
		public boolean touchDown ( InputEvent event, float x, float y, int pointer, int button )
		{
			Vector3 v3 = new Vector3(x,y,0);
			HUDStage.this.getCamera().unproject(v3);
			
			if (x <= lrButton.getWidth()/2.0f) { //left
				if (HUDStage.this.leftMoveEnabled){
					lrButton.state = -1;
					MaxController.getInstance().levelStage.rightReleased();
					MaxController.getInstance().levelStage.leftPressed();
				}
			} else { // right
				if (HUDStage.this.rightMoveEnabled) {
					lrButton.state = 1;
					MaxController.getInstance().levelStage.leftReleased();
					MaxController.getInstance().levelStage.rightPressed();
				}
			}

			return true;
		}

		// Runs the press logic on every drag. Sliding across the midline switches direction
		// without lifting the finger.
		@Override
		public void touchDragged ( InputEvent event, float x, float y, int pointer )
		{
			touchDown( event, x, y, pointer, 0 );
		}

		// Releases only the sides that are enabled. A direction locked while held gets no release
		// from here.
		@Override
		public void touchUp ( InputEvent event, float x, float y, int pointer, int button )
		{

			if (HUDStage.this.leftMoveEnabled) {
				MaxController.getInstance().levelStage.leftReleased();
			}

			if (HUDStage.this.rightMoveEnabled) {
				MaxController.getInstance().levelStage.rightReleased();
			}
			

			lrButton.state = 0;
		}
	};
	
	
	

	public void disableLeftMove()
	{
		leftMoveEnabled = false;
	}

	public void enableLeftMove()
	{
		leftMoveEnabled = true;
	}

	public void disableRightMove()
	{
		rightMoveEnabled = false;
	}

	public void enableRightMove()
	{
		rightMoveEnabled = true;
	}

	public void disableUpMove()
	{
	}

	public void enableUpMove()
	{
	}

	public void disableDownMove()
	{
	}

	public void enableDownMove()
	{
	}

	public void releaseButtons()
	{

	}

	/**
	 * Needs the map to have created jumpButton. The cleared flag also keeps a later showHUD from
	 * adding it back.
	 */
	public void disableJumpButton()
	{
		jumpButtonEnabled = false;
		jumpButton.remove();
	}

	/**
	 * Can add the button back at any time. scene2d moves an already-present actor to the end of
	 * the child list, so the button then draws on top.
	 */
	public void enableJumpButton()
	{
		jumpButtonEnabled = true;
		addActor(jumpButton);
	}

	/**
	 * Only removes the actor. Free touches on the right half still reach jumpPressDown, which
	 * checks only for null.
	 */
	public void disablePauseButton()
	{
		pauseButton.remove();
	}
	
	/**
	 * Freezes the countdown. The digits stay on screen with their current value.
	 */
	public void disableStoptimer()
	{
		timeCountdown.pauseMe();
	}

	/**
	 * Re-adding the timer actors moves them to the top of the draw order. Then the countdown
	 * resumes.
	 */
	public void enableStoptimer()
	{
		addActor(timerIcon);
		for ( RegionActor ta : timeDigits )
		{
			addActor( ta );
		}
		timeCountdown.resumeMe();
		
	}
	
	
	public void enablePauseButton()
	{
		addActor(pauseButton);
	}
	
	/**
	 * Sets leftHeld and restarts the button's hint from hintTimer 0 with the given finger and
	 * touch points. The right-hand version below uses x 225/220 and a velocity of 1.2 instead of
	 * 2.0.
	 */
	public void enableLeftPressFinger()
	{
		LeftRightButton button = lrButton;
		button.leftHeld = true;
		button.fingerPosition.set(80, -100);
		button.fingerVelocity.set(0, 2.0f);
		button.touchPosition.set(75, -200);
		button.hintTimer = 0;
	}

	public void disableLeftPressFinger()
	{
		lrButton.leftHeld = false;
	}
	
	public void enableRightPressFinger()
	{
		LeftRightButton button = lrButton;
		button.rightHeld = true;
		button.fingerPosition.set(225, -100);
		button.fingerVelocity.set(0, 1.2f);
		button.touchPosition.set(220, -200);
		button.hintTimer = 0;
	}

	public void disableRightPressFinger()
	{
		lrButton.rightHeld = false;
	}
	
	
	/**
	 * Clears both move flags, so lrBtnListener ignores presses and touchUp sends no releases until
	 * unlockTouchpad.
	 */
	public void lockTouchpad() {
		disableLeftMove();
		disableRightMove();
		disableUpMove();
		disableDownMove();
	}
	
	
	public void unlockTouchpad() {
		enableLeftMove();
		enableRightMove();
		enableUpMove();
		enableDownMove();
	}
	
	/**
	 * Called from the jump or fire release when tutorMode matches. It returns to mode 0 and
	 * re-enables movement.
	 */
	private void resetTutorial ()
	{
		tutorMode = 0;
		unlockTouchpad();
	}
	
	/**
	 * Keyboard controls for the same level-stage actions. Returning false leaves the key event
	 * unmarked as handled.
	 */
	@Override
	public boolean keyDown ( int keycode )
	{
		MaxController controller=  MaxController.getInstance();
		switch ( keycode )
		{
		case Input.Keys.A:
			controller.levelStage.leftPressed();
			break;
		case Input.Keys.D:
			controller.levelStage.rightPressed();
			break;
		case Input.Keys.W:
			controller.levelStage.upPressed();
			break;
		case Input.Keys.S:
			controller.levelStage.downPressed();
			break;
			
		case Input.Keys.K:
			controller.levelStage.jumpPressed();
			break;
		case Input.Keys.L:
			controller.levelStage.runPressed();
			break;
			
		case Input.Keys.J:
			controller.tryThrowAxe();
			break;
		
		}

		return false;
	}

	/**
	 * Mirrors keyDown for held actions. C fires startShake only on release, and J has no release
	 * action.
	 */
	@Override
	public boolean keyUp ( int keycode )
	{
		MaxController controller =  MaxController.getInstance();
		switch ( keycode )
		{
		case Input.Keys.A:
			controller.levelStage.leftReleased();
			break;
		case Input.Keys.D:
			controller.levelStage.rightReleased();
			break;
		case Input.Keys.W:
			controller.levelStage.upReleased();
			break;
		case Input.Keys.S:
			controller.levelStage.downReleased();
			break;
		case Input.Keys.K:
			controller.levelStage.jumpReleased();
			break;
		case Input.Keys.L:
			controller.levelStage.runReleased();
			break;
 
		case Input.Keys.C:
			controller.startShake();
			break;

		}
		
		
		return false;
	}

	
	/**
	 * Clamps to three digits before splitting. For example, 1234 becomes 999, giving 9,9,9, and 57
	 * gives 0,5,7.
	 */
	private void updateScreenCoins(){
		
		int currentCoins = SaveManager.getInstance().saveData.coins;
		if(coins==currentCoins) return;
		
		if (currentCoins > 999) currentCoins = 999;
		
		int d1 = currentCoins / 100;
		int d2 = (currentCoins%100)/10;
		int d3 = currentCoins%10;
		
		updateScreenDigit(coinDigits, d1, d2, d3);
	}
	
	private void updateScreenLifes(){
		
		// The float life count is cut down to an int, so 3.7 displays as 003.
		int currentLifes = (int) SaveManager.getInstance().playRecord.life;
		if(life==currentLifes) return;
		
		if (currentLifes > 999) currentLifes = 999;
		
		int d1 = (currentLifes%1000) / 100;
		int d2 = (currentLifes%100)/10;
		int d3 = currentLifes%10;
		
		updateScreenDigit(lifeDigits, d1, d2, d3);
	}
	
	
	
	/**
	 * Each value is used as an index into the number region array, so each must be a single digit
	 * from 0 to 9.
	 */
	private void updateScreenDigit(Array<RegionActor> digits, int hundreds, int tens, int ones){
		
		digits.get(0).setRegion( NewAssetsManager.getInstance().getTextureRegionArray(TexturePath.hud2NumberArray).get(hundreds));
		digits.get(1).setRegion( NewAssetsManager.getInstance().getTextureRegionArray(TexturePath.hud2NumberArray).get(tens));
		digits.get(2).setRegion( NewAssetsManager.getInstance().getTextureRegionArray(TexturePath.hud2NumberArray).get(ones));
		
	}
	
	

	

	/**
	 * A tap while already paused does nothing. Otherwise the controller, the sound, the pause
	 * board and the level stage are handled in that order.
	 */
	private void pauseGame(){
		MaxController controller=  MaxController.getInstance();
		if ( controller.gameState == GameStatus.PAUSED ){
			
		} else {
			controller.pauseGame();
			SoundManager.getInstance().playSound("audio/pause.mp3", 1);
			showResult(BOARD_TYPE.BOARD_PAUSE);
			controller.levelStage.pauseStage();	
			
		}
		
	}

	/**
	 * Undoes both registrations made in setup(). The countdown task is not removed from
	 * controller.tasks here.
	 */
	@Override
	public void dispose ()
	{
		PlatformService.getInstance().removeWindowFocusListener(this);
		MaxController controller = MaxController.getInstance();
		if ( controller.listeners != null )
		{
			controller.listeners.remove( this );
		}
		System.out.println("HUD stage dispose");
	}
	
	// counts the three-digit level time down and fails the level when it reaches zero
	class TimeCountdown extends Heartbeat
	{
		/**
		 * Remaining seconds held as separate decimal digits, so they can be passed straight to
		 * updateScreenDigit.
		 */
		private int ones;
		private int tens;
		private int hundreds;
		private boolean pause;
		/**
		 * The first draw reads controller.getTimeLimit() rather than the seconds argument. setup()
		 * passes that same limit, so the two agree there.
		 */
		public TimeCountdown(int seconds)
		{
			setSeconds( seconds );
			HUDStage.this.updateScreenDigit(HUDStage.this.timeDigits
					, MaxController.getInstance().getTimeLimit()/100
					, (MaxController.getInstance().getTimeLimit()/10)%10
					, (MaxController.getInstance().getTimeLimit())%10);
			prefix = "TimeCountdown";
		}

		/**
		 * When paused it returns before redrawing. Otherwise it borrows across digits like
		 * subtraction: 100 becomes 0,9,9 and 120 becomes 1,1,9.
		 */
		@Override
		public void run ()
		{
			if ( pause ) return;
			if ( hundreds == 0 && tens == 0 && ones == 0 )
			{
				// time's up
				MaxController controller=  MaxController.getInstance();
				// The respawn flag and spawn point are set to the player's last safe position
				// before the punishment is reported and the level fails.
				controller.pendingRespawn = true;
				controller.respawner.setSpawnPoint(controller.player.lastSafePosition);
				controller.reportPunishment("time", 1);
				
				controller.failLevel();
			} else
			{
				if ( ones == 0 )
				{
					ones = 9;
					if ( tens == 0 )
					{
						tens = 9;
						hundreds -= 1;
					} else
					{
						tens -= 1;
					}
				} else
				{
					ones -= 1;
				}
			}
			HUDStage.this.updateScreenDigit(HUDStage.this.timeDigits, hundreds, tens, ones);
		}

		public void pauseMe ()
		{
			pause = true;
		}

		public void resumeMe ()
		{
			pause = false;
		}

		/**
		 * Splits a value from 0 to 999 into digits. For example, 125 gives 1,2,5.
		 */
		private void setSeconds ( int time )
		{
			hundreds = time / 100;
			tens = (time%100) / 10;
			ones = time%10;
		}
	}
	
	/**
	 * Pauses as soon as the finger touches. Touch focus only keeps the matching touchUp coming
	 * here.
	 */
	private InputListener pauseListener = new InputListener() {
		@Override
		public boolean touchDown ( InputEvent event, float x, float y, int pointer, int button )
		{
			pauseButton.getStage().addTouchFocus( this,
					event.getListenerActor(), event.getTarget(),
					pointer, button );
			pauseGame();
			return true;
		}
		
		@Override
		public void touchDragged ( InputEvent event, float x, float y, int pointer )
		{
			super.touchDragged( event, x, y, pointer );
		}
		
		@Override
		public void touchUp ( InputEvent event, float x, float y, int pointer, int button )
		{
			pauseButton.getStage().removeTouchFocus( this,
					event.getListenerActor(), event.getTarget(),
					pointer, button );
			super.touchUp( event, x, y, pointer, button );
		}
	};
	
	/**
	 * Press and release map onto jumpPressed and jumpReleased, so holding the button holds the
	 * jump. Releasing it in tutorial mode 3 ends that tutorial step.
	 */
	private InputListener jumpListener = new InputListener() {
		@Override
		public boolean touchDown ( InputEvent event, float x, float y, int pointer, int button )
		{
			jumpButton.getStage().addTouchFocus( this,
					event.getListenerActor(), event.getTarget(),
					pointer, button );
			jumpButton.pressed = true;
			MaxController.getInstance().levelStage.jumpPressed();
			return true;
		}

		@Override
		public void touchDragged ( InputEvent event, float x, float y, int pointer )
		{
			

		}

		@Override
		public void touchUp ( InputEvent event, float x, float y, int pointer, int button )
		{
			jumpButton.getStage().removeTouchFocus( this,
					event.getListenerActor(), event.getTarget(),
					pointer, button );
			jumpButton.pressed = false;
			MaxController.getInstance().levelStage.jumpReleased();

			if ( tutorMode == 3 )
			{
				resetTutorial();
			}
		}
	};

	/**
	 * The axe is thrown on press. Releasing only resets the look, and ends the tutorial step in
	 * mode 5.
	 */
	private InputListener fireListener = new InputListener() {
		@Override
		public boolean touchDown ( InputEvent event, float x, float y, int pointer, int button )
		{
			fireButton.getStage().addTouchFocus( this,
					event.getListenerActor(), event.getTarget(),
					pointer, button );
			fireButton.pressed = true;
			MaxController.getInstance().tryThrowAxe();
			return true;
		}

		@Override
		public void touchDragged ( InputEvent event, float x, float y, int pointer )
		{
		}

		@Override
		public void touchUp ( InputEvent event, float x, float y, int pointer, int button )
		{
			fireButton.getStage().removeTouchFocus( this,
					event.getListenerActor(), event.getTarget(),
					pointer, button );
			fireButton.pressed = false;
			MaxController.getInstance();

			if ( tutorMode == 5 )
			{
				resetTutorial();
			}
		}
	};
	/**
	 * Only acts on regaining focus, and checks in order: the game-over ad flag, then the video-ad
	 * flag, then the save mode. The two mode branches set the mode to easy and cast the top stage
	 * to RewardDialog, so that dialog must be on top when they run.
	 */
	@Override
	public void onWindowFocusChanged ( boolean hasFocus )
	{
		if ( hasFocus )
		{
			if (hasShowAdOnGameover){
				Gdx.app.log("HUDStage", "Ad closed and resume stage");
				showReviveScreen();
			} else if (hasShowVideoAd) {
				Gdx.app.log("HUDStage", "Show VideoAd closed and resume stage life: "+ SaveManager.getInstance().playRecord.life);
				// A revive follows only if at least one life remains after the video.
				if (SaveManager.getInstance().playRecord.life>=1) {
					reviveAfterVideoAd();
				}
				
			} else if (SaveManager.getInstance().mode ==Mode.normal){
				Gdx.app.log("HUDStage", "Show VideoAd closed and show chest ");
				SaveManager.getInstance().mode =Mode.easy;
				RewardDialog dialog = ((RewardDialog)getScreen().peekStage());
				dialog.showTreasure();
				
			} else if (SaveManager.getInstance().mode == Mode.hard) {
				Gdx.app.log("HUDStage", "Show VideoAd closed and no chest");
				SaveManager.getInstance().mode =Mode.easy;
				RewardDialog dialog = ((RewardDialog)getScreen().peekStage());
				dialog.closeDialog();
				
			}
		}

	}
	/**
	 * Creates the checkpoint if needed and sets it to (-100, 0) before pausing and showing the
	 * completion board.
	 */
	@Override
	public void onMaxGameComplete(){

		MaxController.getInstance();
		MaxController controller = MaxController.getInstance();
		if (controller.lastCheckpoint == null) {
			controller.lastCheckpoint = new Vector2(-100, 0);
		}
		controller.lastCheckpoint.set(-100, 0);
		MaxController.getInstance().pauseGame();
		showResult(BOARD_TYPE.BOARD_COMPLETE);
		
	}

	/**
	 * With one life or fewer, the game-over dialog opens. Otherwise a player not marked dying gets
	 * the revive banner, which costs a life, and one already dying is revived directly by the
	 * screen.
	 */
	@Override
	public void onMaxGameover ()
	{
		
		if (SaveManager.getInstance().playRecord.life<=1) {
			showAdAndGameOver();
		} else {
			if (!MaxController.getInstance().dying){
				showReviveScreen();
			} else {
				GameScreen gs = (GameScreen)screen;
				gs.revivePlayer();
			}
			
		}
	}

	public float getLevelProgressPercentage() {
		
		return this.progressBar.progress;
	}
	
	
	@Override
	public void onClose () {
		
		
	}

	/**
	 * Cancelling the dialog shows the try-again board, and showResult then adds one to the level's
	 * fail count.
	 */
	@Override
	public void onCancel () {
		this.showResult(BOARD_TYPE.BOARD_TRYAGAIN); 
		
	}


	/**
	 * Read in onWindowFocusChanged to decide what to resume after the app regains focus. onConfirm
	 * sets hasShowVideoAd, and the revive methods clear them.
	 */
	private boolean hasShowAdOnGameover = false;
	private boolean hasShowVideoAd = false;
	/**
	 * Takes a life, then freezes the timer, the controller and the level before opening the revive
	 * dialog at (400,240), the middle of the 800x480 HUD space. This stage is its listener, so the
	 * answer comes back through onConfirm or onCancel.
	 */
	private void showAdAndGameOver()
	{
		
		SaveManager.getInstance().loseLife();
		timeCountdown.pauseMe();
		MaxController.getInstance().pauseGame();
		MaxController.getInstance().levelStage.stopStage();
		
		DialogStage dialog = screen.createDialog(ReviveDialog.class, new Vector2(400,240));
		dialog.install();
		
		dialog.setDialogListener(this);
		
	}
	

	/**
	 * true resumes at once and lets the screen handle game over. false only sets hasShowVideoAd,
	 * so the revive waits until focus comes back.
	 */
	@Override
	public void onConfirm (boolean resumeNow)
	{
		if (resumeNow) {
			timeCountdown.resumeMe();
			MaxController.getInstance().levelStage.resumeStage();
			GameScreen gs = (GameScreen)screen;
			gs.handleGameOver();
			SoundManager.getInstance().setMusicPaused(false);
		} else {
			hasShowVideoAd = true;	
		}
	}
	
	/**
	 * loseLife runs before the banner text is built, so with 3 lives the banner reads " X 2". The
	 * banner's action returns true, so handleGameOver runs once and the action finishes.
	 */
	private void showReviveScreen(){
		
		hasShowAdOnGameover = false;
		
		timeCountdown.resumeMe();
		MaxController.getInstance().levelStage.resumeStage();
		SaveManager.getInstance().loseLife();
		
		BannerEffect.showBanner(screen.peekStage(), " X "+ (int)SaveManager.getInstance().playRecord.life, 
								new  Action(){
			                        @Override
			                        public boolean act ( float delta )
			                        {
			                        	GameScreen gs = (GameScreen)screen;
										gs.handleGameOver();	
										return true;
			                        }
		});
	}
	
	/**
	 * Unlike showReviveScreen, no life is taken here. The banner shows the count as it stands
	 * after the video.
	 */
	private void reviveAfterVideoAd() {
		
		this.back();
		
		hasShowVideoAd = false;
		
		timeCountdown.resumeMe();
		MaxController.getInstance().levelStage.resumeStage();
		
		BannerEffect.showBanner(screen.peekStage(), " X "+ (int)SaveManager.getInstance().playRecord.life, 
								new  Action(){
			                        @Override
			                        public boolean act ( float delta )
			                        {
			                        	GameScreen gs = (GameScreen)screen;
										gs.handleGameOver();	
										return true;
			                        }
		});
		
	}
	
	
	
	/**
	 * Configures and shows the screen's shared result stage. Only the try-again type adds to the
	 * level's fail count.
	 */
	protected void showResult(BOARD_TYPE type ){
		ResultStage resultStage = ((GameScreen)getScreen()).resultStage;
		resultStage.setType(type);
		resultStage.install();
		resultStage.toggle();
		if (type==BOARD_TYPE.BOARD_TRYAGAIN){
			
			ItemStore.getInstance().incrementFailCount(MaxController.getInstance().getLevelId());
		}
	}
	
	/**
	 * Does the same as showResult but with the board stage, and it also counts try-again failures.
	 */
	protected void showBoard(BOARD_TYPE type ){
		BoardStage boardStage = ((GameScreen)getScreen()).boardStage;
		boardStage.configBoard(type);
		boardStage.install();
		boardStage.toggleBoard(true);
		if (type==BOARD_TYPE.BOARD_TRYAGAIN){
			
			ItemStore.getInstance().incrementFailCount(MaxController.getInstance().getLevelId());
		}
	}

	/**
	 * Flies a 25.6-unit coin from (x,y) to 20 units below the coin icon in 0.3 s, then removes
	 * itself. From (400,300) to an icon at (20,440), it moves by (-380, 120).
	 */
	public void addCoinAnimation ( float x, float y )
	{
		RegionActor iconAnim = new RegionActor(NewAssetsManager.getInstance().getTextureRegion(TexturePath.HudcoinsGet), "Coins", x, y, 25.6f, 25.6f);
		iconAnim.setOrigin(iconAnim.getWidth()*0.5f, iconAnim.getHeight()*0.5f);
		iconAnim.addAction(Actions.sequence(Actions.moveBy(coinsIcon.getX()-x, coinsIcon.getY()-y - 20, 0.3f, null), Actions.removeActor()));
		addActor(iconAnim);

	}

	/**
	 * Does the same flight toward the life icon, taking 0.5 s instead.
	 */
	public void addLifeAnimation ( float x, float y )
	{
		RegionActor iconAnim = new RegionActor(NewAssetsManager.getInstance().getTextureRegion(TexturePath.hud2Stamina), "lifes", x, y, 25.6f, 25.6f);
		iconAnim.setOrigin(iconAnim.getWidth()*0.5f, iconAnim.getHeight()*0.5f);
		iconAnim.addAction(Actions.sequence(Actions.moveBy(lifeIcon.getX()-x, lifeIcon.getY()-y - 20, 0.5f, null), Actions.removeActor()));
		addActor(iconAnim);
		
	}

	
}
