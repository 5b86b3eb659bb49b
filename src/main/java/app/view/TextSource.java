/*
 * Text that is either a literal string or a string resource id, bound onto TextViews. The literal
 * string takes precedence over the resource. The static helpers tolerate null sources and views.
 */
package app.view;

import android.view.View;
import android.widget.TextView;

public abstract class TextSource {

    private String text;
    /**
     * -1 means no resource. A string-constructed source always keeps -1.
     */
    private int textRes = -1;

    public TextSource(String text) {
        this.text = text;
    }

    public TextSource(int textRes) {
        this.textRes = textRes;
    }

    public static void bindText(TextSource source, TextView textView) {
        if (source == null || textView == null) {
            return;
        }

        source.setTextOn(textView);
    }

    /**
     * Returns whether text was shown. A null source hides a non-null view. A null view returns
     * false without doing anything.
     */
    public static boolean bindTextOrHide(TextSource source, TextView textView) {
        if (source != null && textView != null) {
            return source.setTextOnOrHide(textView);
        }

        if (textView != null) {
            textView.setVisibility(View.GONE);
        }

        return false;
    }

    /**
     * With neither a string nor a resource, old text is cleared to an empty string rather than
     * left in place.
     */
    public void setTextOn(TextView textView) {
        if (text != null) {
            textView.setText(text);
        } else if (textRes != -1) {
            textView.setText(textRes);
        } else {
            textView.setText("");
        }
    }

    /**
     * Unlike setTextOn, this hides the view instead of showing empty text, and returns false in
     * that case.
     */
    public boolean setTextOnOrHide(TextView textView) {
        if (text != null) {
            textView.setText(text);
            textView.setVisibility(View.VISIBLE);
            return true;
        }

        if (textRes != -1) {
            textView.setText(textRes);
            textView.setVisibility(View.VISIBLE);
            return true;
        }

        textView.setVisibility(View.GONE);
        return false;
    }

    @Override
    public String toString() {
        // A resource-based source returns null, because the resource is never resolved here.
        return text;
    }
}
