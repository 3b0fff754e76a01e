/*
 * Renders and animates the player character as a scene2d actor that reads and writes state on the
 * controller returned by MaxController.getInstance(). The constructor registers this actor as
 * controller.max and sizes it from the current player state. act advances timers and follows the
 * physics body, and draw picks a frame from the controller's state flags. An item pickup runs in
 * two steps: a useX call freezes the level stage and places an item sprite, then act moves the
 * sprite toward Max and applies its effect on arrival. Size changes run as chained actions that
 * swap sizes three times before resuming the stage.
 */
package com.zensalix.supermaxadventure.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.zensalix.supermaxadventure.controller.MapObject;
import com.zensalix.supermaxadventure.controller.MaxController;
import com.zensalix.supermaxadventure.controller.MaxController.PlayerState;
import com.zensalix.supermaxadventure.controller.Trajectory;
import com.zensalix.supermaxadventure.behavior.Player;
import com.zensalix.supermaxadventure.data.SoundManager;
import com.zensalix.supermaxadventure.resource.AnimationPath;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;
import com.zensalix.supermaxadventure.resource.TexturePath;

public class NewMax extends GameActor {
	/**
	 * Color and alpha step counter for the invincible and blink effects, derived from effectTime
	 * in act and read with modulo in draw.
	 */
	private int seq;
	/**
	 * Time fed to the looping animations' getKeyFrame; it is frozen while the player is stopped or
	 * a power-up animation plays.
	 */
	private float stateTime = 0;
	private float step2 = 0;
	/**
	 * Seconds since startBlinkEffect, advanced only while invincible or blinking.
	 */
	private float effectTime = 0;
	
	private static final float smallMaxWidth = 32;
	private static final float smallMaxHeight = 40;
	
	private static final float bigMaxWidth = 38;
	private static final float bigMaxHeight = 58;
	
	private boolean faceToRight;
		
	/**
	 * Time into the current throw animation; it restarts at 0 for each queued throw.
	 */
	private float axeAnimTime;
	private boolean throwingAxe;
	/**
	 * Number of throws still to play; each requestThrowAxe adds one and each finished throw
	 * animation removes one.
	 */
	private int throwAxeNum;
	
	private Rectangle pipeEffectRectangle;
	
	private boolean isStartInPipeEffect;
	private float inPipeEffectTime;
	
	/**
	 * Name of the item flying toward Max, or the sentinel "none" when no pickup is in progress;
	 * act and draw both test it.
	 */
	private String itemName;
	private TextureRegion itemRegion;
	private Rectangle itemRectangle;
	
	/**
	 * Z index remembered by setZIndexBelowPipe so setZIndexAbovePipe can restore it.
	 */
	private int savedZIndex;
	
	/**
	 * True from the moment a pickup or size change starts until its effect is applied; while set,
	 * stateTime does not advance.
	 */
	private boolean playingPowerUpAnimation;
	
	private MaxController controller;
	private ItemStopTimer stopTimer;
	
	/**
	 * Shared action instances below are reused inside every size-change sequence; each returns
	 * true so it completes in a single act call. This one shrinks the drawn rectangle and marks
	 * the state SMALL.
	 */
	Action setSmallMaxAction = new Action() {
		@Override
		public boolean act(float delta) {
			screenRectangle.width = smallMaxWidth;
			screenRectangle.height = smallMaxHeight;
			MaxController.getInstance().playerState = PlayerState.SMALL;
			return true;
		}
	};
		
	
	Action setBigMaxAction = new Action() {
		@Override
		public boolean act(float delta) {
			screenRectangle.width = bigMaxWidth;
			screenRectangle.height = bigMaxHeight;
			MaxController.getInstance().playerState = PlayerState.BIG;
			return true;
		}
	};
		
	
	/**
	 * Uses the big rectangle size but sets the state to FIRE, so the axe form has the same drawn
	 * size as the big form.
	 */
	Action setAxeMaxAction = new Action() {
		@Override
		public boolean act(float delta) {
			screenRectangle.width = bigMaxWidth;
			screenRectangle.height = bigMaxHeight;
			MaxController.getInstance().playerState = PlayerState.FIRE;
			return true;
		}
	};
	
	
	/**
	 * Final step of the sequences that end large: it re-centres the rotation origin for the new
	 * size, resizes the physics player and resumes the stage frozen when the change began. It
	 * leaves playerState as the last flip set it, so a flip ending in setAxeMaxAction ends in
	 * FIRE.
	 */
	Action finishToBigMaxAction = new Action() {
		@Override
		public boolean act(float delta) {
			screenRectangle.width = bigMaxWidth;
			screenRectangle.height = bigMaxHeight;
			
			setOrigin(screenRectangle.width*0.5f, screenRectangle.height*0.5f);
			
			MaxController.getInstance().player.setBigSize();
			MaxController.getInstance().levelStage.resumeStage();
			
			playingPowerUpAnimation = false;
			return true;
		}
	};
	
	
	/**
	 * Final step of the shrink sequences; besides resizing and resuming, it starts a one-second
	 * blink.
	 */
	Action finishToSmallMaxAction = new Action() {
		@Override
		public boolean act(float delta) {
			screenRectangle.width = smallMaxWidth;
			screenRectangle.height = smallMaxHeight;
			
			setOrigin(screenRectangle.width*0.5f, screenRectangle.height*0.5f);
			
			MaxController.getInstance().player.setSmallSize();
			MaxController.getInstance().levelStage.resumeStage();
			
			playingPowerUpAnimation = false;
			
			MaxController.getInstance().startBlink(1f);
			
			return true;
		}
	};
	
