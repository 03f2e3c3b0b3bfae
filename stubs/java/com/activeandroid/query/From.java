/*
 * Stand-in for ActiveAndroid's From clause (com.activeandroid; see ActiveAndroid.java): the
 * where / orderBy / limit / offset parts of a Select or Delete and their execution. The where
 * arguments are always bound as parameters.
 */
package com.activeandroid.query;

import android.database.Cursor;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.TableInfo;

import java.util.ArrayList;
import java.util.List;

public final class From {

    private final Class<? extends Model> mType;
    private final boolean mDelete;
    private final StringBuilder mWhere = new StringBuilder();
    private final List<Object> mArguments = new ArrayList<Object>();
    private String mOrderBy;
    private String mLimit;
    private String mOffset;

    From(Class<? extends Model> type, boolean delete) {
        mType = type;
        mDelete = delete;
    }

    public From where(String clause) {
        return where(clause, new Object[0]);
    }

    public From where(String clause, Object... args) {
        if (mWhere.length() > 0) {
            mWhere.append(" AND ");
        }
        mWhere.append('(').append(clause).append(')');
        if (args != null) {
            for (Object arg : args) {
                mArguments.add(arg);
            }
        }
        return this;
    }

    public From orderBy(String orderBy) {
        mOrderBy = orderBy;
        return this;
    }

    public From limit(int limit) {
        mLimit = String.valueOf(limit);
        return this;
    }

    public From limit(String limit) {
        mLimit = limit;
        return this;
    }

    public From offset(int offset) {
        mOffset = String.valueOf(offset);
        return this;
    }

    public From offset(String offset) {
        mOffset = offset;
        return this;
    }

    private String[] getArguments() {
        String[] args = new String[mArguments.size()];
        for (int i = 0; i < args.length; i++) {
            Object arg = mArguments.get(i);
            if (arg == null) {
                args[i] = null;
            } else if (arg instanceof Boolean) {
                args[i] = ((Boolean) arg) ? "1" : "0";
            } else if (arg instanceof Enum) {
                args[i] = ((Enum<?>) arg).name();
            } else {
                args[i] = arg.toString();
            }
        }
        return args;
    }

    public String toSql() {
        TableInfo tableInfo = ActiveAndroid.getTableInfo(mType);
        StringBuilder sql = new StringBuilder();
        sql.append(mDelete ? "DELETE FROM " : "SELECT * FROM ").append(tableInfo.getTableName());
        if (mWhere.length() > 0) {
            sql.append(" WHERE ").append(mWhere);
        }
        if (!mDelete) {
            if (mOrderBy != null) {
                sql.append(" ORDER BY ").append(mOrderBy);
            }
            if (mLimit != null) {
                sql.append(" LIMIT ").append(mLimit);
            }
            if (mOffset != null) {
                if (mLimit == null) {
                    sql.append(" LIMIT -1");
                }
                sql.append(" OFFSET ").append(mOffset);
            }
        }
        return sql.toString();
    }

    /**
     * Runs the query. A Select returns its rows (an empty list when none match); a Delete removes
     * the rows and returns an empty list.
     */
    @SuppressWarnings("unchecked")
    public <T extends Model> List<T> execute() {
        List<T> result = new ArrayList<T>();
        if (mDelete) {
            TableInfo tableInfo = ActiveAndroid.getTableInfo(mType);
            ActiveAndroid.getDatabase().delete(tableInfo.getTableName(),
                    mWhere.length() > 0 ? mWhere.toString() : null, getArguments());
            // For a Delete this stub returns an empty list and sends no change notice;
            // ActiveAndroid's From.execute returns null after deleting and notifies the content
            // resolver of the table's URI.
            return result;
        }
        Cursor cursor = ActiveAndroid.getDatabase().rawQuery(toSql(), getArguments());
        try {
            while (cursor.moveToNext()) {
                T row;
                try {
                    row = (T) mType.newInstance();
                } catch (Exception e) {
                    throw new IllegalStateException("cannot create " + mType.getName(), e);
                }
                row.loadFromCursor(cursor);
                result.add(row);
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    /**
     * The first matching row, or null.
     */
    public <T extends Model> T executeSingle() {
        if (mDelete) {
            execute();
            return null;
        }
        String limit = mLimit;
        mLimit = "1";
        List<T> rows = execute();
        mLimit = limit;
        return rows.isEmpty() ? null : rows.get(0);
    }
}
