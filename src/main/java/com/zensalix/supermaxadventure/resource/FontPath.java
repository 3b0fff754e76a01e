package com.zensalix.supermaxadventure.resource;

public class FontPath {
	public static final String award_Font = "font/dailyfont.fnt";
	public static final String digitFont = "font/hud_font.fnt";
	public static final String level_String_Font = "font/level_font.fnt";
}
