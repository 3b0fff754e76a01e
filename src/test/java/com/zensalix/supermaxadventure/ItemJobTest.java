/*
 * Plays levels frame by frame through the game harness and checks what bricks and items do: the
 * coin wallet and its HUD digits, each item a brick gives, bricks that bump or break, spinning
 * pieces, a hidden coin brick, the blink colours and the HUD item slot. The tests share the
 * MaxController and SaveManager singletons and start each level with level(n), which also sends
 * the snails away. hitBrick puts Max under a brick and jumps into it. take finds the item that
 * came out, reads its private body through reflection and moves Max onto it. count tallies actors
 * of a class on the level stage.
 */
package com.zensalix.supermaxadventure;

import static com.zensalix.supermaxadventure.GameHarness.frames;
import static com.zensalix.supermaxadventure.GameHarness.screen;
import static com.zensalix.supermaxadventure.GameHarness.tap;
import static com.zensalix.supermaxadventure.MovementJobTest.hold;
import static com.zensalix.supermaxadventure.MovementJobTest.level;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.zensalix.supermaxadventure.actor.ItemBrick;
import com.zensalix.supermaxadventure.actor.items.PieceActor;
import com.zensalix.supermaxadventure.actor.items.Vine;
import com.zensalix.supermaxadventure.behavior.BaseBody;
import com.zensalix.supermaxadventure.controller.MaxController;
import com.zensalix.supermaxadventure.controller.MaxController.PlayerState;
import com.zensalix.supermaxadventure.data.SaveManager;
import com.zensalix.supermaxadventure.resource.ItemBuyDialog;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;
import com.zensalix.supermaxadventure.actor.hud.RegionActor;
import com.zensalix.supermaxadventure.resource.TexturePath;
import com.zensalix.supermaxadventure.stage.HUDStage;

import org.junit.Test;

public class ItemJobTest {
    /** Max jumps from the ground (y 2) into the brick above x. */
    static void hitBrick(float x) {
        // Velocity is zeroed so earlier motion cannot carry Max off x; the ten frames let him
        // settle before K is held, and the last forty let him land and the brick's item come out.
        MaxController.getInstance().player.setPosition(new Vector2(x, 2.9f));
        MaxController.getInstance().player.setVelocity(new Vector2());
        frames(10);
        hold(Input.Keys.K, 20);
        frames(40);
    }

    /** Puts Max on the item that came out of a brick (an actor of that class) and lets him take it. */
    static void take(Class<?> type) throws Exception {
        // The first actor of the class on the stage is used; if there is none, the AssertionError
        // below ends the test.
        for (Actor a : MaxController.getInstance().levelStage.getActors())
            if (type.isInstance(a)) {
                // getDeclaredField finds only fields declared in that class itself, so each item
                // class passed in must declare its own body field.
                java.lang.reflect.Field f = type.getDeclaredField("body");
                f.setAccessible(true);
                BaseBody b = (BaseBody) f.get(a);
                // Max is put on the body's position, not the actor's, so that he overlaps the
                // item's physics body and picks it up.
                MaxController.getInstance().player.setPosition(new Vector2(b.getX(), b.getY()));
                frames(120); // the power-up animation holds the level for 0.9 s
                return;
            }
        throw new AssertionError("no " + type.getSimpleName());
    }

    static int count(Class<?> type) {
        int n = 0;
        // isInstance also counts subclasses of the type.
        for (Actor a : MaxController.getInstance().levelStage.getActors()) if (type.isInstance(a)) n++;
        return n;
    }

