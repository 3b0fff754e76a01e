package com.zensalix.supermaxadventure.behavior;

/**
 * Lifecycle callbacks for objects that are updated with the game world.
 *
 */
@SuppressWarnings("unused")
public interface Updatable {
	
	/**
	 * The stun timer in SpiderKingBehavior assumes 60 update calls per second.
	 */
	void update();

    void onDispose();

    void onActivate();
	
	void reset();
}
