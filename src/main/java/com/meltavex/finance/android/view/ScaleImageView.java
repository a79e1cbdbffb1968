/*
 * Shows a bitmap through a matrix that one finger drags and two fingers pinch-zoom, with the scale
 * clamped between limits that fitImageToView derives from the crop and image sizes. fitImageToView
 * resets the matrix when a bitmap is set, and onDraw retries it until view and image sizes are
 * known. Each finger release shifts the image back to cover the view or, in the crop modes, the
 * centred frame that onDraw outlines. saveCroppedImage maps that frame into bitmap pixels through
 * the same matrix and saves it scaled.
 */
package com.meltavex.finance.android.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.meltavex.finance.android.utils.ImageUtil;
import com.meltavex.finance.android.utils.LogUtils;
import com.meltavex.mobile.android.utils.AppMethods;

public class ScaleImageView extends ImageView {
	
	/**
	 * FREE_CROP until a crop setter runs; only the other modes draw the frame and allow saving.
	 */
	private int cropMode = 0;
	/**
	 * saveCroppedImage does nothing unless this is NONE.
	 */
	private int mode;
	/**
	 * The matrix's x scale after the last scaleTo; the overshoot clamp divides by it.
	 */
	private float currentScale;
	private float maxScale = 3;
	private float minScale = 0.04f;
	/**
	 * Crop frame size in view pixels; the frame is centred in the view.
	 */
	private float cropWidth = 100;
	private float cropHeight = 100; 
	/**
	 * Zero until fitImageToView caches them, which makes onDraw retry the fit.
	 */
	private float viewWidth;
	private float viewHeight;
	private float imageWidth;
	private float imageHeight;
	private long lastClickTime;
	/**
	 * Live transform; savedMatrix holds its state from before the latest change so scaleTo can
	 * roll back an overshoot.
	 */
	private Matrix imageMatrix = new Matrix();
	private Matrix savedMatrix = new Matrix();
	private PointF startPoint = new PointF();
	private PointF lastPoint = new PointF();
	private PointF midPoint = new PointF();
	private float lastDistance = 1;
	private Paint paint = new Paint();
	private Path cropPath = new Path();
	
	private static final int FREE_CROP = 0;
	private static final int RECTANGLE_CROP = 1;
	private static final int SQUARE_CROP = 2;
	
	private static final int NONE = 0;
	private static final int DRAG = 1;
	private static final int ZOOM = 2;
	
