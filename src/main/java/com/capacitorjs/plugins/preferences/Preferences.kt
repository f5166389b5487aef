/*
 * Stores string preferences in a private SharedPreferences group; each change is built as an
 * EditorCommand and applied to a fresh editor.
 */
package com.capacitorjs.plugins.preferences

import android.content.Context
import android.content.SharedPreferences

import com.capacitorjs.plugins.filesystem.CallbackAdapter

/** A change to the preferences, made through their editor. */
interface EditorCommand {
    fun applyTo(editor: SharedPreferences.Editor)
}

/** Key-value preferences of the web view, kept in the SharedPreferences named group. */
open class Preferences(context: Context, group: String) {
    @JvmField
    val preferences: SharedPreferences = context.getSharedPreferences(group, Context.MODE_PRIVATE)

    fun set(key: String, value: String) = edit(CallbackAdapter(key, value))

    /**
     * apply() updates memory at once and writes to disk in the background, without reporting a
     * failure.
     */
    private fun edit(command: EditorCommand) = preferences.edit().also { command.applyTo(it) }.apply()

    companion object {
        @JvmStatic
        fun put(key: String, value: String, editor: SharedPreferences.Editor) {
            // Only stages the value; it takes effect once the editor is applied.
            editor.putString(key, value)
        }
    }
}
