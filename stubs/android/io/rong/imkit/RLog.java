// Stand-in for RLog of the RongCloud IM kit (io.rong.imkit): the kit's log, handed on to
// android.util.Log.
package io.rong.imkit;

import android.util.Log;

public class RLog {

	public static void i(Object obj, String tag, String msg) {
		Log.i(tag, msg);
	}
}
