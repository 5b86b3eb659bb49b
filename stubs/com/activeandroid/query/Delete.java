// Stand-in for the ActiveAndroid ORM (not served): DELETE FROM a model's table.
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Delete {

    public From from(Class<? extends Model> type) {
        return new From(type, true);
    }
}
