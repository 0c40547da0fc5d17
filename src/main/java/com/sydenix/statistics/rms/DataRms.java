/*
 * Keeps the statistics agent's buffered records, timestamps and counters in one SharedPreferences
 * file through RMS, keyed by the integer ids below as decimal strings. Each of the nine record
 * streams has a primary id and a backup id 100 higher. Add methods put a new entry in front of the
 * stored string, and the agent's ismSaveSQL flag decides which of the two ids receives it. When a
 * primary record grows past Constans.RMS_MAX_LEN bytes, the agent's saveSQLDataByRMS is called.
 * Date- and version-scoped flags and counters use composite string keys, and a pointer record lets
 * only the current one be kept. onDestroy releases and drops the store, so it has to be the last
 * call on an instance.
 */
package com.sydenix.statistics.rms;

import android.content.Context;

import com.sydenix.statistics.Constans;
import com.sydenix.statistics.QiigameAgent;
import com.sydenix.statistics.Util;

public class DataRms {
	/**
	 * Separator between entries inside one record string. New entries go in front, so adding "b"
	 * to a record holding "a" gives "b<>a", and adding "a" to an empty record gives "a<>" with a
	 * trailing separator.
	 */
	public static final String SPLIT_MARK = "<>";
	
	/**
	 * Primary record ids for the nine buffered streams. RMS stores each one under its decimal
	 * string, for example 100 as "100".
	 */
	private static final int RMS_DATA_IMMEDIATE0 = 100;
	private static final int RMS_DATA_IMMEDIATE1 = 101;
	private static final int RMS_DATA_IMMEDIATE2 = 102;
	private static final int RMS_DATA_EVENT3 = 103;
	private static final int RMS_DATA_EVENT4 = 104;
	private static final int RMS_DATA_EVENT5 = 105;
	private static final int RMS_DATA_EVENT6 = 106;
	private static final int RMS_DATA_EVENT7 = 107;
	private static final int RMS_DATA_EVENT9 = 109;
	
	/**
	 * Backup record ids, each 100 above its primary. The primary add methods write here instead
	 * while the agent's ismSaveSQL flag is true.
	 */
	private static final int RMS_DATA_IMMEDIATE0_BAK =200;
	private static final int RMS_DATA_IMMEDIATE1_BAK =201;
	private static final int RMS_DATA_IMMEDIATE2_BAK =202;
	private static final int RMS_DATA_EVENT3_BAK =203;
	private static final int RMS_DATA_EVENT4_BAK =204;
	private static final int RMS_DATA_EVENT5_BAK =205;
	private static final int RMS_DATA_EVENT6_BAK =206;
	private static final int RMS_DATA_EVENT7_BAK =207;
	private static final int RMS_DATA_EVENT9_BAK =209;

	/**
	 * Ids 400 to 403 are long records. 404, 406 and 407 are never stored directly; they are only
	 * used as text prefixes of composite keys.
	 */
	private static final int RMS_DATA_REQUEST_RULE_TIME = 400;
	private static final int RMS_DATA_SEND_DATA_TIME = 401;
	private static final int RMS_APPSFLYER_REQUEST_TIME = 402;
	private static final int RMS_ADVERTISING_REQUEST_TIME = 403;
	private static final int RMS_REAL_SEND = 404;
	private static final int RMS_APPSFLYER_SEND_COUNT = 406;
	private static final int RMS_E3_COUNT = 407;
	
	/**
	 * 501 holds a boolean. 502, 503, 505 and 506 each hold the composite key that is currently in
	 * use for their counter or flag, so the previous key can be deleted when it changes.
	 */
	private static final int RMS_IS_FIRST = 501;
	private static final int RMS_COUNT_KEY = 502;
	private static final int RMS_REAL_KEY = 503;
	private static final int RMS_APPSFLYER_SEND_COUNT_KEY = 505;
	private static final int RMS_E3_COUNT_KEY = 506;
	
	/**
	 * Name of the SharedPreferences file that RMS opens. Changing it makes every record written
	 * under the old name unreachable.
	 */
	private static final String RMS_DATA_NAME = "qiigameAgent@v2";

