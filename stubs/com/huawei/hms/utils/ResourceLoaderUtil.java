package com.huawei.hms.utils;

import android.content.Context;

/** Stand-in for the HMS resource loader: the stand-ins load no HMS resources. */
public final class ResourceLoaderUtil {
    private ResourceLoaderUtil() {
    }

    public static void setmContext(Context context) {
    }
}
