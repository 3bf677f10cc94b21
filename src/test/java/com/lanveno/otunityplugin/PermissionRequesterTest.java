/*
 * Tests PermissionRequester's round trip: grantPermission adds a RequestPermissionFragment to the
 * activity, which asks the system. The answer given to that fragment reaches Unity through the
 * UnityPlayer stub, which logs it under "Unity", and the fragment then removes itself. A held
 * permission is answered at once without asking, and an answer with another request code is
 * ignored. The pending fragment survives recreation, and a request after the state is saved is
 * denied and logged.
 */
package com.lanveno.otunityplugin;

import static android.Manifest.permission.CAMERA;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import com.lanveno.ot.Example;
import com.unity3d.nostatusbar.UnityPlayerActivityStatusBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class PermissionRequesterTest {
	/**
	 * These match the stub's gameObject.method(message) log format for the two answers.
	 */
	private static final String GRANTED = "PermissionController.PermissionRequestCallbackInternal(PERMISSION_GRANTED)";
	private static final String DENIED = "PermissionController.PermissionRequestCallbackInternal(PERMISSION_DENIED)";

	/**
	 * The controller is kept so a test can recreate, pause or stop the activity.
	 */
	private final ActivityController<UnityPlayerActivityStatusBar> controller = Example.launch();
	private final Activity activity = controller.get();

	private static List<String> unity() {
		return ShadowLog.getLogsForTag("Unity").stream().map(log -> log.msg).collect(Collectors.toList());
	}

	/** Asks for CAMERA; the system's request shows up as an activity started for result. */
	private PermissionRequester.RequestPermissionFragment request(int code) {
		PermissionRequester.grantPermission(activity, code, CAMERA);
		// Idling runs the fragment work posted to the main looper, without which no request would
		// be started.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(code, shadowOf(activity).getNextStartedActivityForResult().requestCode);
		// Index 0 relies on this being the only fragment on the activity.
		return (PermissionRequester.RequestPermissionFragment) activity.getFragmentManager().getFragments().get(0);
	}

	/** The system's answer, given to the fragment. */
	private void answer(PermissionRequester.RequestPermissionFragment fragment, int code, int result) {
		// Calling the callback directly plays the system's reply; idling afterwards lets the
		// fragment's removal commit.
		fragment.onRequestPermissionsResult(code, new String[] { CAMERA }, new int[] { result });
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void grantedAnswerReachesUnity() {
		assertEquals("false", PermissionRequester.isPermissionGranted(activity, CAMERA));
		answer(request(7), 7, PERMISSION_GRANTED);
		assertEquals(List.of(GRANTED), unity());
		assertTrue(activity.getFragmentManager().getFragments().isEmpty());

		// The answer alone grants nothing in Robolectric, so the permission is granted here before
		// isPermissionGranted can return "true".
		shadowOf(activity.getApplication()).grantPermissions(CAMERA);
		assertEquals("true", PermissionRequester.isPermissionGranted(activity, CAMERA));
	}

	@Test
	public void heldPermissionIsGrantedWithoutAsking() {
		shadowOf(activity.getApplication()).grantPermissions(CAMERA);
		PermissionRequester.grantPermission(activity, 7, CAMERA);
		assertEquals(List.of(GRANTED), unity());
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
	}

	@Test
	public void otherCodeIsIgnoredAndDeniedAnswerReachesUnity() {
		PermissionRequester.RequestPermissionFragment fragment = request(7);
		// Code 8 differs from the requested 7, so nothing reaches Unity and the fragment stays to
		// take the matching answer.
		answer(fragment, 8, PERMISSION_GRANTED);
		assertEquals(List.of(), unity());
		assertEquals(List.of(fragment), activity.getFragmentManager().getFragments());

		answer(fragment, 7, PERMISSION_DENIED);
		assertEquals(List.of(DENIED), unity());
		assertTrue(activity.getFragmentManager().getFragments().isEmpty());
	}

	@Test
	public void answerAfterTheActivityIsRecreatedReachesUnity() {
		request(7);
		// Recreation gives a new activity; the fragment is restored onto it, and idling lets that
		// finish before it is looked up.
		controller.recreate();
		Activity recreated = controller.get();
		shadowOf(Looper.getMainLooper()).idle();
		answer((PermissionRequester.RequestPermissionFragment) recreated.getFragmentManager().getFragments().get(0), 7, PERMISSION_GRANTED);
		assertEquals(List.of(GRANTED), unity());
		assertTrue(recreated.getFragmentManager().getFragments().isEmpty());
	}

	@Test
	public void requestAfterSavedStateIsDenied() {
		// Once state is saved a fragment can no longer be committed, so the request is answered
		// DENIED at once and a line starting "Unable to request permission" is logged.
		controller.pause().saveInstanceState(new Bundle()).stop();
		PermissionRequester.grantPermission(activity, 7, CAMERA);
		assertEquals(List.of(DENIED), unity());
		assertTrue(ShadowLog.getLogsForTag("[PermissionRequester]").get(0).msg.startsWith("Unable to request permission"));
	}
}
