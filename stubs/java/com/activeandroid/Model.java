/*
 * Stand-in for ActiveAndroid's Model (com.activeandroid; see ActiveAndroid.java): a row of the
 * table named by the subclass's @Table, with its @Column fields as columns. save() inserts or
 * updates the row, delete() removes it; values always go in as parameters.
 */
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;

import java.lang.reflect.Field;
import java.util.Map;

public abstract class Model {

    private Long mId = null;

    public Model() {
    }

    public final Long getId() {
        return mId;
    }

    /**
     * Unlike ActiveAndroid, which also signals a content change for the row after writing, this
     * stub only inserts or updates. A failed insert (-1) leaves the id null, so the next save
     * inserts again.
     */
    public final Long save() {
        TableInfo tableInfo = ActiveAndroid.getTableInfo(getClass());
        ContentValues values = new ContentValues();
        try {
            for (Map.Entry<Field, String> entry : tableInfo.getColumns().entrySet()) {
                putValue(values, entry.getValue(), entry.getKey().get(this));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        if (mId == null) {
            long id = ActiveAndroid.getDatabase().insert(tableInfo.getTableName(), null, values);
            if (id != -1) {
                mId = id;
            }
        } else {
            ActiveAndroid.getDatabase().update(tableInfo.getTableName(), values,
                    TableInfo.ID_NAME + "=?", new String[]{String.valueOf(mId)});
        }
        return mId;
    }

    public final void delete() {
        if (mId == null) {
            return;
        }
        TableInfo tableInfo = ActiveAndroid.getTableInfo(getClass());
        ActiveAndroid.getDatabase().delete(tableInfo.getTableName(), TableInfo.ID_NAME + "=?",
                new String[]{String.valueOf(mId)});
        mId = null;
    }

    /**
     * Fills this row from the current cursor position.
     */
    public final void loadFromCursor(Cursor cursor) {
        TableInfo tableInfo = ActiveAndroid.getTableInfo(getClass());
        int idIndex = cursor.getColumnIndex(TableInfo.ID_NAME);
        if (idIndex >= 0 && !cursor.isNull(idIndex)) {
            mId = cursor.getLong(idIndex);
        }
        try {
            for (Map.Entry<Field, String> entry : tableInfo.getColumns().entrySet()) {
                int index = cursor.getColumnIndex(entry.getValue());
                if (index < 0) {
                    continue;
                }
                Field field = entry.getKey();
                Class<?> type = field.getType();
                boolean isNull = cursor.isNull(index);
                if (type == String.class) {
                    field.set(this, isNull ? null : cursor.getString(index));
                } else if (type == int.class) {
                    field.setInt(this, cursor.getInt(index));
                } else if (type == Integer.class) {
                    field.set(this, isNull ? null : Integer.valueOf(cursor.getInt(index)));
                } else if (type == long.class) {
                    field.setLong(this, cursor.getLong(index));
                } else if (type == Long.class) {
                    field.set(this, isNull ? null : Long.valueOf(cursor.getLong(index)));
                } else if (type == boolean.class) {
                    field.setBoolean(this, cursor.getInt(index) != 0);
                } else if (type == Boolean.class) {
                    field.set(this, isNull ? null : Boolean.valueOf(cursor.getInt(index) != 0));
                } else if (type == double.class) {
                    field.setDouble(this, cursor.getDouble(index));
                } else if (type == Double.class) {
                    field.set(this, isNull ? null : Double.valueOf(cursor.getDouble(index)));
                } else if (type == float.class) {
                    field.setFloat(this, cursor.getFloat(index));
                } else if (type == Float.class) {
                    field.set(this, isNull ? null : Float.valueOf(cursor.getFloat(index)));
                } else if (type == short.class) {
                    field.setShort(this, cursor.getShort(index));
                } else if (type == byte[].class) {
                    field.set(this, isNull ? null : cursor.getBlob(index));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void putValue(ContentValues values, String column, Object value) {
        if (value == null) {
            values.putNull(column);
        } else if (value instanceof String) {
            values.put(column, (String) value);
        } else if (value instanceof Integer) {
            values.put(column, (Integer) value);
        } else if (value instanceof Long) {
            values.put(column, (Long) value);
        } else if (value instanceof Boolean) {
            values.put(column, ((Boolean) value) ? 1 : 0);
        } else if (value instanceof Double) {
            values.put(column, (Double) value);
        } else if (value instanceof Float) {
            values.put(column, (Float) value);
        } else if (value instanceof Short) {
            values.put(column, (Short) value);
        } else if (value instanceof Byte) {
            values.put(column, (Byte) value);
        } else if (value instanceof byte[]) {
            values.put(column, (byte[]) value);
        } else {
            // Any other value is stored as its toString(), unlike ActiveAndroid, which stores a
            // related model as its id.
            values.put(column, value.toString());
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || obj.getClass() != getClass() || mId == null) {
            return false;
        }
        return mId.equals(((Model) obj).mId);
    }

    @Override
    public int hashCode() {
        return mId == null ? System.identityHashCode(this) : mId.hashCode();
    }
}
