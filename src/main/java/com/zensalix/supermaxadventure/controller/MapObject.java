/*
 * Wraps a level object as a bounds rectangle plus an optional type, Tiled property set, texture
 * region and BrickBody owner. Each constructor fills bounds and type from a different source:
 * explicit vectors, a property set, a Tiled map object or a Tiled tile. The type is read from the
 * "Type" property whenever properties are given, and getProperty reads further string properties
 * from the same set.
 */
package com.zensalix.supermaxadventure.controller;

import com.badlogic.gdx.maps.MapProperties;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.zensalix.supermaxadventure.behavior.BrickBody;

public class MapObject {

	protected String type;
	public Rectangle bounds;
	public MapProperties properties;
	public TextureRegion region;
	public BrickBody owner;
	
	public final String getType(){
		
		return type;
	}

	/**
	 * Leaves properties null, so getProperty always returns null for objects built this way.
	 */
	public MapObject(com.badlogic.gdx.math.Vector2 position, com.badlogic.gdx.math.Vector2 size, String type) {

		bounds = new Rectangle(position.x,position.y,size.x,size.y);
		this.type = type;
	}

	public MapObject(com.badlogic.gdx.math.Vector2 position, com.badlogic.gdx.math.Vector2 size, MapProperties properties) {

		bounds = new Rectangle(position.x,position.y,size.x,size.y);
		this.properties = properties;
		type = (String) properties.get("Type");
	}
	
	public MapObject(TextureRegion region, com.badlogic.gdx.math.Vector2 position, com.badlogic.gdx.math.Vector2 size, MapProperties properties) {

		this(position,size,properties);
		this.region=region;
	}

	public MapObject(com.badlogic.gdx.maps.MapObject object) {

		MapProperties properties = object.getProperties();
		// Each of x, y, width and height must be present as a Float; a missing key throws
		// NullPointerException on unboxing and another type throws ClassCastException.
		bounds = new Rectangle(((Float)properties.get("x")).floatValue(),((Float)properties.get("y")).floatValue(),((Float)properties.get("width")).floatValue(),((Float)properties.get("height")).floatValue());
		type = (String) properties.get("Type");
		this.properties = properties;
	}

	public MapObject(com.badlogic.gdx.maps.tiled.TiledMapTile tile, Rectangle rect) {
		
		MapProperties properties = tile.getProperties();
		type = (String) properties.get("Type");
		// Keeps the caller's Rectangle itself, so later changes to rect move these bounds.
		bounds = rect;
		this.properties = properties;
		region=tile.getTextureRegion();
	}

	public final String getProperty(String name) {

		if (properties != null) {
			
			// Values must be Strings; any other stored type makes the cast throw.
			return (String) properties.get(name);
		}
		
		return null;
	}
}
