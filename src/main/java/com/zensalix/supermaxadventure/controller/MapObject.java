package com.zensalix.supermaxadventure.controller;

import com.badlogic.gdx.maps.MapProperties;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.zensalix.supermaxadventure.behavior.BrickBody;

public class MapObject {

	protected String type;
	public Rectangle bounds;
	public MapProperties properties;
	public TextureRegion origin;
	public BrickBody owner;
	
	public final String getType(){
		
		return type;
	}

	public MapObject(com.badlogic.gdx.math.Vector2 dimen1, com.badlogic.gdx.math.Vector2 dimen2, String type) {

		bounds = new Rectangle(dimen1.x,dimen1.y,dimen2.x,dimen2.y);
		this.type = type;
	}

	public MapObject(com.badlogic.gdx.math.Vector2 dimen1, com.badlogic.gdx.math.Vector2 dimen2, MapProperties properties) {

		bounds = new Rectangle(dimen1.x,dimen1.y,dimen2.x,dimen2.y);
		this.properties = properties;
		type = (String) properties.get("Type");
	}
	
	public MapObject(TextureRegion position, com.badlogic.gdx.math.Vector2 dimen1, com.badlogic.gdx.math.Vector2 dimen2, MapProperties properties) {

		this(dimen1,dimen2,properties);
		origin=position;
	}

	public MapObject(com.badlogic.gdx.maps.MapObject object) {

		MapProperties properties = object.getProperties();
		bounds = new Rectangle(((Float)properties.get("x")).floatValue(),((Float)properties.get("y")).floatValue(),((Float)properties.get("width")).floatValue(),((Float)properties.get("height")).floatValue());
		type = (String) properties.get("Type");
		this.properties = properties;
	}

	public MapObject(com.badlogic.gdx.maps.tiled.TiledMapTile mapObject, Rectangle squad) {
		
		MapProperties properties = mapObject.getProperties();
		type = (String) properties.get("Type");
		bounds = squad;
		this.properties = properties;
		origin=mapObject.getTextureRegion();
	}

	public final String getProperty(String name) {

		if (properties != null) {
			
			return (String) properties.get(name);
		}
		
		return null;
	}
}
