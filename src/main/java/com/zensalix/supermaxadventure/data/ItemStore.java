/*
 * Process-wide holder for per-level play statistics, kept in public maps keyed by level id.
 * getInstance creates the single instance under a lock on first use.
 */
package com.zensalix.supermaxadventure.data;

import java.util.HashMap;

public final class ItemStore {

    public int level;
    public long startTime;
    public boolean quitAfterFail;
    public boolean newDay;
    public HashMap<Integer, Integer> startCounts;
    public HashMap<Integer, Long> startTimes;
    public HashMap<Integer, Integer> failCounts;
    public HashMap<Integer, Long> completeTimes;
    public HashMap<Integer, Integer> completeCounts;

    private static ItemStore instance = null;
    private static Object lock = new Object();

    public static ItemStore getInstance() {
        synchronized (lock) {
            if (instance == null) {
                instance = new ItemStore();
            }
        }

        return instance;
    }

    /**
     * failCounts is used as is, so it must be assigned before this is called.
     */
    public final void incrementFailCount(int levelId) {
        // A level's first failure stores 1, and later failures add one to the stored count.
        if (failCounts.containsKey(levelId)) {
            Integer value = failCounts.get(levelId);
            failCounts.put(levelId, value + 1);
        } else {
            failCounts.put(levelId, 1);
        }
    }
}
