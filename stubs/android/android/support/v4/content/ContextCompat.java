// Stand-in for ContextCompat of the Android support library (support-v4 r7 has none): hands on
// to the framework's Context members.
package android.support.v4.content;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class ContextCompat {

	public static int getColor(Context context, int id) {
		return context.getColor(id);
	}

	public static Drawable getDrawable(Context context, int id) {
		return context.getDrawable(id);
	}
}
