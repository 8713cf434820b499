/*
 * Draws a ring painted with a sweep gradient and spins it without end while the view is visible.
 * An ObjectAnimator drives the startAngle property from 0 to 360 once per second through
 * setStartAngle, which invalidates the view. onDraw then rotates the canvas by that angle before
 * drawing the full circle. onMeasure forces a square of the smaller measured side and sizes the
 * ring inside it, and the gradient is built on the first draw from those bounds. Visibility
 * changes start and stop the animation, and detaching from the window cancels it.
 */
package com.garvevio.opensdk.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.garvevio.opensdk.util.AuthHelper;

public class CircleProgressBar extends View {

    private int viewWidth;
    private int viewHeight;
    private int diameter;
    /**
     * Half the stroke width; insetting the arc bounds by it keeps the whole stroke inside the
     * view.
     */
    private float strokeInset;


    private float startAngle;
    private SweepGradient shader;
    private Paint paint;

    private ObjectAnimator spinAnimator;
    private final RectF arcBounds = new RectF();

    public CircleProgressBar(Context context) {
        super(context);
        startAngle = 0f;
        init(context);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        startAngle = 0f;
        init(context);
    }

    public CircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        startAngle = 0f;
        init(context);
    }

    private void init(Context context) {
        float strokeWidth = AuthHelper.dpToPx(context, 3);
        strokeInset = strokeWidth / 2;
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(strokeWidth);

        // The property name resolves by reflection to getStartAngle and setStartAngle, so renaming
        // those methods breaks the animation.
        spinAnimator = ObjectAnimator.ofFloat(this, "startAngle", 0f, 360f);
        spinAnimator.setDuration(1000);
        spinAnimator.setRepeatCount(ValueAnimator.INFINITE);
        spinAnimator.setInterpolator(new LinearInterpolator());
    }

    //开启动画
    public void startSpinning() {
        spinAnimator.start();
    }

    //结束动画
    public void stopSpinning() {
        spinAnimator.cancel();
    }

    public float getStartAngle() {
        return startAngle;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopSpinning();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // Built once from the bounds at first draw and kept afterwards, so a later size change
        // keeps the gradient centred on the first bounds.
        if (shader == null) {
            shader = new SweepGradient(arcBounds.centerX(), arcBounds.centerY(), new int[]{Color.parseColor("#0000c6e6"), Color.parseColor("#ff00c6e6")}, null);
            paint.setShader(shader);
        }
        // The arc always spans 0 to 360 degrees; rotating the canvas moves the gradient's seam,
        // which is what makes the ring appear to spin.
        canvas.rotate(startAngle, arcBounds.centerX(), arcBounds.centerY());
        canvas.drawArc(arcBounds, 0f, 360f, false, paint);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        viewWidth = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        viewHeight = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        // Example: a view measured at 120 by 80 px becomes 80 by 80, and with a 6 px stroke the
        // arc bounds run from 3 to 77 on both axes.
        diameter = Math.min(viewWidth, viewHeight);
        setMeasuredDimension(diameter, diameter);
        arcBounds.set(strokeInset, strokeInset, diameter - strokeInset, diameter - strokeInset);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // INVISIBLE and GONE both cancel the animator; changedView may be an ancestor, so hiding a
        // parent also stops the spin.
        if (visibility == VISIBLE) startSpinning();
        else stopSpinning();
    }

    /**
     * Called by spinAnimator on each frame; invalidate schedules onDraw with the new angle.
     */
    public void setStartAngle(float startAngle) {
        this.startAngle = startAngle;
        invalidate();
    }
}
