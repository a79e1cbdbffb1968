/*
 * Turns image files into Android bitmaps and back. The decoders first run a bounds-only
 * BitmapFactory pass to read the size, pick an inSampleSize from it, then decode the pixels;
 * decodeScaledBitmap may shrink the result further through the native pixel routine in
 * compressBitmap. applyExifRotation redraws a decoded bitmap to match its file's EXIF orientation,
 * and saveBitmapToFile writes a bitmap back as JPEG. The other helpers resolve paths from URIs and
 * query the MediaStore for image ids and thumbnail paths, storing each thumbnail path in a
 * GalleryItem's bucketName. The class keeps no mutable state, but several methods recycle the
 * bitmap they are given, so callers must use the returned one.
 */
package com.meltavex.finance.android.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore.Images.Media;
import android.provider.MediaStore.Images.Thumbnails;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.meltavex.finance.android.activity.base.FinanceApplication;
import com.meltavex.finance.android.fragment.community.GalleryItem;
import com.meltavex.finance.android.fragment.community.PhotoInfoModel;
import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.mobile.android.utils.AppMethods;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;

import net.afpro.jni.ImgCmpLoader;

public class ImageUtil {
    /**
     * Same value as the JPEG quality that saveBitmapToFile writes with.
     */
    public static final int DEFAULT_COMPRESS_QUALITY = 80;

    static {
        new Matrix();
    }

