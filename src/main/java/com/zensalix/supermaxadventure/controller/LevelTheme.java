package com.zensalix.supermaxadventure.controller;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.zensalix.supermaxadventure.controller.MapObject;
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
        MapProperties prop = obj.properties;
        if (prop.b("Music") != null) {
            Music = (String) prop.b("Music");
        }
        if (prop.b("BackGround") != null) {
            BackGround = (String) prop.b("BackGround");
        }
        if (prop.b("ForeGround") != null) {
            ForeGround = (String) prop.b("ForeGround");
        }
        if (prop.b("ForeShadow") != null) {
            ForeShadow = (String) prop.b("ForeShadow");
        }

        if (prop.b("EnableLight") != null) {
            EnableLight = Boolean.parseBoolean((String) prop.b("EnableLight"));
        }
        if (prop.b("Water") != null) {
            Water = (String) prop.b("Water");
        }
        if (prop.b("WaterHeight") != null) {
            WaterHeight = Float.parseFloat((String) prop.b("WaterHeight"));
        }  else {
            WaterHeight = 0.7f;
        }
        if (prop.b("LevelTime") != null){
            LevelTime = Integer.parseInt((String) prop.b("LevelTime"));
        }else {
            LevelTime = 180;
        }
        if (prop.b("IsCameraFollowPlayer") != null)
            IsCameraFollowPlayer = Boolean.parseBoolean((String) prop.b("IsCameraFollowPlayer"));
        else {
            IsCameraFollowPlayer = true;
        }
    }

    public static Texture loadTexture(String sourceFile) {
    	FileHandle file = PlatformService.getInstance().getFileHandle(sourceFile);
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