	/**
	 * Shared by every method below. It is null after onDestroy.
	 */
	private RMS mRms;

	public DataRms(Context context) {
		 mRms = new RMS(context,RMS_DATA_NAME);
	}

	/**
	 * The null check makes a second call harmless.
	 */
	public void onDestroy() {
		if (mRms != null) {
			mRms.closeRMS();
		}
		mRms = null;
	}
	
	
	
	/**
	 * Adds s to the primary record, or to the backup record while ismSaveSQL is true. The read
	 * after the write sees the new value, because SharedPreferences apply updates its in-memory
	 * copy at once. The byte length uses the platform default charset, and only the primary branch
	 * checks it. Streams 1 to 9 repeat this same pattern with their own ids.
	 */
	public void addImmediateData0(String s) {
		if (!QiigameAgent.getInstance().ismSaveSQL()) {
			mRms.addRecord(RMS_DATA_IMMEDIATE0, s + SPLIT_MARK + getImmediateData0());
			// The comparison is strictly greater, so a record of exactly RMS_MAX_LEN bytes does
			// not trigger the save; one more byte does.
			if(getImmediateData0().getBytes().length>Constans.RMS_MAX_LEN){
				QiigameAgent.getInstance().saveSQLDataByRMS();
			}
		} else {
			mRms.addRecord(RMS_DATA_IMMEDIATE0_BAK, s + SPLIT_MARK + getImmediateData0_Bak());
		}
	}
	
	/**
	 * Returns the whole stored string, newest entry first. An absent record reads as an empty
	 * string rather than null.
	 */
	public String getImmediateData0() {
		return mRms.getStringofRMS(RMS_DATA_IMMEDIATE0, "");
	}

	/**
	 * Clears by storing an empty string rather than removing the key, so the next add yields
	 * "s<>".
	 */
	public void clearImmediateData0() {
		mRms.addRecord(RMS_DATA_IMMEDIATE0, "");
	}

	public void addImmediateData1(String s) {
		if (!QiigameAgent.getInstance().ismSaveSQL()) {
			mRms.addRecord(RMS_DATA_IMMEDIATE1, s + SPLIT_MARK + getImmediateData1());
			if(getImmediateData1().getBytes().length>Constans.RMS_MAX_LEN){
				QiigameAgent.getInstance().saveSQLDataByRMS();
			}
		}else{
			mRms.addRecord(RMS_DATA_IMMEDIATE1_BAK, s + SPLIT_MARK + getImmediateData1_Bak());
		}		
	}

	public String getImmediateData1() {
		return mRms.getStringofRMS(RMS_DATA_IMMEDIATE1, "");

	}

	public void clearImmediateData1() {
		mRms.addRecord(RMS_DATA_IMMEDIATE1, "");
	}

	public void addImmediateData2(String s) {
		if (!QiigameAgent.getInstance().ismSaveSQL()) {
			mRms.addRecord(RMS_DATA_IMMEDIATE2, s + SPLIT_MARK + getImmediateData2());
			if(getImmediateData2().getBytes().length>Constans.RMS_MAX_LEN){
				QiigameAgent.getInstance().saveSQLDataByRMS();
			}
		} else {
			mRms.addRecord(RMS_DATA_IMMEDIATE2_BAK, s + SPLIT_MARK + getImmediateData2_Bak());
		}
	}

	public String getImmediateData2() {
			return mRms.getStringofRMS(RMS_DATA_IMMEDIATE2, "");
	}

	public void clearImmediateData2() {
		mRms.addRecord(RMS_DATA_IMMEDIATE2, "");
	}

	public void addEventData3(String s) {
		if (!QiigameAgent.getInstance().ismSaveSQL()) {
			mRms.addRecord(RMS_DATA_EVENT3, s + SPLIT_MARK + getEventData3());
			if(getEventData3().getBytes().length>Constans.RMS_MAX_LEN){
				QiigameAgent.getInstance().saveSQLDataByRMS();
			}
		} else {
			mRms.addRecord(RMS_DATA_EVENT3_BAK, s + SPLIT_MARK + getEventData3_Bak());
		}		
	}

