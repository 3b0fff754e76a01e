package com.zensalix.supermaxadventure.dialog;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zensalix.supermaxadventure.data.NumericCheck;
import com.zensalix.supermaxadventure.data.PlatformService;
import com.zensalix.supermaxadventure.stage.DialogStage;

public class RateDialogStage extends DialogStage {
	public String appId;
	
	private RateDialogStage(byte b) {
		super(null);
		
		appId = null;
	}
	
	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
        Vector3 vec3 = new Vector3(x, y, 0.0f);
        getViewport().a.a(vec3);
        Actor actor = hit(vec3.a, vec3.b, true);
        if (actor != null) {
        	String name = actor.getName();
        	if ("go".equals(name)) {
        		if (Gdx.a.c().equals(ApplicationType.Android)) {
        			String package_ = NumericCheck.toPackageName(appId);
        			PlatformService.getInstance().trackEvent(package_, new EmptyListener());
        		}
        		else {
        			Gdx.f.a("itms-apps://itunes.apple.com/app/id");
        		}
        	}
        	else {
        		back();
        	}
		}
        else {
        	back();
        }
		
		return true;
	}
	
	public RateDialogStage() {
		this((byte)0);
	}

}
