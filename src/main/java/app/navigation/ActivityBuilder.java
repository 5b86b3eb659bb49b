/*
 * Abstract builder whose final build step calls the subclass's setFlags with -1 and then wraps the
 * stored context in a new ContextHolder.
 */
package app.navigation;

import android.content.Context;
import android.os.Bundle;

public abstract class ActivityBuilder extends IntentBuilder {

    protected Bundle extras;

    public ActivityBuilder(Context context, Class<?> clazz) {
        super(context, clazz);
    }

    final public ContextHolder build() {
        setFlags(-1);
        return new ContextHolder(context);
    }

    public abstract ContextHolder setFlags(int flags);
}
