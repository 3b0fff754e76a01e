package com.zensalix.supermaxadventure;

import static com.zensalix.supermaxadventure.GameHarness.frames;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.maps.MapProperties;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zensalix.supermaxadventure.actor.GameActor;
import com.zensalix.supermaxadventure.actor.GameActorFactory;
import com.zensalix.supermaxadventure.actor.Snail;
import com.zensalix.supermaxadventure.actor.WorldUtils;
import com.zensalix.supermaxadventure.actor.group.GroupFactory;
import com.zensalix.supermaxadventure.behavior.BrickBody;
import com.zensalix.supermaxadventure.behavior.SnailController;
import com.zensalix.supermaxadventure.controller.MapObject;
import com.zensalix.supermaxadventure.controller.MaxController;
import com.zensalix.supermaxadventure.controller.MaxController.PlayerState;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;
import com.zensalix.supermaxadventure.resource.TexturePath;

import java.io.File;
import java.lang.reflect.Modifier;

import org.junit.Test;

public class EnemyJobTest {
    private static MaxController c;

    /** Level 1 running, Max small, and its snail walking left towards him. */
    private static SnailController snail() {
        GameHarness.startLevel(1);
        c = MaxController.getInstance();
        for (Actor a : c.levelStage.getActors())
            if (a instanceof Snail) return ((Snail) a).getBody();
        throw new AssertionError("no snail in level 1");
    }

    @Test
    public void landingOnASnailStompsItAndMaxBouncesOff() {
        SnailController s = snail();
        c.player.setPosition(new Vector2(s.getX(), s.getY() + 1.5f));
        frames(40);
        assertEquals(BodyType.StaticBody, s.getBody().getType()); // a shell lying still
        assertTrue(c.player.getY() > s.getY() + 2f); // bounced up
        assertEquals(PlayerState.SMALL, c.playerState);
        frames(80); // lands on the shell again: it is kicked away
        assertEquals(BodyType.DynamicBody, s.getBody().getType());
        assertTrue(Math.abs(s.getBody().getLinearVelocity().x) > 5f);
        assertFalse(c.isDead());
    }

    @Test
    public void walkingIntoASnailShrinksBigMaxThenKillsSmallMax() {
        SnailController s = snail();
        c.max.requestBigMaxAnimation(); // as a fish does
        c.playerState = PlayerState.BIG;
        frames(60);
        c.player.setPosition(new Vector2(s.getX() - 1.5f, 2.92f));
        frames(100); // touched at once; then 0.9 s of shrinking
        assertEquals(PlayerState.SMALL, c.playerState);
        assertTrue(c.isBlinking()); // and the snail walks through him
        frames(60);
        c.player.setPosition(new Vector2(s.getX() - 1.5f, 2.64f)); // in its way again
        frames(60);
        assertTrue(c.isDead());
    }

    @Test
    public void walkingIntoAStillShellKicksItWithoutHarm() {
        SnailController s = snail();
        c.player.setPosition(new Vector2(s.getX(), s.getY() + 1.5f));
        frames(40); // stomped: a shell
        c.player.setPosition(new Vector2(s.getX() - 3f, 2.64f));
        GameHarness.screen().hudStage.keyDown(Input.Keys.D); // walk right
        frames(60);
        assertFalse(c.isDead());
        assertTrue(s.getBody().getLinearVelocity().x > 5f); // kicked to the right, away from Max
    }

    /** Every Type the factory builds from a map (actor.X with a (MapObject) ctor), boss groups too, runs in a level. */
    @Test
    public void everyMapActorTypeRunsInALevel() throws Exception {
        snail();
        String[] props = {"Cactus Left 12 Right 18", "CloudLift Dir L_R Range 2", "Lift Dir U_D Range 2",
                "HiddenPipe Dir UP Speed 1 Range 2 Texture " + TexturePath.lift, "ItemBrick PropertyID Coin",
                "PulleyLift Top 8 Side Left", "Skeleton Weapon Hammer", "Swing Length 3",
                "SnowmanKing Blood 10 LeftTile 12,3 RightTile 20,3 BottomTile 16,2 TopTile 16,8"};
        File dir = new File(GameActorFactory.class.getResource("GameActorFactory.class").toURI()).getParentFile();
        int built = 0;
        for (String file : dir.list()) {
            if (!file.endsWith(".class")) continue; // hud/, items/ ...
            String type = file.replace(".class", "");
            Class<?> cls = Class.forName(GameActorFactory.class.getPackage().getName() + "." + type);
            if (type.contains("$") || type.equals("NewMax") || !GameActor.class.isAssignableFrom(cls)
                    || Modifier.isAbstract(cls.getModifiers()) || !hasMapObjectCtor(cls)) continue;
            MapProperties p = new MapProperties();
            p.put("Type", type);
            for (String line : props)
                if (line.startsWith(type + " "))
                    for (int i = 1, n = line.split(" ").length; i < n; i += 2) p.put(line.split(" ")[i], line.split(" ")[i + 1]);
            MapObject o = new MapObject(NewAssetsManager.getInstance().getTextureRegion(TexturePath.lift),
                    new Vector2(480, 64), new Vector2(32, type.equals("CactusKing") ? 160 : 32), p); // its chain is 5 tiles
            if (type.equals("ItemBrick")) o.owner = new BrickBody(WorldUtils.getWorld(), 15.5f, 2.3f);
            GameActor actor = GameActorFactory.build(o);
            c.levelStage.addActor(actor);
            if (type.endsWith("King")) GroupFactory.build(type, c.levelStage).addActor(actor);
            frames(20);
            built++;
        }
        frames(120);
        assertTrue(built > 60);
    }

    private static boolean hasMapObjectCtor(Class<?> cls) {
        try {
            cls.getConstructor(MapObject.class);
            return true;
        } catch (NoSuchMethodException e) {
            return false;
        }
    }
}
