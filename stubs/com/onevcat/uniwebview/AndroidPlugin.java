// Stand-in for the activity of the UniWebView Unity plug-in, which a push notification opens.
package com.onevcat.uniwebview;

import android.app.Activity;

public class AndroidPlugin extends Activity {
}
