package com.zensalix.supermaxadventure;

import static com.zensalix.supermaxadventure.GameHarness.frames;
import static com.zensalix.supermaxadventure.GameHarness.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.zensalix.supermaxadventure.actor.PipeSensor;
import com.zensalix.supermaxadventure.actor.SnailBase;
import com.zensalix.supermaxadventure.actor.projectile.FlyAxe;
import com.zensalix.supermaxadventure.behavior.Player;
import com.zensalix.supermaxadventure.controller.LevelMap;
import com.zensalix.supermaxadventure.controller.MaxController;
import com.zensalix.supermaxadventure.controller.MaxController.GameStatus;
import com.zensalix.supermaxadventure.controller.MaxController.MoveState;
import com.zensalix.supermaxadventure.controller.MaxController.PlayerState;
import com.zensalix.supermaxadventure.controller.MapObject;

import java.lang.reflect.Proxy;

import org.junit.Test;

public class MovementJobTest {
    /** Level n, its "Level-n" banner gone, its snails sent far away. */
    static MaxController level(int n) {
        GameHarness.startLevel(n);
        frames(15);
        MaxController c = MaxController.getInstance();
        for (Actor a : c.levelStage.getActors())
            if (a instanceof SnailBase) ((SnailBase) a).getBody().getBody().setTransform(65, 3, 0);
        return c;
    }

    /**
     * The key is down for n frames. The release comes after the last frame.
     */
    static void hold(int key, int n) {
        screen().hudStage.keyDown(key);
        frames(n);
        screen().hudStage.keyUp(key);
    }

    /** Touches the HUD at a point of a named actor (fx, fy: fractions of its size). */
    static void touch(String name, float fx, float fy, boolean down) {
        Stage hud = screen().hudStage;
        Actor a = hud.getRoot().findActor(name);
        // The point goes from actor space to stage space, then to screen space through the camera,
        // with y up. Touch events count y down, so 480 - y flips it for a 480 pixel high screen.
        Vector3 p = hud.getCamera().project(new Vector3(a.localToStageCoordinates(new Vector2(a.getWidth() * fx, a.getHeight() * fy)), 0));
        if (down) hud.touchDown((int) p.x, (int) (480 - p.y), 0, 0);
        else hud.touchUp((int) p.x, (int) (480 - p.y), 0, 0);
    }

    @Test
    public void keysWalkJumpAndCrouch() {
        MaxController c = level(1);
        Player p = c.player;
        float x = p.getX(), ground = p.getY();
        hold(Input.Keys.D, 40);
        assertEquals(3.6f, p.getVelocityX(), 0.05f); // walk: 0.6 of the run speed 6
        assertEquals(MoveState.RUN_RIGHT, c.moveState);
        assertTrue(p.getX() > x + 1.5f);
        frames(40);

        hold(Input.Keys.K, 10);
        assertEquals(MoveState.JUMP_RIGHT, c.moveState);
        assertTrue(p.getY() > ground + 0.5f);
        frames(90);
        assertEquals(ground, p.getY(), 0.05f);
        assertEquals(MoveState.STAND_RIGHT, c.moveState);

        screen().hudStage.keyDown(Input.Keys.S);
        frames(5);
        assertEquals(MoveState.CROUCH_RIGHT, c.moveState);
        // A crouch shrinks the body to 1.25 * 0.6 = 0.75 high.
        assertEquals(1.25f * 0.6f, p.getHeight(), 0.01f);
        screen().hudStage.keyUp(Input.Keys.S);
        frames(5);
        assertEquals(1.25f, p.getHeight(), 0.01f);
    }

    // run let go while crouched: Max stands up walking, not running
    @Test
    public void runLetGoWhileCrouchedEndsTheRun() {
        MaxController c = level(1);
        screen().hudStage.keyDown(Input.Keys.D);
        screen().hudStage.keyDown(Input.Keys.L);
        screen().hudStage.keyDown(Input.Keys.S);
        frames(5);
        screen().hudStage.keyUp(Input.Keys.L);
        screen().hudStage.keyUp(Input.Keys.S);
        frames(1);
        // D is still held, so moveInput must fall back to the walk factor of 0.6 and not keep the
        // run.
        assertEquals(0.6f, c.player.moveInput, 0f);
    }

