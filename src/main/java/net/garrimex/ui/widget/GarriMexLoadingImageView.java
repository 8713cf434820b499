package net.garrimex.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image that shows its state by its background: grey while loading, red when it failed.
 */
public class GarriMexLoadingImageView extends ImageView {
    private static final int LOADING_COLOR = Color.parseColor("#DDDDDD");
    private static final int FAILED_COLOR = Color.parseColor("#F4B4B4");

    public GarriMexLoadingImageView(Context context) {
        super(context);
    }

    public GarriMexLoadingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Any previous image is cleared, so only the grey background shows until the new one arrives.
     */
    public void resetStatus() {
        setImageDrawable(null);
        setBackgroundColor(LOADING_COLOR);
    }

    /**
     * Success leaves the background transparent, so only the loaded image shows.
     */
    public void updateLoadingStatus(boolean success) {
        setBackgroundColor(success ? Color.TRANSPARENT : FAILED_COLOR);
    }
}
