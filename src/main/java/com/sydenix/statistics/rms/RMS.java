/*
 * Wraps one named SharedPreferences file as a record store, where int ids become their
 * decimal-string keys and some methods take any string key. The store is opened by the
 * two-argument constructor or by openRMS. Until then, or after closeRMS, writes do nothing and
 * reads return their defaults. Writes use apply on API 9 and later and commit below that, while
 * removeRecord and clearRms always commit. Readers also fall back to the default when the key is
 * absent or the read throws, for example when the stored value has a different type.
 */
package com.sydenix.statistics.rms;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Build;

public final class RMS {
		/**
		 * Needed only to open the store, and cleared by closeRMS.
		 */
		private Context m_RMS_context = null;
		/**
		 * Null until openRMS succeeds and again after closeRMS. The read and write methods check
		 * it, directly or through isExistsRecordID, before use.
		 */
		private SharedPreferences m_RMS_savedDB = null;

		/**
		 * Creates an unopened store; openRMS must run before records can be read or written.
		 */
		public RMS(Context ctx) {
			this.m_RMS_context = ctx;
		}

		public RMS(Context ctx, String name) {
			this(ctx);
			this.openRMS(name);
		}

		/**
		 * Removes every key in the file synchronously, and does nothing when the store is
		 * unopened.
		 */
		public void clearRms() {
			if (m_RMS_savedDB != null) {
				m_RMS_savedDB.edit().clear().commit();
			}
		}

		/**
		 * Any exception leaves the store unopened, with no error reported. Up to API 10 the mode
		 * is MODE_PRIVATE; above that it is MODE_MULTI_PROCESS.
		 */
		public void openRMS(String RMS_name) {
			try {

				if (m_RMS_context != null) {
					m_RMS_savedDB = m_RMS_context.getSharedPreferences(
							RMS_name,
							(Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1 ? Context.MODE_MULTI_PROCESS
									: Context.MODE_PRIVATE));
				}

			} catch (Exception e) {

			}
		}

		/**
		 * Drops both references without deleting any data. Because the context is cleared as well,
		 * a later openRMS finds no context and leaves the instance unopened.
		 */
		public void closeRMS() {
			try {
				m_RMS_context = null;
				m_RMS_savedDB = null;
			} catch (Exception e) {

			}
		}

		

		/**
		 * Counts every key in the file, including string-keyed ones, not only int ids.
		 */
		public int getRecordCount() {

			if (m_RMS_savedDB == null) {
				return 0;
			}
			return m_RMS_savedDB.getAll().size();

		}

		/**
		 * Looks the id up as its decimal string, for example 100 as "100". An exception is
		 * reported as absent.
		 */
		public boolean isExistsRecordID(int recordid) {
			if (m_RMS_savedDB == null) {
				return false;
			} else {
				try {
					return m_RMS_savedDB.contains(recordid + "");
				} catch (Exception e) {
					return false;
				}
			}
		}

		/**
		 * Returns a raw editor that the caller must apply or commit, or null when the store is
		 * unopened.
		 */
		public Editor getEidtor() {
			if (m_RMS_savedDB != null) {
				return m_RMS_savedDB.edit();
			} else {
				return null;
			}
		}

		/**
		 * apply updates memory at once and writes to disk in the background. Below API 9, commit
		 * writes synchronously instead.
		 */
		public void addRecord(int recordid, String data) {
			if (m_RMS_savedDB != null) {
				Editor edi = m_RMS_savedDB.edit();
				edi.putString(recordid + "", data);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
					edi.apply();
				else
					edi.commit();
			}
		}

		public void addRecord(int recordid, int data) {
			if (m_RMS_savedDB != null) {
				Editor edi = m_RMS_savedDB.edit();
				edi.putInt(recordid + "", data);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
					edi.apply();
				else
					edi.commit();
			}
		}

		public void addRecord(int recordid, long data) {
			if (m_RMS_savedDB != null) {
				Editor edi = m_RMS_savedDB.edit();
				edi.putLong(recordid + "", data);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
					edi.apply();
				else
					edi.commit();
			}
		}

		public void addRecord(int recordid, float data) {
			if (m_RMS_savedDB != null) {
				Editor edi = m_RMS_savedDB.edit();
				edi.putFloat(recordid + "", data);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
					edi.apply();
				else
					edi.commit();
			}
		}

