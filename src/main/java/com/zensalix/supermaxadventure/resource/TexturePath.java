/*
 * Central table of texture keys passed to NewAssetsManager.getTextureRegion. Every field is a
 * public, mutable static String with no initializer, so each holds null until it is assigned at
 * runtime. BloodBar, ItemBuyDialog and SpinningButton read their keys in their constructors, so
 * those keys must be set before such objects are built; ItemIcon reads its overlay keys only on
 * its first draw. Actors keep the TextureRegion they fetched, not the key, so assigning a new
 * value later does not change actors that already exist.
 */
package com.zensalix.supermaxadventure.resource;

/**
 * The TexturePath class stores all the Texture names.
 */
public class TexturePath {
	
	public static String exitButton;
	public static String playButton;
	public static String pauseString;
	public static String soundOff;
	public static String soundOffPressed;
	public static String musicOffPressed;
	public static String soundOnPressed;
	public static String musicOnPressed;
	public static String soundOn;
	public static String musicOff;
	public static String musicOn;
	public static String cloudTile;
	public static String tapToPlay;
	public static String disable;
	public static String cloud;
	public static String loading;
	public static String stone;
	static public String bullet;
	public static String dragon_down;
	public static String dragon_fire;
	public static String dragon_up;
	public static String dragon_middle;
	public static String downButton;
	public static String downButtonDown;
	public static String leftButton;
	public static String leftButtonDown;
	public static String rightButton;
	public static String rightButtonDown;
	public static String jumpButton;
	public static String jumpButtonDown;
	public static String fireButton;
	public static String fireButtonDown;
	public static String aglityButton;
	public static String aglityButtonDown;
	public static String yellowHeadOnFloor;
	public static String yellowHeadInAir;
	public static String yellowTailOnFloor;
	public static String yellowTailInAir;
	public static String bigMaxJump;
	public static String bigMaxSwing;
	public static String bigMaxCrouch;
	public static String bigMaxDoge;
	public static String smallMaxJump;
	public static String smallMaxSwing;
	public static String smallMaxCrouch;
	public static String smallMaxDoge;
	public static String superMaxJump;
	public static String superMaxSwing;
	public static String superMaxCrouch;
	public static String superMaxDoge;
	public static String hey;
	public static String boxClose;
	public static String great;
	public static String hold;
	public static String higher;
	public static String jump;
	public static String movejump;
	public static String move;
	public static String redprogress;
	public static String maxArrow;
	public static String progressframe;
	public static String greenprogress;
	public static String yellowprogress;
	public static String spiderString;
	public static String nativeIcon;
	public static String removeAd;
	public static String reviveBg;
	public static String reviveNoGemBg;
	public static String moreGame;
	public static String rateYes;
	public static String rateNo;
	public static String rateYesPressed;
	public static String rateNoPressed;
	public static String ratebg;
	public static String level2BG;
	
	public static String worldroad;
	public static String worldlock;
	public static String worldshadow;
	public static String worldind;
	public static String fullStar;
	public static String emptyStar;
	public static String inactiveCheckpoint;
	public static String finger;
	
	public static String buyGemsBg;
	public static String cash_099;
	public static String cash_199;
	public static String cash_299;
	public static String cash_399;
	public static String cash_599;
	public static String cash_099Pressed;
	public static String cash_199Pressed;
	public static String cash_299Pressed;
	public static String cash_399Pressed;
	public static String cash_599Pressed;
	
	public static String buyCoinBg;
	public static String buycoin50;
	public static String buycoin200;
	public static String useGems;
	public static String useGemsPressed;
	public static String useGems_small;
	
	public static String lifeBoard;
	public static String vibrate;
	
	public static String level1BG;
	public static String touchpad_background;
	public static String touchpad_knob;
	
	public static String cactusBallArm;
	public static String cactusBallBody;
	public static String cactusBallHead;
	public static String cactusKingAngryHead;
	public static String cactusKingBody;
	public static String cactusKingHead;
	public static String snowmanBody;
	public static String snowmanHead;
	
	public static String shopBackGround;
	public static String buyCoin;
	public static String boomerangs;
	public static String buyGems;
	public static String deluxFlower;
	public static String translucent;
	/**
	 * ItemBuyDialog uses this background only when ads are enabled; itemBuySmallBg takes its place
	 * otherwise.
	 */
	public static String itemBuyBg;
	
