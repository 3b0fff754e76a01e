/*
 * Runs one playable level on a stage. load builds the level map and its physics world, points the
 * shared MaxController singleton at them, sets up the camera and the tile renderer, and turns map
 * objects into actors, trigger zones and groups. Each frame, act branches on levelState: in play
 * it turns the inner Controller's button flags into player input, steps physics at a fixed time
 * step, acts the actors and checks triggers; the other states run reduced updates. draw layers
 * parallax background, tiled map, actors, foreshadow and water. load has to run before act or
 * draw, because the world, triggers, renderer and background are created there.
 */
package com.zensalix.supermaxadventure.stage;

import com.badlogic.gdx.maps.tiled.renderers.OrthogonalTiledMapRenderer;
import com.badlogic.gdx.maps.tiled.TiledMapRenderer;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Scaling;
import com.zensalix.supermaxadventure.actor.ActorGroup;
import com.zensalix.supermaxadventure.actor.GameActor;
import com.zensalix.supermaxadventure.actor.GameActorFactory;
import com.zensalix.supermaxadventure.actor.GroupActor;
import com.zensalix.supermaxadventure.actor.ItemBrick;
import com.zensalix.supermaxadventure.actor.PipeSensor;
import com.zensalix.supermaxadventure.actor.PipeSymbol;
import com.zensalix.supermaxadventure.actor.group.Group;
import com.zensalix.supermaxadventure.actor.group.GroupFactory;
import com.zensalix.supermaxadventure.ads.GameEvent;
import com.zensalix.supermaxadventure.camera.CameraTracker;
import com.zensalix.supermaxadventure.controller.LevelMap;
import com.zensalix.supermaxadventure.controller.LevelTheme;
import com.zensalix.supermaxadventure.controller.MapObject;
import com.zensalix.supermaxadventure.controller.MaxController;
import com.zensalix.supermaxadventure.controller.MaxController.GameStatus;
import com.zensalix.supermaxadventure.controller.MaxController.MoveState;
import com.zensalix.supermaxadventure.controller.MaxController.PlayerState;
import com.zensalix.supermaxadventure.controller.TriggerZone;
import com.zensalix.supermaxadventure.behavior.BodyActor;
import com.zensalix.supermaxadventure.behavior.GameWorld;
import com.zensalix.supermaxadventure.behavior.Player;
import com.zensalix.supermaxadventure.behavior.Player.MovementState;
import com.zensalix.supermaxadventure.behavior.Updatable;
import com.zensalix.supermaxadventure.data.ItemStore;
import com.zensalix.supermaxadventure.data.PlatformService;
import com.zensalix.supermaxadventure.data.SaveManager;
import com.zensalix.supermaxadventure.data.SoundManager;
import com.zensalix.supermaxadventure.game.GameScreen;
import com.zensalix.supermaxadventure.resource.LevelMapManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewLevelStage extends StackStage {
	
	private OrthographicCamera levelCamera;
	private LevelMap level;
	
	private TiledMapRenderer levelRenderer;
	/**
	 * Frame time not yet used up by fixed physics steps. updatePhysicWorld and updatePlayerPhysic
	 * share it, and reset sets it back to zero.
	 */
	private float accumulator;
	
	/**
	 * When true, act and draw print the gaps between their phases to stdout, but only gaps above a
	 * threshold: 20, 7, 2 and 7 ms.
	 */
	private boolean debug = false;
	
	private com.zensalix.supermaxadventure.stage.ParallaxBackground parallaxBackground;
	
	private GameWorld world;
	
	private WaterSurface waterSurface;
	
	private Controller controller;
	private List<TriggerZone> triggers;
	
	public enum LEVEL_STATE {
		play, stop, pause, resume, player_fall
	};
	/**
	 * In play the full simulation runs; stop only calls MaxController.updateActors; player_fall
	 * steps only the player; pause does nothing; resume lasts one act call and then becomes play.
	 */
	LEVEL_STATE levelState;
	
	private int levelOrder;
	private String levelMapFilePath;
	
	public NewLevelStage() {           
        
		accumulator = 0;
		
		setAttribute(SS_DISPOSE_BYSELF);
		
		controller = new Controller();
		levelState = LEVEL_STATE.stop;
	}
	
	/**
	 * Timestamps chained through act and draw so that each debug line measures the time since the
	 * previous phase; actorStart starts at construction time.
	 */
	private long actorStart = System.currentTimeMillis();
	private long box2dStart;
	private long actStart;
	@Override
	public void act(float delta) {
		
		
		if (debug) {
			if (System.currentTimeMillis() - actorStart > 20) {
				System.out.println("******* stage update: "
						+ (System.currentTimeMillis() - actorStart));
			}
		}
		actorStart = System.currentTimeMillis();
		
	
		// Order matters here: input and physics first, then actor act, then triggers. Triggers
		// therefore test the player's rectangle after this frame's movement.
		if (levelState == LEVEL_STATE.play) {

			MaxController.getInstance().updateMovement(delta);
			
			updatePhysicWorld(delta);
			if (debug) {
				box2dStart = System.currentTimeMillis();
				if (box2dStart - actorStart > 7) {
					System.out.println("@@@@ update box2d world: "
							+ (box2dStart - actorStart));
				}
			}
			
			super.act(delta);
	
			for (TriggerZone trigger : triggers) {
				trigger.checkTrigger(MaxController.getInstance().max.getRect(),
						this);
			}

			if (debug) {
				actStart = System.currentTimeMillis();
				if ((actStart - box2dStart) > 2)
					System.out.println("#### call actor act: "
							+ (actStart - box2dStart));
			}
		}
		else if (levelState == LEVEL_STATE.stop) {
			MaxController.getInstance().updateActors(delta);
		}
		else if (levelState == LEVEL_STATE.player_fall) {
			MaxController.getInstance().updateMovement(delta);
			updatePlayerPhysic(delta);
			MaxController.getInstance().updateActors(delta);
		}
		else if (levelState == LEVEL_STATE.pause) {
			
		}
		else if (levelState == LEVEL_STATE.resume) {
			// Switches back to play and reactivates the world's actors; the simulation itself runs
			// from the next act call.
			levelState = LEVEL_STATE.play;
			world.activateActors();
		}
	}
	
	private long drawStart;
	@Override
	public void draw() {

		// Clears to black. After that, the background goes behind the tiles, the tiles behind the
		// actors, the foreshadow over the actors, and the water on top of everything.
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		

		parallaxBackground.render(getBatch());
		
		// Tiled Map
		// 블록 그리기
		levelRenderer.setView(levelCamera);	
		levelRenderer.render();
	
		super.draw();
		
		if (debug) {
			drawStart = System.currentTimeMillis();
			if (drawStart - actStart > 7) {
				System.out.println("$$$$ call actor draw: "
						+ (drawStart - actStart));
			}
		}
		
		parallaxBackground.renderForeShadow(getBatch());

		if (waterSurface != null) {
            // The water scrolls with the camera only during play. In any other state it gets zero
            // scroll but still the frame delta.
            if(this.levelState == LEVEL_STATE.play)
            {
	            MaxController controller = MaxController.getInstance();
	            waterSurface.render(controller.scrollVelocity.x, Gdx.graphics.getDeltaTime());
            }
            else
            	waterSurface.render(0, Gdx.graphics.getDeltaTime());
        }
	}
	
	
	/**
	 * Level 0 loads the fixed tutorial map and shows a toast. Any other id counts another start (a
	 * first start stores 1, a third start stores 3), records the start time, loads the map path
	 * from LevelMapManager and logs Level_Start. The level id in that log is read back through
	 * MaxController's levelStage.
	 */
	public void load(int levelId) {
		
		if (levelId == 0) {
			load(levelId, "map/tutorial.tmx");
			
			PlatformService.getInstance().showToast(
					GameEvent.Tutorial_Start.name());
			MaxController.getInstance().dying = true;
		}
		else {

			ItemStore itemStore = ItemStore.getInstance();
			long time = 0;
			if (itemStore.startCounts.containsKey(levelId)) {
				itemStore.startCounts.put(levelId, itemStore.startCounts.get(levelId) + 1);
			}
			else {
				itemStore.startCounts.put(levelId, 1);
			}
			
			time = System.currentTimeMillis();
			itemStore.startTimes.put(levelId, time);

			load(levelId, LevelMapManager.getInstance().getLevelNode(levelId).mapFilePath);
			
			int loadedLevelId = MaxController.getInstance().levelStage.getLevel().levelId;
			int life = (int) SaveManager.getInstance().playRecord.life;
			int coins = SaveManager.getInstance().saveData.coins;
			HashMap<String, String> parameters = new HashMap<String, String>();
			parameters.put("level", String.valueOf(loadedLevelId));
			parameters.put("life", String.valueOf(life));
			parameters.put("coin", String.valueOf(coins));
			PlatformService.getInstance().logEvent(GameEvent.Level_Start.name(), parameters);
		}
		
	}
	
	/**
	 * Order matters. setupCamera needs the new level's map, and it reads map sizes through
	 * MaxController.levelStage, so that field must already point at this stage. The triggers list
	 * must be created before createGameActor, which appends to it.
	 */
	public void load(int levelOrder, String levelMapFile) {
		
		this.levelOrder = levelOrder;
		this.levelMapFilePath = levelMapFile;
		
		level = LevelMap.create(levelOrder, levelMapFile);
		
		world = level.world;
		
		setupCamera();
		
		MaxController controller = MaxController.getInstance();
		
		controller.player = world.player;
		controller.world = world;
		controller.updateCamera();
		
		
		// A level never starts with a dead player: DEAD becomes SMALL, and any other state carries
		// over.
		if (controller.playerState == PlayerState.DEAD){
			controller.playerState = PlayerState.SMALL;
		}
		
		controller.resetState();
		
		this.controller.reset();
		
		triggers = new ArrayList<TriggerZone>();
		
		createGameActor();
		
		
		// The old water surface is disposed before the theme decides whether a new one is created.
		// Themes without water leave the field null, and draw then skips it.
		if (waterSurface != null) {
			waterSurface.dispose();
			waterSurface = null;
		}
		if (level.theme.getWater() != null) {
			waterSurface = new WaterSurface(level.theme.getWater(), level.theme.WaterHeight);
		}
		
		levelState = LEVEL_STATE.play;
	}
	
	
	/**
	 * Restarts the current level. It clears actors, disposes the world and tiled map, resets coins
	 * and the player size, and then calls load(int). That call counts another start and logs
	 * another Level_Start. The level id is read before load replaces level.
	 */
	public void reset() {
		clear();
		world.dispose();
		
		MaxController controller = MaxController.getInstance();
		controller.resetState();
		controller.levelCoins = 0;
		controller.playerState = PlayerState.SMALL;
		
		if (this.level.tiledMap != null) {
			this.level.tiledMap.dispose();
		}
		
		load(level.levelId);
		this.controller.reset();
		accumulator = 0f;
		levelState = LEVEL_STATE.play;
		
	}
	
	
	public LevelMap getLevel() {
		return level;
	}
	
	/**
	 * Sets a fixed 800x480 virtual view, stretched to the screen. The camera is centred at (400,
	 * 240), so the view's bottom-left corner is at the world origin.
	 */
	private void setupCamera() {

		float width = 800f;
		float height = 480.0f;
		
		levelCamera = new OrthographicCamera(width, height);
		
		levelCamera.position.set(width * 0.5f, height * 0.5f, 0);
		levelCamera.update();
		
		setViewport(new com.badlogic.gdx.utils.viewport.ScalingViewport(Scaling.stretch, width, height, levelCamera));
		
		// The renderer is bound to one tiled map, so the previous one is disposed and a new one is
		// built for each load.
		if (levelRenderer != null)
			((OrthogonalTiledMapRenderer) levelRenderer).dispose();
		levelRenderer = new OrthogonalTiledMapRenderer(level.tiledMap);
		
		// 각 Level 마다 초기화가 필요함
		MaxController controller = MaxController.getInstance();
		boolean cameraFollowsPlayer = level.theme.IsCameraFollowPlayer;
		// The CameraTracker is created once. After that it is only pointed at the new camera and
		// map size, and the zone boxes are copied from it.
		if (controller.cameraTracker == null) {
			controller.cameraTracker = new CameraTracker(levelCamera,
					controller.levelStage.getLevel().mapSize.x,
					controller.levelStage.getLevel().mapSize.y);
		}
		else {
			controller.cameraTracker.camera = levelCamera;
			controller.cameraTracker.mapWidth = controller.levelStage.getLevel().mapSize.x;
			controller.cameraTracker.mapHeight = controller.levelStage.getLevel().mapSize.y;
		}
		controller.rightZoneBox.setBounds(controller.cameraTracker.rightZoneOrigin.x,
				controller.cameraTracker.rightZoneY,
				controller.cameraTracker.rightZoneWidth,
				CameraTracker.rightZoneHeight);
		controller.leftZoneBox.setBounds(controller.cameraTracker.leftZoneOrigin.x,
				controller.cameraTracker.leftZoneY,
				controller.cameraTracker.leftZoneWidth,
				CameraTracker.leftZoneHeight);
		controller.camera = levelCamera;
		controller.scrollVelocity = new Vector2(0, 0);
		// levelEndX is the map width in pixels. For example, 6400 gives a levelWidth of 200.
		controller.levelEndX = controller.levelStage.getLevel().mapSize.x;
		// map width in 32 px tiles
		controller.levelWidth = controller.levelEndX / 32.0f;
		controller.cameraFollowsPlayer = cameraFollowsPlayer;
	}
	
	
	/**
	 * Theme textures are loaded only when their name is non-empty. A null texture makes
	 * ParallaxBackground skip that layer.
	 */
	private void createGameActor() {
		LevelTheme theme = level.theme;
		Texture background = (theme.BackGround == null || "".equals(theme.BackGround)) ?
				null : LevelTheme.loadTexture(theme.BackGround);
		Texture foreground = (theme.ForeGround == null || "".equals(theme.ForeGround)) ?
				null : LevelTheme.loadTexture(theme.ForeGround);
		Texture foreShadow = (theme.ForeShadow == null || "".equals(theme.ForeShadow)) ?
				null : LevelTheme.loadTexture(theme.ForeShadow);
		
		
		parallaxBackground = new ParallaxBackground(background, foreground, foreShadow);
		boolean crawler = false;
		
		HashMap<String, ActorGroup> parentGroups = new HashMap<String, ActorGroup>();
		HashMap<String, Group> groups = new HashMap<String, Group>();
		
		// Passes the level order and map path to the factory before any object is built.
		GameActorFactory.setLevelInfo(levelOrder, levelMapFilePath);
		
		for (MapObject o: level.objects) {
			
			// Trigger zones never become actors. They are only checked in act.
			if (o instanceof TriggerZone) {
				TriggerZone trigger = (TriggerZone)o;
				triggers.add(trigger);
				continue;
			}
			GameActor actor = GameActorFactory.build(o);
			
			// Links the built brick back to the map object that owns it, when there is one.
			if (actor instanceof ItemBrick) {
				if (o.owner != null) {
					o.owner.item = (ItemBrick)actor;
				}
			}
			
			addActor(actor);
			
			if (actor instanceof PipeSensor) {
				PipeSensor pipe = (PipeSensor) actor;
				
				// A pipe without a "To" property is an arrival pipe. If its PosTag matches
				// MaxController's nextLevelId, the player is stopped, placed at the pipe mouth,
				// given a 1.5 push in the pipe's Dir, and put into PIPE_TRANSIT.
				if (o.getProperty("To") == null) {
					
					if (pipe.get("PosTag").equals(
							MaxController.getInstance().nextLevelId)) {

						MaxController controller = MaxController.getInstance();
						controller.player.stopMotion();

						String dir = pipe.get("Dir");
						if (dir.equals("UP")) {
							SoundManager.getInstance().playSound(
									"audio/powerup.mp3", 1.0f);
							controller.player.getBody().setLinearVelocity(0.0f,
									1.5f);

							controller.player.getBody().setTransform(
									pipe.getBodyX(),
									pipe.getBodyBottom(), 0);
						} else if (dir.equals("DOWN")) {

							SoundManager.getInstance().playSound(
									"audio/powerup.mp3", 1.0f);
							controller.player.getBody().setLinearVelocity(0.0f,
									-1.5f);
							controller.player.getBody().setTransform(
									pipe.getBodyX(), pipe.getBodyTop(),
									0);
						} else if (dir.equals("RIGHT")) {

							SoundManager.getInstance().playSound(
									"audio/powerup.mp3", 1.0f);
							controller.player.getBody().setLinearVelocity(
									1.5f, 0.0f);
							controller.player.getBody().setTransform(
									pipe.getBodyLeft(), pipe.getBodyY(), 0);
						} else if (dir.equals("LEFT")) {
							SoundManager.getInstance().playSound(
									"audio/powerup.mp3", 1.0f);
							controller.player.getBody().setLinearVelocity(
									-1.5f, 0.0f);
							controller.player.getBody().setTransform(
									pipe.getBodyRight(), pipe.getBodyY(), 0);
						}

						if (controller.player.getX() >= 12.5f) {
							controller.updateCamera();
						}

						controller.player.pipeContact = pipe
								.getBody();
						controller.gameState = GameStatus.PIPE_TRANSIT;

						controller.levelStage
								.resetParallaxBackground(controller.camera.position.x
										- 400.0f);

						controller.moveState = MoveState.STAND_RIGHT;

						// Remembered so that, after every actor exists, the player can be put
						// below the pipes and appear to emerge from inside.
						crawler = true;
					}
				
				}  else {
					// Exit pipes get a guide symbol only when they have a Guide property and do
					// not lead to END.
					if (!"END".equals(o.getProperty("To"))) {
						if (o.getProperty("Guide") != null) {
							addActor(new PipeSymbol(pipe));
						}
					}
				}
				
			}
			
			// GroupActors are collected into one ActorGroup per GroupTag, which is added to the
			// stage when the tag is first seen. Other objects with a Group property go into one
			// GroupFactory group per tag. A missing tag is a null HashMap key, so all untagged
			// objects share one group.
			if (actor instanceof GroupActor) {
				
				String parentTag = (String)o.properties.get("GroupTag");
				ActorGroup parent;
				if (parentGroups.containsKey(parentTag)) {
					parent = parentGroups.get(parentTag);
				}
				else {
					parent = new ActorGroup(parentTag);
					parentGroups.put(parentTag, parent);
					addActor(parent);
				}
				
				parent.addActor((GroupActor) actor);
				
			}
			else if (o.properties.containsKey("Group")) {

				String tag = (String)o.properties.get("GroupTag");
				Group group = null;
				if (groups.containsKey(tag)) {
					group = groups.get(tag);
				}
				else {
					group = GroupFactory.build(tag, this);
					groups.put(tag, group);
				}
				
				group.addActor(actor);
			}
		}
		
		if (crawler) {
			MaxController.getInstance().max.setZIndexBelowPipe();
		}
        
		
    }
	
	/**
	 * Recomputes the speeds from the button flags first, so the physics uses this frame's input.
	 */
	private void updatePhysicWorld(float delta) {
		
		controller.update();
		
		// input
		Player target = world.player;
		
        // These comparisons use the previous moveInput, so they must come before it is
        // overwritten. On the ground, starting to move from standing resets skidTimer.
        // sameDirection is true only when the old and new input have the same sign; zero counts as
        // false.
        if (target.state == MovementState.GROUND)
        {
            if (target.moveInput == 0.0f && controller.horizontalSpeed != 0.0f)
            {
                target.skidTimer = 0.0f;
            }

            if (target.moveInput * controller.horizontalSpeed > 0.0f)
            {
            	target.sameDirection = true;
            }
            else
            {
            	target.sameDirection = false;
            }
        }

        target.moveInput = controller.horizontalSpeed;
        
        world.player.verticalInput = controller.verticalSpeed;
		
		accumulator += delta;
		// Fixed-step loop. If timeStep were 1/60, a delta of 0.04 would run two steps and carry
		// about 0.0067 into the next frame.
		while (accumulator >= world.timeStep) {
			for (Updatable actor : world.actors) {
				actor.update();
			}
			
			world.step();
			accumulator -= world.timeStep;
		  
			// The loop iterates over a copy, because active listeners are split, replaced by their
			// children and removed. Children added here are processed on the next step, not in
			// this pass.
			for (BodyActor e : world.listeners.toArray(BodyActor.class)) {
				if (!e.isActive())
					continue;
				
				e.split();
				if (e.getLeftChild() != null) {
					world.listeners.add(e.getLeftChild());
				}
				if (e.getRightChild() != null) {
					world.listeners.add(e.getRightChild());
				}
				world.listeners.removeValue(e, true);
			}
		  
			for (Updatable actor : world.actors) {
				actor.onDispose();
			}
		}
		
	}

	/**
	 * While the player falls, only the player is updated and the world stepped; it shares the same
	 * accumulator.
	 */
	private void updatePlayerPhysic(float delta) {
		// input
        world.player.moveInput = controller.horizontalSpeed;
                
		accumulator += delta;
		while (accumulator >= world.timeStep) {
			world.player.update();
			world.step();
			accumulator -= world.timeStep;
			world.player.onDispose();
		}
		
	}
	
	public void updateParallaxBackground(float delta, float moveSpeed) {
        parallaxBackground.update(delta, moveSpeed);
    }
	
	public void resetParallaxBackground(float x) {
        parallaxBackground.setX(x);
    }
	
	public void resumeStage() {
		levelState = LEVEL_STATE.play;
	}
	
	public void pauseStage() {
		levelState = LEVEL_STATE.pause;
	
	}
	
	public void stopStage() {
		levelState = LEVEL_STATE.stop;
	}
	
	public boolean isStop() {
		return (levelState == LEVEL_STATE.stop);
	}
	
	/**
	 * Puts every actor except the player back to its reset state before the fall plays out, and
	 * drops held input.
	 */
	public void playerFall() {
		
		for (Updatable e : world.actors) {
			if (e != world.player) {
				e.reset();
			}
		}
		
		levelState = LEVEL_STATE.player_fall;
		controller.reset();
	}
	
	/**
	 * Aligns the backgrounds to the camera's left edge, then goes through resume so that the next
	 * act call reactivates the actors.
	 */
	public void playerRevive() {
		resetParallaxBackground(levelCamera.position.x
				- 400.0f);
		levelState = LEVEL_STATE.resume;
		controller.reset();
	}
	
	/**
	 * Presses of left, right, run and jump are ignored while crouching. Releases always apply.
	 */
	public void leftPressed() {
		if (!controller.isCrouch) {
			controller.mvLPressed = true;
			controller.update();
		}
	}
	
	public void leftReleased() {
		controller.mvLPressed = false;
		controller.update();
	}
	/**
	 * Reports false while crouching, even if the flag is still set.
	 */
	public boolean isLeftPressed() {
		return controller.mvLPressed && !controller.isCrouch;
	}

	public void rightPressed() {
		if (!controller.isCrouch) {
			controller.mvRPressed = true;
			controller.update();
		}
	}
	
	public void rightReleased() {
		controller.mvRPressed = false;
		controller.update();
	}
	public boolean isRightPressed() {
		return controller.mvRPressed && !controller.isCrouch;
	}


	public void downPressed() {
		controller.isCrouch = true;
		controller.update();
	}
	
	public void downReleased() {
		controller.isCrouch = false;
		controller.update();
	}
	public boolean isDownPressed() {
		return controller.isCrouch;
	}

	public void upPressed() {
		controller.isClimb = true;
		controller.update();
	}
	
	public void upReleased() {
		controller.isClimb = false;
		controller.update();
	}
	
	public boolean isUpPressed() {
		return controller.isClimb;
	}
	

	
	/**
	 * When not climbing or swimming, a press sets held and requested. If the jump is locked, it
	 * unlocks it and restarts jumpTime. While climbing or swimming, it queues a wall jump instead.
	 */
	public void jumpPressed() {
		if (!controller.isCrouch) {
			controller.isJumping = true;
			
			Player target = world.player;
	        if(target.state != MovementState.CLIMB && target.state != MovementState.SWIM) {
	        	
	        	target.jumpHeld = true;
	        	target.jumpRequested = true;
	        		if(target.jumpLocked == true) {
	        			target.jumpLocked = false;
	                    target.jumpTime = 0.0f;
	        		}
	        		
	        }
	        else {
	            if(target.wallJumpQueued == false) {
	                target.wallJumpQueued = true;
	            }
	        }
			controller.update();
		}
	}
	
	public void jumpReleased() {
		controller.isJumping = false;
		
		Player target = world.player;
        
		// A release clears held and requested in every state except CLIMB, and that includes SWIM.
		if(target.state != MovementState.CLIMB) {
			target.jumpHeld = false;
				target.jumpRequested = false;
		}
		controller.update();
	}
	
	public boolean isJumpPressed() {
		return controller.isJumping && !controller.isCrouch;
	}
	
	
	public void runPressed() {
		if (!controller.isCrouch) {
			controller.runPressed = true;
			controller.update();
		}
	}
	public void runReleased() {
		controller.runPressed = false;
		controller.update();
	}

	/**
	 * Holds the button flags and turns them into speeds in update. Right plus left gives 0; run
	 * plus right gives 1.2; right alone gives 0.6. Crouching forces horizontal 0 and vertical -2,
	 * and crouch wins over climb. reset leaves isClimb and verticalSpeed as they are.
	 */
	class Controller {
		public float horizontalSpeed;
		public float verticalSpeed;
		
		public float runHorizontalSpeed = 1.2f;
		public float walkHorizontalSpeed = 0.6f;

		public boolean isCrouch = false;
		public boolean isClimb = false;
		public boolean isJumping = false;
		
		public boolean mvLPressed = false;
		public boolean mvRPressed = false;		
		public boolean runPressed = false;
		
		public void reset() {
			horizontalSpeed = 0;

			isCrouch = false;
		
			isJumping = false;
			
			mvLPressed = false;
			mvRPressed = false;			
			runPressed = false;
		}
		
		public void update() {

			float speed;

			if (runPressed) {
				speed = runHorizontalSpeed;
			}
			else {
				speed = walkHorizontalSpeed;
			}
			
			float horizontal = 0;
			if (mvRPressed && !isCrouch) {
				horizontal += speed;
			}
			if (mvLPressed && !isCrouch) {
				horizontal -= speed;			
			}
			horizontalSpeed = horizontal;
			
			// Vertical (for swimming, climbing)
	        if(isCrouch == true) {
	            verticalSpeed = -2.0f;
	        }
	        else if(isClimb == true) {
	            verticalSpeed = 2.0f;
	        } else {
	        	verticalSpeed = 0;
	        }		
		}
	}
	
	public HUDStage getHUDStage() {
		// Assumes the owning screen is a GameScreen; the cast throws otherwise.
		GameScreen gameScreen = (GameScreen)getScreen();
		return gameScreen.hudStage;
	}
	
	/**
	 * Returns straight to play, not through resume, and restarts the HUD's level time when a HUD
	 * exists.
	 */
	public void revive() {
		resumeStage();
		HUDStage hudStage = getHUDStage();
		if (hudStage != null) {
			hudStage.resetLevelTime();
		}
	}


	/**
	 * Only prints a message.
	 */
	@Override
	public void dispose() {
		System.out.println("NewLevelStage dipose");
	}

}
