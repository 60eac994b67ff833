package com.app.dingdong.client.listener;

/**
 * 列表中选择项的点击回调
 */
public interface DDOnClickListenerInterface {
	/**
	 * @param position 点击的位置
	 * @param index    适配器创建时传入的标识
	 */
	void OnSelectOnClickListener(int position, int index);
}