	public NewMax(MapObject mapObject) {
		super(mapObject);
		
		// The drawn rectangle and the physics body size are both taken from the state the
		// controller already holds, so a new actor matches the form carried over from before.
		if(MaxController.getInstance().isSmall()){
			screenRectangle.width = smallMaxWidth;
			screenRectangle.height = smallMaxHeight;
			
			MaxController.getInstance().player.setSmallSize();
		}else{
			screenRectangle.width = bigMaxWidth;
			screenRectangle.height = bigMaxHeight;
			
			MaxController.getInstance().player.setBigSize();
		}
				
		faceToRight = true;
		
		axeAnimTime = 0;
		throwingAxe = false;
		throwAxeNum = 0;
		
		controller = MaxController.getInstance();
		controller.max = this;
		
		// The new Trajectory keeps the previous respawner's spawn point, or (0, 0) when the
		// controller had no respawner yet.
		Vector2 spawnPoint = new Vector2(0, 0);
		if (controller.respawner != null){
			spawnPoint = controller.respawner.spawnPoint;
		}
		
		controller.respawner = new Trajectory();
		controller.respawner.setSpawnPoint(spawnPoint);
		
		// Player x is the body centre, so half the width is subtracted; y is moved down by half
		// the body height so the rectangle's bottom edge sits at the body's bottom.
		screenRectangle.x = transformToScreen(controller.player.getX()) - screenRectangle.width * 0.5f;
		screenRectangle.y = transformToScreen(controller.player.getY() - controller.player.getHeight() * 0.5f);
		
		// Origin at the rectangle centre so the rotation applied in draw turns the sprite about
		// its middle.
		setOrigin(screenRectangle.width*0.5f, screenRectangle.height*0.5f);
		
		itemRectangle = new Rectangle();
		itemName = "none";
		
		pipeEffectRectangle = new Rectangle();
	}

