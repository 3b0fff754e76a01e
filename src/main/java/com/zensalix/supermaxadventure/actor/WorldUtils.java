/*
 * Static factory helpers that turn map rectangles given in pixels into game actors and box2dLight
 * lights. A single static GameWorld, set through setWorld, is shared by every actor factory, so
 * setWorld must run before any of them and before getScreenEdgePosition. Most factories divide x,
 * y, width and height by 32 to get world units, move the bottom-left corner to the rectangle's
 * centre, construct the actor with the world, and add it to the world's actors list. The item
 * factories instead hand the geometry to b2dworld.createActor. The light factories read string
 * properties from a BodyConfig's map object.
 */
package com.zensalix.supermaxadventure.actor;

import box2dLight.RayHandler;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Rectangle;
import com.zensalix.supermaxadventure.behavior.WeaponBody;
import com.zensalix.supermaxadventure.behavior.BasculeBridgeBody;
import com.zensalix.supermaxadventure.behavior.EnemyWeaponBody3;
import com.zensalix.supermaxadventure.behavior.BrokenBrickBody;
import com.zensalix.supermaxadventure.behavior.BulletBody;
import com.zensalix.supermaxadventure.behavior.CactusBody;
import com.zensalix.supermaxadventure.behavior.CactusChain;
import com.zensalix.supermaxadventure.behavior.CannonBullet;
import com.zensalix.supermaxadventure.behavior.CannonFrame;
import com.zensalix.supermaxadventure.behavior.CloudLiftSensor;
import com.zensalix.supermaxadventure.behavior.CloudPigController;
import com.zensalix.supermaxadventure.behavior.DragonController;
import com.zensalix.supermaxadventure.behavior.EnemyWeapon;
import com.zensalix.supermaxadventure.behavior.FlyingWeaponBody;
import com.zensalix.supermaxadventure.behavior.GameWorld;
import com.zensalix.supermaxadventure.behavior.MovingPlatform2;
import com.zensalix.supermaxadventure.behavior.GuideBoardZone;
import com.zensalix.supermaxadventure.behavior.HiddenBrickTrigger;
import com.zensalix.supermaxadventure.behavior.HornetBody;
import com.zensalix.supermaxadventure.behavior.EnemyWeaponBody;
import com.zensalix.supermaxadventure.behavior.ItemBody;
import com.zensalix.supermaxadventure.behavior.JointBrickBody;
import com.zensalix.supermaxadventure.behavior.LadderTrigger;
import com.zensalix.supermaxadventure.behavior.MaceTrap;
import com.zensalix.supermaxadventure.behavior.MovingPlatform;
import com.zensalix.supermaxadventure.behavior.PaddleBody;
import com.zensalix.supermaxadventure.behavior.PatrolPlatform;
import com.zensalix.supermaxadventure.behavior.PipeBody;
import com.zensalix.supermaxadventure.behavior.PipeSensorBody;
import com.zensalix.supermaxadventure.behavior.PulleyLiftController;
import com.zensalix.supermaxadventure.behavior.RubberRingController;
import com.zensalix.supermaxadventure.behavior.ScorpionController;
import com.zensalix.supermaxadventure.behavior.SandBrickController;
import com.zensalix.supermaxadventure.behavior.SkeletonEnemy;
import com.zensalix.supermaxadventure.behavior.SkullEnemy;
import com.zensalix.supermaxadventure.behavior.SnailController;
import com.zensalix.supermaxadventure.behavior.SnakeBody;
import com.zensalix.supermaxadventure.behavior.SnakeController;
import com.zensalix.supermaxadventure.behavior.SnowBrickBody;
import com.zensalix.supermaxadventure.behavior.EnemyWeaponBody2;
import com.zensalix.supermaxadventure.behavior.SnowmanBody;
import com.zensalix.supermaxadventure.behavior.SnowmanKingBody;
import com.zensalix.supermaxadventure.behavior.SolidBlockBehavior;
import com.zensalix.supermaxadventure.behavior.TrapBody;
import com.zensalix.supermaxadventure.behavior.SpiderBehavior;
import com.zensalix.supermaxadventure.behavior.SpiderKingBehavior;
import com.zensalix.supermaxadventure.behavior.SpineWormBehavior;
import com.zensalix.supermaxadventure.behavior.SpringBehavior;
import com.zensalix.supermaxadventure.behavior.SwingBody;
import com.zensalix.supermaxadventure.behavior.SwordFishBody;
import com.zensalix.supermaxadventure.behavior.VineBody;
import com.zensalix.supermaxadventure.behavior.WaterSensor;
import com.zensalix.supermaxadventure.config.BodyConfig;

