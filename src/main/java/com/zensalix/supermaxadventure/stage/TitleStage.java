package com.zensalix.supermaxadventure.stage;

import com.badlogic.gdx.d.b.b_2;
import com.badlogic.gdx.d.b.d;
import com.badlogic.gdx.d.b.i;
import com.badlogic.gdx.d.e;
import com.badlogic.gdx.d.g;
import com.badlogic.gdx.f.a.a.a_2;
import com.badlogic.gdx.f_2;
import com.badlogic.gdx.graphics.g2d.n;
import com.badlogic.gdx.graphics.j;
import com.badlogic.gdx.math.f;
import com.badlogic.gdx.utils.aa;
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
    private final float BACKGROUND_LEFT_OFFSET = 192f;
    private final float BACKGROUND_RIGHT_OFFSET = 992f;

    private b_2 title_map;
    private d map_render;
    private j map_camera;


    // list of actor
    private ArrayList<NoBodyActor> actor_set;
    // list of foe1
    private ArrayList<NoBodyActor> foe1_set;
    // list of foe2
    private ArrayList<NoBodyActor> foe2_set;

    // animation paths for the max actor
    private ArrayList<String> max_animation;

    private static final float REMOTE_CONFIG_LOAD_TIMEOUT = 2.0f;

    private NoBodyActor tapToplay;
    private NoBodyActor loading;
    private float loadSeconds;
    public TitleStage()
    {
        super(new com.badlogic.gdx.utils.c.a_2(aa.stretch));

        setAttribute(2);
        
        initMapView();
        setupActor();
        setupStage();
        
        initTapToPlay();
        
        initCrossPromotion();
        PlatformService.getInstance().openUrl("video_group");
        loadSeconds = 0;
    }

    @Override
    public void act(float delta)
    {
        PlatformService platformService = PlatformService.getInstance();
        if (!platformService.isLoggedIn())
        {
            loadSeconds += delta;
            
            if (loadSeconds >= REMOTE_CONFIG_LOAD_TIMEOUT)
            {
                loading.setVisible(false);
                tapToplay.setVisible(true);
            }
        }
        else
        {
            loading.setVisible(false);
            tapToplay.setVisible(true);
        }
        
        for (NoBodyActor na : actor_set)
        {
            if (na.getSpeedX() < 0 && na.getActorX() < 0)
            {
                if ("NewMax".equals(na.getActorName()))
                {
                    int random = f.a(0, 2);
                    if (random == 0)
                    {
                        na.setActorSize(32, 40);
                    }
                    else
                    {
                        na.setActorSize(38, 58);
                    }
                    String max_size = max_animation.get(random);
                    na.setActorAnimation(NewAssetsManager.getInstance().getAnimation(max_size));
                }

                na.setSpeed(2, 0);
                na.flipActorX(false);
            }
            else if (na.getSpeedX() > 0 && na.getActorX() > 1184)
            {
                if ("NewMax".equals(na.getActorName()))
                {
                    int random = f.a(0, 2);
                    
                    if (random == 0)
                    {
                        na.setActorSize(32, 40);
                    }
                    else
                    {
                        na.setActorSize(38, 58);
                    }

                    String max_size = max_animation.get(random);
                    na.setActorAnimation(NewAssetsManager.getInstance().getAnimation(max_size));
                }

                na.setSpeed(-2, 0);
                na.flipActorX(true);
            }
        }
        
        for (NoBodyActor na : foe1_set)
        {
            int random = 0;

            if (na.getSpeedX() < 0 && na.getActorX() < 0)
            {
                na.setSpeed(0, 0);

                random = f.a(0, foe1_set.size() - 1);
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

                random = f.a(0, foe1_set.size() - 1);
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
        
        for (NoBodyActor na : foe2_set)
        {
            int random = 0;

            if (na.getSpeedX() < 0 && na.getActorX() < 0)
            {
                na.setSpeed(0, 0);

                random = f.a(0, foe2_set.size() - 1);
                foe2_set.get(random).setActorCenterX(na.getActorCenterX());
                foe2_set.get(random).setSpeed(2, 0);
                foe2_set.get(random).flipActorX(false);
            }
            else if (na.getSpeedX() > 0 && na.getActorX() > 1184)
            {
                na.setSpeed(0, 0);

                random = f.a(0, foe2_set.size() - 1);
                foe2_set.get(random).setActorCenterX(na.getActorCenterX());
                foe2_set.get(random).setSpeed(-2, 0);
                foe2_set.get(random).flipActorX(true);
            }
        }
        
        super.act(delta);
    }

    @Override
    public void draw()
    {
        map_render.a(map_camera);
        map_render.a();

        super.draw();
    }

    private void initMapView()
    {
        map_camera = new j(800, 480);
        map_camera.a.a(BACKGROUND_LEFT_OFFSET
                + map_camera.j / 2, map_camera.k / 2, 0);
        map_camera.a();

        setViewport(new com.badlogic.gdx.utils.c.a_2(aa.stretch, 800, 480, map_camera));

        i loader = new i();
        title_map = loader.b(TITLE_MAP_FILE);
        map_render = new com.badlogic.gdx.d.b.b.b_2(title_map);
    }

    private void setupActor()
    {
        max_animation = new ArrayList<String>();
        max_animation.add("atlas:actor2.smallMaxMove;speed:0.05;mode:LOOP");
        max_animation.add("atlas:actor2.bigMaxMove;speed:0.05;mode:LOOP");
        max_animation.add("atlas:actor2.superMaxMove;speed:0.05;mode:LOOP");

        actor_set = new ArrayList<NoBodyActor>();
        for (e mo : title_map.a.a("actor").d)
        {
            NoBodyActor na = createActor(mo);
            actor_set.add(na);
        }

        foe1_set = new ArrayList<NoBodyActor>();
        for (e mo : title_map.a.a("foe1").d)
        {
            NoBodyActor na = createActor(mo);
            if ("Worm".equals(na.getActorName()))
            {
                na.flipActorX(true);
            }

            foe1_set.add(na);
        }

        foe2_set = new ArrayList<NoBodyActor>();
        for (e mo : title_map.a.a("foe2").d)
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
            na.setSpeed(2, 0);
        }

        for (NoBodyActor na : foe1_set)
        {
            addActor(na);
        }
        int random = f.a(0, foe1_set.size() - 1);
        foe1_set.get(random).setSpeed(2, 0);

        for (NoBodyActor na : foe2_set)
        {
            addActor(na);
        }
        random = f.a(0, foe2_set.size() - 1);
        foe2_set.get(random).setSpeed(2, 0);
        
    
    }
    
    private void initTapToPlay()
    {
        n tapToplayTex = NewAssetsManager.getInstance().getTextureRegion(TexturePath.tapToPlay);
        tapToplay = new NoBodyActor(null);
        tapToplay.setActorSize(tapToplayTex.q, tapToplayTex.r);
        tapToplay.setOrigin(tapToplayTex.q * 0.5f, tapToplayTex.r * 0.5f);
        tapToplay.setActorPosition(461, 192);
        tapToplay.setActorTexture(tapToplayTex);
        tapToplay.setPlay(true);
        
        // Add animation
        tapToplay.addAction(a_2.b(a_2.a(
                a_2.b(a_2.b(0.9f, 0.9f, 0.7f, null), a_2.b(0.5f, 0.7f)),
                a_2.b(a_2.b(1.0f, 1.0f, 0.7f, null), a_2.b(1.0f, 0.7f)),
                a_2.a(0.2f))));
        addActor(tapToplay);
        
        /* Loading icon */
        n loadingTex = NewAssetsManager.getInstance().getTextureRegion(TexturePath.loading);
        loading = new NoBodyActor(null);
        loading.setActorSize(loadingTex.q, loadingTex.r);
        loading.setOrigin(loadingTex.q * 0.5f, loadingTex.r * 0.5f);
        loading.setActorPosition(461, 192);
        loading.setActorTexture(loadingTex);
        loading.setPlay(true);
        
        // Add animation
        loading.addAction(a_2.b(a_2.a(
                a_2.b(a_2.b(0.9f, 0.9f, 0.7f, null), a_2.b(0.5f, 0.7f)),
                a_2.b(a_2.b(1.0f, 1.0f, 0.7f, null), a_2.b(1.0f, 0.7f)),
                a_2.a(0.2f))));
        addActor(loading);        
        
        if (PlatformService.getInstance().isLoggedIn())
        {
            loading.setVisible(false);
            tapToplay.setVisible(true);
        }
        else
        {
            loading.setVisible(true);
            tapToplay.setVisible(false);
        }
    }

    private NoBodyActor createActor(e mo)
    {
        g mapProperties = mo.c;
        String actorAnimationPath = (String) mapProperties.b("animationPath");
        String actorType = (String) mapProperties.b("Type");
        float actorX = ((Float) mapProperties.b("x")).floatValue();
        float actorY = ((Float) mapProperties.b("y")).floatValue();
        float actorWidth = ((Float) mapProperties.b("width")).floatValue();
        float actorHeight = ((Float) mapProperties.b("height")).floatValue();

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
        f_2.a.a("TitleStage", "Touch Down x: " + x + " y: " + y);

        return super.touchDown(x, y, pointer, button);
    }

    @Override
    public boolean touchUp(int x, int y, int pointer, int button)
    {
        if (PlatformService.getInstance().isLoggedIn() || loadSeconds >= REMOTE_CONFIG_LOAD_TIMEOUT)
        {
            f_2.a.a("TitleStage", "Touch Up");
            if (!PlatformService.getInstance().initialized)
            {
                PlatformService.getInstance().showAd("intersitial_group", GameEvent.TapToPlay_IS.name());
                PlatformService.getInstance().initialized = false;
            }

            // install world map stage
            ((GameScreen)getScreen()).createStage(WorldMapStage.class).setAttribute(2).install();
        }
        return super.touchUp(x, y, pointer, button);
    }
    
    private void initCrossPromotion()
    {
    }

}
