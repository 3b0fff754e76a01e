package com.zensalix.supermaxadventure.controller;

import com.badlogic.gdx.d.e;
import com.badlogic.gdx.d.g;
import com.badlogic.gdx.graphics.g2d.n;
import com.badlogic.gdx.math.m;
import com.zensalix.supermaxadventure.behavior.BrickBody;

public class MapObject {

	protected String type;
	public m bounds;
	public g properties;
	public n origin;
	public BrickBody owner;
	
	public final String getType(){
		
		return type;
	}

	public MapObject(com.badlogic.gdx.math.n dimen1, com.badlogic.gdx.math.n dimen2, String type) {

		bounds = new m(dimen1.d,dimen1.e,dimen2.d,dimen2.e);
		this.type = type;
	}

	public MapObject(com.badlogic.gdx.math.n dimen1, com.badlogic.gdx.math.n dimen2, g properties) {

		bounds = new m(dimen1.d,dimen1.e,dimen2.d,dimen2.e);
		this.properties = properties;
		type = (String) properties.b("Type");
	}
	
	public MapObject(n position, com.badlogic.gdx.math.n dimen1, com.badlogic.gdx.math.n dimen2, g properties) {

		this(dimen1,dimen2,properties);
		origin=position;
	}

	public MapObject(e object) {

		g properties = object.c;
		bounds = new m(((Float)properties.b("x")).floatValue(),((Float)properties.b("y")).floatValue(),((Float)properties.b("width")).floatValue(),((Float)properties.b("height")).floatValue());
		type = (String) properties.b("Type");
		this.properties = properties;
	}

	public MapObject(com.badlogic.gdx.d.b.e mapObject, m squad) {
		
		g properties = mapObject.e();
		type = (String) properties.b("Type");
		bounds = squad;
		this.properties = properties;
		origin=mapObject.b();
	}

	public final String getProperty(String name) {

		if (properties != null) {
			
			return (String) properties.b(name);
		}
		
		return null;
	}
}