/**
 * Has no instance state; every member is static, so all callers share one world reference.
 */
public class WorldUtils {
	/**
	 * Shared world used by every actor factory and by destroyStone. It is null until setWorld
	 * runs, so any earlier call dereferences null and throws NullPointerException.
	 */
	private static GameWorld b2dworld;
	
	/**
	 * Replaces the shared reference. Actors created after this call are built with, and added to,
	 * the new world.
	 */
	public static void setWorld(GameWorld world){
		b2dworld = world;
	}
	
	/**
	 * Returns the current shared world, or null if setWorld has not been called yet.
	 */
	public static GameWorld getWorld(){
		return b2dworld;
	}

	
	/**
	 * Reads the x of groundBody's position as-is, with no division by 32, so the result is in the
	 * world's own units.
	 */
	public static float getScreenEdgePosition(){
		return b2dworld.groundBody.getPosition().x;
	}


	/**
	 * Converts pixels to world units and shifts to the centre. For example, x=64, y=32, w=32, h=32
	 * gives size 1×1 and centre (2.5, 1.5). Only geometry reaches createActor, so this factory
	 * registers nothing in actors itself.
	 */
	public static com.zensalix.supermaxadventure.behavior.ItemBody createHiddenCoin(float x, float y, float width, float height){
		float actorWidth = width / 32F;
		float actorHeight = height / 32F;
		return b2dworld.createActor(x / 32F + actorWidth / 2.0f, y / 32F + actorHeight / 2.0f, 
				actorWidth, actorHeight);
	}

	//创建金币道具
	public static com.zensalix.supermaxadventure.behavior.ItemBody createCoin(float x, float y, float width, float height){
		// Same body as createHiddenCoin. Since createActor receives only position and size, the
		// coin kind is not passed on from here.
		float actorWidth = width / 32F;
		float actorHeight = height / 32F;
		return b2dworld.createActor(x / 32F + actorWidth / 2.0f, y / 32F + actorHeight / 2.0f, 
				actorWidth, actorHeight);
	}

	//创建积木道具
	public static com.zensalix.supermaxadventure.behavior.ItemBody createPiece(float x, float y, float width, float height){
		// Identical geometry conversion to the coin factories, with no item kind forwarded.
		float actorWidth = width / 32F;
		float actorHeight = height / 32F;
		return b2dworld.createActor(x / 32F + actorWidth / 2.0f, y / 32F + actorHeight / 2.0f, 
				actorWidth, actorHeight);
	}

	//创建飞鱼道具
	public static com.zensalix.supermaxadventure.behavior.ItemBody createFish(Rectangle rect){
		// Same centring as the other item factories, but reads a Rectangle. For example, rect (96,
		// 0, 64, 32) gives size 2×1 and centre (4, 0.5).
		float actorWidth = rect.width / 32F;
		float actorHeight = rect.height / 32F;
		float actorX = rect.x / 32F + actorWidth / 2.0f;
		float actorY = rect.y / 32F + actorHeight / 2.0f;
		return b2dworld.createActor(actorX, actorY, actorWidth, actorHeight);
	}

	//创建斧头
	public static com.zensalix.supermaxadventure.behavior.ItemBody createAxe(float x, float y, float width, float height){
		// Same divide-by-32 and half-size shift as the other item factories.
		float actorWidth = width / 32F;
		float actorHeight = height / 32F;
		return b2dworld.createActor(x / 32F + actorWidth / 2.0f, y / 32F + actorHeight / 2.0f, 
				actorWidth, actorHeight);
	}

	//创建圣水
	public static com.zensalix.supermaxadventure.behavior.ItemBody createHolyWater(float x, float y, float width, float height){
		// Same geometry path as the other item factories; only position and size go to
		// createActor.
		float actorWidth = width / 32F;
		float actorHeight = height / 32F;
		return b2dworld.createActor(x / 32F + actorWidth / 2.0f, y / 32F + actorHeight / 2.0f, 
				actorWidth, actorHeight);
	}
	
	//创建加速鞋
	public static com.zensalix.supermaxadventure.behavior.ItemBody createSpeedBoots(float x, float y, float width, float height){
		// Same conversion. For example, x=0, y=0, w=64, h=64 gives centre (1, 1) and size 2×2.
		float actorWidth = width / 32F;
		float actorHeight = height / 32F;
		return b2dworld.createActor(x / 32F + actorWidth / 2.0f, y / 32F + actorHeight / 2.0f, 
				actorWidth, actorHeight);
	}

