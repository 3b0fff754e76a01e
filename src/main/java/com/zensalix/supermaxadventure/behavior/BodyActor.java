package com.zensalix.supermaxadventure.behavior;

public abstract class BodyActor {
	protected boolean active;
	
	public abstract void reset();
	public abstract boolean isActive();
	
	public abstract BodyActor copy();
	public abstract BodyActor duplicate();

}
