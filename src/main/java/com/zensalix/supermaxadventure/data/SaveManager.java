/*
 * Persists player progress in two stores. A PlayRecord is kept as JSON in the external file
 * .playdbnew, and SaveData lives in the preferences store .dame_gata, checked by an XOR value
 * stored as "zeta". getInstance builds the singleton and loads both stores; peekInstance builds it
 * unloaded, and a later getInstance finishes the load. Item, coin, gem, reward and life methods
 * change memory only, and save must be called to write both stores. removeAds sets the flag and
 * notifies each AdFreeListener in adListeners.
 */
package com.zensalix.supermaxadventure.data;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Json;

import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public final class SaveManager {

    /**
     * Difficulty constants 1 to 3; mode defaults to easy.
     */
    public static final class Mode {
        public static final int easy = 1;
        public static final int normal = 2;
        public static final int hard = 3;

        private static final int[] all = { easy, normal, hard };

        protected Mode() { }
    }

    public static class PlayRecord {
        long sessionStart;
        long lastAdTime;
        long playCount;
        int coins;
        public boolean tutorialDone;
        public long lastOpenTimeNode;
        public float life;
        /**
         * Seconds since lastOpenTimeNode, computed in save and reset to 0 on each load.
         */
        long thisplaySecond;
    }

    public static final class SaveData {
        public int coins;
        HashMap<String, Integer> itemCounts;
        public int gems;
        public boolean removeAd;
        public long rewardTime;
        public int rewardProgress;
        public long loginTime;
    }

    private static SaveManager instance = null;
    private static Object lock = new Object();

    /**
     * Stays false for an instance made by peekInstance, which tells getInstance to run load later.
     */
    private boolean loaded;

    public SaveData saveData;

    /**
     * These four names are the only keys setItemCount accepts; getItemCount reports any other name
     * as -1.
     */
    public final String[] itemNames = new String[4];

    public int mode = Mode.easy;

    /**
     * The names must be filled before load runs, because load calls resetItems and setItemCount.
     */
    private SaveManager(boolean load) {
        itemNames[0] = "burger";
        itemNames[1] = "ball";
        itemNames[2] = "cola";
        itemNames[3] = "speedboots";

        if (load) {
            load();
        } else {
            loaded = false;
        }
    }

    /**
     * In debug mode the coin and life overrides are saved at once, so they also end up in both
     * stores on disk.
     */
    private SaveManager() {
        this(true);
        loaded = true;

        if (GameFlags.debugEnabled) {
            saveData.coins = 999;
            playRecord.life = 999f;
            save();
            System.out.println("cheat ok");
        }

    }

    public static SaveManager getInstance() {
        synchronized (lock) {
            if (instance == null) {
                instance = new SaveManager();
            }

            // Completes the load for an instance first created by peekInstance.
            if (! instance.loaded) {
                instance.load();
            }
        }
        return instance;
    }

    /**
     * No loading happens here, so saveData and playRecord stay null until getInstance runs;
     * callers must not touch them before that.
     */
    public static SaveManager peekInstance() {
        synchronized (lock) {
            if (instance == null) {
                instance = new SaveManager(false);
            }
        }
        return instance;
    }

    private HashMap<String, AdFreeListener> adListeners = new HashMap<String, AdFreeListener>();

    public final int getItemCount(String item) {
        // The map is created on demand, with every known item at 0.
        if (saveData.itemCounts == null) {
            resetItems();
        }

        if (saveData.itemCounts.containsKey(item)) {
            return saveData.itemCounts.get(item);
        } else {
            // -1 marks an unknown name so it can be told apart from a real count of zero.
            return -1;
        }
    }

    private void resetItems() {
       saveData.itemCounts = new HashMap<String, Integer>();
        for (int i = 0; i < itemNames.length; i++) {
            setItemCount(itemNames[i], 0);
        }
    }

    /**
     * Names not in itemNames are ignored without any error.
     */
    private void setItemCount(String name, int count) {
        for (int i = 0; i < itemNames.length; i++) {
            if (name.equals(itemNames[i])) {
                saveData.itemCounts .put(name, count);
            }
        }
    }

    /**
     * Returns false only for an unknown name. For example, "ball" at 2 becomes 3.
     */
    public final boolean addItem(String name) {
        int i = getItemCount(name);
        if (-1 != i) {
            setItemCount(name, i+1);
            return true;
        } else {
            return  false;
        }
    }

    /**
     * Fails both at a count of 0 and for unknown names, since those read as -1.
     */
    public final boolean useItem(String name) {
        int i = getItemCount(name);
        if (i > 0) {
            setItemCount(name, i-1);
            return true;
        } else {
            return false;
        }
    }

    public final void addGems(int num) {
        saveData.gems += num;
    }

    public final void addCoins(int num) {
        saveData.coins += num;
    }

    public final void setRewardTime(long time) {
        saveData.rewardTime = time;
    }

    public final void setRewardProgress(int index) {
        saveData.rewardProgress = index;
    }

    /**
     * The cap is checked before adding, and the result is true in every case.
     */
    public final boolean restoreLife() {
        synchronized (lock) {
            if (playRecord.life < 999f) {
                playRecord.life += 1f;
            }
            return true;
        }
    }

    /**
     * The cap test uses the value before adding, so life 998 with num 5 ends at 1003.
     */
    public final boolean addLife(int num) {
        synchronized (lock) {
            if (playRecord.life < 999f) {
                playRecord.life += num;
            }
            return true;
        }
    }

    /**
     * Refuses only when life is exactly 0; otherwise it subtracts one.
     */
    public final boolean loseLife() {
        if (playRecord.life == 0) {
            return false;
        } else {
            synchronized (lock) {
                playRecord.life -= 1f;
                return true;
            }
        }
    }

    public PlayRecord playRecord;

    /**
     * Builds playRecord from the JSON text. A null text or a null parse gives a fresh default
     * record. An exception falls back to a flat name:value parser. Either way a record then
     * exists, playCount goes up by one and thisplaySecond is cleared.
     */
    public final void loadPlayDb(String jsonText) {
        Throwable throwable = null;

        boolean success = true;
        try {
            if (jsonText != null) {
                Json json = new Json();
                // Keys with no matching field are skipped instead of causing an error.
                json.setIgnoreUnknownFields(true);
                playRecord = json.fromJson(PlayRecord.class, jsonText);
                if (playRecord == null) {
                    success = false;
                }
            } else {
                success = false;
            }

            if (!success) {
                System.out.println("PlayDB not found");
                // Defaults for a first run: one life, no coins, the session starting now, and the
                // tutorial not yet done.
                playRecord = new PlayRecord();
                playRecord.life = 1f;
                playRecord.coins = 0;
                playRecord.playCount = 0;
                playRecord.sessionStart = System.currentTimeMillis();
                playRecord.lastOpenTimeNode = playRecord.sessionStart;
                playRecord.lastAdTime = 0;
                playRecord.tutorialDone = false;
            }
        } catch(Throwable t) {
            System.out.println("uhm, PlayDB::loadDB should not came here. use remedy playdb");

            throwable = t;

            // Keeps whatever record is already set and creates one only if none exists, so the
            // fallback writes into it.
            if (playRecord == null) {
                playRecord = new PlayRecord();
            }

            // fall back to reading flat "name:value" pairs into the record's fields
            if (jsonText != null) {
                if (!"".equals(jsonText)) {
                    // Only text wrapped in braces is parsed. "{coins:5,life:2.5}" splits into
                    // "coins:5" and "life:2.5". A pair whose value holds a colon or comma splits
                    // into more than two parts and is dropped.
                    if ((jsonText.charAt(0) == '{') && (jsonText.charAt(jsonText.length() -1) == '}')) {
                        String text = jsonText.substring(1, jsonText.length() -1);

                        Class<?> c = playRecord.getClass();

                        String[] pairs = text.split(",");

                        for (String s: pairs) {
                            String[] pair = s.split(":");

                            if (pair.length == 2) {
                                if (!pair[0].isEmpty()) {
                                    if (!pair[1].isEmpty()) {
                                        try {
                                            Field f = c.getDeclaredField(pair[0]);

                                            // coins is parsed as an int and life as a float; every
                                            // other name is parsed as a long.
                                            if ("coins".equals(pair[0])) {
                                                Integer i = Integer.parseInt(pair[1]);
                                                f.setInt(playRecord, i);
                                            } else {
                                                if ("life".equals(pair[0])) {
                                                    Float fl = Float.parseFloat(pair[1]);
                                                    f.setFloat(playRecord, fl);
                                                } else {
                                                    Long l = Long.parseLong(pair[1]);
                                                    f.setLong(playRecord, l);
                                                }
                                            }
                                        } catch (NoSuchFieldException e) {
                                            // An unknown field name, an inaccessible field or a
                                            // bad number skips only that pair.
                                            continue;
                                        } catch (IllegalAccessException e) {
                                            continue;
                                        } catch (NumberFormatException e) {
                                            continue;
                                        }
                                    }
                                }
                            }
                        }


                    }
                }
            }

            // The original parse exception is printed after the fallback has filled what it could.
            throwable.printStackTrace(new PrintStream(System.err));
        }

        // Each load counts as one more play.
        playRecord.playCount += 1L;
        playRecord.thisplaySecond = 0L;
    }

    private void load() {
        // The play record is loaded first, then the preference values.
        FileHandle file = Gdx.files.external(".playdbnew");

        String jsonText = file.exists() ? file.readString() : null;

        loadPlayDb(jsonText);

        saveData = new SaveData();

        Preferences p = Gdx.app.getPreferences(".dame_gata");
        saveData.coins = p.getInteger("coins");
        saveData.gems = p.getInteger("gems");
        saveData.removeAd = p.getBoolean("removeAd");

        saveData.rewardTime = p.getLong("rewardTime");
        saveData.rewardProgress = p.getInteger("rewardProgress");
        saveData.loginTime = p.getLong("loginTime");

        // Missing keys read as 0, and writing them back makes the coins and gems keys exist in the
        // store.
        p.putInteger("coins", saveData.coins);
        p.putInteger("gems", saveData.gems);
        p.flush();

        // Item counts are read under each item's name, and an absent name reads as 0.
        resetItems();
        for (int i = 0; i < itemNames.length; i++) {
            setItemCount(itemNames[i], p.getInteger(itemNames[i]));
        }


        int zeta = p.getInteger("zeta");
        // On mismatch every SaveData value and all items go back to zero. On a first run all
        // values and zeta read 0, but a false removeAd adds 1237 to the checksum, so this reset
        // runs over values that are already zero.
        if (computeChecksum(saveData) != zeta) {
            System.out.println("zeta mismatch. reset value");
            saveData.coins = 0;
            saveData.gems = 0;
            saveData.removeAd = false;
            saveData.rewardProgress = 0;
            saveData.rewardTime = 0L;
            saveData.loginTime= 0L;
            resetItems();
        }

        loaded = true;

        // The debug values are set after the check and only in memory; they reach disk only if
        // save runs.
        if (GameFlags.debugEnabled) {
            saveData.coins = 234;
            saveData.gems = 450;
        }
    }

    public final void save() {

        System.out.println("MyReceiver:save");
        Preferences p = Gdx.app.getPreferences(".dame_gata");

        p.putInteger("coins", saveData.coins);
        p.putInteger("gems", saveData.gems);
        p.putBoolean("removeAd", saveData.removeAd);
        // Each item count is stored under its own name, which is the key load reads back.
        p.put(saveData.itemCounts);

        p.putLong("rewardTime", saveData.rewardTime);
        p.putLong("loginTime", saveData.loginTime);
        p.putInteger("rewardProgress", saveData.rewardProgress);

        // The checksum is written with the values it covers, so the next load matches unless the
        // stored values change.
        p.putInteger("zeta", computeChecksum(saveData));
        p.flush();


        // Elapsed milliseconds over 1000, truncated: 90,500 ms becomes 90.
        playRecord.thisplaySecond = (long)((System.currentTimeMillis() - playRecord.lastOpenTimeNode) / 1000f);

        Json json = new Json();
        json.toJson(playRecord);
        FileHandle file = Gdx.files.external(".playdbnew");

        // false overwrites the file instead of appending to it.
        file.writeString(json.toJson(playRecord), false);
    }

    // XOR of the saved values, stored as "zeta" to detect edited preferences
    private static int computeChecksum(SaveData saveData) {
        int hash = 0;

        Field[] declaredFields = saveData.getClass().getDeclaredFields();
        for (Field f: declaredFields) {
            try {
                String name = f.getName();

                if ("zeta".equals(name)) { continue; }

                // Each named field adds its boxed hashCode: an Integer adds its value and a
                // Boolean adds 1231 or 1237. XOR ignores order, so the order of getDeclaredFields
                // doesn't matter. For example, coins 5, gems 3, removeAd false and everything else
                // 0 gives 5 ^ 3 ^ 1237 = 1235.
                if ("coins".equals(name) || "gems".equals(name)) {
                    hash ^= Integer.valueOf(f.getInt(saveData)).hashCode();
                } else {
                    if ("removeAd".equals(name)) {
                        hash ^= Boolean.valueOf(f.getBoolean(saveData)).hashCode();
                    } else {
                        if ("life".equals(name)) {
                            hash ^= Float.valueOf(f.getFloat(saveData)).hashCode();
                        } else {
                            if ("rewardTime".equals(name)) {
                                hash ^= Long.valueOf(f.getLong(saveData)).hashCode();
                            } else {
                                if ("rewardProgress".equals(name)) {
                                    hash ^= Integer.valueOf(f.getInt(saveData)).hashCode();
                                } else {
                                    // Any field name not matched above lands here and XORs in
                                    // every item count.
                                    for (String key: saveData.itemCounts.keySet()) {
                                        hash ^= saveData.itemCounts.get(key).intValue();
                                    }
                                }
                            }
                        }
                    }
                }

            } catch (IllegalAccessException e) {

                continue;
            } catch (NumberFormatException e) {
                continue;
            }
        }

        return hash;
    }


    /**
     * Changes memory only; save must still be called to keep the flag.
     */
    public final void removeAds() {
        saveData.removeAd = true;

        for (Map.Entry<String, AdFreeListener> entry : adListeners.entrySet()) {
            String tag = entry.getKey();
            entry.getValue().onAdFree(tag);
        }

    }


}
