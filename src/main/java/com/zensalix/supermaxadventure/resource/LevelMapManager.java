/*
 * Builds a level-selection world map and walks the player character across it. loadMap resets the
 * per-map state, reads a Tiled map through the platform file service, builds a LevelMap graph from
 * it, and records which levels have a map file. It then turns the map's object layer, the level
 * nodes, the player and the navigation buttons into actors. The actors set collects every actor to
 * show, and the changed flag marks that it grew. A move builds a node path through the graph and
 * plays it as one tween timeline on the shared tween manager. The timeline's callbacks update
 * currentNode, save the stand position and switch the walk animation at each node.
 */
package com.zensalix.supermaxadventure.resource;

import com.zensalix.supermaxadventure.data.PlatformService;
import com.zensalix.supermaxadventure.data.Settings;
import com.zensalix.supermaxadventure.data.Shared;
import com.zensalix.supermaxadventure.data.ShakeActions;
import com.zensalix.supermaxadventure.data.SoundManager;
import com.zensalix.supermaxadventure.data.WorldMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;

public final class LevelMapManager {
	/**
	 * Created by the first getInstance call; the constructor at once loads the map for the saved
	 * map order.
	 */
	static LevelMapManager instance;

	/**
	 * Node used as the starting position when loadMap is called with newGame true.
	 */
	private static String defaultLevelName = "level1";

	com.badlogic.gdx.maps.tiled.TiledMap tiledMap;

	/**
	 * Each step's tween duration is the step length divided by this, so a 600-unit step takes 2
	 * time units.
	 */
	private final float stepSpeed = 300f;
	LevelMap mapGraph;

	/**
	 * Rebuilt by every loadMap; being a set, re-adding the same actor (as refreshHighlight does)
	 * keeps a single entry.
	 */
	Set<com.badlogic.gdx.scenes.scene2d.Actor> actors;
	/**
	 * Maps level order to whether that level's map file exists; isUnlocked also requires the saved
	 * progress to agree.
	 */
	public HashMap<Integer, Boolean> levelUnlocked;
	/**
	 * One badge per graph level, in levelsByOrder iteration order; entry 0 is the fallback start
	 * node when continuing a game.
	 */
	private ArrayList<LevelBadge> levelButtons;

	public int mapOrder = -1;

	private com.badlogic.gdx.scenes.scene2d.ui.Image nextButton;

	private com.badlogic.gdx.scenes.scene2d.ui.Image lastButton;

	/**
	 * Sends TMX and tileset lookups through the platform service, so the map loader reads files
	 * wherever that service opens them.
	 */
	private com.badlogic.gdx.assets.loaders.FileHandleResolver resolver = new com.badlogic.gdx.assets.loaders.FileHandleResolver() {
		@Override
		public com.badlogic.gdx.files.FileHandle resolve(String fileName) {
			return PlatformService.getInstance().openFile(fileName);
		}
	};

	// current
	public MapNode currentNode;

	/**
	 * Created on the first visit to a level node, then reused and repositioned rather than
	 * rebuilt.
	 */
	HitOffsetGroup playButton;

	/**
	 * Replaced by each startMove.
	 */
	private aurelienribon.tweenengine.Timeline timeline;

	boolean changed;

	// actor
	SuperTedPromo startMarker;
	private com.badlogic.gdx.graphics.Texture iconTexture;
	SolitaireActor iconActor;
	AnimationActor maxActor;
	AnimationActor lightActor;

	private PlainAnimationActor mapLayer;

	/**
	 * Targets requested during a walk; only the newest one is used when the walk ends.
	 */
	private LinkedList<MapNode> pendingNodes = new LinkedList<MapNode>();

	/**
	 * True from startMove until onMoveFinished finds no pending target.
	 */
	boolean moving = false;

	com.badlogic.gdx.audio.Sound stepSound;

	private LevelMapManager() {
		loadMap(WorldMap.getInstance().getPlaymapOrder(), false);
	}

