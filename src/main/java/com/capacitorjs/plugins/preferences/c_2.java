package com.capacitorjs.plugins.preferences;

import android.content.SharedPreferences;

/** A change to the preferences, made through their editor. */
public interface c_2 {
    void c(SharedPreferences.Editor editor);
}
