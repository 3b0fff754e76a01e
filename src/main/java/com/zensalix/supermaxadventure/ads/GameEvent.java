/*
 * Declares a fixed set of named event constants for tutorial, level, world map, shop item, revive,
 * video, interstitial, native, push, house ad, UI and in-app purchase moments. Nothing here sends
 * or records them, so each value is only an identifier whose name and ordinal callers may rely on,
 * and reordering or renaming constants changes both.
 */
package com.zensalix.supermaxadventure.ads;

public enum GameEvent {

    Page_Show,

    Tutorial_Start,

    Tutorial_Pass,

    Level_Start,

    Level_Finish,

    Level_revive,

    Level_Punished,

    WorldMap_ChoseLevel,

    WorldMap_CoinShop,

    WorldMap_GemShop,

    WorldMap_DailyRewards,

    WorldMap_Settings,

    WorldMap_LikeUs,

    WorldMap_REMOVEADS,

    Like_Yes,
    Like_No,

    House_AD,

    /**
     * Differs from WorldMap_ChoseLevel only in letter case, so the two are separate constants with
     * distinct names and ordinals.
     */
    WORLDMAP_CHOSELEVEL,

    
    PUSH_START,


    Item_Video_Burger,

    Item_Coin_Burger,


    Item_Video_Boots,

    Item_Coin_Boots,

    Item_Video_Ball,

    Item_Coin_Ball,


    Item_Video_Cole,

    Item_Coin_Cole,


    Revive_Video,

    Revive_Coin,


    BuyCoin_Video,


    CoinBrick_Video,


    TapToPlay_IS,


    NextLevel_IS,


    BackToMap_IS,


    Retry_IS,


    QH_IS,


    Retry_NATIVE,


    COMPLETE_NATIVE,


    PAUSE_NATIVE,


    LOCALPUSH,


    LOCALPUSH_CLICK,


    HOUSEAD_CANNOT_GET_PARAM_NONET,

    HOUSEAD_CANNOT_GET_PARAM,


    HOUSEAD_GET_PARAM,


    HOUSEAD_PROMOTION_CLICK,


    UI_AWARD,

    UI_RATE,


    UI_PAUSE,


    UI_REPLAY,


    PLAY_ITEM_CLICK_BURGER_EMPTY,


    PLAY_ITEM_CLICK_BURGER_VIDEO,


    PLAY_ITEM_CLICK_BURGER_BUY,


    PLAY_ITEM_CLICK_BURGER_USE,


    PLAY_ITEM_CLICK_COLA_EMPTY,


    PLAY_ITEM_CLICK_COLA_VIDEO,


    PLAY_ITEM_CLICK_COLA_BUY,


    PLAY_ITEM_CLICK_COLA_USE,


    PLAY_ITEM_CLICK_BALL_EMPTY,


    PLAY_ITEM_CLICK_BALL_VIDEO,


    PLAY_ITEM_CLICK_BALL_USE,


    PLAY_ITEM_CLICK_BALL_BUY,


    PLAY_ITEM_CLICK_SPEEDBOOTS_USE,


    PLAY_ITEM_CLICK_SPEEDBOOTS_BUY,


    PLAY_ITEM_CLICK_SPEEDBOOTS_EMPTY,


    PLAY_ITEM_CLICK_SPEEDBOOTS_VIDEO,


    SHOW_RATEME_POSITIVE,


    NOTI_LIFE_FULL,


    GOOGLE_IAP_PAY,


    GOOGLE_IAP_OKAY,


    GOOGLE_IAP_NA,


    GAME_LAUNCH,
    
    
    
}
