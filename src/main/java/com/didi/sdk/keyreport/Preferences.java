/*
 * Keeps one string, stored under fetch_config_last_modify, in the private SharedPreferences file
 * "key_report", reached through a lazily created singleton. getLastModify returns "" until
 * setLastModify has stored a value. Writes use apply, so they are saved in the background.
 */
package com.didi.sdk.keyreport;

import android.content.Context;
import android.content.SharedPreferences;

public class Preferences {

  public static final String PREFERENCE_NAME = "key_report";
  private static final String LAST_MODIFY_KEY = "fetch_config_last_modify";

  private static Preferences instance;

  private final SharedPreferences preferences;

  private Preferences(Context context) {
    preferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
  }

  public static String getLastModify(Context context) {
    Preferences preferences = getInstance(context);
    return preferences.preferences.getString(LAST_MODIFY_KEY, "");
  }

  /**
   * The instance is created once, under the class lock, from whichever Context arrives first;
   * later Contexts are not used.
   */
  private static Preferences getInstance(Context context) {
    synchronized (Preferences.class) {
      if (instance == null) {
        synchronized (Preferences.class) {
          if (instance == null) {
            instance = new Preferences(context);
          }
        }
      }
      return instance;
    }
  }

  public static void setLastModify(Context context, String lastModify) {
    getInstance(context).preferences.edit().putString(LAST_MODIFY_KEY, lastModify).apply();
  }
}
