/*
 * Creates a game actor by reflection: the map object's type names a class in this package, and
 * that class's constructor taking a MapObject is called.
 */
package com.zensalix.supermaxadventure.actor;

import com.zensalix.supermaxadventure.controller.MapObject;

public class GameActorFactory {
	private static int levelOrder;
	private static String levelMapPath;

	public static void setLevelInfo(int levelOrder, String levelMapPath) {
		GameActorFactory.levelOrder = levelOrder;
		GameActorFactory.levelMapPath = levelMapPath;
	}

	public static GameActor build(MapObject mo) {
		try {
			String className = GameActorFactory.class.getPackage().getName()
					+ "." + mo.getType();
			Class<GameActor> gameActorClass = (Class<GameActor>) Class.forName(className);
			java.lang.reflect.Constructor<GameActor> gameActorConstructor = gameActorClass
					.getConstructor(MapObject.class);
			return gameActorConstructor.newInstance(mo);
		} catch (Exception e) {
			// Any failure is reported with the tile under the object, its bounds divided by 32 and
			// truncated, so x 100 gives tile 3, and is then rethrown as a RuntimeException.
			int x = (int) (mo.bounds.x / 32.0f);
			int y = (int) (mo.bounds.y / 32.0f);
			System.out.println(String.format("broken tile at (%2d,%2d)", x, y));
			throw new RuntimeException("can not create GameActor for "
					+ mo.getType() + "at tile(" + x + "," + y + ")" + " in tiled: "
					+ "'" + levelMapPath
					+ levelOrder);
		}
	}
}