	public String getEventData3() {
		return mRms.getStringofRMS(RMS_DATA_EVENT3, "");
	}

	public void clearEventData3() {
		mRms.addRecord(RMS_DATA_EVENT3, "");
	}

	public void addEventData4(String s) {
		if (!QiigameAgent.getInstance().ismSaveSQL()) {
			mRms.addRecord(RMS_DATA_EVENT4, s + SPLIT_MARK + getEventData4());
			if(getEventData4().getBytes().length>Constans.RMS_MAX_LEN){
				QiigameAgent.getInstance().saveSQLDataByRMS();
			}
		} else {
			mRms.addRecord(RMS_DATA_EVENT4_BAK, s + SPLIT_MARK + getEventData4_Bak());
		}
		
	}

	public String getEventData4() {
		return mRms.getStringofRMS(RMS_DATA_EVENT4, "");
	}

	public void clearEventData4() {
		mRms.addRecord(RMS_DATA_EVENT4, "");
	}

	public void addEventData5(String s) {
		if (!QiigameAgent.getInstance().ismSaveSQL()) {
			mRms.addRecord(RMS_DATA_EVENT5, s + SPLIT_MARK + getEventData5());
			if(getEventData5().getBytes().length>Constans.RMS_MAX_LEN){
				QiigameAgent.getInstance().saveSQLDataByRMS();
			}
		} else {
			mRms.addRecord(RMS_DATA_EVENT5_BAK, s + SPLIT_MARK + getEventData5_Bak());
		}
	}

	public String getEventData5() {
		return mRms.getStringofRMS(RMS_DATA_EVENT5, "");
	}

	public void clearEventData5() {
		mRms.addRecord(RMS_DATA_EVENT5, "");
	}

	public void addEventData6(String s) {
		if (!QiigameAgent.getInstance().ismSaveSQL()) {
			mRms.addRecord(RMS_DATA_EVENT6, s + SPLIT_MARK + getEventData6());
			if(getEventData6().getBytes().length>Constans.RMS_MAX_LEN){
				QiigameAgent.getInstance().saveSQLDataByRMS();
			}
		} else {
			mRms.addRecord(RMS_DATA_EVENT6_BAK, s + SPLIT_MARK + getEventData6_Bak());
		}
		
	}

	public String getEventData6() {
		return mRms.getStringofRMS(RMS_DATA_EVENT6, "");
	}

	public void clearEventData6() {
		mRms.addRecord(RMS_DATA_EVENT6, "");
	}

	public void addEventData7(String s) {
		if (!QiigameAgent.getInstance().ismSaveSQL()) {
			mRms.addRecord(RMS_DATA_EVENT7, s + SPLIT_MARK + getEventData7());
			if(getEventData7().getBytes().length>Constans.RMS_MAX_LEN){
				QiigameAgent.getInstance().saveSQLDataByRMS();
			}
		} else {
			mRms.addRecord(RMS_DATA_EVENT7_BAK, s + SPLIT_MARK + getEventData7_Bak());
		}		
	}

	public String getEventData7() {
		return mRms.getStringofRMS(RMS_DATA_EVENT7, "");
	}

	public void clearEventData7() {
		mRms.addRecord(RMS_DATA_EVENT7, "");
	}

	public void addEventData9(String s) {
		if (!QiigameAgent.getInstance().ismSaveSQL()) {
			mRms.addRecord(RMS_DATA_EVENT9, s + SPLIT_MARK + getEventData9());
			if(getEventData9().getBytes().length>Constans.RMS_MAX_LEN){
				QiigameAgent.getInstance().saveSQLDataByRMS();
			}
		} else {
			mRms.addRecord(RMS_DATA_EVENT9_BAK, s + SPLIT_MARK + getEventData9_Bak());
		}
	
	}

	public String getEventData9() {
		return mRms.getStringofRMS(RMS_DATA_EVENT9, "");
	}

