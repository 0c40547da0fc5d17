package com.sydenix.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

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
		File file = new File(tmp.getRoot(), "ConfigData/config.ini");
		ConfigData config = new ConfigData(file.getPath());
		assertFalse(config.isready);

		config.put(ConfigData.PRODUCTID, "42");
		config.saveToFile();
		long end = System.currentTimeMillis() + 5000;
		while (!config.isready && System.currentTimeMillis() < end) {
			Thread.sleep(20);
		}
		assertTrue(config.isready);

		ConfigData loaded = new ConfigData(file.getPath());
		assertTrue(loaded.isready);
		assertEquals("42", loaded.get(ConfigData.PRODUCTID));

		Files.write(file.toPath(), "productId=43\n".getBytes(StandardCharsets.UTF_8));
		loaded.reLoadConfig();
		assertEquals("43", loaded.get(ConfigData.PRODUCTID));

		loaded.onDestroy();
		assertFalse(loaded.isready);
		assertEquals("", loaded.get(ConfigData.PRODUCTID));
	}

	@Test
	public void linesFollowTheFileRules() throws Exception {
		File file = tmp.newFile("rules.ini");
		Files.write(file.toPath(), "名=值\na=b=c\nempty=\nstored=null\n\nafter=1\n"
				.getBytes(StandardCharsets.UTF_8));
		FileData data = new FileData(file.getPath());

		assertTrue(data.isready);
		assertEquals("值", data.get("名"));
		assertNull(data.get("a", null));
		assertNull(data.get("empty", null));
		assertEquals("", data.get("stored", null));
		assertNull(data.get("after", null));

		data.put("nothing", null);
		assertEquals("", data.get("nothing", "default"));
	}

	@Test
	public void configLoadsFromTheAppsAssets() {
		FileData data = new FileData("config.ini", RuntimeEnvironment.getApplication());
		assertTrue(data.isready);
		assertEquals("7", data.get(ConfigData.PRODUCTID));
		assertEquals("gp", data.get(ConfigData.CHANNELID));

		assertFalse(new FileData("missing.ini", RuntimeEnvironment.getApplication()).isready);
	}
}
