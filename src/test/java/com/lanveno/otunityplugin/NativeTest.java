/*
 * Checks Native and NativeCalls against the launched activity: SDK level, data folders and version
 * code, the empty external path when storage is unknown, the ClassCastException when NativeCalls
 * gets the Application, and that each of three lockScreen entry points re-enables a disabled
 * keyguard.
 */
package com.lanveno.otunityplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.KeyguardManager;
import android.os.Environment;

import com.lanveno.ot.Example;
import com.lanveno.zproject.NativeCalls;
import com.unity3d.nostatusbar.UnityPlayerActivityStatusBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowKeyguardManager;

import java.util.List;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class NativeTest {
	/**
	 * JUnit builds a new instance for each test, so each test launches its own activity.
	 */
	private final Activity activity = Example.launch().get();

	@Test
	public void deviceFacts() {
		assertEquals(35, Native.getBuildVersionSDK(activity));
		assertEquals(activity.getFilesDir().getAbsolutePath(), Native.getInternalPersistantDataPath(activity));
		assertEquals(activity.getExternalFilesDir(null).getAbsolutePath(), Native.getExternalPersistantDataPath(activity));
		// The version code comes back as a String, "1" here.
		assertEquals("1", Native.getVersionCode(activity));
		assertEquals("1", NativeCalls.GetVersionCode(activity));
	}

	@Test
	public void unmountedStorageAndContextThatIsNoUnityActivity() {
		// the state in which Robolectric gives no external folder
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNKNOWN);
		assertEquals("", Native.getExternalPersistantDataPath(activity));
		// An Application in place of the activity fails with ClassCastException rather than
		// returning a value.
		assertThrows(ClassCastException.class, () -> NativeCalls.GetVersionCode(RuntimeEnvironment.getApplication()));
	}

	@Test
	public void everyLockScreenReenablesTheKeyguard() {
		KeyguardManager.KeyguardLock lock = activity.getSystemService(KeyguardManager.class).newKeyguardLock("test");
		ShadowKeyguardManager.ShadowKeyguardLock keyguard = Shadow.extract(lock);
		List<Consumer<Activity>> lockScreens = List.of(Native::lockScreen, NativeCalls::LockScreen, UnityPlayerActivityStatusBar::lockScreen);
		for (Consumer<Activity> lockScreen : lockScreens) {
			// Disabling before each call means each assertion below shows that this call, not an
			// earlier one, re-enabled the keyguard.
			lock.disableKeyguard();
			assertFalse(keyguard.isEnabled());
			lockScreen.accept(activity);
			assertTrue(keyguard.isEnabled());
		}
	}
}
