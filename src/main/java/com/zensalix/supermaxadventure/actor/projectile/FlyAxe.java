/*
 * Thrown axe that creates an 18-pixel physics body, adds itself to the level stage in the
 * constructor, and starts in the FLYING state. Each act call copies the body's position and
 * rotation into the rectangle and drops the actor once the body falls below y = -5. It also
 * advances the hit animation clock while the state is HIT. draw renders the axe and, in the HIT
 * state, plays the axeHit animation at hitRect until it finishes, then removes the actor.
 */
package com.zensalix.supermaxadventure.actor.projectile;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.zensalix.supermaxadventure.actor.WorldUtils;
import com.zensalix.supermaxadventure.behavior.WeaponBody;
import com.zensalix.supermaxadventure.controller.MaxController;
import com.zensalix.supermaxadventure.resource.AnimationPath;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;
import com.zensalix.supermaxadventure.resource.TexturePath;

public final class FlyAxe extends AbstractProjectileActor {
	private TextureRegion textureRegion;

	public WeaponBody body;

	/**
	 * The state values are int constants kept in a holder class. state holds one of them.
	 */
	public static final class FlyAxeState {

		public static final int FLYING = 1;
		public static final int HIT = 2;

		protected FlyAxeState() {

		}
	}

	public int state;
	public Rectangle hitRect;
	public boolean flipX;

	float elapsed;
	public float animationTime;

	public FlyAxe(float x, float y) {
		type = "FlyAxe";

		screenRectangle = new Rectangle();
		screenRectangle.width = 18;
		screenRectangle.height = 18;

		// Converts the pixel size to world units: 18 / 32 = 0.5625.
		body = WorldUtils.createFlyAxe(x, y, screenRectangle.width / 32,
				screenRectangle.height / 32);
		body.owner = this;

		flipX = false;

		// Offsets by half of the body's half extents before converting to screen pixels.
		screenRectangle.x = transformToScreen(body.getX()
				- body.getHalfWidth() * 0.5f);
		screenRectangle.y = transformToScreen(body.getY()
				- body.getHalfHeight() * 0.5f);

		setOrigin(screenRectangle.width * 0.5f, screenRectangle.height * 0.5f);

		state = FlyAxeState.FLYING;
		elapsed = 0;

		MaxController.getInstance().levelStage.addActor(this);
	}

	@Override
	public void act(float delta) {
		elapsed += delta;

		screenRectangle.x = transformToScreen(body.getX()- body.getHalfWidth() * 0.5f);
		screenRectangle.y = transformToScreen(body.getY()- body.getHalfHeight() * 0.5f);

		// The body's angle is in radians, and actor rotation is in degrees.
		setRotation(body.getBody().getAngle() * MathUtils.radiansToDegrees);

		// remove from stage
		if (body.getY() < -5) {
			
				// y = -5 world units is 160 pixels below the origin. The body is marked for
				// removal and the actor leaves the stage.
				body.markForRemoval();
				remove();
			
		}

		// The clock only runs in the HIT state. Whatever sets HIT must also fill hitRect, because
		// draw reads it there.
		if (state == FlyAxeState.HIT) {
			animationTime += delta;
		}
		super.act(delta);
	}

	Color color;

	@Override
	public void draw(Batch batch, float parentAlpha) {

		// tint with the actor color and the parent alpha
		color = getColor();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);

		textureRegion = NewAssetsManager.getInstance().getTextureRegion(TexturePath.weaponBaseball);
		// The region's flip is stored on the region itself, so it is toggled only when it
		// disagrees with flipX.
		if (flipX && !textureRegion.isFlipX()) {
			textureRegion.flip(true, false);
		} else if (!flipX && textureRegion.isFlipX()) {
			textureRegion.flip(true, false);
		}

		batch.draw(textureRegion, screenRectangle.x, screenRectangle.y,
				getOriginX(), getOriginY(), screenRectangle.width,
				screenRectangle.height, getScaleX(), getScaleY(), getRotation());

		if (state == FlyAxeState.HIT) {

			// Once the animation has finished, the state goes back to FLYING and the actor leaves
			// the stage. Until then, the current frame is drawn over hitRect.
			if (NewAssetsManager.getInstance()
					.getAnimation(AnimationPath.axeHit).isAnimationFinished(animationTime)) {
				state = FlyAxeState.FLYING;
				remove();
			} else {
				batch.draw(NewAssetsManager.getInstance()
						.getAnimation(AnimationPath.axeHit)
						.getKeyFrame(animationTime), hitRect.x, hitRect.y, hitRect.width, hitRect.height);
			}
		}

		// restore full alpha
		batch.setColor(color.r, color.g, color.b, 1);
	}
}
