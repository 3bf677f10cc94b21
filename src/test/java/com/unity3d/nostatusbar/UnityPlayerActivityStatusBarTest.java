/*
 * Checks that launching clears FLAG_FULLSCREEN so the status bar shows, sets only
 * SYSTEM_UI_FLAG_HIDE_NAVIGATION, and hides the navigation bar again when the system shows it.
 */
package com.unity3d.nostatusbar;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.WindowManager;

import com.lanveno.ot.Example;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityStatusBarTest {
	@Test
	public void launchShowsStatusBarAndKeepsNavigationBarHidden() {
		UnityPlayerActivityStatusBar activity = Example.launch().get();
		assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
		View decorView = activity.getWindow().getDecorView();
		assertEquals(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION, decorView.getSystemUiVisibility());

		// the system shows the navigation bar
		decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
		// Setting the visibility notifies no listener; dispatching the change is what makes the
		// activity hide the bar again.
		decorView.dispatchSystemUiVisibilityChanged(View.SYSTEM_UI_FLAG_VISIBLE);
		assertEquals(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION, decorView.getSystemUiVisibility());
	}
}
