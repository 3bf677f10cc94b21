package com.lanveno.facebookpushcampaign;

import android.content.Intent;

import com.google.android.gms.iid.InstanceIDListenerService;

/**
 * Re-runs registration whenever the Instance ID token changes, so the new token reaches Facebook.
 */
public class MHGcmInstanceIDListenerService extends InstanceIDListenerService {
    /**
     * Called if InstanceID token is updated.
     */
    @Override
    public void onTokenRefresh() {
        // Fetch updated Instance ID token.
        Intent intent = new Intent(this, MHGcmRegistrationIntentService.class);
        startService(intent);
    }
}
