/*
 * Draws a boss built as a chain of physics joints held in a CactusChain body. Each frame, act
 * converts every joint position to screen space and shifts it so the matching sprite is centred.
 * Then draw renders the body segments, an animated arm and the head, in that order. While the
 * chain is in any state other than ALERT or IDLE, those parts are tinted with a cycling gray. The
 * batch color is restored before the smoke, which plays only while the chain moves. Deactivation
 * and defeat are passed to the owning CactusKingGroup.
 */
package com.zensalix.supermaxadventure.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.zensalix.supermaxadventure.actor.group.CactusKingGroup;
import com.zensalix.supermaxadventure.behavior.CactusChain;
import com.zensalix.supermaxadventure.controller.MapObject;
import com.zensalix.supermaxadventure.controller.MaxController;
import com.zensalix.supermaxadventure.resource.AnimationPath;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;
import com.zensalix.supermaxadventure.resource.TexturePath;

import java.util.LinkedList;

public class CactusKing extends Enemy {

	// static values
	// body animation size
	private final static float bodyWidth = 53, bodyHeight = 36;
	
	// head size
	private final static float headWidth = 65, headHeight = 62, headMargin = 3;
	
	// arm size
	private final static float armWidth = 123, armHeight = 97, armMargin = 24;
	
	// smoke size
	private final static float smokeWidth = 218, smokeHeight = 77;
	
	// effect data
	private LinkedList<Color> effectColors; 
	/**
	 * effectStartMillis is the wall-clock time of the last tint swap. It starts at 0, so the first
	 * defended frame swaps at once because the elapsed time is far above the 200 ms
	 * effectDeltaMillis.
	 */
	private long effectStartMillis, effectDeltaMillis;
	/**
	 * Holds the actor's color as read in the constructor; endDefence puts the batch back to it
	 * after the tinted parts.
	 */
	private Color parentColor;

	// model value
	private CactusChain body;	
	/**
	 * Field initialisers run in order, so with 5 joints the arm index is 3, the head index is 4,
	 * and indices 0 to 2 are body segments.
	 */
	private int cactusJointNum = 5, cactusHeadIndex = cactusJointNum - 1, cactusArmIndex = cactusJointNum - 2;
	/**
	 * Holds one screen-space lower-left corner per joint, filled by act. The initial (-100, -100)
	 * keeps sprites off screen until the first act.
	 */
	private Array<Vector2> bodyPosition;	
	/**
	 * stateTime drives the arm animation at all times. smokeTime advances only while the chain
	 * moves and is rewound by generateSmoke.
	 */
	private float stateTime, smokeTime;
	private Vector2 smokePosition;	
	
	public CactusKing(MapObject m) {
		super(m);
		
		body = WorldUtils.createCactusKing(m.bounds.x, m.bounds.y, m.bounds.width,
				m.bounds.height);
		body.cactus = this;
		// The limit is derived from the level stage width, so MaxController's levelStage must
		// exist before a CactusKing is built.
		body.setLimits(MaxController.getInstance().levelStage.getWidth() / 32f - 1.2f);
		
		bodyPosition = new Array<Vector2>();
		for (int i = 0 ; i < cactusJointNum; i ++) {
			bodyPosition.add(new Vector2(-100, -100));
		}
		
		effectColors = new LinkedList<Color>();
		effectColors.add(Color.DARK_GRAY);
		effectColors.add(Color.LIGHT_GRAY);
		effectDeltaMillis = 200;
		
		parentColor = getColor();
		
		stateTime = 0;
		smokeTime = 0;
		smokePosition = new Vector2(0, 0);
	}


	@Override
	public void setMovementSpeed(Vector2 v) {

	}

	
	@Override
	public void reset() {

	}

	
	@Override
	public void act(float delta) {
		stateTime += delta;

		// A moving chain is pushed to the back of its parent's draw order (z 0); a still one is
		// brought forward (z 100).
		if (body.isMoving()) {
			smokeTime += delta;
			setZIndex(0);
		}
		else {
			setZIndex(100);
		}
		
		float screenX, screenY;

		// Each body-segment sprite is centred on its joint. Example: a joint at screen (300, 200)
		// gives a corner of (300 - 26.5, 200 - 18) = (273.5, 182).
		int numNodeBody = cactusJointNum - 2;
		for (int i = 0; i < numNodeBody; i++) {		
			screenX = transformToScreen(body.bodyPosition(i).x);
			screenY = transformToScreen(body.bodyPosition(i).y);		
			
			bodyPosition.get(i).x = screenX - bodyWidth * 0.5f;
			bodyPosition.get(i).y = screenY - bodyHeight * 0.5f;	
		}
		
		if (cactusArmIndex >= 0) {
			screenX = transformToScreen(body.bodyPosition(cactusArmIndex).x);
			// The arm is centred horizontally on its joint. The y value is lowered by 0.5 world
			// units before conversion and then by armMargin pixels after it.
			screenY = transformToScreen(body.bodyPosition(cactusArmIndex).y - 0.5f);		
			
			bodyPosition.get(cactusArmIndex).x = screenX - armWidth * 0.5f;
			bodyPosition.get(cactusArmIndex).y = screenY - armMargin;			
		}
		
		if (cactusHeadIndex >= 0) {
			screenX = transformToScreen(body.bodyPosition(cactusHeadIndex).x);
			// The head is placed the same way as the arm, but with the smaller headMargin.
			screenY = transformToScreen(body.bodyPosition(cactusHeadIndex).y  - 0.5f);	
					
			bodyPosition.get(cactusHeadIndex).x = screenX - headWidth * 0.5f;
			bodyPosition.get(cactusHeadIndex).y = screenY - headMargin;	
		}
	}