		public void addRecord(int recordid, boolean data) {
			if (m_RMS_savedDB != null) {
				Editor edi = m_RMS_savedDB.edit();
				edi.putBoolean(recordid + "", data);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
					edi.apply();
				else
					edi.commit();
			}
		}
		
		public void addBoolRecord(String recordKey, boolean bool) {			
			
			if (m_RMS_savedDB != null) {
				Editor edi = m_RMS_savedDB.edit();
				edi.putBoolean(recordKey, bool);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
					edi.apply();
				else
					edi.commit();
			}		
		}
		
		/**
		 * Also returns defaultBool when the key holds a different type and getBoolean throws.
		 */
		public boolean getBoolRecord(String key, boolean defaultBool) {
			if (m_RMS_savedDB == null) {
				return defaultBool;
			}
			
			try {
				if (m_RMS_savedDB.contains(key) == false) {
					return defaultBool;
				}
				return m_RMS_savedDB.getBoolean(key, defaultBool);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			return defaultBool;
		}
		
		public void addIntRecord(String recordKey, int data) {			
			
			if (m_RMS_savedDB != null) {
				Editor edi = m_RMS_savedDB.edit();
				edi.putInt(recordKey, data);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
					edi.apply();
				else
					edi.commit();
			}
		}
		
		/**
		 * Commits synchronously. A key that is not present, such as an empty pointer value, is
		 * skipped.
		 */
		public void removeRecord(String recordKey) {
			if (m_RMS_savedDB != null) {
				if (m_RMS_savedDB.contains(recordKey) == true) {
					m_RMS_savedDB.edit().remove(recordKey).commit();
				}
			}
		}
		
		public int getIntRecord(String key, int defaultValue) {
			if (m_RMS_savedDB == null) {
				return defaultValue;
			}
			
			try {
				if (m_RMS_savedDB.contains(key) == false) {
					return defaultValue;
				}
				return m_RMS_savedDB.getInt(key, defaultValue);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			return defaultValue;
		}
		/**
		 * Returns null, not an empty string, when the record is absent.
		 */
		public String getStringofRMS(int recordid) {

			return getStringofRMS(recordid, null);
		}

		public String getStringofRMS(int recordid, String defvalue) {

			if (isExistsRecordID(recordid)) {
				try {
					return m_RMS_savedDB.getString(recordid + "", defvalue);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return defvalue;
			} else {
				return defvalue;
			}
		}

		public int getIntofRMS(int recordid) {
			return getIntofRMS(recordid, 0);
		}

		/**
		 * A present key returns its stored int. The default applies when the store is unopened,
		 * the key is absent, or the read throws.
		 */
		public int getIntofRMS(int recordid, int defvalue) {
			try {
				if (isExistsRecordID(recordid)) {

					return m_RMS_savedDB.getInt(recordid + "", 0);

				} else {
					return defvalue;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return defvalue;
		}

		public long getLongofRMS(int recordid) {
			return getLongofRMS(recordid, 0);
		}

		/**
		 * Same lookup as the int reader but for longs. DataRms reads its timestamps through this
		 * with a default of 0.
		 */
		public long getLongofRMS(int recordid, long defvalue) {

			if (isExistsRecordID(recordid)) {
				try {
					return m_RMS_savedDB.getLong(recordid + "", 0);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return defvalue;

			} else {
				return defvalue;
			}
		}


		public Boolean getBooleanofRMS(int recordid) {
			return getBooleanofRMS(recordid, false);
		}

		/**
		 * Returns defvalue when the store is unopened, the key is absent, or the value was stored
		 * with another type.
		 */
		public boolean getBooleanofRMS(int recordid, boolean defvalue) {
			try {
				if (isExistsRecordID(recordid)) {
					if (m_RMS_savedDB == null) {
						return defvalue;
					}
					try {
						return m_RMS_savedDB.getBoolean(recordid + "", defvalue);
					} catch (Exception e) {
						e.printStackTrace();
					}
					return defvalue;

				} else {
					return defvalue;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return defvalue;
		}

		/**
		 * Ignores recordStoreName and clears the file this instance opened. It returns true in
		 * every case, including when the store is unopened.
		 */
		public boolean deleteRMS(String recordStoreName) {
			try {
				if (m_RMS_savedDB != null) {
					Editor edi = m_RMS_savedDB.edit();
					edi.clear();
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
						edi.apply();
					else
						edi.commit();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return true;

		}
}
