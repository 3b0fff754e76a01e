/*
 * Actor wrapping a PipeSensorBody that records its edges in world units, dividing the screen
 * coordinates by 32 once in the constructor. It also exposes the map object's properties,
 * including the Dir value, to whoever uses the sensor.
 */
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
		body = WorldUtils.createPipeSensor(obj.bounds.x, obj.bounds.y, obj.bounds.width, obj.bounds.height);
		body.sensor = this;
		// screen pixels to world units
		bodyBottom = this.screenRectangle.y / 32.0f;
		// Example: a y of 64 and a height of 96 give a bottom of 2 and a top of 5; these edges are
		// never updated later.
		bodyTop = (this.screenRectangle.y + this.screenRectangle.height) / 32.0f;
		bodyLeft = this.screenRectangle.x / 32.0f;
		bodyRight = (this.screenRectangle.x + this.screenRectangle.width) / 32.0f;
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
		// The Dir value is cast to String, so a property that is not a string throws
		// ClassCastException.
		return (String) obj.properties.get("Dir");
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
