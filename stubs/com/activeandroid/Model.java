// Stand-in for the ActiveAndroid ORM (not served): a row of the model's table.
package com.activeandroid;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;

public abstract class Model {

    Long id;

    /** Inserts the row, or updates it once it has been saved or loaded. */
    public final void save() {
        SQLiteDatabase database = ActiveAndroid.database(getClass());
        ContentValues values = new ContentValues();
        try {
            for (Field field : ActiveAndroid.columns(getClass())) {
                Object value = field.get(this);
                if (value instanceof Long || value instanceof Integer) {
                    values.put(field.getName(), ((Number) value).longValue());
                } else {
                    values.put(field.getName(), (String) value);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        String table = ActiveAndroid.tableName(getClass());
        if (id == null) {
            id = database.insert(table, null, values);
        } else {
            database.update(table, values, "Id = ?", new String[]{String.valueOf(id)});
        }
    }
}
