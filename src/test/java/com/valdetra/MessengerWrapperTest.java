/*
 * Tests MessengerWrapper against the MessengerUtils stub. With Messenger installed, SendMessage
 * returns true and starts FacebookActivity for result; without it, SendMessage returns false and
 * opens Messenger's store page. SendImage shares the close_btn drawable to Messenger as a JPEG
 * with fixed metadata.
 */
package com.valdetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.facebook.FacebookActivity;
import com.lanveno.ot.Example;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessengerWrapperTest {
	private final Activity activity = Example.launch().get();

	private void installMessenger() {
		PackageInfo messenger = new PackageInfo();
		// The stub counts Messenger as installed when the package manager knows this package name;
		// nothing else in PackageInfo is needed.
		messenger.packageName = "com.facebook.orca";
		shadowOf(activity.getPackageManager()).installPackage(messenger);
	}

	@Test
	public void sendMessageShowsMessageDialog() {
		installMessenger();
		assertTrue(MessengerWrapper.SendMessage(activity, "https://example.com/play", "OT", "Come and play"));
		Intent dialog = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(FacebookActivity.class.getName(), dialog.getComponent().getClassName());
	}

	@Test
	public void sendMessageWithoutMessengerOpensItsStorePage() {
		assertFalse(MessengerWrapper.SendMessage(activity, "https://example.com/play", "OT", "Come and play"));
		// Nothing is installed in this test, so the stub's store-page intent is started instead of
		// a dialog.
		assertEquals(Uri.parse("market://details?id=com.facebook.orca"), shadowOf(activity).getNextStartedActivity().getData());
	}

	@Test
	public void sendImageSharesCloseButtonToMessenger() {
		installMessenger();
		MessengerWrapper.SendImage(activity);
		Intent share = shadowOf(activity).getNextStartedActivityForResult().intent;
		int closeButton = activity.getResources().getIdentifier("close_btn", "drawable", "com.lanveno.ot");
		assertNotEquals(0, closeButton);
		assertEquals("com.facebook.orca", share.getPackage());
		assertEquals("image/jpeg", share.getType());
		// The stream is an android.resource URI built from the drawable's resource id, so the
		// number after the package is that id.
		assertEquals(Uri.parse("android.resource://com.lanveno.ot/" + closeButton), share.getParcelableExtra(Intent.EXTRA_STREAM));
		// The metadata is a fixed JSON string, compared character for character.
		assertEquals("{ \"image\" : \"trees\" , \"url\" : \"zpdev://hihi\" }", share.getStringExtra("metadata"));
	}
}