    // the ground contact lasts one physics step after take-off: the jump must not "land" on it
    @Test
    public void jumpLastsUntilLandingAndHoldingMakesItHigher() {
        MaxController c = level(1);
        Player p = c.player;
        float ground = p.getY(), tapTop = ground, holdTop = ground;
        screen().hudStage.keyDown(Input.Keys.K);
        // A 2-frame tap must give a top at least 0.8 lower than holding K for 60 frames.
        frames(2);
        screen().hudStage.keyUp(Input.Keys.K);
        for (int i = 0; i < 60; i++, frames(1)) tapTop = Math.max(tapTop, p.getY());
        frames(40);
        screen().hudStage.keyDown(Input.Keys.K);
        for (int i = 0; i < 60; i++, frames(1)) {
            holdTop = Math.max(holdTop, p.getY());
            // The first frames are skipped, while Max may still be on the ground contact.
            if (i > 2 && p.getY() > ground + 0.1f) assertEquals(MoveState.JUMP_RIGHT, c.moveState);
        }
        screen().hudStage.keyUp(Input.Keys.K);
        assertTrue("tap " + tapTop + " hold " + holdTop, holdTop > tapTop + 0.8f);
    }

    @Test
    public void touchPadHalvesAndJumpButton() {
        MaxController c = level(1);
        float x = c.player.getX();
        touch("LRBtn", 0.75f, 0.5f, true);
        frames(30);
        touch("LRBtn", 0.75f, 0.5f, false);
        assertTrue(c.player.getX() > x + 1f);
        x = c.player.getX();
        touch("LRBtn", 0.25f, 0.5f, true);
        frames(40);
        touch("LRBtn", 0.25f, 0.5f, false);
        assertTrue(c.player.getX() < x - 1f);
        frames(30);

        touch("JumpButton", 0.5f, 0.5f, true);
        frames(10);
        touch("JumpButton", 0.5f, 0.5f, false);
        assertEquals(MoveState.JUMP_LEFT, c.moveState);
        assertTrue(c.player.getVelocityY() > 0f);
    }

    // on a screen wider than 800 pixels, a touch on no button jumps on the screen's right half only
    @Test
    public void emptyTouchJumpsOnTheRightHalfOfAWideScreen() {
        MaxController c = level(1);
        final Graphics g = Gdx.graphics;
        // Only the width methods (1600) and height methods (960) are faked. Every other call goes
        // to the real Graphics, which the finally block puts back for later tests.
        Gdx.graphics = (Graphics) Proxy.newProxyInstance(Graphics.class.getClassLoader(), new Class<?>[] {Graphics.class}, (p, m, a) ->
                m.getName().matches("get(BackBuffer)?Width") ? 1600 : m.getName().matches("get(BackBuffer)?Height") ? 960 : m.invoke(g, a));
        try {
            Stage hud = screen().hudStage;
            hud.getViewport().update(1600, 960);
            // At 1600 wide the HUD's 800 are scaled by 2: 600 / 2 = 300 is on the left half (under
            // 400), and 1000 / 2 = 500 is on the right.
            hud.touchDown(600, 480, 0, 0); // the HUD's (300, 240)
            assertFalse(c.levelStage.isJumpPressed());
            hud.touchUp(600, 480, 0, 0);
            hud.touchDown(1000, 480, 0, 0); // the HUD's (500, 240)
            assertTrue(c.levelStage.isJumpPressed());
            hud.touchUp(1000, 480, 0, 0);
        } finally {
            Gdx.graphics = g;
        }
    }

