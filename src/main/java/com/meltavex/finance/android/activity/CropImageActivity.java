/*
 * Crops an image the caller passes as a URI into a rectangle, square or circle frame and returns
 * the saved JPEG's URI and path as the activity result. startCropImage packs the URI and shape
 * flags into the intent, and onCreate reads them and sets up the views. The first
 * onWindowFocusChanged decodes the bitmap, applies EXIF rotation, picks the output size and sizes
 * the crop frame. exifProcessed makes that load run once per image. Confirm hands targetWidth to
 * ScaleImageView.saveCroppedImage.
 */
package com.meltavex.finance.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.activity.base.BaseActivity;
import com.meltavex.finance.android.utils.ImageUtil;
import com.meltavex.finance.android.utils.LogUtils;
import com.meltavex.finance.android.utils.Methods;
import com.meltavex.finance.android.view.ScaleImageView;

import java.io.File;


public class CropImageActivity extends BaseActivity{
    private Button confirmButton;
    private Button cancelButton;
    ScaleImageView scaleImageView;
    private Uri imageUri;
    private Bitmap bitmap;
    private boolean isCircle;
    /**
     * Built with the activity, so its name is fixed for the whole instance; onActivityResult with
     * request code 1 reloads the image from this file.
     */
    private File tempFile = new File(
            Methods.getImageCacheDir(), Methods.createImageFileName());
    private boolean isSquareRect;
    /**
     * Output width given to saveCroppedImage. It stays 640 in square mode and becomes 640 or 480
     * by image orientation otherwise.
     */
    int targetWidth = 640;
    private int targetHeight = 640;
    //裁框预览图 
    private ImageView previewImage;
    
    /**
     * Guards the one-time load in onWindowFocusChanged, since focus can be gained many times.
     */
    private boolean exifProcessed = false;
    