    @SuppressWarnings("unchecked")
    @Test
    public void coinsRaiseTheWalletAndTheHudShowsIt() throws Exception {
        MaxController c = level(1);
        hold(Input.Keys.D, 180); // through the 5 coins of the first row
        assertEquals(5, SaveManager.getInstance().saveData.coins);
        assertEquals(5, c.levelCoins);
        // The second hit lands on the emptied brick and gives nothing, so the wallet goes from 5
        // to 6, not 7.
        hitBrick(15.5f); // a Coin brick: 1 coin, then it is empty
        hitBrick(15.5f);
        assertEquals(6, SaveManager.getInstance().saveData.coins);

        // The HUD keeps its digit actors private, so they are read through reflection.
        java.lang.reflect.Field f = HUDStage.class.getDeclaredField("coinDigits");
        f.setAccessible(true);
        Array<RegionActor> digits = (Array<RegionActor>) f.get(screen().hudStage);
        Object six = NewAssetsManager.getInstance().getTextureRegionArray(TexturePath.hud2NumberArray).get(6);
        // With 6 coins, the third digit actor must show the region at index 6 of the HUD number
        // array.
        assertEquals(six, ((TextureRegionDrawable) digits.get(2).getDrawable()).getRegion());
    }

    @Test
    public void itemBricksGiveTheirItems() throws Exception {
        MaxController c = level(2);
        // The order matters: the Fish makes Max big first, so the Axe brick that follows gives an
        // axe rather than a fish.
        hitBrick(8.5f); // Fish
        take(com.zensalix.supermaxadventure.actor.items.FishActor.class);
        assertEquals(PlayerState.BIG, c.playerState);
        // A big Max is 1.8 tall; a small one is 1.25.
        assertEquals(1.8f, c.player.getHeight(), 0.01f);
        hitBrick(10.5f); // Axe (a fish for small Max)
        take(com.zensalix.supermaxadventure.actor.items.AxeActor.class);
        assertEquals(PlayerState.FIRE, c.playerState);
        hitBrick(12.5f); // HolyWater
        take(com.zensalix.supermaxadventure.actor.items.HolyWaterActor.class);
        assertTrue(c.isInvincible());
        hitBrick(26.5f); // SpeedBoots: Max runs
        take(com.zensalix.supermaxadventure.actor.items.SpeedBootsActor.class);
        assertFalse(c.max.isSpeedBootsTimeOut());
        hold(Input.Keys.D, 45);
        // 7.2 is twice the 3.6 walking speed.
        assertEquals(7.2f, c.player.getVelocityX(), 0.1f);
        hitBrick(27.5f); // Life: a strawberry
        take(com.zensalix.supermaxadventure.actor.items.Strawberry.class);
        assertEquals(2f, SaveManager.getInstance().playRecord.life, 0f);
        hitBrick(28.5f); // Vine
        frames(60);
        // The vine grows as a stack of actors, so more than one means it has grown.
        assertTrue(count(Vine.class) > 1);
        hitBrick(29.5f); // Coins
        assertEquals(1, SaveManager.getInstance().saveData.coins);
    }

    @Test
    public void brickBumpsForSmallMaxAndBreaksForBigMax() {
        MaxController c = level(2);
        // The count is taken first, so that later counts show whether a brick went away.
        int bricks = count(ItemBrick.class);
        hitBrick(9.5f);
        hitBrick(9.5f);
        assertEquals(bricks, count(ItemBrick.class));
        assertEquals(0, count(PieceActor.class));

        // Max is made big by hand, both his state and his body size, rather than through an item.
        c.playerState = PlayerState.BIG;
        c.player.setBigSize();
        c.player.setPosition(new Vector2(9.5f, 2.9f));
        frames(10);
        hold(Input.Keys.K, 20);
        // Pieces are counted right after the jump, before the forty frames in which they fall
        // away.
        assertTrue(count(PieceActor.class) > 0); // they fall off the screen soon
        frames(40);
        assertEquals(bricks - 1, count(ItemBrick.class));
        c.player.setPosition(new Vector2(9.5f, 2.9f));
        frames(10);
        // K is pressed but not released, so the jump keeps its full height while the top is
        // sampled each frame.
        screen().hudStage.keyDown(Input.Keys.K);
        float top = 0;
        for (int i = 0; i < 40; i++, frames(1)) top = Math.max(top, c.player.getY());
        assertTrue("top " + top, top > 4.5f); // up through the gap: the brick's bottom was at 4
    }