    @Test
    public void onlyFireMaxThrowsAnAxe() {
        MaxController c = level(1);
        hold(Input.Keys.J, 2);
        frames(5);
        assertEquals(0, axes(c));
        // Small Max has no fire button to touch.
        assertFalse(screen().hudStage.getRoot().findActor("FireButton").isVisible());

        c.playerState = PlayerState.FIRE;
        // Two frames let the HUD show the fire button after the state change.
        frames(2);
        touch("FireButton", 0.5f, 0.5f, true);
        touch("FireButton", 0.5f, 0.5f, false);
        frames(10);
        assertEquals(1, axes(c));
        for (Actor a : c.levelStage.getActors())
            if (a instanceof FlyAxe) assertTrue(((FlyAxe) a).body.getX() > c.player.getX() + 1.5f); // thrown ahead, facing right
    }

    static int axes(MaxController c) {
        int n = 0;
        for (Actor a : c.levelStage.getActors()) if (a instanceof FlyAxe) n++;
        return n;
    }

    // a vine is a stack of bodies: letting go of one must not catch Max on the next one
    @Test
    public void vineIsClimbedAndLeftSideways() {
        MaxController c = level(2);
        c.player.setPosition(new Vector2(28.5f, 2.64f)); // under the Vine brick
        frames(5);
        hold(Input.Keys.K, 20);
        frames(240); // the vine grows to the top of the screen
        c.player.setPosition(new Vector2(27.2f, 5.7f)); // on the brick row, left of the vine
        frames(20);
        hold(Input.Keys.D, 20);
        assertEquals(Player.MovementState.CLIMB, c.player.state);
        assertEquals(GameStatus.FLAGPOLE, c.gameState);
        float y = c.player.getY();
        hold(Input.Keys.W, 30);
        assertEquals(y + 1f, c.player.getY(), 0.05f); // 2 tiles a second

        hold(Input.Keys.D, 40);
        assertEquals(Player.MovementState.GROUND, c.player.state);
        assertEquals(GameStatus.PLAYING, c.gameState);
        assertTrue(c.player.getX() > 29.3f);
    }

    // Max put near the level's end (a respawn, a pipe) keeps the camera at the end; a shake (key C) ends and gives the camera back to the scroll
    @Test
    public void cameraKeepsToTheLevelEndAndAShakeEnds() {
        MaxController c = level(1);
        c.player.setPosition(new Vector2(c.levelWidth - 3f, 2.64f));
        c.updateCamera();
        // The view is 800 / 32 = 25 tiles wide, so at the level's end its centre is levelWidth -
        // 12.5. c.camera works in pixels (times 32), world.camera in tiles.
        assertEquals((c.levelWidth - 12.5f) * 32f, c.camera.position.x, 1f);
        assertEquals(c.levelWidth - 12.5f, c.world.camera.position.x, 0.05f);

        // One frame of C starts the shake. 150 frames are enough for it to run out.
        hold(Input.Keys.C, 1);
        assertTrue(c.shake.timeLeft > 0f);
        frames(150);
        assertFalse(c.shake.timeLeft > 0f);
    }

    // a vine touched while the pipe under Max has the controller's attention is not grabbed once he has walked off both
    @Test
    public void vineTouchedButNotClimbedIsLetGo() {
        MaxController c = level(2);
        c.player.setPosition(new Vector2(28.5f, 2.64f)); // under the Vine brick
        frames(5);
        hold(Input.Keys.K, 20);
        frames(240);
        for (Actor a : c.levelStage.getActors()) // the UP pipe (no target) moved onto the brick row, left of the vine
            if (a instanceof PipeSensor && "back".equals(((PipeSensor) a).get("PosTag"))) ((PipeSensor) a).getBody().getBody().setTransform(27.5f, 6.5f, 0);
        c.player.setPosition(new Vector2(27.2f, 5.7f));
        frames(20);
        hold(Input.Keys.D, 22); // into the vine, on the pipe
        assertEquals(Player.MovementState.GROUND, c.player.state);
        hold(Input.Keys.A, 45);
        frames(20);
        assertEquals(Player.MovementState.GROUND, c.player.state);
        assertTrue(c.player.getX() < 27f);
    }

