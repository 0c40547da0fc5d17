/*
 * Checks that Constans.CONTRY_CODE maps mobile country codes to two-letter country codes, and that
 * a code absent from the map, such as 900, gives null.
 */
package com.sydenix.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConstansTest {

	@Test
	public void countryOfMobileCountryCode() {
		assertEquals("CN", Constans.CONTRY_CODE.get(460));
		assertEquals("MO", Constans.CONTRY_CODE.get(455));
		assertEquals("SD", Constans.CONTRY_CODE.get(634));
		assertNull(Constans.CONTRY_CODE.get(900));
	}
}
