// Stand-in for Facebook's sign-in and Graph service (SDK 3.x): a user as the Graph answers it.
package com.facebook.model;

public interface GraphUser {
	String getName();
}
