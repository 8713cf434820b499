package com.jz.overseasdk.util;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

/**
 * Thin wrappers over the View and ImageView setters.
 */
public class ViewHelper {

    public static void setBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }

    public static void setDrawable(ImageView imageView, int resId) {
        imageView.setImageResource(resId);
    }
}
