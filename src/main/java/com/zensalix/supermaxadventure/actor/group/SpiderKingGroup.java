/*
 * Adds the spider king's exit once the boss stage needs it. addPipeSensor builds a pipe sensor
 * from hand-filled map properties, places it on the stage and then adds a pipe symbol tied to it.
 */
package com.zensalix.supermaxadventure.actor.group;

import com.badlogic.gdx.maps.MapProperties;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.zensalix.supermaxadventure.actor.PipeSensor;
import com.zensalix.supermaxadventure.actor.PipeSymbol;
import com.zensalix.supermaxadventure.controller.MapObject;

public class SpiderKingGroup extends Group {

    public SpiderKingGroup(String groupTag, Stage stage) {
        super(groupTag, stage);
    }
    
    /**
     * Each call adds one more sensor and symbol; none of them is tracked in the group's actor
     * list.
     */
    public void addPipeSensor() {
        MapProperties pipeProps = new MapProperties();
        pipeProps.put("Dir", "RIGHT");
        pipeProps.put("PosTag", "p1");
        pipeProps.put("To", "p1");
        pipeProps.put("Type", "PipeSensor");
        pipeProps.put("mapPath", "map/world2/level_boss_chest.tmx");
        pipeProps.put("Guide", "True");

        // The sensor sits at x 765, y 230 and is 26 wide by 80 tall, and its properties lead to
        // the world 2 boss chest level.
        MapObject pipeSensorDetails = new MapObject(new Vector2(765.0f, 230.0f), new Vector2(26.0f, 80.0f), pipeProps);
        PipeSensor bossExitPipe = new PipeSensor(pipeSensorDetails);

        stage.addActor(bossExitPipe);

        PipeSymbol pipeSymbol = new PipeSymbol(bossExitPipe);
        stage.addActor(pipeSymbol);
    }
}
