/*
 * Holds a user name and id from a third-party login. Both values are readable only through the
 * text that toString builds.
 */
package com.zalronix.login;

/**
 * 第三方登录取得的用户资料
 */
public class UserInfo {

	private String userName;
	private String userId;

	public UserInfo(String userName, String userId) {
		this.userName = userName;
		this.userId = userId;
	}

	@Override
	public String toString() {
		return "UserInfo{userName=" + userName + ", userId=" + userId + "}";
	}
}
