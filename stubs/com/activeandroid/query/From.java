// Stand-in for the ActiveAndroid ORM (not served): the WHERE and ORDER BY of a query, run with its
// arguments bound as parameters.
package com.activeandroid.query;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.Model;
import com.activeandroid.ActiveAndroid;

import java.util.ArrayList;
import java.util.List;

public final class From {

    private final Class<? extends Model> type;
    private final boolean delete;
    private String where;
    private String[] arguments;
    private String orderBy;

    From(Class<? extends Model> type, boolean delete) {
        this.type = type;
        this.delete = delete;
    }

    public From where(String clause, Object... args) {
        where = clause;
        arguments = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            arguments[i] = String.valueOf(args[i]);
        }
        return this;
    }

    public From orderBy(String orderBy) {
        this.orderBy = orderBy;
        return this;
    }

    /** The rows found, or for a delete an empty list once they are removed. */
    public <T extends Model> List<T> execute() {
        SQLiteDatabase database = ActiveAndroid.database(type);
        if (delete) {
            database.delete(ActiveAndroid.tableName(type), where, arguments);
            return new ArrayList<>();
        }
        try (Cursor cursor = database.query(ActiveAndroid.tableName(type), null, where, arguments, null, null, orderBy)) {
            return ActiveAndroid.read(type, cursor);
        }
    }
}
