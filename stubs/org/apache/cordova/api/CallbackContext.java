// Stand-in for Apache Cordova 2.x's plugin API: hands a plugin's results on to the page, in order.
package org.apache.cordova.api;

import java.util.ArrayList;
import java.util.List;

public class CallbackContext {

	public final List<PluginResult> results = new ArrayList<PluginResult>();

	/**
	 * Only listed, never sent on.
	 */
	public void sendPluginResult(PluginResult pluginResult) {
		results.add(pluginResult);
	}

	public void success(String message) {
		sendPluginResult(new PluginResult(PluginResult.Status.OK, message));
	}

	public void error(String message) {
		sendPluginResult(new PluginResult(PluginResult.Status.ERROR, message));
	}

}
