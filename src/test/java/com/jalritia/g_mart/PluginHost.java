/*
 * Acts as the Cordova host for plugin tests under Robolectric, either from other tests or alone
 * through the start test. Each instance builds its own HostActivity and CallbackContext, and
 * execute loads a plugin by class name, gives it the activity as its cordova, and runs one action.
 * It then drains the main looper so that posted callbacks have sent their results before it
 * returns. The start test does this with plugin, action and args taken from system properties. It
 * then prints the collected results, each started intent and the latest toast.
 */
package com.jalritia.g_mart;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaInterface;
import org.apache.cordova.api.CordovaPlugin;
import org.apache.cordova.api.PluginResult;
import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

// Example host, doing Cordova's part: mvn -q test -Dtest=PluginHost -Dplugin=NAME -Daction=ACTION -Dargs='JSON array'
@RunWith(RobolectricTestRunner.class)
public class PluginHost {

	// As Cordova's own activity
	public static class HostActivity extends Activity implements CordovaInterface {

		/**
		 * The plugin that is handed the next onActivityResult; the last plugin set replaces any
		 * earlier one.
		 */
		CordovaPlugin activityResultCallback;

		@Override
		public void startActivityForResult(CordovaPlugin command, Intent intent, int requestCode) {
			activityResultCallback = command;
			startActivityForResult(intent, requestCode);
		}

		@Override
		public void setActivityResultCallback(CordovaPlugin plugin) {
			activityResultCallback = plugin;
		}

		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
			// With no plugin registered, activity results are dropped.
			if (activityResultCallback != null) {
				activityResultCallback.onActivityResult(requestCode, resultCode, intent);
			}
		}

		@Override
		public Activity getActivity() {
			return this;
		}
	}

	/**
	 * setup drives the activity through its lifecycle to resumed before any plugin sees it.
	 */
	public final HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
	public final CallbackContext callbackContext = new CallbackContext();

	public CordovaPlugin execute(String plugin, String action, String args) throws Exception {
		// The name must be a simple class name in com.callevel.plugin with an accessible
		// no-argument constructor, otherwise the reflective exception propagates to the caller.
		CordovaPlugin command = (CordovaPlugin) Class.forName("com.callevel.plugin." + plugin).getDeclaredConstructor().newInstance();
		// Set before execute, since plugins reach the activity only through this field.
		command.cordova = activity;
		command.execute(action, new JSONArray(args), callbackContext);
		// Runs work posted to the main looper, such as the Graph callbacks of the Facebook stub,
		// so their results are already in callbackContext. The plugin is returned so that a caller
		// can call its methods directly.
		shadowOf(Looper.getMainLooper()).idle();
		return command;
	}

	@Test
	public void start() throws Exception {
		// plugin has no default, so leaving it out makes the class name end in "null" and the
		// lookup fails; action defaults to empty and args to an empty array.
		execute(System.getProperty("plugin"), System.getProperty("action", ""), System.getProperty("args", "[]"));
		for (PluginResult result : callbackContext.results) {
			System.out.println("result: " + result);
		}
		// getNextStartedActivity removes each intent it returns, so the loop ends once the queue
		// is empty.
		for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null;) {
			System.out.println("intent: " + intent.getAction() + " " + intent.getDataString() + " type=" + intent.getType() + " flags=0x" + Integer.toHexString(intent.getFlags()));
		}
		// Prints null when no toast was shown.
		System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
	}

}
