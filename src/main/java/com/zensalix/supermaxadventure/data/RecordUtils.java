/*
 * Accessors for TagRecord that tolerate a null record: the failed field read is caught and yields
 * a null name or a zero count.
 */
package com.zensalix.supermaxadventure.data;

import java.util.HashSet;

public final class RecordUtils {

    public static HashSet<String> tags;

    public static String getName(TagRecord r) {

        try {
            return r.name;
        } catch (Exception e) {}

        return null;
    }

    public static int getCount(TagRecord r) {

        try {
            return r.count;
        } catch (Exception e) {}

        return 0;
    }

}
