package com.obdania.genebook;

import java.io.File;

import server.GeneBookServer;

/**
 * The server stand-in of stubs/server for the tests: started once, on a free local port, before
 * the app's services read the genebook.server setting; the mail host (MailHost) with it.
 */
public final class AppServer {

	private static GeneBookServer server;

	private AppServer() {
	}

	public static synchronized GeneBookServer get() {
		if (server == null) {
			try {
				server = GeneBookServer.start(0, new File("stubs/server/data"));
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}
		// Again on each call: each Robolectric sandbox has its own AppServer, the setting is the
		// JVM's, and the app reads it on some calls (uploads, the weather SDK) as they are made.
		System.setProperty("genebook.server", server.getUrl());
		MailHost.start();
		return server;
	}
}
