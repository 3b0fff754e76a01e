package com.zensalix.supermaxadventure.actor;

import com.zensalix.supermaxadventure.behavior.PipeSensorBody;
import com.zensalix.supermaxadventure.controller.MapObject;

public class PipeSensor extends GameActor {
	PipeSensorBody body;
	float bodyLeft, bodyRight, bodyTop, bodyBottom;
	private MapObject obj; 
	
	public PipeSensor (MapObject obj) {
		super(obj);
		this.obj = obj;
		body = WorldUtils.createPipeSensor(obj.bounds.c, obj.bounds.d, obj.bounds.e, obj.bounds.f);
		body.sensor = this;
		// screen pixels to world units
		bodyBottom = this.screenRectangle.d / 32.0f;
		bodyTop = (this.screenRectangle.d + this.screenRectangle.f) / 32.0f;
		bodyLeft = this.screenRectangle.c / 32.0f;
		bodyRight = (this.screenRectangle.c + this.screenRectangle.e) / 32.0f;
	}
	
	public String get(String prop) {
		return obj.getProperty(prop);
	}
	
	public float getBodyX() {
		return body.getX();
	}
	
	public float getBodyY() {
		return body.getY();
	}
	
	public String getDirection() {
		return (String) obj.properties.b("Dir");
	}
	
	public float getBodyTop() {
		return bodyTop;
	}
	
	public float getBodyBottom() {
		return bodyBottom;
	}
	
	public float getBodyLeft() {
		return bodyLeft;
	}
	
	public float getBodyRight() {
		return bodyRight;
	}
	
	public PipeSensorBody getBody() {
		return body;
	}
}
