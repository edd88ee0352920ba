// Stand-in for the ActiveAndroid ORM (not served): keeps the @Table models in an SQLite database (android.database.sqlite), creating each table from the @Table/@Column annotations on first use.
package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ActiveAndroid {
    private static SQLiteOpenHelper helper;
    private static final Map<Class<?>, List<Field>> tables = new HashMap<>();

    public static synchronized void initialize(Context context) {
        if (helper == null) {
            helper = new SQLiteOpenHelper(context.getApplicationContext(), "Application.db", null, 1) {
                // Tables are created lazily by columns() on a model's first use, not here, unlike
                // ActiveAndroid, which creates every model's table when the database is first
                // made.
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                // No migration scripts run on a version change here, unlike ActiveAndroid, which
                // applies the SQL files in its migrations asset folder.
                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
    }

    public static synchronized void dispose() {
        if (helper != null) helper.close();
        helper = null;
        tables.clear();
    }

    public static synchronized SQLiteDatabase getDatabase() {
        return helper.getWritableDatabase();
    }

    public static void beginTransaction() {
        getDatabase().beginTransaction();
    }

    public static void setTransactionSuccessful() {
        getDatabase().setTransactionSuccessful();
    }

    public static void endTransaction() {
        getDatabase().endTransaction();
    }

    public static String tableName(Class<?> type) {
        columns(type);
        return type.getAnnotation(Table.class).name();
    }

    /** The @Column fields of a model class; creates its table the first time. */
    public static synchronized List<Field> columns(Class<?> type) {
        List<Field> fields = tables.get(type);
        if (fields == null) {
            fields = new ArrayList<>();
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                    .append(type.getAnnotation(Table.class).name()).append(" (Id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Class<?> c = type; c != Model.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    Column col = f.getAnnotation(Column.class);
                    if (col == null) continue;
                    f.setAccessible(true);
                    fields.add(f);
                    Class<?> t = f.getType();
                    sql.append(", ").append(col.name()).append(t == String.class ? " TEXT"
                            : t == double.class || t == float.class || t == Double.class || t == Float.class ? " REAL" : " INTEGER");
                }
            }
            getDatabase().execSQL(sql.append(')').toString());
            tables.put(type, fields);
        }
        return fields;
    }
}
