/*
 * Draws and updates a hanging boss whose position comes from a SpiderKingBehavior body. Each act
 * call re-centres the sprite on the body and stretches a thread texture from the sprite's centre
 * up to screen height 480. After requestFall, the sprite takes the body's rotation, and the thread
 * slides upward by 10 per act call instead of following the sprite. When the sprite drops below y
 * -200, it deactivates and tells its SpiderKingGroup to clear its actors and add a pipe sensor. A
 * health bar tracks body.stamina out of 12, and while the body's stun timer runs the sprite is
 * tinted with cycling greys.
 */
package com.zensalix.supermaxadventure.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.zensalix.supermaxadventure.actor.group.SpiderKingGroup;
import com.zensalix.supermaxadventure.behavior.SpiderKingBehavior;
import com.zensalix.supermaxadventure.controller.MapObject;
import com.zensalix.supermaxadventure.resource.AnimationPath;
import com.zensalix.supermaxadventure.resource.BloodBar;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;
import com.zensalix.supermaxadventure.resource.TexturePath;

import java.util.LinkedList;

public class SpiderKing extends Enemy {
	private SpiderKingBehavior body;
	private float stateTime;
	private Rectangle stringRectangle;
	/**
	 * The sprite is 212 by 146 pixels, and the 50-wide thread is centred on it, giving an x offset
	 * of (212 - 50) / 2 = 81.
	 */
	private static final float stringWidth = 50, textureHeight = 146, textureWidth = 212;
	/**
	 * Tint colours cycled by startDefence; the head of the list is the colour applied to the
	 * batch.
	 */
	private LinkedList<Color> effectColors;
	private long effectStartMillis;
	private long effectDeltaMillis;
	private Color parentColor;
	private BloodBar label;
	private boolean falling;
	
	public SpiderKing(MapObject object) {
		super(object);
		
		body = WorldUtils.createSpiderKing(object.bounds.x , object.bounds.y , 
				object.bounds.width , object.bounds.height);
		body.spiderKing = this;
		
		screenRectangle.width = textureWidth;
		screenRectangle.height = textureHeight;
		screenRectangle.x = transformToScreen(body.getX()) - screenRectangle.width * 0.5f;
		screenRectangle.y = transformToScreen(body.getY()) - screenRectangle.height * 0.5f;
		
		stringRectangle = new Rectangle();
		stringRectangle.width = stringWidth;
		// The thread runs from the sprite's centre to y 480. For example, with y 200 the centre is
		// 200 + 73 = 273 and the thread is 207 tall.
		stringRectangle.height = 480.0f - screenRectangle.y - screenRectangle.height * 0.5f;
		stringRectangle.x = screenRectangle.x + (screenRectangle.width - stringRectangle.width) * 0.5f;
		stringRectangle.y = screenRectangle.y + screenRectangle.height * 0.5f;
		
		setOrigin(screenRectangle.width * 0.5f, screenRectangle.height * 0.5f);
		
		stateTime = 0;
		falling = false;
		
		active = true;
		
		effectColors = new LinkedList<Color>();
		effectColors.add(Color.DARK_GRAY);
		effectColors.add(Color.LIGHT_GRAY);
		
		effectDeltaMillis = 200;
		
		// endDefence puts this colour back on the batch after a tinted draw.
		parentColor = getColor();
		
		label = new BloodBar();
		label.fillRatio = 1f;
		label.setScale(0.5f);
	}
	
	/**
	 * Ignores the velocity; the sprite position is taken only from body in act.
	 */
	@Override
	public void setMovementSpeed(Vector2 velocity) {
		
	}
	
	@Override
	public void act(float delta) {
		if(active){
			stateTime += delta;
			
			screenRectangle.x = transformToScreen(body.getX()) - screenRectangle.width * 0.5f;
			screenRectangle.y = transformToScreen(body.getY()) - screenRectangle.height * 0.5f;
			
			if(falling){
				// radians to degrees
				setRotation(body.getBody().getAngle() * MathUtils.radiansToDegrees);
				// While falling, the thread is no longer re-anchored to the sprite, so it climbs
				// off upward.
				stringRectangle.y += 10;
			}
			else{
				stringRectangle.y = screenRectangle.y + screenRectangle.height * 0.5f;
				stringRectangle.x = screenRectangle.x + (screenRectangle.width - stringRectangle.width) * 0.5f;
				stringRectangle.height = 480.0f - screenRectangle.y - screenRectangle.height * 0.5f;
			}
			
			// After deactivation, act and draw skip all work, so the group's cleanup runs only
			// once.
			if(screenRectangle.y < -200){
				active = false;
				((SpiderKingGroup)group).removeAllActors();
				((SpiderKingGroup)group).addPipeSensor();
			}
			
			// Stamina 12 gives a full bar, and 6 gives 0.5.
			label.fillRatio = body.stamina / 12f;
		}
	}
	
	@Override
	public void reset() {
		
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		if(active){
			
			batch.draw(NewAssetsManager.getInstance().getTextureRegion(TexturePath.spiderString), 
					stringRectangle.x, stringRectangle.y, stringRectangle.width, stringRectangle.height);
			
			// The bar is drawn only while stamina is not negative, placed 20 above the sprite and
			// shifted 56 left of its centre.
			if(body.stamina / 12f >= 0){
				label.setPosition(screenRectangle.x + screenRectangle.width * 0.5f - 56, 
						screenRectangle.y + screenRectangle.height + 20);
				label.draw(batch, parentAlpha);
			}
			
			// The tint is set only around the sprite draw, so the thread and bar drawn above keep
			// the batch's normal colour.
			if(isDefencing())
				startDefence(batch);
			
			region = NewAssetsManager.getInstance().getAnimation(AnimationPath.spiderKing).getKeyFrame(stateTime);
			
			batch.draw(region, screenRectangle.x, screenRectangle.y, 
					getOriginX(), getOriginY(), 
					screenRectangle.width, screenRectangle.height, 
					getScaleX(), getScaleY(), 
					getRotation());
			
			if(isDefencing())
				endDefence(batch);
		}
	}
	
	@Override
	public boolean isDefencing(){
		return body.stunTimer > 0;
	}
	
	@Override
	public void startDefence(Batch batch){
		batch.setColor(effectColors.get(0));
		// effectStartMillis starts at 0, so the first tinted draw rotates the list at once. After
		// that, the applied colour changes every 200 ms while the stun lasts.
		long delta = System.currentTimeMillis() - effectStartMillis;
		if(delta > effectDeltaMillis){
			Color color = effectColors.remove(0);
			effectColors.add(color);
			effectStartMillis = System.currentTimeMillis();
		}
	}
	
	@Override
	public void endDefence(Batch batch){
		if(parentColor != null )
			batch.setColor(parentColor);
	}
	
	@Override
	public void requestRemove() {
		super.requestRemove();
	}
	
	/**
	 * Only sets the flag; act then stops re-anchoring the thread and copies the body's angle.
	 */
	public void requestFall(){
		falling = true;
	}
}
