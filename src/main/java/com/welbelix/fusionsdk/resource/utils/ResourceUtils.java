package com.welbelix.fusionsdk.resource.utils;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;

/**
 * Puts drawables that CustomResourceMgmt found by name on views.
 */
public class ResourceUtils {

    /**
     * A null drawable, as CustomResourceMgmt gives for a missing name, removes the background.
     */
    public static void setBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }

    public static void setImageViewSrc(ImageView imageView, Drawable drawable) {
        imageView.setImageDrawable(drawable);
    }

    public static void setImageButtonSrc(ImageButton imageButton, Drawable drawable) {
        imageButton.setImageDrawable(drawable);
    }

    public static void setDivider(ListView listView, Drawable drawable) {
        // The divider height also follows the drawable's intrinsic height; null gives 0.
        listView.setDivider(drawable);
    }
}
