// Stand-in for MPAndroidChart 3's PieChart: only what this app calls; a plain renderer.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * Draws the entries of a PieData as filled slices of a circle, clockwise from 12 o'clock. The
 * circle is centred in the view with radius 0.45 * min(width, height). A highlighted slice is
 * pushed outwards. A tap on a slice selects it; a tap outside the circle clears the selection.
 */
public class PieChart extends Chart<PieData> {

    private final Paint mSlicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mEntryLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCenterTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private CharSequence mCenterText = "";
    private boolean mHighlightPerTapEnabled = true;

    public PieChart(Context context) {
        super(context);
        init();
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mSlicePaint.setStyle(Paint.Style.FILL);
        mEntryLabelPaint.setColor(Color.WHITE);
        mEntryLabelPaint.setTextAlign(Paint.Align.CENTER);
        mEntryLabelPaint.setTextSize(dp(13f));
        mCenterTextPaint.setColor(Color.BLACK);
        mCenterTextPaint.setTextAlign(Paint.Align.CENTER);
        mCenterTextPaint.setTextSize(dp(12f));
    }

    public void setCenterText(CharSequence text) {
        mCenterText = text == null ? "" : text;
        invalidate();
    }

    /** No animation in this stand-in: the chart is simply redrawn. */
    public void animateY(int durationMillis) {
        invalidate();
    }

    /** Accepted and ignored: this stand-in draws no value text. */
    public void setUsePercentValues(boolean enabled) {
    }

    /** Accepted and ignored: this stand-in does not rotate. */
    public void setRotationEnabled(boolean enabled) {
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        mHighlightPerTapEnabled = enabled;
    }

    public void setEntryLabelColor(int color) {
        mEntryLabelPaint.setColor(color);
        invalidate();
    }

    public void setEntryLabelTypeface(Typeface typeface) {
        mEntryLabelPaint.setTypeface(typeface);
        invalidate();
    }

    /** The size is in dp. */
    public void setEntryLabelTextSize(float size) {
        mEntryLabelPaint.setTextSize(dp(size));
        invalidate();
    }

    private float radius() {
        return 0.45f * Math.min(getWidth(), getHeight());
    }

    /** Sum of the entry values, 0 when there is no data. */
    private float total() {
        float total = 0f;
        if (mData != null) {
            PieDataSet set = mData.getDataSet();
            for (int i = 0; i < set.getEntryCount(); i++) {
                total += set.getEntryForIndex(i).getY();
            }
        }
        return total;
    }

    private boolean isHighlighted(int index) {
        if (mIndicesToHighlight != null) {
            for (Highlight h : mIndicesToHighlight) {
                if (h != null && (int) h.getX() == index) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = radius();
        float total = total();

        // Slices are drawn solid with no centre hole, unlike MPAndroidChart, which draws a white
        // hole by default, so the centre text here lies on top of the slices.
        if (total > 0f) {
            PieDataSet set = mData.getDataSet();
            float angle = 0f; // degrees clockwise from 12 o'clock
            for (int i = 0; i < set.getEntryCount(); i++) {
                PieEntry entry = set.getEntryForIndex(i);
                float sweep = entry.getY() / total * 360f;
                if (sweep <= 0f) {
                    continue;
                }
                // Canvas angles start at 3 o'clock, so 12 o'clock is -90.
                double mid = Math.toRadians(angle + sweep / 2f - 90f);
                // A highlighted slice is moved outwards by a tenth of the radius, whereas
                // MPAndroidChart draws it with a larger radius by its selection shift.
                float offset = isHighlighted(i) ? 0.1f * radius : 0f;
                float sx = cx + (float) Math.cos(mid) * offset;
                float sy = cy + (float) Math.sin(mid) * offset;
                mOval.set(sx - radius, sy - radius, sx + radius, sy + radius);
                mSlicePaint.setColor(set.getColor(i));
                canvas.drawArc(mOval, angle - 90f, sweep, true, mSlicePaint);

                String label = entry.getLabel();
                if (label != null && !label.isEmpty()) {
                    float lx = sx + (float) Math.cos(mid) * radius * 0.65f;
                    float ly = sy + (float) Math.sin(mid) * radius * 0.65f;
                    canvas.drawText(label, lx, centredBaseline(ly, mEntryLabelPaint), mEntryLabelPaint);
                }
                angle += sweep;
            }
        }

        if (mCenterText.length() > 0) {
            canvas.drawText(mCenterText.toString(), cx, centredBaseline(cy, mCenterTextPaint),
                    mCenterTextPaint);
        }
    }

    private static float centredBaseline(float y, Paint paint) {
        return y - (paint.descent() + paint.ascent()) / 2f;
    }

    /** The index of the slice at (x, y), or -1 when the point is outside the circle or no slice. */
    private int indexAt(float x, float y) {
        float dx = x - getWidth() / 2f;
        float dy = y - getHeight() / 2f;
        float total = total();
        if (total <= 0f || Math.hypot(dx, dy) > radius()) {
            return -1;
        }
        // Clockwise from 12 o'clock, in [0, 360).
        double angle = Math.toDegrees(Math.atan2(dx, -dy));
        if (angle < 0) {
            angle += 360;
        }
        PieDataSet set = mData.getDataSet();
        float start = 0f;
        int last = -1;
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = set.getEntryForIndex(i).getY() / total * 360f;
            if (sweep <= 0f) {
                continue;
            }
            last = i;
            if (angle < start + sweep) {
                return i;
            }
            start += sweep;
        }
        return last; // rounding left the angle just past the final slice
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any ACTION_UP counts as a tap, even one that ends a drag. A tap on the slice already
        // selected selects it again, whereas MPAndroidChart clears the selection and calls
        // onNothingSelected.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int index = indexAt(event.getX(), event.getY());
            if (index < 0) {
                mIndicesToHighlight = null;
                invalidate();
                if (mSelectionListener != null) {
                    mSelectionListener.onNothingSelected();
                }
            } else {
                PieEntry entry = mData.getDataSet().getEntryForIndex(index);
                Highlight highlight = new Highlight(index);
                // With highlight per tap off, the listener is still told of the tap here;
                // MPAndroidChart ignores the tap entirely.
                if (mHighlightPerTapEnabled) {
                    mIndicesToHighlight = new Highlight[]{highlight};
                }
                invalidate();
                if (mSelectionListener != null) {
                    mSelectionListener.onValueSelected(entry, highlight);
                }
            }
        }
        return true;
    }
}
