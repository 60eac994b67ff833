/*
 * Holds a static test-mode flag and an init that sets the log stage to 0.
 */
package com.app.dingdong.client.util;

/**
 *    
 * @ClassName:  DDConfig   
 * @Description:环境/配置
 *
 */
public class DDConfig {
	/** 是否测试模式 */
	public static boolean testMode = false;

	private DDConfig() {

	}

	public static void init() {
		DDLog.setCurrentStage(0);
	}
}
