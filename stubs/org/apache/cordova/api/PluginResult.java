// Stand-in for Apache Cordova 2.x's plugin API: one result of a plugin call, as the page reads it.
package org.apache.cordova.api;

public class PluginResult {

	public enum Status {
		NO_RESULT, OK, ERROR
	}

	private final Status status;
	private final String message;
	private boolean keepCallback = false;

	public PluginResult(Status status) {
		// Null here; Cordova gives status text.
		this(status, null);
	}

	public PluginResult(Status status, String message) {
		this.status = status;
		this.message = message;
	}

	public void setKeepCallback(boolean keepCallback) {
		this.keepCallback = keepCallback;
	}

	@Override
	public String toString() {
		return status + " " + message + " keepCallback=" + keepCallback;
	}

}
