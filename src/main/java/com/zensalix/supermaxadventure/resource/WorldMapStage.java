/*
 * A horizontally scrolling world map stage. It loads the tiled map for one world through the
 * shared LevelMapManager and draws it with an orthogonal renderer beneath the stage actors. On top
 * sits a HUD of buttons and counters that is pinned to the camera. Each frame, act() moves any
 * queued level actors onto the stage and refreshLayout() re-places the HUD and shows or hides its
 * parts. touchDown routes taps by the hit actor's name or type to dialogs, analytics events, world
 * switches or level starts, and touchDragged scrolls the camera within the map's bounds. loadWorld
 * must run before the first act or draw, because both rely on the camera, renderer and worldData
 * it sets.
 */
package com.zensalix.supermaxadventure.resource;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.utils.Scaling;
import com.zensalix.supermaxadventure.actor.hud.RegionActor;
import com.zensalix.supermaxadventure.actor.hud.TextureActor;
import com.zensalix.supermaxadventure.ads.GameEvent;
import com.zensalix.supermaxadventure.housead.HouseAd;
import com.zensalix.supermaxadventure.dialog.RateDialogStage;
import com.zensalix.supermaxadventure.dialog.TextureLoadThread;
import com.zensalix.supermaxadventure.data.DateUtil;
import com.zensalix.supermaxadventure.data.GameFlags;
import com.zensalix.supermaxadventure.data.NumericCheck;
import com.zensalix.supermaxadventure.data.PlatformService;
import com.zensalix.supermaxadventure.data.SaveManager;
import com.zensalix.supermaxadventure.data.Shared;
import com.zensalix.supermaxadventure.data.ShakeActions;
import com.zensalix.supermaxadventure.data.SoundManager;
import com.zensalix.supermaxadventure.data.TimedBannerEffect;
import com.zensalix.supermaxadventure.data.WorldMap;
import com.zensalix.supermaxadventure.game.GameScreen;
import com.zensalix.supermaxadventure.stage.BuyCoinStage;
import com.zensalix.supermaxadventure.stage.BuyGemsStage;
import com.zensalix.supermaxadventure.stage.CommingDialog;
import com.zensalix.supermaxadventure.stage.ConfigStage;
import com.zensalix.supermaxadventure.stage.RateStage;
import com.zensalix.supermaxadventure.stage.StackStage;

import java.util.HashMap;

public class WorldMapStage extends StackStage
{
    /**
     * Shared LevelMapManager singleton that holds the tiled map, the queued level actors, the
     * start marker and the moving flag; dispose() drops its static instance.
     */
    private LevelMapManager worldData;
    private com.badlogic.gdx.maps.tiled.TiledMapRenderer mapRenderer;
    private com.badlogic.gdx.graphics.OrthographicCamera camera;
    /**
     * Lower bound for the camera's centre x: half the 800-unit viewport, so the view never shows
     * space left of the map.
     */
    private float minScroll;
    /**
     * Upper bound for the camera's centre x: map width in pixels minus half the viewport. For
     * example, a map 100 tiles wide with 32-pixel tiles is 3200 pixels wide, which gives 2800.
     */
    private float maxScroll;
    private LifeCounter lifeCounter;
    private CoinCounter levelInfoBar;
    private com.badlogic.gdx.scenes.scene2d.Actor buyCoinButton;
    private TextureActor rateButton;
    private TextureActor removeAdButton;
    private TextureActor settingButton;
    private TextureActor signButton;
    private RegionActor tipIcon;
    private BlinkingHint houseAdActor;
    /**
     * While true, touchUp, touchDragged and keyDown return at once, and touchDown stops right
     * after its promo-icon check.
     */
    private boolean inputBlocked;
    private com.badlogic.gdx.scenes.scene2d.ui.Image menuShadow;
    private TextureActor moreGameButton;
    private int currentWorld;
    /**
     * Seconds since showMe reset it; it only grows until it reaches 0.5, and touchUp returns early
     * below that.
     */
    private float elapsed;
    /**
     * Dialogs are placed at (halfWidth, 240), which is the centre of the 800x480 stage.
     */
    private float halfWidth = 400f;

    /**
     * Set when a dialog is opened from this stage, so the next showMe only refreshes the tip icon
     * instead of restarting the music.
     */
    private boolean pendingRefresh = false;
    /**
     * Becomes true once the house ad actor exists; refreshLayout retries showHouseAd each frame
     * until then.
     */
    private boolean houseAdShown = false;
    boolean touchActive = false;

    /**
     * Opens the world the save data lists as the current play order, without resetting it.
     */
    public WorldMapStage()
    {
        super();
        this.loadWorld(WorldMap.getInstance().getPlaymapOrder(), false);
    }

