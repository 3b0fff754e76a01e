package com.zensalix.supermaxadventure;

import static com.zensalix.supermaxadventure.GameHarness.frames;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.zensalix.supermaxadventure.actor.CactusKing;
import com.zensalix.supermaxadventure.actor.GameActor;
import com.zensalix.supermaxadventure.actor.GameActorFactory;
import com.zensalix.supermaxadventure.actor.Snail;
import com.zensalix.supermaxadventure.actor.Snake;
import com.zensalix.supermaxadventure.actor.SnakeGenerator;
import com.zensalix.supermaxadventure.actor.Snowman;
import com.zensalix.supermaxadventure.behavior.BaseBody;
import com.zensalix.supermaxadventure.behavior.SkullEnemy;
import com.zensalix.supermaxadventure.behavior.SnailController;
import com.zensalix.supermaxadventure.behavior.SnakeController;
import com.zensalix.supermaxadventure.behavior.SnowmanBody;
import com.zensalix.supermaxadventure.behavior.Updatable;
import com.zensalix.supermaxadventure.controller.MapObject;
import com.zensalix.supermaxadventure.controller.MaxController;
import com.zensalix.supermaxadventure.controller.MaxController.PlayerState;
import com.zensalix.supermaxadventure.resource.LevelMapManager;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class EnemyJobTest {
    /**
     * set by each test after startLevel, which makes a new MaxController
     */
    private static MaxController c;

    /** Level 1 running, Max small, and its snail walking left towards him. */
    private static SnailController snail() {
        GameHarness.startLevel(1);
        c = MaxController.getInstance();
        for (Actor a : c.levelStage.getActors())
            if (a instanceof Snail) return ((Snail) a).getBody();
        // the first Snail on the stage is returned; this line is reached only when there is none
        throw new AssertionError("no snail in level 1");
    }

    @Test
    public void landingOnASnailStompsItAndMaxBouncesOff() {
        SnailController s = snail();
        // 1.5 units above the snail, so Max falls onto it
        c.player.setPosition(new Vector2(s.getX(), s.getY() + 1.5f));
        frames(40);
        assertEquals(BodyType.StaticBody, s.getBody().getType()); // a shell lying still
        // more than 2 units above the snail: a bounce, not a stand
        assertTrue(c.player.getY() > s.getY() + 2f); // bounced up
        assertEquals(PlayerState.SMALL, c.playerState);
        frames(80); // lands on the shell again: it is kicked away
        assertEquals(BodyType.DynamicBody, s.getBody().getType());
        // faster than 5 units a second in either direction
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
        // the touch comes at once and 0.9 s is 54 frames, inside the 100 waited
        assertEquals(PlayerState.SMALL, c.playerState);
        assertTrue(c.isBlinking()); // and the snail walks through him
        frames(60);
        c.player.setPosition(new Vector2(s.getX() - 1.5f, 2.64f)); // in its way again
        frames(60);
        // now small, a second touch kills him
        assertTrue(c.isDead());
    }

    @Test
    public void walkingIntoAStillShellKicksItWithoutHarm() {
        SnailController s = snail();
        c.player.setPosition(new Vector2(s.getX(), s.getY() + 1.5f));
        frames(40); // stomped: a shell
        // 3 units left of the shell, on the ground, then walking right into it
        c.player.setPosition(new Vector2(s.getX() - 3f, 2.64f));
        GameHarness.screen().hudStage.keyDown(Input.Keys.D); // walk right
        frames(60);
        assertFalse(c.isDead());
        assertTrue(s.getBody().getLinearVelocity().x > 5f); // kicked to the right, away from Max
    }

    @Test
    public void aSleepingSkullIsKickedAwayFromMax() {
        GameHarness.startLevel(4);
        c = MaxController.getInstance();
        SkullEnemy s = null;
        // only the first SkullEnemy in c.world.actors is kept; later ones are skipped by the null
        // check
        for (Updatable u : c.world.actors) if (u instanceof SkullEnemy && s == null) s = (SkullEnemy) u; // col 30
        c.player.setPosition(new Vector2(s.getX(), s.getY() + 1.5f));
        frames(40); // stomped: asleep
        // a sleeping skull has a kinematic body
        assertEquals(BodyType.KinematicBody, s.getBody().getType());
        c.player.setPosition(new Vector2(s.getX() - 0.4f, s.getY() + 1.5f)); // lands on its left half
        frames(75); // bounces, falls back: kicked
        assertTrue(s.getBody().getLinearVelocity().x > 5f); // to the right, away from Max
    }

    // Max bumps the brick row from below: what stands on the bumped brick is knocked off, not what stands beside it
    @Test
    public void aSnakeBesideABumpedBrickStaysOnIt() {
        GameHarness.startLevel(4);
        c = MaxController.getInstance();
        SnakeController s = null;
        // the last SnakeController in the list is the one used
        for (Updatable u : c.world.actors) if (u instanceof SnakeController) s = (SnakeController) u;
        c.player.setPosition(new Vector2(7.5f, 2.64f)); // under the item bricks at cols 6 and 7
        frames(30);
        s.getBody().setTransform(7.7f, 5.5f, 0); // on them, walking left
        frames(20);
        MovementJobTest.hold(Input.Keys.K, 10); // the head meets col 7 at x 7.5, the snake at 6.77
        frames(10);
        // still at its height on the bricks, within 0.05 of 5.49: not knocked off
        assertEquals(5.49f, s.getY(), 0.05f);
    }

    // a snowman's head is solid to another snowman: a second one, as the level loader makes it, lands on level 4's
    @Test
    public void aSnowmanStandsOnAnotherSnowmansHead() {
        GameHarness.startLevel(4);
        c = MaxController.getInstance();
        SnowmanBody low = null, up = null;
        // the last SnowmanBody in the list is the lower one
        for (Updatable u : c.world.actors) if (u instanceof SnowmanBody) low = (SnowmanBody) u;
        c.world.scrollTo(45f);
        frames(30);
        // MapObject takes pixels, 32 to a unit: a quarter unit left of the lower body's x, 4.5
        // units up (144 px), 32x64 px in size
        c.levelStage.addActor(new Snowman(new MapObject(new Vector2((low.getX() - 0.25f) * 32, 4.5f * 32), new Vector2(32, 64), "Snowman")));
        // the body the new Snowman added is the SnowmanBody that is not low
        for (Updatable u : c.world.actors) if (u instanceof SnowmanBody && u != low) up = (SnowmanBody) u;
        frames(90);
        // its y must be more than 0.5 units above the lower one's head
        assertTrue(up.getY() > low.head.getPosition().y + 0.5f);
    }

    // a snake generator with no Direction sends its snakes towards Max; one with no wait sends the first at once
    @Test
    public void snakeGeneratorWithoutDirectionSendsSnakesTowardsMax() {
        GameHarness.startLevel(7);
        frames(15);
        c = MaxController.getInstance();
        c.player.setPosition(new Vector2(15f, 2.64f));
        com.badlogic.gdx.maps.MapProperties p = new com.badlogic.gdx.maps.MapProperties();
        p.put("Type", "SnakeGenerator");
        // with min and max delta both 0 the generator does not wait before its first snake
        p.put("MinDeltaMillis", "0");
        p.put("MaxDeltaMillis", "0");
        // 160 px is 5 units, left of Max at 15; no Direction property is set
        c.levelStage.addActor(new SnakeGenerator(new MapObject(new Vector2(160, 64), new Vector2(32, 32), p))); // left of Max
        frames(10);
        Snake snake = null;
        for (Actor a : c.levelStage.getActors()) if (a instanceof Snake) snake = (Snake) a;
        float x = snake.getRect().x;
        frames(30);
        // more than 10 px in 30 frames
        assertTrue(snake.getRect().x > x + 10f); // crawling right, to Max
    }

    // a snowman is drawn and hit where its body is
    @Test
    public void snowmanIsPlacedAtItsBody() throws Exception {
        GameHarness.startLevel(4);
        c = MaxController.getInstance();
        for (Actor a : c.levelStage.getActors())
            if (a instanceof Snowman) {
                // Max is put 8 units left of the snowman (its rect x is in pixels), then 60 frames
                // run
                c.player.setPosition(new Vector2(((Snowman) a).getRect().x / 32 - 8, 3f));
                frames(60);
                Field f = Snowman.class.getDeclaredField("body");
                f.setAccessible(true);
                BaseBody b = (BaseBody) f.get(a);
                // the body's centre in units, times 32, must be the rect's centre in pixels,
                // within 0.01
                assertEquals(b.getX() * 32, ((Snowman) a).getRect().x + ((Snowman) a).getRect().width / 2, 0.01f);
                assertEquals(b.getY() * 32, ((Snowman) a).getRect().y + ((Snowman) a).getRect().height / 2, 0.01f);
            }
    }

    // a boss group cleared a second time (nothing left in it) stays empty
    @Test
    public void bossGroupClearsTwice() throws Exception {
        GameHarness.startLevel(0);
        // the map is loaded before startLevel, as in shippedLevelsBuildEveryMapActorType
        LevelMapManager.getInstance().loadMap(LevelMapManager.getWorldIndex(12), false);
        GameHarness.screen().startLevel(12);
        frames(2);
        Field f = GameActor.class.getDeclaredField("group");
        f.setAccessible(true);
        com.zensalix.supermaxadventure.actor.group.Group g = null;
        for (Actor a : MaxController.getInstance().levelStage.getActors())
            if (a instanceof CactusKing) g = (com.zensalix.supermaxadventure.actor.group.Group) f.get(a);
        g.removeAllActors();
        // the second call finds the group empty and must leave it so without failing
        g.removeAllActors();
        assertEquals(0, g.getActors().size);
    }

    /** The shipped levels, loaded as GameScreen.startLevel does, build every Type of the actor package (a class with a
     *  (MapObject) constructor) but the bases of others: as map objects or tiles, or held by what they build (a generator's). */
    @Test
    public void shippedLevelsBuildEveryMapActorType() throws Exception {
        GameHarness.startLevel(0);
        Set<Class<?>> built = new HashSet<>();
        // level 0 is already running from startLevel(0); levels 1 to 13 are loaded over it
        for (int n = 0; n <= 13; n++) {
            if (n > 0) {
                LevelMapManager.getInstance().loadMap(LevelMapManager.getWorldIndex(n), false);
                GameHarness.screen().startLevel(n);
            }
            // two frames so each level's actors are on the stage before they are collected
            frames(2);
            collect(MaxController.getInstance().levelStage.getRoot(), built);
        }
        // new File(URI) needs a file: URI, so the actor classes must lie in a directory, not a jar
        File dir = new File(GameActorFactory.class.getResource("GameActorFactory.class").toURI()).getParentFile();
        Set<Class<?>> types = new HashSet<>(), bases = new HashSet<>();
        for (String file : dir.list()) {
            if (!file.endsWith(".class") || file.contains("$")) continue; // hud/, items/ ...
            Class<?> cls = Class.forName(GameActorFactory.class.getPackage().getName() + "." + file.replace(".class", ""));
            // a type is a concrete GameActor with a public constructor taking a MapObject
            if (GameActor.class.isAssignableFrom(cls) && !Modifier.isAbstract(cls.getModifiers()) && hasMapObjectCtor(cls)) types.add(cls);
            // every class's superclass counts as a base, whether the class itself is a type or not
            bases.add(cls.getSuperclass());
        }
        // a type that another class in the package extends is not required in a level
        types.removeAll(bases);
        types.removeAll(built);
        assertTrue("not in a shipped level: " + types, types.isEmpty());
    }

    private static void collect(Object o, Set<Class<?>> built) throws IllegalAccessException {
        if (o instanceof Group) for (Actor a : ((Group) o).getChildren()) collect(a, built);
        // add is false for a class already seen, so only the first actor of each class has its
        // held actors walked; a group's children are walked first whatever the group is
        if (!(o instanceof GameActor) || !built.add(o.getClass())) return;
        // fields are read from its class up to, not including, GameActor
        for (Class<?> c = o.getClass(); c != GameActor.class; c = c.getSuperclass())
            for (Field f : c.getDeclaredFields()) // the actors it holds: a generator's, a cloud pig's worms
                if (Iterable.class.isAssignableFrom(f.getType()) && !Modifier.isStatic(f.getModifiers())) {
                    f.setAccessible(true);
                    // a null or empty field adds nothing; elements that are neither actors nor
                    // groups are ignored
                    if (f.get(o) != null) for (Object e : (Iterable<?>) f.get(o)) collect(e, built);
                }
    }

    private static boolean hasMapObjectCtor(Class<?> cls) {
        try {
            // getConstructor finds public constructors only
            cls.getConstructor(MapObject.class);
            return true;
        } catch (NoSuchMethodException e) {
            return false;
        }
    }
}
