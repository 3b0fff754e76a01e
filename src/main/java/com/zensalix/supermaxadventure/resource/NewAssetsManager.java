/*
 * Loads and caches textures, animations, fonts and tiled maps as a lazily built singleton, opening
 * every file through PlatformService.openFile. Texture paths have the form
 * "type:atlasName.regionName", and only the "atlas" type is served. Each atlas file
 * atlas/<atlasName>.txt is loaded once into atlasHashMap and shared by every region and animation
 * cut from it. Failed region lookups return a 10x10 white errorTextureRegion and aren't cached, so
 * they are tried again on the next call. cleanup disposes the atlases and fonts and drops the
 * singleton, so the next getInstance builds a fresh manager.
 */
package com.zensalix.supermaxadventure.resource;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Pixmap.Format;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Animation.PlayMode;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.utils.Array;
import com.zensalix.supermaxadventure.data.PlatformService;

import java.util.HashMap;

public class NewAssetsManager {
	private static NewAssetsManager instance;
	/**
	 * TmxMapLoader resolves the .tmx file and each file it references, such as tileset images,
	 * through this resolver.
	 */
	private FileHandleResolver resolver = new FileHandleResolver() {
		@Override
		public FileHandle resolve(String fileName) {
			return PlatformService.getInstance().openFile(fileName);
		}
	};
	public TextureRegion errorTextureRegion;
	private HashMap<String, TextureRegion> regionHashMap = new HashMap<String, TextureRegion>();
	private HashMap<String, TextureAtlas> atlasHashMap = new HashMap<String, TextureAtlas>();
	private HashMap<String, Animation<TextureRegion>> animationCacheMap = new HashMap<String, Animation<TextureRegion>>();
	private HashMap<String, BitmapFont> fontCacheMap = new HashMap<String, BitmapFont>();
	private HashMap<String, Array<AtlasRegion>> regionArrayMap = new HashMap<String, Array<AtlasRegion>>();
	
	public static NewAssetsManager getInstance(){
		if (instance == null){
			instance = new NewAssetsManager();
		}
		return instance;
	}
	
	/**
	 * Example: "atlas:ui.button" goes to loadAtlasRegion; any other prefix is logged and gets the
	 * error region.
	 */
	public TextureRegion getTextureRegion(String path){
		if ("atlas".equals(getPathType(path))){
			return loadAtlasRegion(path);
		} else {
			Gdx.app.log("assets", "path error"+path);
			return errorTextureRegion;
		}
	}

	
	public Array<AtlasRegion> getTextureRegionArray(String path){
		if ("atlas".equals(getPathType(path))){
			return loadAtlasRegionArray(path);
		} else {
			return null;
		}
	}
	
	/**
	 * The key has the form "atlas:name.region;speed:<seconds per frame>;mode:<PlayMode name>",
	 * e.g. "atlas:hero.run;speed:0.1;mode:LOOP". The whole string is the cache key, and the mode
	 * must be an exact PlayMode constant or valueOf throws.
	 */
	public Animation<TextureRegion> getAnimation(String path){
		if(animationCacheMap.containsKey(path)){
			return animationCacheMap.get(path);
		}else{
			String[] pathInfo = path.split(";");
			Array<AtlasRegion> textureArray = loadAtlasRegionArray(pathInfo[0]);
			float duration = Float.parseFloat(pathInfo[1].replace("speed:",""));
			PlayMode playMode = PlayMode.valueOf(pathInfo[2].replace("mode:",""));
			System.out.println("ss: "+pathInfo[0]);
			Animation<TextureRegion> animation = new Animation<TextureRegion>(duration,
					textureArray);
			animation.setPlayMode(playMode);
			animationCacheMap.put(path, animation);
			return animation;
		}
	}
	
	/**
	 * One BitmapFont is kept per path and shared by all callers until cleanup disposes it.
	 */
	public BitmapFont getFont(String path){
		if(fontCacheMap.containsKey(path)){
			return fontCacheMap.get(path);
		}else{
			fontCacheMap.put(path, new BitmapFont(PlatformService.getInstance().openFile(path)));
			return fontCacheMap.get(path);
		}
	}
	
