/*
 * Runs under Robolectric, so the context, package manager and storage are simulated. Only the HTTP
 * post leaves the process.
 */
package com.sydenix.statistics;

import android.content.Context;

import com.sydenix.statistics.rms.DataRms;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * What a host app does: start the agent, queue two events, post the queue to the log server and
 * count the send. Run with `mvn -B test -Dtest=Example`, the log server (stubs/LogServer.java)
 * listening at -Dlog.url.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

	@Test
	public void sendTwoEvents() {
		Context context = RuntimeEnvironment.getApplication();
		QiigameAgent.getInstance().init(context);

		DataRms data = new DataRms(context);
		data.addImmediateData0("{\"event\":\"start\"}");
		data.addImmediateData0("{\"event\":\"level_up\",\"level\":2}");

		// Without -Dlog.url the local default is used. The body is the whole queue string, newest
		// entry first, with each entry followed by DataRms's split mark.
		String url = System.getProperty("log.url", "http://127.0.0.1:8088/l/api/log/timely/write");
		// Prints whatever post returns: null for an empty URL, or "hc:" plus the status when the
		// server refuses.
		System.out.println("server answer: " + HttpClientUtils.post(url, data.getImmediateData0()));

		// Counts one send under the version code that init read.
		data.saveSendCountKey();
		System.out.println("send count: " + data.getSendCount());
	}
}
