package com.welbelix.fusionsdk.resource.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Finds the SDK's layouts and drawables by name in the app package, so the SDK code needs no R
 * class. Each instance works with the context that it was made for.
 */
public class CustomResourceMgmt {
    private final Context context;

    private CustomResourceMgmt(Context context) {
        this.context = context;
    }

    public static CustomResourceMgmt getInstance(Context context) {
        // A new instance on every call, bound to the given context.
        return new CustomResourceMgmt(context);
    }

    private int getIdentifier(String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public View getLayout(String layoutName) {
        // A missing layout gives id 0 and inflate throws. With no parent, the root's layout_
        // params are ignored.
        return LayoutInflater.from(context).inflate(getIdentifier(layoutName, "layout"), null);
    }

    /**
     * Null when the app holds no drawable of that name.
     */
    public Drawable getDrawable(String drawableName) {
        int id = getIdentifier(drawableName, "drawable");
        // Passing the theme resolves theme attributes used inside the drawable.
        return id == 0 ? null : context.getResources().getDrawable(id, context.getTheme());
    }

    /**
     * A state drawable is a selector in res/drawable too, so it is found the same way.
     */
    public Drawable getDrawable(String drawableName, boolean isStatusDrawable) {
        return getDrawable(drawableName);
    }

    public Drawable getDrawableXML(String drawableName) {
        return getDrawable(drawableName);
    }

    /**
     * The first drawable shows normally and the second while the view is pressed.
     */
    public Drawable getStatusDrawable(String normalName, String pressedName, boolean isStatusDrawable) {
        StateListDrawable drawable = new StateListDrawable();
        // Pressed goes first. StateListDrawable uses the first state that matches, and the empty
        // set matches every state, so the reverse order would never show the pressed image.
        drawable.addState(new int[]{android.R.attr.state_pressed}, getDrawable(pressedName, isStatusDrawable));
        drawable.addState(new int[]{}, getDrawable(normalName, isStatusDrawable));
        return drawable;
    }
}
