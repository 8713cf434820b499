/*
 * Maps fixed color keys to hex color strings. The strings live in a static table filled once when
 * the class loads, and lookups fall back to white.
 */
package com.welbelix.fusionsdk.resource.utils;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class ResourceColor {

    private static Map<String,String> resourceColorMapMap = new HashMap<>();



    static {
        resourceColorMapMap.put("mk_link_default_color",              "#FD8325");
        resourceColorMapMap.put("mk_black",                              "#000000");
        resourceColorMapMap.put("mk_white",                              "#ffffff");

    }

    /**
     * Returns "#ffffff" for a null or empty key and for any key not in the table. For example,
     * getColor("mk_black") gives "#000000" and getColor("x") gives "#ffffff".
     */
    public static String getColor(String key){
        String temp =  "#ffffff";
        if(TextUtils.isEmpty(key)){
            return temp;
        }

        return resourceColorMapMap.get(key) == null? temp:resourceColorMapMap.get(key) ;

    }



}