	@Override 
	public void act(float delta){
		super.act(delta);
								
		// Freezing stateTime holds the current frame while the stage is stopped for a power-up.
		if(!controller.player.isStopped() && !playingPowerUpAnimation){
			stateTime += delta;
		}
		
		if (MaxController.getInstance().isInvincible() || MaxController.getInstance().isBlinking()) {
			effectTime += delta; //计时器, 用于产生颜色
						
			// For the first 10 s seq rises 10 per second, e.g. effectTime 0.35 gives 3. From 10 to
			// 15 s it rises 2.5 per second from 100, e.g. 12 s gives floor(5) + 100 = 105. After
			// 15 s seq is no longer updated.
			if (effectTime < 10) {
				seq = MathUtils.floor(effectTime * 10);
			} else if (effectTime < 15) {
				seq = MathUtils.floor((effectTime - 10) * 2.5f) + 100;
			} 
		}
		// The flag is consumed here so the run animation restarts from its first frame once per
		// start of running.
		if (controller.startedRunning) {
			stateTime = 0; //动画时间归零
			controller.startedRunning = false; //修改为false
		}
		
		// The inner check runs only on the call that takes the timer from positive to zero or
		// below, so the music switch happens once per invincible period.
		if (controller.invincibleTimer > 0) { //如果无敌时间大于零
			controller.invincibleTimer -= delta; //无敌时间递减delta
			//如果无敌时间小于等于零, 无敌时间结束
			if (controller.invincibleTimer <= 0) {
				//停止背景音乐, 播放Stage 音乐
				SoundManager.getInstance().stopMusic();
				// The level theme music is restarted only when the theme names a non-empty track;
				// otherwise the music stays stopped.
				String music = controller.levelStage.getLevel().theme.Music;
				if(music != null && !music.equals("")){
					SoundManager.getInstance().playMusic(music, true);
				}
				
			}
		}
		
		if (controller.blinkTimer > 0) { //如果闪烁时间大于零
			controller.blinkTimer -= delta; //闪烁时间递减delta
		}
		
		// Run input is asserted on every act while the boots timer is live and released once it
		// has timed out or never existed.
		if(controller.max.isSpeedBootsTimeOut()){ //如果Max 使用的加速靴计时器到时
			controller.levelStage.runReleased(); //松开奔跑
		}else{
			controller.levelStage.runPressed(); //按下奔跑
		}
		
		Player player = controller.player;
		if(controller.isRunningLeft() || controller.isRunningRight()) { //如果 Max 向左运动或向右运动
			float vx = player.getVelocityX(); //获取Max 的水平速度
			
			// The frame duration shrinks as speed grows, e.g. |vx| = 6 gives factor 0.6 and 0.09 ×
			// 0.6 = 0.054 s per frame. The animation object is changed in place, so every user of
			// that animation sees the new rate.
			float speedFactor;
			if(vx < 0){ vx = 0 - vx; }
			if(vx < 2){
				speedFactor = 1;
			}else if(vx < 5){
				speedFactor = 0.8f;
			}else if(vx < 10){
				speedFactor = 0.6f;
			}else{
				speedFactor = 0.4f;
			}
			
			if(controller.isSmall()){ //如果Max 小
				NewAssetsManager.getInstance().getAnimation(AnimationPath.smallMaxMoving).setFrameDuration(0.09f * speedFactor); //小Max 动画
			}else if(controller.isBig()){ //如果Max 大
				NewAssetsManager.getInstance().getAnimation(AnimationPath.bigMaxMoving).setFrameDuration(0.09f * speedFactor); //大Max 动画
			}else{
				NewAssetsManager.getInstance().getAnimation(AnimationPath.superMaxMoving).setFrameDuration(0.09f * speedFactor); //火Max 动画
			}
		}		
		
		// Queued throws play back to back. When one finishes, the time is reset and the count
		// drops; throwingAxe stays true while more remain, because the next call with time 0 takes
		// the else branch and advances again.
		if(throwAxeNum > 0){ //如果Max 投掷斧头的数量大于0
			if(NewAssetsManager.getInstance().getAnimation(AnimationPath.maxThrowAxe).isAnimationFinished(axeAnimTime)){ //如果斧头动画完成
				axeAnimTime = 0; //斧头动画归零
				throwAxeNum--; //投掷斧头数量递减1
				if(throwAxeNum <= 0){ //如果投掷斧头数量小于等于0
					throwingAxe = false; //投掷斧头状态赋值为false
					// Resetting stateTime makes the normal animation resume from its first frame
					// after the last throw.
					stateTime = 0; //动画持续时间归零
				}
			}else{
				throwingAxe = true; //投掷斧头动画状态赋值为true
				axeAnimTime += delta; //投掷斧头动画时间递增delta
			}
		}
		
		// Same placement as in the constructor, repeated each act so the sprite follows the
		// physics body.
		screenRectangle.x = transformToScreen(controller.player.getX()) - screenRectangle.width * 0.5f; //根据Max 的水平坐标确定
		screenRectangle.y = transformToScreen(controller.player.getY() - controller.player.getHeight() * 0.5f); //根据Max 的垂直坐标确定
		
		//如果物品名字不为"none" 
		if(!"none".equals(itemName)){
			// Each call closes a fixed fraction of the gap: 10% horizontally and 5% vertically.
			// For example, a 100 px x gap becomes 90 after one call, so the speed depends on the
			// frame rate.
			itemRectangle.x = Interpolation.linear.apply(itemRectangle.x, screenRectangle.x, 0.1f); //从物品位置到Max 位置的水平位移
			itemRectangle.y = Interpolation.linear.apply(itemRectangle.y, screenRectangle.y, 0.05f); //从物品位置到Max 位置的垂直位移
			
			//如果物品与 Max 的水平和垂直距离都小于5
			if(Math.abs(itemRectangle.x - screenRectangle.x) < 5 && Math.abs(itemRectangle.y - screenRectangle.y) < 5) {
				
				// The effect depends on the form at arrival. Burger and baseball start a
				// size-change sequence whose final action resumes the stage later. Cola and
				// speedboots apply at once and resume the stage here.
				int state = MaxController.getInstance().playerState; //获取Max 的当前状态.
				
				if(state == PlayerState.SMALL){ //如果Max 当前处于小Max 状态
					if("burger".equals(itemName)){ //Max 吃了汉堡
						SoundManager.getInstance().playSound("audio/powerup.mp3", 1); //播放强化音效
						playSmallMaxToBigMaxAnimation(); //播放小Max 到大Max 的动画
					}else if("baseball".equals(itemName)){ //Max 捡到了棒球
						SoundManager.getInstance().playSound("audio/powerup.mp3", 1); //播放强化音效
						playSmallMaxToAxeMaxAnimation(); //播放小Max 到棒球手动画
					}else if("cola".equals(itemName)){  //Max 捡到了可乐
						MaxController.getInstance().startInvincible(); //Max 开启无敌状态
						MaxController.getInstance().levelStage.resumeStage(); //恢复levelStage
						playingPowerUpAnimation = false; //播放强化动画状态赋值为false
					}else if("speedboots".equals(itemName)){
						// Only the small form starts an 18-second boots timer directly; the big
						// and axe forms call checkSpeedBoots instead.
						addSpeedBootsTimer(18); //添加18秒加速鞋子计时器
						MaxController.getInstance().levelStage.resumeStage();
						playingPowerUpAnimation = false;
					}
				}else if(state == PlayerState.BIG){ //如果Max 当前处于大Max 状态
					if("baseball".equals(itemName)){ //Max 捡到了棒球
						SoundManager.getInstance().playSound("audio/powerup.mp3", 1);
						playBigMaxToAxeMaxAnimation(); //播放大Max 到棒球手动画
					}else if("cola".equals(itemName)){
						MaxController.getInstance().startInvincible();
						MaxController.getInstance().levelStage.resumeStage();
						playingPowerUpAnimation = false;
					}else if("speedboots".equals(itemName)){
						MaxController.getInstance().checkSpeedBoots();
						MaxController.getInstance().levelStage.resumeStage();
						playingPowerUpAnimation = false;
					}
				}else if(state == PlayerState.FIRE){ //如果Max 当前处于棒球手状态
					if("cola".equals(itemName)){
						MaxController.getInstance().startInvincible();
						MaxController.getInstance().levelStage.resumeStage();
						playingPowerUpAnimation = false;
					}else if("speedboots".equals(itemName)){
						MaxController.getInstance().checkSpeedBoots();
						MaxController.getInstance().levelStage.resumeStage();
						playingPowerUpAnimation = false;
					}
				} 
				
				// Clearing the name ends the flight; draw then stops drawing the item.
				itemName = "none";
			} 
		}
		
		if(isStartInPipeEffect){
			inPipeEffectTime += delta;
		}
	}

		
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		// The actor's colour is copied so the effect tint changes only this draw and not the
		// actor's own colour.
		Color oldColor = getColor();
		
