/*
 * Snowman enemy made of a physics body with a separate head, drawn as two texture regions. While
 * it is intact, act copies the positions of both parts from the body into screen rectangles, and
 * screenRectangle mirrors the body part. hitByPlayer starts a vertical squash and sets leakage.
 * Once leakage is set, act stops tracking the body and only runs actions, then takes the actor off
 * the stage once the squash reaches a scale of 0.1 or less.
 */
package com.zensalix.supermaxadventure.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.zensalix.supermaxadventure.behavior.SnowmanBody;
import com.zensalix.supermaxadventure.controller.MapObject;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;
import com.zensalix.supermaxadventure.resource.TexturePath;

public class Snowman extends Enemy {
	private boolean leakage;
	private static final float minSize = 0.05f;
	
	private SnowmanBody body;
	private static final float bodyWidth = 57.6f;
	private static final float bodyHeight = 36.8f;
	
	private Rectangle headRectangle;
	private static final float headWidth = 29.6f;
	private static final float headHeight = 30.4f;
	
	private Rectangle bodyRectangle;
	
	public Snowman(MapObject object) {
		super(object);
		// The body is built from half of the map bounds in each dimension.
		body = WorldUtils.createSnowman(object.bounds.x, object.bounds.y, object.bounds.width * 0.5f, object.bounds.height * 0.5f);
		body.snowman = this;
		bodyRectangle = new Rectangle(body.getX(), body.getY(), bodyWidth, bodyHeight);
		
		headRectangle = new Rectangle(body.head.getPosition().y, body.head.getPosition().y, headWidth, headHeight);
		
		faceToLeft = false;
		active = true;
		leakage = false;
	}
	
	@Override
  public void draw(Batch batch, float parentAlpha) {
	  if (active) {
  		batch.draw(NewAssetsManager.getInstance().getTextureRegion(TexturePath.snowmanHead), headRectangle.x,
            headRectangle.y, getOriginX(), getOriginY(), headRectangle.width, headRectangle.height, getScaleX(), getScaleY(), getRotation());
  		region = NewAssetsManager.getInstance().getTextureRegion(TexturePath.snowmanBody);
  		super.draw(batch, parentAlpha);
	  }
  }
	
	@Override
	public void reset() {

	}

	@Override
	public void setMovementSpeed(Vector2 speed) {

	}

	@Override
	public void act(float delta) {
	  if (active) {
  		if (!leakage) {
  			// The rectangles are centred on the physics positions; for example, the head's x is
  			// its screen x minus 14.8.
  			headRectangle.x = transformToScreen(body.head.getPosition().x) - headWidth * 0.5f;
  			headRectangle.y = transformToScreen(body.head.getPosition().y) - headHeight * 0.5f;
  			bodyRectangle.x = transformToScreen(body.getX()) - bodyWidth * 0.5f;
  			bodyRectangle.y = transformToScreen(body.getY()) - bodyHeight * 0.5f;
  			screenRectangle.x = bodyRectangle.x;
  			screenRectangle.y = bodyRectangle.y;
  			screenRectangle.width = bodyRectangle.width;
  			screenRectangle.height = bodyRectangle.height;
  		} else {
  			// Actions only run in this branch, so the ScaleToAction added by hitByPlayer only
  			// takes effect once leakage is set.
  			super.act(delta);
  			if (getScaleY() <= 0.1f) {
  				remove();
  				// Clearing leakage after removal means that if the snowman is added to a stage
  				// again, it goes back to following its body.
  				leakage = false;
  			}
  		}
	  }
	}
	
	public void hitByPlayer() {
		System.out.println("Snowman smash");
		ScaleToAction scaleTo = new ScaleToAction();
		scaleTo.setScale(1f, minSize);
		scaleTo.setDuration(0.2f);
		addAction(scaleTo);
		leakage = true;
	}
}
