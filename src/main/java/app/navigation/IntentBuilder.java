/*
 * Base for builders that pair a Context with an Intent, and that class-based subclasses such as
 * ActivityBuilder extend. The class constructor creates an explicit Intent aimed at that
 * component.
 */
package app.navigation;

import android.content.Context;
import android.content.Intent;

public abstract class IntentBuilder extends BaseBuilder {

    protected final Context context;
    protected final Intent intent;

    public IntentBuilder(Context context, Intent intent) {
        super();
        this.context = context;
        this.intent = intent;
    }

    public IntentBuilder(Context context, Class<?> clazz) {
        this(context, new Intent(context, clazz));
    }

    /**
     * Returns this so extras can be chained before the subclass builds.
     */
    public IntentBuilder putExtra(String name, String value) {
        intent.putExtra(name, value);
        return this;
    }
}