		Color newColor = new Color(oldColor);
		if(controller.isInvincible()) { //无敌状态下循环变色
			// seq modulo 4 cycles through three fixed tints and plain white; with seq rising 10
			// per second, the tint changes every 0.1 s during the first 10 s.
			switch (seq % 4) {
			case 0 :
				newColor.r = 0.050980393f;
				newColor.g = 0.70980394f;
				newColor.b = 0.06666667f;
				break;
			case 1 :
				newColor.r = 0.7294118f;
				newColor.g = 0.14509805f;
				newColor.b = 0.14509805f;
				break;
			case 2 :
				newColor.r = 0.14509805f;
				newColor.g = 0.17254902f;
				newColor.b = 0.7176471f;
				break;
			case 3 :
				newColor = new Color(Color.WHITE);
				break;
			default:
				break;
			}
			
		}
		
		//闪烁状态下隔帧半透明
		if(controller.isBlinking()){
			// Odd seq values draw at alpha 0.2, so the sprite alternates every 0.1 s early in the
			// effect and every 0.4 s between 10 and 15 s.
			if(seq % 2 == 1){
				newColor.a = 0.2f;
			}
		}
		// The boots timer is drawn centred above Max's head, 10 px over the rectangle's top. When
		// Max is dead it is zeroed instead of drawn.
		if (stopTimer != null && stopTimer.isTimeOut() == false) {
			stopTimer.setPosition(screenRectangle.x + screenRectangle.width * 0.5f - stopTimer.getWidth() * 0.5f, screenRectangle.y + screenRectangle.height + 10);
			if (controller.isDead()) {
				stopTimer.setTotalTime(0);
			}else{
				stopTimer.draw(batch, parentAlpha);
			}
		}
		
		batch.setColor(newColor.r, newColor.g, newColor.b, newColor.a);
					
		//如果Max 处于投斧头状态
		TextureRegion currentFrame = null;
		
