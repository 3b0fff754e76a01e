package com.zensalix.supermaxadventure.behavior;

// The user data of a Box2D body: its name (the contact key, e.g. "max"), its owner (the listener) and its kind.
public final class UserData
{
	public String		name;
	public Object		owner;
	public UserDataType	type;

	public UserData()
	{
	}

	public static UserData create(String name, Object owner)
	{
		UserData userData = new UserData();
		userData.name = name;
		userData.owner = owner;
		return userData;
	}

	public enum UserDataType
	{
		BOUNDARY, CACTUS, CANNON_BULLET, DEBRIS, ENEMY, ENEMY_WEAPON, FRAME, HAZARD, HORNET, PIPE_SENSOR, SAND,
		SCORPION, SENSOR, SHELL_ENEMY, SKELETON, SKULL, SNAKE, SNOW, SNOWMAN_BODY, SNOWMAN_HEAD, SNOWMAN_KING,
		SNOW_SURFACE, SPIDER, SPIDER_KING, SPINE_WORM, SPRING, SWING, SWORD_FISH, TERRAIN, THROWN_WEAPON, TRAP, VINE
	}
}
