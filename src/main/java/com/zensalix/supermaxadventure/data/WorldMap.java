/*
 * Keeps the player's level progress as a lazily built singleton. The first getInstance call runs
 * loadSave, which either moves the legacy .worlddb file into the SaveData layout, reads
 * .worlddbnew, or falls back to defaults. collectWorldIds then derives world ids and the highest
 * level from the unlocked set. Level ids are stored as decimal strings in unlockLevels and
 * levelStarMap. unlockLevel adds one and at once writes the whole SaveData back as JSON.
 */
package com.zensalix.supermaxadventure.data;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.SerializationException;
import com.zensalix.supermaxadventure.resource.LevelMapManager;
import com.zensalix.supermaxadventure.resource.TmxConfig;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/*
 * first use WorldMap.getInstance() to get a singleton.
 * second use unlockLevel(int levelOrder) to unlock a level. 
 */
public final class WorldMap {
	/**
	 * All fields are public so libgdx Json can write and read them in save and loadSave; star
	 * counts and level ids are kept as strings.
	 */
	public static class SaveData{
		public HashMap<String, String> levelStarMap;
		public HashSet<String> unlockLevels;
		public String playmapOrder;
		public String maxStandPosName;
		public String userLevel;

		private SaveData(){}
	}
	/**
	 * Shape of the legacy save, whose keys look like "level7"; loadSave strips the "level" prefix
	 * to get the plain order id "7".
	 */
	private static class OldSaveData{
		HashSet<String> oldUnlockLevels = new HashSet<String>();
		HashMap<String, String> oldLevelStars = new HashMap<String, String>();
		String oldMaxStandPos;
	}
	private static WorldMap instance;
	public SaveData saveData;
	private HashSet<Integer> worldIds = new HashSet<Integer>();
	/**
	 * Static, so it outlives the instance; -1 means no numeric level has been seen, and
	 * updateMaxLevel only ever raises it.
	 */
	private static int maxLevel = -1;
	
	private void collectWorldIds(){
		for(String unlockId : saveData.unlockLevels){
			if(NumericCheck.isInteger(unlockId)){
				worldIds.add(worldOf(Integer.parseInt(unlockId)));	
		    	updateMaxLevel(Integer.parseInt(unlockId));
			}
		}
	}	
	private static void updateMaxLevel(int level){
		if(level > maxLevel){
			maxLevel = level;
		}
	}
	/**
	 * Maps a 1-based level to a 0-based world of ten levels: level 1 gives 0, level 10 gives 9/10
	 * = 0, and level 25 gives 24/10 = 2. A level of zero or less prints an error and counts as
	 * world 0.
	 */
	private static int worldOf(int level){
		int levelOrder = level - 1;
		if (levelOrder < 0) {
			System.err.print("error");
			return 0;
		}
		return levelOrder / 10;
	}
	private void loadSave() {
		FileHandle newSaveFile = Gdx.files.external(".worlddbnew");
		FileHandle oldSaveFile = Gdx.files.external(".worlddb");
		System.out.println("check old:"+oldSaveFile.exists());
		// Migration runs only while the new file is absent; the save() call at its end creates
		// that file, so later starts skip this branch.
		if(oldSaveFile.exists() && !newSaveFile.exists())
		{
			// load old file!!
			oldSaveFile = Gdx.files.external(".worlddb");
			Json json = new Json();
			json.setIgnoreUnknownFields(true);
			try {
				OldSaveData oldData = json.fromJson(OldSaveData.class, oldSaveFile.readString());
				if(oldData != null){
					// Starting from a fresh default means fields the old format lacks keep their
					// default values.
					createDefaultSave();
					//unlock level,level star,max stand pos
					Set<String> keys = oldData.oldLevelStars.keySet();
					for(String key : keys){
						String realOrderId = key.replace("level", "");
						if(isNumeric(realOrderId)){
							System.out.println("old orderid set star:"+realOrderId);
							// Every level that had stars in the old save is given three stars,
							// whatever it had before.
							saveData.levelStarMap.put(realOrderId,"3");
						}
					}
					//unlock level
					keys = oldData.oldUnlockLevels;
					for(String key : keys){
						String realOrderId = key.replace("level", "");
						if(isNumeric(realOrderId)){
							saveData.unlockLevels.add(realOrderId);
							worldIds.add(worldOf(Integer.parseInt(realOrderId)));
						}
					}
					saveData.maxStandPosName = oldData.oldMaxStandPos;
					saveData.playmapOrder = "0";
					save();
				}
			} catch (SerializationException e) {
				Gdx.app.log("error","can not load old worldmap");
			}
		}
		else if(newSaveFile.exists()){ 
			//load new file!!
			try {
				Json json = new Json();
				json.setIgnoreUnknownFields(true);
				saveData = json.fromJson(SaveData.class, newSaveFile.readString());
			} catch (SerializationException e) {
				// unreadable save, a default one is created below
			}
		}
		if (saveData == null) {
			createDefaultSave();
		}
		fillDefaults();
	}
	private void createDefaultSave(){
		saveData = new SaveData();
		saveData.levelStarMap = new HashMap<String, String>();
		saveData.unlockLevels = new HashSet<String>();
		saveData.playmapOrder = "0";
		saveData.maxStandPosName = "level1";
		saveData.userLevel = "1";
	}
	private static boolean isNumeric(String str){  
		  if(str == null) return false;
		  for (int i = 0; i < str.length(); i++){
			  System.out.println(str.charAt(i));
		    if (!Character.isDigit(str.charAt(i))){
		      return false;
		    }
		  }
		  return true;  
	} 