	public static String spine_egg;
	public static String weaponBaseball;

	public static String touch;
	
	public static String snowball;
	public static String snowflake;
	public static String menuShadow;
	public static String menuSmallShadow;
	public static String commingBg;
	public static String freeCoinVideo;
	public static String freeCoinVideoPressed;

	public static String vine;
	
	public static String mace;
	public static String icepiece;
	public static String leaf;
	public static String icecone;
	
	public static String worldIcons;
	
	public static String nextWorld;
	public static String lastWorld;
	
	public static String giantRock1;
	public static String giantRock2;
	public static String itembrick;
	public static String jointBrick;
	public static String basculeBridgeHead;
	public static String basculeBridgeMid;
	public static String basculeBridgeJoint;
	
	public static String backToMap;
	public static String backToMapPressed;
	/**
	 * BloodBar draws this region as the bar's frame at scale, then draws bloodIn cut to fillRatio
	 * of its width on top of it.
	 */
	public static String bloodOut;
	public static String bloodIn;
	
	public static String rope_left;
	public static String rope_right;
	public static String lift;
	public static String cloudLift;
	public static String coinBlock;
	public static String long_wood_lift;
	public static String short_wood_lift;
	
	public static String end_board;
	public static String end_ShopButton;
	public static String end_CoinsBar;
	public static String end_MapButton;
	public static String end_ReplayButton;
	public static String end_Completed;
	public static String end_Shadow;
	public static String end_TryAgain;
	//result page
	public static String  resize_button;
	public static String result_blink;
	
	public static String result_nextLevel_button;
	public static String result_pressed_nextLevel_button;
	public static String result_buy_button;
	public static String result_pressed_buy_button;
	public static String result_go_button;
	public static String result_pressed_go_button;
	public static String result_retry_button;
	public static String result_pressed_retry_button;
	public static String result_settings_button;
	public static String result_pressed_settings_button;
	public static String result_worldmap_button;
	public static String result_removeAd_button;
	public static String result_resume_button;
	public static String result_pressed_worldmap_button;
	public static String result_pressed_removeAd_button;
	public static String result_pressed_resume_button;
	public static String result_banner_coins;
	public static String result_banner_diamonds;
	public static String result_banner_removead;
	
	public static String result_complete;
	public static String  result_tryagain;
	public static String result_pause;
	public static String result_nativead_bg;
	
	public static String  result_digit;
	
	public static String spear;
	public static String skullSleep;
	public static String fish;
	/**
	 * ItemIcon does not use this key for the burger item; it uses burgerIcon.
	 */
	public static String burger;
	public static String cannon;
	public static String stoneBlock;
	public static String dialogClose;

	public static String HudcoinsIcon;
	
	public static String HudcoinsGet;
	public static String HudPause;
	
