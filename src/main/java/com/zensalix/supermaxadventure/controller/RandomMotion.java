package com.zensalix.supermaxadventure.controller;

import java.util.Random;

public final class RandomMotion {

	float originX = 0;
	float originY = 0;
	float elapsed = 0;
	public float speed = 0;
	Random random;
}
