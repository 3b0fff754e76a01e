package com.zensalix.supermaxadventure.data;

import java.util.HashMap;

public final class ItemStore {

    public int level;
    public long score;
    public boolean flagOne;
    public boolean flagTwo;
    public HashMap<Integer, Integer> counts1;
    public HashMap<Integer, Long> times1;
    public HashMap<Integer, Integer> counts2;
    public HashMap<Integer, Long> times2;
    public HashMap<Integer, Integer> counts3;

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

    public final void incrementCount(int itemType) {
        if (counts2.containsKey(itemType)) {
            Integer value = counts2.get(itemType);
            counts2.put(itemType, value + 1);
        } else {
            counts2.put(itemType, 1);
        }
    }
}