		// A throw in progress overrides every other pose. The branches below choose by form first,
		// then by the first matching state flag in this fixed order, with the stand animation as
		// the fallback.
		if(throwingAxe){
			currentFrame = NewAssetsManager.getInstance().getAnimation(AnimationPath.maxThrowAxe).getKeyFrame(axeAnimTime);
		}else if(controller.isBig()){ //大Max
			if(controller.isGoingDownPipe()){
				currentFrame = NewAssetsManager.getInstance().getAnimation(AnimationPath.bigMaxInPipe).getKeyFrame(stateTime); //大Max 入管的动画
			}else if(controller.isIdleLeft()){ //Max 处于左闲置状态
				currentFrame = NewAssetsManager.getInstance().getAnimation(AnimationPath.bigMaxStand).getKeyFrame(stateTime); //大Max 站立动画
			}else if(controller.isIdleRight()){ //Max 处于右闲置状态
				currentFrame = NewAssetsManager.getInstance().getAnimation(AnimationPath.bigMaxStand).getKeyFrame(stateTime);
			}else if(controller.isRunningLeft()) { //Max 处于向左运行状态
				currentFrame = NewAssetsManager.getInstance().getAnimation(AnimationPath.bigMaxMoving).getKeyFrame(stateTime); //大Max 向左移动动画
			}else if(controller.isRunningRight()) { //Max 处于向右运动状态
				currentFrame = NewAssetsManager.getInstance().getAnimation(AnimationPath.bigMaxMoving).getKeyFrame(stateTime); //大Max 向右移动动画
			}else if(controller.isJumpLeft()){
				currentFrame = NewAssetsManager.getInstance().getTextureRegion(TexturePath.bigMaxJump); //大Max 跳跃纹理
			}else if(controller.isJumpingRight()){
				currentFrame = NewAssetsManager.getInstance().getTextureRegion(TexturePath.bigMaxJump);
			}else if(controller.isCrouchLeft()){
				currentFrame = NewAssetsManager.getInstance().getTextureRegion(TexturePath.bigMaxDoge); //大Max  闪避纹理
			}else if(controller.isWalkRight()){
				currentFrame = NewAssetsManager.getInstance().getTextureRegion(TexturePath.bigMaxDoge);
			}else if(controller.isDucking()){
				currentFrame = NewAssetsManager.getInstance().getTextureRegion(TexturePath.bigMaxCrouch);
			}else if(controller.isCrouchRight()){
				currentFrame = NewAssetsManager.getInstance().getTextureRegion(TexturePath.bigMaxCrouch);
			}else if(controller.isOnFlagpole()){
				currentFrame = NewAssetsManager.getInstance().getAnimation(AnimationPath.bigMaxClimb).getKeyFrame(stateTime);
			}else if(controller.isRunning()){
				if(controller.isRunningOnGround()){
					currentFrame = NewAssetsManager.getInstance().getAnimation(AnimationPath.bigMaxSwingClimb).getKeyFrame(stateTime);
				}else{
					currentFrame = NewAssetsManager.getInstance().getTextureRegion(TexturePath.bigMaxSwing);
				}
			}else{
				currentFrame = NewAssetsManager.getInstance().getAnimation(AnimationPath.bigMaxStand).getKeyFrame(stateTime);
			}
		}else if(controller.isSmall()){
			if(controller.isGoingDownPipe()){
				currentFrame = NewAssetsManager.getInstance().getAnimation(AnimationPath.smallMaxInPipe).getKeyFrame(stateTime);
			}else if(controller.isIdleLeft()){
				currentFrame = NewAssetsManager.getInstance().getAnimation(AnimationPath.smallMaxStand).getKeyFrame(stateTime);
			}else if(controller.isIdleRight()){
				currentFrame = NewAssetsManager.getInstance().getAnimation(AnimationPath.smallMaxStand).getKeyFrame(stateTime);
			}else if(controller.isRunningLeft()) {
				currentFrame = NewAssetsManager.getInstance().getAnimation(AnimationPath.smallMaxMoving).getKeyFrame(stateTime);
			}else if(controller.isRunningRight()) {
				currentFrame = NewAssetsManager.getInstance().getAnimation(AnimationPath.smallMaxMoving).getKeyFrame(stateTime);
			}else if(controller.isJumpLeft()){
				currentFrame = NewAssetsManager.getInstance().getTextureRegion(TexturePath.smallMaxJump);
			}else if(controller.isJumpingRight()){
				currentFrame = NewAssetsManager.getInstance().getTextureRegion(TexturePath.smallMaxJump);
			}else if(controller.isCrouchLeft()){
				currentFrame = NewAssetsManager.getInstance().getTextureRegion(TexturePath.smallMaxDoge);
			}else if(controller.isWalkRight()){
				currentFrame = NewAssetsManager.getInstance().getTextureRegion(TexturePath.smallMaxDoge);
			}else if(controller.isDucking()){
				currentFrame = NewAssetsManager.getInstance().getTextureRegion(TexturePath.smallMaxCrouch);
			}else if(controller.isCrouchRight()){
				currentFrame = NewAssetsManager.getInstance().getTextureRegion(TexturePath.smallMaxCrouch);
			}else if(controller.isOnFlagpole()){
				currentFrame = NewAssetsManager.getInstance().getAnimation(AnimationPath.smallMaxClimb).getKeyFrame(stateTime);
			}else if(controller.isRunning()){
				if(controller.isRunningOnGround()){
					currentFrame = NewAssetsManager.getInstance().getAnimation(AnimationPath.smallMaxSwingClimb).getKeyFrame(stateTime);
				}else{
					currentFrame = NewAssetsManager.getInstance().getTextureRegion(TexturePath.smallMaxSwing);
				}
			}else{
				currentFrame = NewAssetsManager.getInstance().getAnimation(AnimationPath.smallMaxStand).getKeyFrame(stateTime);
			}
		}else if(controller.isFire()){
			if(controller.isGoingDownPipe()){
				currentFrame = NewAssetsManager.getInstance().getAnimation(AnimationPath.superMaxInPipe).getKeyFrame(stateTime);
			}else if(controller.isIdleLeft()){
				currentFrame = NewAssetsManager.getInstance().getAnimation(AnimationPath.superMaxStand).getKeyFrame(stateTime);
			}else if(controller.isIdleRight()){
				currentFrame = NewAssetsManager.getInstance().getAnimation(AnimationPath.superMaxStand).getKeyFrame(stateTime);
			}else if(controller.isRunningLeft()) {
				currentFrame = NewAssetsManager.getInstance().getAnimation(AnimationPath.superMaxMoving).getKeyFrame(stateTime);
			}else if(controller.isRunningRight()) {
				currentFrame = NewAssetsManager.getInstance().getAnimation(AnimationPath.superMaxMoving).getKeyFrame(stateTime);
			}else if(controller.isJumpLeft()){
				currentFrame = NewAssetsManager.getInstance().getTextureRegion(TexturePath.superMaxJump);
			}else if(controller.isJumpingRight()){
				currentFrame = NewAssetsManager.getInstance().getTextureRegion(TexturePath.superMaxJump);
			}else if(controller.isCrouchLeft()){
				currentFrame = NewAssetsManager.getInstance().getTextureRegion(TexturePath.superMaxDoge);
			}else if(controller.isWalkRight()){
				currentFrame = NewAssetsManager.getInstance().getTextureRegion(TexturePath.superMaxDoge);
			}else if(controller.isDucking()){
				currentFrame = NewAssetsManager.getInstance().getTextureRegion(TexturePath.superMaxCrouch);
			}else if(controller.isCrouchRight()){
				currentFrame = NewAssetsManager.getInstance().getTextureRegion(TexturePath.superMaxCrouch);
			}else if(controller.isOnFlagpole()){
				currentFrame = NewAssetsManager.getInstance().getAnimation(AnimationPath.superMaxClimb).getKeyFrame(stateTime);
			}else if(controller.isRunning()){
				if(controller.isRunningOnGround()){
					currentFrame = NewAssetsManager.getInstance().getAnimation(AnimationPath.superMaxSwingClimb).getKeyFrame(stateTime);
				}else{
					currentFrame = NewAssetsManager.getInstance().getTextureRegion(TexturePath.superMaxSwing);
				}
			}else{
				currentFrame = NewAssetsManager.getInstance().getAnimation(AnimationPath.superMaxStand).getKeyFrame(stateTime);
			}
		}else{
			// Used when the controller reports none of the big, small or axe forms.
			currentFrame = NewAssetsManager.getInstance().getAnimation(AnimationPath.smallMaxRip).getKeyFrame(stateTime);
		}

		
		// The physics body angle is in radians, while scene2d rotation is in degrees.
		setRotation(MaxController.getInstance().player.getBody().getAngle() * MathUtils.radiansToDegrees);
		
