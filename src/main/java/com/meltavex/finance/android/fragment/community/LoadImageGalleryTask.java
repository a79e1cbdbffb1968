/*
 * Queries MediaStore in the background for images larger than 10 KB. First it reads one row per
 * album bucket, then the images themselves, newest first. Each image whose file still exists
 * becomes a GalleryItem, and the list is handed to the listener on the main thread.
 * onAlbumQueryStart and onImageFound are called from doInBackground, so they run off the main
 * thread. A single cursor field is reused by both queries and is closed in finally blocks and
 * again in onPostExecute.
 */
package com.meltavex.finance.android.fragment.community;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.meltavex.finance.android.activity.base.FinanceApplication;
import com.meltavex.mobile.android.utils.AppMethods;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;

/**
 * A {@link AsyncTask} used to load the images from the {@link MediaStore} in
 * background.
 * 
 */
public class LoadImageGalleryTask extends AsyncTask {

	/** The Image listener triggered when images are loaded. */
	private LoadImageListener listener;

	/**
	 * Reused by the album query and then the image query; each closes it when done.
	 */
	private Cursor cursor = null;
	/**
	 * 1 queries every image; 2 restricts the query to selectedBucketIds and falls back to all
	 * images when none are selected.
	 */
	private int loadMode;
	// The list of selected albums.
	private ArrayList selectedBucketIds = new ArrayList();
	/**
	 * Parallel to allBucketIds: both are appended in the same loop, so index i refers to the same
	 * bucket in each.
	 */
	private ArrayList albumItems = new ArrayList();
	private ArrayList pendingAlbums = null;
	private ArrayList pendingBuckets = null;
	/* 存储所有相册的id */
	private ArrayList allBucketIds = new ArrayList();

	/**
	 * The result list, passed as-is to onImagesLoaded.
	 */
	private LinkedList galleryItems = new LinkedList();
	private boolean queryAllAlbums = true;

	public final void setListener(LoadImageListener listener) {
		this.listener = listener;
	}

	public LoadImageGalleryTask() {
		super();

		// Mode 1 makes queryImages skip the bucket filter.
		loadMode = 1;
	}

	/**
	 * Returns the position of the specified <code>bucketId</code> in the
	 * album list.
	 * 
	 * @param bucketId
	 *            The bucket id to search for.
	 * @return The position of <code>bucketId</code>, or <code>-1</code> if the
	 *         list does not contain <code>bucketId</code>.
	 */
	private int indexOfBucket(String bucketId) {
		// Empty ids and an empty album list give -1 without scanning.
		if (TextUtils.isEmpty(bucketId) || albumItems == null
				|| albumItems.size() == 0) {
			return -1;
		}
		for (int i = 0; i < albumItems.size(); i++) {
			// The bound comes from albumItems while the lookup reads allBucketIds; this relies on
			// both lists having the same length.
			if (bucketId.equals(allBucketIds.get(i))) {
				return i;
			}
		}
		return -1;
	}

