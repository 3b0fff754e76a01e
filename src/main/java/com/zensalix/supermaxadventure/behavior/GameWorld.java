/*
 * Owns the Box2D world, the camera and the list of updatable actors. The constructor creates a 25
 * by 15 camera, a world with a shared contact listener, and a static sensor edge, groundBody,
 * along the bottom of the view. The scroll methods move groundBody together with the camera, and
 * BaseBody's range checks measure from it. step advances physics by a fixed 1/60 second and draws
 * debug outlines on desktop. The remaining methods call onActivate on every actor except the
 * player, add and remove actors, and destroy bodies and joints.
 */
package com.zensalix.supermaxadventure.behavior;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.EdgeShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import com.zensalix.supermaxadventure.actor.WorldUtils;
import com.zensalix.supermaxadventure.controller.CollisionHandler;
import java.util.Iterator;

public final class GameWorld
{
	public Body			groundBody;
	public World		world;
	public Player		player;
	/**
	 * Fixed step length, which bodies also use to advance their own per-step motion.
	 */
	public final float	timeStep			= 1.0f / 60.0f;
	public final int	velocityIterations	= 10;
	public final int	positionIterations	= 10;
	/**
	 * The World is built with its own vector, so changing this field does not change the world's
	 * gravity.
	 */
	public final Vector2	gravity			= new Vector2(0.0F, -9.8F);
	public OrthographicCamera	camera;
	public Array<Updatable>	actors;
	public Array<BodyActor>	listeners;
	private Box2DDebugRenderer	debugRenderer;

	public GameWorld()
	{
		camera = new OrthographicCamera(25.0F, 15.0F);
		// Centring the camera on half its viewport makes the initial view span x 0–25 and y 0–15.
		camera.position.set(camera.viewportWidth * 0.5F, camera.viewportHeight * 0.5F, 0.0F);
		camera.update();
		
		debugRenderer = new Box2DDebugRenderer();
		world = new World(new Vector2(0.0F, -9.8F), true);
		world.setContactListener(CollisionHandler.getInstance());
		
		BodyDef groundBodyDef = new BodyDef();
		groundBodyDef.type = BodyDef.BodyType.StaticBody;
		groundBodyDef.position .set( 0.0f, 0.0f );
		
		EdgeShape groundShape = new EdgeShape();
		// The edge is in body-local coordinates, so it moves whenever groundBody is moved.
		groundShape.set(0.0F, 0.0F, camera.viewportWidth, 0.0F); 
		
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.shape = groundShape;
		fixtureDef.density = 1.0F;
		fixtureDef.friction = 0.3F;
		// As a sensor the edge creates no collision response; it serves as a moving position
		// reference.
		fixtureDef.isSensor = true;
		
		Body body = world.createBody(groundBodyDef);
		body.createFixture(fixtureDef);
		
		groundShape.dispose();
		
		groundBody = body;
		
		actors = new Array<Updatable>();
		listeners = new Array<BodyActor>();
		
		WorldUtils.setWorld( this );
	}
	
	public final void step()
	{
		world.step(timeStep, velocityIterations, positionIterations);
		
		// Debug outlines are drawn only on desktop.
		if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
			debugRenderer.render(world, camera.combined);
		}
		
	}

	public final void activateActors()
	{
		Iterator<Updatable> iterator = actors.iterator();
		while (iterator.hasNext())
		{
			Updatable updatable = iterator.next();
			// Identity comparison, so only this exact player instance is skipped.
			if (updatable != player)
			{
				updatable.onActivate();
			}
		}
	}

	public final void scrollBy(float amount)
	{
		// The ground body and the camera shift by the same amount, so their spacing is kept; the
		// ground's y is forced to 0.
		groundBody.setTransform( groundBody.getPosition().x + amount, 0.0F, 0.0F );
		camera.position.x += amount;
		camera.update();
	}

	public final void scrollTo(float xPosition)
	{
		// The ground body is placed 12.5 left of the camera centre, which is the view's left edge.
		// For xPosition 40, the ground is at 27.5 and the view spans 27.5–52.5.
		groundBody.setTransform( xPosition - 12.5F, 0.0F, 0.0F );
		camera.position.x = xPosition;
		camera.update();
	}

	public final void destroyBody(Body body)
	{
		world.destroyBody(body);
	}

	public final void removeActor(Updatable updatable, Body body)
	{
		// Removes by identity, then destroys the body passed in.
		actors.removeValue(updatable, true);
		world.destroyBody(body);
	}

	public final void dispose()
	{
		// The count is read before the array is filled, and the loop destroys exactly that many
		// bodies.
		int numObjects = world.getBodyCount();
		Array<Body> bodies = new Array<Body>();
		world.getBodies( bodies );
		
		for (int i = 0; i < numObjects; i++) {
			world.destroyBody( bodies.get(i) );
		}
		
		// Joints are counted again after the bodies have been destroyed.
		numObjects = world.getJointCount();
		Array<Joint> joints = new Array<Joint>();
		world.getJoints( joints );
		
		for (int i = 0; i < numObjects; i++) {
			world.destroyJoint( joints.get(i) );
		}
		
		debugRenderer.dispose();
	}

	public final ItemBody createActor(float xPosition, float yPosition, float width, float height)
	{
		// The ItemBody constructor builds its physics body through init before it is added to the
		// actor list.
		ItemBody itemBody = new ItemBody(this, xPosition, yPosition, width, height);
		actors.add(itemBody);
		return itemBody;
	}
	
	public final void removeDebris(SolidBlockBehavior solidBody)
	{
		// Removes the solid body from the actor list by identity, then destroys its Box2D body.
		actors.removeValue( solidBody, true );
		destroyBody( solidBody.body );
	}
	
}
