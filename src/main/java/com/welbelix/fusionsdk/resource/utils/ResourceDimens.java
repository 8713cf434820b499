/*
 * Looks up fixed float dimensions by key from a static table that is filled once when the class
 * loads.
 */
package com.welbelix.fusionsdk.resource.utils;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class ResourceDimens {

    private static Map<String,Float> resourceFloatMap = new HashMap<>();


    static {
        resourceFloatMap.put("login_layout_width_size",    330f);
    }
    /**
     * Returns a boxed 0f for a null, empty or unknown key. For example, "login_layout_width_size"
     * yields 330f.
     */
    public static Float getString(String key){
        float temp =  0f;
        if(TextUtils.isEmpty(key)){
            return temp;
        }
        return resourceFloatMap.get(key) == null? temp:resourceFloatMap.get(key) ;
    }
}