	private Void queryImages() {

		if (listener != null) {
			listener.onAlbumQueryStart();
		}
		ContentResolver contentResolver = FinanceApplication.getCurrentApplication().getContentResolver();
		if (queryAllAlbums) {
			try {
				final String[] ALBUM_PROJECTION = new String[] {
						"count(*)", // 0
						MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, // 1
						MediaStore.Images.ImageColumns.BUCKET_ID, // 2
						MediaStore.Images.ImageColumns.DATA, // 3
						MediaStore.Images.ImageColumns._ID, // 4
				};
				// The selection closes the provider's surrounding parenthesis, appends a GROUP BY
				// on bucket_id, and uses -- to comment out the provider's closing parenthesis.
				// Each result row is therefore one bucket, with count(*) as its image count and
				// DATA/_ID from one image in that bucket.
				cursor = contentResolver.query(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						ALBUM_PROJECTION,
						"_size> 10 * 1024) group by bucket_id--" + " (", null,
						null);
				while (cursor.moveToNext()) {
					int countColumn = cursor
							.getColumnIndexOrThrow("count(*)");
					int bucketNameColumn = cursor
							.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME);
					int bucketIdColumn = cursor
							.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.BUCKET_ID);
					int imagePathColumn = cursor
							.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
					int idColumn = cursor
							.getColumnIndexOrThrow(MediaStore.Images.ImageColumns._ID);

					int count = cursor.getInt(countColumn);
					String bucketName = cursor.getString(bucketNameColumn);
					String bucketId = cursor.getString(bucketIdColumn);
					String imagePath = cursor.getString(imagePathColumn);
					int id = cursor.getInt(idColumn);
					allBucketIds.add(bucketId);
					// The folder holding the bucket's sample image becomes the album's directory.
					String parent = new File(imagePath).getParent();
					AlbumItem albumItem = new AlbumItem(bucketId, bucketName,
							parent, id, imagePath, count);
					albumItems.add(albumItem);
				}
			} catch (Exception e) {
				// A failure here leaves the album list partly filled; the image query below still
				// runs.
				e.printStackTrace();
			} finally {
				// 3.关闭cursor
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
			}
		}

		boolean queryAll = false;
		switch (loadMode) {
		case 1:
			queryAll = true;
			break;
		case 2:
			if (selectedBucketIds == null || selectedBucketIds.size() == 0) {
				// The selection now refers to the same list object as allBucketIds, not a copy.
				selectedBucketIds = allBucketIds;
				queryAll = true;
			}
			break;
		}

		final String[] CONTENT_PROJECTION = new String[] {
				MediaStore.Images.Media._ID, // 0
				MediaStore.Images.Media.DATA, // 1
				MediaStore.Images.Media.DATE_TAKEN, // 2
				MediaStore.Images.Media.BUCKET_ID // 3
		};
		if (queryAll) {
			// 2.使用ContentProovider通过URI获取原始文件
			cursor = contentResolver.query(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					CONTENT_PROJECTION, "(_size> 10 * 1024)", null,
					MediaStore.Images.Media.DATE_TAKEN + " desc");
		} else {
			// For ids A and B this builds "(((bucket_id = ?) OR (bucket_id = ?)) AND (_size> 10 *
			// 1024))" with params "A,B", which split gives the arguments [A, B]; a single id gives
			// "(((bucket_id = ?)) AND (_size> 10 * 1024))".
			String selection = "(((";
			String params = "";
			for (int i = 0; i < selectedBucketIds.size(); i++) {
				String item = (String) selectedBucketIds.get(i);
				if (i != selectedBucketIds.size() - 1) {
					selection += MediaStore.Images.Media.BUCKET_ID + " = ?"
							+ ") OR (";
					params += item + ",";
				} else {
					selection += MediaStore.Images.Media.BUCKET_ID + " = ?"
							+ ")) AND (_size> 10 * 1024))";
					params += item;
				}
			}
			try {
				cursor = contentResolver.query(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						CONTENT_PROJECTION, selection, params.split(","),
						MediaStore.Images.Media.DATE_TAKEN + " desc");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		try {
			while (cursor != null && cursor.moveToNext()) {
				if (listener != null) {
					// Fired for every row, including rows skipped below because their file is
					// missing.
					listener.onImageFound();
				}
				int idColumn = cursor
						.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
				int imagePathColumn = cursor
						.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				int dateTakenColumn = cursor
						.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_TAKEN);
				int bucketIdColumn = cursor
						.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID);

				int id = cursor.getInt(idColumn);
				String imagePath = cursor.getString(imagePathColumn);
				Long dateTaken = cursor.getLong(dateTakenColumn);
				String bucketId = cursor.getString(bucketIdColumn);

				// Rows whose file path is empty or no longer on disk are left out of the result.
				if (TextUtils.isEmpty(imagePath)
						|| !new File(imagePath).exists())
					continue;

				GalleryItem imageFileItem = new GalleryItem();
				if (id != -1) {
					imageFileItem.id = id;
					imageFileItem.fileSize = new File(imagePath).length();
					Calendar c = Calendar.getInstance();
					c.setTimeInMillis(dateTaken);
					// Packs the date taken as year * 10000 + month * 100 + day; MONTH is
					// zero-based, hence the + 1, so the result reads as the eight digits yyyyMMdd.
					long yyyyMMdd = c.get(Calendar.DAY_OF_MONTH)
							+ (1 + c.get(Calendar.MONTH)) * 100
							+ 10000L * c.get(Calendar.YEAR);
					imageFileItem.dateAdded = yyyyMMdd;
					if (bucketId != null)
						imageFileItem.displayName = bucketId;
					imageFileItem.path = imagePath;
					// Only a selected item, added after at least one other, bumps its album's
					// count.
					if (imageFileItem.selected && galleryItems.size() > 0) {
						int albumIndex = indexOfBucket(bucketId);
						if (albumIndex != -1) {
							((AlbumItem) albumItems.get(albumIndex))
									.incrementCount();
						}
					}
					galleryItems.add(imageFileItem);
				}
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			// 3.关闭cursor
			if (cursor != null && !cursor.isClosed()) {
				// Covers the exception path, where the close above was skipped.
				cursor.close();
			}
		}
		return null;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return queryImages();
	}

	@Override
	protected void onPostExecute(Object result) {
		// Runs on the main thread: any cursor still open is closed before the listener gets the
		// list.
		super.onPostExecute((Void) result);
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		if (listener != null) {
			listener.onImagesLoaded(galleryItems);
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		// Runs on the main thread before the query: ensures the log directory exists and removes
		// any old publish_log.txt, so later writes start from an empty file.
		String logPath = AppMethods.getStoragePath("log");
		File logDir = new File(logPath);
		if (!logDir.exists()) {
			logDir.mkdirs();
		}
		File logFile = new File(logDir, "publish_log.txt");
		if (logFile.exists()) {
			logFile.delete();
		}
	}

	/**
	 * Receives callbacks while images are queried from the
	 * {@link MediaStore}.
	 */
	public interface LoadImageListener {
		/**
		 * Delivered on the main thread; the other two callbacks arrive from the background thread.
		 */
		public void onImagesLoaded(LinkedList items);

		public void onAlbumQueryStart();

		public void onImageFound();
	}
}
