/*
 * Holds the login payload: an int new-user flag, which reads 0 when unset, and two password
 * strings. Each field is read and written through plain accessors with no conversion or checking.
 */
package com.app.dingdong.client.bean.gson;

import java.io.Serializable;

public class DDLoginExpressData implements Serializable {
	int is_newUser;
	String newUserPassword;
	String hashed_password;

	public int getIs_newUser() {
		return is_newUser;
	}

	public void setIs_newUser(int is_newUser) {
		this.is_newUser = is_newUser;
	}

	public String getNewUserPassword() {
		return newUserPassword;
	}

	public void setNewUserPassword(String newUserPassword) {
		this.newUserPassword = newUserPassword;
	}

	public String getHashed_password() {
		return hashed_password;
	}

	public void setHashed_password(String hashed_password) {
		this.hashed_password = hashed_password;
	}
}