	public void clearEventData9() {
		mRms.addRecord(RMS_DATA_EVENT9, "");
	}
	
	
	
	
	
	
	/**
	 * Writes to the backup record only while ismSaveSQL is false. With the flag set, this call
	 * stores nothing.
	 */
	public void addImmediateData0_Bak(String s) {
		if (!QiigameAgent.getInstance().ismSaveSQL()) {
			mRms.addRecord(RMS_DATA_IMMEDIATE0_BAK, s + SPLIT_MARK + getImmediateData0_Bak());
			if(getImmediateData0().getBytes().length>Constans.RMS_MAX_LEN){
				QiigameAgent.getInstance().saveSQLDataByRMS();
			}
		}
	}
	
	/**
	 * Returns an empty string when nothing has been added to the backup record yet.
	 */
	public String getImmediateData0_Bak() {
		return mRms.getStringofRMS(RMS_DATA_IMMEDIATE0_BAK, "");
	}

	public void clearImmediateData0_Bak() {
		mRms.addRecord(RMS_DATA_IMMEDIATE0_BAK, "");
	}

	public void addImmediateData1_Bak(String s) {
		if (!QiigameAgent.getInstance().ismSaveSQL()) {
			mRms.addRecord(RMS_DATA_IMMEDIATE1_BAK, s + SPLIT_MARK + getImmediateData1_Bak());
			if(getImmediateData1().getBytes().length>Constans.RMS_MAX_LEN){
				QiigameAgent.getInstance().saveSQLDataByRMS();
			}
		}
	}

	public String getImmediateData1_Bak() {
		return mRms.getStringofRMS(RMS_DATA_IMMEDIATE1_BAK, "");
	}

	public void clearImmediateData1_Bak() {
		mRms.addRecord(RMS_DATA_IMMEDIATE1_BAK, "");
	}

	public void addImmediateData2_Bak(String s) {
		if (!QiigameAgent.getInstance().ismSaveSQL()) {
			mRms.addRecord(RMS_DATA_IMMEDIATE2_BAK, s + SPLIT_MARK + getImmediateData2_Bak());
			if(getImmediateData2().getBytes().length>Constans.RMS_MAX_LEN){
				QiigameAgent.getInstance().saveSQLDataByRMS();
			}
		}
	}

	public String getImmediateData2_Bak() {
			return mRms.getStringofRMS(RMS_DATA_IMMEDIATE2_BAK, "");
	}

	public void clearImmediateData2_Bak() {
		mRms.addRecord(RMS_DATA_IMMEDIATE2_BAK, "");
	}

	public void addEventData3_Bak(String s) {
		if (!QiigameAgent.getInstance().ismSaveSQL()) {
			mRms.addRecord(RMS_DATA_EVENT3_BAK, s + SPLIT_MARK + getEventData3_Bak());
			if(getEventData3().getBytes().length>Constans.RMS_MAX_LEN){
				QiigameAgent.getInstance().saveSQLDataByRMS();
			}
		}
	}

	public String getEventData3_Bak() {
		return mRms.getStringofRMS(RMS_DATA_EVENT3_BAK, "");
	}

	public void clearEventData3_Bak() {
		mRms.addRecord(RMS_DATA_EVENT3_BAK, "");
	}

	public void addEventData4_Bak(String s) {
		if (!QiigameAgent.getInstance().ismSaveSQL()) {
			mRms.addRecord(RMS_DATA_EVENT4_BAK, s + SPLIT_MARK + getEventData4_Bak());
			if(getEventData4().getBytes().length>Constans.RMS_MAX_LEN){
				QiigameAgent.getInstance().saveSQLDataByRMS();
			}
		}
		
	}

	public String getEventData4_Bak() {
		return mRms.getStringofRMS(RMS_DATA_EVENT4_BAK, "");
	}

	public void clearEventData4_Bak() {
		mRms.addRecord(RMS_DATA_EVENT4_BAK, "");
	}

	public void addEventData5_Bak(String s) {
		if (!QiigameAgent.getInstance().ismSaveSQL()) {
			mRms.addRecord(RMS_DATA_EVENT5_BAK, s + SPLIT_MARK + getEventData5_Bak());
			if(getEventData5().getBytes().length>Constans.RMS_MAX_LEN){
				QiigameAgent.getInstance().saveSQLDataByRMS();
			}
		}
	}