	private void fillDefaults() {
		if (saveData.levelStarMap == null) {
			saveData.levelStarMap = new HashMap<String, String>();
		}
		
		if(saveData.unlockLevels == null || saveData.unlockLevels.size() <= 0){
			saveData.unlockLevels = new HashSet<String>(); 
		}
		
		// A stand position whose name starts with "link" is not kept, and the player is placed
		// back at level1.
		if(saveData.maxStandPosName == null || saveData.maxStandPosName.startsWith("link")){
			saveData.maxStandPosName = "level1";
		}
		// Level 1 is always unlocked, and any level that has stars counts as unlocked even if the
		// set no longer holds it.
		saveData.unlockLevels.add("1");
		for(String unlockId : saveData.levelStarMap.keySet()){
			saveData.unlockLevels.add(unlockId);
		}
		// With the debug flag, levels 1 to 25 are unlocked only in memory; they reach disk when
		// save() next runs.
		if (GameFlags.debugEnabled) {
			for(int i = 1; i <= 25; i++){
				saveData.unlockLevels.add(String.valueOf(i));
			}
		}
	}
	
	public static WorldMap getInstance() {
		if (instance == null) {
			instance = new WorldMap();
		}
		return instance;
	}
	
	private WorldMap() {
		loadSave();
		collectWorldIds();
	}
	
	/**
	 * Compares as strings, so the stored id must equal String.valueOf(level), e.g. "7" and not
	 * "07".
	 */
	public final boolean isUnlocked(int level){
		return saveData.unlockLevels.contains(String.valueOf(level));
	}
	
	/**
	 * Unlocks only when LevelMapManager has a map that doesn't mark this level false; a level with
	 * no entry counts as allowed. Each unlock rewrites the save file.
	 */
	public final void unlockLevel(int level) {
		HashMap<Integer, Boolean> unlockMap = LevelMapManager.getInstance().levelUnlocked;
		if(unlockMap == null){
			return;
		}
		Boolean res = unlockMap.get(level);
		if(res != null && res == false){
			return;
		}
		saveData.unlockLevels.add(String.valueOf(level));
		worldIds.add(worldOf(level));
		updateMaxLevel(level);
		save();
	}
	
	/**
	 * Returns the stored order only when it parses as an integer and TmxConfig has a line for it;
	 * in every other case it returns 0.
	 */
	public final int getPlaymapOrder() {
		if (NumericCheck.isInteger(saveData.playmapOrder)) {
			int order = Integer.parseInt(saveData.playmapOrder);
			if(TmxConfig.getInstance().getLine(order) != null){
				return order;
			}else{
				return 0;
			}
		}
		return 0;
	}

	/**
	 * Overwrites .worlddbnew with the whole SaveData, so every call writes all of the progress.
	 */
	public final void save() {
		Json json = new Json();
		FileHandle file = Gdx.files.external(".worlddbnew");
		file.writeString(json.toJson(saveData), false);
	}
	
	public static int getMaxLevel(){
		return maxLevel;
	}
}