    /**
     * A null list behaves like an empty one, and a null photoId never matches; returns -1 when nothing
     * matches.
     */
    public static int indexOfPhoto(String photoId, ArrayList<PhotoInfoModel> arrayList) {
        if (arrayList == null) {
            arrayList = new ArrayList<PhotoInfoModel>();
        }
        // The scan stops at the first match, so if a photoId appears more than once, only its
        // lowest index is ever returned.
        for (int i = 0; i < arrayList.size(); i++) {
            PhotoInfoModel photoInfoModel = arrayList.get(i);
            if (photoInfoModel != null && photoInfoModel.photoId != null && photoInfoModel.photoId.equals(photoId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Only decodeScaledBitmap calls this, with a width and height it has already scaled to keep
     * the source's aspect ratio. If the native call or the allocation throws, no recycle has
     * happened yet and the caller still holds a usable bitmap.
     */
    private static Bitmap compressBitmap(Bitmap bitmap, int width, int height) {
        // The native call reads the pixels before the source is recycled; swapping these steps
        // would hand it freed pixels. Callers lose the input bitmap and get a new width x height
        // ARGB_8888 bitmap.
        int[] pixels = ImgCmpLoader.nativeBitmapCompress(bitmap, width, height);
        Bitmap result = Bitmap.createBitmap(width, height, Config.ARGB_8888);
        if (bitmap != null && !bitmap.isRecycled()) {
            try {
                bitmap.recycle();
            } catch (Exception e) {
            }
        }
        bitmap = result;
        // The stride is width, so the returned array is read as rows of that width.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        String logMessage = "ImageUtil::nativeCompress   end    bitmap is " + bitmap;
        return bitmap;
    }

    /**
     * Neither extra argument is passed on. Decoding always uses the lower size limits: 640, or
     * 1280 for extreme aspect ratios.
     */
    public static Bitmap loadBitmap(String path, int i, boolean z) {
        return decodeScaledBitmap(path, false, false);
    }

    /**
     * A null uri, or a scheme other than file or content, yields null. A missing scheme is treated
     * like a plain file path.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        String path = null;
        if (uri != null) {
            String scheme = uri.getScheme();
            if (scheme == null) {
                path = uri.getPath();
            } else if ("file".equals(scheme)) {
                path = uri.getPath();
            } else if ("content".equals(scheme)) {
                // Only the first row's _data column is read. If the provider has no such column,
                // or returns no row, the result stays null.
                Cursor query = context.getContentResolver().query(uri, new String[]{"_data"}, null, null, null);
                if (query != null) {
                    if (query.moveToFirst()) {
                        int columnIndex = query.getColumnIndex("_data");
                        if (columnIndex >= 0) {
                            path = query.getString(columnIndex);
                        }
                    }
                    // The cursor is closed only on this normal path. An exception from the query
                    // or read propagates to the caller.
                    query.close();
                }
            }
        }
        return path;
    }

    /**
     * Always writes JPEG at quality 80, replacing any existing file; mkdir creates only the
     * immediate parent. A path with no parent makes getParentFile() null, and that exception is
     * caught and false returned. The bitmap is recycled only after a successful write with recycle
     * set.
     */
    public static boolean saveBitmapToFile(Bitmap bitmap, String path, int quality, boolean recycle) {
        if (bitmap != null) {
            if (!(bitmap.isRecycled() || TextUtils.isEmpty(path))) {
                FileOutputStream fileOutputStream = null;
                try {
                    File file = new File(path);
                    if (!file.getParentFile().exists()) {
                        file.getParentFile().mkdir();
                    }
                    // Deleting first and then creating a fresh file means a shorter JPEG never
                    // leaves stale bytes from an older, larger file.
                    if (file.exists()) {
                        file.delete();
                    }
                    file.createNewFile();
                    fileOutputStream = new FileOutputStream(file);
                    bitmap.compress(CompressFormat.JPEG, 80, fileOutputStream);
                    fileOutputStream.flush();
                    fileOutputStream.close();
                    if (recycle) {
                        bitmap.recycle();
                    }
                    return true;
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (RuntimeException e2) {
                    e2.printStackTrace();
                } catch (OutOfMemoryError e3) {
                    e3.printStackTrace();
                } finally {
                    Methods.closeOutputStream(fileOutputStream);
                }
            }
        }
        return false;
    }

    /**
     * Always passes true, so the bitmap is recycled after a successful write whatever recycle is.
     */
    public static boolean saveBitmap(Bitmap bitmap, String path, boolean recycle) {
        return saveBitmapToFile(bitmap, path, 80, true);
    }

    /**
     * Decodes at full resolution (sample size 1) with no bounds pass and no OutOfMemoryError
     * handling. It returns null when the path is empty or BitmapFactory cannot decode the file.
     */
    public static Bitmap decodeBitmap(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        Options options = new Options();
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = Config.ARGB_8888;
        options.inDither = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inSampleSize = 1;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Returns the input unchanged when the path is empty, the EXIF data cannot be read, or no
     * transform applies. Otherwise it draws into a new bitmap and recycles the input, so only the
     * returned bitmap is valid afterwards.
     */
    public static Bitmap applyExifRotation(String path, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        if (TextUtils.isEmpty(path)) {
            return bitmap;
        }
        Matrix matrix;
        try {
            Bitmap rotated;
            // A missing orientation tag reads as 0, which falls to the default case and leaves the
            // bitmap untouched.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // The centres are halves rounded down, so a width of 101 gives 50.
            int centerX = width >> 1;
            int centerY = height >> 1;
            int oldWidth;
            switch (orientation) {
                case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                    matrix = new Matrix();
                    matrix.setScale(-1.0f, 1.0f);
                    matrix.postTranslate((float) width, 0.0f);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    matrix = new Matrix();
                    matrix.setRotate(180.0f, (float) centerX, (float) centerY);
                    break;
                case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                    matrix = new Matrix();
                    matrix.setScale(1.0f, -1.0f);
                    matrix.postTranslate(0.0f, (float) height);
                    break;
                case ExifInterface.ORIENTATION_TRANSPOSE:
                    matrix = new Matrix();
                    // Mirroring both axes and shifting by the full width and height keeps the
                    // image inside a canvas of the same size.
                    matrix.setScale(-1.0f, -1.0f);
                    matrix.postTranslate((float) width, (float) height);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    matrix = new Matrix();
                    matrix.postRotate(90.0f, (float) centerX, (float) centerY);
                    // The rotation turns the image around its centre, and this shift moves it into
                    // the swapped canvas. For 400x200, the centre is (200,100) and the rotated
                    // bounds are x 100..300 and y -100..300. Shifting by (-100,100) moves them to
                    // 0..200 by 0..400, which matches the new 200x400 size.
                    matrix.postTranslate((float) (centerY - centerX), (float) (centerX - centerY));
                    oldWidth = width;
                    width = height;
                    height = oldWidth;
                    break;
                case ExifInterface.ORIENTATION_TRANSVERSE:
                    // No matrix is built for this orientation, so the bitmap is returned as it is.
                    matrix = null;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    matrix = new Matrix();
                    matrix.postRotate(270.0f, (float) centerX, (float) centerY);
                    matrix.postTranslate((float) (centerY - centerX), (float) (centerX - centerY));
                    oldWidth = width;
                    width = height;
                    height = oldWidth;
                    break;
                default:
                    matrix = null;
                    break;
            }
            // Skipping the identity case avoids allocating a copy and recycling a bitmap that
            // would come out unchanged.
            if (matrix == null || matrix.isIdentity()) {
                return bitmap;
            }
            rotated = Bitmap.createBitmap(width, height, bitmap.getConfig());
            new Canvas(rotated).drawBitmap(bitmap, matrix, new Paint());
            bitmap.recycle();
            return rotated;
        } catch (IOException e2) {
            // An unreadable EXIF block is not fatal: the error is logged and the bitmap is
            // returned without rotation.
            LogU.error("Methods", "processExifTransform", "unable to read EXIF data from the image file (%s)!", path);
            LogU.error("Methods", "processExifTransform", Log.getStackTraceString(e2));
            return bitmap;
        }
    }

    /**
     * raiseLimits raises the size limits. After the bounds pass, aspect ratios below 0.3 or above
     * 3.33 (its inverse) count as extreme.
     */
    private static Bitmap decodeScaledBitmap(String path, boolean raiseLimits, boolean z2) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        boolean useNativeCompress;
        int sampleSize;
        int i2;
        int min;
        Options options = new Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels are
        // allocated. The flag is then cleared so the same Options can drive the real decode.
        BitmapFactory.decodeFile(path, options);
        int oldHeight = options.outHeight;
        int i4 = options.outWidth;
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = Config.ARGB_8888;
        options.inDither = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        float aspectRatio = ((float) i4) / ((float) oldHeight);
        // widthLimited: whether the result is limited by width only (normal aspect ratios)
        boolean widthLimited;
        // With raiseLimits set, the limit is 1600 for extreme ratios and 1080 otherwise; without
        // it, 1280 and 640. Both SDK branches produce the same values.
        if (raiseLimits) {
            if (aspectRatio < 0.3f || aspectRatio > 3.3333333f) {
                widthLimited = false;
                min = 1600;
            } else if (AppMethods.isSdkAtLeast(15)) {
                widthLimited = true;
                min = 1080;
            } else {
                min = 1080;
                widthLimited = true;
            }
        } else if (aspectRatio < 0.3f || aspectRatio > 3.3333333f) {
            min = 1280;
            widthLimited = true;
        } else if (AppMethods.isSdkAtLeast(15)) {
            widthLimited = true;
            min = 640;
        } else {
            min = 640;
            widthLimited = true;
        }
        String logMessage = "ImageUtil::DecodeFileDescriptor   oldWidth is " + i4 + ", oldHeight is " + oldHeight;
        int i5 = options.outHeight;
        i2 = options.outWidth;
        // When both sides fit within min, the sample size is 1. Below 32 MiB of heap, the sample
        // size is the larger of the rounded-up side ratios. Otherwise it is the smaller of the
        // rounded ratios. For 4000x3000 and min 640, that gives max(7,5)=7 on a small heap and
        // min(6,5)=5 otherwise. A ratio that rounds to 0 (700x300: round(300/640)=0) is treated as
        // 1 by BitmapFactory.
        if (i5 <= min && i2 <= min) {
            sampleSize = 1;
        } else if (Runtime.getRuntime().maxMemory() <= 33554432) {
            sampleSize = Math.max((int) Math.ceil((double) (((float) i5) / ((float) min))), (int) Math.ceil((double) (((float) i2) / ((float) min))));
        } else {
            sampleSize = Math.min(Math.round(((float) i5) / ((float) min)), Math.round(((float) i2) / ((float) min)));
        }
        options.inSampleSize = sampleSize;
        Bitmap bitmap = null;
        int retryCount = 0;
        // On OutOfMemoryError the sample size is doubled and decoding is tried once more
        while (retryCount < 2) {
            retryCount++;
            String retryMessage = "ImageUtil::DecodeFileDescriptor   retryCount is " + retryCount;
            FileInputStream fileInputStream = null;
            try {
                fileInputStream = new FileInputStream(path);
                bitmap = BitmapFactory.decodeFileDescriptor(fileInputStream.getFD(), null, options);
                break;
            } catch (Exception e2) {
                AppMethods.log("ImageUtil::decodeFileDescriptor failed,  " + e2.getMessage());
                AppMethods.showToast(AppInfo.getApplication().getString(2131099996), false, true);
                bitmap = null;
                break;
            } catch (OutOfMemoryError e4) {
                sampleSize *= 2;
                options.inSampleSize = sampleSize;
                AppMethods.log("ImageUtil::decodeFileDescriptor OutOfMemoryError,  " + e4.getMessage());
                if (retryCount == 1) {
                    AppMethods.showToast(AppInfo.getApplication().getString(2131099997), false, true);
                }
            } finally {
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (IOException e5) {
                    }
                }
            }
        }
        // GIF paths skip the native shrink, so they keep the size the sampled decode produced.
        if (TextUtils.isEmpty(path) || !path.toLowerCase().endsWith(".gif")) {
            useNativeCompress = true;
        } else {
            useNativeCompress = false;
        }
        // For normal ratios, a decoded bitmap wider than min is scaled to width min with a
        // proportional height. For example, 1200x900 with min 640 becomes 640x480. A failure
        // inside compressBitmap is logged, and the sampled bitmap is returned.
        if (bitmap != null && widthLimited) {
            try {
                i5 = bitmap.getWidth();
                int bitmapHeight = bitmap.getHeight();
                if (i5 > min) {
                    i2 = (min * bitmapHeight) / i5;
                    if (useNativeCompress) {
                        bitmap = compressBitmap(bitmap, min, i2);
                    }
                }
            } catch (Exception e22) {
                AppMethods.log("ImageUtil::nativeCompress failed,  " + e22.getMessage());
            } catch (OutOfMemoryError e8) {
                AppMethods.log("ImageUtil::nativeCompress OutOfMemoryError,  " + e8.getMessage());
            }
        } else if (bitmap != null && !widthLimited) {
            // Only reached with raiseLimits set on an extreme ratio, so min is 1600 here. Tall images
            // are capped at a height of 10240, e.g. 800x20480 becomes 400x10240.
            if (aspectRatio < 0.3f) {
                try {
                    int bitmapWidth = bitmap.getWidth();
                    i4 = bitmap.getHeight();
                    logMessage = "oldWidth:" + bitmapWidth + ",oldHeight:" + i4;
                    if (i4 > 10240) {
                        min = (bitmapWidth * 10240) / i4;
                        if (useNativeCompress) {
                            bitmap = compressBitmap(bitmap, min, 10240);
                        }
                    }
                } catch (Exception e222) {
                    AppMethods.log("ImageUtil::nativeCompress failed,  " + e222.getMessage());
                } catch (OutOfMemoryError e82) {
                    AppMethods.log("ImageUtil::nativeCompress OutOfMemoryError,  " + e82.getMessage());
                }
            } else if (aspectRatio > 3.3333333f) {
                try {
                    int bitmapWidth = bitmap.getWidth();
                    i4 = bitmap.getHeight();
                    logMessage = "oldWidth:" + bitmapWidth + ",oldHeight:" + i4;
                    if (bitmapWidth > min) {
                        i2 = (i4 * min) / bitmapWidth;
                        if (useNativeCompress) {
                            bitmap = compressBitmap(bitmap, min, i2);
                        }
                    }
                } catch (Exception e9) {
                    AppMethods.log("ImageUtil::nativeCompress failed,  " + e9.getMessage());
                } catch (OutOfMemoryError e10) {
                    AppMethods.log("ImageUtil::nativeCompress OutOfMemoryError,  " + e10.getMessage());
                }
            }
        }
        return bitmap;
    }

    public static void loadThumbnailPaths(LinkedList<GalleryItem> linkedList) {
        // Lists under 100 items are cheaper to resolve with one query per item than by reading the
        // whole thumbnail table.
        if (linkedList.size() < 100) {
            queryThumbnailPathEach(linkedList);
            return;
        }
        SparseArray sparseArray = new SparseArray();
        Cursor cursor = null;
        try {
            cursor = FinanceApplication.getCurrentApplication().getContentResolver().query(Thumbnails.EXTERNAL_CONTENT_URI, new String[]{"image_id", "_data"}, null, null, null);
            if (cursor != null) {
                int count = cursor.getCount();
                // The bulk read happens only when the table has at most ten rows per list item.
                // For 150 items, up to 1500 thumbnails are read into memory; more than that falls
                // back to per-item queries.
                if (linkedList == null || count <= linkedList.size() * 10) {
                    int imageIdColumn = cursor.getColumnIndex("image_id");
                    int dataColumn = cursor.getColumnIndex("_data");
                    for (int i = 0; i < count; i++) {
                        cursor.moveToPosition(i);
                        // The map is keyed by image_id, so when two thumbnail rows share an id,
                        // the later row's path wins.
                        sparseArray.put(cursor.getInt(imageIdColumn), cursor.getString(dataColumn));
                    }
                    for (int i2 = 0; i2 < linkedList.size(); i2++) {
                        // Items with no thumbnail row get null here, which overwrites any earlier
                        // value, unlike the per-item path.
                        linkedList.get(i2).bucketName = (String) sparseArray.get(linkedList.get(i2).id);
                    }
                    return;
                }
                // Too many thumbnails for a bulk read: look them up one by one
                cursor.close();
                // Clearing the reference keeps the finally block from closing an already closed
                // cursor.
                cursor = null;
                queryThumbnailPathEach(linkedList);
            }
        } catch (Exception e) {
            // On an exception, items already assigned keep their paths, and the rest keep whatever
            // they had.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * minSideLength is a minimum side length in pixels and maxNumOfPixels a maximum pixel count;
     * -1 disables either. Example: 4000x3000 with maxNumOfPixels=1000000 needs at least
     * ceil(sqrt(12))=4; minSideLength=500 allows min(8,6)=6, and the larger value 6 wins.
     */
    private static int computeSampleSize(Options options, int minSideLength, int maxNumOfPixels) {
        double width = options.outWidth;
        double height = options.outHeight;
        double lowerBound = maxNumOfPixels == -1 ? 1.0d : Math.ceil(Math.sqrt((width * height) / ((double) maxNumOfPixels)));
        double upperBound = minSideLength == -1 ? 128.0d : Math.min(Math.floor(width / ((double) minSideLength)), Math.floor(height / ((double) minSideLength)));
        if (upperBound >= lowerBound && minSideLength != -1) {
            lowerBound = upperBound;
        }
        int initialSize = (int) lowerBound;
        // Sizes above 8 are rounded up to a multiple of 8. Smaller ones are rounded up to the next
        // power of two, so 3 becomes 4, 6 becomes 8, and 12 becomes 16. In the example above, the
        // chosen 6 is returned as 8.
        if (initialSize > 8) {
            return ((initialSize + 7) / 8) * 8;
        }
        int roundedSize = 1;
        while (roundedSize < initialSize) {
            roundedSize <<= 1;
        }
        return roundedSize;
    }

    /**
     * Each side that exceeds its limit needs a sample size of at least the rounded-up ratio, and
     * the larger requirement wins. For 3000x4000 with limits 1000x1000, that is max(3,4)=4, which
     * decodes to 750x1000. Returns null on an empty path or any exception.
     */
    public static Bitmap decodeBoundedBitmap(String path, int maxWidth, int maxHeight) {
        Bitmap bitmap = null;
        if (!TextUtils.isEmpty(path)) {
            Options options = new Options();
            options.inJustDecodeBounds = true;
            FileInputStream fileInputStream = null;
            try {
                BitmapFactory.decodeFile(path, options);
                // The bounds pass reads the file by path, and the pixel decode then goes through a
                // separately opened stream's descriptor. The stream is closed in the finally block
                // even when decoding throws.
                fileInputStream = new FileInputStream(path);
                FileDescriptor fd = fileInputStream.getFD();
                if (options == null) {
                    options = new Options();
                }
                options.inJustDecodeBounds = false;
                options.inPreferredConfig = Config.ARGB_8888;
                options.inDither = false;
                options.inPurgeable = true;
                options.inInputShareable = true;
                options.inSampleSize = 1;
                if (options.outHeight > maxHeight) {
                    options.inSampleSize = (int) Math.ceil((double) (((float) options.outHeight) / ((float) maxHeight)));
                }
                if (options.outWidth > maxWidth) {
                    options.inSampleSize = Math.max((int) Math.ceil((double) (((float) options.outWidth) / ((float) maxWidth))), options.inSampleSize);
                }
                return BitmapFactory.decodeFileDescriptor(fd, null, options);
            } catch (Exception e) {
                new StringBuilder("decodeFile - ").append(e);
            } finally {
                Methods.closeInputStream(fileInputStream);
            }
        }
        return bitmap;
    }

    /**
     * Runs one query per item, selecting by image_id. The _data column index is taken from the
     * first non-null cursor and reused, which holds because every query uses the same projection.
     * An item with no thumbnail row keeps its previous bucketName.
     */
    private static void queryThumbnailPathEach(LinkedList<GalleryItem> linkedList) {
        int dataColumn = -1;
        if (linkedList != null) {
            for (GalleryItem galleryItem : linkedList) {
                Cursor query = null;
                try {
                    query = FinanceApplication.getCurrentApplication().getContentResolver().query(Thumbnails.EXTERNAL_CONTENT_URI, new String[]{"image_id", "_data"}, "image_id=" + galleryItem.id, null, null);
                    if (query != null) {
                        if (dataColumn < 0) {
                            dataColumn = query.getColumnIndex("_data");
                        }
                        if (query.moveToFirst()) {
                            galleryItem.bucketName = query.getString(dataColumn);
                        }
                        // Closing and clearing the reference here means the finally block closes
                        // the cursor only when an exception interrupted the read.
                        query.close();
                        query = null;
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                } finally {
                    if (query != null) {
                        query.close();
                    }
                }
            }
        }
    }

    /**
     * Returns null on an empty path or any exception; see computeSampleSize for minSideLength and
     * maxNumOfPixels.
     */
    public static Bitmap decodeSampledBitmap(String path, int minSideLength, int maxNumOfPixels) {
        Bitmap bitmap = null;
        if (!TextUtils.isEmpty(path)) {
            Options options = new Options();
            options.inJustDecodeBounds = true;
            FileInputStream fileInputStream = null;
            try {
                // This pass fills only outWidth and outHeight, which computeSampleSize needs
                // before the real decode.
                BitmapFactory.decodeFile(path, options);
                options.inSampleSize = computeSampleSize(options, minSideLength, maxNumOfPixels);
                options.inJustDecodeBounds = false;
                options.inPreferredConfig = Config.ARGB_8888;
                options.inDither = false;
                options.inPurgeable = true;
                options.inInputShareable = true;
                // The pixel decode reopens the file and reads it through the stream's descriptor,
                // and the finally block closes that stream.
                fileInputStream = new FileInputStream(path);
                bitmap = BitmapFactory.decodeFileDescriptor(fileInputStream.getFD(), null, options);
            } catch (Exception e) {
                new StringBuilder("decodeFile - ").append(e);
            } finally {
                Methods.closeInputStream(fileInputStream);
            }
        }
        return bitmap;
    }

    /**
     * Matches an external MediaStore image by its exact _data path and returns the first row's
     * _id, or -1 when no row matches. Calling moveToNext on an empty cursor only returns false, so
     * the count check after it still works.
     */
    public static final int getImageId(Context context, String path) {
        String[] projection = new String[]{"_id"};
        Uri contentUri = Media.getContentUri("external");
        String selection = "_data = ? ";
        Cursor query = Media.query(context.getContentResolver(), contentUri, projection, selection, new String[]{path}, null);
        query.moveToNext();
        if (query.getCount() == 0) {
            query.close();
            return -1;
        }
        int imageId = query.getInt(query.getColumnIndexOrThrow("_id"));
        query.close();
        return imageId;
    }
}
