/*
 * Runs BaseService.request against a local JDK HttpServer that records each request's body and _st
 * header. The server answers with whatever status and SOAP envelope the test has set. setUp starts
 * the server, seeds the customer id and st params, and collects the error extra of every network
 * broadcast. tearDown stops the server and empties both params. The cases are a successful call,
 * an empty id filled from the stored login, a fault with and without a session, a fault with no
 * activity on top, and a port with no listener.
 */
package com.obdania.genebook.service2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.obdania.genebook.AppServer;
import com.obdania.genebook.Idle;
import com.obdania.genebook.activity.LoginTest;
import com.obdania.genebook.activity.manager.ActivityStack;
import com.obdania.genebook.receiver.NetErrorBroadcastTest;
import com.obdania.genebook.util.DesCipher;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** BaseService's SOAP call: the envelope and header it sends, what it returns, how it fails. */
@RunWith(RobolectricTestRunner.class)
public class BaseServiceTest {

	/**
	 * Standard SOAP 1.1 envelope namespace, used by every answer the fake endpoint builds.
	 */
	private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	private HttpServer http;
	private String url;
	/** what the endpoint answers next: its HTTP status and body */
	private int status;
	private String answer;
	/** what arrived: the body and the _st header */
	private String body;
	private String st;
	/**
	 * The receiver fills this on the main thread, so tests idle the looper or poll with Idle.until
	 * before reading it.
	 */
	private final List<String> errors = new ArrayList<String>();

	@Before
	public void setUp() throws Exception {
		AppServer.get();
		NetErrorBroadcastTest.appInFront();
		// Port 0 lets the system choose a free loopback port, and backlog 0 takes the system
		// default.
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		// Runs on the server's thread and overwrites body and st on every request, so assertions
		// see the last call. answer must be set first, or getBytes throws.
		http.createContext("/", exchange -> {
			body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			st = exchange.getRequestHeaders().getFirst("_st");
			byte[] out = answer.getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
			// The length is fixed to the body's byte count, so a 500 status still carries the
			// whole fault envelope.
			exchange.sendResponseHeaders(status, out.length);
			try (OutputStream o = exchange.getResponseBody()) {
				o.write(out);
			}
		});
		http.start();
		url = "http://127.0.0.1:" + http.getAddress().getPort() + "/webservice/services/testService?wsdl";
		LoginTest.dropStaleActivities();
		BaseService.customerIdParam.setValue("100001");
		BaseService.stParam.setValue("st-1");
		RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				errors.add(intent.getStringExtra("error"));
			}
		}, new IntentFilter("com.obdania.genebook.recevier.network"));
	}

	@After
	public void tearDown() {
		http.stop(0);
		BaseService.customerIdParam.setValue("");
		BaseService.stParam.setValue("");
	}

	private static String envelope(String inner) {
		return "<soap:Envelope xmlns:soap=\"" + ENV + "\"><soap:Body>" + inner + "</soap:Body></soap:Envelope>";
	}

	/** The endpoint answers the fault "validate failed"; an activity is on top if onTop. */
	private Object refused(boolean onTop) {
		// Whether an activity is on the ActivityStack decides whether a failure is broadcast;
		// noBroadcastWithoutActivityOnTop covers the case without one.
		if (onTop) {
			ActivityStack.getInstance().addActivity(Robolectric.buildActivity(Activity.class).setup().get());
		}
		status = 500;
		answer = envelope("<soap:Fault><faultcode>soap:Server</faultcode><faultstring>validate failed</faultstring></soap:Fault>");
		return BaseService.request("urn:t", "getX", url, BaseService.customerIdParam);
	}

	@Test
	public void sendsEnvelopeAndHeaderAndReturnsTheValue() {
		status = 200;
		answer = envelope("<ns:getXResponse xmlns:ns=\"urn:t\"><return>{\"a\":1}</return></ns:getXResponse>");
		Object result = BaseService.request("urn:t", "getX", url, BaseService.customerIdParam,
				new SoapParam("day", "2024-05-01"), new SoapParam("count", 3));
		assertEquals("{\"a\":1}", result.toString());
		assertFalse(BaseService.requestFailed);
		assertEquals("st-1", st);
		// The method element takes the namespace passed first, urn:t, under the prefix n0.
		assertTrue(body, body.contains("<n0:getX xmlns:n0=\"urn:t\">"));
		// The params follow customerId in argument order, and the int 3 is written as plain text.
		assertTrue(body, body.contains("<customerId>100001</customerId><day>2024-05-01</day><count>3</count>"));
	}

	@Test
	public void idLeftEmptyIsTakenFromTheKeptLoginBeforeItIsSent() {
		// stParam still holds st-1, yet the header must carry st-2, so both values come from these
		// encrypted preferences.
		RuntimeEnvironment.getApplication().getSharedPreferences("login", 0).edit()
				.putString("ticket", DesCipher.encrypt("100002")).putString("_st", DesCipher.encrypt("st-2")).commit();
		BaseService.customerIdParam.setValue("");
		ActivityStack.getInstance().addActivity(Robolectric.buildActivity(Activity.class).setup().get());
		status = 200;
		answer = envelope("<ns:getXResponse xmlns:ns=\"urn:t\"><return>1</return></ns:getXResponse>");
		BaseService.request("urn:t", "getX", url, BaseService.customerIdParam);
		assertTrue(body, body.contains("<customerId>100002</customerId>"));
		assertEquals("st-2", st);
	}

	@Test
	public void refusedSessionIsReportedAsValidateFailed() {
		// A fault gives null and sets requestFailed.
		assertNull(refused(true));
		assertTrue(BaseService.requestFailed);
		Idle.until(() -> !errors.isEmpty());
		assertEquals("validateFailed", errors.get(0));
	}

	@Test
	public void faultWithoutSessionIsReportedAsNetworkFailed() {
		// With no session, no _st header is sent, and the same fault is reported as networkFailed
		// instead of validateFailed.
		BaseService.stParam.setValue("");
		refused(true);
		assertNull(st);
		Idle.until(() -> !errors.isEmpty());
		assertEquals("networkFailed", errors.get(0));
	}

	@Test
	public void noBroadcastWithoutActivityOnTop() {
		assertNull(refused(false));
		assertTrue(BaseService.requestFailed);
		// Idling delivers any pending broadcast, so an empty list proves none was sent.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(errors.isEmpty());
	}

	@Test
	public void unreachableServerIsReportedAsNetworkFailed() throws Exception {
		// Binding and then closing leaves a port with no listener, so the connection is refused
		// and the handler never runs.
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		url = "http://127.0.0.1:" + closed.getLocalPort() + "/x";
		assertNull(refused(true));
		assertTrue(BaseService.requestFailed);
		Idle.until(() -> !errors.isEmpty());
		assertEquals("networkFailed", errors.get(0));
	}
}
