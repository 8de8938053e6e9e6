package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import cn.uc.assets.IoUtil;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Small working replacement for the SDK server, on 127.0.0.1 and a free port. It reads the
 * posted request envelope (id, service, data, game, client); for system.sdklog it keeps the log
 * content it got (readable through getLogs, and printed) and answers with code 1; any other
 * service is answered with a non-1 code and a message that it is not served here.
 */
public class SdkServer implements HttpHandler {
	private static final Charset UTF8 = Charset.forName("UTF-8");
	private final HttpServer server;
	private final List<String> logs = new ArrayList<String>();

	public SdkServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this);
		server.start();
	}

	/** The host part for UCGameSDK.setAlternateDebugHost. */
	public String getHost() {
		return "127.0.0.1:" + server.getAddress().getPort();
	}

	public synchronized List<String> getLogs() {
		return new ArrayList<String>(logs);
	}

	public void stop() {
		server.stop(0);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		byte[] answer;
		try {
			JSONObject request = new JSONObject(new String(IoUtil.readBytes(exchange.getRequestBody()), UTF8));
			String service = request.optString("service");
			JSONObject state = new JSONObject();
			if ("system.sdklog".equals(service)) {
				String content = request.getJSONObject("data").optString("content");
				synchronized (this) {
					logs.add(content);
				}
				System.out.println("SdkServer got log: " + content.trim());
				state.put("code", 1).put("msg", "ok");
			} else {
				state.put("code", 99).put("msg", "service " + service + " is not served by the stand-in server");
			}
			answer = new JSONObject().put("id", request.optLong("id")).put("state", state)
					.put("data", new JSONObject()).toString().getBytes(UTF8);
		} catch (JSONException e) {
			answer = ("{\"id\":0,\"state\":{\"code\":-1,\"msg\":\"bad request\"},\"data\":{}}").getBytes(UTF8);
		}
		exchange.sendResponseHeaders(200, answer.length);
		OutputStream out = exchange.getResponseBody();
		out.write(answer);
		out.close();
	}
}
