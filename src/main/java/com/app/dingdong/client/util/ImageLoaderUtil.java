/*
 * Displays network images through the Universal Image Loader singleton, and every request uses
 * options that cache in memory and on disk and decode as RGB_565.
 */
package com.app.dingdong.client.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 网络图片显示（universal-image-loader，配置在DDApplicationInitializer里初始化）
 */
public class ImageLoaderUtil {

	/**
	 * 显示图片，使用内存和磁盘缓存
	 */
	public static void displayImage(String url, ImageView imageView) {
		// Passes 0 as the placeholder resource for the loading, empty-URL and failure states.
		ImageLoader.getInstance().displayImage(url, imageView, getOptions(0));
	}

	/**
	 * 显示图片，加载中、地址为空和加载失败时显示默认图片
	 *
	 * @param defaultResId 默认图片
	 */
	public static void displayImage(String url, ImageView imageView, int defaultResId) {
		ImageLoader.getInstance().displayImage(url, imageView, getOptions(defaultResId));
	}

	private static DisplayImageOptions getOptions(int defaultResId) {
		// A new options object is built per call; RGB_565 uses two bytes per pixel instead of four
		// and has no alpha channel.
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(defaultResId)
				.showImageForEmptyUri(defaultResId)
				.showImageOnFail(defaultResId)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}
}
