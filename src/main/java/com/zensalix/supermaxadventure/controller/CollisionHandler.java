package com.zensalix.supermaxadventure.controller;

import com.badlogic.gdx.math.n;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.d;
import com.badlogic.gdx.physics.box2d.e;
import com.badlogic.gdx.physics.box2d.j;
import com.zensalix.supermaxadventure.behavior.UserData;
import com.zensalix.supermaxadventure.handlers.BulletHitHandler;
import com.zensalix.supermaxadventure.handlers.DamageHitHandler;

import java.util.HashMap;
import java.util.Map;

public final class CollisionHandler implements e {

	private static CollisionHandler instance;
	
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
	
	public static CollisionHandler getInstance(){
		
		if (instance==null){
			
			instance=new CollisionHandler();
		}
		
		return instance;
		
	}
	
	@Override
	public final void a(Contact contact) {

		UserData dataA=(UserData)contact.b().a.d;
		UserData dataB=(UserData)contact.c().a.d;
		
		if (dataA==null||dataB==null){
			
			return;
		}
		
		boolean dispatched=true;
		
		CollisionHandler.ContactKey key=CollisionHandler.ContactKey.of(dataA.type, dataB.type);

		if (handlers.get(key)!=null){
			
			ObjectFilter handler=handlers.get(key);
			
			contact.a();
			dispatched=handler.test(dataB.owner);
			
		}else if (handlers.get(CollisionHandler.ContactKey.reversed(key))!=null){
			ObjectFilter handler=handlers.get(CollisionHandler.ContactKey.reversed(key));
			
			n worldManifold=new n(contact.a().a());
			worldManifold.a(-1.0F);
			dispatched=handler.test(dataA.owner);
			
		}else{
			
			if (dataA!=null&&dataA.owner!=null){
				
				((e)dataA.owner).a(contact);
			}
			
			if (dataB!=null&&dataB.owner!=null){
				
				((e)dataB.owner).a(contact);
			}	
		}
		
		if (!dispatched){
			
			contact.a(false);
		}
		
	}

	@Override
	public final void b(Contact contact) {

		UserData dataA=(UserData)contact.b().a.d;
		UserData dataB=(UserData)contact.c().a.d;
		
		if (dataA!=null&&dataA.owner!=null){
			((e)dataA.owner).b(contact);
		}

		if (dataB!=null&&dataB.owner!=null){
			((e)dataB.owner).b(contact);
		}
		
	}

	@Override
	public final void a(Contact contact, j oldManifold) {
		
		UserData dataA=(UserData)contact.b().a.d;
		UserData dataB=(UserData)contact.c().a.d;
		
		if (dataA!=null&&dataA.owner!=null){
			((e)dataA.owner).a(contact, oldManifold);
		}

		if (dataB!=null&&dataB.owner!=null){
			((e)dataB.owner).a(contact, oldManifold);
		}
		
	}

	@Override
	public final void a(Contact contact, d impulse) {

		UserData dataA=(UserData)contact.b().a.d;
		UserData dataB=(UserData)contact.c().a.d;
		
		if (dataA!=null&&dataA.owner!=null){
			((e)dataA.owner).a(contact, impulse);
		}

		if (dataB!=null&&dataB.owner!=null){
			((e)dataB.owner).a(contact, impulse);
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
			
			return (typeA+typeB).hashCode();
		}
	}

}
