package com.welbelix.fusionsdk.entity;

/**
 * The channel's own view of the logged-in user; adapters that know no avatar return null instead.
 */
public class ChannelUserInfo {

	/**
	 * Start empty and are never reassigned here, so the getters never return null.
	 */
	private String pictureSmall = "";
	private String pictureLarge = "";

	public String getPictureSmall() {
		return pictureSmall;
	}

	public String getPictureLarge() {
		return pictureLarge;
	}
}
