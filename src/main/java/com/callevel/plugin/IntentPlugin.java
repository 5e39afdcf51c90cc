/*
 * Launches the system package installer for an APK with a fixed file name in the root of external
 * storage, ignoring the action and arguments it receives. execute stores the callback and calls
 * askForInstall, which builds a view intent with the APK MIME type and starts it. Success is sent
 * right after the start call, not when installation finishes.
 */
package com.callevel.plugin;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import java.io.File;

import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaPlugin;
import org.apache.cordova.api.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;

public class IntentPlugin extends CordovaPlugin {

	public CallbackContext callbackContext;

	@Override
	public boolean execute(String action, JSONArray data, CallbackContext callbackContext) throws JSONException {
		Log.d("IntentPlugin", "Plugin called");
		this.callbackContext = callbackContext;

		askForInstall();

		return true;
	}

	public void askForInstall() {

		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/findMasjid.apk")), "application/vnd.android.package-archive");
		Log.d("IntentPlugin", Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/findMasjid.apk")).toString());

		cordova.startActivityForResult(this, intent, 1);
		callbackContext.success("" + PluginResult.Status.OK);
	}

}
