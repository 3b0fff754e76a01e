/*
 * Abstract node with an active flag that can split into left and right child actors.
 */
package com.zensalix.supermaxadventure.behavior;

public abstract class BodyActor {
	protected boolean active;
	
	public abstract void split();
	public abstract boolean isActive();
	
	public abstract BodyActor getLeftChild();
	public abstract BodyActor getRightChild();

}
