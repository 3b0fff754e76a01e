package com.zensalix.supermaxadventure;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.zensalix.supermaxadventure.controller.ActorPool;
import com.zensalix.supermaxadventure.controller.MaxController;
import com.zensalix.supermaxadventure.data.ItemStore;
import com.zensalix.supermaxadventure.data.PrefsManager;
import com.zensalix.supermaxadventure.data.SaveManager;
import com.zensalix.supermaxadventure.data.Settings;
import com.zensalix.supermaxadventure.data.SoundManager;
import com.zensalix.supermaxadventure.data.WorldMap;
import com.zensalix.supermaxadventure.desktop.DesktopLauncher;
import com.zensalix.supermaxadventure.game.GameScreen;
import com.zensalix.supermaxadventure.resource.LevelMapManager;
import com.zensalix.supermaxadventure.stage.StackStage;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

/** Runs the game on the test's thread: libGDX's headless backend for files, preferences and audio, an 800x480 screen, a GL that draws nothing, and the desktop bridge. */
public final class GameHarness {
    /**
     * set anew by each restart()
     */
    public static MainGame game;
    private static HeadlessApplication app;

    /** A fresh run of the program: no saved files, no singletons left from an earlier test. */
    public static MainGame start() {
        // the files lie in the user's home directory; deleteDirectory removes a plain file as well
        // as a directory
        for (String save : new String[] {".playdbnew", ".worlddbnew", ".worlddb", ".setting", ".prefs"})
            new FileHandle(new File(System.getProperty("user.home"), save)).deleteDirectory();
        return restart();
    }

    /** A new run of the program that keeps the saved files (as after MainGame.pause() and an exit): singletons made again. */
    public static MainGame restart() {
        // each class must have a static field named instance, or restart throws; nulling it makes
        // the next getInstance() build a new one
        for (Class<?> c : new Class<?>[] {SaveManager.class, WorldMap.class, Settings.class, ItemStore.class, PrefsManager.class,
                SoundManager.class, LevelMapManager.class, MaxController.class, ActorPool.class}) {
            try {
                Field f = c.getDeclaredField("instance");
                f.setAccessible(true);
                f.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        }
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        config.updatesPerSecond = -1; // no loop of its own: frames() drives the game
        // create() is empty here: the real game is the MainGame made below
        app = new HeadlessApplication(new Game() { // as on the desktop, the application answers with the game's screen (the bridge opens dialogs there)
            public void create() {}
            public Screen getScreen() { return game.getScreen(); }
        }, config) {{
            // waits for the backend's own thread to end, so only frames() drives the game after
            // this
            try { mainLoopThread.join(); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }};
        Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] {GL20.class}, (p, m, a) -> {
            // shader and program queries report 1 only for compile and link status, so those
            // checks pass; any other such query gets 0
            if (m.getName().matches("glGet(Shader|Program)iv")) ((IntBuffer) a[2]).put(0, (Integer) a[1] == GL20.GL_COMPILE_STATUS || (Integer) a[1] == GL20.GL_LINK_STATUS ? 1 : 0);
            Class<?> r = m.getReturnType();
            // glGetError gives 0 for no error; any other int call gives 1, a non-zero handle
            return r == int.class ? (m.getName().equals("glGetError") ? 0 : 1) : r == boolean.class ? false : r == String.class ? "" : null;
        });
        Gdx.graphics = (Graphics) Proxy.newProxyInstance(Graphics.class.getClassLoader(), new Class<?>[] {Graphics.class}, (p, m, a) -> {
            switch (m.getName()) {
                case "getWidth": case "getBackBufferWidth": return 800;
                case "getHeight": case "getBackBufferHeight": return 480;
                // a fixed step of 1/60 s, so frame counts are times: 60 frames is 1 s
                case "getDeltaTime": return 1 / 60f;
                case "getGL20": return Gdx.gl20;
                case "getType": return Graphics.GraphicsType.Mock;
            }
            Class<?> r = m.getReturnType();
            // anything not listed gives 0, false or null
            return r == int.class ? (Object) 0 : r == long.class ? (Object) 0L : r == float.class ? (Object) 0f : r == boolean.class ? false : null;
        });
        // made after Gdx.gl and Gdx.graphics are replaced, so create() sees the replacements
        game = new MainGame(new DesktopLauncher.DesktopBridge());
        game.create();
        return game;
    }

    /** A fresh run that goes straight to level n, as GameScreen.startLevel does from the world map. */
    public static GameScreen startLevel(int n) {
        start();
        // the screen is set before startLevel; the 60 frames after let the level start running
        game.setScreen(new GameScreen());
        screen().startLevel(n);
        frames(60);
        return screen();
    }

    /** From the start of a run to the world map: the logo's 5 s, a tap on the title, the map's 1.6 s banner; the top stage then. */
    public static StackStage toWorldMap() {
        // 310 frames is about 5.17 s, past the logo's 5 s; 150 frames after the tap is 2.5 s, past
        // the 1.6 s banner
        frames(310);
        tap(screen().peekStage(), 400, 240);
        frames(150);
        return screen().peekStage();
    }

    /** Renders n frames of 1/60 s, running what was posted to the application first. */
    public static void frames(int n) {
        for (int i = 0; i < n; i++) {
            app.executeRunnables();
            game.render();
        }
    }

    public static GameScreen screen() {
        return (GameScreen) game.getScreen();
    }

    /** A touch down and up on the stage's actor of that name, at the first point where the stage's hit() finds it. */
    public static void tap(Stage stage, String actorName) {
        Actor a = stage.getRoot().findActor(actorName);
        Vector2 p = new Vector2();
        // i from 0 to 80 gives x from -4/8 to 4/8 of the width and y from 0 to 8/8 of the height,
        // e.g. i = 10 is (-3w/8, h/8); if no point hits the actor, the last one tried is used
        for (int i = -1; i < 81; i++) { // its middle first, then a grid over it and its left half-width
            a.localToStageCoordinates(i < 0 ? p.set(a.getWidth() / 2, a.getHeight() / 2) : p.set(a.getWidth() * (i % 9 - 4) / 8, a.getHeight() * (i / 9) / 8));
            Actor hit = stage.hit(p.x, p.y, true);
            if (hit != null && hit.isDescendantOf(a)) break;
        }
        // from stage to screen coordinates; y is flipped, as touch y counts down from the top of
        // the 480-high screen
        Vector3 at = stage.getCamera().project(new Vector3(p, 0));
        stage.touchDown((int) at.x, (int) (480 - at.y), 0, 0);
        stage.touchUp((int) at.x, (int) (480 - at.y), 0, 0);
    }

    /** A touch down and up at stage coordinates (x, y) of an 800x480 stage. */
    public static void tap(Stage stage, float x, float y) {
        // stage coordinates are taken as screen pixels, so the stage must map 800x480 one to one
        stage.touchDown((int) x, (int) (480 - y), 0, 0);
        stage.touchUp((int) x, (int) (480 - y), 0, 0);
    }
}
