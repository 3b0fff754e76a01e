/*
 * Dialog stage that asks the player to rate the game. Each touch is mapped into stage coordinates
 * and hit-tested. The actor named go opens the store page for the current platform, and any other
 * touch, including one on empty space, closes the dialog.
 */
package com.zensalix.supermaxadventure.dialog;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zensalix.supermaxadventure.data.NumericCheck;
import com.zensalix.supermaxadventure.data.PlatformService;
import com.zensalix.supermaxadventure.stage.DialogStage;

public class RateDialogStage extends DialogStage {
	public String appId;
	
	/**
	 * Both public constructors lead here; this one passes null to the base dialog and leaves appId
	 * unset.
	 */
	private RateDialogStage(byte b) {
		super(null);
		
		appId = null;
	}
	
	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
        Vector3 vec3 = new Vector3(x, y, 0.0f);
        // Unprojecting turns screen pixels, whose y grows downward, into the world coordinates
        // that hit expects.
        getViewport().getCamera().unproject(vec3);
        Actor actor = hit(vec3.x, vec3.y, true);
        if (actor != null) {
        	String name = actor.getName();
        	if ("go".equals(name)) {
        		if (Gdx.app.getType().equals(ApplicationType.Android)) {
        			// On Android, the store page opens through the platform service with a package
        			// name built from appId.
        			PlatformService.getInstance().openStorePage(NumericCheck.toPackageName(appId), new EmptyListener());
        		}
        		else {
        			Gdx.net.openURI("itms-apps://itunes.apple.com/app/id");
        		}
        	}
        	else {
        		back();
        	}
		}
        else {
        	back();
        }
		
		// Every touch is consumed, so nothing behind the dialog reacts to it.
		return true;
	}
	
	public RateDialogStage() {
		this((byte)0);
	}

	// StackScreen.createDialog builds dialogs through this constructor
	public RateDialogStage(Vector2 origin) {
		// The origin argument is ignored.
		this((byte)0);
	}

}