	public static String TileSet1_RubberRing_Yellow;
	public static String TileSet1_RubberRing_Red;
	public static String brickBlock;
	public static String TileSet1_Brick;
	public static String TileSet1_EmptyBox;
	public static String penguinFrozen;
	public static String LRButton_Base;
    public static String LRButton_LeftPress;
    public static String LRButton_RightPress;
    public static String	Snowworld_SnowLadder_Left;
    public static String	Snowworld_SnowLadder_Right;
    public static String	Snowworld_SnowLadder_Middle;
    public static String	rewardBall;
    public static String	rewardBurge;
    public static String	rewardConfirm;
    public static String	rewardCoin;
    public static String	rewardBoard;
    public static String	rewardGem;
    public static String	dailyQ;
    public static String	dailyCola;
    public static String	dailyBurger;
    public static String	dailyGem;
    public static String	dailyBall;
    public static String	dailyCoin;
    public static String	dailyX;
    public static String	dailySign;
    public static String	dailyGetFin;
    public static String	dailyAwardBg;
    public static String	dailyAwardShadow;
    public static String	unlockBg;
    public static String	hudSet;
    public static String	digit_array;
    public static String	comment;
    public static String	toHome;
    public static String	toMap;
    public static String	ted_icon;
    public static String	ted_icon_bg;
    public static String	maxLife;
    public static String	pipe_symbol_right;
    public static String	pipe_symbol_left;
    public static String	pipe_symbol_up;
    public static String	pipe_symbol_down;
    public static String	swingTip;
    public static String	swingMid;
    public static String	paddleJoint;
    public static String	paddlePlatform;
    public static String	progressBar;
    public static String	progressIcon;
    public static String	progressFrame;
    /**
     * ItemIcon reads this group in its constructor: burgerIcon for burger, coleIcon for cola,
     * baseballIcon for ball and speedbootsitem for speedboots.
     */
    public static String  burgerIcon;
    public static String  coleIcon;
    public static String  baseballIcon;
    public static String  speedbootsitem;
    public static String  bonusDialogBg;
    public static String  bonusDialogConfirm;
    public static String  bonusDialogConfirmPressed;
    /**
     * ItemBuyDialog's coin button image, forced to 58x45 whatever the region's size;
     * coin100Pressed is not read by this dialog.
     */
    public static String  coin100;
    public static String  coin100Pressed;
    /**
     * ItemBuyDialog's video button image, also sized to 58x45 and placed 70 units left of the coin
     * button.
     */
    public static String  videoIcon;
    public static String  buyBtn;
    public static String  itemGem1;
    public static String  itemGem2;
    /**
     * ItemIcon draws this key and buyShadow at the icon's corner only while the item's saved count
     * is zero.
     */
    public static String  itemPlus;
    public static String  buyShadow;
    public static String  hudConfigBg;
    public static String  hudSliderBase;
    public static String  hudSliderKnob;
    public static String  hudConfigSave;
    public static String  hudConfigReset;
    public static String  closeBtn;
    /**
     * ItemBuyDialog shows this tag at 16x16 above the video button, and adds it whether or not ads
     * are enabled.
     */
    public static String  ad_tag;
    public static String  settingBackGround;
    public static String  setting_close;
    public static String  setting_left;
    public static String  setting_right;
    public static String  resume;
    public static String  settingMap;
    public static String  setting_flag;
    public static String  setting_flagText;
    public static String  dominoBg;
    public static String  dominoPlayBtn;
    public static String  dominoCloseBtn;
    public static String	hud2Timer;
    public static String	hud2Stamina;
    public static String	hud2StaminaEmpty;
    public static String	hud2StaminaHalf;
    public static String	hud2Shadow;
    public static String	hud2NumberArray;
    public static String	hud2X;

    public static String comming;
    
    public static String freeGemsWall;

	public static String levelLock;
	public static String levelUnLock;
	
	/**
	 * ItemBuyDialog's close button, sized 18x18; a tap on it reaches back() like a tap on any
	 * other non-buying image.
	 */
	public static String close_small;

	public static String WMPromotionIcon;
	public static String WMPromotionHint;
	
	public static String strawberry;

	public static String brick;

	public static String  	brokenBrick1;
	public static String  	brokenBrick2;

	public static String  coke;
	
	public static String redTip;

	public static String  settingBtn;
	
	public static String house_play;
	public static String house_yes;
	public static String house_no;
	public static String house_close;
	public static String house_logo;
	public static String buyLifeBg;
	/**
	 * ItemIcon's speedboots type uses speedbootsitem, not this key.
	 */
	public static String speedboots;

	public static String DownButton;
	public static String DownButton_press;
	public static String cash_1999;
	public static String cash_1999Pressed;
	public static String cash_2999;
	public static String cash_2999Pressed;
	public static String dayShadow1;
	public static String dayShadow2;
	public static String dayShadow3;
	public static String dayShadow4;
	public static String dayShadow5;
	public static String dayShadow6;
	public static String dayShadow7;
	public static String dayShadow8;
	public static String dayShadow9;
	public static String dayShadow10;
	public static String enemy;
	public static String homeMenuBackGround;
	/**
	 * Used by ItemBuyDialog when ads are disabled, together with the close button moved to x 134.
	 */
	public static String itemBuySmallBg;
	public static String revive1;
	public static String revive2;
	public static String revive3;
	public static String savepointInfo;
	public static String settingButton;
	/**
	 * SpinningButton fetches this region in its constructor and draws it at 32x32, rotating, while
	 * it spins.
	 */
	public static String waitingButton;
	public static String watchVideo;
	public static String watchVideoPressed;
	  
}