    /**
     * Rebuilds the whole stage for one world: map data, camera, viewport, renderer, HUD actors and
     * level actors. It is also used to switch worlds, with reset true.
     */
    public final void loadWorld(int world, boolean reset)
    {
        this.currentWorld = world;
        // Removes every actor, including the previous HUD, so all HUD actors below are created and
        // added again.
        this.clear();
        this.worldData = LevelMapManager.getInstance();
        this.worldData.loadMap(world, reset);
        // A fixed 800x480 camera starts centred at (400, 240) and is stretched to fill the screen,
        // so all HUD positions are in these units.
        this.camera = new com.badlogic.gdx.graphics.OrthographicCamera(800.0F, 480.0F);
        this.camera.position.set(this.camera.viewportWidth / 2.0F, this.camera.viewportHeight / 2.0F, 0.0F);
        this.camera.update();
        this.setViewport(new com.badlogic.gdx.utils.viewport.ScalingViewport(Scaling.stretch,
                800.0F, 480.0F, this.camera));
        // Releases the previous world's renderer before replacing it, since this method also runs
        // on world switches.
        if (this.mapRenderer != null)
            ((com.badlogic.gdx.maps.tiled.renderers.OrthogonalTiledMapRenderer) this.mapRenderer).dispose();
        this.mapRenderer = new com.badlogic.gdx.maps.tiled.renderers.OrthogonalTiledMapRenderer(this.worldData.tiledMap);
        this.minScroll = 400.0F;
        com.badlogic.gdx.maps.MapProperties props = this.worldData.tiledMap.getProperties();
        this.maxScroll = ((Integer)props.get("width")).intValue()
                * ((Integer)props.get("tilewidth")).intValue() - 400;
        // Level actors are added before the HUD, so the HUD actors, added later, draw above them.
        this.addLevelActors();
        com.badlogic.gdx.graphics.g2d.TextureRegion texRegion = NewAssetsManager.getInstance()
                .getTextureRegion(TexturePath.comment);
        // The x and y given here are only starting values; refreshLayout places every HUD actor
        // relative to the camera on each frame.
        this.rateButton = new TextureActor(texRegion, "comment",
                0.0F, 400.0F, 0.8F);
        this.rateButton.setName("RateButton");
        texRegion = NewAssetsManager.getInstance().getTextureRegion(TexturePath.moreGame);
        this.moreGameButton = new TextureActor(texRegion, "moreGame", -200.0F,
                400.0F, 0.8F);
        this.moreGameButton.setName("moreGame");
        texRegion = NewAssetsManager.getInstance().getTextureRegion(TexturePath.removeAd);
        this.removeAdButton = new TextureActor(texRegion, "removeAd", -200.0F,
                400.0F, 0.8F);
        this.removeAdButton.setName("removeAd");
        texRegion = NewAssetsManager.getInstance().getTextureRegion(
                TexturePath.settingMap);
        this.settingButton = new TextureActor(texRegion, "setting", -200.0F, 400.0F, 0.8F);
        this.settingButton.setName("setting");
        texRegion = NewAssetsManager.getInstance().getTextureRegion(TexturePath.nativeIcon);
        this.signButton = new TextureActor(texRegion, "sign", -200.0F, 400.0F, 0.8F);
        this.signButton.setName("sign");
        com.badlogic.gdx.graphics.g2d.TextureRegion tileRegion = NewAssetsManager.getInstance()
                .getTextureRegion(TexturePath.redTip);
        this.tipIcon = new RegionActor(tileRegion, "tip", -160.0F, 440.0F,
                tileRegion.getRegionWidth() * 0.8F, tileRegion.getRegionHeight() * 0.8F);
        // The ad layout has more buttons, so it uses the wide shadow; otherwise the small one is
        // used.
        if(GameFlags.adsEnabled)
        {
            tileRegion = NewAssetsManager.getInstance().getTextureRegion(TexturePath.menuShadow);
            this.menuShadow = new com.badlogic.gdx.scenes.scene2d.ui.Image(tileRegion);
            this.menuShadow.setName("menushadow");
        }
        else
        {
            tileRegion = NewAssetsManager.getInstance().getTextureRegion(TexturePath.menuSmallShadow);
            this.menuShadow = new com.badlogic.gdx.scenes.scene2d.ui.Image(tileRegion);
            this.menuShadow.setName("menushadow");
        }
        this.lifeCounter = new LifeCounter();
        texRegion = NewAssetsManager.getInstance().getTextureRegion(TexturePath.buyCoin);
        this.buyCoinButton = new TextureActor(texRegion, "buyCoin", 0.0F, 400.0F, 1.0F);
        this.buyCoinButton.setName("buyCoin");
        // Scrolls the camera so maxActor is centred, clamped to the scroll bounds.
        this.centerOn(this.worldData.maxActor);
        // The ad layout adds seven actors; the other layout adds only shadow, rate and setting.
        // The rest are still created, so refreshLayout can toggle them without null checks.
        if(GameFlags.adsEnabled)
        {
            this.addActor(this.menuShadow);
            this.addActor(this.rateButton);
            this.addActor(this.moreGameButton);
            this.addActor(this.removeAdButton);
            this.addActor(this.settingButton);
            this.addActor(this.signButton);
            this.addActor(this.tipIcon);
        }
        else
        {
            this.addActor(this.menuShadow);
            this.addActor(this.rateButton);
            this.addActor(this.settingButton);
        }
        this.addActor(this.buyCoinButton);
        this.levelInfoBar = new CoinCounter();
        this.addActor(this.levelInfoBar);
        this.addActor(this.lifeCounter);
        this.addActor(this.worldData.startMarker);
        // The first try at showing the house ad; refreshLayout keeps retrying if its texture isn't
        // loaded yet.
        this.houseAdShown = this.showHouseAd();
        this.refreshLayout();
        SuperTedPromo promo = this.worldData.startMarker;
        // The animating flag keeps the slide-in sequence from being queued again while the flag
        // stays set on the shared marker.
        if (!promo.animating)
        {
            promo.animating = true;
            // The icon starts below the bottom edge at y -115; after the 90-unit elastic slide it
            // rests at y -25, partly visible, and then runs its pulse action.
            promo.setPosition(100.0F, -115.0F);
            // wait, slide the promo icon up, pause, then start its pulse
            promo.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(2.0F),
                    com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy(0.0F, 90.0F, 0.6F, com.badlogic.gdx.math.Interpolation.elasticOut),
                    com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(0.3F), promo.pulseAction));
        }
        // The banner shows the world number from one: world index 0 reads "World  -  1".
        TimedBannerEffect.showTimedBanner(this, "World  -  " + (world + 1), 0.6f, null);
        // A player with zero lives on reaching the map is given one.
        if(SaveManager.getInstance().playRecord.life == 0)
        {
            SaveManager.getInstance().addLife(1);
        }
    }

    /**
     * Always resets the start marker, then loads the next world only if TmxConfig has an entry for
     * it; otherwise the current world stays.
     */
    private void goNextWorld()
    {
        this.worldData.startMarker.resetPosition();
        if(TmxConfig.getInstance().hasLine(currentWorld + 1))
        {
            loadWorld(currentWorld + 1, true);
        }
    }

    /**
     * Mirror of goNextWorld: resets the marker, then loads world currentWorld - 1 only if
     * TmxConfig has it.
     */
    private void goPreviousWorld()
    {
        this.worldData.startMarker.resetPosition();
        if(TmxConfig.getInstance().hasLine(currentWorld - 1))
        {
            loadWorld(currentWorld - 1, true);
        }
    }

    /**
     * Builds the house ad actor only when the feature is on and the loader has already filled its
     * texture; returns whether the actor was added.
     */
    private boolean showHouseAd()
    {
        if(HouseAd.enabled)
        {
            TextureLoadThread loader = HouseAd.loader;
            if (loader != null)
            {
                boolean textureLoaded = loader.texture != null;
                if (textureLoaded)
                {
                    this.houseAdActor = new BlinkingHint(new com.badlogic.gdx.graphics.Texture(loader.texture));
                    this.houseAdActor.setName("houseAdActor");
                    this.addActor(this.houseAdActor);
                    this.houseAdShown = true;
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Runs every frame from act(): it updates the level info bar, then HUD visibility, then HUD
     * positions relative to the camera.
     */
    private void refreshLayout()
    {
        if(!this.houseAdShown)
        {
            this.showHouseAd();
        }
        // Level stats are skipped while the marker moves, so the bar keeps the last level's values
        // until the move ends.
        if(!this.worldData.moving)
        {
            Integer level = this.worldData.getCurrentLevelId();
            // Stars are stored as strings keyed by the decimal level id; a missing entry counts as
            // "0". For example, level 7 stored as "3" shows 3 stars.
            String stars = WorldMap.getInstance().saveData.levelStarMap.get(String.valueOf(level.intValue()));
            if(stars == null)
            {
                stars = "0";
            }
            Integer starNum = Integer.parseInt(stars);
            // A level with no node shows an empty name.
            String levelName = this.worldData.getLevelNode(level.intValue()) != null ?
                    this.worldData.getLevelNode(level.intValue()).levelName : "";
            int starCount = starNum != null ? starNum.intValue() : 0;
            if(level != null)
            {
                this.levelInfoBar.setLevelStats(levelName, starCount);
            }
            else
            {
                this.levelInfoBar.setLevelStats("", 0);
            }
        }
        // During a drag the whole HUD is hidden so the map is unobstructed; touchUp clears
        // dragging and the next frame shows it again.
        if(this.dragging)
        {
            this.menuShadow.setVisible(false);
            this.lifeCounter.setVisible(false);
            this.levelInfoBar.setVisible(false);
            this.rateButton.setVisible(false);
            this.settingButton.setVisible(false);
            this.signButton.setVisible(false);
            this.tipIcon.setVisible(false);
            this.moreGameButton.setVisible(false);
            this.removeAdButton.setVisible(false);
            this.buyCoinButton.setVisible(false);
        }
        else
        {
            this.menuShadow.setVisible(true);
            this.lifeCounter.setVisible(true);
            this.levelInfoBar.setVisible(true);
            this.rateButton.setVisible(true);
            this.settingButton.setVisible(true);
            this.signButton.setVisible(true);
            // The red tip over the sign button marks a daily reward that is due.
            if(isDailyRewardDue())
            {
                this.tipIcon.setVisible(true);
            }
            else
            {
                this.tipIcon.setVisible(false);
            }
            this.buyCoinButton.setVisible(true);
            // The remove-ad button appears only when a video is ready and ads haven't been
            // removed; otherwise the more-games button takes the same slot at right edge minus
            // 230.
            PlatformService p = PlatformService.getInstance();
            boolean adAvailable = p.isVideoReady();
            adAvailable = adAvailable && !SaveManager.getInstance().saveData.removeAd;
            if(!adAvailable)
            {
                this.removeAdButton.setVisible(false);
                this.moreGameButton.setVisible(true);
            }
            else
            {
                this.moreGameButton.setVisible(false);
                this.removeAdButton.setVisible(true);
            }
        }

        // Camera x plus 400 is the view's right edge and minus 400 its left edge, so offsets keep
        // the HUD fixed on screen. With the camera at 1000, the rate button sits at 1320, 80 units
        // left of the right edge at 1400.
        if(GameFlags.adsEnabled)
        {
            this.menuShadow.setPosition(getCamera().position.x + 400f - 242,
                    432.0f);
            this.lifeCounter.setPosition(getCamera().position.x - 400f + 20,
                    445f);
            this.levelInfoBar.setPosition(getCamera().position.x - 400f - 50,
                    400f);
            this.rateButton.setPosition(getCamera().position.x + 400f - 80,
                    435f);
            this.settingButton.setPosition(getCamera().position.x + 400f - 130,
                    435f);
            this.signButton.setPosition(getCamera().position.x + 400f - 180,
                    435f);
            this.tipIcon.setPosition(getCamera().position.x + 400f - 180 + 32,
                    437f);
            this.moreGameButton.setPosition(getCamera().position.x + 400f - 230,
                    435f);
            this.removeAdButton.setPosition(getCamera().position.x + 400f - 230,
                    435f);
        }
        else
        {
            this.menuShadow.setPosition(getCamera().position.x + 400f - 242,
                    432.0f);
            this.lifeCounter.setPosition(getCamera().position.x - 400f + 20,
                    445f);
            this.levelInfoBar.setPosition(getCamera().position.x - 400f - 50,
                    400f);
            this.rateButton.setPosition(getCamera().position.x + 400f - 80,
                    435f);
            this.settingButton.setPosition(getCamera().position.x + 400f - 130,
                    435f);
        }
        // The buy-coin button sits 135 units right of the view's left edge, in both layouts.
        this.buyCoinButton.setPosition(getCamera().position.x - 400f + 135,
                435f + 10);
        // The house ad sits at left edge plus 700, near the top right.
        if(this.houseAdActor != null && HouseAd.enabled)
        {
            this.houseAdActor.setPosition(getCamera().position.x - 400f + 700,
                    400f);
        }
    }

    /**
     * Moves queued level actors onto the stage once per change, then stacks the marker, play
     * button and icon above everything. If the highest z-index is 12, they get 13, 14 and 15.
     * While the marker moves, the camera follows it on every call.
     */
    private void addLevelActors()
    {
        if(this.worldData.changed)
        {
            for(com.badlogic.gdx.scenes.scene2d.Actor a : this.worldData.actors)
            {
                if (a != null)
                    this.addActor(a);
            }
            // Clearing the flag and the list keeps the same actors from being added again on the
            // next frame.
            this.worldData.changed = false;
            this.worldData.actors.clear();
            int depth = -1;
            for (com.badlogic.gdx.scenes.scene2d.Actor actor : this.getActors())
            {
                depth = Math.max(depth, actor.getZIndex());
            }
            this.worldData.maxActor.setZIndex(depth + 1);
            if (this.worldData.playButton != null)
            {
                this.worldData.playButton.setZIndex(depth + 2);
            }
            LevelMapManager.getInstance().iconActor.setZIndex(depth + 3);
        }
        // Runs whether or not anything changed, so the camera tracks maxActor for the whole move.
        if(this.worldData.moving)
        {
            this.centerOn(this.worldData.maxActor);
        }
    }

    /**
     * super.act runs actor actions first, so the level actors and layout below see this frame's
     * positions.
     */
    @Override
    public void act(float delta)
    {
        super.act(delta);
        // While the tutorial is enabled and not yet recorded as done, every frame shows a toast
        // and starts level 0.
        if(GameFlags.tutorialEnabled && !SaveManager.getInstance().playRecord.tutorialDone)
        {
            this.pendingRefresh = false;
            PlatformService.getInstance().showToast("Tutorial");
            ((GameScreen)this.getScreen()).startLevel(0);
        }
        // advance the shared tween manager, dropping finished tweens first
        Shared.sharedInstance.update(delta);
        // act() is where actors that LevelMapManager queues later on reach the stage.
        this.addLevelActors();
        this.refreshLayout();
        // elapsed stops growing at 0.5, the only threshold touchUp checks.
        if(this.elapsed < 0.5f)
        {
            this.elapsed += delta;
        }
    }

    /**
     * The map is drawn first with the stage camera, so the tiles scroll with the actors and lie
     * beneath them.
     */
    @Override
    public void draw()
    {
        this.mapRenderer.setView(this.camera);
        this.mapRenderer.render();
        super.draw();
    }

    /**
     * Always returns true, so the stage consumes every touch. Taps are routed first by actor name
     * and then by actor type.
     */
    @Override
    public boolean touchDown(int x, int y, int pointer, int button)
    {
        // Screen coordinates are unprojected into stage units for the hit test.
        com.badlogic.gdx.math.Vector3 pos = new com.badlogic.gdx.math.Vector3(x, y, 0.0F);
        this.getCamera().unproject(pos);
        // Raw screen coordinates are stored, so drag deltas in touchDragged are measured in screen
        // pixels, not stage units.
        this.lastTouch.set(x, y);
        com.badlogic.gdx.scenes.scene2d.Actor a = this.hit(pos.x, pos.y, true);
        if(a == null)
        {
            return true;
        } else
        {
            String name = a.getName();
            if (name == null)
            {
                return true;
            }

            // The promo icon is handled before the inputBlocked check, so it responds even while
            // input is blocked.
            if("SuperTedIcon".equals(name)) {
                LevelMapManager.getInstance();
                SuperTedPromo.openMarketPage();
            }
            if(this.inputBlocked)
            {
                return true;
            }
            this.touchActive = true;

            // Each branch logs an analytics event whose parameter names the tapped control. Dialog
            // branches set pendingRefresh, so returning to the map keeps the music playing.
            if("RateButton".equals(name)) {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("event", "likeus");
                PlatformService.getInstance().logEvent(GameEvent.WorldMap_LikeUs.name(), params);
                ((GameScreen)this.getScreen()).createDialog(RateStage.class,
                        new com.badlogic.gdx.math.Vector2(this.halfWidth, 240f)).install();
                this.pendingRefresh = true;
            } else
            if("removeAd".equals(name)) {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("event", "removead");
                PlatformService.getInstance().logEvent(GameEvent.WorldMap_REMOVEADS.name(), params);
                this.getScreen();
                PlatformService.getInstance().showInterstitial();
            } else
            if(name.equals("moreGame"))
            {
                Gdx.net.openURI("market://search?q=pub:Example+Studio");
            } else
            if(name.equals("setting"))
            {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("event",  "settings");
                PlatformService.getInstance().logEvent(GameEvent.WorldMap_Settings.name(), params);
                ((GameScreen)this.getScreen()).createDialog(ConfigStage.class,
                        new com.badlogic.gdx.math.Vector2(this.halfWidth, 240f)).install();
                this.pendingRefresh = true;
                this.pendingRefresh = true;
            } else
            if(name.equals("sign"))
            {
                PlatformService service = PlatformService.getInstance();
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("event",  "dailyreward");
                PlatformService.getInstance().logEvent(GameEvent.WorldMap_DailyRewards.name(), params);
                // The daily reward screen opens only when no reward is pending; otherwise a toast
                // asks the player to wait.
                if(!service.isDailyRewardPending())
                {
                    service.openDailyReward();
                }else{
                    service.showToast("gift is coming,  try later");
                }

            } else
            if(!name.equals("native"))
            {
                if(name.equals("houseAdActor"))
                {
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("event",  "worldmap_ad");
                    PlatformService.getInstance().logEvent(GameEvent.House_AD.name(), params);
                    // The house ad link is passed through NumericCheck.resolveUrl before it is
                    // opened.
                    Gdx.net.openURI(NumericCheck.resolveUrl(HouseAd.link));
                } else
                if("buyCoin".equals(name))
                {
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("event",  "coinshop");
                    PlatformService.getInstance().logEvent(GameEvent.WorldMap_CoinShop.name(), params);
                    this.screen.createDialog(BuyCoinStage.class,
                            new com.badlogic.gdx.math.Vector2(this.halfWidth, 240f)).install();
                    this.pendingRefresh = true;
                }
                else if ("buyGems".equals(name))
                {
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("event",  "diamondshop");
                    PlatformService.getInstance().logEvent(GameEvent.WorldMap_GemShop.name(), params);
                    // The gem shop dialog is always created, but it is installed only when ads are
                    // enabled.
                    StackStage stage = this.screen.createDialog(BuyGemsStage.class,
                            new com.badlogic.gdx.math.Vector2(this.halfWidth, 240f));
                    if(GameFlags.adsEnabled)
                    {
                        stage.install();
                    }
                    this.pendingRefresh = true;
                }
                else if("next".equals(name))
                {
                    // World switching is ignored while the marker is moving, so a load cannot
                    // interrupt a move.
                    if(this.worldData.moving)
                    {
                        return true;
                    }
                    this.goNextWorld();
                }
                else if("last".equals(name))
                {
                    if(this.worldData.moving)
                    {
                        return true;
                    }
                    this.goPreviousWorld();
                } else
                if("fullversion".equals(name))
                {
                    // Builds a full-screen promo dialog from a downloaded image, but only when the
                    // file exists. Its images are named "go" or "close", and the dialog's own
                    // handler responds to those names.
                    com.badlogic.gdx.files.FileHandle handle = HouseAd.getFullVersionFile();
                    if(handle != null)
                    {
                        com.badlogic.gdx.graphics.Texture texture =
                            new com.badlogic.gdx.graphics.Texture(handle);
                        // This dialog is anchored at the touch point instead of the stage centre.
                        RateDialogStage dialog = (RateDialogStage) this.screen
                                .createDialog(RateDialogStage.class,
                                new com.badlogic.gdx.math.Vector2(pos.x, pos.y));
                        dialog.appId = HouseAd.appId;
                        com.badlogic.gdx.scenes.scene2d.ui.Image bg =
                                new com.badlogic.gdx.scenes.scene2d.ui.Image(texture);
                        bg.setPosition(0f, 0f);
                        bg.setSize(800, 480);
                        bg.setName("go");
                        dialog.addActor(bg);
                        com.badlogic.gdx.graphics.g2d.TextureRegion logo =
                            NewAssetsManager.getInstance().getTextureRegion(
                            TexturePath.house_logo);
                        com.badlogic.gdx.scenes.scene2d.ui.Image image =
                            new com.badlogic.gdx.scenes.scene2d.ui.Image(logo);
                        image.setPosition(10f, 440f);
                        image.setSize(196, 25);
                        image.setName("go");
                        dialog.addActor(image);
                        com.badlogic.gdx.graphics.g2d.TextureRegion play =
                            NewAssetsManager.getInstance().getTextureRegion(
                            TexturePath.house_play);
                        com.badlogic.gdx.scenes.scene2d.ui.Image playImage =
                                new com.badlogic.gdx.scenes.scene2d.ui.Image(play);
                        playImage.setPosition(256f, 33f);
                        playImage.setSize(287, 62);
                        playImage.setName("go");
                        dialog.addActor(playImage);
                        com.badlogic.gdx.graphics.g2d.TextureRegion no =
                            NewAssetsManager.getInstance().getTextureRegion(
                            TexturePath.house_no);
                        com.badlogic.gdx.scenes.scene2d.ui.Image noImage =
                                new com.badlogic.gdx.scenes.scene2d.ui.Image(no);
                        noImage.setPosition(34f, 29f);
                        noImage.setSize(57, 58);
                        noImage.setName("close");
                        dialog.addActor(noImage);
                        com.badlogic.gdx.graphics.g2d.TextureRegion yes =
                            NewAssetsManager.getInstance().getTextureRegion(
                            TexturePath.house_yes);
                        com.badlogic.gdx.scenes.scene2d.ui.Image yesImage =
                                new com.badlogic.gdx.scenes.scene2d.ui.Image(yes);
                        yesImage.setPosition(706f, 29f);
                        yesImage.setSize(57, 58);
                        yesImage.setName("go");
                        dialog.addActor(yesImage);
                        dialog.install();
                    }
                }
            }

            // The type checks below run after the name chain and don't exclude one another, so one
            // actor can trigger more than one action.
            if(a instanceof LevelBadge)
            {
                if(this.worldData.moving)
                {
                    return true;
                }
                // A level badge shakes and asks the manager to move the marker to its level; taps
                // while moving are ignored.
                a.addAction(ShakeActions.shake(2f, 3));
                this.worldData.requestMove(((LevelBadge)a).levelInfo);
            }

            // The play group starts the current level if it is unlocked. Otherwise, if its
            // levelUnlocked entry is true, a toast names the level to finish first (for level 8,
            // "finish level 7"). In any other case a coming-soon dialog opens.
            if(a instanceof HitOffsetGroup)
            {
                int targetLevel = this.worldData.getCurrentLevelId();
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("level", Integer.toString(targetLevel));
                params.put("locked", Boolean.toString(!WorldMap.getInstance().isUnlocked(targetLevel)));
                PlatformService.getInstance().logEvent(GameEvent.WORLDMAP_CHOSELEVEL.name(), params);
                if (this.worldData.isUnlocked(targetLevel)) {
                    this.pendingRefresh = false;
                    // Interstitials are requested before the level starts.
                    PlatformService.getInstance().loadAds("intersitial_group");
                    ((GameScreen)this.getScreen()).startLevel(targetLevel);
                }
                else if(this.worldData.levelUnlocked.get(targetLevel).booleanValue())
                {
                    targetLevel = this.worldData.getCurrentLevelId();
                    LevelInfo levelInfo = this.worldData.getLevelNode(targetLevel);

                    // A level with no price gets a default unlock price of 5.
                    if(levelInfo.unlockPrice == 0)
                    {
                        levelInfo.unlockPrice = 5;
                    }
                    PlatformService.getInstance().showToast("level " + targetLevel + " will be unlocked after you finish level " + (targetLevel - 1));
                }
                else
                {
                    this.screen.createDialog(CommingDialog.class,
                            new com.badlogic.gdx.math.Vector2(this.halfWidth + 160, 60f)).install();
                    this.pendingRefresh = true;
                }
            }

            // A world badge loads its world with reset. Tapping the current world does nothing,
            // and a world missing from TmxConfig opens the coming-soon dialog at (560, 60).
            if(a instanceof BadgeOverlay)
            {
                if(this.worldData.moving)
                {
                    return true;
                }
                int targetWorld = ((BadgeOverlay)a).worldIndex;

                if (targetWorld == WorldMap.getInstance().getPlaymapOrder())
                {
                    return true;
                }
                if(TmxConfig.getInstance().hasLine(targetWorld))
                {
                    this.loadWorld(targetWorld, true);
                }
                else
                {
                    this.screen.createDialog(CommingDialog.class,
                            new com.badlogic.gdx.math.Vector2(this.halfWidth + 160, 60f)).install();
                    this.pendingRefresh = true;
                }
            }

            return true;
        }
    }

    /**
     * Ends a drag so the HUD reappears. Until 0.5 s have passed since showMe, the method returns
     * right after that.
     */
    @Override
    public boolean touchUp(int x, int y, int pointer, int button)
    {
        if(this.inputBlocked)
        {
            return true;
        }
        // If the base stage didn't handle the release, touchActive is cleared.
        if(!super.touchUp(x, y, pointer, button))
        {
            this.touchActive = false;
        }
        this.dragging = false;
        if(this.elapsed < 0.5f)
        {
            return true;
        }
        com.badlogic.gdx.math.Vector3 pos = new com.badlogic.gdx.math.Vector3(x, y, 0.0F);
        this.getCamera().unproject(pos);
        return true;
    }

    /**
     * Set by touchDragged and cleared by touchUp; refreshLayout hides the HUD while it is true.
     */
    boolean dragging = false;
    private com.badlogic.gdx.math.Vector2 lastTouch = new com.badlogic.gdx.math.Vector2();

    /**
     * Scrolls the map by the pointer's horizontal movement since the last event. While the marker
     * moves it returns false, without updating lastTouch, though dragging is still set.
     */
    @Override
    public boolean touchDragged(int x, int y, int pointer)
    {
        if(this.inputBlocked)
        {
            return true;
        }
        this.dragging = true;
        if(this.worldData.moving)
        {
            return false;
        }
        // lastTouch is replaced with the current point, so each event scrolls only by its own
        // step.
        com.badlogic.gdx.math.Vector2 newTouch = new com.badlogic.gdx.math.Vector2(x, y);
        com.badlogic.gdx.math.Vector2 diffTouch = (new com.badlogic.gdx.math.Vector2(newTouch))
                .sub(this.lastTouch);
        this.lastTouch = newTouch;
        this.scrollCamera(diffTouch.x);
        return true;
    }

    /**
     * x is a drag delta: a positive x moves the camera left. If the move would pass a bound, x is
     * cut to reach the bound exactly. For example, with the camera at 450 and x = 100, the target
     * is 350, below 400, so x becomes 50 and the camera stops at 400.
     */
    private void scrollCamera(float x)
    {
        float cameraX = this.getCamera().position.x;
        float targetX = cameraX - x;
        // keep the camera within the map's scroll range
        if(targetX < this.minScroll)
        {
            x = cameraX - this.minScroll;
        } else
        if(targetX > this.maxScroll)
        {
            x = cameraX - this.maxScroll;
        }
        this.getCamera().translate(-x, 0.0F, 0.0F);
    }

    /**
     * BACK or B exits the app in release mode, and otherwise calls back(), but only when this
     * world map is the top stage. With no top stage, or any other key, it returns false.
     */
    @Override
    public boolean keyDown(int code)
    {
        if(this.inputBlocked)
        {
            return true;
        } else
        if(code == Input.Keys.BACK || code == Input.Keys.B)
        {
            StackStage sg = this.getScreen().peekStage();
            if(sg == null)
            {
                return false;
            } else
            if(sg instanceof WorldMapStage)
            {
                if (GameFlags.releaseMode)
                    Gdx.app.exit();
                else
                    back();
                return true;
            }
        }
        return false;
    }

    /**
     * Passes the distance from the camera to the actor, so the target equals the actor's x before
     * clamping. With the camera at 400 and the actor at 1500, x is -1100 and the target is 1500,
     * then clamped to maxScroll.
     */
    private void centerOn(com.badlogic.gdx.scenes.scene2d.Actor actor)
    {
        float ax = actor.getX();
        this.scrollCamera(this.getCamera().position.x - ax);
    }

    /**
     * When the stage becomes visible again after a dialog, only the tip icon is refreshed and the
     * music keeps playing; otherwise the looping map music starts. In both cases lives are
     * refreshed and elapsed is reset, which blocks taps in touchUp for 0.5 s.
     */
    @Override
    public void showMe()
    {
        if(this.pendingRefresh)
        {
            if(isDailyRewardDue())
            {
                this.tipIcon.setVisible(true);
            }
            else
            {
                this.tipIcon.setVisible(false);
            }
            this.pendingRefresh = false;
        } else
        {
            SoundManager.getInstance().playMusic("audio/music/worldmap.ogg", true);
        }
        this.lifeCounter.refreshLife();
        this.elapsed = 0f;
    }

    /**
     * Stops the music whenever another stage hides this one.
     */
    @Override
    public void beHidden() {
        SoundManager.getInstance().stopMusic();
    }

    /**
     * Releases the map and renderer, clears the manager's references and drops the static
     * LevelMapManager instance.
     */
    @Override
    public void dispose()
    {
        LevelMapManager data = this.worldData;
        data.tiledMap.dispose();
        ((com.badlogic.gdx.maps.tiled.renderers.OrthogonalTiledMapRenderer) this.mapRenderer).dispose();
        data.playButton = null;
        data.mapGraph = null;
        data.levelUnlocked = null;
        LevelMapManager.instance = null;
    }

    /**
     * Returns true only when the load date is a later calendar day than the saved reward date,
     * comparing year, then month, then day. For example, in the same year, month 5 against a
     * reward month of 4 is due whatever the days are.
     */
    private static boolean isDailyRewardDue() {
        // The "MM/dd/yyyy" pattern splits into month, day and year, so index 2 is the year and
        // index 0 the month.
        String date = DateUtil.formatDate(DateUtil.getLoadTime(), "MM/dd/yyyy");
        String[] ymd = date.split("/");
        int y = Integer.parseInt(ymd[2]);
        int m = Integer.parseInt(ymd[0]);
        int d = Integer.parseInt(ymd[1]);

        date = DateUtil.formatDate(SaveManager.getInstance().saveData.rewardTime, "MM/dd/yyyy");
        ymd = date.split("/");
        int ry = Integer.parseInt(ymd[2]);
        int rm = Integer.parseInt(ymd[0]);
        int rd = Integer.parseInt(ymd[1]);
        if(y > ry)
            return true;
        if(y == ry && m > rm)
            return true;
        if(y == ry && m == rm && d > rd)
            return true;
        return false;
    }

    /**
     * Nothing has to be rebuilt when this stage is restored.
     */
    @Override
    public void restore()
    {
    }
}
