// Stand-in for MaterialShowcaseView: a plain mask overlay with centred text; only the Builder
// chain GraphActivity calls.
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Shows a full-screen coloured mask with centred content text, added to the activity's content
 * view after the set delay, and skipped when a single-use id has already been marked shown in
 * shared preferences. The Builder methods only store settings on one view, and show() posts the
 * work to the main looper.
 */
public class MaterialShowcaseView extends FrameLayout {
    private static final String PREFS_NAME = "material_showcaseview_prefs";

    private final TextView contentTextView;
    private View target;
    private boolean dismissOnTouch;
    private int delay;
    private String singleUseId;

    public MaterialShowcaseView(Context context) {
        super(context);
        contentTextView = new TextView(context);
        contentTextView.setGravity(Gravity.CENTER);
        addView(contentTextView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dismissOnTouch && getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        // The overlay takes every touch so the screen below it is not reached.
        return true;
    }

    private void show(final Activity activity) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                SharedPreferences prefs = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
                String key = "status_" + singleUseId;
                if (singleUseId != null && prefs.getBoolean(key, false)) {
                    return;
                }
                ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
                content.addView(MaterialShowcaseView.this, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                if (singleUseId != null) {
                    prefs.edit().putBoolean(key, true).apply();
                }
            }
        }, delay);
    }

    public static class Builder {
        private final Activity activity;
        private final MaterialShowcaseView showcaseView;

        public Builder(Activity activity) {
            this.activity = activity;
            showcaseView = new MaterialShowcaseView(activity);
        }

        public Builder setTarget(View target) {
            // The target is stored but never read in this stub, so nothing around it is
            // highlighted, unlike the library, which cuts out and outlines the target view.
            showcaseView.target = target;
            return this;
        }

        public Builder setContentText(String text) {
            showcaseView.contentTextView.setText(text);
            return this;
        }

        public Builder setDismissOnTouch(boolean dismissOnTouch) {
            showcaseView.dismissOnTouch = dismissOnTouch;
            return this;
        }

        public Builder setContentTextColor(int color) {
            showcaseView.contentTextView.setTextColor(color);
            return this;
        }

        public Builder setMaskColour(int color) {
            showcaseView.setBackgroundColor(color);
            return this;
        }

        public Builder setDelay(int delayMillis) {
            showcaseView.delay = delayMillis;
            return this;
        }

        public Builder singleUse(String id) {
            showcaseView.singleUseId = id;
            return this;
        }

        public MaterialShowcaseView show() {
            showcaseView.show(activity);
            return showcaseView;
        }
    }
}
