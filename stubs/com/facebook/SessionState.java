// Stand-in for Facebook's sign-in and Graph service (SDK 3.x): the states of a session.
package com.facebook;

public enum SessionState {
	CREATED, OPENED, OPENED_TOKEN_UPDATED;

	public boolean isOpened() {
		return this != CREATED;
	}
}
