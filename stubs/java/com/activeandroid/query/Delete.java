/*
 * Stand-in for ActiveAndroid's Delete query (com.activeandroid; see ActiveAndroid.java):
 * new Delete().from(Model class)[.where(...)].execute() deletes the matching rows.
 */
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Delete {

    public Delete() {
    }

    public From from(Class<? extends Model> table) {
        return new From(table, true);
    }
}
