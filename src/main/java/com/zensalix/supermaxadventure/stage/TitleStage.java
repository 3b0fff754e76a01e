/*
 * Runs the title screen: it loads a Tiled map as the background, builds actors from the map's
 * "actor", "foe1" and "foe2" object layers, and shows a pulsing prompt. The prompt appears once
 * the platform service reports a login, or once the timeout has passed. Each act() tick sends
 * actors back and forth between x 0 and 1184. draw() renders the map through its own camera before
 * the stage's actors. A tap, once allowed, may show an interstitial ad and then installs the world
 * map stage. The constructor must call initMapView before setupActor, because setupActor reads the
 * layers of the loaded map.
 */
package com.zensalix.supermaxadventure.stage;

import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TiledMapRenderer;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.MapProperties;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Scaling;
import com.zensalix.supermaxadventure.actor.NoBodyActor;
import com.zensalix.supermaxadventure.ads.GameEvent;
import com.zensalix.supermaxadventure.data.PlatformService;
import com.zensalix.supermaxadventure.game.GameScreen;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;
import com.zensalix.supermaxadventure.resource.TexturePath;
import com.zensalix.supermaxadventure.resource.WorldMapStage;

import java.util.ArrayList;

public class TitleStage extends StackStage
{
    private final String TITLE_MAP_FILE = "map/title.tmx";
    /**
     * Left edge of the visible part of the map: initMapView puts the camera centre at this x plus
     * half the 800-wide viewport, which is 592.
     */
    private final float BACKGROUND_LEFT_OFFSET = 192f;
    private final float BACKGROUND_RIGHT_OFFSET = 992f;

    private TiledMap title_map;
    private TiledMapRenderer map_render;
    private OrthographicCamera map_camera;


    // list of actor
    private ArrayList<NoBodyActor> actor_set;
    // list of foe1
    private ArrayList<NoBodyActor> foe1_set;
    // list of foe2
    private ArrayList<NoBodyActor> foe2_set;

    // animation paths for the max actor
    private ArrayList<String> max_animation;

    /**
     * Seconds to wait without a login before the prompt is shown and taps are accepted anyway.
     */
    private static final float REMOTE_CONFIG_LOAD_TIMEOUT = 2.0f;

    private NoBodyActor tapToPlay;
    private NoBodyActor loading;
    /**
     * Grows only while the platform service reports no login; touchUp compares it with
     * REMOTE_CONFIG_LOAD_TIMEOUT.
     */
    private float loadSeconds;
    public TitleStage()
    {
        // This viewport is replaced in initMapView by one that shares the map camera.
        super(new com.badlogic.gdx.utils.viewport.ScalingViewport(Scaling.stretch, 800, 480));

        setAttribute(SS_HANDLE_INPUT);
        
        initMapView();
        setupActor();
        setupStage();
        
        initTapToPlay();
        
        initCrossPromotion();
        PlatformService.getInstance().loadAds("video_group");
        loadSeconds = 0;
    }

