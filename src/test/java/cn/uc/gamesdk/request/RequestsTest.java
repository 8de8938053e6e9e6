/*
 * Covers the request layer against two local servers. One is an SdkServer that accepts SDK
 * envelopes. The other is a JDK HttpServer on a free loopback port, serving fixed answers for
 * HTML, a redirect, a WML forward, a redirect loop and a truncated body. Tests post through
 * SdkHttpWorker synchronously, asynchronously and through SdkHttpTask, parse SdkResponse JSON, and
 * drive HttpConnection for GET, HEAD and redirects. noNetwork clears the active network info so
 * the offline branches can be reached.
 */
package cn.uc.gamesdk.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import cn.uc.gamesdk.SdkHost;
import cn.uc.gamesdk.log.AppContext;
import cn.uc.gamesdk.request.http.HttpConnection;
import cn.uc.gamesdk.request.http.WmlUtil;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import standin.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class RequestsTest {
	private SdkServer sdkServer;
	private HttpServer web;
	private String webUrl;
	/**
	 * Counts requests to /html, which lets the retry test see how many attempts were made.
	 */
	private final AtomicInteger htmlHits = new AtomicInteger();

	@Before
	public void setUp() throws Exception {
		SdkHost.setUpContext();
		sdkServer = new SdkServer();
		ServerUrls.setCustomHost(sdkServer.getHost());
		// Port 0 lets the OS pick a free port, and the real port is read back to build webUrl.
		web = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		webUrl = "http://127.0.0.1:" + web.getAddress().getPort();
		// For each path, value is sent as the content of the given header. Value is also the body,
		// except for /wml, whose body is built in the handler.
		answer("/html", 200, null, "<html><body>please wait</body></html>");
		answer("/moved", 302, "Location", webUrl + "/target");
		answer("/target", 200, null, "arrived");
		answer("/wml", 200, "Content-Type", "text/vnd.wap.wml");
		// /loop redirects to itself, so a client that follows redirects never reaches a final
		// page.
		answer("/loop", 302, "Location", webUrl + "/loop");
		answer("/cut", 200, null, "first line\n");
		web.start();
	}

	@After
	public void tearDown() {
		sdkServer.stop();
		web.stop(0);
	}

	private void answer(final String path, final int status, final String header, final String value) {
		web.createContext(path, new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				String body = value;
				// /html requests are counted. /wml replaces the body with a WML card whose
				// onenterforward link points to /target with two query parameters, where &amp; is
				// the XML escape of &.
				if (path.equals("/html")) {
					htmlHits.incrementAndGet();
				} else if (path.equals("/wml")) {
					body = "<wml><card><onevent type=\"onenterforward\">\n<go href=\"" + webUrl
							+ "/target?a=1&amp;b=2\"></go></onevent></card></wml>";
				}
				if (header != null) {
					exchange.getResponseHeaders().add(header, value);
				}
				// For a HEAD request, -1 tells HttpServer that no body follows. Otherwise the
				// declared length is the real byte count, plus 100 for /cut.
				byte[] bytes = body.getBytes("UTF-8");
				// "/cut" promises more bytes than it sends
				exchange.sendResponseHeaders(status, "HEAD".equals(exchange.getRequestMethod()) ? -1
						: bytes.length + (path.equals("/cut") ? 100 : 0));
				OutputStream out = exchange.getResponseBody();
				// No body is written for HEAD, which matches the -1 length sent for it.
				if (!"HEAD".equals(exchange.getRequestMethod())) {
					out.write(bytes);
					out.flush();
				}
				out.close();
			}
		});
	}

	/**
	 * Wraps text in a LogEntry. The server records this content, which is what the getLogs checks
	 * compare against.
	 */
	private static LogEntry log(String content) {
		LogEntry entry = new LogEntry();
		entry.setContent(content);
		return entry;
	}

	/**
	 * With no active network info, the SDK's connectivity check reports offline. Requests then
	 * fail before reaching any server, as the empty server log in the offline test confirms.
	 */
	private static void noNetwork() {
		ConnectivityManager cm = (ConnectivityManager) AppContext.getAppContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
	}

	@Test
	public void requestsPostTheEnvelopeToTheSdkServerAndReadItsAnswer() throws Exception {
		// A successful post returns a positive timestamp, and the server's first line is the
		// entry's content.
		SdkResponse ok = SdkHttpWorker.postRequest(ServerUrls.getHostUrl(), "system.sdklog", log("line 1"), "sdk_3.4.7");
		assertTrue(ok.isSuccess());
		assertTrue(ok.getTimestamp() > 0);
		assertEquals("line 1", sdkServer.getLogs().get(0));

		// The SdkServer does not serve account.login, so the response carries code 99 and a
		// message containing "not served".
		SdkResponse refused = new SdkHttpWorker().postWithWorker("account.login", log(""), "sdk_3.4.7");
		assertFalse(refused.isSuccess());
		assertEquals(99, refused.getCode());
		assertTrue(refused.getMessage().contains("not served"));

		final SdkResponse[] async = new SdkResponse[2];
		SdkHttpWorker.postAsync("system.sdklog", log("line 2"), new ResponseCallback() {
			public void onResponse(SdkResponse response) {
				async[0] = response;
			}
		}, "sdk_3.4.7");
		new SdkHttpTask(new ResponseCallback() {
			public void onResponse(SdkResponse response) {
				async[1] = response;
			}
		}, null, "system.sdklog", log("line 3"), "sdk_3.4.7").execute();
		// Each round idles the main looper, which delivers callbacks posted to the main thread
		// under Robolectric. The loop runs up to 500 rounds of 10 ms.
		for (int i = 0; i < 500 && (async[0] == null || async[1] == null); i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
		assertTrue(async[0].isSuccess());
		assertTrue(async[1].isSuccess());
		// Three lines have arrived, one from the synchronous post and two from the asynchronous
		// ones.
		assertEquals(3, sdkServer.getLogs().size());
	}

	@Test
	public void theEnvelopeCarriesTheSdkVersions() throws Exception {
		// The JSON envelope built from RequestParams must hold the service, a positive id, a game
		// object, and client versions.
		JSONObject envelope = new JSONObject(new RequestParams("system.sdklog", "ignored").toString());
		assertEquals("system.sdklog", envelope.getString("service"));
		assertTrue(envelope.getLong("id") > 0);
		assertTrue(envelope.has("game"));
		// ve holds the bare version, while mve holds the prefixed form sdk_3.4.7.
		assertEquals("3.4.7", envelope.getJSONObject("client").getString("ve"));
		assertEquals("sdk_3.4.7", envelope.getJSONObject("client").getString("mve"));
	}

	@Test
	public void responsesAreReadByTheirCodeAndData() throws Exception {
		final int[] freq = { 0 };
		// The listener receives state.updateFreq. It is cleared right after the first response is
		// built, so later responses do not call it.
		SdkResponse.setUpdateListener(new UpdateListener() {
			public void onUpdateFreq(int updateFreq) {
				freq[0] = updateFreq;
			}
		});
		SdkResponse ok = new SdkResponse("s.x", "{\"id\":42,\"state\":{\"code\":1,\"msg\":\"ok\",\"updateFreq\":30},"
				+ "\"data\":{\"openTestGame\":{\"status\":\"\",\"message\":\"open\"},\"isAlpha\":1}}");
		SdkResponse.setUpdateListener(null);
		assertTrue(ok.isSuccess());
		// getTimestamp returns the envelope's id, 42 here.
		assertEquals(42, ok.getTimestamp());
		// An openTestGame entry with an empty status counts as open, while status closed in the
		// next response does not. isAlpha 1 reads as true.
		assertTrue(ok.isOpenTestGame());
		assertEquals("open", ok.getOpenTestStatus().message);
		assertTrue(ok.isAlpha());
		// The frequency is polled for up to 100 rounds of 10 ms rather than assumed to arrive
		// during construction.
		for (int i = 0; i < 100 && freq[0] == 0; i++) {
			Thread.sleep(10);
		}
		assertEquals(30, freq[0]);

		SdkResponse closed = new SdkResponse("s.x", "{\"id\":1,\"state\":{\"code\":11,\"msg\":\"no\"},"
				+ "\"data\":{\"openTestGame\":{\"status\":\"closed\"}}}");
		assertFalse(closed.isSuccess());
		assertEquals(11, closed.getCode());
		assertFalse(closed.isOpenTestGame());
		assertFalse(closed.isAlpha());

		// Text that is not JSON gives code -5. A null body with no network gives -3.
		assertEquals(-5, new SdkResponse("s.x", "not json").getCode());
		noNetwork();
		assertEquals(-3, new SdkResponse("s.x", null).getCode());
	}

	@Test
	public void anHtmlAnswerIsRetriedOnceAndFails() {
		// The HTML body is not a JSON answer, so the worker tries once more. That makes two hits
		// on /html and then a failure.
		SdkResponse response = SdkHttpWorker.postRequest(webUrl + "/html", "system.sdklog", log("x"), "sdk_3.4.7");
		assertFalse(response.isSuccess());
		assertEquals(2, htmlHits.get());
	}

	@Test
	public void noUrlOrNoNetworkGivesAFailureResponse() {
		// An empty URL yields a failed response.
		SdkResponse noUrl = SdkHttpWorker.postRequest("", log("x"), "sdk_3.4.7");
		assertFalse(noUrl.isSuccess());
		noNetwork();
		SdkResponse offline = SdkHttpWorker.postRequest(ServerUrls.getHostUrl(), "system.sdklog", log("x"), "sdk_3.4.7");
		assertFalse(offline.isSuccess());
		assertTrue(sdkServer.getLogs().isEmpty());
	}

	@Test
	public void plainHttpFollowsRedirectsAndWmlForwards() {
		HttpConnection http = new HttpConnection("game");
		// The 302 from /moved is followed to /target, which is recorded as the redirect URL. The
		// body comes back with CRLF line endings, so "arrived" gains \r\n.
		assertEquals("arrived\r\n", http.getBodyWithRedirect(webUrl + "/moved", null));
		assertEquals(webUrl + "/target", http.getRedirectUrl());
		// The WML card's onenterforward link is followed to /target, so its body is returned.
		assertEquals("arrived\r\n", new HttpConnection().getBodyByGet(webUrl + "/wml", new HashMap<String, String>()));
		assertEquals(200, new HttpConnection().getResponseByHead(webUrl + "/target").getStatusLine().getStatusCode());
		// A relative href gives an empty string.
		assertEquals("", WmlUtil.extractRedirectUrl("<onevent type=\"onenterforward\">\r\n<go href=\"/relative\"></go></onevent>"));
		noNetwork();
		HttpConnection offline = new HttpConnection();
		assertEquals("", offline.getBodyByGet(webUrl + "/target", null));
		// Offline, the body is empty and the status is STATUS_NO_NETWORK.
		assertEquals(HttpConnection.STATUS_NO_NETWORK, offline.getStatusCode());
	}

	@Test
	public void aRedirectLoopEndsAndACutBodyIsNoAnswer() {
		HttpConnection http = new HttpConnection();
		http.getBodyWithRedirect(webUrl + "/loop", null);
		// The self-redirect stops and leaves the status of the last answer, 302.
		assertEquals(302, http.getStatusCode());
		// A body that ends short of its declared length gives an empty string and
		// STATUS_NO_RESPONSE.
		assertEquals("", http.getBodyByGet(webUrl + "/cut", null));
		assertEquals(HttpConnection.STATUS_NO_RESPONSE, http.getStatusCode());
	}

	@Test
	public void urlsAreBuiltWithEncodedParamsAndAnExplicitHttpsPort() {
		HttpConnection http = new HttpConnection();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("q", "a b&c");
		// The space becomes + and & becomes %26. Null params leave the URL as it was.
		assertEquals("http://h.example/p?q=a+b%26c", http.buildUrlWithParams("http://h.example/p", params));
		assertEquals("http://h.example/p", http.buildUrlWithParams("http://h.example/p", null));
		// :443 is inserted only into an https URL that has no port. A URL that already names a
		// port, and an http URL, stay unchanged.
		assertEquals("https://h.example:443/p?x=1", http.normalizeHttpsUrl("https://h.example/p?x=1"));
		assertEquals("https://h.example:8443/p", http.normalizeHttpsUrl("https://h.example:8443/p"));
		assertEquals("http://h.example/p", http.normalizeHttpsUrl("http://h.example/p"));
		// An empty domain gives null.
		assertNull(ServerUrls.getHostUrlForDomain(""));
	}
}