	public static LevelMapManager getInstance() {
		if (instance == null)
			instance = new LevelMapManager();
		return instance;
	}

	/**
	 * Resets the per-map collections and actors before loading, so nothing from the previous map
	 * remains in actors. iconTexture, lightActor and playButton are kept across loads and reused.
	 */
	public void loadMap(int mapOrder, boolean newGame) {

		this.mapOrder = mapOrder;
		levelButtons = new ArrayList<LevelBadge>();
		levelUnlocked = new HashMap<Integer, Boolean>();

		actors = new HashSet<com.badlogic.gdx.scenes.scene2d.Actor>();
		changed = false;

		maxActor = null;
		mapLayer = null;
		iconActor = null;
		startMarker = null;

		// Stored as a string, before the TMX path for this order is looked up.
		WorldMap.getInstance().saveData.playmapOrder = String.valueOf(mapOrder);
		String tmxFile = TmxConfig.getInstance().getLine(mapOrder);
		tiledMap = new com.badlogic.gdx.maps.tiled.TmxMapLoader(resolver).load(tmxFile);
		mapGraph = new LevelMap(tiledMap);
		// Must run before createMapActors, because badge and play-button textures depend on
		// isUnlocked.
		initLevelUnlocks();
	
		createMapActors(newGame);
	}

	private void initLevelUnlocks() {
		for (LevelInfo level : mapGraph.levelsByOrder.values()) {
			boolean isUnlocked = isLevelAvailable(level.mapFilePath);
			Integer levelOrder = level.levelOrder;
			levelUnlocked.put(levelOrder, isUnlocked);
		}
	}

	/**
	 * A null path and any throwable from opening the file both count as unavailable.
	 */
	private static boolean isLevelAvailable(String filePath) {
		if (filePath == null)
			return false;
		try {
			return PlatformService.getInstance().openFile(filePath).exists();
		} catch (Throwable e) {
			return false;
		}
	}

