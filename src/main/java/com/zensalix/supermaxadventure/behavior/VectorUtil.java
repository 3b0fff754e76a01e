package com.zensalix.supermaxadventure.behavior;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

public final class VectorUtil {

	/** 计算向量在目标向量方向上的分量 */
	public static float localXAlong (Vector2 v, Vector2 target) {
		if (target.b() == 0)
			return 0;
		Vector2 v1 = new Vector2(v);
		v1.b(MathUtils.a(-target.e, target.d));
		return v1.d;
	}

	/** 计算向量在目标向量法线方向上的分量 */
	public static float localXOpposite (Vector2 v, Vector2 target) {
		if (target.b() == 0)
			return 0;
		Vector2 v1 = new Vector2(v);
		v1.b(MathUtils.a(-target.d, -target.e));
		return v1.d;
	}

	/** 将向量转换到以指定方向为X轴的坐标系 */
	public static Vector2 rotateToDirection (Vector2 v, Vector2 direction) {
		if (direction.b() == 0)
			return v;
		Vector2 v1 = new Vector2(v);
		MathUtils.a(direction.d, -direction.e);
		v1.b(MathUtils.a(direction.d, -direction.e));
		return v1;
	}
}
