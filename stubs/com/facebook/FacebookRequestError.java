// Stand-in for Facebook's sign-in and Graph service (SDK 3.x): an error the Graph answered.
package com.facebook;

public class FacebookRequestError {

	public enum Category {
		BAD_REQUEST
	}

	private final int errorCode;
	private final int subErrorCode;

	FacebookRequestError(int errorCode, int subErrorCode) {
		this.errorCode = errorCode;
		this.subErrorCode = subErrorCode;
	}

	public Category getCategory() {
		// Always BAD_REQUEST, unlike the SDK.
		return Category.BAD_REQUEST;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public int getSubErrorCode() {
		return subErrorCode;
	}

}
