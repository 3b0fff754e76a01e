/*
 * Builds a level group by reflection from its tag. It loads the class named by the tag plus
 * "Group" in this package, then calls its public constructor with the tag and the stage.
 */
package com.zensalix.supermaxadventure.actor.group;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.zensalix.supermaxadventure.stage.NewLevelStage;

public class GroupFactory {

    // the tag names the group class: "CactusKing" -> CactusKingGroup
    public static Group build(String tag, NewLevelStage stage) {
        try {
            String className = GroupFactory.class.getPackage().getName()
                    + "." + tag + "Group";
            Class<Group> groupClass = (Class<Group>) Class.forName(className);
            // The parameter types must match exactly, so a constructor that is declared with
            // NewLevelStage instead of Stage is not found.
            java.lang.reflect.Constructor<Group> groupConstructor = groupClass
                    .getConstructor(String.class, Stage.class);
            return groupConstructor.newInstance(tag, stage);
        } catch (Exception e) {
            // Any failure ends here, such as a missing class or constructor, or a throwing
            // constructor. The original exception is not kept.
            throw new RuntimeException("can not create Group for " + tag);
        }
    }
}
