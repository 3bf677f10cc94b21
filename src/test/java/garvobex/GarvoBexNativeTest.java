/*
 * Tests GarvoBexNative's four readings, each returned as a String array: PSS and private dirty
 * memory, the process's RSS from top, the battery level and temperature from the sticky battery
 * broadcast, and thread CPU time. The Device shadow replaces Debug's readings, which Robolectric
 * leaves at zero.
 */
package garvobex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Debug;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = GarvoBexNativeTest.Device.class)
public class GarvoBexNativeTest {
	/** The device's memory (in KB) and CPU time, which Robolectric reports as zero. */
	@Implements(Debug.class)
	public static class Device {
		@Implementation
		protected static void getMemoryInfo(Debug.MemoryInfo memoryInfo) {
			memoryInfo.dalvikPss = 2048;
			memoryInfo.nativePss = 1024;
			memoryInfo.dalvikPrivateDirty = 512;
		}

		@Implementation
		protected static long threadCpuTimeNanos() {
			return 4200000L;
		}
	}

	@Test
	public void logsMemoryRssBatteryAndCpuTime() {
		// (2048 + 1024) KB of PSS is 3072 KB, shown as "3.0" in MB, and 512 KB dirty shows as
		// "0.5".
		assertArrayEquals(new String[] { "3.0", "0.5" }, GarvoBexNative.LogPssDirty());

		// this JVM plays the game's process, so top lists it
		ShadowProcess.setPid((int) ProcessHandle.current().pid());
		String rss = GarvoBexNative.LogRss()[0];
		// The pattern allows a number with an optional K, M, G or T suffix, as top prints it; "0"
		// is what a missing row gives, as the last test shows.
		assertTrue(rss, rss.matches("[0-9.]+[KMGT]?") && !rss.equals("0"));

		Application application = RuntimeEnvironment.getApplication();
		application.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
			.putExtra(BatteryManager.EXTRA_LEVEL, 40).putExtra(BatteryManager.EXTRA_SCALE, 50).putExtra(BatteryManager.EXTRA_TEMPERATURE, 312));
		// Level and scale are joined raw as "40/50", not turned into a percentage, and the
		// temperature is passed through unchanged.
		assertArrayEquals(new String[] { "40/50", "312" }, GarvoBexNative.LogBattery(application));

		assertArrayEquals(new String[] { "4200000" }, GarvoBexNative.LogCpuTime());
	}

	@Test
	public void batteryWithoutContext() {
		// A null context gives -1 for every value.
		assertArrayEquals(new String[] { "-1/-1", "-1" }, GarvoBexNative.LogBattery(null));
	}

	@Test
	public void rssWithoutARowForThisProcess() {
		ShadowProcess.setPid(Integer.MAX_VALUE);
		assertArrayEquals(new String[] { "0" }, GarvoBexNative.LogRss());
	}
}
