/*
 * Caches JSON values as UTF-8 text files in a per-user folder under the app's cache directory. The
 * public static save and load go through synchronized saveItem and loadItem to a lazily created
 * singleton. getInstance rescans the user's cache root whenever the instance is missing or the
 * user id has changed. The rescan clears and rebuilds each type's cachedFiles and deletes files
 * that match no known type or not the current user's prefix. A write first registers the path,
 * deleting tracked files with the same prefix and creating the new empty file, and then writes the
 * bytes. A read parses the first tracked path whose name starts with the userId_type prefix. The
 * static itemInfoMap is the shared state: its keys are the known types, and each value holds that
 * type's limit and tracked paths.
 */
package com.meltavex.finance.android.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.meltavex.mobile.android.json.JsonParser;
import com.meltavex.mobile.android.json.JsonValue;
import com.meltavex.mobile.android.utils.AppInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class JsonFileUtil {

	/**
	 * Singleton that getInstance replaces, after a fresh disk scan, whenever the current user id
	 * differs from scannedUserId.
	 */
	private static JsonFileUtil instance = null;

	/** User whose cache root was last scanned. */
	private static long scannedUserId;

	/**
	 * key对应着各种类型json,value对应着用一种json所允许cache的最大条目数。
	 */
	private static Map itemInfoMap = new HashMap();

	/**
	 * 新添类型
	 */
	static {
		// Each of the three types has maxFileCount 1, so getTypeDirectory never adds a type
		// subfolder and every cache file sits directly in the user's cache root.
		itemInfoMap.put(JsonFileUtil$JSONCACHETYPE.favoriteFundType,
				new JsonFileUtil$JsonItemInfo(1));
		itemInfoMap.put(JsonFileUtil$JSONCACHETYPE.ownFundType,
				new JsonFileUtil$JsonItemInfo(1));
		itemInfoMap.put(JsonFileUtil$JSONCACHETYPE.searchHistoryType,
				new JsonFileUtil$JsonItemInfo(1));
	}

	/** 文件名字的link地 */
	private String separator = "_";

	/**
	 * Uses an empty subTag, so the file name is userId_type_.txt; for example, user 42 saving
	 * MyOwnFund writes 42_MyOwnFund_.txt.
	 */
	public static synchronized void save(String type, JsonValue object) {
		saveItem(type, "", object);
	}

	/**
	 * Does nothing when type is empty or value is null. Otherwise it writes to dir/prefix + "_" +
	 * ".txt", for example root/42_MySearchHistory_.txt.
	 */
	private synchronized void writeToCache(String type, String subTag,
			JsonValue value) {

		if (TextUtils.isEmpty(type)) {
			return;
		}
		if (value == null) {
			return;
		}
		String path = null;
		String prefix = getTypeDirectory(type);
		if (prefix != null) {

			String filePrefex = this.buildFilePrefix(type, subTag);
			String fileName = filePrefex + this.separator + ".txt";
			String filePath = prefix + File.separator + fileName;
			path = filePath;
		}
		if (path == null) {
			return;
		}
		// Registration runs before the write, so older tracked files with the same prefix are
		// deleted and the target is created empty; if the file is still absent afterwards, nothing
		// is written.
		registerCacheFile(type, subTag, path);
		File dst_file = new File(path);
		if (dst_file.exists() == false) {
			return;
		}

		try {
			// Opening with FileOutputStream truncates any existing content before the new JSON is
			// written.
			FileOutputStream output_stream = new FileOutputStream(dst_file);
			try {
				// Failures while writing, including OutOfMemoryError, are printed and swallowed,
				// and the stream is still closed below.
				String json = value.toJsonString();
				if(json != null){
					output_stream.write(json.getBytes(
							"UTF-8"));

				}
			} catch (IOException e) {
				e.printStackTrace();
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				output_stream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the user cache root, with "/type" appended only when that type's maxFileCount is
	 * above 1, or null when there is no cache root. Unknown types also get the root.
	 */
	private String getTypeDirectory(String type) {
		String prefix = getCacheRoot();
		if (prefix == null) {
			return null;
		}
		JsonFileUtil$JsonItemInfo item = (JsonFileUtil$JsonItemInfo) itemInfoMap.get(type);
		if (item != null && item.maxFileCount > 1) {
			prefix += File.separator + type;
		}
		return prefix;
	}

	/**
	 * Reads with an empty subTag, matching the files written by save.
	 */
	public static synchronized JsonValue load(String type) {
		return loadItem(type, "");
	}

	/**
	 * getInstance may rescan the disk first. Any exception is printed, and the caller gets no
	 * signal that the save failed.
	 */
	private static synchronized void saveItem(String type, String subTag,
			JsonValue value) {
		try {
			JsonFileUtil instance = getInstance();
			if (instance != null) {
				instance.writeToCache(type, subTag, value);
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Creates the type directory if it is missing, clears room for the new path, then creates the
	 * file. Returns true, and tracks the path, only when createNewFile actually made a new file.
	 */
	private boolean registerCacheFile(String type, String subTag, String path) {
		if (TextUtils.isEmpty(path)) {
			return false;
		}
		String directoryName = getTypeDirectory(type);
		if (directoryName == null) {
			return false;
		}
		File directory = new File(directoryName);
		if (directory.exists() == false) {
			directory.mkdirs();
		}

		// type must be a key of itemInfoMap, because item.cachedFiles is read below without a null
		// check.
		JsonFileUtil$JsonItemInfo item = (JsonFileUtil$JsonItemInfo) itemInfoMap.get(type);
		String filePrefix = this.buildFilePrefix(type, subTag);
		// 如果有重复的文件名，删除。
		for (int i = 0; i < item.cachedFiles.size(); i++) {
			String tempPath = (String) item.cachedFiles.get(i);
			File temp_file = new File(tempPath);
			String temName = temp_file.getName();
			if (temName.startsWith(filePrefix)) {
				if (temp_file.exists()) {
					if (temp_file.delete()) {
						item.cachedFiles.remove(tempPath);
					}
				}
			}
		}

		// 超过最大文件数限制
		if (item != null && item.cachedFiles != null
				&& item.cachedFiles.size() >= item.maxFileCount) {
			// Second pass: while the list holds at least maxFileCount paths, tracked files whose
			// names start with the same prefix are deleted. With a limit of 1, this makes room for
			// the new file. Files with other prefixes are kept.
			for (int i = 0; i < item.cachedFiles.size()
					&& item.cachedFiles.size() >= item.maxFileCount; i++) {
				String tempPath = (String) item.cachedFiles.get(i);
				File temp_file = new File(tempPath);
				String temName = temp_file.getName();
				if (temName.startsWith(filePrefix)) {
					if (temp_file.exists()) {
						if (temp_file.delete()) {
							item.cachedFiles.remove(tempPath);
						}
					}
				}
			}
		}
		File new_file = new File(path);
		boolean result = false;
		try {
			// createNewFile returns false when the file already exists, so the path is not added
			// to the list a second time.
			result = new_file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}

		if (result) {
			item.cachedFiles.add(path);

		}
		itemInfoMap.put(type, item);
		return result;
	}

	/**
	 * Builds userId_type, or userId_type_subTag when subTag is non-empty. For example, user 42
	 * with MyFaverateFund and subTag "" gives "42_MyFaverateFund". A null subTag gives the same
	 * result.
	 */
	private String buildFilePrefix(String type, String subTag) {
		final long userId = UserInfo.getInstance().getUserId();
		String filePrefex;
		if (subTag == null || TextUtils.isEmpty(subTag)) {
			filePrefex = userId + this.separator + type;
		} else {
			filePrefex = userId + this.separator + type + this.separator
					+ subTag;
		}
		return filePrefex;
	}

	/**
	 * Parses the first tracked file whose name starts with the prefix. Returns null when type is
	 * empty, nothing matches, the file is gone or parsing fails.
	 */
	private synchronized JsonValue readFromCache(String type, String subTag) {
		if (TextUtils.isEmpty(type)) {
			return null;
		}

		JsonValue mReturnObject = null;
		JsonFileUtil$JsonItemInfo item = (JsonFileUtil$JsonItemInfo) itemInfoMap.get(type);
		String path = null;
		String filePrefex = this.buildFilePrefix(type, subTag);
		if (item != null && item.cachedFiles != null) {
			for (int i = 0; i < item.cachedFiles.size(); i++) {
				String f = (String) item.cachedFiles.get(i);
				// Matching uses startsWith on the file name, so the first tracked path in list
				// order wins.
				if (new File(f).getName().startsWith(filePrefex)) {
					path = (String) item.cachedFiles.get(i);
					break;
				}
			}
		}

		if (path == null) {
			return null;
		}

		File file = new File(path);

		if (file.exists()) {

			long file_len = file.length();

			FileInputStream stream;
			try {
				stream = new FileInputStream(file);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return null;
			}
			// The buffer holds file_len + 1 bytes and is decoded in full after a single read call;
			// any bytes not filled stay zero.
			byte[] buffer = new byte[(int) (file_len + 1)];
			try {
				stream.read(buffer);
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				// Any parse failure, including OutOfMemoryError, leaves the result null.
				mReturnObject = JsonParser.parse(new String(buffer,
						"UTF-8"));
			} catch (UnsupportedEncodingException e) {
				mReturnObject = null;
				e.printStackTrace();
			} catch (NullPointerException e) {
				mReturnObject = null;
				e.printStackTrace();
			} catch (OutOfMemoryError e) {
				mReturnObject = null;
				e.printStackTrace();
			} catch (Exception e) {
				mReturnObject = null;
				e.printStackTrace();
			}
			try {
				stream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return mReturnObject;
	}

	/**
	 * Returns null when there is no instance, nothing is tracked for the type, or any exception or
	 * OutOfMemoryError occurs.
	 */
	private static synchronized JsonValue loadItem(String type, String subTag) {
		JsonValue ret = null;
		try {
			JsonFileUtil instance = getInstance();
			if (instance != null) {
				ret = instance.readFromCache(type, subTag);
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * The disk scan runs when the instance is first created and again whenever the user changes,
	 * so cachedFiles is rebuilt from the cache root of the current user.
	 */
	private static synchronized JsonFileUtil getInstance() {
		// On the first call the instance is null, so a scan always happens once; after that, a
		// scan happens again only when the user id changes.
		if (instance == null || scannedUserId != UserInfo.getInstance().getUserId()) {
			scannedUserId = UserInfo.getInstance().getUserId();
			// All lists are emptied before the rescan so that paths from the previous user's
			// folder are not kept.
			for (Object o : itemInfoMap.values()) {
				JsonFileUtil$JsonItemInfo info = (JsonFileUtil$JsonItemInfo) o;
				if (info != null && info.cachedFiles != null) {
					info.cachedFiles.clear();
				}
			}
			instance = new JsonFileUtil();
			if (instance != null) {
				JsonFileUtil ins = instance;

				// Only the current user's cache root is scanned; a missing root, or one that is
				// not a directory, leaves every list empty.
				String path = getCacheRoot();
				if (path != null) {
					File file = new File(path);
					if (file.exists() && file.isDirectory()) {
						File[] array = null;
						try {
							array = file.listFiles();
						} catch (OutOfMemoryError e) {
							e.printStackTrace();
						} catch (Exception e) {
							e.printStackTrace();
						}
						if (array != null && array.length != 0) {
							for (int ii = 0; ii < array.length; ii++) {
								File subFile = array[ii];
								if (subFile == null) {
									continue;
								}

								if (subFile.exists() == false) {
									continue;
								}
								String fileName = subFile.getName();
								if (fileName == null) {
									continue;
								}
								// A folder is taken to be named after a type. For a known type,
								// files with the user's prefix are tracked, other files are
								// deleted, and the list is trimmed to maxFileCount. For an unknown
								// type, the folder's entries and the folder itself are deleted.
								if (subFile.isDirectory()) {
									// a folder.
									String type = fileName;
									JsonFileUtil$JsonItemInfo itemInfo = (JsonFileUtil$JsonItemInfo) itemInfoMap
											.get(type);

									// A null subTag gives userId_type, so files for any subTag of
									// this user match.
									String filePrefex = ins.buildFilePrefix(
											type, null);

									File[] subArray = null;
									try {
										subArray = subFile.listFiles();
									} catch (OutOfMemoryError e) {
										e.printStackTrace();
									} catch (Exception e) {
										e.printStackTrace();
									}
									if (subArray != null) {
										if (itemInfo != null) {
											if (itemInfo.cachedFiles == null) {
												itemInfo.cachedFiles = new ArrayList();
											}
											for (int jj = 0; jj < subArray.length; jj++) {
												File sub = subArray[jj];
												if (sub == null) {
													continue;
												}
												if (sub.exists() == false) {
													continue;
												}
												if (sub.getName() == null) {
													continue;
												}
												if (sub.getName().startsWith(
														(String) (filePrefex))) {
													itemInfo.cachedFiles.add(sub
															.getAbsolutePath());
												} else {
													sub.delete();
												}
											}

											// When more paths are tracked than maxFileCount, files
											// are deleted from the front of the list; the loop
											// stops at the first file that is missing or cannot be
											// deleted.
											int total_count = itemInfo.cachedFiles
													.size();

											if (subArray != null
													&& total_count > itemInfo.maxFileCount) {
												for (int jj = 0; jj < itemInfo.cachedFiles
														.size(); jj++) {
													File sub = new File(
															(String) itemInfo.cachedFiles
																	.get(jj));
													if (sub.exists()) {
														if (sub.delete()) {
															itemInfo.cachedFiles
																	.remove(jj);
														} else {
															break;
														}
													} else {
														break;
													}
												}
											}
											itemInfoMap
													.put((String) type, itemInfo);
										} else {
											for (int jj = 0; jj < subArray.length; jj++) {
												// delete unknown type;
												File sub = subArray[jj];
												if (sub == null) {
													continue;
												}

												if (sub.exists() == false) {
													continue;
												}

												sub.delete();
											}
											if (subFile != null
													&& subFile.exists()) {
												subFile.delete();
											}
										}
									}
								} else {
									// a file.
									try {
										// For example, "42_MyOwnFund_.txt" splits into "42",
										// "MyOwnFund" and ".txt", so the type is MyOwnFund. Names
										// with fewer than two parts are deleted.
										String[] splits = fileName
												.split(ins.separator);
										// userId_type_({subTag})_.txt=>3,
										// userId_type_{subTag}=>2.
										if (splits == null || splits.length < 2) {
											if (subFile != null
													&& subFile.exists()) {
												subFile.delete();
											}
											continue;
										}
										// plus filename as type.
										String type = splits[1];

										JsonFileUtil$JsonItemInfo itemInfo = (JsonFileUtil$JsonItemInfo) itemInfoMap
												.get(type);
										// A loose file is tracked only if its type is known and
										// its name starts with the current user's prefix;
										// otherwise it is deleted.
										if (itemInfo != null) {
											String filePrefex = ins
													.buildFilePrefix(type, null);

											if (filePrefex != null) {
												if (fileName
														.startsWith(filePrefex)) {
													if (itemInfo.cachedFiles == null) {
														itemInfo.cachedFiles = new ArrayList();
													}
													itemInfo.cachedFiles
															.add(subFile
																	.getAbsolutePath());

													itemInfoMap.put(
															(String) type,
															itemInfo);
												} else {
													if (subFile != null
															&& subFile.exists()) {
														subFile.delete();
													}
												}
											}
										} else {
											if (subFile != null
													&& subFile.exists()) {
												subFile.delete();
											}
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}

						}
					}
				}
			}
		}
		return instance;
	}

	/**
	 * Uses the external cache dir when media is mounted and that dir is non-null, otherwise the
	 * internal cache dir, and returns null if both are null. The result is
	 * root/JasonFileCache/userId, for example .../cache/JasonFileCache/42.
	 */
	private static String getCacheRoot() {

		File pathExternal = null;
		Context context = AppInfo.getApplication();
		final boolean externalStorageAvailable = Environment.MEDIA_MOUNTED
				.equals(Environment.getExternalStorageState());
		if (externalStorageAvailable) {
			pathExternal = context.getExternalCacheDir();
		}
		File pathInternal = context.getCacheDir();
		if (pathExternal == null) {
			if (pathInternal != null) {
				pathExternal = pathInternal;
			} else {
				return null;
			}
		}
		String root = pathExternal + File.separator + "JasonFileCache";
		long userId = UserInfo.getInstance().getUserId();
		String path = root + File.separator + userId;
		return path;
	}

}
