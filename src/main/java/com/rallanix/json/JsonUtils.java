package com.rallanix.json;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads single values from JSON text.
 */
public final class JsonUtils {

  /**
   * @param jsonString JSON text
   * @param jsonKey key to read
   * @return the value as a string, or an empty string if the text or key can't be read
   */
  public static String getJsonString(String jsonString, String jsonKey) {
    String result = "";
    try {
      JSONObject json = new JSONObject(jsonString);
      // A missing key makes get throw JSONException, which is caught, so the result stays empty.
      result = json.get(jsonKey).toString();
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return result;
  }

  /**
   * @param jsonString JSON text
   * @param jsonKey key to read
   * @return boolean
   */
  public static boolean getJsonBoolean(String jsonString, String jsonKey) {
    String result = getJsonString(jsonString, jsonKey);
    // Only "true", in any letter case, parses as true; an empty result gives false.
    return Boolean.parseBoolean(result);
  }

  /**
   * @param jsonString JSON text
   * @param jsonKey key to read
   * @return the value as an int, or 0 if the text or key can't be read
   */
  public static int getJsonInt(String jsonString, String jsonKey) {
    String result = getJsonString(jsonString, jsonKey);
    // Only the empty result maps to 0; non-integer text such as "1.5" still throws
    // NumberFormatException.
    return result.isEmpty() ? 0 : Integer.parseInt(result);
  }

}
