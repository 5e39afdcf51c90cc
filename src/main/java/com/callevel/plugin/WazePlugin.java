/*
 * Starts Waze navigation to a location sent from JavaScript, or opens Waze's store page when no
 * app handles the link. execute reads the first argument, and askForWaze places it as the ll value
 * of a waze URL with navigation turned on and starts a view intent. ActivityNotFoundException
 * switches to a market intent, and success is reported in both branches.
 */
package com.callevel.plugin;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaPlugin;
import org.apache.cordova.api.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;

public class WazePlugin extends CordovaPlugin {

	public CallbackContext callbackContext;

	@Override
	public boolean execute(String action, JSONArray data, CallbackContext callbackContext) throws JSONException {
		Log.d("WazePlugin", "Plugin called");
		this.callbackContext = callbackContext;

		String ll = data.getString(0);
		askForWaze(ll);

		return true;
	}

	public void askForWaze(String ll) {

		Log.d("WazePlugin", ll);
		try {
			String url = "waze://?ll=" + ll + "&navigate=yes";
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			cordova.startActivityForResult(this, intent, 1);
			callbackContext.success("" + PluginResult.Status.OK);
		} catch (ActivityNotFoundException ex) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.waze"));
			cordova.startActivityForResult(this, intent, 1);
			callbackContext.success("" + PluginResult.Status.OK);
		}
	}

}
