/*
 * Provides the screen for writing a community post with a body, an optional title and up to three
 * attached photos, then uploading the photos and submitting the post. Photos come back from a
 * gallery screen through onActivityResult, are shown as thumbnails by attachPicture, and are held
 * in attachedPictures next to attachedPictureCount. Publishing uploads the pictures one at a time
 * in list order: a background task scales each one down and sends it, uploadResponse stores the
 * returned URLs and either starts the next upload or calls publishPost, and publishResponse
 * reports the result and closes the activity. uploadedPictureCount is the index of the next
 * picture to upload, so any removal resets it to 0 and every picture is sent again. Across a state
 * save only the photo models, counts and block are kept, and onStart rebuilds the thumbnails from
 * them.
 */
package com.meltavex.finance.android.fragment.community;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.activity.TerminalActivity;
import com.meltavex.finance.android.fragment.base.BaseFragment;
import com.meltavex.finance.android.fragment.counsel.KeyboardLayout;
import com.meltavex.finance.android.fragment.login.LoginFragment;
import com.meltavex.finance.android.net.INetRequest;
import com.meltavex.finance.android.net.INetResponse;
import com.meltavex.finance.android.service.ServiceProvider;
import com.meltavex.finance.android.utils.ImageUtil;
import com.meltavex.finance.android.utils.LogU;
import com.meltavex.finance.android.utils.Methods;
import com.meltavex.finance.android.utils.ServiceError;
import com.meltavex.finance.android.utils.SettingManager;
import com.meltavex.mobile.android.img.recycling.drawable.RecyclingBitmapDrawable;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.json.JsonObject;
import com.meltavex.mobile.android.json.JsonValue;
import com.meltavex.mobile.android.utils.AppInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Hosted by TerminalActivity, which the static open methods start with the block arguments; the
 * fragment keeps its picture and block state across recreation through onSaveInstanceState and
 * onCreate.
 */
public class CommunityEditPostFragment extends BaseFragment {

    /**
     * Reports keyboard show and hide so the block chooser and picture strip can make room for
     * typing.
     */
    private KeyboardLayout keyboardLayout;
    /**
     * Header title view; tapping it asks whether to discard the draft, the same as the Back key.
     */
    private TextView title;
    private Button publishButton;
    private Button addPictureButton;
    /**
     * The title is optional when at least one picture is attached; the body is always required, as
     * updatePublishButton and the publish handler check.
     */
    protected EditText titleEditText;
    protected EditText contentEditText;

    /**
     * Holds one inflated item view per attached picture; each new item is inserted at index
     * attachedPictureCount, right after the previously attached ones.
     */
    protected LinearLayout pictureContainer;

    protected ViewGroup blockChooserView;
    protected TextView blockNameTextView;

    /**
     * Number of pictures currently attached; raised only after a thumbnail was built and added,
     * and lowered by each removal.
     */
    protected int attachedPictureCount;
    /**
     * Index in attachedPictures of the next picture to upload; every picture before it already has
     * uploadedUrls. Reset to 0 whenever a picture is removed, so a later publish uploads all of
     * them again.
     */
    protected int uploadedPictureCount;

    /**
     * Upper limit of attached pictures; the add button hides at this count and the gallery is
     * asked for only the remaining slots.
     */
    protected static int MAX_PICTURE_COUNT = 3;

    /**
     * Raw list of AttachedPictureHolder objects, cast on each read.
     */
    protected ArrayList attachedPictures;

    /**
     * Pixel budget for a preview thumbnail: 320 * 180 = 57600 pixels.
     */
    private static int THUMBNAIL_MAX_PIXELS = 320 * 180;
    /**
     * Maximum thumbnail width in pixels, read from resources in onCreate before any picture is
     * attached.
     */
    private int thumbnailSize;

    /**
     * Upload limits: 1024 * 625 = 640000 pixels and 1024 * 1024 = 1048576 bytes, plus a floor of
     * 128 * 1024 = 131072 bytes below which a media-store thumbnail is treated as too small.
     */
    protected static int MAX_UPLOAD_PIXELS = 1024 * 625;
    protected static int MAX_UPLOAD_BYTES = 1024 * 1024;
    protected static int MIN_UPLOAD_BYTES = 128 * 1024;

    private LayoutInflater mInflater;

    /**
     * Block the post is published to; starts from the arguments and is replaced when the block
     * chooser returns a non-negative id.
     */
    protected int blockId;
    protected String blockName;