	//创建草莓
	public static com.zensalix.supermaxadventure.behavior.ItemBody createStrawBerry(float x, float y, float width, float height){
		// Same conversion and delegation as the other item factories.
		float actorWidth = width / 32F;
		float actorHeight = height / 32F;
		return b2dworld.createActor(x / 32F + actorWidth / 2.0f, y / 32F + actorHeight / 2.0f, 
				actorWidth, actorHeight);
	}

	//创建飞斧
	public static WeaponBody createFlyAxe(float x, float y, float width, float height) {
		// Arguments go straight to the constructor without dividing by 32, so the caller must
		// already supply world units. The axe is then registered in actors.
		WeaponBody axe = new WeaponBody(b2dworld, x, y, width, height);
		b2dworld.actors.add(axe);
		return axe;
	}
	
	//创建火球
	public static BulletBody createFireBall(float centerX, float centerY, float width, float height){
		// centerX and centerY are passed unchanged, so the caller gives the centre in world units
		// rather than a pixel corner.
		BulletBody actor = new BulletBody(b2dworld, centerX, centerY, width, height);
		b2dworld.actors.add(actor);
		return actor;
	}

	//创建长矛
	public static TrapBody createSpear(float x, float y, float width, float height){
		// The parameters are reassigned in place, so every later line of this method works in
		// world units (pixels / 32).
		x /= 32F;
		y /= 32F;
		width /= 32F;
		height /= 32F;
		// Centre is corner plus half size. For example, x=320, y=64, w=32, h=96 becomes 10, 2, 1,
		// 3, giving centre (10.5, 3.5).
		TrapBody spear = new TrapBody(b2dworld, x + width * 0.5f, y + height * 0.5f, width, height);
		// Registration follows construction, so the constructor already has the world but the
		// actor is not yet in actors while it runs.
		b2dworld.actors.add(spear);
		return spear;
	}
	public static MovingPlatform createLift(float x, float y, float width, float height) {
		x /= 32F;
		y /= 32F;
		width /= 32F;
		height /= 32F;
		// Same centring as createSpear. For example, a 96×32 rectangle at (0, 0) becomes a 3×1
		// platform centred at (1.5, 0.5).
		MovingPlatform platform = new MovingPlatform(b2dworld, x + width * 0.5f, y + height * 0.5f, width, height);
		b2dworld.actors.add(platform);
		return platform;
	}
	
	//创建管道查询器
	public static PipeSensorBody createPipeSensor(float x, float y, float width, float height) {
		x /= 32F;
		y /= 32F;
		width /= 32F;
		height /= 32F;
		// Same pixel-to-centre conversion. The sensor's size is the map rectangle's size divided
		// by 32.
		PipeSensorBody body = new PipeSensorBody(b2dworld, x + width * 0.5f, y + height * 0.5f, width, height);
		b2dworld.actors.add(body);
		return body;
	}

	//创建蛇
	public static SnakeController createSnake(float x, float y, float width, float height) {
		x /= 32F;
		y /= 32F;
		width /= 32F;
		height /= 32F;
		// For example, x=128, y=64, w=64, h=32 gives centre (5, 2.5) and size 2×1.
		SnakeController snake = new SnakeController(b2dworld, x + width * 0.5f, y + height * 0.5f, width, height);
		b2dworld.actors.add(snake);
		return snake;
	}

	//创建蜗牛
	public static SnailController createSnail(float x, float y, float width, float height) {
		x /= 32F;
		y /= 32F;
		width /= 32F;
		height /= 32F;
		SnailController snail = new SnailController(b2dworld, x + width * 0.5f, y + height * 0.5f, width, height);
		b2dworld.actors.add(snail);
		return snail;
	}

	//创建弹簧
	public static SpringBehavior createSpring(float x, float y, float width, float height){
		x /= 32F;
		y /= 32F;
		width /= 32F;
		height /= 32F;
		// Same scaling and centring. A zero width or height passes through as zero, with no check
		// here.
		SpringBehavior spring = new SpringBehavior(b2dworld, x + width * 0.5f, y + height * 0.5f, width, height);
		b2dworld.actors.add(spring);
		return spring;
	}
	
	//创建黄蜂
	public static HornetBody createHornet(float x, float y, float width, float height){
		x /= 32F;
		y /= 32F;
		width /= 32F;
		height /= 32F;
		HornetBody actor = new HornetBody(b2dworld, x + width * 0.5f, y + height * 0.5f, width, height);
		b2dworld.actors.add(actor);
		return actor;
	}
	