	public String getEventData5_Bak() {
		return mRms.getStringofRMS(RMS_DATA_EVENT5_BAK, "");
	}

	public void clearEventData5_Bak() {
		mRms.addRecord(RMS_DATA_EVENT5_BAK, "");
	}

	public void addEventData6_Bak(String s) {
		if (!QiigameAgent.getInstance().ismSaveSQL()) {
			mRms.addRecord(RMS_DATA_EVENT6_BAK, s + SPLIT_MARK + getEventData6_Bak());
			if(getEventData6().getBytes().length>Constans.RMS_MAX_LEN){
				QiigameAgent.getInstance().saveSQLDataByRMS();
			}
		}
		
	}

	public String getEventData6_Bak() {
		return mRms.getStringofRMS(RMS_DATA_EVENT6_BAK, "");
	}

	public void clearEventData6_Bak() {
		mRms.addRecord(RMS_DATA_EVENT6_BAK, "");
	}

	public void addEventData7_Bak(String s) {
		if (!QiigameAgent.getInstance().ismSaveSQL()) {
			mRms.addRecord(RMS_DATA_EVENT7_BAK, s + SPLIT_MARK + getEventData7_Bak());
			if(getEventData7().getBytes().length>Constans.RMS_MAX_LEN){
				QiigameAgent.getInstance().saveSQLDataByRMS();
			}
		}		
	}

	public String getEventData7_Bak() {
		return mRms.getStringofRMS(RMS_DATA_EVENT7_BAK, "");
	}

	public void clearEventData7_Bak() {
		mRms.addRecord(RMS_DATA_EVENT7_BAK, "");
	}

	public void addEventData9_Bak(String s) {
		if (!QiigameAgent.getInstance().ismSaveSQL()) {
			mRms.addRecord(RMS_DATA_EVENT9_BAK, s + SPLIT_MARK + getEventData9_Bak());
			if(getEventData9().getBytes().length>Constans.RMS_MAX_LEN){
				QiigameAgent.getInstance().saveSQLDataByRMS();
			}
		}
	
	}

	public String getEventData9_Bak() {
		return mRms.getStringofRMS(RMS_DATA_EVENT9_BAK, "");
	}

	public void clearEventData9_Bak() {
		mRms.addRecord(RMS_DATA_EVENT9_BAK, "");
	}
	
	
	
	
	
	
	/**
	 * Timestamps are stored as longs under ids 400 to 403, and each getter returns 0 when nothing
	 * has been saved yet.
	 */
	public void saveLastRequestRuleTime(long times) {
		mRms.addRecord(RMS_DATA_REQUEST_RULE_TIME, times);
	}
	public long getLastRequestRuleTime() {
		return mRms.getLongofRMS(RMS_DATA_REQUEST_RULE_TIME,0);
	}
	
	public void saveLastRequestADIDTime(long times) {
		mRms.addRecord(RMS_ADVERTISING_REQUEST_TIME, times);
	}
	public long getLastRequestADIDTime() {
		return mRms.getLongofRMS(RMS_ADVERTISING_REQUEST_TIME,0);
	}
	public void saveLastSendDataTime(long times) {
		mRms.addRecord(RMS_DATA_SEND_DATA_TIME, times);
	}

	public long getLastSendDataTime() {
		return mRms.getLongofRMS(RMS_DATA_SEND_DATA_TIME,0);
	}

	/**
	 * Stored as a boolean under 501. isNew reads false until saveIsNew has been called.
	 */
	public void saveIsNew(boolean b) {
		mRms.addRecord(RMS_IS_FIRST, b);
	}

	public boolean isNew() {
		return mRms.getBooleanofRMS(RMS_IS_FIRST, false);
	}

	/**
	 * Marks the flag for the current date key. RMS_REAL_KEY remembers the last key written. When
	 * the date part differs, the flag under the old key is removed first, so at most one such flag
	 * stays in the file. On the first call the pointer reads empty, and removeRecord skips a key
	 * that is not present.
	 */
	public void setRealSend() {
		// An int plus a String concatenates text, so the key is the characters "404" followed by
		// Util.getDate(), not a sum.
		String countKey = RMS_REAL_SEND + String.valueOf(Util.getDate());
		
		String s = mRms.getStringofRMS(RMS_REAL_KEY, "");
		if (!s.equals(countKey)) {
			mRms.removeRecord(s);
			mRms.addRecord(RMS_REAL_KEY, countKey);
		}
		
		mRms.addBoolRecord(countKey, true);
	}
	