    /**
     * Moves all title actors, then lets the stage run their movement and actions; it also keeps
     * the prompt's visibility in step with login state and elapsed time.
     */
    @Override
    public void act(float delta)
    {
        PlatformService platformService = PlatformService.getInstance();
        if (!platformService.isLoggedIn())
        {
            loadSeconds += delta;
            
            // At 60 frames per second, delta is about 0.0167, so the prompt appears after roughly
            // 120 frames without a login.
            if (loadSeconds >= REMOTE_CONFIG_LOAD_TIMEOUT)
            {
                loading.setVisible(false);
                tapToPlay.setVisible(true);
            }
        }
        else
        {
            loading.setVisible(false);
            tapToPlay.setVisible(true);
        }
        
        // Actors from the "actor" layer reverse at each edge instead of being replaced: leaving
        // past x 0 turns them right, passing x 1184 turns them left.
        for (NoBodyActor na : actor_set)
        {
            if (na.getSpeedX() < 0 && na.getActorX() < 0)
            {
                if ("NewMax".equals(na.getActorName()))
                {
                    // random(0, 2) includes both ends, so it picks one of the three max_animation
                    // entries; only index 0 (the small one) gets the 32x40 size, and indices 1 and
                    // 2 share 38x58.
                    int random = MathUtils.random(0, 2);
                    if (random == 0)
                    {
                        na.setActorSize(32, 40);
                    }
                    else
                    {
                        na.setActorSize(38, 58);
                    }
                    na.setActorAnimation(NewAssetsManager.getInstance().getAnimation(max_animation.get(random)));
                }

                na.setSpeed(2, 0);
                // The flip follows the direction: false while moving right, true while moving
                // left.
                na.flipActorX(false);
            }
            else if (na.getSpeedX() > 0 && na.getActorX() > 1184)
            {
                if ("NewMax".equals(na.getActorName()))
                {
                    int random = MathUtils.random(0, 2);
                    
                    if (random == 0)
                    {
                        na.setActorSize(32, 40);
                    }
                    else
                    {
                        na.setActorSize(38, 58);
                    }

                    na.setActorAnimation(NewAssetsManager.getInstance().getAnimation(max_animation.get(random)));
                }

                // Mirror of the left-edge case: same random look and size, then speed -2 and the
                // actor is flipped to face left.
                na.setSpeed(-2, 0);
                na.flipActorX(true);
            }
        }
        
        // A foe that passes an edge stops and hands its motion to a randomly chosen member of the
        // same layer, which may be itself. setupStage starts only one foe per layer, and every
        // hand-off stops the old foe first, so one foe per layer moves at a time.
        for (NoBodyActor na : foe1_set)
        {
            int random = 0;

            if (na.getSpeedX() < 0 && na.getActorX() < 0)
            {
                na.setSpeed(0, 0);

                random = MathUtils.random(0, foe1_set.size() - 1);
                // Aligning centres rather than left edges lets foes of different widths take over
                // at the same spot; the new foe also takes the old one's y.
                foe1_set.get(random).setActorCenterX(na.getActorCenterX());
                foe1_set.get(random).setActorY(na.getActorY());
                foe1_set.get(random).setSpeed(2, 0);

                // the worm is flipped the other way round
                if (!"Worm".equals(foe1_set.get(random).getActorName()))
                {
                    foe1_set.get(random).flipActorX(false);
                }
                else
                {
                    foe1_set.get(random).flipActorX(true);
                }
            }
            else if (na.getSpeedX() > 0 && na.getActorX() > 1184)
            {
                na.setSpeed(0, 0);

                random = MathUtils.random(0, foe1_set.size() - 1);
                foe1_set.get(random).setActorCenterX(na.getActorCenterX());
                foe1_set.get(random).setActorY(na.getActorY());
                foe1_set.get(random).setSpeed(-2, 0);

                if (!"Worm".equals(foe1_set.get(random).getActorName()))
                {
                    foe1_set.get(random).flipActorX(true);
                }
                else
                {
                    foe1_set.get(random).flipActorX(false);
                }
            }
        }
        
        // Same hand-off as foe1, except y is not copied, so each foe2 keeps its own map height,
        // and no Worm flip case applies.
        for (NoBodyActor na : foe2_set)
        {
            int random = 0;

            if (na.getSpeedX() < 0 && na.getActorX() < 0)
            {
                na.setSpeed(0, 0);

                random = MathUtils.random(0, foe2_set.size() - 1);
                foe2_set.get(random).setActorCenterX(na.getActorCenterX());
                foe2_set.get(random).setSpeed(2, 0);
                foe2_set.get(random).flipActorX(false);
            }
            else if (na.getSpeedX() > 0 && na.getActorX() > 1184)
            {
                na.setSpeed(0, 0);

                random = MathUtils.random(0, foe2_set.size() - 1);
                foe2_set.get(random).setActorCenterX(na.getActorCenterX());
                foe2_set.get(random).setSpeed(-2, 0);
                foe2_set.get(random).flipActorX(true);
            }
        }
        
        // Runs after the speeds are changed so that this frame's actor updates and actions use
        // them.
        super.act(delta);
    }

    @Override
    public void draw()
    {
        // The map is drawn first so the stage's actors appear on top of it.
        map_render.setView(map_camera);
        map_render.render();

        super.draw();
    }

