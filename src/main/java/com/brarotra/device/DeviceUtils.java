/*
 * Keeps a device identifier stable across calls and restarts by storing a random UUID in a hidden
 * folder under external storage, and reports the default locale's country. GetDeviceID reads the
 * stored id when the file exists. If the file is missing or cannot be read, it creates the folder,
 * writes a new UUID and returns that UUID.
 */
package com.brarotra.device;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.util.Locale;
import java.util.UUID;

public class DeviceUtils {
	private static final String DeviceName = "dvid";
	
	public static String GetCountry() {
		return Locale.getDefault().getCountry();
	}
	
    public static String GetDeviceID() {
    	// GetFolder ends with '/', so this gives <external storage>/.brarotra/dvid.
    	String fileName = GetFolder() + DeviceName;
    	String deviceId = null;
    	
    	// check if exists
    	File deviceFile = new File(fileName);
    	if(!deviceFile.exists()) {
    		File deviceFolder = new File(GetFolder());
    		if(!deviceFolder.exists()) {
    			deviceFolder.mkdirs();
    		}
    	}
    	else {
        	InputStreamReader inputStreamReader = null;
        	BufferedReader reader = null;
        	try {
        		// Lines are joined with no separator, so any line breaks in the file are dropped;
        		// an existing empty file gives an empty id, not a new one.
        		inputStreamReader = new InputStreamReader(new FileInputStream(deviceFile));
        		reader = new BufferedReader(inputStreamReader);
        		StringBuilder stringBuilder = new StringBuilder();
        		String line;
        		while ((line = reader.readLine()) != null) {
        			stringBuilder.append(line);
        		}
        		deviceId = stringBuilder.toString();
        		reader.close();
        		inputStreamReader.close();
        	} catch (Exception e) {
        		e.printStackTrace();
        	}	    	
    	}
    	
    	if(deviceId == null) {
    		deviceId = UUID.randomUUID().toString();

        	// save to local
        	BufferedWriter writer = null;
			try {				
				if(!deviceFile.exists()) {
					deviceFile.createNewFile();
				}
				
				writer = new BufferedWriter(new FileWriter(deviceFile));
	        	writer.write(deviceId);
	        	writer.close();				
			} catch (Exception e) {
				e.printStackTrace();
				// Returns null instead of an id that could not be saved, for example when mkdirs
				// failed and createNewFile throws.
				return null;
			}
    	}
    	
    	return deviceId;
    }
    
    private static String GetFolder() {
    	return Environment.getExternalStorageDirectory().getPath() + "/.brarotra/";
    }
}