        // flip toggles the region in place, so the flip flag is checked first and changed only
        // when it disagrees with the facing; an unconditional flip would alternate every frame.
        if (controller.isFacingLeft() && !currentFrame.isFlipX()) { //根据朝向翻转纹理
            currentFrame.flip(true, false);
        } else if (!controller.isFacingLeft() && currentFrame.isFlipX()) {
            currentFrame.flip(true, false);
		}	
		
		// The origin set for the current size is passed so rotation and scale act about the sprite
		// centre.
		batch.draw(currentFrame, screenRectangle.x, screenRectangle.y, getOriginX(), getOriginY(),screenRectangle.width, screenRectangle.height, getScaleX(), getScaleY(),getRotation());
				
		// The batch is reset to the actor colour at full alpha, so the effects and item drawn next
		// are not tinted or faded.
		batch.setColor(oldColor.r, oldColor.g, oldColor.b, 1);
		
		// The pipe effect and the flying item are drawn after Max so they appear on top of him.
		if(isStartInPipeEffect){
			TextureRegion pipeEffectRegion = NewAssetsManager.getInstance().getAnimation(AnimationPath.inPipeEffect).getKeyFrame(inPipeEffectTime);
			batch.draw(pipeEffectRegion, pipeEffectRectangle.x, pipeEffectRectangle.y, pipeEffectRectangle.width, pipeEffectRectangle.height);
		}
		