    // level 10's floor is made of several bodies flush with each other: Max walks on over each seam and keeps the ground
    @Test
    public void seamsBetweenFloorBodiesKeepMaxOnTheGround() {
        MaxController c = level(10);
        Player p = c.player;
        p.setPosition(new Vector2(54.75f, 2.64f)); // on the sand, before the snow bricks (col 57), the grass (63), the water bricks (67)
        frames(20);
        screen().hudStage.keyDown(Input.Keys.D);
        for (int seam : new int[] {57, 63, 67}) {
            // Each seam gets up to 120 frames. The loop stops once Max is a full tile past it.
            for (int i = 0; i < 120 && p.getX() < seam + 1f; i++) frames(1);
            assertTrue("past col " + seam + " at " + p.getX(), p.getX() >= seam + 1f);
            assertTrue("grounded past col " + seam, p.isGrounded());
        }
        screen().hudStage.keyUp(Input.Keys.D);
        float x = p.getX();
        frames(60);
        // After D is let go, Max must stay within a tile over 60 frames. He must not slide off or
        // fall through.
        assertEquals(x, p.getX(), 1f);
        hold(Input.Keys.K, 10);
        assertTrue(p.getY() > 2.64f + 0.5f);
    }

    // a map's bonus layer keeps its bonus actors out from the first load on; a run of sand bricks ending at an empty cell or the row's end is sand, as snow is
    @Test
    public void bonusActorsLeftOutAndSandRunsMadeOnEveryLoad() {
        GameHarness.start();
        // The same map is loaded twice, so anything the first load leaves behind would show in the
        // second count.
        for (int load = 0; load < 2; load++) {
            LevelMap map = LevelMap.create(1, "map/test/bonus_sand.tmx");
            int coins = 0, sand = 0;
            for (MapObject o : map.objects) {
                if ("Coin".equals(o.getType())) coins++;
                if ("SandBrick".equals(o.getType())) sand++;
            }
            assertEquals(0, coins);
            assertEquals(2, sand);
            // Each load makes its own physics world, which is disposed before the next load.
            map.world.dispose();
        }
    }

    // level 6's rock at cols 63-64 (still for its first 6 s) fills a gap in the floor: the ground Max walks onto is his ground
    @Test
    public void walkingOffARockOntoTheFloorMakesTheFloorHisGround() {
        MaxController c = level(6);
        Player p = c.player;
        p.setPosition(new Vector2(63.8f, 2.64f));
        frames(20);
        screen().hudStage.keyDown(Input.Keys.A);
        // Stops at x 62.8 or after 60 frames, whichever comes first.
        for (int i = 0; i < 60 && p.getX() > 62.8f; i++) frames(1); // still on the rock's edge, mostly on the floor
        screen().hudStage.keyUp(Input.Keys.A);
        assertTrue(p.groundSensor.findFront().isStatic()); // the floor: his safe spot is kept there
    }

    // level 9's first sea lies wholly inside the start's view: its tiles on screen are known
    @Test
    public void waterWhollyInViewHasItsTilesOnScreen() throws Exception {
        MaxController c = level(9);
        for (Actor a : c.levelStage.getActors())
            if (a instanceof com.zensalix.supermaxadventure.actor.SeaWater) {
                java.lang.reflect.Field left = com.zensalix.supermaxadventure.actor.WaterActor.class.getDeclaredField("leftMostTile");
                java.lang.reflect.Field right = com.zensalix.supermaxadventure.actor.WaterActor.class.getDeclaredField("rightMostTile");
                left.setAccessible(true);
                right.setAccessible(true);
                // 384 = col 12 * 32 and 640 = col 20 * 32, both inside the 0-800 view.
                assertEquals(384f, (Float) left.get(a), 0f); // cols 12-20, the view 0-800
                assertEquals(640f, (Float) right.get(a), 0f);
                return;
            }
        throw new AssertionError("no sea in level 9");
    }
}
