/*
 * SQLiteOpenHelper that builds its schema from an ordered list of names and a map of definitions,
 * and offers a reused writable handle plus a query that returns rows as string maps. onCreate
 * walks the names in list order, so a view or index entry must come after the tables it uses.
 * onUpgrade drops the tables and views and calls onCreate, so stored rows are lost on a version
 * upgrade.
 */
package com.zalravel.android.simple.sql;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Vector;

/**
 * 本地数据库：按给定的表名顺序建表。普通表的值是列定义(每张表另有自增主键 id)；
 * 名称带 "(createview)" 或 "(createindex)" 后缀的项，值是一条完整的建视图/建索引语句。
 */
public class TztStructData extends SQLiteOpenHelper {
	private static final String CREATEVIEW = "(createview)";
	private static final String CREATEINDEX = "(createindex)";

	private LinkedList<String> m_ayTableNames;
	private Map<String, String[]> m_pDataMap;
	private SQLiteDatabase m_pDataBase;

	public TztStructData(Context context, String strDBName, int nVersion,
			LinkedList<String> ayTableNames, Map<String, String[]> pDataMap) {
		super(context, strDBName, null, nVersion);
		m_ayTableNames = ayTableNames;
		m_pDataMap = pDataMap;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		for (String strName : m_ayTableNames) {
			String[] ayData = m_pDataMap.get(strName);
			// A listed name with no entry in the map creates nothing.
			if (ayData == null)
				continue;
			if (strName.endsWith(CREATEVIEW) || strName.endsWith(CREATEINDEX)) {
				for (String strSql : ayData)
					db.execSQL(strSql);
			} else {
				// Example: name t with columns {"code text", "name text"} gives create table if
				// not exists t(id integer primary key autoincrement, code text, name text).
				StringBuilder sb = new StringBuilder("create table if not exists ");
				sb.append(strName).append("(id integer primary key autoincrement");
				for (String strCol : ayData)
					sb.append(", ").append(strCol);
				sb.append(")");
				db.execSQL(sb.toString());
			}
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// 结构有变：删除旧表、视图后重建(索引随表删除)
		for (String strName : m_ayTableNames) {
			// A view entry is keyed by its name plus the suffix, so the suffix is cut off to get
			// the view name; "v1(createview)" drops view v1.
			if (strName.endsWith(CREATEVIEW))
				db.execSQL("drop view if exists " + strName.substring(0, strName.length() - CREATEVIEW.length()));
			else if (!strName.endsWith(CREATEINDEX))
				db.execSQL("drop table if exists " + strName);
		}
		onCreate(db);
	}

	/** 可读写的数据库，打开一次后复用 */
	public synchronized SQLiteDatabase getDataBase() {
		// Opens again if the cached handle was closed elsewhere; synchronized so concurrent
		// callers end up with the same handle.
		if (m_pDataBase == null || !m_pDataBase.isOpen())
			m_pDataBase = getWritableDatabase();
		return m_pDataBase;
	}

	/**
	 * 查询，每行一个 列名→值 的Map，按结果顺序排列
	 */
	public Vector<Map<String, String>> query(String strTable, String[] ayColumns, String strSelection,
			String[] aySelectionArgs, String strGroupBy, String strOrderBy) {
		Vector<Map<String, String>> ayResult = new Vector<Map<String, String>>();
		// having is passed as null, so groups made by strGroupBy are never filtered.
		Cursor cursor = getDataBase().query(strTable, ayColumns, strSelection, aySelectionArgs, strGroupBy, null, strOrderBy);
		try {
			// Values are read with getString, so numbers come back as text and SQL NULL as null in
			// the map; the finally closes the cursor even if reading throws.
			while (cursor.moveToNext()) {
				Map<String, String> pRow = new HashMap<String, String>();
				for (int i = 0; i < cursor.getColumnCount(); i++)
					pRow.put(cursor.getColumnName(i), cursor.getString(i));
				ayResult.add(pRow);
			}
		} finally {
			cursor.close();
		}
		return ayResult;
	}
}
