/*
 * Drives the headless game through pause and the back key. level() taps the world map's play
 * button and waits for the HUD. Both tests start from WorldMapJobTest.map(), so a returning player
 * is on the map, and they tap through WorldMapJobTest.middle so each touch lands at an actor's
 * centre. The first test holds D across a pause board to show that Max is frozen while PAUSED and
 * moves again after resume. The second sends BACK to the HUD, a pause board and the map in turn.
 */
package com.zensalix.supermaxadventure;

import static com.zensalix.supermaxadventure.GameHarness.frames;
import static com.zensalix.supermaxadventure.GameHarness.screen;
import static com.zensalix.supermaxadventure.GameHarness.tap;
import static com.zensalix.supermaxadventure.WorldMapJobTest.middle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.zensalix.supermaxadventure.controller.MaxController;
import com.zensalix.supermaxadventure.data.GameFlags;
import com.zensalix.supermaxadventure.stage.HUDStage;
import com.zensalix.supermaxadventure.stage.ResultStage;
import com.zensalix.supermaxadventure.stage.StackStage;
import com.zensalix.supermaxadventure.stage.TitleStage;

import java.lang.reflect.Field;

import org.junit.Test;

public class PauseJobTest {
    // level 1, started from the world map's play button
    static HUDStage level(StackStage map) {
        tap(map, "play button");
        // Waits 90 frames after the tap before reading screen().hudStage; SaveJobTest also reaches
        // level 1 through this helper.
        frames(90);
        return screen().hudStage;
    }

    @Test
    public void pauseBoardHoldsTheLevelAndResumeGoesOn() {
        HUDStage hud = level(WorldMapJobTest.map());
        MaxController c = MaxController.getInstance();
        // No keyUp follows, so any movement after resume comes from this single press still being
        // held.
        hud.keyDown(Input.Keys.D); // held through the pause
        frames(10);
        middle(hud, "Pause");
        // 90 frames pass before the pause board is expected on top of the stack.
        frames(90);
        assertTrue(screen().peekStage() instanceof ResultStage);
        assertEquals(MaxController.GameStatus.PAUSED, c.gameState);
        // x is sampled once the board is up; 30 more frames with D still held must leave it
        // unchanged to the exact float (delta 0).
        float x = c.player.getX();
        frames(30);
        assertEquals(x, c.player.getX(), 0f);

        middle(screen().peekStage(), "ResumeButton");
        frames(30);
        assertSame(hud, screen().peekStage());
        assertEquals(MaxController.GameStatus.PLAYING, c.gameState);
        // Resume must restart the walk from the held key: more than half a unit in 30 frames,
        // measured from the paused x.
        assertTrue(c.player.getX() > x + 0.5f);
    }

    @Test
    public void backKeyAsEachStageTakesIt() throws Exception {
        StackStage map = WorldMapJobTest.map();
        HUDStage hud = level(map);
        // keyDown returns false because the HUD leaves the key unhandled, and two frames later the
        // HUD is still the top stage.
        assertFalse(hud.keyDown(Input.Keys.BACK)); // the HUD ignores it
        frames(2);
        assertSame(hud, screen().peekStage());

        middle(hud, "Pause");
        frames(90);
        screen().peekStage().keyDown(Input.Keys.BACK); // a board: back to the map
        // No frame runs in between, so the pop back to the map happens inside keyDown itself.
        assertSame(map, screen().peekStage());

        map.keyDown(Input.Keys.BACK); // the map in release mode: the app exits
        frames(1);
        // HeadlessApplication keeps its loop flag in the private field running; reading it by
        // reflection after one frame shows the exit took effect, while the stage stack is left as
        // it was.
        Field running = HeadlessApplication.class.getDeclaredField("running");
        running.setAccessible(true);
        assertFalse(running.getBoolean(Gdx.app));
        assertSame(map, screen().peekStage());

        GameFlags.releaseMode = false; // without: the map is popped
        // The finally puts releaseMode back to true, so tests that run after this one see release
        // behaviour again.
        try {
            map.keyDown(Input.Keys.BACK);
            assertTrue(screen().peekStage() instanceof TitleStage);
        } finally {
            GameFlags.releaseMode = true;
        }
    }
}
