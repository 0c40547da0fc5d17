/*
 * Round-trips an EventCollectRuleResult through Java object serialization and checks that the rule
 * list, interval, recount and stable flag survive. This can only pass while the result and every
 * EventCollectRuleData in its list are Serializable.
 */
package com.sydenix.log.dtd.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sydenix.log.dtd.data.EventCollectRuleData;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class EventCollectRuleResultTest {

	@Test
	public void serializesWithItsRules() throws Exception {
		List<EventCollectRuleData> rules = new ArrayList<EventCollectRuleData>();
		rules.add(new EventCollectRuleData());
		rules.add(new EventCollectRuleData());
		EventCollectRuleResult result = new EventCollectRuleResult();
		result.setRules(rules);
		result.setInterval(3600000L);
		result.setRecount(5);
		result.setStable(true);

		// Writes to an in-memory buffer and reads back from the same bytes, so no file is touched.
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(result);
		out.close();
		EventCollectRuleResult read = (EventCollectRuleResult) new ObjectInputStream(
				new ByteArrayInputStream(bytes.toByteArray())).readObject();

		// Two rules went in, so a size of 2 shows the list was written with its elements.
		assertEquals(2, read.getRules().size());
		assertEquals(3600000L, read.getInterval());
		assertEquals(5, read.getRecount());
		assertTrue(read.getStable());
	}
}
