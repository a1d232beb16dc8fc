package com.obdania.genebook;

import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.subethamail.smtp.server.SMTPServer;

/**
 * The mail host of the app's feedback (util.MailSender to the string resource mailHost, localhost):
 * SubEthaSMTP on a free port of 127.0.0.1, which the genebook.smtp.port setting points MailSender
 * at. It keeps every mail it receives, as sent (headers and body), for a run to read.
 */
public final class MailHost {

	private static final List<String> MAILS = new CopyOnWriteArrayList<String>();
	private static SMTPServer server;

	private MailHost() {
	}

	/**
	 * Starts the mail host once and sets genebook.smtp.port to its port (again on each call: each
	 * Robolectric sandbox has its own MailHost, the setting is the JVM's).
	 */
	public static synchronized void start() {
		if (server == null) {
			server = SMTPServer.port(0).bindAddress(InetAddress.getLoopbackAddress())
					.messageHandler((context, from, to, data) -> MAILS.add(new String(data, StandardCharsets.UTF_8)))
					.build();
			server.start();
		}
		System.setProperty("genebook.smtp.port", String.valueOf(server.getPortAllocated()));
	}

	/** The mails received so far, oldest first. */
	public static List<String> mails() {
		return MAILS;
	}
}
