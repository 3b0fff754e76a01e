/*
 * Static helpers that rotate a copy of v by an angle taken from a second vector; a zero-length
 * second vector short-circuits to 0, or to v itself in rotateToDirection.
 */
package com.zensalix.supermaxadventure.behavior;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

public final class VectorUtil {

	/** 计算向量在目标向量方向上的分量 */
	public static float localXAlong (Vector2 v, Vector2 target) {
		if (target.len() == 0)
			return 0;
		Vector2 v1 = new Vector2(v);
		// Rotating by minus the target's angle puts the target on +x: v (3, 4) with target (0, 2)
		// becomes (4, -3), so the result is 4.
		v1.rotateRad(MathUtils.atan2(-target.y, target.x));
		return v1.x;
	}

	/** 计算向量在目标向量法线方向上的分量 */
	public static float localXOpposite (Vector2 v, Vector2 target) {
		if (target.len() == 0)
			return 0;
		Vector2 v1 = new Vector2(v);
		v1.rotateRad(MathUtils.atan2(-target.x, -target.y));
		return v1.x;
	}

	/** 将向量转换到以指定方向为X轴的坐标系 */
	public static Vector2 rotateToDirection (Vector2 v, Vector2 direction) {
		if (direction.len() == 0)
			return v;
		Vector2 v1 = new Vector2(v);
		v1.rotateRad(MathUtils.atan2(direction.x, -direction.y));
		return v1;
	}
}