    private void initMapView()
    {
        // The 800x480 camera matches the stage size; its centre (592, 240) shows map x from 192 to
        // 992.
        map_camera = new OrthographicCamera(800, 480);
        map_camera.position.set(BACKGROUND_LEFT_OFFSET
                + map_camera.viewportWidth / 2, map_camera.viewportHeight / 2, 0);
        map_camera.update();

        // Stage and map share map_camera, so actor positions from the map's object layers line up
        // with the tiles.
        setViewport(new com.badlogic.gdx.utils.viewport.ScalingViewport(Scaling.stretch, 800, 480, map_camera));

        TmxMapLoader loader = new TmxMapLoader();
        title_map = loader.load(TITLE_MAP_FILE);
        map_render = new com.badlogic.gdx.maps.tiled.renderers.OrthogonalTiledMapRenderer(title_map);
    }

    private void setupActor()
    {
        // act() picks from these by index, and index 0 is treated as the small form, so the order
        // matters.
        max_animation = new ArrayList<String>();
        max_animation.add("atlas:actor2.smallMaxMove;speed:0.05;mode:LOOP");
        max_animation.add("atlas:actor2.bigMaxMove;speed:0.05;mode:LOOP");
        max_animation.add("atlas:actor2.superMaxMove;speed:0.05;mode:LOOP");

        actor_set = new ArrayList<NoBodyActor>();
        for (MapObject mo : title_map.getLayers().get("actor").getObjects())
        {
            NoBodyActor na = createActor(mo);
            actor_set.add(na);
        }

        foe1_set = new ArrayList<NoBodyActor>();
        for (MapObject mo : title_map.getLayers().get("foe1").getObjects())
        {
            NoBodyActor na = createActor(mo);
            // Worms start flipped so they face their direction of travel, matching the rule in
            // act().
            if ("Worm".equals(na.getActorName()))
            {
                na.flipActorX(true);
            }

            foe1_set.add(na);
        }

        foe2_set = new ArrayList<NoBodyActor>();
        for (MapObject mo : title_map.getLayers().get("foe2").getObjects())
        {
            NoBodyActor na = createActor(mo);
            foe2_set.add(na);
        }
    }

    private void setupStage()
    {
        for (NoBodyActor na : actor_set)
        {
            addActor(na);
            // Every "actor" layer actor starts moving right at 2 units per tick.
            na.setSpeed(2, 0);
        }

        for (NoBodyActor na : foe1_set)
        {
            addActor(na);
        }
        // One random foe per layer is started. Each foe layer needs at least one object, because
        // the range is 0 to size-1.
        int random = MathUtils.random(0, foe1_set.size() - 1);
        foe1_set.get(random).setSpeed(2, 0);

        for (NoBodyActor na : foe2_set)
        {
            addActor(na);
        }
        random = MathUtils.random(0, foe2_set.size() - 1);
        foe2_set.get(random).setSpeed(2, 0);
        
    
    }
    
