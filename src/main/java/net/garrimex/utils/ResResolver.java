package net.garrimex.utils;

import android.content.Context;

import net.garrimex.config.GarriMexContext;

/**
 * Resource ids by name, from the app that customer service was started in.
 */
public class ResResolver {

    public static int getLayoutId(String name) {
        return getId(name, "layout");
    }

    public static int getViewId(String name) {
        return getId(name, "id");
    }

    public static int getDrawableId(String name) {
        return getId(name, "drawable");
    }

    /**
     * Looked up by name in the host app's package; getIdentifier returns 0 when no resource has
     * that name and type.
     */
    private static int getId(String name, String type) {
        Context context = GarriMexContext.getInstance().getContext();
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