    /**
     * Block id the screen opened with, compared with blockId after publishing to choose which
     * success message to show.
     */
    protected int initialBlockId;

    /**
     * Set in onCreate when a saved state exists, so onStart knows to rebuild the attached
     * pictures.
     */
    private boolean restoredFromState;
    /**
     * Photo models read back from the saved state; set to null by onStart once re-attached, so the
     * rebuild runs only once.
     */
    private ArrayList restoredPhotoModels;

    // 启动方法
    public static void open(Context context, int blockId, String blockName) {
        // 没有登录，跳转到登录界面
        if (!SettingManager.getInstance().isNotificationEnabled()) {
            // A false result from isNotificationEnabled sends the user to login with a toast
            // instead of opening the editor.
            Methods.showToast(R.string.login_to_do_this_operation);
            LoginFragment.startFromExperience(context);
        }
        else {
            // These argument keys must match the ones read in onCreate; isRewriteOnback is passed
            // along in the same bundle.
            Bundle bundle = new Bundle();
            bundle.putInt("arg_block_id", blockId);
            bundle.putString("arg_block_name", blockName);
            bundle.putBoolean("isRewriteOnback", true);
            TerminalActivity.startFragment(context, CommunityEditPostFragment.class, bundle);
        }
    }

    /**
     * Same check and arguments as open, but started for a result with request code 128, so the
     * caller can receive the RESULT_OK that publishResponse sets.
     */
    public static void openForResult(Context context, int blockId, String blockName) {
        // 没有登录，跳转到登录界面
        if (!SettingManager.getInstance().isNotificationEnabled()) {
            Methods.showToast(R.string.login_to_do_this_operation);
            LoginFragment.startFromExperience(context);
        }
        else {
            Bundle bundle = new Bundle();
            bundle.putInt("arg_block_id", blockId);
            bundle.putString("arg_block_name", blockName);
            bundle.putBoolean("isRewriteOnback", true);
            TerminalActivity.startFragmentForResult(context, CommunityEditPostFragment.class, bundle, 128);
        }
    }

    @Override
    protected final View findContentViewById(final int viewId) {
        // Returns null until the content view exists, so lookups only work once inflation is done,
        // as in initViews.
        if (contentView != null) {
            return contentView.findViewById(viewId);
        }
        else {
            return null;
        }
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.community_edit_post_fragment_layout;
    }

    @Override
    protected final void initViews() {
        // The inflater is kept for attachPicture, which inflates one item view per picture.
        mInflater = getActivity().getLayoutInflater();
        keyboardLayout = (KeyboardLayout) this.findContentViewById(R.id.keyboardLayout_reply);
        title = (TextView) findContentViewById(R.id.community_add_post_title);
        findContentViewById(2131427914);
        publishButton = (Button) findContentViewById(R.id.community_add_post_publish_btn);
        addPictureButton = (Button) findContentViewById(R.id.community_add_post_picture_btn);
        pictureContainer = (LinearLayout) findContentViewById(R.id.community_add_post_picture_container);
        contentEditText = (EditText) findContentViewById(R.id.community_add_post_content);
        titleEditText = (EditText) findContentViewById(R.id.community_add_post_titleText);
        blockNameTextView = (TextView) findContentViewById(R.id.community_add_block_name);
        // blockName is set in onCreate before the views are built, so the label shows the initial
        // or restored block.
        blockNameTextView.setText(blockName);
        blockChooserView = (ViewGroup) findContentViewById(R.id.community_add_post_block_chooser);

        // Caps the body input through the shared helper, which is given the message to show when
        // the limit is reached.
        Methods.limitInputLength(getActivity(), contentEditText, 30, getString(R.string.community_reached_max_content_length));

        // Runs once at start so the button begins disabled while the body is empty.
        updatePublishButton();
    }