	private NewAssetsManager(){
		loadErrorTexture();
	}
	
	/**
	 * The path must contain a ':'; without one, indexOf gives -1 and substring throws.
	 */
	private String getPathType(String path){
		return path.substring(0, path.indexOf(':'));
	}
	
	private void loadErrorTexture(){
		Pixmap newPixmap = new Pixmap(10, 10, Format.RGB888);
		newPixmap.setColor(Color.WHITE);
		newPixmap.fill();
	
		errorTextureRegion = new TextureRegion(new Texture(newPixmap));
	}
	
	private TextureRegion loadAtlasRegion(String path){
		if (regionHashMap.containsKey(path)){
			return regionHashMap.get(path);
		}
		// Splits at the first ':' and the first '.', so "atlas:ui.btn.big" gives atlas "ui" and
		// region "btn.big"; an atlas name can't contain a dot.
		String atlasPath = path.substring(path.indexOf(':') + 1, path.indexOf('.'));
		String regionName = path.substring(path.indexOf(".") + 1);
		
		TextureAtlas atlas = getOrLoadAtlas(atlasPath);
		
		if (atlas == null){
			Gdx.app.log("assets error", "can not load atlas file:" + atlasPath);
			return errorTextureRegion;
		}
		TextureRegion region = atlas.findRegion(regionName);
		if (region == null){
			Gdx.app.log("assets error", "can not load atlas region:" + regionName);
			return errorTextureRegion;
		}
		
		regionHashMap.put(path, region);
		return region;
	}
	
	private Array<AtlasRegion> loadAtlasRegionArray(String path){
		if (regionArrayMap.containsKey(path)){
			return regionArrayMap.get(path);
		}
		String atlasPath = path.substring(path.indexOf(':') + 1, path.indexOf('.'));
		String regionName = path.substring(path.indexOf(".") + 1);
		TextureAtlas atlas = getOrLoadAtlas(atlasPath);
		
		if (atlas == null){
			Gdx.app.log("assets error", "can not load atlas file:" + atlasPath);
			return null;
		}
		// The animation frames are these regions in the order findRegions returns them. An empty
		// result is cached as well.
		Array<AtlasRegion> regionArray = atlas.findRegions(regionName);
		regionArrayMap.put(path, regionArray);
		return regionArray;
	}
	
	private TextureAtlas getOrLoadAtlas(String atlasPath){
		TextureAtlas atlas = atlasHashMap.get(atlasPath);
		
		if (atlas == null){
			PlatformService pf = PlatformService.getInstance();
			
			atlas = new TextureAtlas(pf.openFile("atlas/" + atlasPath + ".txt"));
			atlasHashMap.put(atlasPath, atlas);
		}
		return atlas;
	}
	
	public void cleanup(){
		for(TextureAtlas atlas: atlasHashMap.values()){
			atlas.dispose();
		}
		for(BitmapFont font: fontCacheMap.values()){
			font.dispose();
		}
		atlasHashMap.clear();
		fontCacheMap.clear();
		animationCacheMap.clear();
		instance = null;
	}
	
	/**
	 * Maps aren't cached: each call parses "map/<path>.tmx" again, and cleanup never disposes the
	 * returned map, so the caller owns it.
	 */
	public TiledMap getTiledMap(String path){
		TmxMapLoader.Parameters param = new TmxMapLoader.Parameters();
		TmxMapLoader loader = new TmxMapLoader(resolver);
		return loader.load("map/"+ path +".tmx", param);
	}
	
	/**
	 * Cached regions and region arrays aren't checked, only atlases, fonts and animations.
	 */
	public boolean isEmpty(){
		return (atlasHashMap.isEmpty() && fontCacheMap.isEmpty() && animationCacheMap.isEmpty());
	}
}
