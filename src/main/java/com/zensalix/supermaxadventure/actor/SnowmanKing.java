/*
 * Runs a boss enemy that keeps pools of projectiles, throws them after standing still for a while,
 * and fades out and back in to switch between the states of its physics body. Each frame, act
 * centres the sprite on the body, updates the health bar, and then advances one of two timers: the
 * defence flash started by requestDefence or requestDefeat, or the stand timer that triggers
 * throwWeapon. Thrown snowflakes and icecones come back through recycleObject, and a full pool
 * calls prepareNextAttack. That fades the king out, and the fadeOutAction and fadeInAction pair
 * picks a different random state before showing him again. Defeat ends with a longer fade, then
 * the body moves away and the group shows a hidden pipe.
 */
package com.zensalix.supermaxadventure.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.zensalix.supermaxadventure.actor.group.SnowmanKingGroup;
import com.zensalix.supermaxadventure.actor.projectile.Icecone;
import com.zensalix.supermaxadventure.actor.projectile.ProjectileActor;
import com.zensalix.supermaxadventure.actor.projectile.SnowballActor;
import com.zensalix.supermaxadventure.actor.projectile.SnowflakeActor;
import com.zensalix.supermaxadventure.behavior.SnowmanKingBody;
import com.zensalix.supermaxadventure.behavior.SnowmanKingBody.KingPhase;
import com.zensalix.supermaxadventure.controller.MapObject;
import com.zensalix.supermaxadventure.resource.AnimationPath;
import com.zensalix.supermaxadventure.resource.BloodBar;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;

import java.util.LinkedList;

public class SnowmanKing extends Enemy {

	/**
	 * Sprite size in screen units; screenRectangle is kept centred on the body position using
	 * these.
	 */
	private static final float textureWidth = 190;
	private static final float textureHeight = 144;
	private SnowmanKingBody body;
	private float stateTime;
	private float standSeconds;
	private float maxStandSeconds;
	private float defenceSeconds;
	private float maxDefenceSeconds;
	/**
	 * Pool capacities read from map properties; they stay 0 when a property is absent, so an empty
	 * pool then counts as full.
	 */
	private int maxSnowflakeNum = 0;
	private int maxSnowballNum = 0;
	private int maxIceconeNum = 0;
	/**
	 * Period in ms between colour switches of the defence flash, which cycles through
	 * effectColors.
	 */
	private long effectDeltaMillis;
	private long effectStartMillis;
	private LinkedList<Color> effectColors;
	private Color parentColor;
	private boolean isHidden;
	private boolean isDefence;
	private boolean isDefeated;
	private BloodBar label;
	/**
	 * Pools of idle projectiles: throwing pops them onto the stage and recycleObject pushes them
	 * back.
	 */
	private Array<SnowflakeActor> snowflakeOnScreen;
	private Array<Icecone> iceconeOnScreen;
	private Array<SnowballActor> snowballOnScreen;

