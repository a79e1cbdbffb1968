/*
 * Draws a toggle switch from bitmaps: the background is scaled to the view size through
 * scaleMatrix, and a pre-scaled knob is drawn at an x position. onTouch makes a tap toggle and a
 * drag set checked by which half of the track the finger is over, then reports the state to the
 * change listener. onDraw centres the knob on the finger while dragging and otherwise puts it at
 * the rest position for the state. init decodes the bitmaps and derives the sizes from them, and
 * it reruns from setResources.
 */
package com.meltavex.finance.android.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.utils.LogUtils;
import com.meltavex.finance.android.utils.Methods;

/**
 * 自定义滑动开关
 * 
 */
public final class SlipButton extends View implements View.OnTouchListener {

	// 防止重复动画
	boolean isAnimating;
	// 是否是打开的
	private boolean checked;
	// 开关按钮图片
	private Bitmap backgroundOffBitmap, backgroundOnBitmap, slideNormalBitmap, slidePressedBitmap,
			slideBitmap, // 正在显示的截图
			slideOffBitmap, slideOnBitmap, slideCurrentBitmap;
	/**
	 * Knob rest positions for unchecked (onRect) and checked (offRect); onDraw reads only their
	 * left edges and offRect's top.
	 */
	private Rect onRect, offRect;
	private Matrix scaleMatrix;
	private Paint paint;
	//按钮图片经缩放后的图片
	private Bitmap scaledSlideNormalBitmap, scaledSlideOffBitmap;
	/**
	 * View size divided by background bitmap size, e.g. a 100-pixel view over a 200-pixel
	 * background gives 0.5.
	 */
	private float scaleX, scaleY;
	// 手指按下的位置
	private float downX;
	// 当前滑块位置
	private float currentX;
	// 开关监听
	private SlipButton$OnChangedListener listener;
	// 是否在滑动
	private boolean isDragging;
	private boolean hasMoved;
	/**
	 * One twentieth of the background width: 10 pixels for a 200-pixel background.
	 */
	private int touchSlop;
	//屏幕宽度
	private int screenWidth;
	
	private int viewWidthPx, viewHeightPx;
	private Context mContext;
	private Resources mResources;
	
	//偏移量
	private int edgeOffset = 0;
	
	private boolean shouldDraw = true;
	
	/**
	 * The four knob IDs start equal, so every knob state shows one image until setResources
	 * changes them.
	 */
	private int backgroundOffResId = 2130837670;
	private int backgroundOnResId = 2130837671;
	private int slideNormalResId = 2130837672;
	private int slidePressedResId = 2130837672;
	private int slideOffResId = 2130837672;
	private int slideOnResId = 2130837672;

	public SlipButton(Context context) {
		this(context, null);
	}

	public SlipButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		mResources = getResources();
		// attrs must carry numeric layout sizes, such as "50dip" read as 50; values like
		// match_parent cannot be parsed. A button made in code has no attrs and keeps the size of
		// its background image, set in init.
		if (attrs != null) {
			viewWidthPx = Methods.dp2px(mContext, (int) Float.parseFloat(attrs.getAttributeValue(
					"http://schemas.android.com/apk/res/android", "layout_width").replace("dip", "")));
			viewHeightPx = Methods.dp2px(mContext, (int) Float.parseFloat(attrs.getAttributeValue(
					"http://schemas.android.com/apk/res/android", "layout_height").replace("dip", "")));
		}

