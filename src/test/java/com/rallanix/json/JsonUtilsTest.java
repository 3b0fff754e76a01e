package com.rallanix.json;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class JsonUtilsTest {
    private static final String JSON = "{\"name\":\"max\",\"sound\":true,\"coins\":42}";

    @Test
    public void readsStringBooleanAndInt() {
        assertEquals("max", JsonUtils.getJsonString(JSON, "name"));
        assertEquals(true, JsonUtils.getJsonBoolean(JSON, "sound"));
        assertEquals(42, JsonUtils.getJsonInt(JSON, "coins"));
    }

    @Test
    public void unreadableKeyGivesEmptyString() {
        // a key absent from the object reads as an empty string, not null
        assertEquals("", JsonUtils.getJsonString(JSON, "missing"));
        // text that is not JSON gives false instead of throwing
        assertEquals(false, JsonUtils.getJsonBoolean("not json", "sound"));
    }

    @Test
    public void unreadableIntGivesZero() {
        assertEquals(0, JsonUtils.getJsonInt(JSON, "missing"));
        // both a missing key and unparsable text give 0
        assertEquals(0, JsonUtils.getJsonInt("not json", "coins"));
    }
}
