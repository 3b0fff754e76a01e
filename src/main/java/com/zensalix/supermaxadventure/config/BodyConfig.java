/*
 * Pairs a map object with an origin vector; it has no behavior.
 */
package com.zensalix.supermaxadventure.config;

import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.math.Vector2;

public final class BodyConfig {
	public Vector2 origin;
	public MapObject mapObject;
}