	public SnowmanKing(MapObject obj) {
		super(obj);
		body = WorldUtils.createSnowmanKing(obj.bounds.x, obj.bounds.y,
				obj.bounds.width, obj.bounds.height);
		body.boss = this;
		screenRectangle.width = textureWidth;
		screenRectangle.height = textureHeight;
		// Centre the sprite on the body, e.g. body at screen (400, 300) gives x = 400 - 95 = 305
		// and y = 300 - 72 = 228.
		screenRectangle.x = transformToScreen(body.getX())
				- screenRectangle.width * 0.5f;
		screenRectangle.y = transformToScreen(body.getY())
				- screenRectangle.height * 0.5f;

		effectColors = new LinkedList<Color>();
		effectColors.add(Color.LIGHT_GRAY);
		effectColors.add(Color.RED);

		effectDeltaMillis = 100;

		parentColor = getColor();

		label = new BloodBar();
		label.setScale(0.5f);
		// "Blood" must be present and numeric, or parseFloat throws; it sets both current and
		// maximum stamina.
		String blood = (String) obj.properties.get("Blood");
		label.fillRatio = 1;
		body.stamina = body.maxStamina = Float.parseFloat(blood);

		snowflakeOnScreen = new Array<SnowflakeActor>();
		if (obj.properties.containsKey("Snowflake")) {
			maxSnowflakeNum = Integer.parseInt((String) obj.properties
					.get("Snowflake"));
			// Snowflakes fan evenly over 120 degrees from 30, e.g. 5 flakes give interval 30 and
			// angles 30, 60, 90, 120, 150, each with speed 12.
			float interval = 120f / (maxSnowflakeNum - 1);
			float angle = 30f;
			for (int i = 0; i < maxSnowflakeNum; i++) {
				SnowflakeActor actor = new SnowflakeActor();
				float x = MathUtils.cosDeg(angle) * 12;
				float y = MathUtils.sinDeg(angle) * 12;
				actor.velocity.set(x, y);
				actor.king = this;
				snowflakeOnScreen.add(actor);
				angle += interval;
			}
		}

		iceconeOnScreen = new Array<Icecone>();
		if (obj.properties.containsKey("Icecone")) {
			maxIceconeNum = Integer.parseInt((String) obj.properties
					.get("Icecone"));
			// Icecones fan over 240 degrees from -30, e.g. 5 give interval 60 and angles -30, 30,
			// 90, 150, 210, each with speed 6.
			float interval = 240f / (maxIceconeNum - 1);
			float angle = -30f;
			for (int i = 0; i < maxIceconeNum; i++) {
				Icecone actor = new Icecone();
				float x = MathUtils.cosDeg(angle) * 6;
				float y = MathUtils.sinDeg(angle) * 6;
				actor.velocity.set(x, y);
				actor.owner = this;
				iceconeOnScreen.add(actor);
				angle += interval;
			}
		}

		snowballOnScreen = new Array<SnowballActor>();
		if (obj.properties.containsKey("Snowball")) {
			maxSnowballNum = Integer.parseInt((String) obj.properties
					.get("Snowball"));
			for (int i = 0; i < maxSnowballNum; i++) {
				SnowballActor actor = new SnowballActor();
				actor.king = this;
				snowballOnScreen.add(actor);
			}
		}

		// each phase constant minus one is the index of its state
		String leftRect = (String) obj.properties.get("LeftTile");
		// Each tile property is an "x,y" string, and its first two fields are parsed as the
		// position of one state.
		String[] leftRects = leftRect.split(",", -1);
		Vector2 leftPoint = new Vector2(Float.parseFloat(leftRects[0]),
				Float.parseFloat(leftRects[1]));
		body.states.get(KingPhase.ROAR - 1).position.set(leftPoint);

		String rightRect = (String) obj.properties.get("RightTile");
		String[] rightRects = rightRect.split(",", -1);
		Vector2 rightPoint = new Vector2(Float.parseFloat(rightRects[0]),
				Float.parseFloat(rightRects[1]));
		body.states.get(KingPhase.JUMP - 1).position.set(rightPoint);

		String bottomRect = (String) obj.properties.get("BottomTile");
		String[] bottomRects = bottomRect.split(",", -1);
		Vector2 bottomPoint = new Vector2(Float.parseFloat(bottomRects[0]),
				Float.parseFloat(bottomRects[1]));
		body.states.get(KingPhase.SLAM - 1).position.set(bottomPoint);

		String topRect = (String) obj.properties.get("TopTile");
		String[] topRects = topRect.split(",", -1);
		Vector2 topPoint = new Vector2(Float.parseFloat(topRects[0]),
				Float.parseFloat(topRects[1]));
		body.states.get(KingPhase.SWEEP - 1).position.set(topPoint);

		stateTime = 0;
		active = true;
		standSeconds = 0;
		maxStandSeconds = 0.8f;
		defenceSeconds = 0;
		maxDefenceSeconds = 1f;
		parentColor = getColor();
		isHidden = false;
		isDefence = false;
		isDefeated = false;
	}

