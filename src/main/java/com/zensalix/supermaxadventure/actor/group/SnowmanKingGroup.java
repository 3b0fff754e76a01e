/*
 * Reveals the snowman king's hidden exit pipe. showHiddenPipe builds two HiddenPipe actors from
 * map properties and adds them to the stage. One is the pipe, which starts below the ground and is
 * told to move up. The other is a snowy-ground mask placed over the spot where the pipe comes up.
 */
package com.zensalix.supermaxadventure.actor.group;

import com.badlogic.gdx.maps.MapProperties;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.zensalix.supermaxadventure.actor.HiddenPipe;
import com.zensalix.supermaxadventure.controller.MapObject;

public class SnowmanKingGroup extends Group {

    /**
     * Keeps the last pipe made by showHiddenPipe; it stays null until that method is called.
     */
    private HiddenPipe entry;
    
    public SnowmanKingGroup(String groupTag, Stage stage) {
        super(groupTag, stage);
    }

    @Override
    public void act(float delta) {
        // Only defers to the parent, so the group adds no behaviour per frame.
        super.act(delta);
    }
    
    public void showHiddenPipe() {
        MapProperties pipeProps = new MapProperties();
        pipeProps.put("Type", "HiddenPipe");
        pipeProps.put("Range", "7");
        pipeProps.put("Dir", "UP");
        pipeProps.put("Speed", "2");
        pipeProps.put("Texture", "atlas:actor2.pipe");
        
        // y -128 starts the 96 by 96 pipe under the ground, and direction UP with range 7 and
        // speed 2 carries it upward.
        MapObject pipeDetails = new MapObject(new Vector2(352.0f, -128.0f), new Vector2(96.0f, 96.0f), pipeProps);
        entry = new HiddenPipe(pipeDetails);
        stage.addActor(entry);
        // Only the pipe is asked to move; the mask is left where it is placed.
        entry.requestMove();
        
        MapProperties maskProps = new MapProperties();
        maskProps.put("Type", "HiddenPipe");
        maskProps.put("Range", "7");
        maskProps.put("Dir", "UP");
        maskProps.put("Speed", "2");
        maskProps.put("Texture", "atlas:actor2.snowground_mask");
        
        // The 160 by 96 mask at x 320, y 0 is wider than the pipe at x 352, covering 32 pixels on
        // each side.
        MapObject maskDetails = new MapObject(new Vector2(320.0f, 0.0f), new Vector2(160.0f, 96.0f), maskProps);
        HiddenPipe mask = new HiddenPipe(maskDetails);
        stage.addActor(mask);
    }
}
