/*
 * Classifies reporting events by name into numeric data types, held in a static map that is filled
 * when the class loads. The names map to string codes matching the FUSION_TYPE, BI_TYPE and
 * CONTAINS_TYPE values. getDataType parses the code and falls back to 2, the ATTACH_TYPE value,
 * for any name not in the map.
 */
package com.welbelix.fusionsdk.define;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class GameDataType {
     /**
      * The map is public and mutable, so entries added elsewhere take effect, and a repeated put
      * replaces the earlier code; each value must parse as an int.
      */
     public static Map<String,String> dataTypeMap = new HashMap<String,String>();
     public static int FUSION_TYPE = 1;
     public static int ATTACH_TYPE = 2;
     public static int BI_TYPE = 3;
     public static int CONTAINS_TYPE = 4;
     static{
    	 dataTypeMap.put("selectServer", "1");
    	 dataTypeMap.put("logout", "1");
    	 dataTypeMap.put("createRole", "4");
    	 dataTypeMap.put("startGame", "4");
    	 dataTypeMap.put("levelUp", "4");
    	 dataTypeMap.put("appStart", "3");
    	 dataTypeMap.put("getAllUrl", "3");
    	 dataTypeMap.put("uncompress", "3");
    	 dataTypeMap.put("uncompressResult", "3");
    	 dataTypeMap.put("hotUpdate", "3");
    	 dataTypeMap.put("hotUpdateResult", "3");
    	 dataTypeMap.put("gameInit", "3");
    	 dataTypeMap.put("gameInitResult", "3");
    	 dataTypeMap.put("openServerLogin", "3");
    	 dataTypeMap.put("pressServerButton", "3");
    	 dataTypeMap.put("openRoleList", "3");
    	 dataTypeMap.put("pressRoleListButton", "3");
    	 dataTypeMap.put("loadingCDNResError", "3");
    	 dataTypeMap.put("regInitBegin", "3");
    	 dataTypeMap.put("regInitCompleted", "3");
    	 dataTypeMap.put("startCheckVerUpdate", "3");
    	 dataTypeMap.put("verUpdateCompleted", "3");
    	 dataTypeMap.put("clickStartGameBtnEnterGame", "3");
    	 dataTypeMap.put("pullGameUpdate", "3");
    	 dataTypeMap.put("updateCompleted", "3");
     }
     
     /**
      * Trace: "levelUp" gives 4, while an unknown name or null has no entry and returns 2. A
      * non-numeric value would make parseInt throw NumberFormatException.
      */
     public static int getDataType(String eventId){
    	 if(TextUtils.isEmpty(dataTypeMap.get(eventId))){
    		 return 2;
    	 }else{
    		 return Integer.parseInt(dataTypeMap.get(eventId));
    	 }
     }
}
