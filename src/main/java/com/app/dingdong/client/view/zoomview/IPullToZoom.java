/*
 * Contract for a view that supports pull-to-zoom: it reports its parallax, zooming, header-hiding
 * and enabled state, reads styled attributes, and exposes its header, zoom and root views.
 */
package com.app.dingdong.client.view.zoomview;

import android.content.res.TypedArray;
import android.view.View;

/**
 * PullToZoom里的view的抽象,实现该接口以扩展其他View
 */
public interface IPullToZoom<T extends View> {
    public boolean isParallax();

    public boolean isZooming();

    public boolean isHideHeader();

    public boolean isPullToZoomEnabled();

    public void handleStyledAttributes(TypedArray arrayParam);

    public View getHeaderView();

    public View getZoomView();

    public T getPullRootView();
}
