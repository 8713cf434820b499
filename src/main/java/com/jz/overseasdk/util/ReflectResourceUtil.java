package com.jz.overseasdk.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Strings, layouts, drawables and raw files of one package, looked up by name.
 */
public class ReflectResourceUtil {
    private final Resources resources;
    private final String packageName;

    private ReflectResourceUtil(Resources resources, String packageName) {
        this.resources = resources;
        this.packageName = packageName;
    }

    /**
     * A new object on every call; nothing is cached.
     */
    public static ReflectResourceUtil getInstance(Resources resources, String packageName) {
        return new ReflectResourceUtil(resources, packageName);
    }

    private int getIdentifier(String name, String type) {
        // 0 when no resource of that name and type exists in the package.
        return resources.getIdentifier(name, type, packageName);
    }

    /**
     * A name with no string resource gives "".
     */
    public String getString(String name) {
        int id = getIdentifier(name, "string");
        return id == 0 ? "" : resources.getString(id);
    }

    /**
     * A missing name gives 0; inflateView and getDrawable then throw Resources.NotFoundException.
     */
    public int getLayoutId(String name) {
        return getIdentifier(name, "layout");
    }

    public int getDrawableId(String name) {
        return getIdentifier(name, "drawable");
    }

    public int getRawId(String name) {
        return getIdentifier(name, "raw");
    }

    public Drawable getDrawable(String name) {
        return resources.getDrawable(getDrawableId(name), null);
    }

    public View inflateView(Context context, String layoutName) {
        // With no parent the layout root's layout_ params are ignored; the caller sets its own.
        return LayoutInflater.from(context).inflate(getLayoutId(layoutName), null);
    }
}
