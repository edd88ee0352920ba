// Stand-in for the ActiveAndroid ORM's query builder (not served): the rest of a SELECT or DELETE, run on the SQLite database with the where-values as parameters.
package com.activeandroid.query;

import android.database.Cursor;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;

import java.util.ArrayList;
import java.util.List;

public final class From {
    private final Class<? extends Model> type;
    private final String select;
    private String where, groupBy, orderBy;
    private String[] args = new String[0];

    From(Class<? extends Model> type, String select) {
        this.type = type;
        this.select = select;
    }

    public From where(String clause, Object... values) {
        where = clause;
        args = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            Object v = values[i];
            args[i] = v instanceof Boolean ? ((Boolean) v ? "1" : "0") : String.valueOf(v);
        }
        return this;
    }

    public From groupBy(String groupBy) {
        this.groupBy = groupBy;
        return this;
    }

    public From orderBy(String orderBy) {
        this.orderBy = orderBy;
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T extends Model> List<T> execute() {
        String table = ActiveAndroid.tableName(type);
        if (select == null) {
            ActiveAndroid.getDatabase().delete(table, where, args);
            return null;
        }
        List<T> list = new ArrayList<>();
        try (Cursor c = ActiveAndroid.getDatabase().rawQuery(sql(select, table), args)) {
            while (c.moveToNext()) list.add((T) Model.load(type, c));
        }
        return list;
    }

    /**
     * Reads every matching row and keeps the first, unlike ActiveAndroid, which adds LIMIT 1 to
     * the query.
     */
    public <T extends Model> T executeSingle() {
        List<T> list = execute();
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    public int count() {
        try (Cursor c = ActiveAndroid.getDatabase().rawQuery(sql("SELECT COUNT(*)", ActiveAndroid.tableName(type)), args)) {
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }

    private String sql(String head, String table) {
        return head + " FROM " + table + (where != null ? " WHERE " + where : "")
                + (groupBy != null ? " GROUP BY " + groupBy : "") + (orderBy != null ? " ORDER BY " + orderBy : "");
    }
}
