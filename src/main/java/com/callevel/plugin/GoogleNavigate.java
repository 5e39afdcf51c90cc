/*
 * Opens a map view for a query string sent from JavaScript. execute stores the callback, reads the
 * first argument and hands it to askForGoogle, which puts it after the maps URL's question mark
 * and starts a view activity. Success is reported whether an activity starts or none is found; in
 * the second case a toast asks the user to install navigation.
 */
package com.callevel.plugin;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaPlugin;
import org.apache.cordova.api.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;

public class GoogleNavigate extends CordovaPlugin {

	public CallbackContext callbackContext;

	@Override
	public boolean execute(String action, JSONArray data, CallbackContext callbackContext) throws JSONException {
		Log.d("GoogleNavigate", "Plugin called");
		this.callbackContext = callbackContext;

		String ll = data.getString(0);
		askForGoogle(ll);

		return true;
	}

	public void askForGoogle(String ll) {

		Log.d("GoogleNavigate", ll);
		try {

			// The argument is appended without encoding, so the caller must already pass it as
			// query parameters.
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?" + ll));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			cordova.startActivityForResult(this, intent, 1);
			callbackContext.success("" + PluginResult.Status.OK);
		} catch (ActivityNotFoundException anfe) {
			Toast.makeText(cordova.getActivity().getApplicationContext(), "Please install Google Navigation", Toast.LENGTH_LONG).show();
			callbackContext.success("" + PluginResult.Status.OK);
		}
	}

}
