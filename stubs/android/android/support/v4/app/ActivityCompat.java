// Stand-in for ActivityCompat of the Android support library: r7's copy has no
// requestPermissions, so this class takes its place on the classpath and hands on to the
// framework's Activity.requestPermissions (the answer comes to onRequestPermissionsResult).
package android.support.v4.app;

import android.app.Activity;

public class ActivityCompat {

	public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
		activity.requestPermissions(permissions, requestCode);
	}
}
