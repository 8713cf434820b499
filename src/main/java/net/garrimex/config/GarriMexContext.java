package net.garrimex.config;

import android.content.Context;

public class GarriMexContext {
    private static final GarriMexContext INSTANCE = new GarriMexContext();
    private Context context;

    public static GarriMexContext getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // Keeps only the application context, so an Activity passed in is not held. getContext
        // gives null before init.
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }
}
