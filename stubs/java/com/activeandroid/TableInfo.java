/*
 * Stand-in for ActiveAndroid's table description (com.activeandroid; see ActiveAndroid.java):
 * the table name and the column of each @Column field of a Model class, with the SQLite type
 * taken from the field type.
 */
package com.activeandroid;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;

public final class TableInfo {

    public static final String ID_NAME = "Id";

    private final Class<? extends Model> mType;
    private final String mTableName;
    private final Map<Field, String> mColumns = new LinkedHashMap<Field, String>();

    TableInfo(Class<? extends Model> type) {
        mType = type;
        Table table = type.getAnnotation(Table.class);
        mTableName = table != null ? table.name() : type.getSimpleName();
        for (Class<?> c = type; c != null && c != Model.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Column column = field.getAnnotation(Column.class);
                if (column != null) {
                    field.setAccessible(true);
                    mColumns.put(field, column.name());
                }
            }
        }
    }

    public Class<? extends Model> getType() {
        return mType;
    }

    public String getTableName() {
        return mTableName;
    }

    public Map<Field, String> getColumns() {
        return mColumns;
    }

    String getCreateSql() {
        StringBuilder sql = new StringBuilder();
        sql.append("CREATE TABLE IF NOT EXISTS ").append(mTableName)
                .append(" (").append(ID_NAME).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Map.Entry<Field, String> entry : mColumns.entrySet()) {
            sql.append(", ").append(entry.getValue()).append(' ').append(sqlType(entry.getKey().getType()));
        }
        sql.append(")");
        return sql.toString();
    }

    static String sqlType(Class<?> type) {
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == byte.class || type == Byte.class
                || type == boolean.class || type == Boolean.class) {
            return "INTEGER";
        }
        if (type == double.class || type == Double.class || type == float.class || type == Float.class) {
            return "REAL";
        }
        if (type == byte[].class) {
            return "BLOB";
        }
        // Any other type becomes TEXT in this stub, including a field whose type is a Model
        // subclass; ActiveAndroid stores such a field as an INTEGER column that holds the
        // referenced row's Id.
        return "TEXT";
    }
}