    @Test
    public void brickPiecesTurnAsTheySpin() throws Exception {
        MaxController c = level(2);
        c.playerState = PlayerState.BIG;
        c.player.setBigSize();
        c.player.setPosition(new Vector2(9.5f, 2.9f));
        frames(10);
        hold(Input.Keys.K, 20);
        assertTrue(count(PieceActor.class) > 0);
        java.lang.reflect.Field f = PieceActor.class.getDeclaredField("body");
        f.setAccessible(true);
        for (Actor a : c.levelStage.getActors())
            if (a instanceof PieceActor) {
                // The body's angle is in radians and the actor's rotation is in degrees, so the
                // angle is converted before the two are compared.
                float angle = ((BaseBody) f.get(a)).getBody().getAngle() * com.badlogic.gdx.math.MathUtils.radiansToDegrees;
                assertTrue(Math.abs(angle) > 90f); // spun a while at 20 rad/s
                assertEquals(angle, a.getRotation(), 1f);
            }
    }

    // a hidden brick that holds a coin: the coin pops out, it is counted, and the brick is empty
    @Test
    public void hiddenCoinBrickGivesItsCoin() {
        MaxController c = level(6);
        com.badlogic.gdx.maps.MapProperties p = new com.badlogic.gdx.maps.MapProperties();
        p.put("Type", "HiddenBrick");
        p.put("PropertyID", "Coin");
        com.zensalix.supermaxadventure.actor.HiddenBrick brick = new com.zensalix.supermaxadventure.actor.HiddenBrick(
                new com.zensalix.supermaxadventure.controller.MapObject(new Vector2(960, 160), new Vector2(32, 32), p)); // as level 6's at col 28, two cols on
        c.levelStage.addActor(brick);
        hitBrick(30.5f);
        assertEquals(1, SaveManager.getInstance().saveData.coins);
        assertTrue(brick.isEmpty());
    }

    @Test
    public void invincibleBlinkingMaxLeavesWhiteAlone() {
        MaxController c = level(1);
        c.startInvincible();
        c.startBlink(3f);
        frames(60); // the colours cycle: white on every fourth step, half of the steps faded
        float alpha = com.badlogic.gdx.graphics.Color.WHITE.a;
        // The alpha is read first and reset before the assertion, so a blink that faded the shared
        // WHITE constant cannot leave it faded for the other tests, even when the check fails.
        com.badlogic.gdx.graphics.Color.WHITE.a = 1f; // for the tests after this one
        assertEquals(1f, alpha, 0f);
    }

    @Test
    public void aPowerAlreadyOwnedGivesItsHudItem() throws Exception {
        MaxController c = level(2);
        // Max already has the fire power, so the axe goes to the HUD as a "ball" item instead.
        c.playerState = PlayerState.FIRE;
        c.player.setBigSize();
        hitBrick(10.5f);
        take(com.zensalix.supermaxadventure.actor.items.AxeActor.class);
        assertEquals(PlayerState.FIRE, c.playerState);
        assertEquals(1, SaveManager.getInstance().getItemCount("ball"));

        // Invincibility is already running, so the holy water becomes a "cola" item.
        c.startInvincible();
        hitBrick(12.5f);
        take(com.zensalix.supermaxadventure.actor.items.HolyWaterActor.class);
        assertEquals(1, SaveManager.getInstance().getItemCount("cola"));
    }

    @Test
    public void hudSlotUsesAnOwnedItemAndOpensTheShopWhenEmpty() {
        MaxController c = level(1);
        SaveManager.getInstance().addItem("burger");
        tap(screen().hudStage, "burgerItem");
        // The tap uses the burger at once; its effect only shows later.
        assertEquals(0, SaveManager.getInstance().getItemCount("burger"));
        frames(150); // the burger flies to Max, then he grows
        assertEquals(PlayerState.BIG, c.playerState);
        // A slot that holds an item does not stop the level.
        assertFalse(c.levelStage.isStop());

        tap(screen().hudStage, "burgerItem"); // none left
        // An empty slot stops the level and opens a buy dialog on top with an item type set.
        assertTrue(c.levelStage.isStop());
        assertTrue(screen().peekStage() instanceof ItemBuyDialog);
        assertNotNull(((ItemBuyDialog) screen().peekStage()).itemType);
    }
}