	/**
	 * Needs an object layer named "MapObject", whose objects carry Float x, y, width and height
	 * properties, or the casts fail.
	 */
	private void createMapActors(boolean newGame) {

		com.badlogic.gdx.graphics.g2d.Animation animation;
		for (com.badlogic.gdx.maps.MapObject obj :
             tiledMap.getLayers().get("MapObject").getObjects()) {
			String animationPath = (String) obj.getProperties().get("animationPath");
			String name = (String) obj.getProperties().get("Name");
			String hitbig = (String) obj.getProperties().get("hitbig");
			float x = (Float) obj.getProperties().get("x");
			float y = (Float) obj.getProperties().get("y");
			float width = (Float) obj.getProperties().get("width");
			float height = (Float) obj.getProperties().get("height");

			// The actor sits at the rectangle's centre: x 100 and width 40 give center.x 120.
			com.badlogic.gdx.math.Vector2 center = new com.badlogic.gdx.math.Vector2(x + width / 2, y
                                                                               + height / 2);
			animation = NewAssetsManager.getInstance().getAnimation(
                                                                    animationPath);
			AnimationActor actor = new AnimationActor(animation);
			actor.setName(name);
			actor.setPosition(center.x, center.y);
			actor.setPlay(true);

			// For hitbig objects the bounds span the whole object rectangle around the centre,
			// with the NORMAL origin type.
			if ("true".equals(hitbig)) {
				width = (Float) obj.getProperties().get("width");
				height = (Float) obj.getProperties().get("height");
				actor.setOriginType(AnimationActor.NORMAL);
				actor.setBounds(center.x - width / 2, center.y - height / 2,
                                width, height);
			}

			// upDown holds three comma-separated integers for shakeWithInterval. A value that does
			// not split into exactly three parts skips the rest of this iteration, so that object
			// gets no actor; non-numeric parts make parseInt throw.
			if (obj.getProperties().containsKey("upDown")) {
				String str = (String) obj.getProperties().get("upDown");
				String[] ss = str.split(",");
				if (ss.length != 3) {
					continue;
				}
				actor.addAction(ShakeActions.shakeWithInterval(Integer.parseInt(ss[0]), Integer.parseInt(ss[1]), Integer.parseInt(ss[2])));
			}
			addActor(actor);
		}

		for (LevelInfo info : mapGraph.levelsByOrder.values()) {
			com.badlogic.gdx.graphics.g2d.TextureRegion tr;
			// The badge texture reflects both the saved progress and the file check.
			if (isUnlocked(info.levelOrder)) {
				tr = NewAssetsManager.getInstance().getTextureRegion(
                                                                     TexturePath.levelUnLock);
			} else {
				tr = NewAssetsManager.getInstance().getTextureRegion(
                                                                     TexturePath.levelLock);
			}

			String tag = info.levelName;
			LevelBadge button = new LevelBadge(tr, info, tag);
			levelButtons.add(button);
			addActor(button);
		}

		// move icon
		if (iconTexture == null) {
			// The texture is loaded once and kept for later map loads.
			PlatformService service = PlatformService.getInstance();
			iconTexture = new com.badlogic.gdx.graphics.Texture(
                                                            service
                                                            .openFile("solitaire/icon.png"));

		}

		iconActor = new SolitaireActor(iconTexture);
		iconActor.setBounds(0, 500, 87, 87);
		// Origin near the middle of the 87 by 87 bounds.
		iconActor.setOrigin(43, 43);
		addActor(iconActor);

		// super ted
		startMarker = new SuperTedPromo();
		startMarker.setBounds(100, -115, 81, 94);
		addActor(startMarker);

		// player

		animation = getWalkAnimation("Right");
		// The player starts facing right, whatever the start node is.
		maxActor = new AnimationActor(animation);
		maxActor.setName("max");
		maxActor.setOriginType(AnimationActor.CENTER_BOTTOM);

		// A new game starts at the default level node. Otherwise the first badge's level is used,
		// replaced by the saved stand position when the graph still has a node of that name;
		// get(0) needs at least one level.
		if (newGame) {
			currentNode = mapGraph.getNode(defaultLevelName);
		} else {
			currentNode = levelButtons.get(0).levelInfo;
			String maxStartPosName = WorldMap.getInstance().saveData.maxStandPosName;
			if (maxStartPosName != null) {
				if(mapGraph.getNode(maxStartPosName) != null){
					currentNode = mapGraph.getNode(maxStartPosName);
				}
			}
		}
		// The player stands 10 units below the node, the same offset as the walk targets in
		// startMove, so resting and walking positions line up.
		maxActor.setPosition(currentNode.x, currentNode.y - 10);
		addActor(maxActor);

		// Needs currentNode, which was just set.
		refreshHighlight();
		// Reads the saved order, which loadMap just set to mapOrder. Orders below 5 get a next
		// arrow and orders above 0 get a previous arrow, so order 0 shows only next and order 5
		// only previous.
		int playmapOrder = WorldMap.getInstance().getPlaymapOrder();
		if (playmapOrder < 5) {
			com.badlogic.gdx.graphics.g2d.TextureRegion tr = NewAssetsManager.getInstance()
                .getTextureRegion(TexturePath.nextWorld);
			nextButton = new com.badlogic.gdx.scenes.scene2d.ui.Image(tr);
			nextButton.setName("next");
			nextButton.setOrigin(13, 36);
			nextButton.setBounds(756, 190, 26, 72);

			// Pulses to 1.1 scale and back every 0.6 seconds forever; origin 13,36 is the centre
			// of the 26 by 72 image.
			nextButton.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.forever(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo(1.1f,
                                                   1.1f, 0.3f, null), com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo(1f, 1f, 0.3f, null))));
			addActor(nextButton);
		}

		if (playmapOrder > 0) {
			com.badlogic.gdx.graphics.g2d.TextureRegion tr = NewAssetsManager.getInstance()
                .getTextureRegion(TexturePath.lastWorld);
			lastButton = new com.badlogic.gdx.scenes.scene2d.ui.Image(tr);
			lastButton.setName("last");
			lastButton.setOrigin(13, 36);
			lastButton.setBounds(14, 190, 26, 72);
			lastButton.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.forever(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo(1.1f,
                                                   1.1f, 0.3f, null), com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo(1f, 1f, 0.3f, null))));
			addActor(lastButton);
		}
	}

	/**
	 * Only swaps the badge texture; levelUnlocked and the play button are not changed here.
	 */
	public void unlockLevel(int levelId) {
		for (LevelBadge badge : levelButtons) {
			if (badge.levelInfo.levelOrder == levelId) {
				com.badlogic.gdx.graphics.g2d.TextureRegion tr = NewAssetsManager
                    .getInstance().getTextureRegion(TexturePath.levelUnLock);
				badge.setDrawable(new com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable(tr));
			}
		}
	}

	/**
	 * A null actor is reported and ignored. changed is set even when the set already held the
	 * actor.
	 */
	private void addActor(com.badlogic.gdx.scenes.scene2d.Actor actor) {
		if (actor == null) {
			System.out.println("error  add null");
			return;
		}
		actors.add(actor);
		changed = true;
	}

	/**
	 * Runs on load and after each finished move, moving the single light actor to currentNode.
	 */
	public void refreshHighlight() {

		if (lightActor == null) {
			lightActor = new AnimationActor();
			lightActor.setOriginType(AnimationActor.CENTER);
			lightActor.setName("light");
		}

		lightActor.setVisible(true);
		lightActor.setPosition(currentNode.x, currentNode.y);

		lightActor.setPlay(true);
		lightActor.setAnimation(NewAssetsManager.getInstance().getAnimation(
                                                                            AnimationPath.lightOnButtonEffect));

		addActor(lightActor);

		refreshPlayButton();

	}

	/**
	 * Updates the button only on level nodes. On other nodes it stays as startMove left it
	 * (hidden). If the button was never created, addActor receives null and ignores it.
	 */
	public void refreshPlayButton() {
		if (currentNode instanceof LevelInfo) {

			if (playButton == null) {
				playButton = new HitOffsetGroup();
				playButton.setName("play button");
				playButton.setOriginType(AnimationActor.CENTER_BOTTOM);

				com.badlogic.gdx.scenes.scene2d.Action shake = ShakeActions.shakeWithInterval(5f, -1, 2f);
				playButton.addAction(shake);

			}

			int levelOrder = ((LevelInfo) currentNode).levelOrder;
			playButton.setVisible(true);
			// A node at (200, 100) puts the button at (220, 135).
			playButton.setPosition(currentNode.x +20, currentNode.y + 35);
			playButton.levelOrder = levelOrder;
			playButton.setPlay(true);
			if (isUnlocked(levelOrder)) {
				playButton.setAnimation(NewAssetsManager.getInstance()
                                        .getAnimation(AnimationPath.playButtonOut));
			} else {
				playButton.setAnimation((NewAssetsManager.getInstance()
                                         .getAnimation(AnimationPath.cannotPlayButtonOut)));

			}
		}
		addActor(playButton);
	}

	/**
	 * While walking, the target is queued instead of interrupting the current timeline.
	 */
	public void requestMove(MapNode targetNode) {
		if (moving) {
			pendingNodes.add(targetNode);
		} else {
			startMove(targetNode);
		}
	}

	/**
	 * Only the newest queued target is walked to: taps on A, B and C during a walk lead straight
	 * to C. With nothing queued, the walk ends, the highlight returns and the step sound stops.
	 */
	private void onMoveFinished() {
		if (pendingNodes.size() > 0) {
			MapNode node = pendingNodes.removeLast();
			pendingNodes.clear();
			startMove(node);
		} else {
			moving = false;
			maxActor.setPlay(false);
			refreshHighlight();
			if (stepSound != null) {
				stepSound.stop();
			}
		}
	}

	/**
	 * Calls startMove directly, bypassing the queue even while a walk is in progress.
	 */
	public void moveToLevel(int levelOrder){
		LevelInfo info = mapGraph.getLevel(levelOrder);
		if(info != null){
			startMove(info);
		}
	}
	/**
	 * Hides the highlight and play button for the walk. A target equal to currentNode finishes at
	 * once, which clears moving or starts a queued target.
	 */
	private void startMove(MapNode targetNode) {
		moving = true;
		if (lightActor != null && lightActor.isVisible()) {
			lightActor.setVisible(false);
		}
		if (playButton != null)
			playButton.setVisible(false);
		if (targetNode == currentNode) {
			onMoveFinished();
			return;
		}

		MapNode start = currentNode;
		LevelMap graph = mapGraph;

		ArrayList<MapNode> nodeList;

		nodeList = new ArrayList<MapNode>(graph.nodes.size());

		nodeList.add(start);

		// Ends only when findClosestNode reaches targetNode; each adjacent pair in nodeList is one
		// walked edge.
		while (start != targetNode) {
			start = graph.findClosestNode(start, targetNode);
			nodeList.add(start);

		}

		ArrayList<PathStep> steps = buildSteps(nodeList);
		// The first edge's name picks the opening walk direction; later directions are set by
		// StepCallback.
		String anm = findEdgeName(nodeList.get(0), nodeList.get(1));

		maxActor.setAnimation(getWalkAnimation(anm));

		// Stops any tweens still running on the player before the new timeline starts.
		Shared.sharedInstance.killTarget(maxActor);

		timeline = aurelienribon.tweenengine.Timeline.createSequence();
		for (PathStep step : steps) {

			final AnimationActor actor = maxActor;
			com.badlogic.gdx.math.Vector2 targetPos = new com.badlogic.gdx.math.Vector2(step.to.x, step.to.y -10);

			// A step 150 long takes 150 / 300 = 0.5 time units.
			float time = step.length / stepSpeed;
			StepCallback callBack = new StepCallback(actor, step);
			actor.setPlay(true);
			// With the tween engine's default trigger, the callback fires when this step's tween
			// completes.
			timeline.push(aurelienribon.tweenengine.Tween.to(actor, ActorAccessor.POS_TYPE, time).target(targetPos.x, targetPos.y).ease(aurelienribon.tweenengine.TweenEquations.easeNone).setCallback(callBack));
		}

		// start the timeline on the shared tween manager
		timeline.start(Shared.sharedInstance);
		Shared.sharedInstance.resume();

		if (Settings.getInstance().soundEnabled) {
			// The looping sound is stopped in onMoveFinished when the walk ends.
			stepSound = SoundManager.getInstance().loadSound("audio/step1.wav");
			stepSound.loop();
		}
	}

	/**
	 * Each step carries the name of the following edge so the callback can turn the player on
	 * arrival. For path A, B, C this gives A to B with the name of B to C, then B to C with null,
	 * flagged last. Needs at least two nodes.
	 */
	private ArrayList<PathStep> buildSteps(ArrayList<MapNode> nodeList) {
		ArrayList<PathStep> steps = new ArrayList<PathStep>();
		for (int i = 0; i < nodeList.size() - 1; i++) {
			MapNode from = nodeList.get(i);
			MapNode to = nodeList.get(i + 1);
			String anm = null;
			if (i != nodeList.size() - 2) {
				anm = findEdgeName(to, nodeList.get(i + 2));
			}

			PathStep step = new PathStep(from, to, anm);

			steps.add(step);
		}

		steps.get(steps.size() - 1).last = true;
		return steps;
	}

	private class StepCallback implements aurelienribon.tweenengine.TweenCallback {

		AnimationActor actor;
		PathStep step;

		public StepCallback(AnimationActor actor, PathStep step) {
			this.actor = actor;
			this.step = step;
		}

		@Override
		public void onEvent(int type, aurelienribon.tweenengine.BaseTween<?> source) {
			// Updated on each arrival, so a later move starts from the node actually reached.
			currentNode = step.to;

			// save
			WorldMap map = WorldMap.getInstance();
			MapNode node = currentNode;
			if(node == null){
				map.saveData.maxStandPosName = null;
			}else{
				map.saveData.maxStandPosName = node.posName;
			}
			// The save is written only for position names starting with "level"; other nodes only
			// update the in-memory stand position.
			if(node.posName.startsWith("level")){
				map.save();
			}
			 
			
			if (step.last) {
				onMoveFinished();
			} else {
				actor.setAnimation(getWalkAnimation(step.animationName));
			}
		}

	}






	/**
	 * The length is truncated to an int: from (0,0) to (30,40) gives 50, and (0,0) to (1,1) gives
	 * 1.
	 */
	private final class PathStep {

		public MapNode from, to;
		public int length;
		public String animationName;
		public boolean last = false;

		public PathStep(MapNode from, MapNode to, String animationName) {

			this.from = from;
			this.to = to;
			this.animationName = animationName;
			length = (int) Math.sqrt((from.x - to.x) * (from.x - to.x) + (from.y - to.y)
                                         * (from.y - to.y));
		}
	}

	/**
	 * 
	 * @param direction
	 *            edge id
	 */
	private static com.badlogic.gdx.graphics.g2d.Animation getWalkAnimation(String direction) {
		// Direction names other than these four, and null, yield null.
		if (direction == null) {
			return null;
		}
		com.badlogic.gdx.graphics.g2d.Animation animation;
		if (direction.equals("Right")) {

			animation = NewAssetsManager.getInstance().getAnimation(
                                                                    AnimationPath.mapMaxRight);
		} else if (direction.equals("Left")) {

			animation = NewAssetsManager.getInstance().getAnimation(
                                                                    AnimationPath.mapMaxLeft);
		} else if (direction.equals("Up")) {

			animation = NewAssetsManager.getInstance().getAnimation(
                                                                    AnimationPath.mapMaxUp);
		} else if (direction.equals("Down")) {

			animation = NewAssetsManager.getInstance().getAnimation(
                                                                    AnimationPath.mapMaxDown);
		} else {

			animation = null;
		}
		return animation;
	}

	private static String findEdgeName(MapNode start, MapNode end) {
		// Returns the first edge key whose neighbour is end by identity, or null when the nodes
		// are not adjacent.
		for (String anm : start.neighbors.keySet()) {
			MapNode node = start.neighbors.get(anm);
			if (end == node) {
				return anm;
			}
		}
		return null;
	}

	/**
	 * True only when both the saved world data and the map-file check mark the level unlocked; a
	 * level missing from the map is locked.
	 */
	public boolean isUnlocked(int levelId) {
		if (levelUnlocked == null)
			return false;
		boolean unlock = WorldMap.getInstance().isUnlocked(levelId);
		if (!unlock) {
			return false;
		}

		Boolean unlocked = levelUnlocked.get(levelId);
		return unlocked != null && unlocked;
	}

	public LevelInfo getLevelNode(int levelId) {
		return mapGraph.getLevel(levelId);
	}

	/**
	 * Returns -1 when the player stands on a node that is not a level.
	 */
	public int getCurrentLevelId() {
		if (currentNode instanceof LevelInfo) {
			return ((LevelInfo) currentNode).levelOrder;
		}
		return -1;
	}

	public static int getWorldIndex(int levelId) {
		// Levels 1 to 10 map to world 0, 11 to 20 to world 1, and so on up to 41 to 50 for world
		// 4. Anything else, including 0, negatives and values above 50, also gives 0.
		if (levelId > 0 && levelId <= 10)
			return 0;
		else if (levelId > 10 && levelId <= 20)
			return 1;
		else if (levelId > 20 && levelId <= 30)
			return 2;
		else if (levelId > 30 && levelId <= 40)
			return 3;
		else if (levelId > 40 && levelId <= 50)
			return 4;
		else
			return 0;
	}

}
