// Stand-in for Facebook's sign-in and Graph service (SDK 3.x): the Graph's answer to one request.
package com.facebook;

public class Response {

	final Object graphObject;
	private final FacebookRequestError error;

	Response(Object graphObject, FacebookRequestError error) {
		this.graphObject = graphObject;
		this.error = error;
	}

	public FacebookRequestError getError() {
		return error;
	}

}
