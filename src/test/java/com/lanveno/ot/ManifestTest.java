/*
 * Checks that the C2D_MESSAGE constant in each of four generated Manifest classes equals the
 * permission the app's package declares.
 */
package com.lanveno.ot;

import static org.junit.Assert.assertEquals;

import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ManifestTest {
	@Test
	public void permissionConstantsAreTheDeclaredPermission() throws Exception {
		// Only the first declared permission is compared; a package declaring none makes this
		// index throw.
		String declared = RuntimeEnvironment.getApplication().getPackageManager()
			.getPackageInfo("com.lanveno.ot", PackageManager.GET_PERMISSIONS).permissions[0].name;
		assertEquals(declared, com.lanveno.ot.Manifest.permission.C2D_MESSAGE);
		assertEquals(declared, com.lanveno.ot.resources.Manifest.permission.C2D_MESSAGE);
		assertEquals(declared, com.lanveno.facebookpushcampaign.Manifest.permission.C2D_MESSAGE);
		assertEquals(declared, com.norbevik.localnotif.Manifest.permission.C2D_MESSAGE);
	}
}
