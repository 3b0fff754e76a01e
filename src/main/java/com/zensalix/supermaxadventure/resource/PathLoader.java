/*
 * Fills the public fields of TexturePath and AnimationPath by reflection with paths read from the
 * TextureConfig and AnimationConfig files. For each field, the section named after the device
 * language wins, and the DEFAULT section is the fallback. getLocalMaps parses a config file into
 * named sections, and both loaders use them the same way.
 */
package com.zensalix.supermaxadventure.resource;

import com.badlogic.gdx.files.FileHandle;
import com.zensalix.supermaxadventure.data.PlatformService;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Locale;

public class PathLoader {
	private static Locale loadLocale(){
		PlatformService ptf = PlatformService.getInstance();
		Locale lo = ptf.getLocale();
		if(lo != null){
			System.out.println("locale"+lo.getLanguage());	
		}
		return lo;
	}
	private static HashMap<String, HashMap<String, String>> getLocalMaps(FileHandle f){
		HashMap<String, HashMap<String, String>> maps = new HashMap<String, HashMap<String, String>>();
		if(f==null || ! f.exists()){
			System.out.println("error did not get configFile");
			return null;
		}
		String str = f.readString();
		String[] sp = str.split("\n");
		HashMap<String, String> currentDic = null;
		for(String s:sp){
			s = s.trim();
			if(s.startsWith("#") || s.trim().equals("")){
				continue;
			}
			if(s.startsWith("@")){
				currentDic = new HashMap<String,String>();
				maps.put(s.replace("@", ""),currentDic);
				continue;
			}
			String[] kv = s.split("=");
			if(kv.length == 2){
				currentDic.put(kv[0], kv[1]);
			}
		}
		return maps;
	}
	public static void loadTexturePathByLocal(){
		Locale local = loadLocale();
		// The section key is the lowercased language, e.g. "fr" for a French locale; with no
		// locale, only DEFAULT applies.
		String key = "DEFAULT";
		if(local != null){
			key = local.getLanguage().toLowerCase();
		}
		PlatformService ptf = PlatformService.getInstance();
		HashMap<String,HashMap<String,String>> allLocals = getLocalMaps(ptf.openFile("TextureConfig"));
		HashMap<String, String> defaultLocal = allLocals.get("DEFAULT");
		HashMap<String, String> currentLocal = allLocals.get(key);
		Field[] fields = TexturePath.class.getFields();
		for(Field f:fields){
			try {
				f.setAccessible(true);
				String fieldName = f.getName();
				// A key missing from the language section takes the DEFAULT value, which is null
				// if DEFAULT lacks it too.
				if(currentLocal != null && currentLocal.get(f.getName()) != null){
					String newPath = currentLocal.get(f.getName());
					f.set(fieldName, newPath);
				}else{
					String newPath = defaultLocal.get(f.getName());
					f.set(fieldName, newPath);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	public static void loadAnimationByLocal(){
		Locale local = loadLocale();
		String key = "DEFAULT";
		if(local != null){
			key = local.getLanguage().toLowerCase();
		}
		PlatformService ptf = PlatformService.getInstance();
		HashMap<String,HashMap<String,String>> allLocals = getLocalMaps(ptf.openFile("AnimationConfig"));
		HashMap<String, String> defaultLocal = allLocals.get("DEFAULT");
		HashMap<String, String> currentLocal = allLocals.get(key);
		Field[] fields = AnimationPath.class.getFields();
		
		for(Field f:fields){
			try {
				f.setAccessible(true);
				String fieldName = f.getName();
				if(currentLocal != null && currentLocal.get(f.getName())!= null){
					String newPath = currentLocal.get(f.getName());
					f.set(fieldName, newPath);
				}else{
					String newPath = defaultLocal.get(f.getName());
					f.set(fieldName, newPath);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