	//创建铁锤
	public static MaceTrap createMace(float x, float y, float width, float height){
		x /= 32F;
		y /= 32F;
		width /= 32F;
		height /= 32F;
		// Unlike most factories, this passes the scaled bottom-left corner, not the centre. For
		// example, x=64, y=96 is passed as (2, 3).
		MaceTrap actor = new MaceTrap(b2dworld, x, y, width, height);
		b2dworld.actors.add(actor);
		return actor;
	}
	
	//创建吊椅
	public static PulleyLiftController createPulleyLift(float x, float y, float width, float height){
		x /= 32F;
		y /= 32F;
		width /= 32F;
		height /= 32F;
		// Uses the half-size shift, so a 64×64 rectangle at (32, 32) is centred at (2, 2).
		PulleyLiftController actor = new PulleyLiftController(b2dworld, x + width * 0.5F, y + height * 0.5F, width, height);
		b2dworld.actors.add(actor);
		return actor;
	}
	
	//创建云猪
	public static CloudPigController createCloudPig(float x, float y, float width, float height){
		x /= 32F;
		y /= 32F;
		width /= 32F;
		height /= 32F;
		CloudPigController actor = new CloudPigController(b2dworld, x + width * 0.5F, y + height * 0.5F, width, height);
		b2dworld.actors.add(actor);
		return actor;
	}
	
	//创建尖刺虫
	public static SpineWormBehavior createSpineWorm(float x, float y, float width, float height){
		x /= 32F;
		y /= 32F;
		width /= 32F;
		height /= 32F;
		SpineWormBehavior actor = new SpineWormBehavior(b2dworld, x + width * 0.5f, y + height * 0.5f, width, height);
		b2dworld.actors.add(actor);
		return actor;
	}
	
	//创建雪球
	public static EnemyWeaponBody2 createSnowball(float x, float y, float width, float height){
		x /= 32f;
		y /= 32f;
		width /= 32f;
		height /= 32f;
		// Same conversion written with lowercase 32f, which is the same float literal as 32F.
		EnemyWeaponBody2 actor = new EnemyWeaponBody2(b2dworld, x + width * 0.5F, y + height * 0.5F, width, height);
		b2dworld.actors.add(actor);
		return actor;
	}
	
	//创建剑鱼
	public static SwordFishBody createSwordFish(float x, float y, float width, float height){
		x /= 32F;
		y /= 32F;
		width /= 32F;
		height /= 32F;
		SwordFishBody actor = new SwordFishBody(b2dworld, x + width * 0.5F, y + height * 0.5F, width, height);
		b2dworld.actors.add(actor);
		return actor;
	}
	
	//创建圆环
	public static RubberRingController createRubberRing(float x, float y, float width, float height) {
		x /= 32F;
		y /= 32F;
		width /= 32F;
		height /= 32F;
		// Same centre-and-size conversion as the other map factories.
		RubberRingController controller = new RubberRingController(b2dworld, x + width * 0.5F, y + height * 0.5F, width, height);
		b2dworld.actors.add(controller);
		return controller;
	}

	//创建梯子
	public static LadderTrigger createLadder(float x, float y, float width, float height){
		x /= 32F;
		y /= 32F;
		width /= 32F;
		height /= 32F;
		// The ladder's size is the rectangle size over 32. For example, a 32×160 object becomes
		// 1×5 world units.
		LadderTrigger ladder = new LadderTrigger(b2dworld, x + width * 0.5f, y + height * 0.5f, width, height);
		b2dworld.actors.add(ladder);
		return ladder;
	}
	
	//创建隐形砖块
	public static HiddenBrickTrigger createHiddenBrick(float x, float y, float width, float height){
		x /= 32F;
		y /= 32F;
		width /= 32F;
		height /= 32F;
		// Same centring; the brick is added to actors whatever its size.
		HiddenBrickTrigger brick = new HiddenBrickTrigger(b2dworld, x + width * 0.5f, y + height * 0.5f, width, height);
		b2dworld.actors.add(brick);
		return brick;
	}
	
	//创建藤蔓
	public static VineBody createVine(float x, float y, float width, float height){
		x /= 32F;
		y /= 32F;
		width /= 32F;
		height /= 32F;
		// For example, a vine at (320, 0) sized 32×256 becomes centre (10.5, 4) and size 1×8.
		VineBody vine = new VineBody(b2dworld, x + width * 0.5f, y + height * 0.5f, width, height);
		b2dworld.actors.add(vine);
		return vine;
	}