	@Override
	public void draw(Batch batch, float parentAlpha) {
		// The tint must be set before the body parts and cleared after the head, so that the smoke
		// drawn last keeps the normal color.
		if (isDefencing()) {
			startDefence(batch);
		}
		
		int numNodeBody = cactusJointNum - 2;
		
		for (int i = 0; i < numNodeBody; i ++) {		
			batch.draw(NewAssetsManager.getInstance().getTextureRegion(TexturePath.cactusKingBody), 
					bodyPosition.get(i).x, bodyPosition.get(i).y,
					bodyWidth, bodyHeight);
		}
		
		if (cactusArmIndex >= 0) {
			batch.draw(NewAssetsManager.getInstance().getAnimation(
					AnimationPath.cactusKingArm).getKeyFrame(stateTime), 
					bodyPosition.get(cactusArmIndex).x, bodyPosition.get(cactusArmIndex).y, 
					armWidth, armHeight);
		}
		
		if (cactusHeadIndex >= 0) {
			// The angry head is used only while the chain is relinking or grabbed.
			if (body.state == CactusChain.CactusState.RELINK || body.state == CactusChain.CactusState.GRABBED) {
				batch.draw(NewAssetsManager.getInstance().getTextureRegion(TexturePath.cactusKingAngryHead), 
						bodyPosition.get(cactusHeadIndex).x, bodyPosition.get(cactusHeadIndex).y,
						headWidth, headHeight);
			}
			else {
				batch.draw(NewAssetsManager.getInstance().getTextureRegion(TexturePath.cactusKingHead), 
						bodyPosition.get(cactusHeadIndex).x, bodyPosition.get(cactusHeadIndex).y,
						headWidth, headHeight);
			}
		}
		
		if (isDefencing()) {
			endDefence(batch);
		}
		
		// smokePosition is set only by generateSmoke, so smoke drawn before any call appears at
		// (0, 0).
		if (body.isMoving()) {			
			batch.draw(NewAssetsManager.getInstance().getAnimation(
					AnimationPath.cactusKingSmoke).getKeyFrame(smokeTime), 
					smokePosition.x, smokePosition.y, 
					smokeWidth , smokeHeight);
		}
	}
	
	/**
	 * Requires the actor's group to be a CactusKingGroup; the cast fails otherwise.
	 */
	public void shakeFloor() {
		((CactusKingGroup) group).shakeFloor();
	}
	
	
	@Override
	public void requestActive(boolean isActive) {
		// Only deactivation has an effect: it clears the group's actors and creates the exit. A
		// true request does nothing.
		if (!isActive) {
			group.removeAllActors();
			((CactusKingGroup) group).generateExit();
		}
	}


	public void requestDefeat() {
		((CactusKingGroup) group).generateExit();
	}


	@Override
	public boolean isDefencing() {
		
		return (body.state != CactusChain.CactusState.ALERT && 
				body.state != CactusChain.CactusState.IDLE);
	}

	@Override
	public void startDefence(Batch batch) {
		// The color at the head of the list is applied before the rotation check, so a swap shows
		// from the next frame on. Every 200 ms the front color moves to the back, which alternates
		// dark and light gray.
		batch.setColor(effectColors.get(0));
		
		long delta = System.currentTimeMillis() - effectStartMillis;
		if (delta > effectDeltaMillis) {
			Color c = effectColors.remove(0);
			effectColors.add(c);
			effectStartMillis = System.currentTimeMillis();
		}
	}


	@Override
	public void endDefence(Batch batch) {
		if (parentColor != null)
			batch.setColor(parentColor);
	}


	public void generateSmoke() {
		// Rewinds the smoke animation and centres the smoke horizontally under the head joint, at
		// a fixed world height converted to screen.
		smokeTime = 0;
		smokePosition.set(transformToScreen(body.bodyPosition(
				cactusHeadIndex).x) - smokeWidth * 0.5f,
				transformToScreen(2.9f));
	}
	
}
