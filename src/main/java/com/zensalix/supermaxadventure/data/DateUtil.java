/*
 * Time helpers on millisecond epoch timestamps: local calendar-day comparison in the default time
 * zone, pattern formatting, and a timestamp captured when the class initializes.
 */
package com.zensalix.supermaxadventure.data;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public final class DateUtil {

        private static long loadTime = System.currentTimeMillis();

        public static boolean isSameDay(long a, long b) {

                long delta = a - b;

                // Timestamps a full day or more apart can't share a date, so only closer pairs
                // reach the epoch-day comparison.
                if (delta >= 86400000L) {
                        return false;
                }

                if (delta <= -86400000L) {
                        return false;
                }

                return toEpochDay(a) == toEpochDay(b);
        }

        public static String formatDate(long time, String pattern) {
                return (new SimpleDateFormat(pattern)).format(new Date((time)));
        }

        public static long toEpochDay(long t) {
                TimeZone timeZone = TimeZone.getDefault();
                int offset = timeZone.getOffset(t);
                // The zone offset at t, daylight saving included, moves t to local time before the
                // integer division. With offset +3,600,000 and t = 82,800,000, the result is
                // 86,400,000 / 86,400,000 = day 1.
                return (t + offset) / 86400000L;
        }



        public static long getLoadTime() {
                // Returns -1 instead of a clock reading of zero or less.
                if (loadTime > 0L) {
                        return loadTime;
                } else {
                        return -1L;
                }
        }
}