		if(!"none".equals(itemName)){
			batch.draw(itemRegion, itemRectangle.x, itemRectangle.y, itemRectangle.width, itemRectangle.height);
		}
	}
	
	
	//添加加速靴计时器
	public void addSpeedBootsTimer(float totalTime){
		// The timer is created once and reused; a new call only replaces its total time.
		if(stopTimer == null){
			stopTimer = new ItemStopTimer();
		}
		stopTimer.setTotalTime(totalTime);
		
		// Removing before adding keeps the timer attached to the stage only once, even on repeated
		// pickups. The actor must be on a stage here, since getStage() is used directly.
		stopTimer.remove();
		getStage().addActor(stopTimer);
	}
	
	public boolean isSpeedBootsTimeOut(){
		// Returns true both before any boots were ever picked up and after the timer has run out.
		if(stopTimer == null || stopTimer.isTimeOut()){ //没有这个对象, 或对象是否到时
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * Restarts the colour and alpha cycle from seq 0 so each new effect begins at the same step.
	 */
	public void startBlinkEffect(){
		effectTime = 0;
		seq = 0;
	}
	
	//开启管道效果
	public void startInPipeEffect(float x, float y){
		isStartInPipeEffect = true; //开启管道效果
		inPipeEffectTime = 0; //管道效果时间
		
		TextureRegion pipeEffectRegion = NewAssetsManager.getInstance().getAnimation(AnimationPath.inPipeEffect).getKeyFrame(0);
		
		pipeEffectRectangle.set(x - pipeEffectRegion.getRegionWidth() * 0.5f, y, pipeEffectRegion.getRegionWidth(), pipeEffectRegion.getRegionHeight());
	}
	
	public void stopInPipeEffect(){
		isStartInPipeEffect = false;
	}
	
	/**
	 * Each useX method freezes the stage and places the item sprite at the given screen point with
	 * its texture's size. act then moves it toward Max and applies the effect on arrival.
	 */
	public void useBurger(float x, float y){
		MaxController.getInstance().levelStage.stopStage();
		playingPowerUpAnimation = true;
		
		itemName = "burger";		
		
		itemRegion = NewAssetsManager.getInstance().getTextureRegion(TexturePath.burger);
		
		itemRectangle.x = x;
		itemRectangle.y = y;
		
		itemRectangle.width = itemRegion.getRegionWidth();
		itemRectangle.height = itemRegion.getRegionHeight();
	}
	
	public void useBaseball(float x, float y){
		MaxController.getInstance().levelStage.stopStage();
		playingPowerUpAnimation = true;
		
		itemName = "baseball";
		
		itemRegion = NewAssetsManager.getInstance().getTextureRegion(TexturePath.weaponBaseball);
		
		itemRectangle.x = x;
		itemRectangle.y = y;
		
		itemRectangle.width = itemRegion.getRegionWidth();
		itemRectangle.height = itemRegion.getRegionHeight();
	}
	
	public void useCola(float x, float y) {
		MaxController.getInstance().levelStage.stopStage();
		playingPowerUpAnimation = true;
		
		itemName = "cola";
		
		itemRegion = NewAssetsManager.getInstance().getTextureRegion(TexturePath.coke);
		
		itemRectangle.x = x;
		itemRectangle.y = y;
		
		itemRectangle.width = itemRegion.getRegionWidth();
		itemRectangle.height = itemRegion.getRegionHeight();
	}
	
	public void useSpeedboots(float x, float y){
		MaxController.getInstance().levelStage.stopStage();
		playingPowerUpAnimation = true;
		
		itemName = "speedboots";
		
		itemRegion = NewAssetsManager.getInstance().getTextureRegion(TexturePath.speedboots);
		
		itemRectangle.x = x;
		itemRectangle.y = y;
		
		itemRectangle.width = itemRegion.getRegionWidth();
		itemRectangle.height = itemRegion.getRegionHeight();
	}
	
	/**
	 * These two setters resize only the drawn rectangle, leaving the physics body and playerState
	 * unchanged.
	 */
	public void setTextureAsSmallMax(){
		screenRectangle.width = smallMaxWidth;
		screenRectangle.height = smallMaxHeight;
	}
	
	public void setTextureAsBigMax(){
		screenRectangle.width = bigMaxWidth;
		screenRectangle.height = bigMaxHeight;
	}
		
	/**
	 * Queues one more throw; act plays them one after another.
	 */
	public void requestThrowAxe(){
		throwAxeNum ++;
	}
	
	/**
	 * The index is saved only when above 0, so a second call while already at 0 does not overwrite
	 * the saved value.
	 */
	public void setZIndexBelowPipe(){
		if(getZIndex() > 0){
			savedZIndex = getZIndex();
			setZIndex(0);
		}
	}
	
	/**
	 * If setZIndexBelowPipe never saved a value, this restores index 0.
	 */
	public void setZIndexAbovePipe(){
		setZIndex(savedZIndex);
	}
	
	/**
	 * The flag is set before the state check and cleared again when the state is neither BIG nor
	 * FIRE, so a request for the form Max already has does nothing and leaves the stage running.
	 */
	public void requestSmallMaxAnimation(){
		playingPowerUpAnimation = true;
		
		int state = MaxController.getInstance().playerState;
		if(state == PlayerState.BIG){
			MaxController.getInstance().levelStage.stopStage();
			playBigMaxToSmallMaxAnimation();
		}else if(state == PlayerState.FIRE){
			MaxController.getInstance().levelStage.stopStage();
			playAxeMaxToSmallMaxAnimation();
		}else{
			playingPowerUpAnimation = false;
		}
	}
	
	/**
	 * Same pattern as requestSmallMaxAnimation: only SMALL or FIRE start a sequence, which freezes
	 * the stage until the final action resumes it.
	 */
	public void requestBigMaxAnimation(){
		playingPowerUpAnimation = true;
		
		int state = MaxController.getInstance().playerState;
		if(state == PlayerState.SMALL){
			MaxController.getInstance().levelStage.stopStage();
			playSmallMaxToBigMaxAnimation();
		}else if(state == PlayerState.FIRE){ 
			MaxController.getInstance().levelStage.stopStage();
			playAxeMaxToBigMaxAnimation();
		}else{
			playingPowerUpAnimation = false;
		}		
	}
	
	/**
	 * Only SMALL or BIG start a sequence; a request while already in the axe form clears the flag
	 * and returns.
	 */
	public void requestAxeMaxAnimation(){
		playingPowerUpAnimation = true;
		
		int state = MaxController.getInstance().playerState;
		if(state == PlayerState.SMALL){
			MaxController.getInstance().levelStage.stopStage();
			playSmallMaxToAxeMaxAnimation();
		}else if(state == PlayerState.BIG){
			MaxController.getInstance().levelStage.stopStage();
			playBigMaxToAxeMaxAnimation();
		}else{
			playingPowerUpAnimation = false;
		}
	}
	
	/**
	 * These getters report the drawn rectangle instead of the actor's own bounds, so anything
	 * querying the actor gets the sprite's actual screen box.
	 */
	@Override
	public float getX() {
		return screenRectangle.x;
	}
	
	@Override
	public float getY() {
		return screenRectangle.y;
	}
	
	@Override
	public float getWidth() {
		return screenRectangle.width;
	}
	
	@Override
	public float getHeight() {
		return screenRectangle.height;
	}
	
	/**
	 * Three rounds of small then big, each held 0.15 s, take 0.9 s in total before the finishing
	 * action resizes the body and resumes the stage.
	 */
	private void playSmallMaxToBigMaxAnimation(){
		addAction(Actions.sequence(
				Actions.repeat(3, 
						Actions.sequence(
								setSmallMaxAction,
								Actions.delay(0.15f),
								setBigMaxAction,
								Actions.delay(0.15f))),
				finishToBigMaxAction));
	}
	
	/**
	 * Alternates between small and the axe form for three rounds. It ends with the big-size
	 * finisher, which keeps the FIRE state the last flip set.
	 */
	private void playSmallMaxToAxeMaxAnimation(){
		addAction(Actions.sequence(
				Actions.repeat(3, 
						Actions.sequence(
								setSmallMaxAction,
								Actions.delay(0.15f),
								setAxeMaxAction,
								Actions.delay(0.15f))),
				finishToBigMaxAction));
	}
	
	/**
	 * The last flip in each round sets SMALL, so the shrink finisher leaves the state SMALL and
	 * starts a one-second blink.
	 */
	private void playBigMaxToSmallMaxAnimation(){
		addAction(Actions.sequence(
				Actions.repeat(3, 
						Actions.sequence(
								setBigMaxAction,
								Actions.delay(0.15f),
								setSmallMaxAction,
								Actions.delay(0.15f))),
				finishToSmallMaxAction));
	}
	
	private void playAxeMaxToSmallMaxAnimation(){
		addAction(Actions.sequence(
				Actions.repeat(3, 
						Actions.sequence(
								setAxeMaxAction,
								Actions.delay(0.15f),
								setSmallMaxAction,
								Actions.delay(0.15f))),
				finishToSmallMaxAction));
	}
	
	/**
	 * Ends on setAxeMaxAction, so after the big-size finisher the state stays FIRE.
	 */
	private void playBigMaxToAxeMaxAnimation(){
		addAction(Actions.sequence(
				Actions.repeat(3, 
						Actions.sequence(
								setBigMaxAction,
								Actions.delay(0.15f),
								setAxeMaxAction,
								Actions.delay(0.15f))),
				finishToBigMaxAction));
	}
	
	/**
	 * Each round ends on setBigMaxAction, so the sequence finishes in the BIG state at the big
	 * size.
	 */
	private void playAxeMaxToBigMaxAnimation(){
		addAction(Actions.sequence(
				Actions.repeat(3, 
						Actions.sequence(
								setAxeMaxAction,
								Actions.delay(0.15f),
								setBigMaxAction,
								Actions.delay(0.15f))),
				finishToBigMaxAction));
	}
	

}