    /**
     * The caller receives the cropped result in its onActivityResult under requstCode.
     */
    public static void startCropImage(Activity context, Uri imageUri, boolean isSquareRect, boolean isCircle,int requestType, int requstCode) {
            Intent intent = new Intent(context, CropImageActivity.class);
            intent.putExtra("extra_image_uri", imageUri);
            intent.putExtra("is_square_rect", isSquareRect);  //是否是正方形矩形
            intent.putExtra("is_circle", isCircle);    //是否是椭圆
            intent.putExtra("requestType", requestType);
            context.startActivityForResult(intent, requstCode);
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
            // Request 1 reloads from tempFile: the old bitmap is released, the guard is cleared,
            // and onWindowFocusChanged(true) is called directly so the reload does not wait for a
            // real focus event.
            case 1: {
                imageUri = Uri.fromFile(tempFile);
                bitmap.recycle();
                bitmap = null;
                exifProcessed = false;
                onWindowFocusChanged(true);

                break;
            }
            default:
                break;
            }
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crop_image_activity);
        Intent intent = getIntent();

        imageUri = intent.getParcelableExtra("extra_image_uri");
        isSquareRect = intent.getBooleanExtra("is_square_rect",false);
        isCircle = intent.getBooleanExtra("is_circle",false);
        intent.getIntExtra("requestType", 0);
        
        if (imageUri == null) {
            finish();
        } 

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        
        
        scaleImageView = (ScaleImageView)findViewById(R.id.image_crop);
        previewImage = (ImageView)findViewById(R.id.preview_image);
        View cutBg = (View) findViewById(R.id.cut_bg);
        View crop_divider =(View) findViewById(R.id.crop_bg_line2);
        previewImage = (ImageView)findViewById(R.id.preview_image);
        // Makes the preview as tall as the screen is wide, so it is square across the full width.
        previewImage.getLayoutParams().height = dm.widthPixels;
        previewImage.requestLayout();
        
        
        // Square mode hides the preview, its background and the divider.
        if(isSquareRect){
            previewImage.setVisibility(View.GONE);
            cutBg.setVisibility(View.GONE);
            crop_divider.setVisibility(View.GONE);
        }

        cancelButton = (Button)findViewById(R.id.crop_cancel);
        cancelButton.setOnClickListener(clickListener);
        confirmButton = (Button)findViewById(R.id.crop_confirm);
        confirmButton.setOnClickListener(clickListener);
    }

    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Checks isRecycled so a bitmap already released elsewhere is not recycled again.
        if (null != bitmap && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
    }
    
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        LogUtils.logObject("CropImageActivity", "onWindowFocusChanged...");

        // The crop frame below is sized from scaleImageView's width and height, which are set once
        // layout has run, so the work is done here rather than in onCreate.
        if (!exifProcessed) {
            
            final Uri imageUri = this.imageUri;
            // At most two decode attempts: a null decode or an OutOfMemoryError tries once more,
            // while success or a failed EXIF step leaves the loop.
            for (int i = 0; i < 2; i++) {
                try {
                    bitmap = ImageUtil.loadBitmap(imageUri.getPath(), 100, false);
                    if (bitmap == null) {
                        Methods.showToast("CropImageActivity decode from file failed, bitmap is null", false);
                        LogUtils.verbose("decode from file failed, bitmap is null");
                        continue;
                    }
                    bitmap = ImageUtil.applyExifRotation(imageUri.getPath(), bitmap);
                    if (bitmap == null) {
                        Methods.showToast("CropImageActivity processExifTransform failed, bitmap is null", false);
                        LogUtils.verbose("processExifTransform failed, bitmap is null");
                        break;
                    }

                    // For example, a 3000x2000 image gives 640x480 and a 2000x3000 one gives
                    // 480x640; a square image takes the else branch, 480x640.
                    if(!isSquareRect){
                        if(bitmap.getWidth()>bitmap.getHeight()){
                            targetWidth = 640;
                            targetHeight = 480;
                        }
                        else{
                            targetWidth = 480;
                            targetHeight = 640;
                        }
                    }
                    
                    break;
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                }
            }
            // Set whether or not decoding worked, so a failed load is not retried on later focus
            // changes.
            exifProcessed = true;

            if (isSquareRect)
            {
                // The frame is the largest square that fits, one pixel under the shorter side: a
                // 1080x1500 view gives 1079.
                int squareSize = Math.min(scaleImageView.getWidth()-1, scaleImageView.getHeight()-1);
                scaleImageView.setCropSize(squareSize, squareSize);
            }else if(isCircle){
                scaleImageView.setSquareCrop(Math.min(scaleImageView.getWidth()-1, scaleImageView.getHeight()-1));
            }
            else {
               int rectWidth = 0,rectHeight = 0;
               // Compares aspect ratios by cross-multiplying. With a 1080x1400 view and 640x480
               // target, 640*1400 > 480*1080, so the width fills: 1080 by 1080*480/640 = 810,
               // passed as 1079 by 809.
               if(targetWidth*scaleImageView.getHeight() > targetHeight*scaleImageView.getWidth()){
                   rectWidth = scaleImageView.getWidth();
                   rectHeight = (scaleImageView.getWidth()*targetHeight)/targetWidth;
               }else{
                   rectHeight = scaleImageView.getHeight();
                   rectWidth = (scaleImageView.getHeight()*targetWidth)/targetHeight;
               }
               
               scaleImageView.setCropSize(rectWidth-1, rectHeight-1);
               
               Toast.makeText(this, "忽略全部", Toast.LENGTH_SHORT).show();
            }
            // The bitmap is set after the frame size, and may be null if both decode attempts
            // failed.
            scaleImageView.setImageBitmap(bitmap);
            
            exifProcessed = true;
        }
    }


    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            case R.id.crop_cancel:
                finish();
                break;
            case R.id.crop_confirm:
                // The millisecond timestamp makes each name distinct; the cache directory string
                // is joined to the name with no separator added.
                String filePath = Methods.getImageCacheDir() + "crop_" + System.currentTimeMillis()+".jpg";
                LogUtils.logObject("CropImageActivity", "cropImage path:" + filePath);
                    
                //ScaleImageView saveimage
                if (scaleImageView.saveCroppedImage(filePath,targetWidth)) {
                    LogUtils.logObject("CropImageActivity", "ScaleImageView saveImage success...");
                    Intent intent = new Intent();
                    // The result carries the file both as a URI and as a plain path.
                    intent.putExtra("extra_image_uri", Uri.fromFile(new File(filePath)));
                    intent.putExtra("extra_image_path", filePath);
                    scaleImageView.setImageDrawable(null);
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
                
                }
            }
        }
    };

}
