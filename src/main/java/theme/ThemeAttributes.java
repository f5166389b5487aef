/*
 * Reads an int-typed theme attribute, following references, and returns the default for anything
 * else.
 */
package theme;

import android.content.Context;
import android.util.TypedValue;

public final class ThemeAttributes {
    /** The int the theme gives attr, or defaultValue when the theme lacks it. */
    public static int resolveInt(Context context, int attr, int defaultValue) {
        TypedValue value = new TypedValue();
        // The int type range includes booleans and colors, so colorAccent resolves; a dimension or
        // string does not.
        if (context.getTheme().resolveAttribute(attr, value, true)
                && value.type >= TypedValue.TYPE_FIRST_INT && value.type <= TypedValue.TYPE_LAST_INT) {
            return value.data;
        }
        return defaultValue;
    }
}
