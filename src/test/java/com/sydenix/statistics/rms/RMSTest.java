/*
 * Tests RMS, the record store keyed by ints and by strings. Typed values round-trip, while a
 * missing key or one of another type gives the default. Removing, clearing and deleting shrink the
 * count. A store opened without a name, or one that is closed, drops writes and answers reads with
 * defaults.
 */
package com.sydenix.statistics.rms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RMSTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void valuesRoundTrip() {
		RMS rms = new RMS(context, "store");
		rms.addRecord(1, "text");
		rms.addRecord(2, 5);
		rms.addRecord(3, 7L);
		rms.addRecord(4, true);
		rms.addBoolRecord("flag", true);
		rms.addIntRecord("count", 9);

		assertEquals("text", rms.getStringofRMS(1));
		assertEquals(5, rms.getIntofRMS(2));
		assertEquals(7L, rms.getLongofRMS(3));
		assertTrue(rms.getBooleanofRMS(4));
		assertTrue(rms.getBoolRecord("flag", false));
		assertEquals(9, rms.getIntRecord("count", 0));
		// Six puts give six records, so int keys and string keys are counted together.
		assertEquals(6, rms.getRecordCount());

		// another type under the key, or no key, gives the default
		assertEquals(-1, rms.getIntRecord("flag", -1));
		// Key 1 holds a string, so reading it as a long gives the default -1.
		assertEquals(-1L, rms.getLongofRMS(1, -1));
		assertEquals("none", rms.getStringofRMS(9, "none"));

		rms.removeRecord("count");
		assertEquals(0, rms.getIntRecord("count", 0));
		assertEquals(5, rms.getRecordCount());

		rms.clearRms();
		assertEquals(0, rms.getRecordCount());
		rms.addRecord(1, "again");
		assertTrue(rms.deleteRMS("store"));
		// deleteRMS reports true, and afterwards the count is 0 even though a record was added
		// after clearRms.
		assertEquals(0, rms.getRecordCount());
	}

	@Test
	public void beforeOpenAndAfterCloseWritesDropAndReadsGiveDefaults() {
		// The constructor without a store name leaves nothing open, so writes are lost and reads
		// give null or the default.
		RMS unopened = new RMS(context);
		unopened.addRecord(1, "text");
		unopened.addIntRecord("count", 9);
		assertNull(unopened.getStringofRMS(1));
		assertEquals(3, unopened.getIntRecord("count", 3));
		assertEquals(0, unopened.getRecordCount());

		RMS rms = new RMS(context, "store");
		rms.addRecord(1, "text");
		rms.closeRMS();
		rms.addRecord(2, true);
		assertNull(rms.getStringofRMS(1));
		assertFalse(rms.getBoolRecord("2", false));
		assertEquals(0, rms.getRecordCount());
		// The record written before closeRMS persisted, so a new instance opened on the same name
		// still reads it.
		assertEquals("text", new RMS(context, "store").getStringofRMS(1));
	}
}