	//创建蜘蛛杂兵
	public static SpiderBehavior createSpider(float x, float y, float width, float height){
		x /= 32F;
		y /= 32F;
		width /= 32F;
		height /= 32F;
		// Same conversion; the spider's starting centre is the rectangle's centre.
		SpiderBehavior spider = new SpiderBehavior(b2dworld, x + width * 0.5f, y + height * 0.5f, width, height);
		b2dworld.actors.add(spider);
		return spider;
	}
	
	//创建蜘蛛怪
	public static SpiderKingBehavior createSpiderKing(float x, float y, float width, float height){
		x /= 32F;
		y /= 32F;
		width /= 32F;
		height /= 32F;
		// Same conversion as createSpider, building a SpiderKingBehavior instead.
		SpiderKingBehavior spiderKing = new SpiderKingBehavior(b2dworld, x + width * 0.5f, y + height * 0.5f, width, height);
		b2dworld.actors.add(spiderKing);
		return spiderKing;
	}
	
	//创建雪人怪
	public static SnowmanKingBody createSnowmanKing(float x, float y, float width, float height){
		x /= 32F;
		y /= 32F;
		width /= 32F;
		height /= 32F;
		// For example, a 128×128 rectangle at (0, 0) gives centre (2, 2) and size 4×4.
		SnowmanKingBody snowking = new SnowmanKingBody(b2dworld, x + width * 0.5F, y + height * 0.5F, width, height);
		b2dworld.actors.add(snowking);
		return snowking;
	}

	//创建水感应器
	public static WaterSensor createSensor(float x, float y, float width, float height) {
		x /= 32F;
		y /= 32F;
		width /= 32F;
		height /= 32F;
		// Same conversion. The name says sensor, but the type built here is WaterSensor.
		WaterSensor sensor = new WaterSensor(b2dworld, x + width * 0.5f, y + height * 0.5f, width, height);
		b2dworld.actors.add(sensor);
		return sensor;
	}
	
	//创建巨石
	public static MovingPlatform2 createGiantRock(float x, float y, float width, float height){
		x /= 32F;
		y /= 32F;
		width /= 32F;
		height /= 32F;
		// Same centring; the returned type is MovingPlatform2, not MovingPlatform.
		MovingPlatform2 giantRock = new MovingPlatform2(b2dworld, x + width * 0.5f, y + height * 0.5f, width, height);
		b2dworld.actors.add(giantRock);
		return giantRock;
	}
	
	//创建跷跷桥
	public static BasculeBridgeBody createBasculeBridge(float x, float y, float width, float height, String tag){
		x /= 32F;
		y /= 32F;
		width /= 32F;
		height /= 32F;
		// Like createMace, this passes the scaled corner rather than the centre. The tag string is
		// forwarded unchanged.
		BasculeBridgeBody bridge = new BasculeBridgeBody(b2dworld, x, y, width, height, tag);
		b2dworld.actors.add(bridge);
		return bridge;
	}
	
	//创建转动环
	public static JointBrickBody createJointBrick(float x, float y, float width, float height, int left, int down, int right, int up){
		x /= 32F;
		y /= 32F;
		width /= 32F;
		height /= 32F;
		// The four int arguments are forwarded unscaled; only the rectangle is divided by 32 and
		// centred.
		JointBrickBody brick = new JointBrickBody(b2dworld, x + width * 0.5F, y + height * 0.5F, width, height, left, down, right, up);
		b2dworld.actors.add(brick);
		return brick;
	}
	
	//创建秋千
	public static SwingBody createSwing(float x, float y, float width, float height){
		x /= 32f;
		y /= 32f;
		width /= 32f;
		height /= 32f;
		// Adds a fixed 0.5 to the corner instead of half the size, so this equals the centre only
		// for a 32-pixel object. For example, x=64, w=96 passes 2.5, while the half-width shift
		// would give 3.5.
		SwingBody swing = new SwingBody(b2dworld, x + 0.5F, y + 0.5F, width, height);
		b2dworld.actors.add(swing);
		return swing;
	}
	
	//创建船桨
	public static PaddleBody createPaddle(float x, float y, float width, float height) {
		x /= 32F;
		y /= 32F;
		width /= 32F;
		height /= 32F;
		PaddleBody paddle = new PaddleBody(b2dworld, x + width * 0.5F, y + height * 0.5F, width, height);
		b2dworld.actors.add(paddle);
		return paddle;
	}
	
