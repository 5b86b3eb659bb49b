/*
 * Stores the Context passed to its constructor; nothing here reads it back.
 */
package app.navigation;

import android.content.Context;

public final class ContextHolder {

    private Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
