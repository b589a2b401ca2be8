// Stand-in for the vendor SDK's sign-in credentials (e-mail and password).
package com.belmevia.sdk.pub.common;

public class SCCredentials {
	public String username;
	public String password;

	public SCCredentials(String username, String password) {
		this.username = username;
		this.password = password;
	}

	@Override
	public String toString() {
		return "SCCredentials[" + username + "]";
	}
}
