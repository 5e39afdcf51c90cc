/*
 * Posts a picture, given by URL with an optional message, to the user's Facebook photos through
 * the SDK's active session. execute first sends a kept NO_RESULT so the JavaScript callback can be
 * answered later, then for "publish" calls initFB, which opens the active session; its status
 * callback goes through onSessionStateChange to publish once the session is open. publish requests
 * the publish permissions once if they are missing and otherwise runs the POST on the UI thread,
 * answering the callback when it completes. onActivityResult passes login and permission results
 * back to the session.
 */
package com.callevel.plugin;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.facebook.FacebookRequestError;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.RequestAsyncTask;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.model.GraphUser;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaPlugin;
import org.apache.cordova.api.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;

public class ShareFB extends CordovaPlugin {

	private static final String TAG = "ShareFB";
	/**
	 * Both permissions must be in the session before publish posts anything; isSubsetOf checks
	 * this.
	 */
	private static final List<String> PERMISSIONS = Arrays.asList("publish_actions", "publish_stream");
	public CallbackContext callbackContext;
	/**
	 * Set once a permission request has been sent, so a later check that still finds permissions
	 * missing ends with "Permissions declined" instead of asking again; initFB clears it for each
	 * new publish.
	 */
	private boolean pendingPublishReauthorization = false;

	@Override
	public boolean execute(String action, JSONArray data, CallbackContext callbackContext) throws JSONException {
		Log.d(TAG, "ShareFB called");
		this.callbackContext = callbackContext;

		// Keeping the callback lets the later success or error from the asynchronous Facebook flow
		// reach the same JavaScript call.
		PluginResult r = new PluginResult(PluginResult.Status.NO_RESULT);
		r.setKeepCallback(true);
		callbackContext.sendPluginResult(r);

		// "init" does nothing beyond the NO_RESULT already sent, and unknown actions are ignored
		// but still return true.
		if (action.equals("init")) {

		} else if (action.equals("publish")) {
			String message = data.getString(0);
			String picURL = data.getString(1);
			initFB(message, picURL);
		}

		return true;
	}

	public void initFB(final String message, final String picURL) {
		pendingPublishReauthorization = false;
		Session.openActiveSession(cordova.getActivity(), true, new Session.StatusCallback() {

			@Override
			public void call(Session session, SessionState state, Exception exception) {
				Log.d(TAG, "Call session " + session.toString() + "," + state.toString());
				onSessionStateChange(state, exception, message, picURL);

			}
		});

		// Routes the login activity's result to this plugin's onActivityResult so the session can
		// finish opening.
		cordova.setActivityResultCallback(this);
	}

	/**
	 * Returns true when every element of subset is in superset; an empty subset gives true.
	 */
	private boolean isSubsetOf(Collection<String> subset, Collection<String> superset) {
		for (String string : subset) {
			Log.d(TAG, "permissions isSubsetOf : " + string);
			if (!superset.contains(string)) {
				return false;
			}
		}
		return true;
	}

