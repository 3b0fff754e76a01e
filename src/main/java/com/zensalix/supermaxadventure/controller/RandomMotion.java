/*
 * Holds timing and amplitude fields with a Random, and no methods.
 */
package com.zensalix.supermaxadventure.controller;

import java.util.Random;

public final class RandomMotion {

	float shakeTime = 0;
	float amplitude = 0;
	float elapsed = 0;
	public float timeLeft = 0;
	Random random;
}