	//创建仙人掌
	public static CactusBody createCactus(float x, float y, float width, float height) {
		// Only x and y are reassigned here; width and height stay in pixels and are divided inline
		// on the next line.
		x /= 32F;		 
		y /= 32F;
		// X gets half the scaled width, but y gets a fixed 0.5. For example, x=64, y=32, w=64,
		// h=96 gives (3, 1.5) and size 2×3.
		CactusBody cactus = new CactusBody(b2dworld, x + 0.5F * width / 32F, y + 0.5F, width / 32F, height / 32F);
		b2dworld.actors.add(cactus);
		return cactus;
	}
	
	//创建沙子地面
	public static SandBrickController createSandBrick(float x, float y, float width, float height) {
		x /= 32F;
		y /= 32F;
		width /= 32F;
		height /= 32F;
		// Standard centring. For example, a 32×32 tile at (96, 0) is centred at (3.5, 0.5).
		SandBrickController brick = new SandBrickController(b2dworld, x + width * 0.5F, y + height * 0.5F, width, height);
		b2dworld.actors.add(brick);
		return brick;
	}
	
	//创建雪地砖块
	public static SnowBrickBody createSnowBrick(float x, float y, float width, float height){
		x /= 32F;
		y /= 32F;
		width /= 32F;
		height /= 32F;
		SnowBrickBody brick = new SnowBrickBody(b2dworld, x + width * 0.5F, y + height * 0.5F, width, height);
		b2dworld.actors.add(brick);
		return brick;
	}
	
	//创建橡胶蝎子
	public static ScorpionController createRubberScorpion(float x, float y, float width, float height) {
		x /= 32F;
		y /= 32F;
		width /= 32F;
		height /= 32F;
		// Same conversion. The returned type is ScorpionController.
		ScorpionController scorpion = new ScorpionController(b2dworld, x + width * 0.5F, y + height * 0.5F, width, height);
		b2dworld.actors.add(scorpion);
		return scorpion;
	}
	
	//创建雪人
	public static SnowmanBody createSnowman(float x, float y, float width, float height) {
		x /= 32F;
		y /= 32F;
		width /= 32F;
		height /= 32F;
		SnowmanBody snowman = new SnowmanBody(b2dworld, x + width * 0.5F, y + height * 0.5F, width, height);
		b2dworld.actors.add(snowman);
		return snowman;
	}
	
	//创建骷髅头
	public static SkullEnemy createSkull(float x, float y, float width, float height) {
		x /= 32F;
		y /= 32F;
		width /= 32F;
		height /= 32F;
		// Same centre-and-size conversion as the other enemy factories.
		SkullEnemy skull = new SkullEnemy(b2dworld, x + width * 0.5F, y + height * 0.5F, width, height);
		b2dworld.actors.add(skull);
		return skull;
	}
	
	//创建骷髅战士
	public static SkeletonEnemy createSkeleton(float x, float y, float width, float height) {
		x /= 32F;
		y /= 32F;
		width /= 32F;
		height /= 32F;
		SkeletonEnemy skeleton = new SkeletonEnemy(b2dworld, x + width * 0.5F, y + height * 0.5F, width, height);
		b2dworld.actors.add(skeleton);
		return skeleton;
	}
	
	//创建骷髅锤
	public static EnemyWeapon createHammer(float x, float y, float width, float height) {
		x /= 32F;
		y /= 32F;
		width /= 32F;
		height /= 32F;
		// Same conversion; the returned type is EnemyWeapon.
		EnemyWeapon hammer = new EnemyWeapon(b2dworld, x + width * 0.5F, y + height * 0.5F, width, height);
		b2dworld.actors.add(hammer);
		return hammer;
	}
	
	//创建回旋镖
	public static EnemyWeaponBody3 createBoomerangs(float x, float y, float width, float height) {
		x /= 32F;
		y /= 32F;
		width /= 32F;
		height /= 32F;
		// Same conversion; the returned type is EnemyWeaponBody3.
		EnemyWeaponBody3 boomerang = new EnemyWeaponBody3(b2dworld, x + width * 0.5F, y + height * 0.5F, width, height);
		b2dworld.actors.add(boomerang);
		return boomerang;
	}
	
	//刨建大炮底盘
	public static CannonFrame createCannon(float x, float y, float width, float height) {
		x /= 32F;
		y /= 32F;
		width /= 32F;
		height /= 32F;
		// For example, x=0, y=0, w=64, h=32 gives centre (1, 0.5) and size 2×1.
		CannonFrame cannon = new CannonFrame(b2dworld, x + width * 0.5F, y + height * 0.5F, width, height);
		b2dworld.actors.add(cannon);
		return cannon;
	}
	
