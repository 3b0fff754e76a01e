/*
 * Holds a level's presentation settings read from the properties of a Theme map object: music,
 * background, foreground and shadow names, lighting, water, level time and camera following. The
 * no-argument constructor only turns camera following on. The other constructor copies each
 * property present, leaves absent strings null and sets water height, level time and camera
 * following to their defaults when missing.
 */
package com.zensalix.supermaxadventure.controller;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.MapProperties;
import com.zensalix.supermaxadventure.data.PlatformService;

public final class LevelTheme {
    public String Music;
    public String BackGround;
    public String ForeGround;
    public String ForeShadow;
    private boolean EnableLight;

	private String Water;
    public float WaterHeight = 0.7f;

    int LevelTime = 180;
    public boolean IsCameraFollowPlayer;

    public LevelTheme() {
        IsCameraFollowPlayer = true;
    }

    public LevelTheme(MapObject obj) {
        MapProperties prop = obj.getProperties();
        if (prop.get("Music") != null) {
            Music = (String) prop.get("Music");
        }
        if (prop.get("BackGround") != null) {
            BackGround = (String) prop.get("BackGround");
        }
        if (prop.get("ForeGround") != null) {
            ForeGround = (String) prop.get("ForeGround");
        }
        if (prop.get("ForeShadow") != null) {
            ForeShadow = (String) prop.get("ForeShadow");
        }

        if (prop.get("EnableLight") != null) {
            // Property values are cast to String, so they must be stored as text; parseBoolean
            // gives false for anything but true in any letter case.
            EnableLight = Boolean.parseBoolean((String) prop.get("EnableLight"));
        }
        if (prop.get("Water") != null) {
            Water = (String) prop.get("Water");
        }
        if (prop.get("WaterHeight") != null) {
            // Float.parseFloat throws NumberFormatException on text that is not a number, such as
            // an empty value.
            WaterHeight = Float.parseFloat((String) prop.get("WaterHeight"));
        }  else {
            WaterHeight = 0.7f;
        }
        if (prop.get("LevelTime") != null){
            LevelTime = Integer.parseInt((String) prop.get("LevelTime"));
        }else {
            LevelTime = 180;
        }
        if (prop.get("IsCameraFollowPlayer") != null)
            IsCameraFollowPlayer = Boolean.parseBoolean((String) prop.get("IsCameraFollowPlayer"));
        else {
            IsCameraFollowPlayer = true;
        }
    }

    public static Texture loadTexture(String sourceFile) {
    	FileHandle file = PlatformService.getInstance().openFile(sourceFile);
        // Each call makes a new Texture that the caller must dispose.
        return new Texture(file);
    }
    // 空字符串视为没有水
    public final String getWater()
    {
        if (Water != null)
        {
            if(Water.equals(""))return null;
             return Water;
        }
        return null;
    }

}