	/**
	 * Rebuilds the same date key, so it returns false for any date that setRealSend has not
	 * marked, including right after the date changes.
	 */
	public boolean getRealSend() {
		String countKey = RMS_REAL_SEND + String.valueOf(Util.getDate());
		
		return mRms.getBoolRecord(countKey, false);
	}

	/**
	 * Stores e1Count under a key chosen by the caller and keeps RMS_COUNT_KEY pointing at it.
	 * Switching to a different key deletes the count under the previous one, so only the latest
	 * key's count survives.
	 */
	public void saveCountKey(String countKey, int e1Count) {
		String s = mRms.getStringofRMS(RMS_COUNT_KEY, "");
		if (!s.equals(countKey)) {
			mRms.removeRecord(s);
			mRms.addRecord(RMS_COUNT_KEY, countKey);
		}
		setCount(countKey, e1Count);
		
	}
	
	private void setCount(String countKey, int data) {
		mRms.addIntRecord(countKey, data);
	}

	/**
	 * Reads a count by its full key. It returns defaultValue when the key is absent, including a
	 * key that a later saveCountKey has removed.
	 */
	public int getCount(String countKey, int defaultValue) {
		return mRms.getIntRecord(countKey, defaultValue);
	}
	
	/**
	 * Stored as a long under 402. getAppsflyerRequestTime returns 0 if this was never set.
	 */
	public void setAppsflyerRequestTime(long curTime){
		mRms.addRecord(RMS_APPSFLYER_REQUEST_TIME, curTime);
	}
	
	public long getAppsflyerRequestTime(){
		return  mRms.getLongofRMS(RMS_APPSFLYER_REQUEST_TIME,0);
	}
	
	/**
	 * Increments a counter for each version, kept under "406" followed by the agent's version
	 * code. For example, the first call reads 0 and stores 1, and the second stores 2. After the
	 * version code changes, the old counter is removed and counting restarts at 1.
	 */
	public void saveSendCountKey() {
		String countKey = String.valueOf(RMS_APPSFLYER_SEND_COUNT) + QiigameAgent.getInstance().getVersionCode();
		
		String s = mRms.getStringofRMS(RMS_APPSFLYER_SEND_COUNT_KEY, "");
		if (!s.equals(countKey)) {
			mRms.removeRecord(s);
			mRms.addRecord(RMS_APPSFLYER_SEND_COUNT_KEY, countKey);
		}
		mRms.addIntRecord(countKey, getSendCount()+1);
	}
	
	/**
	 * Builds the key the same way as saveSendCountKey, so both always address the same counter. It
	 * returns 0 for a version with no counter yet.
	 */
	public int getSendCount() {
		String countKey = String.valueOf(RMS_APPSFLYER_SEND_COUNT) + QiigameAgent.getInstance().getVersionCode();
		return mRms.getIntRecord(countKey, 0);
	}
	
	/**
	 * The same increment for each version as saveSendCountKey, using prefix 407 and pointer id
	 * 506.
	 */
	public void saveE3Count() {
		String countKey = String.valueOf(RMS_E3_COUNT) + QiigameAgent.getInstance().getVersionCode();
		
		String s = mRms.getStringofRMS(RMS_E3_COUNT_KEY, "");
		if (!s.equals(countKey)) {
			mRms.removeRecord(s);
			mRms.addRecord(RMS_E3_COUNT_KEY, countKey);
		}
		mRms.addIntRecord(countKey, getE3Count()+1);
	}
	
	/**
	 * Reads only the running version's count, or 0 if it is absent.
	 */
	public int getE3Count() {
		String countKey = String.valueOf(RMS_E3_COUNT) + QiigameAgent.getInstance().getVersionCode();
		return mRms.getIntRecord(countKey, 0);
	}
}
