/*
 * Small animation helpers: a fixed-length fade, and resets for frame animations used as view
 * backgrounds.
 */
package com.app.dingdong.client.util;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

/**
 * 动画工具
 */
public class AnimUtil {

	/**
	 * 透明度渐变动画，时长600毫秒
	 */
	public static Animation alphaAnim(float fromAlpha, float toAlpha) {
		AlphaAnimation alpha = new AlphaAnimation(fromAlpha, toAlpha);
		alpha.setDuration(600);
		return alpha;
	}

	/**
	 * 停止帧动画并回到第一帧
	 */
	public static void stopAnim(AnimationDrawable animationDrawable) {
		if (animationDrawable == null) {
			return;
		}
		animationDrawable.stop();
		// Selecting frame 0 after stopping shows the starting frame instead of the frame where it
		// stopped.
		animationDrawable.selectDrawable(0);
	}

	/**
	 * 把背景是帧动画的ImageView恢复到开始状态
	 */
	public static void resetAnimImageView(ImageView imageView) {
		Drawable background = imageView.getBackground();
		// A null background or any other drawable type fails this check and is left alone.
		if (background instanceof AnimationDrawable) {
			stopAnim((AnimationDrawable) background);
		}
	}
}
