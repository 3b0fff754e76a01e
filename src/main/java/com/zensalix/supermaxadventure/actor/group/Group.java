/*
 * Holds a tagged set of game actors that share a stage, so one boss's pieces can be handled as a
 * unit. addActor records an actor and points it back at this group, and removeAllActors takes
 * every member off the stage before emptying the list.
 */
package com.zensalix.supermaxadventure.actor.group;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;
import com.zensalix.supermaxadventure.actor.GameActor;

public class Group extends GameActor {
    protected String groupTag;
    
    protected Stage stage;
    /**
     * Only actors added through addActor appear here; actors that subclasses add straight to the
     * stage are not tracked.
     */
    protected Array<GameActor> actors;
    
    public Group(String groupTag, Stage stage) {
        this.groupTag = groupTag;
        this.stage = stage;
        
        actors = new Array<>();
    }
    
    public void addActor(GameActor actor) {
        actors.add(actor);
        // The back reference lets a member find the group it belongs to.
        actor.setGroup(this);
    }
    
    public void removeAllActors() {
        for (GameActor actor : actors) {
            // Each actor is taken off the stage first; clearing the list afterwards drops the
            // group's own references.
            actor.remove();
        }
        actors.clear();
    }
    
    public Array<GameActor> getActors() {
        // The live list is returned, so a caller's changes affect the group itself.
        return actors;
    }
    
    public String getGroupTag() {
        return groupTag;
    }
}
