/*
 * Routes Box2D contact callbacks between bodies tagged with UserData. beginContact builds a key
 * from the two bodies' names and looks it up in a map of filters, first as given and then
 * reversed; a filter's false result disables the contact. Pairs with no filter, and every
 * endContact, preSolve and postSolve, are forwarded to each body's owner, which is cast to
 * ContactListener. One shared instance is built lazily and carries the map.
 */
package com.zensalix.supermaxadventure.controller;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.zensalix.supermaxadventure.behavior.UserData;
import com.zensalix.supermaxadventure.handlers.BulletHitHandler;
import com.zensalix.supermaxadventure.handlers.DamageHitHandler;

import java.util.HashMap;
import java.util.Map;

public final class CollisionHandler implements ContactListener {

	private static CollisionHandler instance;
	
	/**
	 * Filters keyed by (first name, second name); only bullet-max and dragon-max are registered.
	 */
	private Map<ContactKey,ObjectFilter> handlers;
	
	protected CollisionHandler(){
		
		handlers=new HashMap<ContactKey,ObjectFilter>();
		CollisionHandler.ContactKey.of("max","fish");
		CollisionHandler.ContactKey.of("max","snail");
		CollisionHandler.ContactKey.of("max","snake");
		CollisionHandler.ContactKey.of("max","trap");
		handlers.put(CollisionHandler.ContactKey.of("bullet","max"),new BulletHitHandler());
		handlers.put(CollisionHandler.ContactKey.of("dragon","max"),new DamageHitHandler());
	}
	
	/**
	 * Creates the instance on first call and returns that same object afterwards.
	 */
	public static CollisionHandler getInstance(){
		
		if (instance==null){
			
			instance=new CollisionHandler();
		}
		
		return instance;
		
	}
	
	@Override
	public final void beginContact(Contact contact) {

		UserData dataA=(UserData)contact.getFixtureA().getBody().getUserData();
		UserData dataB=(UserData)contact.getFixtureB().getBody().getUserData();
		
		// Contacts where either body has no UserData are ignored entirely.
		if (dataA==null||dataB==null){
			
			return;
		}
		
		// Starts true so pairs handled by forwarding, which never set it, stay enabled.
		boolean dispatched=true;
		
		CollisionHandler.ContactKey key=CollisionHandler.ContactKey.of(dataA.name, dataB.name);

		// Either branch hands the filter the owner of the body matching the key's second name:
		// fixture A "bullet" and B "max" hit (bullet,max) and test B's owner; A "max" and B
		// "bullet" miss, match reversed, and test A's owner, max in both cases.
		if (handlers.get(key)!=null){
			
			ObjectFilter handler=handlers.get(key);
			
			contact.getWorldManifold();
			dispatched=handler.test(dataB.owner);
			
		}else if (handlers.get(CollisionHandler.ContactKey.reversed(key))!=null){
			ObjectFilter handler=handlers.get(CollisionHandler.ContactKey.reversed(key));
			
			Vector2 normal=new Vector2(contact.getWorldManifold().getNormal());
			normal.scl(-1.0F);
			dispatched=handler.test(dataA.owner);
			
		}else{
			
			// Each owner must implement ContactListener or the cast throws ClassCastException.
			if (dataA!=null&&dataA.owner!=null){
				
				((ContactListener)dataA.owner).beginContact(contact);
			}
			
			if (dataB!=null&&dataB.owner!=null){
				
				((ContactListener)dataB.owner).beginContact(contact);
			}	
		}
		
		if (!dispatched){
			
			contact.setEnabled(false);
		}
		
	}

	@Override
	public final void endContact(Contact contact) {

		UserData dataA=(UserData)contact.getFixtureA().getBody().getUserData();
		UserData dataB=(UserData)contact.getFixtureB().getBody().getUserData();
		
		if (dataA!=null&&dataA.owner!=null){
			((ContactListener)dataA.owner).endContact(contact);
		}

		if (dataB!=null&&dataB.owner!=null){
			((ContactListener)dataB.owner).endContact(contact);
		}
		
	}

	@Override
	public final void preSolve(Contact contact, Manifold oldManifold) {
		
		UserData dataA=(UserData)contact.getFixtureA().getBody().getUserData();
		UserData dataB=(UserData)contact.getFixtureB().getBody().getUserData();
		
		if (dataA!=null&&dataA.owner!=null){
			((ContactListener)dataA.owner).preSolve(contact, oldManifold);
		}

		if (dataB!=null&&dataB.owner!=null){
			((ContactListener)dataB.owner).preSolve(contact, oldManifold);
		}
		
	}

	@Override
	public final void postSolve(Contact contact, ContactImpulse impulse) {

		UserData dataA=(UserData)contact.getFixtureA().getBody().getUserData();
		UserData dataB=(UserData)contact.getFixtureB().getBody().getUserData();
		
		if (dataA!=null&&dataA.owner!=null){
			((ContactListener)dataA.owner).postSolve(contact, impulse);
		}

		if (dataB!=null&&dataB.owner!=null){
			((ContactListener)dataB.owner).postSolve(contact, impulse);
		}
		
	}
	
	private static final class ContactKey{
		
		private String typeA;
		private String typeB;
		
		public static final ContactKey of(String typeA,String typeB){
			
			ContactKey key=new ContactKey();
			
			key.typeA=typeA;
			key.typeB=typeB;
			
			return key;
		}
		
		public static final ContactKey reversed(ContactKey source){
			
			ContactKey reversed=new ContactKey();
			reversed.typeB=source.typeA;
			reversed.typeA=source.typeB;
			return reversed;
		}
		
		@Override
		public final boolean equals(Object object){
			
			if (!(object instanceof ContactKey)){
				
				return false;
			}
			
			return this.hashCode()==object.hashCode();
		}
		
		@Override
		public final int hashCode(){
			
			// Hashes the plain concatenation, and equals compares only these hashes, so keys match
			// whenever the joined strings hash alike: ("bullet","max") equals ("bulle","tmax"). A
			// null name becomes the text "null" rather than throwing.
			return (typeA+typeB).hashCode();
		}
	}

}
