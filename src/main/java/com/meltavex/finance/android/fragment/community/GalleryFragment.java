/*
 * Shows device images in a three-column grid and lets the user pick up to a capped number of them,
 * returning the picks to the calling activity. start passes the cap and a camera flag as
 * arguments, which beforeInflate reads. onStart sizes the cells and runs LoadImageGalleryTask,
 * whose listener fills galleryItems and refreshes the grid. GalleryImageAdapter reads the
 * fragment's galleryItems, selectedPhotos, itemSize and canSelectMore directly. Taps toggle
 * entries in selectedPhotos, and updateCountView then recomputes canSelectMore and the button
 * states. The done button, a successful camera capture and an OK result under request code 98 each
 * set the activity result and finish.
 */
package com.meltavex.finance.android.fragment.community;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.activity.TerminalActivity;
import com.meltavex.finance.android.activity.base.FinanceApplication;
import com.meltavex.finance.android.fragment.PhotoPreviewFragment;
import com.meltavex.finance.android.fragment.base.BaseFragment;
import com.meltavex.finance.android.utils.ImageUtil;
import com.meltavex.finance.android.utils.LogUtils;
import com.meltavex.finance.android.utils.Methods;
import com.meltavex.finance.android.view.TopActionBar;
import com.meltavex.mobile.android.img.recycling.RecyclingImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;

public class GalleryFragment extends BaseFragment {
    /**
     * Cap on how many photos may be selected; it becomes 3 when the argument is missing or not
     * positive.
     */
    int maxPicNum;
    private TopActionBar topActionBar;
    GalleryImageAdapter adapter;
    LayoutInflater mInflater;
    GridView gridView;
    View doneButton;
    View previewButton;
    TextView countText;
    /**
     * When true, grid position 0 is a camera tile and every image position is shifted by one.
     */
    boolean showCamera = false;
    int count;
    ImageWorker imageWorker;
    /**
     * Recomputed only inside updateCountView; it is checked before a tap adds a selection and
     * before the camera is launched.
     */
    boolean canSelectMore = true;
    /**
     * File the camera app is told to write to; it is set just before the capture starts and read
     * back under request code 98's sibling code 97 in onActivityResult.
     */
    Uri cameraImageUri;
    private GalleryFragment.MediaReceiver mediaReceiver;
    /**
     * Holds GalleryItem objects; onImagesLoaded replaces its contents wholesale.
     */
    LinkedList galleryItems = new LinkedList();
    /**
     * Holds PhotoInfoModel entries matched by id string through ImageUtil.indexOfPhoto; a
     * cancelled result under code 98 may replace the whole list.
     */
    ArrayList selectedPhotos = new ArrayList();

    /**
     * Pixel side of each square cell, computed in onStart from the screen width.
     */
    int itemSize;

    private static class ViewHolder {
        ImageView thumbnail;
        ImageView checkMark;
        ImageView cameraButton;
    }

    /**
     * Uses request code 96, so the caller receives the selection in its own onActivityResult under
     * that code.
     */
    public static void start(Activity activity, int maxPicNum, boolean isShowCamera) {
        Bundle bundle = new Bundle();
        bundle.putInt("arg_max_pic_num", maxPicNum);
        bundle.putBoolean("arg_is_show_camera", isShowCamera);
        TerminalActivity.startFragmentForResult(activity, GalleryFragment.class, bundle, 96);
    }

    @Override
    protected final void beforeInflate() {
        super.beforeInflate();
        Bundle bundle = getArguments();
        maxPicNum = bundle.getInt("arg_max_pic_num");
        // A missing key reads as 0, which takes this default.
        if (maxPicNum <= 0) {
            maxPicNum = 3;
        }
        showCamera = bundle.getBoolean("arg_is_show_camera");
    }

    public static class GalleryImageAdapter extends BaseAdapter {
        final GalleryFragment fragment;

        public GalleryImageAdapter(GalleryFragment galleryFragment) {
            fragment = galleryFragment;
        }

        /**
         * With 10 images and the camera on, this returns 11 so that position 0 can hold the camera
         * tile.
         */
        @Override
        public final int getCount() {
            if (fragment.showCamera) {
                return fragment.galleryItems.size() + 1;
            } else {
                return fragment.galleryItems.size();
            }
        }

        @Override
        public Object getItem(int position) {
            return getItemAt(position);
        }

        /**
         * Maps a grid position to a list index, for example position 3 with the camera on gives
         * index 2. Position 0 with the camera on yields null, so getView handles the camera tile
         * before it calls this.
         */
        private GalleryItem getItemAt(int position) {
            if (fragment.showCamera) {
                if (position == 0) {
                    return null;
                }
                position--;
            }
            return (GalleryItem) fragment.galleryItems.get(position);
        }

