// Stand-in for Facebook's sign-in and Graph service (SDK 3.x): a Graph request, served in memory for the device's user.
package com.facebook;

import android.os.Bundle;

import com.facebook.model.GraphUser;

import java.util.ArrayList;
import java.util.List;

public class Request {

	/** Photos posted to me/photos: url, and message if given. */
	public static final List<Bundle> PHOTOS = new ArrayList<Bundle>();
	private static final GraphUser USER = new GraphUser() {
		@Override
		public String getName() {
			return System.getProperty("user.name");
		}
	};

	private final String graphPath;
	private final Bundle parameters;
	final Callback callback;

	/**
	 * The session and httpMethod arguments are ignored in this stub, unlike the Facebook SDK,
	 * where the request is sent with that method and the session's access token.
	 */
	public Request(Session session, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
		this.graphPath = graphPath;
		this.parameters = parameters;
		this.callback = callback;
	}

	public static Request newMeRequest(Session session, final GraphUserCallback callback) {
		return new Request(session, "me", null, HttpMethod.GET, new Callback() {
			@Override
			public void onCompleted(Response response) {
				callback.onCompleted((GraphUser) response.graphObject, response);
			}
		});
	}

	public static void executeBatchAsync(Request... requests) {
		new RequestAsyncTask(requests).execute();
	}

	Response serve() {
		if (graphPath.equals("me")) {
			return new Response(USER, null);
		}
		String url = parameters.getString("url");
		if (url == null || !url.matches("https?://.+")) {
			return new Response(null, new FacebookRequestError(100, -1));
		}
		Bundle photo = new Bundle(parameters);
		photo.remove("access_token");
		PHOTOS.add(photo);
		return new Response(String.valueOf(PHOTOS.size()), null);
	}

	public interface Callback {
		void onCompleted(Response response);
	}

	public interface GraphUserCallback {
		void onCompleted(GraphUser user, Response response);
	}

}
