package net.garrimex.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.widget.TextView;

import net.garrimex.config.StyleConfig;

public class Styles {

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 is 4.5,
        // plus 0.5 gives 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * A scaled text takes the theme scale on its size in sp.
     */
    public static void reRenderTextView(TextView textView, String text, int color, boolean scaled, int textSizeSp) {
        // This sets the text as well, so a null text clears whatever the view showed.
        textView.setText(text);
        textView.setTextColor(color);
        // With scale 1.2 and 14 sp, a scaled text is 16.8 sp, while an unscaled one stays 14 sp.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, scaled ? textSizeSp * StyleConfig.Theme.scale : textSizeSp);
    }

    public static int getColor(String color) {
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse.
        return Color.parseColor(color);
    }

    public static int getColorWithAlpha(String color, double alpha) {
        int rgb = getColor(color);
        // Alpha runs from 0 to 1 and maps onto 0 to 255, replacing the color's own alpha; 0.5
        // gives 128.
        return Color.argb((int) Math.round(alpha * 255), Color.red(rgb), Color.green(rgb), Color.blue(rgb));
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * The named drawable in the color, paler while pressed.
     */
    public static Drawable getClickableDrawable(Context context, String name, int color, boolean autoMirrored) {
        StateListDrawable states = new StateListDrawable();
        // The pressed state must be added before the empty set, because StateListDrawable takes
        // the first match and the empty set matches every state. Alpha 128 is about half opacity.
        states.addState(new int[]{android.R.attr.state_pressed}, tinted(context, name, Color.argb(128, Color.red(color), Color.green(color), Color.blue(color))));
        states.addState(new int[0], tinted(context, name, color));
        states.setAutoMirrored(autoMirrored);
        return states;
    }

    private static Drawable tinted(Context context, String name, int color) {
        // mutate gives each state its own drawable, so tinting one does not change the other or
        // other users of the resource.
        Drawable drawable = context.getResources().getDrawable(ResResolver.getDrawableId(name), null).mutate();
        drawable.setTint(color);
        return drawable;
    }
}