        @Override
        public final long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder = null;
            if (view == null) {
                viewHolder = new ViewHolder();
                view = fragment.mInflater.inflate(R.layout.gallery_list_item, null);
                viewHolder.thumbnail = (ImageView) view.findViewById(R.id.gallery_list_item_picture);
                viewHolder.checkMark = (ImageView) view.findViewById(R.id.gallery_list_item_image_checkbox0);
                viewHolder.cameraButton = (ImageView) view.findViewById(R.id.gallery_list_item_camera);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
                // The thumbnail's id holds the position it was last bound to, so a recycled cell
                // from another position is blanked and does not flash the old image while the new
                // one loads.
                if (viewHolder.thumbnail.getId() != i) {
                    viewHolder.thumbnail.setImageBitmap(null);
                }
            }
            // These params can be null on a freshly inflated view because it was inflated without
            // a parent.
            AbsListView.LayoutParams lp = (AbsListView.LayoutParams) view.getLayoutParams();
            if (lp != null) {
                lp.width = fragment.itemSize;
                lp.height = fragment.itemSize;
                view.setLayoutParams(lp);
            }
            FrameLayout.LayoutParams thumbnailParams = (FrameLayout.LayoutParams) viewHolder.thumbnail.getLayoutParams();
            thumbnailParams.width = fragment.itemSize;
            thumbnailParams.height = fragment.itemSize;
            viewHolder.thumbnail.setLayoutParams(thumbnailParams);
            // The camera tile hides the thumbnail and the checkbox and shows only the camera
            // button.
            if (fragment.showCamera && i == 0) {
                viewHolder.checkMark.setVisibility(View.GONE);
                viewHolder.thumbnail.setVisibility(View.GONE);
                viewHolder.cameraButton.setVisibility(View.VISIBLE);
                viewHolder.cameraButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (fragment.canSelectMore) {
                            // Checks that external storage is mounted before trying to write the
                            // capture file there.
                            if ("mounted".equals(Environment.getExternalStorageState())) {
                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                String path = Environment.getExternalStorageDirectory() + "/Acme/UploadImage/";
                                File fileDir = new File(path);

                                if (!fileDir.exists()) {
                                    fileDir.mkdirs();
                                }
                                // The millisecond timestamp gives each capture its own file name.
                                fragment.cameraImageUri = Uri.fromFile(new File(fileDir, "acme_" + String.valueOf(System.currentTimeMillis())
                                        + ".jpg"
                                ));

                                // EXTRA_OUTPUT makes the camera app save the full image to this
                                // file, and the result comes back under code 97.
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, fragment.cameraImageUri);
                                fragment.startActivityForResult(intent, 97);
                            } else {
                                Methods.showShortToast("没有sd卡");
                            }
                        } else {
                            Methods.showToast(String.format("最多只能选择" + fragment.maxPicNum
                                    + "张照片"), false);
                        }

                    }
                });
            } else {
                viewHolder.cameraButton.setVisibility(View.GONE);
                viewHolder.thumbnail.setVisibility(View.VISIBLE);
                viewHolder.checkMark.setVisibility(View.VISIBLE);

                // Stores the position in both views so that the recycle check above can compare
                // against it.
                viewHolder.checkMark.setId(i);
                viewHolder.thumbnail.setId(i);

                final GalleryItem item = getItemAt(i);
                final int id = item.id;

                // Selection state is derived from selectedPhotos on every bind rather than trusted
                // from item.selected, so it stays correct after galleryItems or selectedPhotos is
                // replaced.
                int index = ImageUtil.indexOfPhoto(String.valueOf(id), fragment.selectedPhotos);
                if (index >= 0) {
                    item.selected = true;
                } else {
                    item.selected = false;
                }

                if (index >= 0) {
                    viewHolder.checkMark.setImageResource(R.drawable.gallery_checkbox_done_default);
                } else {
                    viewHolder.checkMark.setImageResource(R.drawable.gallery_checkbox_default);
                }
                try {
                    if (index >= 0) {
                        fragment.imageWorker.loadImage(item, viewHolder.thumbnail, false);
                    } else {
                        fragment.imageWorker.loadImage(item, viewHolder.thumbnail, true);
                    }
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                    Methods.showToast("内存不足", false);
                    fragment.activity.finish();
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.debug("refresh view reason: return from publisher and exception");
                }

                // The listener recomputes the list index from the captured position and
                // bounds-checks it, because galleryItems may have been reloaded since this bind.
                // The photo id, however, is the one captured at bind time.
                View.OnClickListener clickListener = new View.OnClickListener() {
                    public void onClick(View v) {

                        int position = i;
                        if (fragment.showCamera) {
                            position--;
                        }

                        if ((position < 0) || (position >= fragment.galleryItems.size()))
                            return;

                        final GalleryItem item = (GalleryItem) fragment.galleryItems.get(position);
                        String photoId = String.valueOf(id);
                        int index = ImageUtil.indexOfPhoto(photoId, fragment.selectedPhotos);
                        // A photo that is already selected is removed, a new one is added only
                        // while canSelectMore holds, and otherwise a toast shows the cap.
                        if (index >= 0) {
                            Methods.removeItemSafely(fragment.selectedPhotos, index);
                            item.selected = false;
                            fragment.adapter.notifyDataSetChanged();
                        } else if (fragment.canSelectMore) {
                            PhotoInfoModel pi = new PhotoInfoModel(photoId, item.path);
                            pi.caption = item.displayName;
                            fragment.selectedPhotos.add(pi);
                            item.selected = true;
                            fragment.adapter.notifyDataSetChanged();
                        } else {
                            Methods.showToast(String.format("最多只能选择" + fragment.maxPicNum
                                    + "张照片"), false);
                        }
                        // Refreshes the counter and canSelectMore after every tap, so that the
                        // next tap sees the new limit state.
                        fragment.updateCountView(fragment.selectedPhotos.size());
                    }
                };

                view.setOnClickListener(clickListener);
                viewHolder.checkMark.setOnClickListener(clickListener);
            }
            return view;
        }
    }

    /**
     * Unregisters the receiver registered in initViews and drops the image loader's memory cache.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mediaReceiver != null) {
            activity.unregisterReceiver(mediaReceiver);
        }
        RecyclingImageLoader.clearMemoryCache();
        System.gc();
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.gallery_layout;
    }

    @Override
    protected final void initViews() {
        mInflater = activity.getLayoutInflater();

        topActionBar = (TopActionBar) contentView.findViewById(R.id.gallery_layout_top_bar);
        topActionBar.setTitle("照片");
        topActionBar.setButtonText(getString(R.string.back_to_behind), 1);
        topActionBar.setOnTopBarButtonClickListener(new TopActionBar.OnTopBarButtonClickListener() {

            @Override
            public final void onTitleButtonClick() {
            }

            @Override
            public final void onRightButtonClick() {
            }

            @Override
            public final void onLeftButtonClick() {
                activity.onBackPressed();
            }
        });
        doneButton = contentView.findViewById(R.id.gallery_layout_done);
        previewButton = contentView.findViewById(R.id.gallery_layout_preview);
        gridView = (GridView) contentView.findViewById(R.id.gallery_layout_grid_view);
        countText = (TextView) contentView.findViewById(R.id.gallery_layout_selected_count);
        adapter = new GalleryImageAdapter(this);
        gridView.setAdapter(adapter);
        gridView.setSelector(R.drawable.grid_selector);

        // The filter needs the file data scheme because these media broadcasts carry file URIs,
        // and a filter without a scheme would not match them.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_MEDIA_SCANNER_FINISHED);
        intentFilter.addAction(Intent.ACTION_MEDIA_EJECT);
        intentFilter.addDataScheme("file");
        mediaReceiver = new GalleryFragment.MediaReceiver(this);
        activity.registerReceiver(mediaReceiver, intentFilter);

    }

    /**
     * Work is posted to the UI thread, so canSelectMore changes only when the runnable runs. With
     * a cap of 3, a count of 2 keeps selection open, while a count of 3 closes it and disables
     * nothing else. Both buttons are enabled only for a count above zero.
     */
    final void updateCountView(final int selectedCount) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (selectedCount > 0) {
                    doneButton.setEnabled(true);
                    previewButton.setEnabled(true);
                } else {
                    doneButton.setEnabled(false);
                    previewButton.setEnabled(false);
                }
                countText.setText("(" + selectedCount + ")");

                if (selectedCount < maxPicNum) {
                    canSelectMore = true;
                } else {
                    canSelectMore = false;
                }
            }
        });
    }

    @Override
    protected final void onViewsReady() {
        super.onViewsReady();
        // Returns the current selection under the key selected_photo_list and closes the activity.
        doneButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("selected_photo_list", selectedPhotos);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        });
        previewButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PhotoPreviewFragment.start(getActivity(), selectedPhotos);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 97:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        // Registers the captured file in MediaStore with its path, description,
                        // MIME type and capture time.
                        ContentValues values = new ContentValues();
                        if (cameraImageUri != null) {
                            values.put(MediaStore.MediaColumns.DATA, cameraImageUri.getPath());
                            values.put(MediaStore.Images.ImageColumns.DESCRIPTION,
                                    "Image from acme_app"); // 外部数据的描述
                            values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
                            values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, System.currentTimeMillis()); // 照片拍摄时间
                            FinanceApplication.getCurrentApplication().getContentResolver()
                                    .insert(
                                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                            values);

                            String path = cameraImageUri.getPath();
                            File file = new File(path);
                            // The photo is added and the activity finished only when the file
                            // exists and is non-empty; otherwise the gallery stays open with no
                            // change.
                            if (file.exists() && file.length() > 0) {
                                FinanceApplication.getCurrentApplication().sendBroadcast(
                                        new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                                Uri.fromFile(file))
                                );

                              // Looks up the image id for the new file so the returned entry can
                              // be matched like the others.
                              int id =  ImageUtil.getImageId(FinanceApplication.getCurrentApplication(), path);
                                PhotoInfoModel pi = new PhotoInfoModel(id, path);
                                selectedPhotos.add(pi);

                                Intent intent = new Intent();
                                intent.putExtra("selected_photo_list", selectedPhotos);
                                activity.setResult(Activity.RESULT_OK, intent);
                                activity.finish();
                            }

                        }
                        break;
                }
                break;
            case 98: {
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        // Forwards the returned data unchanged as this activity's result.
                        getActivity().setResult(Activity.RESULT_OK, data);
                        finish();
                        break;
                    case Activity.RESULT_CANCELED:
                        // On cancel, a returned photo_info list replaces the selection, and the
                        // grid and counter are refreshed to match it.
                        if (data != null) {
                            ArrayList photos = data.getParcelableArrayListExtra("photo_info");
                            if (photos != null) {
                                selectedPhotos = photos;
                            }
                            adapter.notifyDataSetChanged();
                            updateCountView(selectedPhotos.size());
                        }
                        break;
                }
            }
            break;
        }
    }

    /**
     * When the scanner finishes it refreshes the grid; on eject it warns only if storage is really
     * no longer mounted.
     */
    private static class MediaReceiver extends BroadcastReceiver {
        private GalleryFragment fragment;

        private MediaReceiver(GalleryFragment galleryFragment) {
            fragment = galleryFragment;
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_MEDIA_SCANNER_FINISHED)) {
                if (fragment.adapter != null) {
                    fragment.adapter.notifyDataSetChanged();
                }
            } else if (intent.getAction().equals(Intent.ACTION_MEDIA_EJECT)) {
                String state = Environment.getExternalStorageState();
                if (!state.equals(Environment.MEDIA_MOUNTED)) {
                    Methods.showToast("SD卡已经被移除", true);
                }
            }
        }
    }

    /**
     * Receives LoadImageGalleryTask's callbacks, shows progress when the query starts and swaps in
     * the results when they arrive.
     */
    private LoadImageGalleryTask.LoadImageListener loadListener = new LoadImageGalleryTask.LoadImageListener() {

        @Override
        public void onImageFound() {
        }

        @Override
        public void onAlbumQueryStart() {
            showProgress();
        }

        @Override
        public void onImagesLoaded(LinkedList linkedList) {

            // Copies the results into a new list and fills in thumbnail paths before replacing
            // galleryItems, so the grid never sees half-prepared items.
            final LinkedList items = new LinkedList();
            items.addAll(linkedList);

            ImageUtil.loadThumbnailPaths(items);

            galleryItems.clear();
            galleryItems.addAll(items);

            // Stored in a field so that the UI runnable below can read it.
            count = galleryItems.size();

            hideProgress();

            // Grid updates run on the UI thread; an empty result hides the grid entirely.
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    if (count <= 0) {
                        gridView.setVisibility(View.GONE);
                    } else {
                        gridView.setVisibility(View.VISIBLE);
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            });

        }
    };

    @Override
    public void onStart() {
        super.onStart();

        // A new ImageWorker is created on each start, so loads use a fresh worker after the
        // fragment returns to view.
        imageWorker = new ImageWorker();

        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int count = 3;
        int spaceWidth = Methods.dipToPx(2) * (count - 1);
        // Three columns with two gaps, for example a width of 1080 and a dipToPx(2) value of 4
        // give a spaceWidth of 8 and an itemSize of (1080 - 8) / 3 = 357.
        itemSize = (metrics.widthPixels - spaceWidth) / count;

        LoadImageGalleryTask task = new LoadImageGalleryTask();
        task.setListener(loadListener);
        // The image list is reloaded on every start, so photos taken or deleted elsewhere appear
        // when the user returns.
        task.execute();

        // Syncs the buttons, the counter and canSelectMore with the selection, including one kept
        // across a stop and start.
        updateCountView(selectedPhotos.size());
    }
}
