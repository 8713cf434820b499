/*
 * Mutable holder for a logged-in account's ID, name, access token and channel user ID, filled
 * either through the four-argument constructor or through the setters.
 */
package com.welbelix.fusionsdk.entity;

public class LoginUserInfo {

	/**
	 * The no-argument constructor leaves these at 0 and "" until the setters are called.
	 */
	private int accountID = 0;
	private String accountName = "";
	private String accessToken = "";
	private String channelUID = "";
	
	public LoginUserInfo() {
	}

	public String getChannelUID() {
		return channelUID;
	}

	public void setChannelUID(String channelUID) {
		this.channelUID = channelUID;
	}

	public int getAccountID() {
		return accountID;
	}

	public void setAccountID(int accountID) {
		this.accountID = accountID;
	}

	public String getAccountName() {
		return accountName;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public LoginUserInfo(int _accountID, String _accountName, String _accessToken, String _channelUID) {
		super();
		accountID = _accountID;
		accountName = _accountName;
		accessToken = _accessToken;
		channelUID = _channelUID;
	}

	@Override
	public String toString() {
		// Prints all four fields, including the access token text, into one bracketed line.
		return "LoginUserInfo [accountID=" + accountID + ", accountName=" + accountName + ", accessToken=" + accessToken + ", channelUID=" + channelUID + "]";
	}
}
