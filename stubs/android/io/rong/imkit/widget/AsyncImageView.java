// Stand-in for AsyncImageView of the RongCloud IM kit (io.rong.imkit.widget): the kit's portrait
// view, here a plain framework ImageView.
package io.rong.imkit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AsyncImageView extends ImageView {

	public AsyncImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
