// Stand-in for the ActiveAndroid ORM (not served): a row of the table its @Table annotation names.
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;

import com.activeandroid.annotation.Column;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

public abstract class Model {
    private Long mId;

    public final Long getId() {
        return mId;
    }

    public final Long save() {
        ContentValues values = new ContentValues();
        String table = ActiveAndroid.tableName(getClass());
        try {
            for (Field f : ActiveAndroid.columns(getClass())) {
                String name = f.getAnnotation(Column.class).name();
                Object v = f.get(this);
                // A field of any type not handled below, a Model reference included, is saved as
                // its toString() text, whereas ActiveAndroid saves a referenced model as its Id.
                if (v == null) values.putNull(name);
                else if (v instanceof Boolean) values.put(name, (Boolean) v ? 1 : 0);
                else if (v instanceof Number && !(v instanceof Double || v instanceof Float)) values.put(name, ((Number) v).longValue());
                else if (v instanceof Number) values.put(name, ((Number) v).doubleValue());
                else values.put(name, v.toString());
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        if (mId == null) mId = ActiveAndroid.getDatabase().insert(table, null, values);
        else ActiveAndroid.getDatabase().update(table, values, "Id = ?", new String[]{mId.toString()});
        return mId;
    }

    public final void delete() {
        if (mId != null) ActiveAndroid.getDatabase().delete(ActiveAndroid.tableName(getClass()), "Id = ?", new String[]{mId.toString()});
    }

    /** Makes a model of the given class from the cursor's current row. */
    public static <T extends Model> T load(Class<T> type, Cursor cursor) {
        try {
            Constructor<T> ctor = type.getDeclaredConstructor();
            ctor.setAccessible(true);
            T model = ctor.newInstance();
            ((Model) model).mId = cursor.getLong(cursor.getColumnIndex("Id"));
            for (Field f : ActiveAndroid.columns(type)) {
                int i = cursor.getColumnIndex(f.getAnnotation(Column.class).name());
                if (i < 0) continue;
                Class<?> t = f.getType();
                // Fields of types not listed here, such as a Model reference, stay unset, unlike
                // ActiveAndroid, which loads the referenced model from its stored Id.
                if (cursor.isNull(i)) {
                    if (!t.isPrimitive()) f.set(model, null);
                } else if (t == String.class) f.set(model, cursor.getString(i));
                else if (t == int.class || t == Integer.class) f.set(model, cursor.getInt(i));
                else if (t == long.class || t == Long.class) f.set(model, cursor.getLong(i));
                else if (t == boolean.class || t == Boolean.class) f.set(model, cursor.getInt(i) != 0);
                else if (t == double.class || t == Double.class) f.set(model, cursor.getDouble(i));
                else if (t == float.class || t == Float.class) f.set(model, cursor.getFloat(i));
            }
            return model;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
