/*
 * Runs the cactus-king boss fight's group-level effects: it triggers the generators it holds and
 * builds the exit objects. shakeFloor walks the group's actors and lets skull generators and brick
 * generators produce output. generateExit makes a pipe sensor, its pipe symbol and a lift from
 * hand-filled map properties. It adds them straight to the shared stage, not to this group's actor
 * list, so removeAllActors never takes them away.
 */
package com.zensalix.supermaxadventure.actor.group;

import com.badlogic.gdx.maps.MapProperties;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;
import com.zensalix.supermaxadventure.actor.BrickGenerator;
import com.zensalix.supermaxadventure.actor.GameActor;
import com.zensalix.supermaxadventure.actor.Lift;
import com.zensalix.supermaxadventure.actor.PipeSensor;
import com.zensalix.supermaxadventure.actor.PipeSymbol;
import com.zensalix.supermaxadventure.actor.SkullGenerator;
import com.zensalix.supermaxadventure.controller.MapObject;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;
import com.zensalix.supermaxadventure.resource.TexturePath;

public class CactusKingGroup extends Group {
    public CactusKingGroup(String groupTag, Stage stage) {
        super(groupTag, stage);
    }

    /**
     * Only skull generators and brick generators react; any other member actor is passed over.
     */
    public void shakeFloor() {
        for (GameActor actor : actors) {
            if (actor instanceof SkullGenerator) {
                SkullGenerator skullGenerator = (SkullGenerator) actor;

                // A skull is made only when the generator says it can, while a brick generator is
                // asked every time.
                if (skullGenerator.canGenerateSkull()) {
                    skullGenerator.generateSkull();
                }
            } else if (actor instanceof BrickGenerator) {
                ((BrickGenerator) actor).generateBrick();
            }
        }
    }

    /**
     * Each call adds a new pipe sensor, symbol and lift, so calling it twice puts duplicates on
     * the stage.
     */
    public void generateExit() {
        MapProperties pipeProps = new MapProperties();
        pipeProps.put("Dir", "RIGHT");
        pipeProps.put("PosTag", "p1");
        pipeProps.put("To", "p1");
        pipeProps.put("Type", "PipeSensor");
        pipeProps.put("mapPath", "map/world3/level_chest.tmx");
        pipeProps.put("Guide", "True");

        // The sensor sits at x 765, y 410 and is 16 wide by 80 tall, and its properties lead to
        // the chest level of world 3.
        MapObject pipeSensorDetails = new MapObject(new Vector2(765.0f, 410.0f), new Vector2(16.0f, 80.0f), pipeProps);
        PipeSensor bossExitPipe = new PipeSensor(pipeSensorDetails);

        stage.addActor(bossExitPipe);

        Array<Object> textureRegions = new Array<>();
        textureRegions.add(NewAssetsManager.getInstance().getTextureRegion(TexturePath.pipe_symbol_right));

        // The symbol is tied to the sensor it marks, so the sensor must be built first.
        PipeSymbol pipeSymbol = new PipeSymbol(bossExitPipe);
        stage.addActor(pipeSymbol);

        MapProperties liftProps = new MapProperties();
        liftProps.put("Type", "Lift");
        liftProps.put("Range", "7");
        liftProps.put("Dir", "U_D");
        liftProps.put("Speed", "3");

        // The lift is 64 by 16 at x 576, y 480 and moves up and down with range 7 and speed 3.
        MapObject liftOpt = new MapObject(new Vector2(576.0f, 480.0f), new Vector2(64.0f, 16.0f), liftProps);
        Lift lift = new Lift(liftOpt);
        stage.addActor(lift);
    }

}
