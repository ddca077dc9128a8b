package com.apps.screenmirroring.screenmirror_view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.apps.screenmirroring.R;

/**
 * Round tick mark for the scanning screen. Unchecked it is a grey ring; setChecked(true) fills the
 * circle with the theme colour and draws the white tick in over a short animation, and
 * setChecked(false) runs it back. Setting the state it already has does nothing, so it can be
 * called on every animation frame.
 */
public class screenmirror_AnimateCheckBox extends View {
    private static final long ANIMATION_DURATION = 300;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path tickPath = new Path();
    private final Path tickSegment = new Path();
    private final PathMeasure tickMeasure = new PathMeasure();

    private boolean checked = false;
    /**
     * 0 is fully unchecked and 1 fully checked; the animator moves it between the two.
     */
    private float progress = 0f;
    private ValueAnimator animator;

    public screenmirror_AnimateCheckBox(Context context) {
        this(context, null);
    }

    public screenmirror_AnimateCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        // Stroke widths are in dp scaled by density: 2dp at density 3 is 6px.
        ringPaint.setStrokeWidth(2 * density);
        ringPaint.setColor(Color.LTGRAY);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(ContextCompat.getColor(context, R.color.theme_color));
        tickPaint.setStyle(Paint.Style.STROKE);
        tickPaint.setStrokeWidth(2.5f * density);
        tickPaint.setStrokeCap(Paint.Cap.ROUND);
        tickPaint.setStrokeJoin(Paint.Join.ROUND);
        tickPaint.setColor(Color.WHITE);
    }

    public void setChecked(boolean checked) {
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        if (animator != null) {
            // Cancelling stops the old listener from writing progress once the new animator has
            // started.
            animator.cancel();
        }
        // Starts from the current progress, so a reversal midway runs back from where it is.
        animator = ValueAnimator.ofFloat(progress, checked ? 1f : 0f);
        animator.setDuration(ANIMATION_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    /**
     * Without a fixed size the view takes 24dp square.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize uses an exact size as given, and keeps 24dp under wrap_content unless the
        // parent allows less.
        int defaultSize = (int) (24 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(defaultSize, widthMeasureSpec), resolveSize(defaultSize, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The tick is laid out in the centred square of the smaller side, so a view that is not
        // square still gets an undistorted tick.
        float size = Math.min(w, h);
        float left = (w - size) / 2f;
        float top = (h - size) / 2f;
        tickPath.reset();
        // The points are fractions of that square. At 24px the tick runs from (6.72, 12.48) to
        // (10.56, 16.08) to (17.28, 8.64).
        tickPath.moveTo(left + size * 0.28f, top + size * 0.52f);
        tickPath.lineTo(left + size * 0.44f, top + size * 0.67f);
        tickPath.lineTo(left + size * 0.72f, top + size * 0.36f);
        // With forceClosed false, the measured length covers the two strokes only, not a closing
        // line back to the start.
        tickMeasure.setPath(tickPath, false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Inset by the stroke width so the ring stays inside the bounds; a smaller side of two
        // strokes or less draws nothing.
        float radius = Math.min(getWidth(), getHeight()) / 2f - ringPaint.getStrokeWidth();
        if (radius <= 0) {
            return;
        }
        canvas.drawCircle(cx, cy, radius, ringPaint);
        if (progress > 0f) {
            // The circle grows over the first half of the animation, the tick draws over the
            // second half.
            float circleProgress = Math.min(1f, progress * 2f);
            canvas.drawCircle(cx, cy, radius * circleProgress, fillPaint);
            // For example, progress 0.75 gives a full circle and a tick progress of 0.5, which is
            // half the tick's length.
            float tickProgress = Math.max(0f, progress * 2f - 1f);
            if (tickProgress > 0f) {
                tickSegment.reset();
                // startWithMoveTo is true, so the segment begins with its own move instead of
                // joining a leftover point.
                tickMeasure.getSegment(0f, tickMeasure.getLength() * tickProgress, tickSegment, true);
                canvas.drawPath(tickSegment, tickPaint);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The animator holds this view through its listener; stopping it lets the view go.
        if (animator != null) {
            // end, unlike cancel, leaves progress at the target value, so a reattached view draws
            // the state it holds.
            animator.end();
        }
        super.onDetachedFromWindow();
    }
}
