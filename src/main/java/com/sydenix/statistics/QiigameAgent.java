/*
 * Process-wide singleton that needs init before use: saveSQLDataByRMS uses the stored application
 * context, and getVersionCode reads 0 until a lookup succeeds. saveSQLDataByRMS opens
 * qiigameAgent.db, creates event_data on first use, and hands nine DataRms queues one by one to
 * saveSQLData. A queue is cleared only after its row went in. The flag read by ismSaveSQL stays
 * raised for the whole move and is lowered in finally, even on failure.
 */
package com.sydenix.statistics;

import android.content.Context;
import android.content.pm.PackageManager.NameNotFoundException;
import android.database.sqlite.SQLiteDatabase;

import com.sydenix.statistics.rms.DataRms;

/**
 * The agent that the host app starts with init. It knows the app's version code, and moves the
 * event queues of DataRms into its own SQLite table when one of them grows too long.
 */
public class QiigameAgent {

	private static final String SQL_NAME = "qiigameAgent.db";
	private static final String SQL_TABLE = "event_data";

	private static QiigameAgent sInstance;

	private Context mContext;
	private int mVersionCode;
	/**
	 * True only while saveSQLDataByRMS runs; DataRms then adds to its backup queues.
	 */
	private boolean mSaveSQL;

	public static synchronized QiigameAgent getInstance() {
		if (sInstance == null) {
			sInstance = new QiigameAgent();
		}
		return sInstance;
	}

	/**
	 * Keeps the application context and reads the host app's version code.
	 */
	public void init(Context context) {
		// The application context outlives any Activity, so this long-lived singleton keeps no
		// shorter-lived context reachable.
		mContext = context.getApplicationContext();
		try {
			mVersionCode = mContext.getPackageManager().getPackageInfo(
					mContext.getPackageName(), 0).versionCode;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	public int getVersionCode() {
		return mVersionCode;
	}

	public boolean ismSaveSQL() {
		return mSaveSQL;
	}

	/**
	 * Each primary queue that holds entries becomes one row of its event type in state
	 * SQL_STATE_NONE, and is then cleared. The backup queues are left as they are.
	 */
	public synchronized void saveSQLDataByRMS() {
		mSaveSQL = true;
		SQLiteDatabase db = null;
		try {
			db = mContext.openOrCreateDatabase(SQL_NAME, Context.MODE_PRIVATE, null);
			db.execSQL("CREATE TABLE IF NOT EXISTS " + SQL_TABLE
					+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER, data TEXT, state INTEGER)");
			// If an insert throws, the queues before it are already moved and cleared, while that
			// queue and the rest stay in DataRms. No transaction wraps the inserts, so rows
			// already written are kept.
			DataRms rms = new DataRms(mContext);
			if (saveSQLData(db, Constans.EVENT_TYPE_0, rms.getImmediateData0())) rms.clearImmediateData0();
			if (saveSQLData(db, Constans.EVENT_TYPE_1, rms.getImmediateData1())) rms.clearImmediateData1();
			if (saveSQLData(db, Constans.EVENT_TYPE_2, rms.getImmediateData2())) rms.clearImmediateData2();
			if (saveSQLData(db, Constans.EVENT_TYPE_3, rms.getEventData3())) rms.clearEventData3();
			if (saveSQLData(db, Constans.EVENT_TYPE_4, rms.getEventData4())) rms.clearEventData4();
			if (saveSQLData(db, Constans.EVENT_TYPE_5, rms.getEventData5())) rms.clearEventData5();
			if (saveSQLData(db, Constans.EVENT_TYPE_6, rms.getEventData6())) rms.clearEventData6();
			if (saveSQLData(db, Constans.EVENT_TYPE_7, rms.getEventData7())) rms.clearEventData7();
			if (saveSQLData(db, Constans.EVENT_TYPE_9, rms.getEventData9())) rms.clearEventData9();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
			mSaveSQL = false;
		}
	}

	/**
	 * Inserts the queue as one row and returns true, or returns false for an empty queue.
	 */
	private boolean saveSQLData(SQLiteDatabase db, int type, String data) {
		if (data.length() == 0) {
			return false;
		}
		// Bound arguments carry the queue text, so quotes in event data cannot break the
		// statement. A new row always starts in state SQL_STATE_NONE.
		db.execSQL("INSERT INTO " + SQL_TABLE + " (type, data, state) VALUES (?, ?, ?)",
				new Object[] { type, data, Constans.SQL_STATE_NONE });
		return true;
	}
}
