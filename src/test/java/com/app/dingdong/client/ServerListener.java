package com.app.dingdong.client;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

import stubserver.AppServer;

/**
 * Starts the server stand-in on loopback before any test runs and points the app at it through the
 * app.base.url setting, so that no class of the app ever reads another address.
 */
public class ServerListener extends RunListener {

	@Override
	public void testRunStarted(Description description) throws Exception {
		// An app.base.url given from outside is kept. Port 0 lets the system pick a free port.
		if (System.getProperty("app.base.url") == null)
			System.setProperty("app.base.url", AppServer.start(0).baseUrl());
	}
}
