/*
 * Keeps a local SQLite copy of the stock list and market list used for stock search, and remembers
 * the date of the last download. The constructor makes sure the database file exists, copying a
 * bundled raw resource if it does not, then builds the table, view and index definitions handed to
 * TztStructData. SaveUserSotckLocal fills empty tables once, and UpdateUserStockLocal applies
 * incremental adds, updates and deletes. Both run their writes on a single background thread and
 * also store the date through SaveCurrenctUpdateDate. Searches read the queryview join, either as
 * a raw Cursor or as a de-duplicated list of ListViewItem rows with add/remove icons.
 */
package com.zalravel.android.simple.layout.hqlayout;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.CYlsFileBase;
import com.zalravel.android.simple.base.ListViewItem;
import com.zalravel.android.simple.sql.TztStructData;
import com.zalravel.android.simple.tool.TztLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TztUserStockLocal {
	/**
	 * Column names of userstocklocal; the stockupdata table reuses m_sStockUpdateDate as its only
	 * column.
	 */
	private final String m_sStockType = "stocktype";
	private final String m_sStockCode = "stockcode";
	private final String m_sStockName = "stockname";
	private final String m_sStockPYJC = "stockpyjc";
	private final String m_sStockUpdateDate = "updatedate";

	private final String m_sMarketType = "markettype";
	private final String m_sMarketSortID = "marketid";
	private final String m_sMarketStatus = "marketstatus";

	/**
	 * Download date last read by ReadUserStockLocal; empty when no data has been stored.
	 */
	private String m_sCurDate = "";

	/**
	 * Supplies the saved version string and ExistLocalSelfStock, which QueryUserStockLocal uses to
	 * choose icons.
	 */
	protected Rc record;

	/**
	 * Column names as seen through queryview; they equal the underlying table column names, so the
	 * view keeps them unchanged.
	 */
	private final String m_sViewQueryStockCode = "stockcode";
	private final String m_sViewQueryStockName = "stockname";
	private final String m_sViewQueryStockPYJC = "stockpyjc";
	private final String m_sViewQueryMarketType = "markettype";
	private final String m_sViewQueryMarketID = "marketid";
	
	private final String m_sStockUserLocalTable = "userstocklocal";
	private final String m_sMarketTable = "marketlist";
	private final String m_sStockUpdataTable = "stockupdata";
	private final String m_sViewQueryTable = "queryview";
	private TztStructData m_pDataBase;
	public static final String DB_DATABASE_NAME = "reqdata.db";
	/**
	 * The app's private database folder, where the file is checked, copied or deleted.
	 */
	public static final String DB_DEFAULT_DIRC = "/data/data/"
			+ Pub.getPackageName() + "/databases/";

	public TztUserStockLocal(Rc record) {
		super();
		m_sCurDate = "";
		this.record = record;
		// Whatever the stored version was, it equals this fixed string after the constructor.
		if (!("[20160518]001".equals(record.m_sPreSaveVersion))) {
			record.m_sPreSaveVersion = "[20160518]001";
		}
    	// A file that exists but cannot be opened still counts as present, so only a missing file
    	// is replaced by the bundled copy.
    	if(!CheckLocalDataBase(DB_DATABASE_NAME)){
    		CopyDataBase(DB_DATABASE_NAME);
    	}
		
		OnInitDataBase();
	}

	public void OnInitDataBase() {
		/*
		 * 1、创建本地自选股db；
		 * 2、创建表，本地自选表、市场表、更新时间表；
		 * 3、创建只读静态视图；
		 * 4、创建索引
		 */
		Map<String, String[]> ayDataMap = new HashMap<String, String[]>();
		// Creation order for TztStructData; the view and indexes come after the tables they read.
		LinkedList<String> ayTableNames = new LinkedList<String>();
		
		//私有数据表数据格式/updatetime
		String[] stockupdate = {
				m_sStockUpdateDate + " varchar"
		};
		ayDataMap.put(m_sStockUpdataTable, stockupdate);

		//本地自选表／stockcode/stockname/stockpyjc/stocktype/updatedate
		String[] userstocklocal = {
				m_sStockType + " varchar", 
				m_sStockCode + " varchar",
				m_sStockName + " varchar", 
				m_sStockPYJC + " varchar",
				m_sStockUpdateDate + " varchar"
				};
		ayDataMap.put(m_sStockUserLocalTable, userstocklocal);

		//市场表 
		String[] marketlist = {
				m_sMarketType + " integer", 
				m_sMarketSortID + " integer",
				m_sMarketStatus + " integer"};
		ayDataMap.put(m_sMarketTable, marketlist);

		//创建一个只读的查询视图
		String strViewSql = String.format( "create view if not exists %s as select b.%s, a.%s ,a.%s, a.%s, b.%s FROM %s as a left outer join %s as b on a.%s = b.%s WHERE b.%s > 0", 
				m_sViewQueryTable,
				m_sViewQueryMarketType,
				m_sViewQueryStockCode, 
				m_sViewQueryStockName,
				m_sViewQueryStockPYJC,
				m_sViewQueryMarketID,
				m_sStockUserLocalTable, 
				m_sMarketTable,
				m_sStockType,
				m_sViewQueryMarketType,
				m_sViewQueryMarketType);
		String[] createview = {strViewSql};
		// Keys with a "(createview)" or "(createindex)" suffix map to one complete SQL statement
		// rather than to column definitions.
		ayDataMap.put(m_sViewQueryTable+"(createview)", createview);
		
		//创建索引
		String strUserStockIndexName = m_sStockUserLocalTable+"index";
		// Composite index on code, name and pinyin abbreviation, the three fields searched by
		// QueryUserStockLocalWithCursor.
		String strIndexSql = String.format("create index if not exists %s on %s(%s)", strUserStockIndexName, m_sStockUserLocalTable, m_sViewQueryStockCode+","+m_sViewQueryStockName+","+m_sViewQueryStockPYJC);
		String[] createuserindex = {strIndexSql}; 
		ayDataMap.put(strUserStockIndexName+"(createindex)", createuserindex);
		
		String strMarketIndexName = m_sMarketTable+"index";
		String strMarketIndex = String.format("create index if not exists %s on %s(%s)", strMarketIndexName, m_sMarketTable, m_sViewQueryMarketType);
		String[] createmarketindex = {strMarketIndex}; 
		ayDataMap.put(strMarketIndexName+"(createindex)", createmarketindex);
		
		ayTableNames.add(m_sStockUpdataTable);
		ayTableNames.add(m_sStockUserLocalTable);
		ayTableNames.add(m_sMarketTable);
		ayTableNames.add(m_sViewQueryTable+"(createview)");
		ayTableNames.add(strUserStockIndexName+"(createindex)");
		ayTableNames.add(strMarketIndexName+"(createindex)");

		// Built with schema version 4 from the ordered names and the definition map above.
		m_pDataBase = new TztStructData(Rc.getApplication(),
				DB_DATABASE_NAME, 4, ayTableNames, ayDataMap);
	}

	public boolean ReadUserStockLocal() {
		boolean bRet = false;
		Vector<?> curVector = null;
		try {
			// A failed read of stockupdata is ignored here, and the code falls back to the dates
			// stored on the stock rows.
			curVector = m_pDataBase.query(m_sStockUpdataTable,
					new String[] { m_sStockUpdateDate }, null, null, null,
					null);
		} catch (Exception e) {
		}

		if (curVector == null || curVector.size() <= 0) {
			// Fallback: reads updatedate from stock rows with id above 1. Unlike the first query,
			// this one has no try block around it.
			curVector = m_pDataBase.query(m_sStockUserLocalTable,
					new String[] { m_sStockUpdateDate }, "id>?",new String[]{"1"}, null,
					null);
			if (curVector == null || curVector.size() <= 0) {
				return false;
			}
		}

		// 最新时间的为最后一条记录，获取更新日期
		if (curVector.size() > 0) {
			@SuppressWarnings("unchecked")
			Map<String, String> pData = (Map<String, String>) curVector
					.get(curVector.size() - 1);
			if (pData == null || pData.get(m_sStockUpdateDate) == null) {
				bRet = false;
			}else{
				m_sCurDate = pData.get(m_sStockUpdateDate);
				bRet = true;
			}
		}

		// The result is decided by m_sCurDate alone, so a date left from an earlier call still
		// gives true; getCurDate clears the field first to force a fresh read.
		if (Pub.IsStringEmpty(m_sCurDate)) {
			m_sCurDate = "";
			bRet = false;
		} else {
			Log.e("Toum", "m_sCurDate=" + m_sCurDate);
			bRet = true;
		}

		return bRet;
	}
	
	public String getCurDate() {
		// Cleared so that only a date found by this read can be returned.
		m_sCurDate = "";
		if (!ReadUserStockLocal()) {
			return "";
		} else {
			if (m_sCurDate == null)
				m_sCurDate = "";
			return m_sCurDate;
		}
	}

	public void SaveUserSotckLocal(final String[][] pStockLocalData,
			final String[][] pStockLocalMarket, final String strCurDate) {
		// Runs only when no download date is stored yet; an already filled database is left alone.
		if (ReadUserStockLocal())
			return;
		if (pStockLocalData == null || pStockLocalData.length <= 0)
			return;
		// A new single-thread executor per call; shutdown() lets the queued task finish but
		// accepts no more.
		ExecutorService siExecutorService = Executors
				.newSingleThreadExecutor();
		siExecutorService.execute(new Runnable() {
			@Override
			public void run() {
				long startTime = System.currentTimeMillis();
				try {
					// The old date row is replaced, not appended, so ReadUserStockLocal sees
					// exactly one date.
					String strDelUpdataDataSql = String.format("delete from %s", m_sStockUpdataTable);
					m_pDataBase.getDataBase().execSQL(strDelUpdataDataSql,
						new Object[] { });
					
					String strUpdataDataSql = String.format("insert into %s(%s) values(?)",m_sStockUpdataTable,m_sStockUpdateDate);
					m_pDataBase.getDataBase().execSQL(strUpdataDataSql,new Object[]{strCurDate});
					//入库
					for (int i = 0; i < pStockLocalData.length; i++) {
						String[] strData = pStockLocalData[i];
						if (strData == null || strData.length < 4)
							continue;
						String strSQL = String
								.format("insert into %s(%s, %s, %s, %s, %s, %s) values(?, ?, ?, ?, ?, ?)",
										m_sStockUserLocalTable, "id", m_sStockCode,
										m_sStockName, m_sStockType,
										m_sStockPYJC, m_sStockUpdateDate);
						m_pDataBase.getDataBase().execSQL(
								strSQL,
								new Object[] { ""+(i+1) ,strData[1],
										strData[2], strData[0], strData[3],
										strCurDate });
						TztLog.e("Toum", "DownloadStock--InsertStock:" + (i+1)+":"+strData[1]);
					}

					// Without market rows the stocks stay stored but cannot appear in queryview,
					// since the view needs a matching market.
					if (pStockLocalMarket == null || pStockLocalMarket.length <= 0) {
						return ;
					}
					
					for (int i = 0; i < pStockLocalMarket.length; i++) {
						String[] strData = pStockLocalMarket[i];
						if (strData == null || strData.length < 2) {
							continue;
						}
						String strSQL = String
								.format("insert into %s(%s, %s, %s, %s) values(?, ?, ?, ?)",
										m_sMarketTable, "id", m_sMarketType,
										m_sMarketSortID, m_sMarketStatus);
						m_pDataBase.getDataBase().execSQL(strSQL,
								new Object[] { ""+(i+1) ,strData[0], strData[1], "0" });
						TztLog.e("Toum", "DownloadStock--InsertMarket:" + (i+1));
					}
					long endTime = System.currentTimeMillis();
					TztLog.e("Toum", "DownloadStock--NeedTime:" + ((endTime - startTime) / 1000));
				} catch (Exception e) {
					e.printStackTrace();
					try {
						// On any failure, all three tables are emptied. This stops a partial
						// import, which already has its date row, from making ReadUserStockLocal
						// report data and blocking a retry.
						m_pDataBase.getDataBase().execSQL(String.format("delete from %s", m_sStockUpdataTable));
						m_pDataBase.getDataBase().execSQL(String.format("delete from %s", m_sStockUserLocalTable));
						m_pDataBase.getDataBase().execSQL(String.format("delete from %s", m_sMarketTable));
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			}
		});
		siExecutorService.shutdown();
		// Runs on the caller thread right away, usually before the background inserts have
		// finished.
		SaveCurrenctUpdateDate(strCurDate);
	}

	public void UpdateUserStockLocal(final String[][] pStockLocalData, final String[][] strMarketGrid, final String strCurDate) {
		if (pStockLocalData == null || pStockLocalData.length <= 0)
			return;
		//先把旧的更新时间干掉
		String strSQL = String.format("update %s set %s=? where %s=?",m_sStockUserLocalTable,m_sStockUpdateDate,m_sStockUpdateDate);
		m_pDataBase.getDataBase().execSQL(strSQL,new Object[]{strCurDate,getCurDate()});
		
		ExecutorService siExecutorService = Executors.newSingleThreadExecutor();
		siExecutorService.execute(new Runnable() {
			@Override
			public void run() {
				// Unlike SaveUserSotckLocal, this task has no try/catch, so a failing statement
				// ends the task and leaves the changes made up to that point.
				String strDelUpdataDataSql = String.format("delete from %s", m_sStockUpdataTable);
				m_pDataBase.getDataBase().execSQL(strDelUpdataDataSql,new Object[] { });
				
				String strUpdataDataSql = String.format("insert into %s(%s) values(?)",m_sStockUpdataTable,m_sStockUpdateDate);
				m_pDataBase.getDataBase().execSQL(strUpdataDataSql,new Object[]{strCurDate});
				long startTime = System.currentTimeMillis();
				if (strMarketGrid != null && strMarketGrid.length > 0) {
					for (int i = 0; i < strMarketGrid.length; i++) {
						String[] strData = strMarketGrid[i];
						// Market row layout: [0] type, [1] sort id, [2] action. "2" removes the
						// market and every stock of that type; "1" inserts it and stores the
						// action value itself as the status.
						if (strData == null || strData.length < 3)
							continue;
						// Any other action value leaves the row without effect.
						String strCompare = strData[2];
						if (strCompare.equals("2")) {
							String strDelSql = String.format("delete from %s where %s=?", m_sMarketTable, m_sMarketType);
							m_pDataBase.getDataBase().execSQL(strDelSql,new Object[] { strData[0] });
							Log.e("Toum","UpdateStock--DeleteMarket:"+ (i+1) + ";"+ strData[0] + ";"+ strData[1] + ";"+ strData[2]);
							
	                        String strDelLocalSQL = String.format("delete from %s where %s=?",m_sStockUserLocalTable,m_sStockType);
	                        m_pDataBase.getDataBase().execSQL(strDelLocalSQL, new Object[] { strData[0] });
	                        Log.e("Toum","UpdateStock--DeleteMarketWithStockTable:"+ (i+1)+ ";"+ strData[0] + ";"+ strData[1] + ";"+ strData[2]);
						}

						if (strCompare.equals("1")) {
							String strSQL = String.format("insert into %s(%s, %s, %s) values(?, ?, ?)", m_sMarketTable, m_sMarketType, m_sMarketSortID, m_sMarketStatus);
							m_pDataBase.getDataBase().execSQL(strSQL,new Object[] { strData[0], strData[1], strData[2] });
							TztLog.e("Toum","UpdateStock--InsertMarket:"+ (i + 1) + ";" + strData[0] + ";"+ strData[1] + ";" + strData[2]);
						}
					}
				}

				for (int j = 0; j < pStockLocalData.length; j++) {
					String[] strDataCodeList = pStockLocalData[j];
					// Stock row layout: [0] type, [1] code, [2] name, [3] pinyin, [4] action. For
					// example, {"1","600000",name,py,"3"} deletes rows with stockcode 600000 and
					// stocktype 1.
					if (strDataCodeList == null || strDataCodeList.length < 5)
						continue;
					String strCompareType = strDataCodeList[4];
					// Actions "1" (add) and "2" (update) do the same thing: delete the code and
					// type, then insert, so repeating an add does not create a duplicate.
					if (strCompareType.equals("1")) {
						String strDelCodeSql = String.format("delete from %s where %s=? and %s=?",
								m_sStockUserLocalTable, m_sStockCode, m_sStockType);
						m_pDataBase.getDataBase().execSQL(strDelCodeSql,new Object[] { strDataCodeList[1],
						        strDataCodeList[0] });
						// These inserts leave the id column out, unlike the full download.
						String strAddSql = String.format("insert into %s(%s, %s, %s, %s, %s) values(?, ?, ?, ?, ?)",
								m_sStockUserLocalTable, m_sStockCode, m_sStockName, 
								m_sStockPYJC, m_sStockType, m_sStockUpdateDate);
						m_pDataBase.getDataBase().execSQL(strAddSql,new Object[] { strDataCodeList[1],strDataCodeList[2], 
						        strDataCodeList[3], strDataCodeList[0],strCurDate});
						Log.e("Toum","UpdateStock--InsertStock:"+ (j+1) + ";"+ strDataCodeList[0] + ";"+ strDataCodeList[1] + ";"+ strDataCodeList[2] + ";"+ strDataCodeList[3]);		
					}else if(strCompareType.equals("2")) {
						String strDelCodeSql = String.format("delete from %s where %s=? and %s=?",
								m_sStockUserLocalTable, m_sStockCode, m_sStockType);
						m_pDataBase.getDataBase().execSQL(strDelCodeSql,new Object[] { strDataCodeList[1],
						        strDataCodeList[0] });
						String strAddSql = String.format("insert into %s(%s, %s, %s, %s, %s) values(?, ?, ?, ?, ?)",
								m_sStockUserLocalTable, m_sStockCode, m_sStockName,
								m_sStockPYJC, m_sStockType, m_sStockUpdateDate);
						m_pDataBase.getDataBase().execSQL(strAddSql,new Object[] { strDataCodeList[1],strDataCodeList[2], 
						        strDataCodeList[3], strDataCodeList[0],strCurDate});
						Log.e("Toum","UpdateStock--UpdateStock:"+ (j+1) + ";"+ strDataCodeList[0] + ";"+ strDataCodeList[1] + ";"+ strDataCodeList[2] + ";"+ strDataCodeList[3]);
					}else if (strCompareType.equals("3")) {
						String strDelCodeSql = String.format("delete from %s where %s=? and %s=?",
								m_sStockUserLocalTable, m_sStockCode, m_sStockType);
						m_pDataBase.getDataBase().execSQL(strDelCodeSql,new Object[] { strDataCodeList[1],
						        strDataCodeList[0] });
						Log.e("Toum","UpdateStock--DeleteStock:"+ (j+1) + ";"+ strDataCodeList[0] + ";"+ strDataCodeList[1] + ";"+ strDataCodeList[2] + ";"+ strDataCodeList[3]);
					}
				}
				long endTime = System.currentTimeMillis();
				Log.e("Toum","UpdateStock---NeedTime:"+ ((endTime - startTime) / 1000));
			}
		});
		siExecutorService.shutdown();
		SaveCurrenctUpdateDate(strCurDate);
	}

	public void SaveCurrenctUpdateDate(String strDate) {
		// Empty dates are ignored so they don't overwrite a stored date.
		if (Pub.IsStringEmpty(strDate)) {
			return;
		}
		// Writes the date through CYlsFileBase, created with arguments 40 and true; any error is
		// swallowed.
		CYlsFileBase cYlsFileBase = new CYlsFileBase(40, true);
		try {
			if (cYlsFileBase != null && !Pub.IsStringEmpty(strDate))
				cYlsFileBase.wrireString(strDate);
			cYlsFileBase.close();
		} catch (Exception e) {
		}
	}
	
	public int getIndexWithStockCode(Cursor cursor){
		// Returns -1 for a null cursor, the same value getColumnIndex gives for a missing column.
		if(cursor == null) return -1;
		return cursor.getColumnIndex(m_sViewQueryStockCode);
	}
	public int getIndexWithStockName(Cursor cursor){
		if(cursor == null) return -1;
		return cursor.getColumnIndex(m_sViewQueryStockName);
	}
	public int getIndexWithStockMarket(Cursor cursor){
		if(cursor == null) return -1;
		return cursor.getColumnIndex(m_sViewQueryMarketType);
	}
	
	public LinkedList<ListViewItem> QueryUserStockLocal(String strWhere, int nMaxCount){
		LinkedList<ListViewItem> strRetList = new LinkedList<ListViewItem>();
		// An empty filter, like a null cursor, returns this empty list and never null.
		strRetList.clear();
		if (Pub.IsStringEmpty(strWhere))
			return strRetList;
		if(m_pDataBase == null){
			// Lazily rebuilds the database helper in case it is missing.
			OnInitDataBase();
		}
		Cursor queryDataVector = QueryUserStockLocalWithCursor(strWhere,nMaxCount);
		if (queryDataVector != null) {
			int nCodeIndex = getIndexWithStockCode(queryDataVector);
			int nNameIndex = getIndexWithStockName(queryDataVector);
			int nMarketIndex = getIndexWithStockMarket(queryDataVector);
			queryDataVector.moveToFirst();
			int nCount = queryDataVector.getCount();
			for (int i = 0; i < nCount; i++) {
				// Each row is reached by absolute position, so the moveToFirst and moveToNext
				// calls do not affect which row is read.
				queryDataVector.moveToPosition(i);
				ListViewItem listViewItem = new ListViewItem();
				String strData = queryDataVector.getString(nCodeIndex);
				if (strData == null)  strData = "";
				listViewItem.text1 = strData;
				strData = queryDataVector.getString(nNameIndex);
				if (strData == null)  strData = "";
				listViewItem.text2 = strData;
				strData = queryDataVector.getString(nMarketIndex);
				// A null market becomes "0"; an empty market string makes the row be skipped.
				if (strData == null) strData = "0";
				listViewItem.text3 = strData;
				if(Pub.IsStringEmpty(strData)){
			         queryDataVector.moveToNext();
				     continue;
				}
				StockStruct stockode = new StockStruct(listViewItem.text2,listViewItem.text1,strData);
				// Rows with the same code, name and market as one already in the list are dropped,
				// since the view can return repeats.
				if(!IsExceptStockInfo(listViewItem, strRetList)){
					boolean bExist = record.ExistLocalSelfStock(stockode);
					// Codes of two characters or fewer get no icon. Otherwise the icon shows
					// remove when the stock is already a local self-selected stock, and add when
					// it is not.
					if(stockode.m_StockCode.length() <= 2){
						listViewItem.imagersid = 0;
					}else if(bExist){
					    listViewItem.imagersid = Pub.getDrawabelID(Rc.getApplication(),"tzt_padquerydelstock");
					}else{
					    listViewItem.imagersid = Pub.getDrawabelID(Rc.getApplication(),"tzt_padqueryaddstock");
					}
					strRetList.add(listViewItem);		
				}
			}
			// The cursor is closed here because this method opened it; callers of
			// QueryUserStockLocalWithCursor must close theirs.
			if(queryDataVector != null)
			   queryDataVector.close();
		}
		
		return strRetList;
	}
	

	public Cursor QueryUserStockLocalWithCursor(String strWhere, int nMaxCount){
		if (Pub.IsStringEmpty(strWhere))
			return null;
		if(m_pDataBase == null){
			OnInitDataBase();
		}
		// The market sort id is exposed as _id, the column Android's CursorAdapter requires. Rows
		// come out sorted by that id and are capped at nMaxCount.
		String strSQL = String.format("select %s, %s, %s, %s as _id from %s where %s like ? or %s like ? or %s like ? order by %s ASC limit ?",
					m_sViewQueryStockCode, //stock code
					m_sViewQueryStockName, //stock name
					m_sViewQueryMarketType,//market
					m_sViewQueryMarketID,  //order by sort market
					m_sViewQueryTable, //table
					m_sViewQueryStockCode, //stockcode
					m_sViewQueryStockName, //stockname
					m_sViewQueryStockPYJC, //stockpyjc
					m_sViewQueryMarketID); //order id
		Log.e("Toum",strSQL);
		// Substring match on code, name or pinyin. For example, "600" becomes "%600%", and the
		// limit is bound as the string form of nMaxCount.
		String[] whereValue = new String[] { "%"+strWhere + "%",  "%"+strWhere + "%",  "%"+strWhere + "%",""+nMaxCount};
		return m_pDataBase.getDataBase().rawQuery(strSQL, whereValue);
	}
	
	
	public static boolean CheckLocalDataBase(String strDBName) {
		if(Pub.IsStringEmpty(strDBName)) return false;
		boolean bRet = true;
		SQLiteDatabase checkDB = null;
		String databaseFilename = DB_DEFAULT_DIRC + strDBName;
		try {
			checkDB = SQLiteDatabase.openDatabase(databaseFilename, null,
					SQLiteDatabase.OPEN_READONLY);
		} catch (SQLException e) {
			File file = new File(databaseFilename);
			if (file.exists()){
				return true;
			}
		}
		if (checkDB != null) {
			checkDB.close();
		}
		bRet = ((checkDB == null) ? false : true);
		return bRet;
	}
	
	
	public static boolean CopyDataBase(String strDBName) {
		if(Pub.IsStringEmpty(strDBName)) return false;
		boolean bRet = true;
		// The raw resource name is the part before the first '.', for example "reqdata.db" becomes
		// "reqdata". The name must contain a '.', or substring throws.
		int nRawResID = Pub.getRawID(Rc.m_pActivity, strDBName.substring(0,strDBName.indexOf(".")));
		if (nRawResID == 0) {
			return false;
		}
		String databaseFilenames = DB_DEFAULT_DIRC + strDBName;
		File dir = new File(DB_DEFAULT_DIRC);
		if (!dir.exists()) {
			// mkdir creates only the last folder level, so the parent folder must already exist.
			dir.mkdir();
		}
		FileOutputStream os = null;
		try {
			os = new FileOutputStream(databaseFilenames);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		}
		InputStream is = Rc.getApplication().getResources().openRawResource(nRawResID);
		byte[] buffer = new byte[8192];
		int count = 0;
		try {
			// Copies in 8 KB chunks until read returns -1 at end of stream.
			while ((count = is.read(buffer)) > 0) {
				os.write(buffer, 0, count);
				os.flush();
			}
		} catch (IOException e) {
			return false;
		}
		try {
			is.close();
			os.close();
		} catch (IOException e) {
			e.printStackTrace();
			bRet = false;
		}
		return bRet;
	}
	
	public static void DeleteDataBase(String strDBName ) {
		String databaseFilenames = DB_DEFAULT_DIRC + strDBName;
		File dir = new File(DB_DEFAULT_DIRC);
		// The file is deleted only when the folder exists; the result of delete is not checked.
		if (dir.exists()) {
			File file = new File(databaseFilenames);
			file.delete();
		}
	}
    /**
     * Returns true when an item with equal code, name and market is already in the list; an empty
     * list or null item gives false.
     */
    private boolean IsExceptStockInfo(ListViewItem listViewItem, LinkedList<ListViewItem> ayStockStructs)  {
        if(ayStockStructs == null || ayStockStructs.size() <= 0 || (listViewItem == null)){
            return false;
        }
        boolean bRet = false;
        for(int i = 0;i < ayStockStructs.size(); i += 1){
        	ListViewItem tmpListViewItem = ayStockStructs.get(i);
            String strCode = tmpListViewItem.text1;
            String strName = tmpListViewItem.text2;
            String strType = tmpListViewItem.text3;
            
            String strCurCode = listViewItem.text1;
            String strCurName = listViewItem.text2;
            String strCurType = listViewItem.text3;
            if(strCode.equals(strCurCode) && strName.equals(strCurName) && strType.equals(strCurType)){
                return true;
            }
        }
        return bRet;
    }

}
