package com.capacitorjs.plugins.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.capacitorjs.plugins.filesystem.a_2;

/** Key-value preferences of the web view, kept in the SharedPreferences named group. */
public class Preferences {
    public final SharedPreferences preferences;

    public Preferences(Context context, String group) {
        this.preferences = context.getSharedPreferences(group, Context.MODE_PRIVATE);
    }

    public void set(String key, String value) {
        edit(new a_2(key, value));
    }

    private void edit(c_2 command) {
        SharedPreferences.Editor editor = preferences.edit();
        command.c(editor);
        editor.apply();
    }

    public static void a(String key, String value, SharedPreferences.Editor editor) {
        editor.putString(key, value);
    }
}
