package com.zensalix.supermaxadventure.data;

public final class NumericCheck {

    public static boolean isInteger(String str) {
        return isNumeric(str);
    }

    // digits only, so Integer.parseInt can read it
    public static boolean isNumeric(String str) {
        if (str == null || str.isEmpty()) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    // the package of a store link ("...details?id=com.x.y&..."), or the id itself
    public static String toPackageName(String appId) {
        int start = appId.indexOf("id=");
        if (start < 0) {
            return appId;
        }
        return appId.substring(start + 3).split("&")[0];
    }

    // a bare package name becomes its store link
    public static String resolveUrl(String link) {
        if (link.contains("://")) {
            return link;
        }
        return "market://details?id=" + link;
    }
}
