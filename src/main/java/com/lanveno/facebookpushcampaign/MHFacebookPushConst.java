package com.lanveno.facebookpushcampaign;

/**
 * Shared log tag, also used as the IntentService worker name.
 */
public class MHFacebookPushConst {
    /**
     * Tag used on log messages.
     */
    public static final String TAG = "MHFacebookPushConst";
}
