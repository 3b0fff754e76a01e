package com.zensalix.supermaxadventure;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.zensalix.supermaxadventure.desktop.DesktopLauncher;
import com.zensalix.supermaxadventure.game.GameScreen;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

/** Runs the game on the test's thread: libGDX's headless backend for files, preferences and audio, an 800x480 screen, a GL that draws nothing, and the desktop bridge. */
public final class GameHarness {
    public static MainGame game;
    private static HeadlessApplication app;

    public static MainGame start() {
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        config.updatesPerSecond = -1; // no loop of its own: frames() drives the game
        app = new HeadlessApplication(new ApplicationAdapter() {}, config) {{
            try { mainLoopThread.join(); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }};
        Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] {GL20.class}, (p, m, a) -> {
            if (m.getName().matches("glGet(Shader|Program)iv")) ((IntBuffer) a[2]).put(0, (Integer) a[1] == GL20.GL_COMPILE_STATUS || (Integer) a[1] == GL20.GL_LINK_STATUS ? 1 : 0);
            Class<?> r = m.getReturnType();
            return r == int.class ? (m.getName().equals("glGetError") ? 0 : 1) : r == boolean.class ? false : r == String.class ? "" : null;
        });
        Gdx.graphics = (Graphics) Proxy.newProxyInstance(Graphics.class.getClassLoader(), new Class<?>[] {Graphics.class}, (p, m, a) -> {
            switch (m.getName()) {
                case "getWidth": case "getBackBufferWidth": return 800;
                case "getHeight": case "getBackBufferHeight": return 480;
                case "getDeltaTime": return 1 / 60f;
                case "getGL20": return Gdx.gl20;
                case "getType": return Graphics.GraphicsType.Mock;
            }
            Class<?> r = m.getReturnType();
            return r == int.class ? (Object) 0 : r == long.class ? (Object) 0L : r == float.class ? (Object) 0f : r == boolean.class ? false : null;
        });
        game = new MainGame(new DesktopLauncher.DesktopBridge());
        game.create();
        return game;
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
        for (int i = 0; i < 81; i++) {
            a.localToStageCoordinates(p.set(a.getWidth() * (i % 9 - 4) / 8, a.getHeight() * (i / 9) / 8));
            Actor hit = stage.hit(p.x, p.y, true);
            if (hit != null && hit.isDescendantOf(a)) break;
        }
        Vector3 at = stage.getCamera().project(new Vector3(p, 0));
        stage.touchDown((int) at.x, (int) (480 - at.y), 0, 0);
        stage.touchUp((int) at.x, (int) (480 - at.y), 0, 0);
    }

    /** A touch down and up at stage coordinates (x, y) of an 800x480 stage. */
    public static void tap(Stage stage, float x, float y) {
        stage.touchDown((int) x, (int) (480 - y), 0, 0);
        stage.touchUp((int) x, (int) (480 - y), 0, 0);
    }
}
