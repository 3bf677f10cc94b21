/*
 * Tests the push campaign path under Robolectric. GCMWrapper takes a sender id and starts
 * MHGcmRegistrationIntentService, whose onHandleIntent gets a token from the InstanceID stub,
 * hands it to Facebook's AppEventsLogger and logs it under MHFacebookPushConst.TAG.
 * MHGcmInstanceIDListenerService must start that registration again after a token refresh.
 * MHGcmListenerService turns a GCM message into a notification that opens AndroidPlugin. The
 * sender id and Facebook's token are static, so each test sets the sender it needs first instead
 * of relying on test order.
 */
package com.lanveno.facebookpushcampaign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;
import com.lanveno.ot.Example;
import com.onevcat.uniwebview.AndroidPlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
	private final Application application = RuntimeEnvironment.getApplication();

	/** Facebook starts a service of its own too: finds the registration among the started ones. */
	private Intent startedRegistration() {
		// getNextStartedService removes each intent it returns, so this loop skips and discards
		// the other started services; null means no registration was started.
		for (Intent intent; (intent = shadowOf(application).getNextStartedService()) != null; ) {
			if (intent.getComponent().getClassName().equals(MHGcmRegistrationIntentService.class.getName())) {
				return intent;
			}
		}
		return null;
	}

	/** Runs the registration service, as its worker thread would, and returns what it logged. */
	private List<String> register(Intent intent) {
		// onHandleIntent is called directly on this thread, so its work is done before the logs
		// are read.
		Robolectric.buildService(MHGcmRegistrationIntentService.class, intent).create().get().onHandleIntent(intent);
		// ShadowLog keeps every line of the test, so each call returns all lines logged so far,
		// not only this run's.
		return ShadowLog.getLogsForTag(MHFacebookPushConst.TAG).stream().map(log -> log.msg).collect(Collectors.toList());
	}

	@Test
	public void registrationHandsTheSendersTokenToFacebook() {
		GCMWrapper.SetSenderId("123456789");
		GCMWrapper.RegisterGCM(Example.launch().get());
		Intent registration = startedRegistration();
		register(registration);
		String token = ReflectionHelpers.callStaticMethod(AppEventsLogger.class, "getPushNotificationsRegistrationId");
		assertTrue(token.length() > 0);
		// Registering the same sender again gives the same token, since the InstanceID stub keeps
		// it in preferences under sender/scope; with the first run's line still in ShadowLog, the
		// list holds two equal lines.
		assertEquals(List.of("Got token: " + token, "Got token: " + token), register(registration));
	}

	@Test
	public void emptySenderIsRefusedAndTheTokenStaysEmpty() {
		GCMWrapper.SetSenderId("");
		// The InstanceID stub throws IOException for an empty sender; the service logs the failure
		// and then still logs an empty token.
		assertEquals(List.of("Failed to complete token refresh", "Got token: "), register(new Intent()));
	}

	@Test
	public void tokenRefreshInAFreshProcessRegistersTheLastSender() {
		GCMWrapper.SetSenderId("123456789");
		register(new Intent());
		String token = ReflectionHelpers.callStaticMethod(AppEventsLogger.class, "getPushNotificationsRegistrationId");
		// a fresh process: Unity has set no sender id, Facebook holds no token
		ReflectionHelpers.setStaticField(GCMWrapper.class, "_senderId", "");
		// Clearing both statics gives what a new process starts with; the assertion below then
		// requires the refresh to find the sender without GCMWrapper's field.
		ReflectionHelpers.setStaticField(AppEventsLogger.class, "pushNotificationsRegistrationId", null);
		// This action is the one the listener stub checks before it calls onTokenRefresh.
		Robolectric.buildService(MHGcmInstanceIDListenerService.class, new Intent("com.google.android.gms.iid.InstanceID")).create().startCommand(0, 1);
		Intent registration = startedRegistration();
		assertNotNull(registration);
		register(registration);
		assertEquals(token, ReflectionHelpers.callStaticMethod(AppEventsLogger.class, "getPushNotificationsRegistrationId"));
	}

	private ShadowNotificationManager push(String title, String body) {
		// The GCM listener stub takes "from" out of these extras and passes the rest, the title
		// and the optional body, to onMessageReceived.
		Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("from", "123456789").putExtra("title", title);
		if (body != null) {
			message.putExtra("body", body);
		}
		Robolectric.buildService(MHGcmListenerService.class, message).create().startCommand(0, 1);
		return shadowOf(application.getSystemService(NotificationManager.class));
	}

	@Test
	public void pushShowsANotificationThatOpensAndroidPlugin() {
		Notification notification = push("Gift", "Come back for your gift").getNotification(0);
		assertEquals("Gift", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("Come back for your gift", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// getIdentifier gives 0 when no such drawable exists, so this check keeps the icon
		// assertion from passing with 0 on both sides.
		int appIcon = application.getResources().getIdentifier("app_icon", "drawable", "com.lanveno.ot");
		assertNotEquals(0, appIcon);
		assertEquals(appIcon, notification.getSmallIcon().getResId());
		// Masking tests FLAG_AUTO_CANCEL alone, so other flags may be set too.
		assertEquals(Notification.FLAG_AUTO_CANCEL, notification.flags & Notification.FLAG_AUTO_CANCEL);
		Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(AndroidPlugin.class.getName(), tap.getComponent().getClassName());
		Bundle pushed = tap.getBundleExtra("push");
		assertEquals("Gift", pushed.getString("title"));
		assertEquals("Come back for your gift", pushed.getString("body"));
	}

	@Test
	public void pushWithoutBodySaysHelloWorldInPlaceOfTheLast() {
		push("Gift", "Come back");
		ShadowNotificationManager notifications = push("News", null);
		// getNotification(0) reads id 0, and a size of 1 after two pushes shows the second post
		// replaced the first under the same id.
		assertEquals(1, notifications.size());
		assertEquals("Hello world", notifications.getNotification(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
	}
}
