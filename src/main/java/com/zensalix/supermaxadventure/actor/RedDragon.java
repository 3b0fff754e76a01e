/*
 * Runs a boss that bobs up and down, cycles three textures and breathes a fireball once per cycle.
 * A health bar above it shows hitsLeft over maxHits. effect adds half a second of gray blinking.
 * Once the controller reports defeat, draw shows a darkened still frame at the body position.
 * During PLAYING, act also stops the music and plays the win sound a single time, guarded by
 * isOver.
 */
package com.zensalix.supermaxadventure.actor;

import com.badlogic.gdx.scenes.scene2d.actions.RemoveActorAction;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.zensalix.supermaxadventure.actor.projectile.DragonFire;
import com.zensalix.supermaxadventure.behavior.DragonController;
import com.zensalix.supermaxadventure.controller.MapObject;
import com.zensalix.supermaxadventure.controller.MaxController;
import com.zensalix.supermaxadventure.data.SoundManager;
import com.zensalix.supermaxadventure.resource.BloodBar;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;
import com.zensalix.supermaxadventure.resource.TexturePath;

public class RedDragon extends GameActor {
	
	/**
	 * Lower and upper screen y limits of the bob; velocity_y flips when a step crosses either one.
	 */
	private static final float top_bound = -30;
	private static final float bottom_bound = 120;

	private float elapsed = 0.0f;
	private float lastFrameTime = 0.0f;
	private float lastBlinkTime = 0.0f;
	/**
	 * Attacking steps the frame down every 0.5 s, otherwise up every 0.3 s; starting at frame 2,
	 * each full cycle hits frame 0 once while attacking.
	 */
	private boolean attacking = true;
	private int frame = 2;
	
	private TextureRegion[] alltex = new TextureRegion[3];
	
	private float velocity_y;
	
	private DragonController body;
	
	private BloodBar label;
	
	/**
	 * Seconds of blink time left; each effect call adds 0.5 and act subtracts delta.
	 */
	private float flashing;
	private int seq;
	
	private boolean isOver;

	public RedDragon(MapObject object) {
		super(object);
		
		alltex[0] = NewAssetsManager.getInstance().getTextureRegion(TexturePath.dragon_down);
		alltex[1] = NewAssetsManager.getInstance().getTextureRegion(TexturePath.dragon_middle);
		alltex[2] = NewAssetsManager.getInstance().getTextureRegion(TexturePath.dragon_up);

		// The height is set before the width because the scale uses the map object's
		// width-to-height ratio, which the next line overwrites.
		screenRectangle.height = alltex[0].getRegionHeight() * ( screenRectangle.width / screenRectangle.height );
		screenRectangle.width = alltex[0].getRegionWidth();
		velocity_y = 50.0f;

		float width = screenRectangle.width / 32 ;
		float height = screenRectangle.height / 32 ;
		// Dividing by 32 turns pixels into body units, and half the size is added so the body is
		// centered on the rectangle.
		body = WorldUtils.createDragon(screenRectangle.x / 32 + width / 2, screenRectangle.y / 32 + height / 2, width, height);
		body.dragon = this;
		
		label = new BloodBar();
		label.fillRatio = 1.0f;
		
		flashing = 0.0f;
		seq = 0;
		isOver = false;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if(body.isDefeated()) {
			com.badlogic.gdx.graphics.Color oldColor = batch.getColor();
			batch.setColor(com.badlogic.gdx.graphics.Color.DARK_GRAY);
			// The defeated frame is placed from the body position scaled by 32, not from
			// screenRectangle, which stops being updated after defeat.
			batch.draw(alltex[0], (body.getX()-body.getHalfWidth()/2)*32, (body.getY()-body.getHalfHeight()/2)*32, screenRectangle.width, screenRectangle.height);
			batch.setColor(oldColor);
			return;
		}
		com.badlogic.gdx.graphics.Color oldColor = null;
		if(flashing > 0.0f) {
			oldColor = batch.getColor();
			// seq advances every 0.1 s, so the tint switches between dark gray and gray ten times
			// a second while flashing is positive.
			switch(seq % 2) {
			case 0:
				batch.setColor(com.badlogic.gdx.graphics.Color.DARK_GRAY);
				break;
			case 1:
				batch.setColor(com.badlogic.gdx.graphics.Color.GRAY);
				break;
			}
		}
		batch.draw(alltex[frame], screenRectangle.x, screenRectangle.y, screenRectangle.width, screenRectangle.height);
		if(oldColor != null) {
			batch.setColor(oldColor);
		}
		label.setPosition(screenRectangle.x, screenRectangle.y+screenRectangle.height - 20);
		label.draw(batch, parentAlpha);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		float speed = delta;
		elapsed += delta;
		// Defeat stops all updates only while the game status is PLAYING; in any other status the
		// animation and movement carry on.
		if(body.isDefeated() && MaxController.getInstance().gameState == MaxController.GameStatus.PLAYING) {
			if(!isOver) {
				SoundManager.getInstance().stopMusic();
				SoundManager.getInstance().playSound("audio/win2.wav", 1.0f);
				isOver = true;
			}
			return;
		}
		if(elapsed - lastBlinkTime > 0.1f) {
			lastBlinkTime = elapsed;
			seq ++;
		}
		if(flashing > 0) {
			flashing -= speed;
		}
		float frameInterval = attacking ? 0.5f : 0.3f;
		if(elapsed - lastFrameTime > frameInterval) {
			lastFrameTime = elapsed;
			if(!attacking) {
				frame ++;
				if(frame > 2) {
					frame = 2;
					attacking = true;
				}
			} else {
				frame --;
				if(frame < 0){
					frame = 0;
					attacking = false;
				}
			}
			
			// Fires on the tick where the frame drops from 1 to 0 and attacking is still true. The
			// next tick clamps the frame back to 0 and starts the upward phase, so one fireball is
			// fired per cycle.
			if(attacking && frame == 0 ) { 
				DragonFire fire = new DragonFire(screenRectangle.x - 80, screenRectangle.y + 200);
				float speedx = -2.5f;
				fire.body.getVelocity().set(speedx, 0);
				float y = fire.getY();
				MoveToAction moveAction = Actions.action(MoveToAction.class);
				moveAction.setPosition(-50.0f, y);
				moveAction.setDuration(0);
				moveAction.setInterpolation(null);
				// The duration is the distance to x = -50 divided by the speed in pixels (2.5 * 32
				// = 80 per second). A fireball spawned at x = 500 takes 550 / 80 = 6.875 s and is
				// then removed.
				moveAction.setDuration((50.0f + fire.getX()) / (-speedx * 32));
				fire.addAction(Actions.sequence(moveAction, new RemoveActorAction()));
				getParent().addActor(fire);
			}
		}
		
		float speedy = velocity_y * speed;
		float y = screenRectangle.y;
		// Flips only when this step goes from inside a limit to beyond it. The step is still
		// applied, and the reversed velocity brings the dragon back on the next frame.
		if( y >= top_bound && y + speedy <= top_bound
			|| y <= bottom_bound && y + speedy >= bottom_bound) {
			velocity_y = velocity_y * -1.0f;
		}
		
		screenRectangle.y = y + speedy;
		
		// Float division keeps the ratio fractional; for example 3 of 5 hits left gives 0.6.
		label.fillRatio = (float)body.hitsLeft / body.maxHits;
	}
	
	public void effect() {
		System.out.print("Effect\n");
		flashing += 0.5f;
	}
}
