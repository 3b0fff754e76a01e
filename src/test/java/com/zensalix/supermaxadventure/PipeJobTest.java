package com.zensalix.supermaxadventure;

import static com.zensalix.supermaxadventure.GameHarness.frames;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zensalix.supermaxadventure.actor.PipeSensor;
import com.zensalix.supermaxadventure.controller.MaxController;
import com.zensalix.supermaxadventure.controller.MaxController.GameStatus;
import com.zensalix.supermaxadventure.data.SaveManager;
import com.zensalix.supermaxadventure.stage.HUDStage;

import org.junit.Test;

public class PipeJobTest {
    /**
     * the first PipeSensor on the level stage whose map property prop equals value, or null when
     * none does; value.equals keeps a missing property from throwing
     */
    private static PipeSensor pipe(String prop, String value) {
        for (Actor a : MaxController.getInstance().levelStage.getActors())
            if (a instanceof PipeSensor && value.equals(((PipeSensor) a).get(prop))) return (PipeSensor) a;
        return null;
    }

    @Test
    public void theDownPipeLeadsToTheSubAreaAndItsRightPipeBack() {
        GameHarness.startLevel(2);
        MaxController c = MaxController.getInstance();
        HUDStage hud = GameHarness.screen().hudStage;
        PipeSensor in = pipe("To", "sub"); // Dir=DOWN, mapPath level2_sub.tmx
        // Max stands centred over the pipe's body, just above its top, so holding S takes him down
        // into it
        c.player.setPosition(new Vector2(in.getBodyX(), in.getBodyTop() + 1f));
        // he lands on the pipe before S goes down
        frames(40);
        hud.keyDown(Input.Keys.S);
        frames(200);
        hud.keyUp(Input.Keys.S);
        assertNotNull(pipe("PosTag", "sub")); // the sub-area is loaded
        // the To=sub pipe is level 2's alone, so its absence shows the level map was replaced, not
        // kept beside the sub-area
        assertNull(pipe("To", "sub"));
        assertEquals(pipe("PosTag", "sub").getBodyX(), c.player.getX(), 0.01f); // Max came out of its pipe
        assertEquals(GameStatus.PLAYING, c.gameState);

        c.player.setPosition(new Vector2(20f, 2.64f)); // walk right into the pipe To=back
        hud.keyDown(Input.Keys.D);
        frames(200);
        hud.keyUp(Input.Keys.D);
        assertNotNull(pipe("To", "sub")); // level 2 again
        assertEquals(pipe("PosTag", "back").getBodyX(), c.player.getX(), 0.01f);
        assertEquals(GameStatus.PLAYING, c.gameState);
    }

    // a hidden pipe with no Texture (its map object may leave it out) rises as one with a texture does
    @Test
    public void hiddenPipeWithoutTextureRises() {
        GameHarness.startLevel(8);
        com.badlogic.gdx.maps.MapProperties p = new com.badlogic.gdx.maps.MapProperties();
        p.put("Type", "HiddenPipe");
        p.put("Dir", "UP");
        p.put("Speed", "2");
        p.put("Range", "3");
        com.zensalix.supermaxadventure.actor.HiddenPipe pipe = new com.zensalix.supermaxadventure.actor.HiddenPipe(
                new com.zensalix.supermaxadventure.controller.MapObject(new Vector2(192, 0), new Vector2(64, 64), p));
        MaxController.getInstance().levelStage.addActor(pipe);
        // the pipe is on the stage before it is asked to move
        pipe.requestMove();
        float y = pipe.getRect().y;
        frames(60);
        // the 32 units leave slack for the frames before the pipe counts as on screen
        assertTrue(pipe.getRect().y > y + 32f); // up, at 2 tiles a second once on screen
    }

    /** A lost life (lives left) restarts at the level's start, or at the last checkpoint (LevelPoint) Max passed. */
    @Test
    public void maxRevivesAtTheCheckpointHePassed() {
        GameHarness.startLevel(2);
        MaxController c = MaxController.getInstance();
        // three lives, so the two losses below leave 1 and neither ends the game
        SaveManager.getInstance().playRecord.life = 3;
        // a jump straight to x 45 skips the checkpoint sensor, so the checkpoint is not marked
        c.player.setPosition(new Vector2(45f, 2.64f)); // past the checkpoint "mid" (x 33.5), not through it
        frames(10);
        c.player.hurt = true; // as an enemy does
        // the hurt animation, the lost life and the restart all happen within these frames
        frames(300);
        assertEquals(2.5f, c.player.getX(), 0.01f); // the level restarted: Max at its start

        c.player.setPosition(new Vector2(33.5f, 2.64f)); // at the checkpoint
        // standing on the checkpoint for a few frames marks it as passed
        frames(10);
        c.player.setPosition(new Vector2(45f, 2.64f));
        frames(10);
        c.player.hurt = true;
        frames(300);
        assertEquals(33.5f, c.player.getX(), 0.01f);
        assertEquals(1f, SaveManager.getInstance().playRecord.life, 0f);
    }
}
