/*
 * Dimension that can come from a fixed pixel size, a dp value or a dimension resource, resolved to
 * pixels when asked.
 */
package app.view;

import android.content.Context;

import app.ui.DrawableUtils;

public abstract class DimensionValue {

    /**
     * Integer.MIN_VALUE marks a source as unset.
     */
    private int pixelSize = Integer.MIN_VALUE;
    private int dpValue = Integer.MIN_VALUE;
    private int dimenRes = Integer.MIN_VALUE;

    public void setDpValue(int dpValue) {
        this.dpValue = dpValue;
    }

    /**
     * Sources are tried in the order pixels, dp, resource. The first set one wins, and with none
     * set the result is 0.
     */
    public int getPixelSize(Context context) {
        if (pixelSize != Integer.MIN_VALUE) {
            return pixelSize;
        }

        if (dpValue != Integer.MIN_VALUE) {
            return (int) DrawableUtils.dpToPx(dpValue, context);
        }

        if (dimenRes != Integer.MIN_VALUE) {
            return context.getResources().getDimensionPixelSize(dimenRes);
        }

        return 0;
    }
}
