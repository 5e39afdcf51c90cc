// Stand-in for Facebook's sign-in and Graph service (SDK 3.x): the states of a session.
package com.facebook;

public enum SessionState {
	OPENED, OPENED_TOKEN_UPDATED, CLOSED_LOGIN_FAILED;

	public boolean isOpened() {
		return this != CLOSED_LOGIN_FAILED;
	}
}
