/*
 * Holds the fixed English texts for reward toasts and notifications, plus two store-related
 * constants, all as compile-time strings that callers read directly.
 */
package com.zensalix.supermaxadventure.resource;

public class StringResource {
	public final static String reward_coin_toast = "congratulations, you get coins";
	public final static String reward_gem_toast = "congratulations, you get gems";
	public final static String reward_life_toast = "congratulations,you get a new life";
	public final static String reward_burger_toast="congratulations, you get a burger";
	public final static String reward_cole_toast="congratulations, you get a  cole";
	public final static String reward_baseball_toast="congratulations, you get a baseball";
	public final static String reward_speedboots_toast="congratulations, you get a new speedboots";
	public final static String reward_revivelife_toast="congratulations, you revive";
	public final static String houseAD_reward_coin_toast = "lol, you get reward coins";
	/**
	 * The noti_ entries are notification texts, unlike the reward toasts above.
	 */
	public final static String noti_longtimenosee="long time no see";
	public final static String noti_life_full="adam life is full, just Play now";
	public final static String no_enough_coins_toast="not enough coins";
	public final static String no_video_ready_toast="the video is not ready, please try later";
	public final static String appleURL="itms-apps://itunes.apple.com/app/idYOUR_APP_ID";
	public final static String rateURL="com.example.app";
}
