package com.lanveno.ot;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.IntentService;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;

import com.facebook.internal.FacebookInitProvider;
import com.lanveno.facebookpushcampaign.GCMWrapper;
import com.lanveno.facebookpushcampaign.MHFacebookPushConst;
import com.lanveno.facebookpushcampaign.MHGcmRegistrationIntentService;
import com.lanveno.otunityplugin.Native;
import com.lanveno.otunityplugin.PermissionRequester;
import com.lanveno.zproject.NativeCalls;
import com.unity3d.nostatusbar.UnityPlayerActivityStatusBar;
import com.valdetra.MessengerWrapper;

import garvobex.GarvoBexNative;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

/**
 * The start, not a test: under Robolectric it plays the host, starts the game's launcher activity
 * and calls the plug-ins as Unity's scripts would, printing what each returns and what reaches
 * Unity. Run it with `mvn test -Dtest=Example`.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
	/** Creates Facebook's init provider, which Robolectric does not, then starts the launcher activity. */
	public static ActivityController<UnityPlayerActivityStatusBar> launch() {
		Robolectric.setupContentProvider(FacebookInitProvider.class, "com.lanveno.ot.FacebookInitProvider");
		return Robolectric.buildActivity(UnityPlayerActivityStatusBar.class).setup();
	}

	@Test
	public void start() {
		Activity activity = launch().get();
		print("Native.getBuildVersionSDK", Native.getBuildVersionSDK(activity));
		print("Native.getInternalPersistantDataPath", Native.getInternalPersistantDataPath(activity));
		print("Native.getExternalPersistantDataPath", Native.getExternalPersistantDataPath(activity));
		print("Native.getVersionCode", Native.getVersionCode(activity));
		print("NativeCalls.GetVersionCode", NativeCalls.GetVersionCode(activity));
		Native.lockScreen(activity);
		print("PermissionRequester.isPermissionGranted(CAMERA)", PermissionRequester.isPermissionGranted(activity, Manifest.permission.CAMERA));
		// the system grants the manifest's normal permissions at install
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.INTERNET);
		// INTERNET is held, so this answers Unity at once without starting a request.
		PermissionRequester.grantPermission(activity, 1, Manifest.permission.INTERNET);
		GCMWrapper.SetSenderId("123456789");
		GCMWrapper.RegisterGCM(activity);
		// Android runs the started registration service; its worker thread is waited for
		IntentService registration = Robolectric.buildService(MHGcmRegistrationIntentService.class).create().startCommand(0, 1).get();
		// IntentService passes the intent to its own looper; idling that looper runs
		// onHandleIntent before the next line.
		shadowOf((Looper) ReflectionHelpers.getField(registration, "mServiceLooper")).idle();
		print("MessengerWrapper.SendMessage", MessengerWrapper.SendMessage(activity, "https://example.com", "OT", "Come and play"));
		// the device's part: this JVM as the game's process, and a battery broadcast
		ShadowProcess.setPid((int) ProcessHandle.current().pid());
		// Sent sticky, as the system does, so it is still there when LogBattery reads it later.
		activity.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
			.putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_TEMPERATURE, 250));
		// The calls return String arrays, which print would show only as references.
		print("GarvoBexNative.LogPssDirty", Arrays.toString(GarvoBexNative.LogPssDirty()));
		print("GarvoBexNative.LogRss", Arrays.toString(GarvoBexNative.LogRss()));
		print("GarvoBexNative.LogBattery", Arrays.toString(GarvoBexNative.LogBattery(activity)));
		print("GarvoBexNative.LogCpuTime", Arrays.toString(GarvoBexNative.LogCpuTime()));
		// ShadowLog holds every line of this test; only what reached Unity and the push plug-in is
		// printed.
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			if (item.tag.equals("Unity") || item.tag.equals(MHFacebookPushConst.TAG)) {
				print(item.tag, item.msg);
			}
		}
	}

	/**
	 * Each line reads "call -> result".
	 */
	private static void print(String call, Object result) {
		System.out.println(call + " -> " + result);
	}
}
