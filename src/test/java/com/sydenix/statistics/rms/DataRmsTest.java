/*
 * Tests DataRms against its own record store, which raw opens directly so the test can plant
 * records and check what was left. Queues stack newest first and move to the agent's SQLite table
 * once one grows too long. Saved times and flags read back. The real-send flag lasts one day, a
 * count key keeps only its newest key, and counters restart when the version code changes.
 */
package com.sydenix.statistics.rms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sydenix.statistics.QiigameAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataRmsTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private DataRms data;
	/** the file that DataRms keeps its records in */
	private RMS raw;

	@Before
	public void setUp() {
		// The agent must be initialised first, because a queue move uses its context and the
		// counters are keyed by its version code.
		QiigameAgent.getInstance().init(context);
		data = new DataRms(context);
		raw = new RMS(context, "qiigameAgent@v2");
	}

	/**
	 * Reinstalls the package in Robolectric's package manager with a new versionCode, then
	 * re-inits the agent so it reads that value.
	 */
	private void setVersionCode(int versionCode) throws Exception {
		PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		info.versionCode = versionCode;
		shadowOf(context.getPackageManager()).installPackage(info);
		QiigameAgent.getInstance().init(context);
	}

	@Test
	public void queuesStackAndMoveToSqlWhenTooLong() {
		data.addEventData4("x");
		data.addEventData4("y");
		// Each entry is put in front and followed by "<>", so the newest comes first.
		assertEquals("y<>x<>", data.getEventData4());
		data.addEventData3_Bak("a");
		data.addEventData3_Bak("b");
		assertEquals("b<>a<>", data.getEventData3_Bak());

		// Each entry adds 1000 characters plus the two-character mark, 1002 in all. Twenty-nine
		// entries give 29058 and no move, since one move would have split the rows. The thirtieth
		// reaches 30060, ends the loop and triggers the move.
		String entry = new String(new char[1000]).replace('\0', 'e');
		String queue = "";
		while (queue.length() <= 30000) {
			data.addEventData3(entry);
			queue = entry + DataRms.SPLIT_MARK + queue;
		}
		// One move empties every primary queue, including queue 4 that was far from full, and
		// leaves the backup queue as it was.
		assertEquals("", data.getEventData3());
		assertEquals("", data.getEventData4());
		assertEquals("b<>a<>", data.getEventData3_Bak());
		assertFalse(QiigameAgent.getInstance().ismSaveSQL());

		// Reads the agent's database directly. ORDER BY type puts the type 3 row before the type 4
		// row.
		SQLiteDatabase db = context.openOrCreateDatabase("qiigameAgent.db", Context.MODE_PRIVATE, null);
		Cursor c = db.rawQuery("SELECT type, data, state FROM event_data ORDER BY type", null);
		assertEquals(2, c.getCount());
		c.moveToNext();
		assertEquals(3, c.getInt(0));
		// The moved row holds all thirty entries, including the one that crossed the limit.
		assertEquals(queue, c.getString(1));
		// New rows get state 0.
		assertEquals(0, c.getInt(2));
		c.moveToNext();
		assertEquals(4, c.getInt(0));
		assertEquals("y<>x<>", c.getString(1));
		c.close();
		db.close();

		data.addEventData4("z");
		data.clearEventData4();
		assertEquals("", data.getEventData4());
	}

	@Test
	public void timesAndFirstRunFlagReadBack() {
		// Before anything is saved, the time reads 0 and the first-run flag reads false.
		assertEquals(0, data.getLastRequestRuleTime());
		assertFalse(data.isNew());
		data.saveLastRequestRuleTime(11L);
		data.saveLastRequestADIDTime(12L);
		data.saveLastSendDataTime(13L);
		data.setAppsflyerRequestTime(14L);
		data.saveIsNew(true);
		assertEquals(11L, data.getLastRequestRuleTime());
		assertEquals(12L, data.getLastRequestADIDTime());
		assertEquals(13L, data.getLastSendDataTime());
		assertEquals(14L, data.getAppsflyerRequestTime());
		assertTrue(data.isNew());
	}

	@Test
	public void realSendFlagHoldsForOneDay() {
		// a flag left from another day
		raw.addRecord(503, "40420000101");
		raw.addBoolRecord("40420000101", true);
		assertFalse(data.getRealSend());

		data.setRealSend();
		assertTrue(data.getRealSend());
		// After setRealSend, the stale day's key reads false, so only the current day's flag
		// counts.
		assertFalse(raw.getBoolRecord("40420000101", false));
	}

	@Test
	public void countKeyKeepsOnlyTheNewestKey() {
		data.saveCountKey("e1", 3);
		assertEquals(3, data.getCount("e1", -1));
		data.saveCountKey("e2", 5);
		assertEquals(5, data.getCount("e2", -1));
		// Saving under e2 makes e1 fall back to the default, so only one count key is kept at a
		// time.
		assertEquals(-1, data.getCount("e1", -1));
	}

	@Test
	public void countersRestartForANewVersion() throws Exception {
		setVersionCode(5);
		data.saveSendCountKey();
		data.saveE3Count();
		assertEquals(1, data.getSendCount());
		data.saveSendCountKey();
		data.saveE3Count();
		assertEquals(2, data.getSendCount());
		assertEquals(2, data.getE3Count());

		setVersionCode(6);
		// A new version code starts both counters at 0.
		assertEquals(0, data.getSendCount());
		assertEquals(0, data.getE3Count());
		data.saveSendCountKey();
		data.saveE3Count();
		assertEquals(1, data.getSendCount());
		assertEquals(1, data.getE3Count());
		// The old version's raw records read as absent, so they are deleted rather than merely
		// ignored.
		assertEquals(-1, raw.getIntRecord("4065", -1));
		assertEquals(-1, raw.getIntRecord("4075", -1));
	}
}
