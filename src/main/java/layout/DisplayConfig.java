/*
 * Reads four theme attributes and the display density once, when the object is built, into final
 * fields; a later theme or configuration change needs a new instance.
 */
package layout;

import android.content.Context;

import common.CommonUtils;

import theme.ThemeAttributes;

public final class DisplayConfig {
    /**
     * Math.round turns 5.1000000000000005 into the long 5, which is then cast to int.
     */
    public static final int ROUNDED_RATIO = (int) Math.round(5.1000000000000005);
    public final boolean enabled;
    public final int marginStart;
    public final int marginEnd;
    public final int paddingTop;
    public final float screenDensity;

    public DisplayConfig(Context context) {
        // Each lookup passes false or 0 as its last argument, and the fields are assigned only
        // after all lookups finish.
        boolean enabledValue = CommonUtils.resolveBoolean(context, 2130903490, false);
        int start = ThemeAttributes.resolveInt(context, 2130903489, 0);
        int end = ThemeAttributes.resolveInt(context, 2130903488, 0);
        int top = ThemeAttributes.resolveInt(context, 2130903342, 0);
        float f = context.getResources().getDisplayMetrics().density;
        this.enabled = enabledValue;
        this.marginStart = start;
        this.marginEnd = end;
        this.paddingTop = top;
        this.screenDensity = f;
    }
}
