/*
 * Paddle wheel whose motion comes from a PaddleBody. Each act converts the four pivot positions
 * and the hub position into screen space. It centres a 53 × 24 platform rectangle on each pivot
 * and the joint rectangle on the hub, and takes the actor rotation from the hub angle. draw
 * renders the joint rotated about its centre, then the four platforms unrotated, so they stay
 * level while the hub turns.
 */
package com.zensalix.supermaxadventure.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;
import com.zensalix.supermaxadventure.behavior.PaddleBody;
import com.zensalix.supermaxadventure.controller.MapObject;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;
import com.zensalix.supermaxadventure.resource.TexturePath;

public class Paddle extends GameActor {
	private PaddleBody body;
	private Array<Rectangle> platforms;
	private Rectangle joint;
	private float platformWidth = 53, platformHeight = 24;
	
	public Paddle (MapObject obj) {
		super(obj);
		this.body = WorldUtils.createPaddle(obj.bounds.x, obj.bounds.y, obj.bounds.width, obj.bounds.height);
		this.body.paddleActor = this;
		float jointWidth = obj.bounds.width;
		float jointHeight = obj.bounds.height;
		// Rectangles start at (-10, -10) and get real positions only on the first active act.
		this.joint = new Rectangle(-10, -10, jointWidth, jointHeight);
		
		platforms = new Array<Rectangle>();
		// The count of four must match the loops in act and draw and the pivot indices passed to
		// getPivotPosition.
		for (int i = 0; i < 4; i++) {
			platforms.add(new Rectangle(-10, -10, platformWidth, platformHeight));
		}
	}

	@Override
	public void act(float delta) {
		if (active) {
			super.act(delta);
			for (int i = 0; i< 4; i++) {
				// Subtracting half the size centres the rectangle on the pivot: 26.5 px left and
				// 12 px down for a platform.
				platforms.get(i).x = transformToScreen(body.getPivotPosition(i).x) - 0.5f * platforms.get(i).width;
				platforms.get(i).y = transformToScreen(body.getPivotPosition(i).y) - 0.5f * platforms.get(i).height;
			}
			joint.x = transformToScreen(body.hubBody.getPosition().x) - 0.5f * joint.width;
			joint.y = transformToScreen(body.hubBody.getPosition().y) - 0.5f * joint.height;			
			// radians to degrees
			this.setRotation(body.hubBody.getAngle() * MathUtils.radiansToDegrees);
		}
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (active) {
			this.setZIndex(0);
			batch.draw(NewAssetsManager.getInstance().getTextureRegion(TexturePath.paddleJoint), 
					joint.x, joint.y, 
					0.5f * joint.width, 0.5f * joint.height, 
					joint.width, joint.height, 1f, 1f, 
					getRotation());
			for (int i = 0; i < 4; i ++) {
				batch.draw(NewAssetsManager.getInstance().getTextureRegion(TexturePath.paddlePlatform),
					platforms.get(i).x, platforms.get(i).y, platforms.get(i).width, platforms.get(i).height);
			}
			super.draw(batch, parentAlpha);
		}
	}
}
