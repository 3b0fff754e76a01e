/*
 * Lazily created single instance holding the trimmed lines of the platform file "TmxConfig", read
 * once on the first getInstance call. getLine and hasLine share the same bounds check.
 */
package com.zensalix.supermaxadventure.resource;

import com.badlogic.gdx.files.FileHandle;
import com.zensalix.supermaxadventure.data.PlatformService;
import java.util.ArrayList;

public final class TmxConfig {
    private static TmxConfig instance;
    private ArrayList<String> lines;

    private TmxConfig() {
        lines = new ArrayList<>();
        loadLines();
    }

    public static TmxConfig getInstance() {
        if (instance == null) {
            instance = new TmxConfig();
        }
        return instance;
    }

    private void loadLines() {
        FileHandle file = PlatformService.getInstance().openFile("TmxConfig");
        if (file != null) {
            // Trimming also strips the trailing carriage return left by Windows line endings.
            for (String s : file.readString().split("\n")) {
                lines.add(s.trim());
            }
        }
    }

    public final String getLine(int i) {
        if (i >= 0 && i < lines.size()) {
            return lines.get(i);
        }
        // An index out of range, or a missing file, yields null rather than an exception.
        return null;
    }

    public final boolean hasLine(int i) {
        return i >= 0 && i < lines.size();
    }
}