	//创建炮弹
	public static CannonBullet createCannonBullet(float x, float y, float width, float height) {
		x /= 32F;
		y /= 32F;
		width /= 32F;
		height /= 32F;
		// Takes pixel input like the map factories, so a caller spawning it from world coordinates
		// would need to multiply by 32 first.
		CannonBullet bullet = new CannonBullet(b2dworld, x + width * 0.5F, y + height * 0.5F, width, height);
		b2dworld.actors.add(bullet);
		return bullet;
	}
	
	//创建冰锥
	public static EnemyWeaponBody createIcecone(float x, float y, float width, float height) {
		x /= 32F;
		y /= 32F;
		width /= 32F;
		height /= 32F;
		EnemyWeaponBody icecone = new EnemyWeaponBody(b2dworld, x + width * 0.5F, y + height * 0.5F,
				width, height);
		b2dworld.actors.add(icecone);
		return icecone;
	}
	
	//创建云朵
	public static CloudLiftSensor createCloudLift(float x, float y, float width, float height) {
		x /= 32F;
		y /= 32F;
		width /= 32F;
		height /= 32F;
		// Same centring; the returned type is CloudLiftSensor.
		CloudLiftSensor lift = new CloudLiftSensor(b2dworld, x + width * 0.5F, y + height * 0.5F, width, height);
		b2dworld.actors.add(lift);
		return lift;
	}
	
	//创建仙人掌王
	public static CactusChain createCactusKing(float x, float y, float width, float height) {
		x /= 32F;
		y /= 32F;
		width /= 32F;
		height /= 32F;
		// X is centred with half the width, but y gets a fixed 0.5 like createCactus. For example,
		// y=64, h=128 gives 2.5, not the rectangle centre of 4.
		CactusChain cactus = new CactusChain(b2dworld, x + width * 0.5F, y + 0.5F, width, height);
		b2dworld.actors.add(cactus);
		return cactus;
	}
	
	//创建落地碎砖
	public static BrokenBrickBody createBrokenBrick(float x, float y, float width, float height) {
		x /= 32F;
		y /= 32F;
		width /= 32F;
		height /= 32F;
		// Same conversion and registration as the other brick factories.
		BrokenBrickBody brick = new BrokenBrickBody(b2dworld, x + width * 0.5F, y + height * 0.5F, width, height);
		b2dworld.actors.add(brick);
		return brick;
	}

	//创建调试对象
	public static PatrolPlatform createDebugBody(float x, float y, float width, float height){
		x /= 32F;
		y /= 32F;
		width /= 32F;
		height /= 32F;
		// Builds a PatrolPlatform with the usual centring and registers it like any other actor.
		PatrolPlatform actor = new PatrolPlatform(b2dworld, x + width * 0.5f, y + height * 0.5f, width, height);
		b2dworld.actors.add(actor);		
		return actor;
	}

	//创建指示牌
	public static GuideBoardZone createGuideBoard(float x, float y, float width, float height) {
		x /= 32F;
		y /= 32F;
		width /= 32F;
		height /= 32F;
		// Same conversion; the returned type is GuideBoardZone.
		GuideBoardZone guide = new GuideBoardZone(b2dworld, x + width * 0.5F, y + height * 0.5F, width, height);
		b2dworld.actors.add(guide);
		return guide;
	}
	
	//创建点光源
	public static box2dLight.Light createPointLight(RayHandler rayHandler, BodyConfig inf){
		// Properties are read as Strings. A missing key makes parseInt throw
		// NumberFormatException, and a non-String value throws ClassCastException.
		com.badlogic.gdx.maps.MapProperties properties = inf.mapObject.getProperties();
		// "rgb" is parsed as hexadecimal, while "rays" and "distance" are decimal integers, so a
		// fractional distance such as "2.5" fails to parse.
		int color = Integer.parseInt((String) properties.get("rgb"), 16);
		int rays = Integer.parseInt((String) properties.get("rays"));
		int distance = Integer.parseInt((String) properties.get("distance"));
		Color c = new Color();
		// rgb888ToColor splits 0xRRGGBB into r, g and b floats in 0..1. For example, "ff8000"
		// gives (1, about 0.502, 0).
		Color.rgb888ToColor(c, color);
		// The position comes from inf.origin unchanged, with no division by 32 here, unlike the
		// actor factories.
		float x = inf.origin.x;
		float y = inf.origin.y;
		// The light is attached to rayHandler through its constructor. It is not added to the
		// world's actors list.
		return new box2dLight.PointLight(rayHandler, rays, c, distance, x, y);
	}
	
