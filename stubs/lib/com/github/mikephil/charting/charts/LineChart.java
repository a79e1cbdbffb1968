// Stand-in for the chart library: the members this app calls, plain drawing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.renderer.LineChartRenderer;
import com.github.mikephil.charting.utils.Highlight;

import java.text.DecimalFormat;

public class LineChart extends Chart {
	private final XAxis xAxis = new XAxis();
	private final YAxis axisLeft = new YAxis();
	// Only the left axis is drawn; this app turns the right one off.
	private final YAxis axisRight = new YAxis();
	private LineData data;
	private MarkerView marker;
	private OnChartValueSelectedListener listener;
	private boolean highlightIndicator = true;
	private int highlighted = -1;
	private float left, top, right, bottom, min, max;

	public LineChart(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The renderer is only held so getRenderer and ay can return it; drawData draws everything
		// itself, whereas the library draws the data through its renderer.
		renderer = new LineChartRenderer();
	}

	public void a(MarkerView marker) {
		this.marker = marker;
	}

	public void a(OnChartValueSelectedListener listener) {
		this.listener = listener;
	}

	public void a(LineData data) {
		this.data = data;
		highlighted = -1;
		invalidate();
	}

	public void clear() {
		data = null;
		highlighted = -1;
		invalidate();
	}

	public XAxis aa() {
		return xAxis;
	}

	public YAxis Y() {
		return axisLeft;
	}

	public YAxis Z() {
		return axisRight;
	}

	public void o(boolean enabled) {
		highlightIndicator = enabled;
	}

	// Grid background, drag, scale and zoom switches: this chart draws no grid background and
	// neither drags nor scales.
	public void f(boolean enabled) {
	}

	public void g(boolean enabled) {
	}

	public void h(boolean enabled) {
	}

	public void i(boolean enabled) {
	}

	public void j(boolean enabled) {
	}

	public void k(boolean enabled) {
	}

	public void l(boolean enabled) {
	}

	public void m(boolean enabled) {
	}

	@Override
	boolean hasData() {
		if (data == null || data.xVals == null || data.dataSets == null) {
			return false;
		}
		for (LineDataSet set : data.dataSets) {
			if (!set.entries.isEmpty()) {
				return true;
			}
		}
		return false;
	}

	private float xFor(int index) {
		return left + (right - left) * index / Math.max(data.xVals.size() - 1, 1);
	}

	private float yFor(float value) {
		return bottom - (value - min) / (max - min) * (bottom - top);
	}

	private String format(float value) {
		return axisLeft.formatter != null ? axisLeft.formatter.getFormattedValue(value) : new DecimalFormat("0.##").format(value);
	}

