// Stand-in for Facebook's sign-in and Graph service (SDK 3.x): a session that signs the device's user in at once, kept in memory.
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class Session {

	// Set by a test: the user cancels the login, or declines the permissions.
	public static boolean cancelsLogin, declinesPermissions;
	private static Session activeSession;
	private StatusCallback callback;
	private final List<String> permissions = new ArrayList<String>();
	private final String accessToken = UUID.randomUUID().toString();
	private SessionState state;

	public static Session openActiveSession(Activity activity, boolean allowLoginUI, StatusCallback callback) {
		Session session = new Session();
		session.callback = callback;
		setActiveSession(session);
		// Login ends at once, with no screen; in the SDK the state comes later.
		session.setState(cancelsLogin ? SessionState.CLOSED_LOGIN_FAILED : SessionState.OPENED);
		return session;
	}

	public static void setActiveSession(Session session) {
		activeSession = session;
	}

	public static Session getActiveSession() {
		return activeSession;
	}

	public boolean isOpened() {
		return state.isOpened();
	}

	public List<String> getPermissions() {
		return permissions;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void requestNewPublishPermissions(NewPermissionsRequest newPermissionsRequest) {
		// A decline still reports a token update.
		if (!declinesPermissions) {
			permissions.addAll(newPermissionsRequest.permissions);
		}
		setState(SessionState.OPENED_TOKEN_UPDATED);
	}

	// No login screen, so no result to take.
	public boolean onActivityResult(Activity currentActivity, int requestCode, int resultCode, Intent data) {
		return false;
	}

	private void setState(SessionState state) {
		this.state = state;
		callback.call(this, state, state.isOpened() ? null : new Exception("User canceled log in"));
	}

	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	public static final class NewPermissionsRequest {
		final List<String> permissions;

		public NewPermissionsRequest(Activity activity, List<String> permissions) {
			this.permissions = permissions;
		}
	}

}
