/*
 * Parses text of comma-separated latitude and longitude lines into Location objects in the
 * constructor, then, once started as a thread, pushes them in order to a LocationManager test
 * provider, pausing one second between sends.
 */
package Diao.yu.dao;

import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Sends each "latitude, longitude" line of its data in turn to a test provider, one a second.
 */
public class MockLocationProvider extends Thread {

	private final LocationManager manager;
	private final String providerName;
	private final List<Location> locations = new ArrayList<>();

	public MockLocationProvider(LocationManager manager, String providerName, String data) throws IOException {
		this.manager = manager;
		this.providerName = providerName;
		BufferedReader reader = new BufferedReader(new StringReader(data));
		for (String line = reader.readLine(); line != null; line = reader.readLine()) {
			// Double.parseDouble trims surrounding spaces, so "-3.25, 4.75" gives -3.25 and 4.75;
			// any fields after the second are ignored.
			String[] parts = line.split(",");
			Location location = new Location(providerName);
			location.setLatitude(Double.parseDouble(parts[0]));
			location.setLongitude(Double.parseDouble(parts[1]));
			location.setAccuracy(1);
			locations.add(location);
		}
	}

	@Override
	public void run() {
		for (int i = 0; i < locations.size(); i++) {
			// Sleeping only between points means n points take about n-1 seconds; an interrupt
			// ends the run and skips the points not yet sent.
			if (i > 0) {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					return;
				}
			}
			Location location = locations.get(i);
			// The timestamps are set at send time rather than parse time, so each fix carries the
			// current clock values.
			location.setTime(System.currentTimeMillis());
			location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
			manager.setTestProviderLocation(providerName, location);
		}
	}
}
