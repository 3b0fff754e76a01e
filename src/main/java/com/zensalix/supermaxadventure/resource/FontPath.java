/*
 * Holds the file paths of the game's three bitmap fonts as constants.
 */
package com.zensalix.supermaxadventure.resource;

public class FontPath {
	public static final String awardFont = "font/dailyfont.fnt";
	public static final String digitFont = "font/hud_font.fnt";
	public static final String levelFont = "font/level_font.fnt";
}
