/*
 * Tests the key=value file store. ConfigData is saved to disk, loaded, reloaded and destroyed.
 * FileData's line parsing is checked, and so is how a save asked during another save is queued.
 * The last test loads config.ini from the test app's assets, so that asset must exist with
 * productId 7 and channelId gp.
 */
package com.sydenix.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileDataTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void configFileIsSavedLoadedAndReloaded() throws Exception {
		// The ConfigData subfolder does not exist yet, so the save has to create it. Until a load
		// or save succeeds, isready is false.
		File file = new File(tmp.getRoot(), "ConfigData/config.ini");
		ConfigData config = new ConfigData(file.getPath());
		assertFalse(config.isready);

		config.put(ConfigData.PRODUCTID, "42");
		config.put(ConfigData.REFERRER, "utm_source=a");
		// A null value is written and later reads as "", not as the default passed to get.
		config.put(ConfigData.PID_C, null);
		config.saveToFile();
		// isready need not be true when saveToFile returns, so the test polls it for up to five
		// seconds.
		long end = System.currentTimeMillis() + 5000;
		while (!config.isready && System.currentTimeMillis() < end) {
			Thread.sleep(20);
		}
		assertTrue(config.isready);

		ConfigData loaded = new ConfigData(file.getPath());
		assertTrue(loaded.isready);
		assertEquals("42", loaded.get(ConfigData.PRODUCTID));
		assertEquals("utm_source=a", loaded.get(ConfigData.REFERRER));
		assertEquals("", loaded.get(ConfigData.PID_C, null));

		// Rewriting the file behind the object's back checks that reLoadConfig reads the disk
		// again rather than keeping old values.
		Files.write(file.toPath(), "productId=43\n".getBytes(StandardCharsets.UTF_8));
		loaded.reLoadConfig();
		assertEquals("43", loaded.get(ConfigData.PRODUCTID));

		// After onDestroy, isready is false and the one-argument get gives "" instead of the old
		// value.
		loaded.onDestroy();
		assertFalse(loaded.isready);
		assertEquals("", loaded.get(ConfigData.PRODUCTID));
	}

	@Test
	public void linesFollowTheFileRules() throws Exception {
		File file = tmp.newFile("rules.ini");
		// The UTF-8 key checks non-ASCII text. "a=b=c" splits only at the first '='. Both an empty
		// value and a literal null read as "". The blank line ends reading, so "after" is never
		// loaded.
		Files.write(file.toPath(), "名=值\na=b=c\nempty=\nstored=null\n\nafter=1\n"
				.getBytes(StandardCharsets.UTF_8));
		FileData data = new FileData(file.getPath());

		assertTrue(data.isready);
		assertEquals("值", data.get("名"));
		assertEquals("b=c", data.get("a", null));
		assertEquals("", data.get("empty", null));
		assertEquals("", data.get("stored", null));
		// Null here, rather than "", shows the key was never read, because absent keys return the
		// default passed in.
		assertNull(data.get("after", null));

		data.put("nothing", null);
		assertEquals("", data.get("nothing", "default"));
	}

	@Test
	public void aSaveAskedDuringASaveRunsAfterIt() throws Exception {
		File file = new File(tmp.getRoot(), "queued.ini");
		final AtomicInteger saves = new AtomicInteger();
		final AtomicInteger ended = new AtomicInteger();
		// Counts the saves begun and the save threads that reached checkNeedSave, without changing
		// what either does.
		FileData data = new FileData(file.getPath()) {
			@Override
			public synchronized void saveAsFile(String fileName) throws IOException {
				saves.incrementAndGet();
				super.saveAsFile(fileName);
			}

			// each save thread calls this once its write is done
			@Override
			public synchronized void checkNeedSave() throws IOException {
				ended.incrementAndGet();
				super.checkNeedSave();
			}
		};
		// holding the lock keeps the first save from ending before the second is asked
		synchronized (data) {
			data.put("k", "1");
			data.saveToFile();
			data.put("k", "2");
			data.saveToFile();
			// While the lock is held only one save has begun, so the second saveToFile did not
			// start a write of its own at once.
			assertEquals(1, saves.get());
		}
		long end = System.currentTimeMillis() + 5000;
		// Waits for both save threads to reach checkNeedSave, which marks the end of each write.
		while (ended.get() < 2 && System.currentTimeMillis() < end) {
			Thread.sleep(20);
		}
		// The held-back request did run after the first, and the file ends with its later value
		// "2".
		assertEquals(2, saves.get());
		assertEquals("2", new FileData(file.getPath()).get("k"));
	}

	@Test
	public void configLoadsFromTheAppsAssets() {
		FileData data = new FileData("config.ini", RuntimeEnvironment.getApplication());
		assertTrue(data.isready);
		assertEquals("7", data.get(ConfigData.PRODUCTID));
		assertEquals("gp", data.get(ConfigData.CHANNELID));

		// A name that is not in the assets leaves isready false rather than throwing.
		assertFalse(new FileData("missing.ini", RuntimeEnvironment.getApplication()).isready);
	}
}
