// Stand-in for the ActiveAndroid ORM's query builder (not served): starts a SELECT.
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Select {
    private boolean distinct;

    public Select distinct() {
        distinct = true;
        return this;
    }

    public From from(Class<? extends Model> table) {
        return new From(table, distinct ? "SELECT DISTINCT *" : "SELECT *");
    }
}