    private void initTapToPlay()
    {
        // The prompt and the loading icon share the same position and pulse, and their visibility
        // is swapped so only one shows.
        TextureRegion tapToPlayTex = NewAssetsManager.getInstance().getTextureRegion(TexturePath.tapToPlay);
        tapToPlay = new NoBodyActor(null);
        tapToPlay.setActorSize(tapToPlayTex.getRegionWidth(), tapToPlayTex.getRegionHeight());
        tapToPlay.setOrigin(tapToPlayTex.getRegionWidth() * 0.5f, tapToPlayTex.getRegionHeight() * 0.5f);
        tapToPlay.setActorPosition(461, 192);
        tapToPlay.setActorTexture(tapToPlayTex);
        // Each pulse cycle scales to 0.9 and fades to half alpha over 0.7 s, returns over 0.7 s,
        // then pauses 0.2 s: 1.6 s in all. The centred origin makes the scaling happen around the
        // middle.
        tapToPlay.setPlay(true);
        
        // Add animation
        tapToPlay.addAction(Actions.forever(Actions.sequence(
                Actions.parallel(Actions.scaleTo(0.9f, 0.9f, 0.7f, null), Actions.alpha(0.5f, 0.7f)),
                Actions.parallel(Actions.scaleTo(1.0f, 1.0f, 0.7f, null), Actions.alpha(1.0f, 0.7f)),
                Actions.delay(0.2f))));
        addActor(tapToPlay);
        
        /* Loading icon */
        TextureRegion loadingTex = NewAssetsManager.getInstance().getTextureRegion(TexturePath.loading);
        loading = new NoBodyActor(null);
        loading.setActorSize(loadingTex.getRegionWidth(), loadingTex.getRegionHeight());
        loading.setOrigin(loadingTex.getRegionWidth() * 0.5f, loadingTex.getRegionHeight() * 0.5f);
        loading.setActorPosition(461, 192);
        loading.setActorTexture(loadingTex);
        loading.setPlay(true);
        
        // Add animation
        loading.addAction(Actions.forever(Actions.sequence(
                Actions.parallel(Actions.scaleTo(0.9f, 0.9f, 0.7f, null), Actions.alpha(0.5f, 0.7f)),
                Actions.parallel(Actions.scaleTo(1.0f, 1.0f, 0.7f, null), Actions.alpha(1.0f, 0.7f)),
                Actions.delay(0.2f))));
        addActor(loading);        
        
        // The starting visibility follows the same rule as act(), so a player who is already
        // logged in sees the prompt right away.
        if (PlatformService.getInstance().isLoggedIn())
        {
            loading.setVisible(false);
            tapToPlay.setVisible(true);
        }
        else
        {
            loading.setVisible(true);
            tapToPlay.setVisible(false);
        }
    }

    /**
     * Builds an idle, playing actor from a Tiled object. The object must carry "animationPath",
     * "Type" and Float x, y, width and height. "Type" becomes the actor name that act() checks for
     * "NewMax" and "Worm".
     */
    private NoBodyActor createActor(MapObject mo)
    {
        MapProperties mapProperties = mo.getProperties();
        String actorAnimationPath = (String) mapProperties.get("animationPath");
        String actorType = (String) mapProperties.get("Type");
        float actorX = ((Float) mapProperties.get("x")).floatValue();
        float actorY = ((Float) mapProperties.get("y")).floatValue();
        float actorWidth = ((Float) mapProperties.get("width")).floatValue();
        float actorHeight = ((Float) mapProperties.get("height")).floatValue();

        NoBodyActor na = new NoBodyActor(NewAssetsManager.getInstance().getAnimation(actorAnimationPath));
        na.setActorName(actorType);
        na.setActorSize(actorWidth, actorHeight);
        na.setActorPosition(actorX, actorY);
        na.setSpeed(0, 0);
        na.setPlay(true);

        return na;
    }

    @Override
    public boolean touchDown(int x, int y, int pointer, int button)
    {
        // Only logs the touch; handling stays with the parent stage.
        Gdx.app.log("TitleStage", "Touch Down x: " + x + " y: " + y);

        return super.touchDown(x, y, pointer, button);
    }

    @Override
    public boolean touchUp(int x, int y, int pointer, int button)
    {
        // Uses the same condition that shows the prompt; earlier taps do nothing here and only go
        // to the parent stage.
        if (PlatformService.getInstance().isLoggedIn() || loadSeconds >= REMOTE_CONFIG_LOAD_TIMEOUT)
        {
            Gdx.app.log("TitleStage", "Touch Up");
            // titleAdShown on PlatformService ensures that the interstitial is requested at most
            // once while the flag stays set. After this, the world map stage is created through
            // the GameScreen and installed.
            if (!PlatformService.getInstance().titleAdShown)
            {
                PlatformService.getInstance().showAd("intersitial_group", GameEvent.TapToPlay_IS.name());
                PlatformService.getInstance().titleAdShown = true;
            }

            // install world map stage
            ((GameScreen)getScreen()).createStage(WorldMapStage.class).setAttribute(SS_HANDLE_INPUT).install();
        }
        return super.touchUp(x, y, pointer, button);
    }
    
    private void initCrossPromotion()
    {
    }

}
