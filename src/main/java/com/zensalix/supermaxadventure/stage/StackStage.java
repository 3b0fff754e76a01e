/*
 * A Stage with bit-flag attributes and a reference back to a StackScreen, so the screen can stack
 * it, query its flags and pop it. install pushes the stage and back asks the screen to pop; both
 * do nothing until setScreen has been called.
 */
package com.zensalix.supermaxadventure.stage;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.zensalix.supermaxadventure.ads.GameEvent;
import com.zensalix.supermaxadventure.data.PlatformService;
import com.zensalix.supermaxadventure.game.StackScreen;

import java.util.HashMap;

/**
 * StackStage can be managed by StackScreen
 *
 */
public class StackStage extends Stage {
	
	public static final int SS_TRANSPARENT = 0x01;
	public static final int SS_HANDLE_INPUT = 0x02;
	public static final int SS_DISPOSE_BYSELF = 0x04;
	
	/**
	 * A bitwise OR of the SS_ flags; for example, SS_HANDLE_INPUT and then SS_TRANSPARENT gives
	 * 0x03.
	 */
	private int attrs;
	
	protected StackScreen screen;
	
	public StackStage() {
		super();
		attrs = 0;
	}

	public StackStage(Viewport viewport, com.badlogic.gdx.graphics.g2d.Batch batch) {
		super(viewport, batch);
		attrs = 0;
	}

	public StackStage(Viewport viewport) {
		super(viewport);
		attrs = 0;
	}
	
	/**
	 * Flags are only ever added, never cleared, and returning this lets calls be chained.
	 */
	public StackStage setAttribute(int attr) {
		attrs = (attr | attrs);
		return this;
	}
	
	public boolean isTransparent() {
		return (attrs & SS_TRANSPARENT) != 0;
	}
	
	public boolean hasInputHandler() {
		return (attrs & SS_HANDLE_INPUT) != 0;
	}
	
	public boolean isManaged(){
		// A stage counts as managed unless SS_DISPOSE_BYSELF is set.
		return (attrs & SS_DISPOSE_BYSELF) == 0;
	}

	public void setScreen(StackScreen screen) {
		this.screen = screen;
	}
	
	public void beHidden() {};
	
	public void restore() {};

	public StackScreen getScreen() {
		return screen;
	}
	
	public void install() {
		if (screen != null) {
			screen.pushStage(this);
		}
	}
	
	public void back() {
		if (screen != null) {
			screen.popStage();
		}
	}
	
	public void showMe(){
		//log analytics for stage
		String stageName = this.getClass().getName();
		// The Page value is the fully qualified class name, for example
		// com.zensalix.supermaxadventure.stage.ShopStage.
		HashMap<String,String> map = new HashMap<String,String>();
		map.put("Page", stageName);
		PlatformService.getInstance().logEvent(GameEvent.Page_Show.name(), map);
	}

}