	public ScaleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        currentScale = 1;
        mode = NONE;
        lastClickTime = 0;
        init();
    }

    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        currentScale = 1;
        mode = NONE;
        lastClickTime = 0;
        init();
    }

    public ScaleImageView(Context context) {
        super(context);
        currentScale = 1;
        mode = NONE;
        lastClickTime = 0;
        init();
    }
    
    private void init() {
		// Only the MATRIX scale type makes setImageMatrix take effect.
		setScaleType(ScaleType.MATRIX);
		setLongClickable(true);
	}
    
    private synchronized void translateImage(float x, float y) {
		savedMatrix.set(imageMatrix);//备份之前的矩阵
		imageMatrix.postTranslate(x, y);
    }
    
    /**
     * The event must carry at least two pointers.
     */
    private static float getFingerSpacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return FloatMath.sqrt(x * x + y * y);
    }
    
    /**
     * If the new scale passes a limit, the matrix is rolled back and scaled by limit /
     * currentScale instead. Example: scale 2, maxScale 3 and factor 2 give 4, so it rolls back and
     * applies 1.5 to land on 3.
     */
    private synchronized void scaleTo(float scale, float centerX, float centerY) {
		savedMatrix.set(imageMatrix);//备份之前的矩阵
		imageMatrix.postScale(scale, scale, centerX, centerY);
		float[] matrixValues = new float[9];
		imageMatrix.getValues(matrixValues);
		float newScale = matrixValues[Matrix.MSCALE_X];
		if (newScale > maxScale) {
			float autoScale = maxScale / currentScale;
			imageMatrix.set(savedMatrix);
			imageMatrix.postScale(autoScale, autoScale, centerX, centerY);
		} else if (newScale < minScale) {
			float autoScale = minScale / currentScale;
			imageMatrix.set(savedMatrix);
			imageMatrix.postScale(autoScale, autoScale, centerX, centerY);
		}
		imageMatrix.getValues(matrixValues);
		currentScale = matrixValues[Matrix.MSCALE_X];
    }
    
    /**
     * Resets to scale 1 and centred, then shrinks an image larger than the view in both directions
     * until it fills the view, or in the crop modes sets any other image to minScale.
     */
    private void fitImageToView() {
		viewWidth = this.getWidth();
		viewHeight = this.getHeight();
		if (viewWidth < 0 || viewHeight < 0) {
			return;
		}
		Bitmap image = getImageBitmap2();
		if (image != null) {
			imageMatrix = new Matrix();
			currentScale = 1;
			imageWidth = image.getWidth();
			imageHeight = image.getHeight();
			
			//设定程序默认支持的最小和最大放大比例
			minScale = Math.max(cropWidth / imageWidth, cropHeight / imageHeight);
			maxScale = Math.max(this.maxScale, Math.max(cropWidth / imageWidth, cropHeight / imageHeight) * 3);
			
			//原始图片居中
			translateImage((viewWidth - imageWidth) / 2, (viewHeight - imageHeight) / 2);
			
			if (imageWidth > viewWidth && imageHeight > viewHeight) {
				float scale = 1;
				// Takes the larger fit ratio so the view is covered: view 1000x800 and image
				// 2000x1000 give 800/1000 = 0.8, with the 1600-pixel width overflowing.
				if (imageWidth * viewHeight > viewWidth * imageHeight) {
					scale = viewHeight / imageHeight;
				} else {
					scale = viewWidth / imageWidth;
				}
				scaleTo(scale, viewWidth / 2, viewHeight / 2);
			} else {
				if (cropMode == RECTANGLE_CROP || cropMode == SQUARE_CROP) {
					scaleTo(minScale, viewWidth / 2, viewHeight / 2);
				}
			}
			setImageMatrix(imageMatrix);
			invalidate();
		}
	}
    
    /**
     * A drawable that is not a BitmapDrawable throws ClassCastException here.
     */
    private Bitmap getImageBitmap2() {
		BitmapDrawable drawable = (BitmapDrawable) getDrawable();
		return (drawable == null) ? null : drawable.getBitmap();
	}
    
    /**
     * Inverts the matrix: bitmap x = (frame left - translateX) / scale, and size = frame size /
     * scale. Example: view 1000, frame 100, translateX -200 and scale 0.5 give x = (450 + 200) /
     * 0.5 = 1300 and width 200. Returns null with no bitmap or a failed copy.
     */
    private Bitmap getCroppedBitmap() {
		Bitmap bitmap = null;
		Bitmap image = getImageBitmap2();
		if (image == null) {
			LogUtils.logObject("CropImageActivity", "ScaleImageView Save getImageBitmap() NULL.....");
		} else {
			float[] matrixValues = new float[9];
			imageMatrix.getValues(matrixValues);
			float scale = matrixValues[Matrix.MSCALE_X];
			float translateX = matrixValues[Matrix.MTRANS_X];
			float translateY = matrixValues[Matrix.MTRANS_Y];
			float cropScaledWidth = cropWidth / scale;
			float cropScaledHeight = cropHeight / scale;
			float startX = Math.max(0, (((viewWidth - cropWidth) / 2) - translateX) / scale);
			float startY = Math.max(0, (((viewHeight - cropHeight) / 2) - translateY) / scale);
			// createBitmap throws IllegalArgumentException for a rectangle past the source edge or
			// of zero size, leaving the result null.
			try {
				bitmap = Bitmap.createBitmap(image, (int) startX, (int) startY, (int) cropScaledWidth, (int) cropScaledHeight);
			} catch(RuntimeException e) {
				LogUtils.logObject("CropImageActivity", "getCroppedBitmap Bitmap.createBitmap() RuntimeException.....");
			}
		}
		return bitmap;
	}
    
    /**
     * The image is not refitted, so minScale keeps its value from the last fit.
     */
    public final void setSquareCrop(float sideSize) {
        this.cropMode = SQUARE_CROP;
        this.cropWidth = sideSize;
        this.cropHeight = sideSize;
        
        this.invalidate();      
    }
    
    public final void setCropSize(float width, float height) {
        this.cropMode = RECTANGLE_CROP;
        this.cropWidth = width;
        this.cropHeight = height;
        
        this.invalidate();      
    }
    
    /**
     * Returns false in free mode, during a gesture or when no crop was cut; otherwise scales the
     * crop to reqWidth, keeping its aspect ratio (200x150 at 300 becomes 300x225), and returns the
     * save result.
     */
    public final boolean saveCroppedImage(String destination, int reqWidth) {
    	boolean isSaved = false;
    	if (cropMode != FREE_CROP && mode == NONE) {
    		Bitmap croppedBitmap = getCroppedBitmap();
    		if (croppedBitmap != null) {
    			Bitmap previewBitmap = Bitmap.createScaledBitmap(croppedBitmap,
    					reqWidth, croppedBitmap.getHeight() * reqWidth / croppedBitmap.getWidth(), false);
    			// createScaledBitmap can return its input unchanged, and that bitmap must survive
    			// to be saved.
    			if (previewBitmap != croppedBitmap) {
    				croppedBitmap.recycle();
    			}
    			isSaved = ImageUtil.saveBitmap(previewBitmap, destination, true);
    		}
    		
    	}
    	return isSaved;	
    }

	@Override
	protected void onDraw(@NonNull Canvas canvas) {
		try {
			super.onDraw(canvas);
		} catch (Exception e) {
			LogUtils.logObject("CropImageActivity", "ScaleImageView onDraw() Canvas NULL.......................");
			return;
		}
		// Each draw that happens before layout and a bitmap give positive sizes refits and
		// requests another draw.
		if (viewWidth <= 0 || viewHeight <= 0 || imageWidth <= 0 || imageHeight <= 0) {
			fitImageToView();
			invalidate();
		} else if (cropMode == ScaleImageView.RECTANGLE_CROP || cropMode == ScaleImageView.SQUARE_CROP) {
			canvas.save();
			
			//画一个倒立的规则图标，正好盖住除裁剪框外的所有部分
			paint.setColor(0x77000000);
			paint.setStyle(Paint.Style.FILL);
			// The surround runs clockwise and the frame the other way, so under the default
			// non-zero fill the frame stays clear; the bridge through (0, viewHeight) is traced
			// both ways and adds nothing.
			cropPath.reset();
			cropPath.moveTo(0, 0);
			cropPath.lineTo(viewWidth, 0);
			cropPath.lineTo(viewWidth, viewHeight);
			cropPath.lineTo(0, viewHeight);
			cropPath.lineTo((viewWidth - cropWidth) / 2, (viewHeight + cropHeight) / 2);
			cropPath.lineTo((viewWidth + cropWidth) / 2, (viewHeight + cropHeight) / 2);
			cropPath.lineTo((viewWidth + cropWidth) / 2, (viewHeight - cropHeight) / 2);
			cropPath.lineTo((viewWidth - cropWidth) / 2, (viewHeight - cropHeight) / 2);
			cropPath.lineTo((viewWidth - cropWidth) / 2, (viewHeight + cropHeight) / 2);
			cropPath.lineTo(0, viewHeight);
			cropPath.close();
			canvas.drawPath(cropPath, paint);
			
			//画裁剪框
			paint.setColor(0xffffffff);
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawRect((viewWidth - cropWidth) / 2, (viewHeight - cropHeight) / 2,
							(viewWidth + cropWidth) / 2, (viewHeight + cropHeight) / 2, paint);
			
			canvas.restore();
		}
	}
    
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
			//单点触摸
			case MotionEvent.ACTION_DOWN:
				lastClickTime = System.currentTimeMillis();
				lastPoint.set(event.getX(), event.getY());
				startPoint.set(event.getX(), event.getY());
				mode = DRAG;
				break;
			
			//多点触摸
			case MotionEvent.ACTION_POINTER_DOWN:
				lastDistance = getFingerSpacing(event);
				// A spacing of 10 pixels or less stays in DRAG, which avoids huge ratios from a
				// tiny divisor.
				if (lastDistance > 10f) {
					midPoint.set((event.getX(0)+event.getX(1))/2,
								 (event.getY(0)+event.getY(1))/2);
					mode = ZOOM;
				}
				break;
				
			case MotionEvent.ACTION_MOVE:
				if (mode == DRAG) {
					float currentX = event.getX();
					float currentY = event.getY();
					translateImage(currentX - lastPoint.x, currentY - lastPoint.y);
					lastPoint.set(currentX, currentY);
				} else if (mode == ZOOM) {
					float currentDistance = getFingerSpacing(event);
					// Needs a 5-pixel change: a spacing of 200 growing to 240 scales by 1.2 about
					// the first midpoint.
					if (Math.abs(currentDistance - lastDistance) > 5f) {
						float scale = currentDistance / lastDistance;
						scaleTo(scale, midPoint.x, midPoint.y);
						lastDistance = currentDistance;
					}
				}
				break;
			// Lifting any finger sets NONE, so the remaining fingers do nothing until a new
			// ACTION_DOWN.
			case MotionEvent.ACTION_POINTER_UP:
			case MotionEvent.ACTION_UP:
				//按下后短时间内且移动距离很小视为单击，目前不做处理
				long currentTime = System.currentTimeMillis();
				PointF endPoint = new PointF(event.getX(), event.getY());
				if (lastClickTime != 0 && currentTime - lastClickTime < 300) {
					float distanceX = startPoint.x - endPoint.x;
					float distanceY = startPoint.y - endPoint.y;
					if (FloatMath.sqrt(distanceX * distanceX + distanceY * distanceY) < AppMethods.dipToPx(10)) {
					}
				}
				
				mode = NONE;
				float[] matrixValues = new float[9];
				imageMatrix.getValues(matrixValues);
				float curTransX = matrixValues[Matrix.MTRANS_X];
				float curTransY = matrixValues[Matrix.MTRANS_Y];
				float curScaleX = matrixValues[Matrix.MSCALE_X];
				float curScaleY = matrixValues[Matrix.MSCALE_Y];
				float currentWidth = imageWidth * curScaleX;
				float currentHeight = imageHeight * curScaleY;
				float endTransX = curTransX + currentWidth;
				float endTransY = curTransY + currentHeight;
				float recoverTransX = 0;
				float recoverTransY = 0;
				// Free mode keeps a narrower image inside the view and leaves no gap beside a
				// wider one: view 1000 and width 1200 at translateX 50 move by -50.
				if (cropMode == FREE_CROP) {
					if (currentWidth <= viewWidth) {
						if (curTransX < 0) {
							recoverTransX = -curTransX;
						} else if (endTransX > viewWidth) {
							recoverTransX = viewWidth - endTransX;
						}
					} else {
						if (curTransX > 0) {
							recoverTransX = -curTransX;
						} else if (endTransX < viewWidth) {
							recoverTransX = viewWidth - endTransX;
						}
					}
					
					if (currentHeight <= viewHeight) {
						if (curTransY < 0) {
							recoverTransY = -curTransY;
						} else if (endTransY > viewHeight) {
							recoverTransY = viewHeight - endTransY;
						}
					} else {
						if (curTransY > 0) {
							recoverTransY = -curTransY;
						} else if (endTransY < viewHeight) {
							recoverTransY = viewHeight - endTransY;
						}
					}
				} else {
					// Crop modes pull the image edges out to the frame: a frame left edge of 450
					// with the image starting at 500 moves it by -50.
					float cropStartX = (viewWidth - cropWidth) / 2;
					float cropEndX = (viewWidth + cropWidth) / 2;
					float cropStartY = (viewHeight - cropHeight) / 2;
					float cropEndY = (viewHeight + cropHeight) / 2;
					if (curTransX > cropStartX) {
						recoverTransX = cropStartX - curTransX;
					} else if (endTransX < cropEndX) {
						recoverTransX = cropEndX - endTransX;
					}
					if (curTransY > cropStartY) {
						recoverTransY = cropStartY - curTransY;
					} else if (endTransY < cropEndY) {
						recoverTransY = cropEndY - endTransY;
					}
				}
				savedMatrix.set(imageMatrix);//备份之前的矩阵
				imageMatrix.postTranslate(recoverTransX, recoverTransY);
				break;
			default:
				break;
		}
		// Returning true keeps the rest of the gesture coming to this view.
		setImageMatrix(imageMatrix);
		postInvalidate();
		return true;
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		fitImageToView();
	}
}
