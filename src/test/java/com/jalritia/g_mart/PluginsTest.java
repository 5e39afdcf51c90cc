/*
 * Runs each plugin through a PluginHost and checks the intents it started, the toast it showed and
 * the results it sent. Results are compared as the string of the host's result list, each entry
 * reading as status, message and keepCallback. The ShareFB tests depend on the Facebook stub,
 * whose static state outlives a single test. This state is the list of posted photos, the active
 * session and the login and permission flags, which is why the tests read the last photo or count
 * photos before acting.
 */
package com.jalritia.g_mart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;

import com.callevel.plugin.ShareFB;
import com.facebook.Request;
import com.facebook.Session;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PluginsTest {

	/**
	 * A single OK result whose message is "OK" and which closes the callback.
	 */
	private static final String OK = "[OK OK keepCallback=false]";
	/**
	 * JUnit builds a new instance per test, so each test gets a fresh activity and result list.
	 */
	private final PluginHost host = new PluginHost();

	/**
	 * Returns and removes the next intent the activity started, or null when none is left.
	 */
	private Intent started() {
		return shadowOf(host.activity).getNextStartedActivity();
	}

	private String results() {
		return host.callbackContext.results.toString();
	}

	// A device with only the apps that take these uris.
	private void installOnly(String... uris) {
		// With activity checking on, starting an intent that no registered activity resolves
		// fails; each uri then gets a VIEW handler, so called with no uris nothing resolves.
		shadowOf(host.activity.getApplication()).checkActivities(true);
		for (String uri : uris) {
			shadowOf(host.activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), new ResolveInfo());
		}
	}

	@Test
	public void googleNavigateOpensMapsInNewTask() throws Exception {
		host.execute("GoogleNavigate", "navigate", "[\"saddr=32.08,34.78&daddr=31.77,35.21\"]");
		Intent intent = started();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://maps.google.com/maps?saddr=32.08,34.78&daddr=31.77,35.21", intent.getDataString());
		// Masks out other flags and checks only that the new-task bit is set.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
		assertEquals(OK, results());
	}

	@Test
	public void googleNavigateWithoutMapsAppAsksToInstall() throws Exception {
		installOnly();
		host.execute("GoogleNavigate", "navigate", "[\"daddr=31.77,35.21\"]");
		assertEquals("Please install Google Navigation", ShadowToast.getTextOfLatestToast());
		assertEquals(OK, results());
	}

	@Test
	public void wazeNavigates() throws Exception {
		host.execute("WazePlugin", "navigate", "[\"32.0853,34.7818\"]");
		assertEquals("waze://?ll=32.0853,34.7818&navigate=yes", started().getDataString());
		assertEquals(OK, results());
	}

	@Test
	public void wazeMissingOpensMarket() throws Exception {
		// Only the market page resolves, so the waze intent cannot start and the market intent is
		// the one recorded.
		installOnly("market://details?id=com.waze");
		host.execute("WazePlugin", "navigate", "[\"32.0853,34.7818\"]");
		assertEquals("market://details?id=com.waze", started().getDataString());
		assertEquals(OK, results());
	}

	@Test
	public void intentPluginInstallsDownloadedApk() throws Exception {
		host.execute("IntentPlugin", "install", "[]");
		Intent intent = started();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "findMasjid.apk")), intent.getData());
		assertEquals("application/vnd.android.package-archive", intent.getType());
		assertEquals(OK, results());
	}

	@Test
	public void shareInitOnlyKeepsCallback() throws Exception {
		host.execute("ShareFB", "init", "[]");
		// init answers NO_RESULT with keepCallback true, leaving the page's callback open for
		// later results.
		assertEquals("[NO_RESULT null keepCallback=true]", results());
	}

	@Test
	public void sharePublishPostsPictureWithMessageOrNone() throws Exception {
		host.execute("ShareFB", "publish", "[\"Nice view\", \"https://example.org/view.png\"]");
		// The stub session grants the requested publish permissions unless declinesPermissions is
		// set.
		assertTrue(Session.getActiveSession().getPermissions().containsAll(Arrays.asList("publish_actions", "publish_stream")));
		// The photo list is shared by all tests, so the newest entry is the one just posted.
		Bundle photo = Request.PHOTOS.get(Request.PHOTOS.size() - 1);
		assertEquals("https://example.org/view.png", photo.getString("url"));
		assertEquals("Nice view", photo.getString("message"));
		assertEquals("Picture posted to your wall", ShadowToast.getTextOfLatestToast());
		assertEquals("[NO_RESULT null keepCallback=true, OK Picture posted to your wall keepCallback=false]", results());
		host.execute("ShareFB", "publish", "[\"\", \"https://example.org/view.png\"]");
		// An empty message leaves no message key in the posted parameters.
		assertFalse(Request.PHOTOS.get(Request.PHOTOS.size() - 1).containsKey("message"));
	}

	@Test
	public void sharePublishGraphErrorAnswersCodes() throws Exception {
		// The stub rejects any url not starting with http or https with code 100 and subcode -1
		// and posts nothing, so this file url leaves the photo count unchanged.
		int posted = Request.PHOTOS.size();
		host.execute("ShareFB", "publish", "[\"Nice view\", \"file:///sdcard/view.png\"]");
		assertEquals(posted, Request.PHOTOS.size());
		assertEquals("BAD_REQUEST:100,-1", ShadowToast.getTextOfLatestToast());
		assertEquals("[NO_RESULT null keepCallback=true, ERROR 100,-1 keepCallback=false]", results());
	}

	@Test
	public void sharePublishCanceledOrDeclinedAnswersError() throws Exception {
		String args = "[\"Hi\", \"https://example.org/a.png\"]";
		Session.declinesPermissions = true;
		try {
			host.execute("ShareFB", "publish", args);
			// The first publish has only its permissions declined; the second also has its login
			// canceled.
			Session.cancelsLogin = true;
			host.execute("ShareFB", "publish", args);
		} finally {
			// The flags are static, so they are reset even on failure to keep them from leaking
			// into later tests.
			Session.cancelsLogin = Session.declinesPermissions = false;
		}
		assertEquals("[NO_RESULT null keepCallback=true, ERROR Permissions declined keepCallback=false, NO_RESULT null keepCallback=true, ERROR User canceled log in keepCallback=false]", results());
	}

	@Test
	public void sharePublishWithoutSessionAnswersSessionClosed() throws Exception {
		// With no active session, publish is called directly on the plugin instance returned for
		// init.
		Session.setActiveSession(null);
		ShareFB share = (ShareFB) host.execute("ShareFB", "init", "[]");
		share.publish("Nice view", "https://example.org/view.png");
		assertEquals("[NO_RESULT null keepCallback=true, ERROR Session closed keepCallback=false]", results());
	}

}
