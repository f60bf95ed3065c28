// Stand-in for MPAndroidChart 3's BarChart: only what this app calls; a plain renderer.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

/**
 * Draws one filled bar per entry of each data set, coloured by the data set's getColor(index).
 * x and y are mapped through the axes' minimum and maximum, or ranges derived from the data
 * when those are not set. Labels are drawn under the bars by the x axis formatter and left of
 * them by the left y axis formatter, one per step of the axis granularity.
 */
public class BarChart extends Chart<BarData> {

    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();

    private final Paint mBarPaint = new Paint();
    private final Paint mLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mGridPaint = new Paint();
    private final RectF mContent = new RectF();
    private final RectF mBar = new RectF();

    public BarChart(Context context) {
        super(context);
        init();
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mBarPaint.setStyle(Paint.Style.FILL);
        mLabelPaint.setColor(Color.DKGRAY);
        mLabelPaint.setTextSize(dp(10f));
        mGridPaint.setColor(Color.LTGRAY);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    /** Kept for the caller; this stand-in draws only the left axis. */
    public YAxis getAxisRight() {
        return mAxisRight;
    }

    // Accepted and ignored: this stand-in draws no shadows, values or grid background, and does
    // not zoom or scale.

    public void setDrawBarShadow(boolean enabled) {
    }

    public void setDrawValueAboveBar(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    public void setDrawGridBackground(boolean enabled) {
    }

    public void setScaleXEnabled(boolean enabled) {
    }

    public void setScaleYEnabled(boolean enabled) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || mData.getDataSetCount() == 0) {
            return;
        }
        float halfBar = mData.getBarWidth() / 2f;
        // Both ends are always padded by half a bar width; MPAndroidChart pads like this only
        // after setFitBars(true).
        float xMin = orDefault(mXAxis.getAxisMinimum(), mData.getXMin() - halfBar);
        float xMax = orDefault(mXAxis.getAxisMaximum(), mData.getXMax() + halfBar);
        // The y range always takes in 0, unlike MPAndroidChart, which starts from the data range
        // and adds space above and below it. For values 2 to 5 the stub spans 0 to 5.
        float yMin = orDefault(mAxisLeft.getAxisMinimum(), Math.min(0f, mData.getYMin()));
        float yMax = orDefault(mAxisLeft.getAxisMaximum(), Math.max(0f, mData.getYMax()));
        // When every value is 0 the y range is empty and nothing is drawn, whereas MPAndroidChart
        // widens an empty range by 1 on each side.
        if (xMax <= xMin || yMax <= yMin) {
            return;
        }

        float textSize = mLabelPaint.getTextSize();
        float left = dp(8f);
        if (mAxisLeft.isEnabled()) {
            mLabelPaint.setTypeface(mAxisLeft.getTypeface());
            float widest = 0f;
            for (float v : steps(mAxisLeft, yMin, yMax)) {
                widest = Math.max(widest, mLabelPaint.measureText(mAxisLeft.getFormattedLabel(v)));
            }
            left += widest + dp(4f);
        }
        float bottom = getHeight() - (mXAxis.isEnabled() ? textSize * 2f : dp(8f));
        mContent.set(left, textSize, getWidth() - dp(8f), bottom);
        if (mContent.width() <= 0f || mContent.height() <= 0f) {
            return;
        }

        if (mAxisLeft.isEnabled()) {
            mLabelPaint.setTextAlign(Paint.Align.RIGHT);
            for (float v : steps(mAxisLeft, yMin, yMax)) {
                float y = mapY(v, yMin, yMax);
                if (mAxisLeft.isDrawGridLinesEnabled()) {
                    canvas.drawLine(mContent.left, y, mContent.right, y, mGridPaint);
                }
                canvas.drawText(mAxisLeft.getFormattedLabel(v), mContent.left - dp(4f),
                        y + textSize / 3f, mLabelPaint);
            }
        }

        if (mXAxis.isEnabled()) {
            mLabelPaint.setTypeface(mXAxis.getTypeface());
            mLabelPaint.setTextAlign(Paint.Align.CENTER);
            for (float v : steps(mXAxis, xMin, xMax)) {
                float x = mapX(v, xMin, xMax);
                if (mXAxis.isDrawGridLinesEnabled()) {
                    canvas.drawLine(x, mContent.top, x, mContent.bottom, mGridPaint);
                }
                String label = mXAxis.getFormattedLabel(v);
                if (mXAxis.isAvoidFirstLastClippingEnabled()) {
                    float half = mLabelPaint.measureText(label) / 2f;
                    x = Math.max(half, Math.min(getWidth() - half, x));
                }
                canvas.drawText(label, x, mContent.bottom + textSize * 1.5f, mLabelPaint);
            }
        }

        canvas.save();
        canvas.clipRect(mContent);
        float base = mapY(Math.max(yMin, Math.min(yMax, 0f)), yMin, yMax);
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            IBarDataSet set = mData.getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry entry = set.getEntryForIndex(i);
                float top = mapY(entry.getY(), yMin, yMax);
                mBar.set(mapX(entry.getX() - halfBar, xMin, xMax), Math.min(top, base),
                        mapX(entry.getX() + halfBar, xMin, xMax), Math.max(top, base));
                mBarPaint.setColor(set.getColor(i));
                canvas.drawRect(mBar, mBarPaint);
            }
        }
        canvas.restore();
    }

    private static float orDefault(float value, float fallback) {
        return Float.isNaN(value) ? fallback : value;
    }

    private float mapX(float x, float xMin, float xMax) {
        return mContent.left + (x - xMin) / (xMax - xMin) * mContent.width();
    }

    private float mapY(float y, float yMin, float yMax) {
        return mContent.bottom - (y - yMin) / (yMax - yMin) * mContent.height();
    }

    /** The multiples of the axis granularity within [min, max]. */
    private static float[] steps(AxisBase axis, float min, float max) {
        float step = axis.getGranularity() > 0f ? axis.getGranularity() : 1f;
        int first = (int) Math.ceil(min / step - 1e-4f);
        int last = (int) Math.floor(max / step + 1e-4f);
        float[] values = new float[Math.max(0, last - first + 1)];
        for (int i = 0; i < values.length; i++) {
            values[i] = (first + i) * step;
        }
        return values;
    }
}