	@Override
	public void act(float delta) {
		// An inactive king neither moves, times nor throws.
		if (active) {
			stateTime += delta;
			screenRectangle.x = transformToScreen(body.getX())
					- screenRectangle.width * 0.5f;
			screenRectangle.y = transformToScreen(body.getY())
					- screenRectangle.height * 0.5f;
			label.fillRatio = body.getStaminaRatio();
			// While flashing, the stand timer is frozen. When the flash expires the king always
			// hides, with the long defeat fade if defeated and otherwise the normal fade that
			// moves him to a new state.
			if (isDefence) {
				defenceSeconds += delta;
				if (defenceSeconds > maxDefenceSeconds) {
					defenceSeconds = 0;
					isDefence = false;
					if (isDefeated) {
						isHidden = true;
						defeatWithFadeout();
					} else {
						isHidden = true;
						fadeOut();
					}
				}
			} else {
				standSeconds += delta;
				// standSeconds keeps growing past the limit until canThrowWeapon holds, so the
				// throw fires on the first frame after every snowflake and icecone is back.
				if (standSeconds >= maxStandSeconds) {
					if (canThrowWeapon()) {
						throwWeapon();
					}
				}
			}
			super.act(delta);
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (active) {
			if (body.getStaminaRatio() >= 0) {
				label.setPosition(screenRectangle.x
						+ screenRectangle.width
						* 0.5f
						- 56, screenRectangle.y
						+ screenRectangle.height + 20);
				label.draw(batch, parentAlpha);
			}
			// Defence tints with the current flash colour; when hidden, the actor alpha animated
			// by the fade actions is multiplied into the batch colour. Both are undone after
			// drawing so later draws are not tinted.
			if (isDefence) {
				startDefence(batch);
			} else if (isHidden) {
				parentColor = getColor();
				batch.setColor(parentColor.r, parentColor.g, parentColor.b,
						parentColor.a * parentAlpha);
			}
			region = NewAssetsManager.getInstance()
					.getAnimation(AnimationPath.snowmanKing).getKeyFrame(stateTime);
			batch.draw(region, screenRectangle.x, screenRectangle.y,
					getOriginX(), getOriginY(), screenRectangle.width,
					screenRectangle.height, getScaleX(), getScaleY(), getRotation());
			if (isHidden) {
				batch.setColor(parentColor.r, parentColor.g, parentColor.b, 1);
			} else if (isDefence) {
				endDefence(batch);
			}
		}
	}

	@Override
	public void startDefence(Batch batch) {
		// The head of the list is the tint; every effectDeltaMillis it rotates to the tail, so
		// gray and red alternate every 100 ms.
		batch.setColor(effectColors.get(0));
		long currentMillis = System.currentTimeMillis();
		if (currentMillis - effectStartMillis > effectDeltaMillis) {
			Color color = effectColors.remove(0);
			effectColors.add(color);
			effectStartMillis = System.currentTimeMillis();
		}
	}

	@Override
	public void endDefence(Batch batch) {
		if (parentColor != null) {
			batch.setColor(parentColor);
		}
	}

	/**
	 * When a snowflake or icecone pool is full again, that volley is over and the next attack is
	 * prepared. Snowballs do not trigger this because throwSnowball decides it itself.
	 */
	public void recycleObject(ProjectileActor projectile) {
		if (projectile instanceof SnowflakeActor) {
			snowflakeOnScreen.add((SnowflakeActor) projectile);
			if (snowflakeOnScreen.size == maxSnowflakeNum) {
				prepareNextAttack();
			}
		} else if (projectile instanceof Icecone) {
			iceconeOnScreen.add((Icecone) projectile);
			if (iceconeOnScreen.size == maxIceconeNum) {
				prepareNextAttack();
			}
		} else if (projectile instanceof SnowballActor) {
			snowballOnScreen.add((SnowballActor) projectile);
		}
	}

	private void fadeOut() {
		// Alpha goes to 0 over 0.6 s, then fadeOutAction runs, which picks a new state and starts
		// fadeIn.
		addAction(Actions.sequence(Actions.alpha(0f, 0.6f),
				fadeOutAction));
	}

	private void defeatWithFadeout() {
		addAction(Actions.sequence(Actions.alpha(0f, 2f),
				defeatAction));
	}
	
	private void fadeIn() {
		// Alpha returns to 1 over 1 s, then fadeInAction unhides the king and restarts the stand
		// timer.
		addAction(Actions.sequence(
				Actions.alpha(1f, 1f),
				fadeInAction));
	}

	/**
	 * Movement requests from outside are ignored.
	 */
	@Override
	public void setMovementSpeed(Vector2 movementSpeed) {
	}

	/**
	 * Runs once the king is transparent. It rerolls a state from indices SLAM-1 to SWEEP-1 until
	 * its phase differs from the current one, so he never reappears in the same state.
	 */
	Action fadeOutAction = new Action() {
		@Override
		public boolean act(float delta) {
			int phase = body.currentState.phase;
			while (body.currentState.phase == phase) {
				body.currentState = body.states.get(MathUtils.random(KingPhase.SLAM - 1,
						KingPhase.SWEEP - 1));
			}
			body.currentState.update();
			fadeIn();
			return true;
		}
	};
	Action fadeInAction = new Action() {
		@Override
		public boolean act(float delta) {
			maxStandSeconds = MathUtils.random(0, 1f);
			body.phase = body.currentState.phase;
			isHidden = false;
			standSeconds = 0;
			maxStandSeconds = 0.5f;
			return true;
		}
	};
	/**
	 * Runs after the 2 s defeat fade; it casts the owning group to SnowmanKingGroup, so the king
	 * must belong to one.
	 */
	Action defeatAction = new Action() {
		@Override
		public boolean act(float delta) {
			body.moveAway();
			((SnowmanKingGroup)group).showHiddenPipe();
			return true;
		}
	};

	/**
	 * A 1000 s stand limit blocks throws while hidden, and body.phase reads DEFEND during the
	 * fade. This is skipped during a flash or after defeat, because act starts its own fade then.
	 */
	private void prepareNextAttack() {
		standSeconds = 0;
		if (!isDefence && !isDefeated) {
			isHidden = true;
			maxStandSeconds = 1000f;
			body.phase = KingPhase.DEFEND;
			fadeOut();
		}
	}

	/**
	 * The weapon depends on the state phase: SLAM throws icecones, SWEEP snowflakes, ROAR and JUMP
	 * a snowball. Any other phase throws nothing, so act retries every frame.
	 */
	public void throwWeapon() {
		if (this.body.currentState.phase == KingPhase.SLAM) {
			throwIcecone();
		} else if (this.body.currentState.phase == KingPhase.SWEEP) {
			throwSnowflake();
		} else if (this.body.currentState.phase == KingPhase.ROAR) {
			throwSnowball();
		} else if (this.body.currentState.phase == KingPhase.JUMP) {
			throwSnowball();
		}
	}

	public void throwSnowflake() {
		// Empties the pool, so the whole volley is launched in the same frame.
		while (snowflakeOnScreen.size > 0) {
			SnowflakeActor actor = snowflakeOnScreen.pop();
			actor.spawn();
			actor.updateMotion();
			getStage().addActor(actor);
		}
	}

	public void throwIcecone() {
		while (iceconeOnScreen.size > 0) {
			Icecone actor = iceconeOnScreen.pop();
			actor.spawn();
			actor.updateMotion();
			getStage().addActor(actor);
		}
	}

	/**
	 * Throws at most one snowball, then a coin flip either hides the king for the next attack or
	 * waits 0.5 to 1 s before the next snowball. The flip happens even if the pool is empty.
	 */
	public void throwSnowball() {
		if (snowballOnScreen.size > 0) {
			SnowballActor actor = snowballOnScreen.pop();
			actor.spawn();
			actor.updateMotion();
			getStage().addActor(actor);
		}
		if (MathUtils.randomBoolean()) {
			prepareNextAttack();
		} else {
			standSeconds = 0f;
			maxStandSeconds = MathUtils.random(0.5f, 1f);
		}
	}

	/**
	 * True only while no snowflake or icecone is in flight; snowballs in flight do not block.
	 */
	public boolean canThrowWeapon() {
		if (isDefeated) {
			return false;
		} else
			return snowflakeOnScreen.size == maxSnowflakeNum
					&& iceconeOnScreen.size == maxIceconeNum;
	}

	/**
	 * Starts a 1.5 s flash; isDefeated stops further throws and next-attack fades and routes the
	 * flash end to defeatWithFadeout.
	 */
	public void requestDefeat() {
		defenceSeconds = 0f;
		maxDefenceSeconds = 1.5f;
		isDefeated = true;
		isDefence = true;
	}

	/**
	 * Starts a 1 s flash; it leaves isDefeated unchanged.
	 */
	public void requestDefence() {
		defenceSeconds = 0f;
		maxDefenceSeconds = 1f;
		isDefence = true;
	}

	@Override
	public void reset() {
	}
}
