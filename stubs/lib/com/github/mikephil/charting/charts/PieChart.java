// Stand-in for the chart library: the members this app calls, plain drawing.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.renderer.PieChartRenderer;
import com.github.mikephil.charting.utils.Highlight;

public class PieChart extends Chart {
	// Slice angles in degrees, and the hole radius in percent of the radius.
	protected float[] eL;
	protected float eQ = 50f;
	private PieData data;
	private float total;
	private float transparentCircleRadius = 55f;
	private boolean drawHole = true;
	private boolean holeTransparent;
	private int holeColor = 0xffffffff;
	private boolean drawCenterText = true;
	private String centerText;
	private int centerTextColor = 0xff000000;
	private float centerTextSize = 12f;
	private boolean drawSliceText = true;
	private boolean usePercentValues;
	private float rotation = 270f;
	private float phase = 1f;
	private int highlighted = -1;

	public PieChart(Context context) {
		this(context, null);
	}

	public PieChart(Context context, AttributeSet attrs) {
		super(context, attrs);
		renderer = new PieChartRenderer();
	}

	public void t(boolean usePercentValues) {
		this.usePercentValues = usePercentValues;
	}

	public void q(boolean drawHole) {
		this.drawHole = drawHole;
	}

	public void p(boolean transparent) {
		holeTransparent = transparent;
	}

	public void k(int color) {
		holeColor = color;
	}

	public void f(float percent) {
		eQ = percent;
	}

	public void g(float percent) {
		transparentCircleRadius = percent;
	}

	public void r(boolean draw) {
		drawCenterText = draw;
	}

	public void t(String text) {
		centerText = text;
	}

	public void j(int color) {
		centerTextColor = color;
	}

	public void e(float dp) {
		centerTextSize = dp;
	}

	public void s(boolean draw) {
		drawSliceText = draw;
	}

	public void h(float degrees) {
		rotation = degrees;
	}

	// Rotation by touch: this chart does not rotate.
	public void u(boolean enabled) {
	}

	public void a(Highlight[] highlights) {
		// Only the first highlight's slice is shifted out here. The library highlights every entry
		// in the array.
		highlighted = highlights == null || highlights.length == 0 ? -1 : highlights[0].cT();
		invalidate();
	}

	public void a(PieData data) {
		this.data = data;
		F();
		invalidate();
	}

	// EaseInOutQuad is the only easing.
	public void a(int durationMillis, Easing.EasingOption option) {
		ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
		animator.setDuration(durationMillis);
		animator.setInterpolator(t -> t < 0.5f ? 2 * t * t : 1 - (2 - 2 * t) * (2 - 2 * t) / 2);
		animator.addUpdateListener(a -> {
			phase = (Float) a.getAnimatedValue();
			invalidate();
		});
		animator.start();
	}

	protected void F() {
		total = 0;
		eL = null;
		if (data == null || data.dataSet == null) {
			return;
		}
		eL = new float[data.dataSet.entries.size()];
		for (int i = 0; i < eL.length; i++) {
			total += Math.abs(data.dataSet.entries.get(i).val);
		}
		for (int i = 0; i < eL.length; i++) {
			eL[i] = total == 0 ? 0 : Math.abs(data.dataSet.entries.get(i).val) / total * 360f;
		}
	}

	public PointF ar() {
		return new PointF(getWidth() / 2f, getHeight() / 2f);
	}

	public float aK() {
		float shift = data == null || data.dataSet == null ? 0 : dp(data.dataSet.selectionShift);
		return Math.max(0, Math.min(getWidth(), getHeight()) / 2f - shift);
	}

	@Override
	boolean hasData() {
		return eL != null && total > 0;
	}

	@Override
	void drawData(Canvas canvas) {
		PieDataSet set = data.dataSet;
		PointF c = ar();
		float radius = aK();
		float inner = drawHole ? radius * eQ / 100f : 0;
		// With a hole each slice is a ring segment: an arc stroked as wide as the ring.
		float r = drawHole ? (radius + inner) / 2 : radius;
		paint.setStyle(drawHole ? Paint.Style.STROKE : Paint.Style.FILL);
		paint.setStrokeWidth(radius - inner);
		float angle = rotation;
		for (int i = 0; i < eL.length; i++) {
			float sweep = eL[i] * phase;
			double mid = Math.toRadians(angle + sweep / 2);
			float shift = i == highlighted ? dp(set.selectionShift) : 0;
			float x = c.x + shift * (float) Math.cos(mid), y = c.y + shift * (float) Math.sin(mid);
			float space = Math.min(set.sliceSpace, sweep);
			paint.setColor(set.colors == null || set.colors.isEmpty() ? 0xff8ceaff : set.colors.get(i % set.colors.size()));
			canvas.drawArc(new RectF(x - r, y - r, x + r, y + r), angle + space / 2, sweep - space, !drawHole, paint);
			angle += sweep;
		}
		if (drawHole && transparentCircleRadius > eQ) {
			paint.setStrokeWidth(radius * (transparentCircleRadius - eQ) / 100f);
			paint.setColor(holeColor & 0x00ffffff | 0x64000000);
			canvas.drawCircle(c.x, c.y, radius * (transparentCircleRadius + eQ) / 200f, paint);
		}
		paint.setStyle(Paint.Style.FILL);
		if (drawHole && !holeTransparent) {
			paint.setColor(holeColor);
			canvas.drawCircle(c.x, c.y, inner, paint);
		}

		paint.setTextAlign(Paint.Align.CENTER);
		if (set.drawValues || drawSliceText) {
			paint.setColor(data.valueTextColor);
			paint.setTextSize(dp(data.valueTextSize));
			angle = rotation;
			for (int i = 0; i < eL.length; i++) {
				float sweep = eL[i] * phase;
				double mid = Math.toRadians(angle + sweep / 2);
				float x = c.x + r * (float) Math.cos(mid), y = c.y + r * (float) Math.sin(mid);
				float value = usePercentValues ? Math.abs(set.entries.get(i).val) / total * 100f : set.entries.get(i).val;
				if (set.drawValues) {
					canvas.drawText(data.formatter != null ? data.formatter.getFormattedValue(value) : String.valueOf(value), x, y, paint);
					y += paint.getTextSize();
				}
				if (drawSliceText && data.xVals != null && i < data.xVals.size()) {
					canvas.drawText(String.valueOf(data.xVals.get(i)), x, y, paint);
				}
				angle += sweep;
			}
		}
		if (drawCenterText && centerText != null) {
			paint.setColor(centerTextColor);
			paint.setTextSize(dp(centerTextSize));
			String[] lines = centerText.split("\n");
			float y = c.y - (lines.length - 1) * paint.getTextSize() * 0.6f + paint.getTextSize() / 3;
			for (String line : lines) {
				canvas.drawText(line, c.x, y, paint);
				y += paint.getTextSize() * 1.2f;
			}
		}
	}
}
