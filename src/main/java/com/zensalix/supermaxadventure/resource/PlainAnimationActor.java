/*
 * Final subclass of AnimationActor that adds no members and behaves exactly like its parent.
 */
package com.zensalix.supermaxadventure.resource;

public final class PlainAnimationActor extends AnimationActor{
}