	@Override
	void drawData(Canvas canvas) {
		float lo = Float.MAX_VALUE, hi = -Float.MAX_VALUE;
		for (LineDataSet set : data.dataSets) {
			for (Entry e : set.entries) {
				lo = Math.min(lo, e.val);
				hi = Math.max(hi, e.val);
			}
		}
		if (axisLeft.startAtZero) {
			lo = Math.min(lo, 0);
			hi = Math.max(hi, 0);
		}
		float span = hi > lo ? hi - lo : 1;
		min = Float.isNaN(axisLeft.min) ? lo - span * axisLeft.spaceBottom / 100f : axisLeft.min;
		max = Float.isNaN(axisLeft.max) ? hi + span * axisLeft.spaceTop / 100f : axisLeft.max;
		if (max <= min) {
			max = min + 1;
		}

		int count = Math.max(axisLeft.labelCount, 2);
		String[] labels = new String[count];
		float labelWidth = 0;
		paint.setTextSize(dp(axisLeft.textSize));
		for (int i = 0; i < count; i++) {
			labels[i] = format(min + (max - min) * i / (count - 1));
			labelWidth = Math.max(labelWidth, paint.measureText(labels[i]));
		}
		boolean yLabels = axisLeft.enabled && axisLeft.drawLabels;
		left = dp(8) + (yLabels ? labelWidth + dp(4) : 0);
		right = getWidth() - dp(8);
		top = dp(8);
		bottom = getHeight() - dp(xAxis.textSize) - dp(10);

		paint.setStrokeWidth(dp(0.5f));
		paint.setTextAlign(Paint.Align.RIGHT);
		for (int i = 0; i < count; i++) {
			float y = yFor(min + (max - min) * i / (count - 1));
			if (axisLeft.enabled && axisLeft.drawGridLines) {
				paint.setColor(axisLeft.gridColor);
				canvas.drawLine(left, y, right, y, paint);
			}
			if (yLabels) {
				paint.setColor(axisLeft.textColor);
				canvas.drawText(labels[i], left - dp(4), y + paint.getTextSize() / 3, paint);
			}
		}
		if (axisLeft.enabled && axisLeft.drawAxisLine) {
			paint.setColor(axisLeft.gridColor);
			canvas.drawLine(left, top, left, bottom, paint);
		}
		if (xAxis.drawAxisLine) {
			paint.setColor(xAxis.gridColor);
			canvas.drawLine(left, bottom, right, bottom, paint);
		}

		paint.setTextSize(dp(xAxis.textSize));
		paint.setTextAlign(Paint.Align.CENTER);
		float widest = 0;
		for (Object label : data.xVals) {
			widest = Math.max(widest, paint.measureText(String.valueOf(label)));
		}
		// Labels are skipped beyond labelsToSkip until each has its width and the space between labels.
		float room = (right - left) / Math.max(data.xVals.size() - 1, 1);
		int step = Math.max(xAxis.labelsToSkip + 1, (int) Math.ceil((widest + paint.measureText("m") * xAxis.spaceBetweenLabels) / room));
		for (int i = 0; i < data.xVals.size(); i += step) {
			float x = xFor(i);
			if (xAxis.drawGridLines) {
				paint.setColor(xAxis.gridColor);
				canvas.drawLine(x, top, x, bottom, paint);
			}
			String label = String.valueOf(data.xVals.get(i));
			float half = paint.measureText(label) / 2;
			if (xAxis.avoidFirstLastClipping) {
				x = Math.max(half, Math.min(getWidth() - half, x));
			}
			paint.setColor(xAxis.textColor);
			canvas.drawText(label, x, bottom + paint.getTextSize() + dp(4), paint);
		}

		Entry marked = null;
		for (LineDataSet set : data.dataSets) {
			Path path = new Path();
			for (int i = 0; i < set.entries.size(); i++) {
				Entry e = set.entries.get(i);
				if (i == 0) {
					path.moveTo(xFor(e.xIndex), yFor(e.val));
				} else {
					path.lineTo(xFor(e.xIndex), yFor(e.val));
				}
				if (e.xIndex == highlighted && marked == null) {
					marked = e;
				}
			}
			if (set.drawFilled && !set.entries.isEmpty()) {
				Path fill = new Path(path);
				fill.lineTo(xFor(set.entries.get(set.entries.size() - 1).xIndex), bottom);
				fill.lineTo(xFor(set.entries.get(0).xIndex), bottom);
				fill.close();
				paint.setStyle(Paint.Style.FILL);
				// The fill alpha is fixed at 0x55 here whatever the data set sets, unlike the
				// library, which takes it from the data set's fill alpha.
				paint.setColor(set.fillColor & 0x00ffffff | 0x55000000);
				canvas.drawPath(fill, paint);
			}
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(dp(set.lineWidth));
			paint.setColor(set.color);
			canvas.drawPath(path, paint);
			paint.setStyle(Paint.Style.FILL);
			paint.setTextSize(dp(9));
			for (Entry e : set.entries) {
				float x = xFor(e.xIndex), y = yFor(e.val);
				if (set.drawCircles) {
					paint.setColor(set.circleColor);
					canvas.drawCircle(x, y, dp(set.circleSize), paint);
					if (set.drawCircleHole) {
						paint.setColor(set.circleHoleColor);
						canvas.drawCircle(x, y, dp(set.circleSize) / 2, paint);
					}
				}
				if (set.drawValues) {
					paint.setColor(set.color);
					canvas.drawText(format(e.val), x, y - dp(5), paint);
				}
			}
		}

		if (marked != null) {
			float x = xFor(marked.xIndex), y = yFor(marked.val);
			if (highlightIndicator) {
				paint.setStrokeWidth(dp(1));
				paint.setColor(data.dataSets.get(0).highlightColor);
				canvas.drawLine(x, top, x, bottom, paint);
			}
			// The marker is measured and drawn without its content being refreshed for the marked
			// entry, unlike the library, which refreshes the marker's content before drawing it.
			if (marker != null) {
				marker.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
				marker.layout(0, 0, marker.getMeasuredWidth(), marker.getMeasuredHeight());
				canvas.save();
				canvas.translate(Math.max(0, Math.min(getWidth() - marker.getWidth(), x - marker.getWidth() / 2f)), Math.max(0, y - marker.getHeight()));
				marker.draw(canvas);
				canvas.restore();
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!highlightEnabled || !hasData() || right <= left) {
			return super.onTouchEvent(event);
		}
		int action = event.getActionMasked();
		// Only down and move change the highlight, and a touch never drags, scales or zooms,
		// unlike the library, which handles those gestures when they are enabled.
		if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
			int last = data.xVals.size() - 1;
			int index = Math.round((event.getX() - left) / (right - left) * Math.max(last, 1));
			if (index < 0 || index > last) {
				if (highlighted != -1) {
					highlighted = -1;
					invalidate();
					if (listener != null) {
						listener.dp();
					}
				}
			} else if (index != highlighted) {
				highlighted = index;
				invalidate();
				if (listener != null) {
					listener.c(new Highlight(index));
				}
			}
		}
		return true;
	}
}