    @Override
    protected final void onViewsReady() {
        super.onViewsReady();

        addPictureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the gallery asking for only the free slots, e.g. 3 - 2 attached = 1, and
                // does nothing when full; the chosen photos come back through onActivityResult.
                if (attachedPictureCount < MAX_PICTURE_COUNT) {
                    GalleryFragment.start(getActivity(), MAX_PICTURE_COUNT - attachedPictureCount, true);
                }
            }
        });

        publishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requires a non-blank body plus either a non-blank title or at least one picture;
                // e.g. a body with one picture and no title passes, a body alone does not.
                if (!Methods.isBlank(contentEditText.getText()) &&
                        (!Methods.isBlank(titleEditText.getText()) || attachedPictureCount > 0)) {
                    // The progress stays up until publishResponse, or a failed upload or
                    // scale-down, hides it.
                    showProgress();
                    // 如果包含未上传的图片，就先上传图片
                    // 图片上传好后，调用 publishPost 方法真正发送帖子
                    if (attachedPictures != null && attachedPictureCount > 0 && uploadedPictureCount < attachedPictures.size()) {
                        // Uploading resumes at uploadedPictureCount, so pictures sent in an
                        // earlier attempt are skipped; the chain continues in uploadResponse.
                        AttachedPictureHolder holder = (AttachedPictureHolder) attachedPictures.get(uploadedPictureCount);
                        scaleDownPictureForUpload(holder);
                    }
                    else {
                        // With no pictures, or all of them already uploaded, the post is sent
                        // straight away.
                        publishPost();
                    }
                }
            }
        });

        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	showDiscardDialog();
            }
        });


        // Both fields share the watcher, so any edit re-evaluates the publish button.
        contentEditText.addTextChangedListener(new PostEditTextWatcher());
        titleEditText.addTextChangedListener(new PostEditTextWatcher());

        blockChooserView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	 // The chosen block comes back through onActivityResult with request code 130.
            	 CommunityChoosePostBlockFragment.launch(getActivity());
            }
        });
        keyboardLayout.setKeyboardStateChangeListener(new KeyboardLayout.KeyboardStateChangeListener() {

            @Override
            public final void onKeyboardStateChanged(int state) {
                // -2：键盘收起；-3：键盘弹出
                if (state == -2) {
                    blockChooserView.setVisibility(View.VISIBLE);
                    pictureContainer.setVisibility(View.VISIBLE);
                }else if(state == -3){
                	// Hiding the chooser and picture strip while the keyboard is up leaves the
                	// remaining height to the text fields, in the resized window set up by
                	// beforeInflate.
                	blockChooserView.setVisibility(View.GONE);
                	pictureContainer.setVisibility(View.GONE);
                }
            }
        });
    }

    // 图片达到上限时隐藏添加图片按钮
    protected final void updateAddPictureButton() {
        if (attachedPictureCount >= MAX_PICTURE_COUNT) {
            addPictureButton.setVisibility(View.GONE);
        }
        else {
            addPictureButton.setVisibility(View.VISIBLE);
        }
    }

    // 在后台线程压缩并上传图片
    protected final void scaleDownPictureForUpload(AttachedPictureHolder holder) {
        // Each call starts a new thread; uploads run in sequence only because uploadResponse
        // starts the next one after the previous one succeeds.
        new Thread(new ScaleDownPictureForUploadTask(holder)).start();
    }

    // 设置帖子内容、所属贴吧的 id、 title、上传的图片的 Url，发送帖子
    // 结果由 publishResponse 处理
    protected final void publishPost() {
        // Rechecks the content rule because uploadResponse calls this directly after the last
        // upload, then sends body, blockId, title and the picture URLs through addTopic, whose
        // reply goes to publishResponse.
        if (!Methods.isBlank(contentEditText.getText()) &&
                (!Methods.isBlank(titleEditText.getText()) || attachedPictureCount > 0)) {
            // 得到所有图片的 Url
            List<String> pictureUrls = new LinkedList<String>();
            // Expects every holder to have uploadedUrls by now; the mainUrl of each picture is
            // collected in list order.
            for (int i = 0; i < attachedPictures.size(); ++i) {
                if (attachedPictures.get(i) == null ||
                        ((AttachedPictureHolder) attachedPictures.get(i)).uploadedUrls == null) {
                    // Logs the missing upload and, when known, the local path of the affected
                    // photo.
                    LogU.error("CommunityEditPostFragment", "publishPost",
                            "some pictures in the post has NOT been uploaded yet!");
                    if (attachedPictures.get(i) != null && ((AttachedPictureHolder) attachedPictures.get(i)).photoInfo != null) {
                        LogU.error("CommunityEditPostFragment", "publishPost",
                                "non-uploaded picture local path: %s", ((AttachedPictureHolder) attachedPictures.get(i)).photoInfo.photoUrl);
                    }
                }
                // The collected URLs are joined with '|', e.g. mainUrls A and B become "A|B"; with
                // no pictures the joined string is empty.
                pictureUrls.add(((AttachedPictureHolder) attachedPictures.get(i)).uploadedUrls.mainUrl);
            }

            // 拼接字符串
            String imageUrls = TextUtils.join("|", pictureUrls.toArray());

            //发帖
            ServiceProvider.addTopic(publishResponse, contentEditText.getText().toString(), blockId, titleEditText.getText().toString(),null, imageUrls);
        }
    }

    // 更新发布按钮的可用状态
    protected final void updatePublishButton() {
        // Enabled only with a non-blank body and either a non-blank title or at least one attached
        // picture; called after text edits, after attaching and after removal.
        if (!Methods.isBlank(contentEditText.getText()) &&
                (!Methods.isBlank(titleEditText.getText()) || attachedPictureCount > 0)) {
            publishButton.setEnabled(true);
        }
        else {
            publishButton.setEnabled(false);
        }
    }

    /**
     * Shared by the title tap and the Back key; only the positive choice finishes the screen and
     * drops the draft.
     */
    protected final void showDiscardDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(R.string.discard_post);
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(R.string.discard, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                finish();
            }
        });
        builder.create().show();
    }

    @Override
    protected final void beforeInflate() {
        // Set before inflation so the window resizes when the keyboard shows and the keyboard
        // starts hidden.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.beforeInflate();
    }

    // 将图片视图添加到 pictureContainer，设置删除按钮的回调
    private void attachPicture(final PhotoInfoModel photoInfoModel) {
        // The holder ties the photo model to its item view, and later to its upload URLs and temp
        // file.
        final AttachedPictureHolder holder = new AttachedPictureHolder();
        holder.photoInfo = photoInfoModel;

        final RecyclingBitmapDrawable bitmapDrawable;

        ViewGroup view = (ViewGroup) mInflater.inflate(R.layout.community_single_picture_show, null);
        holder.itemView = view;
        holder.thumbnailView = (AutoAttachRecyclingImageView) view.findViewById(R.id.image_community_add_post_picture_thumbnail);
        holder.deleteButton = (ImageView) view.findViewById(R.id.image_community_add_post_picture_delete);

        // 获取要显示的 Bitmap
        if (photoInfoModel != null) {

            // A positive photoId, which must parse as a long, is used to ask the media store for
            // its MINI_KIND thumbnail; otherwise the photo file is decoded within thumbnailSize
            // and 57600 pixels.
            ContentResolver cr = getActivity().getContentResolver();
            // sdk has the photoId, by which to get thumbnail
            Bitmap thumbnailBitmap = Long.parseLong(photoInfoModel.photoId) > 0 ?
                    MediaStore.Images.Thumbnails.getThumbnail(cr, Long.parseLong(photoInfoModel.photoId),
                            MediaStore.Images.Thumbnails.MINI_KIND, null) : null;

            if (thumbnailBitmap == null) {
                // get resized bitmap by decoding photoURL
                thumbnailBitmap = ImageUtil.decodeSampledBitmap(photoInfoModel.photoUrl, thumbnailSize, THUMBNAIL_MAX_PIXELS);
            }

            if (thumbnailBitmap != null) {
                // rotate the bitmap according to the photo's orientation
                thumbnailBitmap = ImageUtil.applyExifRotation(photoInfoModel.photoUrl, thumbnailBitmap);
                bitmapDrawable = new RecyclingBitmapDrawable(getResources(), thumbnailBitmap);
            }
            else {
                bitmapDrawable = null;
            }
        }
        else {
            bitmapDrawable = null;
        }

        // 设置 ImageView 的属性，包括宽、高、左边距
        if (bitmapDrawable != null) {
            // Each thumbnail is a square sized by the thumbnail-height dimension, with a left
            // margin.
            int dimen = getResources().getDimensionPixelOffset(R.dimen.publish_community_thumbnail_height);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dimen, dimen);
            layoutParams.leftMargin = getResources().getDimensionPixelOffset(R.dimen.publish_community_thumbnail_margin);

            holder.thumbnailView.setImageDrawable(bitmapDrawable);
            // Index attachedPictureCount places the item after the earlier ones, keeping view
            // order the same as list order.
            pictureContainer.addView(view, attachedPictureCount, layoutParams);
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removal undoes the view, the list entry and the count together, and resets
                    // uploadedPictureCount because indexes have shifted, so a later publish
                    // uploads every remaining picture from the start.
                    pictureContainer.removeView(holder.itemView);
                    attachedPictures.remove(holder);
                    attachedPictureCount--;
                    uploadedPictureCount = 0;
                    updateAddPictureButton();
                    updatePublishButton();
                }
            });
            holder.thumbnailView.setOnClickListener(new View.OnClickListener()
            {
            	@Override
            	public void onClick(View v)
            	{
            		// Tapping a thumbnail opens the photo detail viewer for that one photo.
            		PhotoDetailsFragment.Args args = new PhotoDetailsFragment.Args(photoInfoModel, holder.thumbnailView);
            		args.item = new PreviewPhotoItem( photoInfoModel );
            		PhotoDetailsFragment.show(getActivity(),args);
            	}
            });

            // The list entry and the count are added only when a thumbnail was made; a photo that
            // fails to decode is logged and never counted.
            attachedPictures.add(holder);
            attachedPictureCount++;
            updateAddPictureButton();
            updatePublishButton();
        }
        else {
            LogU.error("CommunityEditPostFragment", "attachPicture", "bitmap is null!!!");
        }
    }

    /**
     * Runs after each single-picture upload. On success it fills the holder at index
     * uploadedPictureCount, advances that index and either starts the next upload or publishes the
     * post; on error it only hides the progress. After a stored upload the scaled temp file is
     * deleted.
     */
    INetResponse uploadResponse = new INetResponse() {
        @Override
        public final void onResponse(final INetRequest request, final JsonValue response) {
            JsonObject jsonObject = (JsonObject) response;
            AttachedPictureHolder holderIsUploading = null;

            // A true result from handleError is the success path; a false one ends the chain with
            // the progress hidden and nothing published.
            if (ServiceError.handleError(jsonObject, true)) {
                // Bounds the index by the picture limit before reading from the list.
                if (uploadedPictureCount < MAX_PICTURE_COUNT) {
                    holderIsUploading = (AttachedPictureHolder) attachedPictures.get(uploadedPictureCount);
                    // URLs are filled in only if the response has an imageUrls object; without it
                    // the holder keeps empty URLs, the index is not advanced and nothing further
                    // is sent.
                    holderIsUploading.uploadedUrls = new PictureUrlsOnServer();

                    JsonObject data = jsonObject.getJsonObject("imageUrls");
                    if (data != null) {
                        holderIsUploading.uploadedUrls.domain = data.getString("domain");
                        // Each stored URL is the domain followed by the relative path, e.g. domain
                        // D and a path of /m/1.jpg give D/m/1.jpg.
                        holderIsUploading.uploadedUrls.xxlargeUrl = String.format("%s%s", holderIsUploading.uploadedUrls.domain, data.getString("xxlargeUrl"));
                        holderIsUploading.uploadedUrls.xlargeUrl = String.format("%s%s", holderIsUploading.uploadedUrls.domain, data.getString("xlargeUrl"));
                        holderIsUploading.uploadedUrls.largeUrl = String.format("%s%s", holderIsUploading.uploadedUrls.domain, data.getString("largeUrl"));
                        holderIsUploading.uploadedUrls.mainUrl = String.format("%s%s", holderIsUploading.uploadedUrls.domain, data.getString("mainUrl"));
                        holderIsUploading.uploadedUrls.headUrl = String.format("%s%s", holderIsUploading.uploadedUrls.domain, data.getString("headUrl"));
                        holderIsUploading.uploadedUrls.tinyUrl = String.format("%s%s", holderIsUploading.uploadedUrls.domain, data.getString("tinyUrl"));

                        // Advancing first makes uploadNextPicture pick the following holder; after
                        // the last one, e.g. index 2 becoming 3 with three pictures, it returns
                        // false and the post is sent.
                        uploadedPictureCount++;

                        if (!uploadNextPicture()) {
                            publishPost();
                        }
                    }
                }
            }
            else {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                    }
                });
            }

            // 删除已上传的压缩图片临时文件
            if (holderIsUploading != null && !Methods.isBlank(holderIsUploading.localPath)) {
                // Deletes the temp file on a separate thread; localPath is cleared only when the
                // file was deleted or was not there, so a failed delete keeps the path.
                final AttachedPictureHolder uploaded = holderIsUploading;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        boolean shouldCleanPath = true;
                        File tempFile = new File(uploaded.localPath);
                        if (tempFile.isFile() && tempFile.exists()) {
                            if (!tempFile.delete()) {
                                shouldCleanPath = false;
                            }
                        }
                        if (shouldCleanPath) {
                            uploaded.localPath = null;
                        }
                    }
                }).start();
            }
        }
    };

    /**
     * Handles the addTopic reply: the progress is hidden in every case, and on success it shows a
     * notice, sets RESULT_OK and finishes the activity.
     */
    private INetResponse publishResponse = new INetResponse() {
        @Override
        public final void onResponse(final INetRequest request, final JsonValue response) {
            JsonObject jsonObject = (JsonObject) response;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideProgress();
                }
            });
            if (ServiceError.handleError(jsonObject, true)) {
                // The notice names the block only when the user switched to a block other than the
                // one the screen opened with.
                final String message = (initialBlockId != blockId) ?
                        getString(R.string.community_publish_notice_with_block, blockName)
                        : getString(R.string.community_publish_notice_normal);
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                    }
                });
                getActivity().setResult(Activity.RESULT_OK);
                // Finishing waits 200 ms on the app handler and is skipped if the fragment is no
                // longer attached by then.
                AppInfo.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }
                }, 200L);
            }
        }
    };

    @Override
    public final boolean onBackPressed() {
        // Back never leaves directly; returning true consumes it and the discard dialog decides.
        showDiscardDialog();
        return true;
    }

    /**
     * Only afterTextChanged is used, to refresh the publish button after each edit.
     */
    private class PostEditTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            updatePublishButton();
        }
    }

    /**
     * Server addresses for one uploaded picture, each already prefixed with domain by
     * uploadResponse; only mainUrl is sent with the post.
     */
    protected static class PictureUrlsOnServer implements Serializable {

        public String xxlargeUrl;
        public String xlargeUrl;
        public String largeUrl;
        public String mainUrl;
        public String headUrl;
        public String tinyUrl;
        public String domain;   // prefix joined with each relative URL
    }

    /**
     * Per-picture state: the item view and its controls, the source photo, the URLs once uploaded,
     * and the path of the scaled temp file until it is deleted.
     */
    protected static class AttachedPictureHolder {

        public ViewGroup itemView;
        public AutoAttachRecyclingImageView thumbnailView;
        public ImageView deleteButton;
        public PhotoInfoModel photoInfo;
        public PictureUrlsOnServer uploadedUrls;
        public String localPath;            // the local path of a scaled-down picture
    }

    /**
     * A task to generate a scaled-down picture before uploading.
     */
    private class ScaleDownPictureForUploadTask implements Runnable {

        private AttachedPictureHolder holderToUpload;

        public ScaleDownPictureForUploadTask(AttachedPictureHolder toUpload) {
            this.holderToUpload = toUpload;
        }

        @Override
        public void run() {
            // 获取 Bitmap
            ContentResolver cr = getActivity().getContentResolver();
            Bitmap bitmapToUpload;
            // sdk has the photoId, by which to get scaled-down picture
            Bitmap thumbnailBitmap = Long.parseLong(holderToUpload.photoInfo.photoId) > 0 ?
                    MediaStore.Images.Thumbnails.getThumbnail(cr, Long.parseLong(holderToUpload.photoInfo.photoId),
                            MediaStore.Images.Thumbnails.MICRO_KIND, null) : null;

            // A MICRO_KIND media-store thumbnail is used only if it is at least 131072 bytes and
            // at most 640000 pixels; e.g. a 100x100 bitmap at 4 bytes per pixel is 40000 bytes,
            // too small, so the photo file is decoded again with the upload limits.
            if (thumbnailBitmap == null || thumbnailBitmap.getByteCount() < MIN_UPLOAD_BYTES
                    || (thumbnailBitmap.getWidth() * thumbnailBitmap.getHeight() > MAX_UPLOAD_PIXELS)) {
                // No thumbnail picture or it is too huge, so get resized bitmap by decoding photoURL
                thumbnailBitmap = ImageUtil.decodeSampledBitmap(holderToUpload.photoInfo.photoUrl,
                        MAX_UPLOAD_BYTES, MAX_UPLOAD_PIXELS);
            }

            if (thumbnailBitmap != null) {
                // rotate the bitmap according to the photo's orientation
                bitmapToUpload = ImageUtil.applyExifRotation(holderToUpload.photoInfo.photoUrl, thumbnailBitmap);
            }
            else {
                bitmapToUpload = null;
            }

            // 将获取好的 Bitmap 写入新的文件
            if (bitmapToUpload != null) {
                boolean written = false;
                // getTempFile may return null, in which case nothing is uploaded and the progress
                // is cleared below.
                File toUploadPicture = Util.getTempFile();
                if (toUploadPicture != null) {
                    if (ImageUtil.saveBitmapToFile(bitmapToUpload, toUploadPicture.getAbsolutePath(),
                            ImageUtil.DEFAULT_COMPRESS_QUALITY, false)) {

                        // The path is recorded so uploadResponse can delete the file after the
                        // upload succeeds.
                        holderToUpload.localPath = toUploadPicture.getAbsolutePath();
                        // 上传文件
                        ByteArrayOutputStream pictureBytes = new ByteArrayOutputStream();
                        // The bytes sent are a fresh JPEG encoding of the same bitmap at the same
                        // quality, not read back from the saved file.
                        bitmapToUpload.compress(Bitmap.CompressFormat.JPEG, ImageUtil.DEFAULT_COMPRESS_QUALITY, pictureBytes);
                        // The reply arrives in uploadResponse, which continues the chain.
                        ServiceProvider.uploadFile(pictureBytes.toByteArray(), uploadResponse);
                        written = true;
                    }
                    else {
                        LogU.error("CommunityEditPostFragment", "ScaleDownPictureForUploadTask",
                                "Can not write the scaled-down picture for uploading: %s", toUploadPicture.getAbsolutePath());
                    }
                }
                else {
                    LogU.error("CommunityEditPostFragment", "ScaleDownPictureForUploadTask",
                            "writing annality");
                }

                // Any failure here ends the chain: the progress is hidden and the button refreshed
                // on the handler's thread, and uploadedPictureCount stays, so a retry resumes at
                // this picture.
                if (!written) {
                    AppInfo.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            hideProgress();
                            updatePublishButton();
                        }
                    });
                }
            }
            else {
                LogU.error("CommunityEditPostFragment", "ScaleDownPictureForUploadTask",
                        "bitmap is null!!!");
                AppInfo.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                        updatePublishButton();
                    }
                });
            }

            // release resource anyway!
            if (thumbnailBitmap != null) {
                // Recycled once the JPEG bytes exist, since the upload uses only the byte array.
                thumbnailBitmap.recycle();
                thumbnailBitmap = null;
            }
            if (bitmapToUpload != null) {
                bitmapToUpload.recycle();
                bitmapToUpload = null;
            }
        }
    }

    // 如果还有未上传的图片，压缩并上传下一张，返回 true；否则返回 false
    protected final boolean uploadNextPicture() {
        // Called from uploadResponse after the index was advanced; true means another scale-down
        // thread was started.
        boolean toUpload = false;
        if (uploadedPictureCount < attachedPictures.size()) {
            AttachedPictureHolder holder = (AttachedPictureHolder) attachedPictures.get(uploadedPictureCount);
            scaleDownPictureForUpload(holder);
            toUpload = true;
        }
        return toUpload;
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Handles three request codes: 130 from the block chooser, 96 from the gallery, and 98
        // from the preview screen after deletions.
        switch (requestCode) {
            case 130:
                // 接收选择的板块
                if (resultCode == android.app.Activity.RESULT_OK && data != null) {
                    // A missing or negative blockId keeps the current block, but the label is
                    // still set again.
                    int resultBlockId = data.getIntExtra("blockId", -1);
                    String resultBlockName = data.getStringExtra("blockName");
                    if (resultBlockId >= 0) {
                        this.blockId = resultBlockId;
                        this.blockName = resultBlockName;
                    }
                    // 更新 UI
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                blockNameTextView.setText(blockName);
                            }
                        });
                    }
                }
                break;
            case 96:
                // 接收图库选择的照片
            	if(data == null){
            		return;
            	}
                List<PhotoInfoModel> selectedPhotos = (List<PhotoInfoModel>) data.getSerializableExtra("selected_photo_list");
                if (selectedPhotos != null) {
                    // Photos are attached in order until the limit is reached and extra selections
                    // are dropped; a photo whose thumbnail fails does not use up a slot.
                    for (int i = 0; i < selectedPhotos.size() && MAX_PICTURE_COUNT > attachedPictureCount; ++i) {
                        attachPicture(selectedPhotos.get(i));
                    }
                }
                break;
            case 98:
                // 发帖预览图中，所有经过删除后剩余图片的 List
               if(data == null){
                   return;
               }
                List<PhotoInfoModel> resultPhotosAfterDelete = (List<PhotoInfoModel>) data.getSerializableExtra("selected_photo_list");
                // Acts only when the preview returned fewer photos than are attached; pictures are
                // matched by photoUrl.
                if (resultPhotosAfterDelete != null && resultPhotosAfterDelete.size() < attachedPictures.size()) {
                    // Marks which attached pictures survive; e.g. three attached with only the
                    // second returned gives [false, true, false].
                    boolean[] leftPictureIndex = new boolean[attachedPictures.size()];
                    for (int i = 0; i < attachedPictures.size(); ++i) {
                        // 找出没被删掉的图片
                        for (int j = 0; j < resultPhotosAfterDelete.size(); ++j) {
                            if (((AttachedPictureHolder) attachedPictures.get(i)).photoInfo.photoUrl.equals(resultPhotosAfterDelete.get(j).photoUrl)) {
                                leftPictureIndex[i] = true;
                                break;
                            }
                        }
                    }
                    // 从 pictureContainer 中将被删除的图片去掉，并且更新 attach 数量
                    for (int i = attachedPictures.size() - 1; i >= 0; --i) {
                        // Walking from the end removes index 2 and then index 0 in that example,
                        // without shifting the entries still to be visited.
                        if (!leftPictureIndex[i]) {
                            pictureContainer.removeView(((AttachedPictureHolder) attachedPictures.get(i)).itemView);
                            attachedPictures.remove(i);
                            attachedPictureCount--;
                        }
                    }
                    // Indexes have changed, so every remaining picture is uploaded again on
                    // publish.
                    uploadedPictureCount = 0;
                    updateAddPictureButton();
                    updatePublishButton();

                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments come from open or openForResult; initialBlockId records the starting block for
        // the publish notice.
        Bundle data = getArguments();

        if (data != null) {
            blockId = data.getInt("arg_block_id");
            blockName = data.getString("arg_block_name");
            initialBlockId = blockId;
        }

        // Created here, before the views, since attachPicture and onSaveInstanceState both read
        // it.
        attachedPictures = new ArrayList();

        thumbnailSize = getResources().getDimensionPixelOffset(R.dimen.publish_community_max_thumbnail_width);

        if (savedInstanceState != null && savedInstanceState != null) {
            restoredFromState = true;

            // Counts and block are read back here, but onStart then zeroes the counts and rebuilds
            // the pictures from the saved models.
            attachedPictureCount = savedInstanceState.getInt("attached_picture_num", attachedPictureCount);
            uploadedPictureCount = savedInstanceState.getInt("uploaded_picture_num", uploadedPictureCount);
            restoredPhotoModels = (ArrayList) savedInstanceState.getSerializable("attached_photo_info_model_list");

            blockId = savedInstanceState.getInt("block_id", blockId);
            blockName = savedInstanceState.getString("block_name");
            initialBlockId = savedInstanceState.getInt("initial_block_id", initialBlockId);
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        // A null outState is replaced by a new bundle, but only outState is passed on to the
        // superclass.
        Bundle savedInstanceState = outState == null ? new Bundle() : outState;
        savedInstanceState.putInt("attached_picture_num", attachedPictureCount);
        savedInstanceState.putInt("uploaded_picture_num", uploadedPictureCount);

        // Only each photo model is saved; views, upload URLs and temp paths are not, which is why
        // a restored draft uploads its pictures again.
        ArrayList list = new ArrayList();
        for (AttachedPictureHolder holder : (ArrayList<AttachedPictureHolder>) attachedPictures) {
            list.add(holder.photoInfo);
        }
        savedInstanceState.putSerializable("attached_photo_info_model_list", list);

        savedInstanceState.putInt("block_id", blockId);
        savedInstanceState.putString("block_name", blockName);
        savedInstanceState.putInt("initial_block_id", initialBlockId);

        super.onSaveInstanceState(outState);
    }

    // 恢复之前保存的已附加图片
    @Override
    public void onStart() {
        super.onStart();

        if (restoredFromState && restoredPhotoModels != null) {
            // attachPicture counts each picture again, and uploaded URLs are not saved, so every
            // restored picture is counted afresh and uploaded again on publish.
            attachedPictureCount = 0;
            uploadedPictureCount = 0;
            for (PhotoInfoModel photoInfo : (ArrayList<PhotoInfoModel>) restoredPhotoModels) {
                attachPicture(photoInfo);
            }
            restoredPhotoModels = null;
        }
    }
}
