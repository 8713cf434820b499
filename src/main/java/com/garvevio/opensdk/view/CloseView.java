/*
 * Draws an X as two stroked diagonals inside the view's padding plus a fixed 3 dp inset. The path
 * is rebuilt in onSizeChanged, so it exists only after the first layout, and onDraw just paints
 * it. setColor swaps the paint colour and redraws.
 */
package com.garvevio.opensdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.garvevio.opensdk.util.AuthHelper;

public class CloseView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int padding = 0;
    private final Path path = new Path();

    public CloseView(Context context) {
        super(context);
        init();
    }

    public CloseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    public CloseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        paint.setColor(Color.parseColor("#9900c6e6"));

        int strokeWidth = AuthHelper.dpToPx(getContext(), 1.5f);
        padding = AuthHelper.dpToPx(getContext(), 3f);
        paint.setStrokeWidth(strokeWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);

        paint.setStyle(Paint.Style.FILL_AND_STROKE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(path, paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // With the sizes WebPageLayout uses, 40 by 48 dp with padding 16, 16, 8 and 16 plus the 3
        // dp inset, the lines in a left-to-right layout run from (19,19) to (29,29) and from
        // (29,19) to (19,29) in dp, giving a 10 dp cross.
        path.reset();
        path.moveTo(padding + getPaddingStart(), padding + getPaddingTop());
        path.lineTo(getWidth() - padding - getPaddingRight(), getHeight() - padding - getPaddingBottom());
        path.moveTo(getWidth() - padding - getPaddingEnd(), padding + getPaddingTop());
        path.lineTo(padding + getPaddingStart(), getHeight() - padding - getPaddingBottom());
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }
}