	public void publish(String message, String picUrl) {

		// A null picture URL falls back to a fixed sample image.
		if (picUrl == null)
			picUrl = "https://raw.github.com/fbsamples/ios-3.x-howtos/master/Images/iossdk_logo.png";

		// An empty message or the text "null" in any case is treated as no message, so no message
		// parameter is posted.
		if (message != null) {
			if (message.equals("") || message.equalsIgnoreCase("null"))
				message = null;
		}

		Log.d(TAG, "publish: " + picUrl + "," + message);
		Session session = Session.getActiveSession();
		if (session == null || !session.isOpened()) {
			Log.d(TAG, "session  null");
			callbackContext.error("Session closed");
		} else {
			Log.d(TAG, "session opened");
			List<String> permissions = session.getPermissions();
			if (!isSubsetOf(PERMISSIONS, permissions)) {
				Log.d(TAG, "permissions check : " + permissions.toString());
				if (pendingPublishReauthorization) {
					callbackContext.error("Permissions declined");
					return;
				}
				// The flag lets the next pass through publish, after the permission dialog
				// returns, fail instead of asking again.
				pendingPublishReauthorization = true;
				Session.NewPermissionsRequest newPermissionsRequest = new Session.NewPermissionsRequest(cordova.getActivity(), PERMISSIONS);
				session.requestNewPublishPermissions(newPermissionsRequest);
				cordova.setActivityResultCallback(this);
				return;
			}

			final Bundle postParams = new Bundle();
			postParams.putString("access_token", session.getAccessToken());
			if (message != null) {
				postParams.putString("message", message);
			}
			postParams.putString("url", picUrl);
			Log.d(TAG, "request opened");

			// On a Graph error it shows category, code and subcode and returns "code,subcode" as
			// the error; otherwise it reports the posted picture.
			final Request.Callback callback = new Request.Callback() {
				@Override
				public void onCompleted(Response response) {
					Log.d(TAG, response.toString());
					FacebookRequestError error = response.getError();
					if (error != null) {
						Toast.makeText(cordova.getActivity().getApplicationContext(), error.getCategory().toString() + ":" + error.getErrorCode() + "," + error.getSubErrorCode(), Toast.LENGTH_SHORT).show();
						Log.d(TAG, error.getCategory().toString() + ":" + error.getErrorCode() + "," + error.getSubErrorCode());
						callbackContext.error(error.getErrorCode() + "," + error.getSubErrorCode());
					} else {
						Toast.makeText(cordova.getActivity().getApplicationContext(), "Picture posted to your wall", Toast.LENGTH_LONG).show();
						callbackContext.success("Picture posted to your wall");
					}
				}
			};

			// The request task is created and started on the UI thread via runOnUiThread, as
			// Android's AsyncTask expects.
			Runnable runnable = new Runnable() {

				@Override
				public void run() {
					Request request = new Request(session, "me/photos", postParams, HttpMethod.POST, callback);
					RequestAsyncTask task = new RequestAsyncTask(request);
					task.execute();
				}
			};

			cordova.getActivity().runOnUiThread(runnable);
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d(TAG, "onActivityResult " + requestCode + "," + resultCode);
		// Any result reaching here is passed to the active session, which completes the login or
		// permission request started by initFB or publish.
		super.onActivityResult(requestCode, resultCode, data);
		Session session = Session.getActiveSession();
		if (session != null)
			session.onActivityResult(cordova.getActivity(), requestCode, resultCode, data);

	}

	private void onSessionStateChange(SessionState state, Exception exception, final String message, final String picUrl) {
		Session session = Session.getActiveSession();
		Log.d(TAG, "onSessionStateChange Call session " + session.toString() + "," + state.toString());
		// A state that is not open and has no exception sends nothing, leaving the kept callback
		// pending.
		if (state.isOpened()) {
			publish(message, picUrl);
		} else if (exception != null) {
			callbackContext.error(exception.getMessage());
		}
	}

	/**
	 * QUERY USER INFO
	 */
	private void getUserInfo(final Session session) {

		// The plugin instance is captured so RequestUserCallback can reach cordova for its toast.
		final ShareFB fb = this;
		Runnable runnable = new Runnable() {

			@Override
			public void run() {
				Request request = Request.newMeRequest(session, new RequestUserCallback(fb));

				Request.executeBatchAsync(request);

			}
		};

		cordova.getActivity().runOnUiThread(runnable);
	}

	/**
	 * Shows the logged-in user's name when the "me" request completes.
	 */
	class RequestUserCallback implements Request.GraphUserCallback {
		final ShareFB fba;

		public RequestUserCallback(final ShareFB fba) {
			this.fba = fba;
		}

		@Override
		public void onCompleted(GraphUser user, Response response) {
			if (user != null) {
				Toast.makeText(fba.cordova.getActivity().getApplicationContext(), "Logged in as " + user.getName(), Toast.LENGTH_SHORT).show();

			}

		}
	}

}
