/*
 * Keeps string key/value pairs in memory, loaded from a UTF-8 file or an app asset of "key=value"
 * lines, and writes them back on a background thread. Code that reads or changes the map locks on
 * mDataMap, while the save flags mSaving and mNeedSave are guarded by the FileData instance lock.
 * saveToFile starts saveAsFile when no save is running and otherwise records a request. When the
 * save thread finishes it clears mSaving and calls checkNeedSave, which runs one more save if any
 * request was recorded. isready turns true once the file or asset has loaded or a save has written
 * the file.
 */
package com.sydenix.statistics;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FileData {

	/**
	 * Path used by saveToFile and checkNeedSave; saveAsFile can be given any other path.
	 */
	public String fileName;
	public boolean isready;
	private HashMap<String, String> mDataMap;
	private static final String LINE_SPLIT = "=";
	private static final String LINE_SEPARATOR = System
			.getProperty("line.separator");

	/**
	 * Only its size is read: any entry means a save was requested while another was running, and
	 * saveAsFile empties it again.
	 */
	private List<Boolean> mNeedSave;
	/**
	 * True from the start of saveAsFile until its thread finishes; read and written only under the
	 * instance lock.
	 */
	private boolean mSaving;

	public FileData(String fileName) {
		mDataMap = new HashMap<String, String>();
		mNeedSave = new ArrayList<Boolean>();
		mSaving = false;

		try {
			isready = false;
			this.fileName = fileName;
			// A missing file makes openFile return false without throwing, so isready stays false.
			isready = openFile(fileName);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// On failure the map is emptied, so lines read before an IOException are dropped.
			if (isready == false) {
				mDataMap.clear();
			}
		}
	}

	public FileData(String file, Context context) {
		mDataMap = new HashMap<String, String>();
		mNeedSave = new ArrayList<Boolean>();
		mSaving = false;

		try {
			isready = false;
			this.fileName = file;
			openAssetsFile(fileName, context);
			// Reached only if openAssetsFile did not throw.
			isready = true;
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (isready == false) {
				mDataMap.clear();
			}
		}
	}

	private void openAssetsFile(String fileName, Context context)
			throws IOException {

		synchronized (mDataMap) {

			// A fresh map replaces the one from the constructor, while the lock held is still on
			// the earlier map object.
			mDataMap = new HashMap<String, String>();

			InputStream inStream = context.getAssets().open(fileName);
			InputStreamReader inputStreamReader = new InputStreamReader(
					inStream);
			BufferedReader reader = new BufferedReader(inputStreamReader);

			String line = null;
			try {
				// Reading stops at the first empty line, so entries after a blank line are never
				// loaded. Only lines with an "=" are kept, split at the first one: "a=b=c" gives a
				// the value "b=c" and "a=" gives a the value "".
				while (TextUtils.isEmpty((line = reader.readLine())) == false) {

					String[] data = line.split(LINE_SPLIT, 2);
					if (data != null && data.length == 2) {
						mDataMap.put(data[0], data[1]);
					}
				}
			} finally {
				reader.close();
				inputStreamReader.close();
				inStream.close();
			}
		}
	}

	private boolean openFile(String fileName) throws IOException {

		synchronized (mDataMap) {

			// Existing entries are dropped even when the file turns out not to exist.
			mDataMap.clear();

			File file = new File(fileName);
			if (file.exists()) {
				FileInputStream fileInputStream = new FileInputStream(file);
				DataInputStream dataInputStream = new DataInputStream(
						fileInputStream);
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(dataInputStream, "utf-8"));
				String line = null;
				try {
					// Same line rules as the asset reader: stop at the first empty line and keep only
					// lines with an "=".
					while (TextUtils.isEmpty((line = reader.readLine())) == false) {

						String[] data = line.split(LINE_SPLIT, 2);
						if (data != null && data.length == 2) {

							mDataMap.put(data[0], data[1]);
						}
					}
				} finally {
					reader.close();
					dataInputStream.close();
					fileInputStream.close();
				}
				return true;
			}
		}

		return false;
	}

	/**
	 * Unlike openFile, a missing file throws from the FileInputStream constructor before the map
	 * is cleared, so current entries survive.
	 */
	protected synchronized void readFile(String filePath) throws IOException {

		synchronized (mDataMap) {

			File file = new File(filePath);
			FileInputStream fileInputStream = new FileInputStream(file);
			DataInputStream dataInputStream = new DataInputStream(
					fileInputStream);
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					dataInputStream, "utf-8"));

			String line = null;
			mDataMap.clear();
			try {
				while (TextUtils.isEmpty((line = reader.readLine())) == false) {

					String[] data = line.split(LINE_SPLIT, 2);
					if (data != null && data.length == 2) {
						mDataMap.put(data[0], data[1]);
					}
				}
			} finally {
				reader.close();
				dataInputStream.close();
				fileInputStream.close();
			}
		}
	}

	/**
	 * Any number of requests recorded during the previous save lead to just one more save, since
	 * saveAsFile clears mNeedSave.
	 */
	public synchronized void checkNeedSave() throws IOException {

		if (mSaving == false && mNeedSave.size() > 0) {
			saveAsFile(fileName);
		}
	}

	/**
	 * With no save thread running, the save starts at once. Otherwise the request is only recorded
	 * for checkNeedSave, which the save thread calls when it ends.
	 */
	public synchronized void saveToFile() throws IOException {

		if (mSaving == false) {
			saveAsFile(fileName);
		} else {
			mNeedSave.add(true);
		}
	}

	public synchronized void saveAsFile(final String fileName)
			throws IOException {

		// Set under the instance lock before the thread starts, so a saveToFile call in the
		// meantime only records a request.
		mSaving = true;
		mNeedSave.clear();
		new Thread(new Runnable() {

			@Override
			public void run() {

				try {
					File file = new File(fileName);
					File fileParent = file.getParentFile();

					try {

						if (fileParent != null && fileParent.exists() == false) {

							// Up to six mkdirs calls: numTries runs from 5 down to -1 and the
							// sixth call breaks out, with about 200 ms between tries. The write
							// below is attempted even if the folder could not be made.
							int numTries = 5;
							boolean result = false;

							do {

								result = fileParent.mkdirs();
								numTries--;

								if (numTries < 0) {
									break;
								}

								if (result == false) {
									// busy-wait about 200 ms before retrying
									try {

										long t = System.currentTimeMillis();
										
										while (System.currentTimeMillis()
												- t < 200) {
											
											Thread.yield();
										}
									} catch (Exception e) {
									}
								}
							} while (result == false);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					StringBuffer fileData = new StringBuffer();
					// This leading " " line is not empty, so the readers' stop-at-empty-line loop
					// goes past it, and having no "=" it is skipped.
					fileData.append(" " + LINE_SEPARATOR);
					// Holding the map lock while building the text makes put and get wait, so the
					// file holds one consistent state of the map.
					synchronized (mDataMap) {
						Iterator<Map.Entry<String, String>> iter = mDataMap
								.entrySet().iterator();
						while (iter.hasNext()) {
							Map.Entry<String, String> entry = iter
									.next();
							fileData.append(entry.getKey());
							fileData.append(LINE_SPLIT).append(entry.getValue())
									.append(LINE_SEPARATOR);
						}
					}
					// Opening the stream truncates any existing file before the new text is
					// written.
					OutputStream fileOutputStream = new FileOutputStream(file);
					try {
						Writer fileWriter = new OutputStreamWriter(
								fileOutputStream, "utf-8");
						fileWriter.write(fileData.toString());
						fileWriter.close();
					} finally {
						fileOutputStream.close();
					}
					if (isready == false) {

						isready = true;
					}
				} catch (Exception exception) {
					exception.printStackTrace();
				} finally {
					// mSaving is cleared and checkNeedSave called under one instance lock, so a
					// saveToFile call cannot run between the two steps.
					synchronized (FileData.this) {
						mSaving = false;
						try {
							checkNeedSave();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}).start();
	}

	public void put(String key, String value) {

		synchronized (mDataMap) {

			// Both null and the text "null" are stored as "".
			if ("null".equals(value)) {
				mDataMap.put(key, "");
			} else if (value == null) {
				mDataMap.put(key, "");
			} else {
				mDataMap.put(key, value);
			}
		}
	}

	/**
	 * A missing key reads as "".
	 */
	public synchronized String get(String key) {

		return get(key, "");
	}

	/**
	 * A missing key returns defVal as given, even null, while a stored "null" reads as "".
	 */
	public String get(String key, String defVal) {

		synchronized (mDataMap) {

			if (mDataMap == null) {

				return defVal == null ? "" : defVal;
			} else {

				String value = mDataMap.get(key);

				if (value == null) {

					return defVal;
				} else {
					if (value.equals("null")) {
						return "";
					}
					return value;
				}
			}
		}
	}

	/**
	 * Only a non-empty map is cleared and isready reset; with an empty map isready keeps its
	 * value.
	 */
	public void onDestroy() {

		if (mDataMap != null) {

			if (mDataMap.size() == 0) {

				return;
			} else {
				synchronized (mDataMap) {

					mDataMap.clear();
					isready = false;
				}
			}
		}
	}
}
