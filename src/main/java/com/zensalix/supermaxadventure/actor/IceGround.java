package com.zensalix.supermaxadventure.actor;

import com.zensalix.supermaxadventure.controller.MapObject;

/**
 * have all attributes of StaticBrick.
 */
public class IceGround extends StaticBrick{
	
	/**
	 * Built exactly like StaticBrick. It adds no fields or overrides.
	 */
	public IceGround(MapObject object) {
		super(object);
	}
}