		// The first SlipButton styleable attribute gives the starting checked state, false by
		// default; onDraw derives the knob position from it.
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SlipButton, 0, 0);
		checked = array.getBoolean(0, false);
		array.recycle();
		init();
	}
	
	/**
	 * Background bitmaps are decoded first because the size fallback, touchSlop, scales and rects
	 * all read them.
	 */
	private void init() {
		backgroundOffBitmap = BitmapFactory.decodeResource(mResources, backgroundOffResId);
		backgroundOnBitmap = BitmapFactory.decodeResource(mResources, backgroundOnResId);

		slideNormalBitmap = BitmapFactory.decodeResource(mResources, slideNormalResId);
		slidePressedBitmap = BitmapFactory.decodeResource(mResources, slidePressedResId);
		slideOffBitmap = BitmapFactory.decodeResource(mResources, slideOffResId);
		slideOnBitmap = BitmapFactory.decodeResource(mResources, slideOnResId);
		
		slideBitmap = slideNormalBitmap;
		slideCurrentBitmap = slideOffBitmap;
		// Runs only while no width is known, so a rerun from setResources keeps the first size and
		// scales the new bitmaps to it.
		if (viewWidthPx == 0) {
			viewWidthPx = backgroundOffBitmap.getWidth();
			viewHeightPx = backgroundOffBitmap.getHeight();
		}

		touchSlop = backgroundOffBitmap.getWidth() / 20;
		screenWidth = mContext.getApplicationContext().getResources().getDisplayMetrics().widthPixels;

		scaleX = (float)viewWidthPx / (float)backgroundOffBitmap.getWidth();
		scaleY = (float)viewHeightPx / (float)backgroundOffBitmap.getHeight();
		// edgeOffset is read only here, so setEdgeOffset takes effect at the next init.
		onRect = new Rect(edgeOffset, (backgroundOffBitmap.getHeight() - slideBitmap.getHeight())/2, viewWidthPx, viewHeightPx);
		// Checked rest position: the knob sits flush with the scaled right end, e.g. (200 - 80) *
		// 0.5 = 60, minus edgeOffset.
		offRect = new Rect(
				(int)((backgroundOffBitmap.getWidth() - slideCurrentBitmap.getWidth())*scaleX - edgeOffset),
				(backgroundOffBitmap.getHeight() - slideCurrentBitmap.getHeight())/2,
				backgroundOffBitmap.getWidth(), slideCurrentBitmap.getHeight());
		
		setOnTouchListener(this);
		
		scaleMatrix = new Matrix();
		scaleMatrix.postScale(scaleX, scaleY);
		
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		
		scaledSlideNormalBitmap = Bitmap.createBitmap(slideNormalBitmap, 0, 0, slideNormalBitmap.getWidth(), slideNormalBitmap.getHeight(), scaleMatrix, true); 
		scaledSlideOffBitmap = Bitmap.createBitmap(slideOffBitmap, 0, 0, slideOffBitmap.getWidth(), slideOffBitmap.getHeight(), scaleMatrix, true);

	}
	
	public final void setResources(int backgroundOff, int backgroundOn, int buttonNomal,
			int buttonPressed, int buttonOff, int buttonOn) {
		
		backgroundOffResId = backgroundOff;
		backgroundOnResId = backgroundOn;
		slideNormalResId = buttonNomal;
		slidePressedResId = buttonPressed;
		slideOffResId = buttonOff;
		slideOnResId = buttonOn;
		
		init();
	}
	
	/**
	 * 设置开关监听器
	 * 
	 * @param listener
	 */
	public final void setOnChangedListener(SlipButton$OnChangedListener listener) {
		this.listener = listener;
	}
	
	/**
	 * Does not notify the listener; onDraw, when not dragging, replaces currentX with the rest
	 * position for the new state.
	 */
	public final void setChecked(boolean checked) {
		shouldDraw = true;
		this.checked = checked;
		if (this.checked) {
			currentX = backgroundOffBitmap.getWidth();
		} else {
			currentX = 0;
		}
		LogUtils.debug("invalidate -------------------------------");
		invalidate();
	}
	
	public final void setEdgeOffset(int offset) {
		this.edgeOffset = offset;
	}
	
	public final boolean isOpen() {
		return checked;
	}
	
	@Override
	protected final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (!shouldDraw) {
			shouldDraw = true;
			this.draw(canvas);
			return ;
		}
		
		LogUtils.debug("-------------  ondraw is called ----------");
		float callX = 0;
		float slideTop = offRect.top;
		// While dragging, the knob is centred on the finger, with its centre stopped at the track
		// end; an 80-pixel knob at scale 0.5 with the finger at 50 gives 50 - 20 = 30.
		if (isDragging) {
			if (currentX >= (backgroundOffBitmap.getWidth() * scaleX)) {
				callX = (backgroundOffBitmap.getWidth() * scaleX) - (slideBitmap.getWidth() * scaleX / 2);
			} else {
				callX = currentX - (slideBitmap.getWidth() * scaleX / 2);
			}
		} else {
				if (checked) {
					callX = offRect.left;
					currentX = callX; 
					// 记录滑块落下位置
				} else {
					callX = onRect.left;
					currentX = callX;
					// 记录滑块落下的位置
				}
		}
		// Clamps to the track from 0 to (background - knob width) * scaleX, using the width of
		// slideCurrentBitmap.
		if (callX < 0) {
			callX = 0;
		} else if (callX > (backgroundOffBitmap.getWidth()- slideCurrentBitmap.getWidth()) * scaleX) { //オフセット分考虑しない。 
			callX = (backgroundOffBitmap.getWidth() - slideCurrentBitmap.getWidth()) * scaleX;
		}
		
		// 画背景
		if (checked) {
			canvas.drawBitmap(backgroundOnBitmap, scaleMatrix, paint);
		} else {
			canvas.drawBitmap(backgroundOffBitmap, scaleMatrix, paint);
		}
		// 画滑动块
		if (isDragging && checked) {
			canvas.drawBitmap(scaledSlideOffBitmap, callX, slideTop, paint);
		} else if (!isDragging && checked) {
			canvas.drawBitmap(scaledSlideOffBitmap, callX, slideTop, paint);
		} else if (isDragging && !checked) {
			canvas.drawBitmap(scaledSlideNormalBitmap, callX, slideTop, paint);
		} else if (!isDragging && !checked) {
			canvas.drawBitmap(scaledSlideNormalBitmap, callX, slideTop, paint);
		}
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		boolean isOnTouchEvent = true;
		// The raw action is compared, so pointer actions carrying an index fall to the default
		// branch.
		switch (event.getAction()) {
		// 按下
		case MotionEvent.ACTION_DOWN:
			// Down presses outside the scaled background bounds return false.
			if( event.getX() > backgroundOffBitmap.getWidth() * scaleX || event.getY() > backgroundOffBitmap.getHeight() * scaleY){
				isOnTouchEvent = false;
				break;
			}
			downX = event.getX();
			currentX = downX;
			hasMoved = false;
			slideCurrentBitmap = slideOnBitmap;
			slideBitmap = slidePressedBitmap;
			break;
		// 滑动
		case MotionEvent.ACTION_MOVE:
			currentX = event.getX();
			// Example: with touchSlop 10, moving 12 pixels from the down point starts a drag.
			if (Math.abs(currentX - downX) > touchSlop) {
				hasMoved = true;
				isDragging = true;
			}
			if (hasMoved) {
				// The middle of the scaled track decides: 50 pixels on a 100-pixel track.
				if (event.getX() >= (backgroundOffBitmap.getWidth() * scaleX) / 2) {
					checked = true;
				} else {
					checked = false;
				}
			}
			LogUtils.debug("invalidate -------------------------------");
			invalidate();
			break;
		// 松开
		case MotionEvent.ACTION_UP:
			isDragging = false;
			// A touch that never passed touchSlop counts as a tap and toggles.
			if(!hasMoved){
				checked = !checked;
			} else{
				if (event.getX() >= (backgroundOffBitmap.getWidth() * scaleX) / 2) {
					checked = true;
				} else {
					checked = false;
				}
			}
			
			// The listener hears every release, even when the state did not change.
			if (listener != null) {
				listener.onChanged(v, checked);
			}
			slideCurrentBitmap = slideOffBitmap;
			slideBitmap = slideNormalBitmap;
			invalidate();
			break;
		// 取消，之后按其它情况继续处理
		case MotionEvent.ACTION_CANCEL:
			slideCurrentBitmap = slideOffBitmap;
			slideBitmap = slideNormalBitmap;
		// 其它
		default:
			isDragging = false;
			if (event.getX() < (backgroundOffBitmap.getWidth() * scaleX) / 2) {
				checked = false;
			} else {
				checked = true;
			}
			LogUtils.debug("invalidate -------------------------------");
			invalidate();
			if (listener != null) {
				listener.onChanged(v, checked);
			}
			break;
		}

		return isOnTouchEvent;
	}
}
