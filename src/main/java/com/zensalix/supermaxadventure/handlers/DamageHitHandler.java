/*
 * Marks the player as dying on any damage unless Max is already dead, ignoring blinking and
 * invincibility. The argument must be a Player, and the result is always false.
 */
package com.zensalix.supermaxadventure.handlers;

import com.zensalix.supermaxadventure.behavior.Player;
import com.zensalix.supermaxadventure.controller.MaxController;
import com.zensalix.supermaxadventure.controller.ObjectFilter;

public final class DamageHitHandler implements ObjectFilter {

	@Override
	public final boolean test(Object object) {
		Player player = (Player)object;
		
		MaxController maxController = MaxController.getInstance();
		if (!maxController.isDead())
			player.dying = true;
		
		return false;
	}

}
