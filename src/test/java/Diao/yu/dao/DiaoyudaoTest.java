/*
 * Robolectric tests drive DiaoyudaoActivity through setup and button clicks, then check the
 * intents, dialog and Wi-Fi state that result; they also run MockLocationProvider directly. A
 * custom LocationManager shadow records the last enabled test provider and every location pushed
 * to it, so tests can see what the background sender delivered. The helper start writes the
 * mock-location secure setting before the activity is built, so the value is already in place
 * during setup.
 */
package Diao.yu.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLocationManager;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = DiaoyudaoTest.ShadowTestProviderLocationManager.class)
public class DiaoyudaoTest {

	@Implements(LocationManager.class)
	public static class ShadowTestProviderLocationManager extends ShadowLocationManager {
		/**
		 * Holds the provider name after it is enabled and null after it is disabled; volatile
		 * because a different thread may read the value from the one that set it.
		 */
		volatile String enabled;
		/**
		 * Copy-on-write because the provider thread appends while the test thread polls and reads
		 * the list.
		 */
		final List<Location> locations = new CopyOnWriteArrayList<>();

		@Implementation
		protected void setTestProviderEnabled(String provider, boolean enabled) {
			this.enabled = enabled ? provider : null;
		}

		@Implementation
		protected void setTestProviderLocation(String provider, Location location) {
			locations.add(location);
		}
	}

	/**
	 * With null the setting is left unwritten, so the activity sees whatever value the environment
	 * already holds.
	 */
	private static DiaoyudaoActivity start(String allowMockLocation) {
		if (allowMockLocation != null) {
			Settings.Secure.putString(getApplication().getContentResolver(),
					Settings.Secure.ALLOW_MOCK_LOCATION, allowMockLocation);
		}
		return Robolectric.setupActivity(DiaoyudaoActivity.class);
	}

	@Test
	public void startSwitchesWifiOff() {
		WifiManager wifi = (WifiManager) getApplication().getSystemService(Context.WIFI_SERVICE);
		wifi.setWifiEnabled(true);
		start(null);
		assertFalse(wifi.isWifiEnabled());
	}

	@Test
	public void shareOpensAChooserForPlainText() {
		DiaoyudaoActivity activity = start(null);
		activity.findViewById(R.id.btnFenXiang).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals("分享", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals("Diaoyudao", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void stopFinishesTheActivity() {
		DiaoyudaoActivity activity = start(null);
		activity.findViewById(R.id.btnStop1).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void mockLocationsNotAllowedAskForTheDevelopmentSettings() {
		// With checkActivities on, startActivity fails for an intent nothing resolves, so the
		// development-settings intent is registered with a ResolveInfo first.
		shadowOf(getApplication()).checkActivities(true);
		shadowOf(getApplication().getPackageManager()).addResolveInfoForIntent(
				new Intent("android.settings.APPLICATION_DEVELOPMENT_SETTINGS"), new ResolveInfo());
		// Both an absent setting and "0" must lead to the same prompt; each pass builds a fresh
		// activity and takes the newest dialog.
		for (String setting : new String[] { null, "0" }) {
			DiaoyudaoActivity activity = start(setting);
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("提示", shadowOf(dialog).getTitle().toString());
			assertEquals(R.drawable.quit1, shadowOf(dialog).getIconId());
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			// Runs the work that the positive button queued on the main looper, so the settings
			// intent has been started before it is read.
			shadowOf(Looper.getMainLooper()).idle();
			Intent intent = shadowOf(activity).getNextStartedActivity();
			assertEquals("android.settings.APPLICATION_DEVELOPMENT_SETTINGS", intent.getAction());
		}
	}

	@Test(timeout = 5000)
	public void mockLocationsAllowedRouteThePointThroughTheGpsTestProvider() throws InterruptedException {
		ShadowTestProviderLocationManager manager = Shadow.extract(start("1").getSystemService(Context.LOCATION_SERVICE));
		assertEquals("gps", manager.enabled);
		// Locations arrive from the provider's own thread, so the test polls every 10 ms until the
		// first one lands; the 5000 ms timeout bounds the wait.
		while (manager.locations.isEmpty()) {
			Thread.sleep(10);
		}
		Location location = manager.locations.get(0);
		assertEquals(25.738399, location.getLatitude(), 0);
		assertEquals(123.4641184, location.getLongitude(), 0);
	}

	@Test(timeout = 5000)
	public void mockLocationProviderSendsEachLineInOrderThenEnds() throws Exception {
		LocationManager manager = (LocationManager) getApplication().getSystemService(Context.LOCATION_SERVICE);
		// Two lines mean two sends with one pause of about a second; join waits until run returns
		// after the last send, so the recorded list is complete and in order.
		MockLocationProvider provider = new MockLocationProvider(manager, "gps", "1.5, 2.5\n-3.25, 4.75");
		provider.start();
		provider.join();
		List<Location> sent = ((ShadowTestProviderLocationManager) Shadow.extract(manager)).locations;
		assertEquals(2, sent.size());
		assertEquals(1.5, sent.get(0).getLatitude(), 0);
		assertEquals(-3.25, sent.get(1).getLatitude(), 0);
	}
}