	//创建聚光灯
	public static box2dLight.ConeLight createConeLight(RayHandler rayHandler, BodyConfig inf){
		com.badlogic.gdx.maps.MapProperties properties = inf.mapObject.getProperties();
		int color = Integer.parseInt((String) properties.get("rgb"), 16);
		int rays = Integer.parseInt((String) properties.get("rays"));
		int distance = Integer.parseInt((String) properties.get("distance"));
		// Direction and cone half-angle are parsed as whole numbers and passed to ConeLight as
		// degrees, so "45.5" throws NumberFormatException.
		int direction = Integer.parseInt((String) properties.get("direction"));
		int coneDegree = Integer.parseInt((String) properties.get("cone"));
		Color c = new Color();
		Color.rgb888ToColor(c, color);
		float x = inf.origin.x;
		float y = inf.origin.y;
		return new box2dLight.ConeLight(rayHandler, rays, c, distance, x, y, direction, coneDegree);
	}
	
	//创建方向灯
	public static box2dLight.DirectionalLight createDirectionalLight(RayHandler rayHandler, BodyConfig inf){
		com.badlogic.gdx.maps.MapProperties properties = inf.mapObject.getProperties();
		int color = Integer.parseInt((String) properties.get("rgb"), 16);
		int rays = Integer.parseInt((String) properties.get("rays"));
		int direction = Integer.parseInt((String) properties.get("direction"));
		Color c = new Color();
		Color.rgb888ToColor(c, color);
		// A directional light takes no position or distance, so only rgb, rays and direction are
		// read from the properties.
		box2dLight.DirectionalLight sun = new box2dLight.DirectionalLight(rayHandler, rays, c, direction);
		// Prints to standard output on each call.
		System.out.println("ok there is a sun");
		return sun;
	}
	
	//创建一只龙
	public static DragonController createDragon(float x, float y, float width, float height){
		// Coordinates go through unscaled, as in createFlyAxe, so the caller supplies world units.
		DragonController dragon = new DragonController(b2dworld, x, y, width, height);
		b2dworld.actors.add(dragon);
		return dragon;
	}
	
	//创建砖块实体
	public static SolidBlockBehavior createStone(float x, float y, float width, float height){
		x /= 32f;
		y /= 32f;
		width /= 32f;
		height /= 32f;
		// Same conversion; the returned SolidBlockBehavior is the type that destroyStone accepts.
		SolidBlockBehavior stone = new SolidBlockBehavior(b2dworld, x + width * 0.5f, y + height * 0.5f, width, height);
		b2dworld.actors.add(stone);
		return stone;
	}
	
	//创建雪花
	public static FlyingWeaponBody createSnowflake(float x, float y, float width, float height){
		x /= 32F;
		y /= 32F;
		width /= 32F;
		height /= 32F;
		// Same conversion. The returned type is FlyingWeaponBody.
		FlyingWeaponBody snowflake = new FlyingWeaponBody(b2dworld, x + width * 0.5F, y + height * 0.5F, width, height);
		b2dworld.actors.add(snowflake);
		return snowflake;
	}
	
	//创建隐藏铁管
	public static PipeBody createHiddenPipe(float x, float y, float width, float height){
		x /= 32F;
		y /= 32F;
		width /= 32F;
		height /= 32F;
		// Same centring. For example, a 64×96 pipe at (192, 0) gives centre (7, 1.5).
		PipeBody pipe = new PipeBody(b2dworld, x + width * 0.5F, y + height * 0.5F, width, height);
		b2dworld.actors.add(pipe);
		return pipe;
	}

	//创建企鹅杂兵
	public static SnakeBody createPenguin(float x, float y, float width, float height){
		x /= 32F;
		y /= 32F;
		width /= 32F;
		height /= 32F;
		// Builds a SnakeBody, a different type from the SnakeController built by createSnake.
		SnakeBody penguin = new SnakeBody(b2dworld, x + width * 0.5F, y + height * 0.5F, width, height);
		b2dworld.actors.add(penguin);
		return penguin;
	}

	//销毁石头
	public static void destroyStone(SolidBlockBehavior stone){
		// Removal is delegated to GameWorld.removeDebris; this method does not touch the actors
		// list directly.
		b2dworld.removeDebris(stone);
	}
}
