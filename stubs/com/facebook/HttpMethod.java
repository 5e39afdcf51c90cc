// Stand-in for Facebook's sign-in and Graph service (SDK 3.x): the methods of a Graph request.
package com.facebook;

public enum HttpMethod {
	GET, POST
}
