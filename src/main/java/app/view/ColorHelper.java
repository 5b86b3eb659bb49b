/*
 * Static helpers that apply a color to a drawable or a TextView, or look up a theme color. None of
 * them reads the ColorHelper argument. The two apply methods do nothing when their target is null.
 */
package app.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import app.ui.DrawableUtils;

public abstract class ColorHelper {

    /**
     * A null drawable is skipped; otherwise its fill becomes fully transparent.
     */
    public static void applyTransparentColor(ColorHelper colorHelper, Context context, GradientDrawable gradientDrawable) {
        if (gradientDrawable != null) {
            gradientDrawable.setColor(Color.TRANSPARENT);
        }
    }

    /**
     * The ColorStateList lets the text color change with view state, such as pressed or disabled.
     */
    public static void applyTextColor(ColorHelper colorHelper, TextView textView, ColorStateList color) {
        if (textView != null) {
            textView.setTextColor(color);
        }
    }

    /**
     * Returns whatever DrawableUtils.getThemeColor yields for the attribute, passing the fallback
     * through.
     */
    public static int resolveColor(ColorHelper colorHelper, Context context, int attr, int fallback) {
        return DrawableUtils.getThemeColor(context, attr, fallback);
    }
}
