// Stand-in for Apache Cordova 2.x's plugin API: the base class of a plugin, with the members the plugins use.
package org.apache.cordova.api;

import android.content.Intent;

import org.json.JSONArray;
import org.json.JSONException;

public class CordovaPlugin {

	public CordovaInterface cordova;

	public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
		return false;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
	}

}
