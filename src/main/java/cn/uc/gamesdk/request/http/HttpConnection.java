/*
 * Sends HTTP GET, HEAD and POST requests and reports each outcome through statusCode, which holds
 * either a server status or one of the negative STATUS_ constants. GET and HEAD build a new
 * DefaultHttpClient per call with createHttpClient (TLS scheme, timeouts, proxy, gzip
 * interceptors) and shut its connection manager down before returning. GET bodies are read line by
 * line, and WML forwards or HTTP 3xx answers are followed by recursive calls bounded by
 * redirectDepth. postBytes picks either that client or HttpURLConnection by SDK level and proxy
 * state, and keeps the in-flight client or connection in volatile fields so that abort() on
 * another thread can tear it down. getBodyByGet moves cookies between the Android CookieManager
 * and the client's cookie store around each request.
 */
package cn.uc.gamesdk.request.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.URLUtil;

import cn.uc.gamesdk.log.AppContext;
import cn.uc.gamesdk.log.GameLog;
import cn.uc.assets.Base64Codec;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.HttpException;
import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.HttpResponse;
import org.apache.http.HttpResponseInterceptor;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpHead;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.conn.ssl.X509HostnameVerifier;
import org.apache.http.cookie.Cookie;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.HttpEntityWrapper;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

public class HttpConnection {
  /**
   * Negative, so these can never be confused with a status line returned by a server; every
   * request method overwrites statusCode with one of them or with the real code.
   */
  public static final int STATUS_NO_NETWORK = -1;
  public static final int STATUS_NO_RESPONSE = -2;
  public static final int STATUS_ERROR = -3;
  public static final int STATUS_ABORTED = -4;
  /**
   * Protected so subclasses can build requests with the same header names and values; the gzip
   * pair is also used by setGzipSupport.
   */
  protected static final String HEADER_ACCEPT_ENCODING = "Accept-Encoding";
  protected static final String HEADER_CONTENT_TYPE = "content-type";
  protected static final String ENCODING_GZIP = "gzip";
  protected static final String CONTENT_TYPE_FORM = "application/x-www-form-urlencoded";
  /**
   * Milliseconds, used through getTimeout as both the connect timeout and the read timeout.
   */
  private static final int TIMEOUT_NORMAL = 20000;
  /** 走Proxy时的超时时间 */
  private static final int TIMEOUT_SLOW = 40000;
  private static final String CHARSET_UTF8 = "UTF-8";
  private static final String HEADER_LOCATION = "location";
  private static final String LOG_TAG = "HttpConnection";

  /**
   * Read on every client or connection that is created, so a proxy switched on or off takes effect
   * from the next request. For example, with a proxy the client waits 40000 ms to connect and
   * 40000 ms on each read.
   */
  public static int getTimeout(Context context) {
    if (Base64Codec.isProxyEnabled(context)) {
      return TIMEOUT_SLOW;
    } else {
      return TIMEOUT_NORMAL;
    }
  }

  /**
   * Empty means no User-Agent parameter is set; each request tests length() > 0, so the value must
   * not be null.
   */
  protected String userAgent = "";
  /**
   * Set once in the constructor and applied as the default route in the GET and HEAD methods,
   * where it replaces any proxy that applyProxy already put on the client. The POST paths do not
   * read this field.
   */
  protected HttpHost proxy = null;
  protected Context context = null;
  /**
   * Set only by getBodyWithRedirect from a Location header and never cleared, so hasRedirect()
   * stays true for the rest of this instance's life.
   */
  private String redirectUrl = null;
  /**
   * Overwritten by every request method. A caller reads it through getStatusCode() right after the
   * call that set it.
   */
  protected int statusCode;
  /**
   * Updated only when a real response arrives, so it keeps the last server status through later
   * network failures; it is -1 until then.
   */
  private int lastStatusCode = -1;
  /**
   * Volatile because abort() reads it from another thread. Only postBytesHttpUrl sets it, and both
   * POST paths clear it in finally.
   */
  private volatile HttpURLConnection connection = null;
  /**
   * Holds the client of postBytesHttpClient while it runs, so abort() can shut down its connection
   * manager. The GET and HEAD methods use local clients instead.
   */
  private volatile HttpClient httpClient = null;
  /**
   * Raised by abort() and read by both POST paths before and after sending. Their finally blocks
   * reset it to false.
   */
  private volatile boolean aborted = false;
  /** Redirects and WML forwards being followed; at MAX_REDIRECTS no more are followed. */
  private int redirectDepth = 0;
  /**
   * Shared by getBodyByGet and getBodyWithRedirect through redirectDepth, so a mix of nested calls
   * counts toward one limit.
   */
  private static final int MAX_REDIRECTS = 20;

  public int getStatusCode() {
    return this.statusCode;
  }

  public int getLastStatusCode() {
    return lastStatusCode;
  }

  /**
   * Context comes from AppContext, so an instance can be built without passing a Context in.
   */
  public HttpConnection() {

    this.context = AppContext.getAppContext();
    proxy = Base64Codec.getDefaultProxy(context);
  }

  /**
   * Chains to the default constructor first, so proxy and context are set before the agent.
   */
  public HttpConnection(String userAgent) {
    this();
    this.userAgent = userAgent;

  }

  public boolean hasRedirect() {
    return this.redirectUrl != null;
  }

  public String getRedirectUrl() {
    return this.redirectUrl;
  }

  /**
   * Returns "" without touching the network when none is available, and otherwise returns the body
   * with each line ended by CRLF, whatever the server's line endings were. If the page carries a
   * WML forward, that URL is fetched recursively with no parameters, and its body and status
   * replace this one. For example, page A forwards to B and B forwards nowhere: redirectDepth is 1
   * while B loads, returns to 0, and B's body is returned.
   */
  public String getBodyByGet(String requestUrl,
      HashMap<String, String> parameters) {
    String baseUrl = "";
    if (!Base64Codec.isNetworkAvailable(context)) {
      statusCode = STATUS_NO_NETWORK;
      return "";
    }
    String ret = "";
    StringBuilder sb = new StringBuilder();
    HttpGet httpGet = null;
    BufferedReader input = null;
    HttpResponse httpResponse = null;
    // Also gives https URLs an explicit :443 port through normalizeHttpsUrl.
    String urlAddr = buildUrlWithParams(requestUrl, parameters);
    GameLog.debug(LOG_TAG, "getBodyStrByGet", urlAddr);
    String requestInfo = "Http Request Get UrlAddr:" + urlAddr + "\n";
    HttpClient httpclient = null;
    try {
      httpclient = createHttpClient(context, userAgent);
      HttpParams params = httpclient.getParams();
      if (this.proxy != null) {
        params.setParameter(ConnRoutePNames.DEFAULT_PROXY, this.proxy);
        GameLog.debug(LOG_TAG, "getBodyStrByGet", proxy.getHostName() + ","
            + proxy.getPort());
      } else {
        GameLog.debug(LOG_TAG, "getBodyStrByGet", "proxy is null");
      }
      if (userAgent.length() > 0) {
        params.setParameter(CoreProtocolPNames.USER_AGENT, userAgent);
        GameLog.debug(LOG_TAG, "getBodyStrByGet", "User-agent :" + userAgent);
      } else {
        GameLog.debug(LOG_TAG, "getBodyStrByGet", "User-agent null");
      }

      httpGet = new HttpGet(urlAddr);

      // Gzip is asked for explicitly; the response interceptor from setGzipSupport unwraps the
      // body before it is read below.
      httpGet.addHeader("Accept", "*/*");
      httpGet.setHeader(HttpConnection.HEADER_ACCEPT_ENCODING,
          HttpConnection.ENCODING_GZIP);

      // Each call starts with a new client whose cookie store is empty, so cookies stored in the
      // WebView CookieManager for this URL are sent by hand.
      String cookieValue = getCookie(urlAddr);
      if (cookieValue != null && cookieValue.length() > 0)
        httpGet.setHeader("Cookie", cookieValue);

      httpResponse = httpclient.execute(httpGet);

      // 读返回数据
      HttpEntity entity = httpResponse.getEntity();
      // No charset is given, so the bytes are decoded with the platform default charset.
      input = new BufferedReader(new InputStreamReader(entity.getContent()),
          1024);
      String line = "";
      while ((line = input.readLine()) != null) {
        sb.append(line);
        sb.append("\r\n");
      }

      // Copies cookies the server set into CookieManager, so the next call's getCookie sends them.
      // It runs only after the whole body was read without error.
      syncCookies(urlAddr, (DefaultHttpClient) httpclient);
      // A non-empty result is treated as a forward target and followed after the client is shut
      // down.
      baseUrl = WmlUtil.getWmlRedirectUrl(sb.toString(), httpResponse, urlAddr);
    } catch (ClientProtocolException e) {
      // Only the first line of the exception text is logged, split on either newline character.
      GameLog.error(LOG_TAG, "getBodyStrByGet", "network",
          requestInfo + e.toString().split("\n|\r")[0], null, 2,
          AppContext.getString("key_mve"));
    } catch (IOException e) {
      GameLog.error(LOG_TAG, "getBodyStrByGet", "network",
          requestInfo + e.toString().split("\n|\r")[0], null, 2,
          AppContext.getString("key_mve"));
      // A body cut off while it was read is no answer: nothing is returned and the status below
      // becomes STATUS_NO_RESPONSE.
      sb.setLength(0);
      httpResponse = null;
    } catch (IllegalStateException e) {
      GameLog.error(LOG_TAG, "getBodyStrByGet", "network",
          requestInfo + e.toString().split("\n|\r")[0], null, 2,
          AppContext.getString("key_mve"));
    } catch (Exception e) {
      GameLog.error(LOG_TAG, "getBodyStrByGet", "network",
          requestInfo + e.toString().split("\n|\r")[0], null, 2,
          AppContext.getString("key_mve"));
    } finally {
      // A response that arrived before an IllegalStateException or other error still sets
      // statusCode to the server's code; only a missing response gives STATUS_NO_RESPONSE.
      if (httpResponse != null) {
        statusCode = httpResponse.getStatusLine().getStatusCode();
        lastStatusCode = statusCode;
      } else {
        statusCode = STATUS_NO_RESPONSE;
      }
      if (null != input) {
        try {
          input.close();
          input = null;// 帮助GC
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
      // Each call owns its client, so its connections are released here on every path.
      if (httpclient != null)
        httpclient.getConnectionManager().shutdown();
    }
    GameLog.debug(LOG_TAG, "getBodyStrByGet", sb.toString());
    ret = sb.toString();
    // At depth MAX_REDIRECTS the forward is not followed and the current page's body is returned;
    // each level restores redirectDepth after its call, so the count is back to 0 at the top.
    if ((baseUrl != null) && (baseUrl.length() > 0) && redirectDepth < MAX_REDIRECTS) {
      redirectDepth++;
      ret = getBodyByGet(baseUrl, new HashMap<String, String>());
      redirectDepth--;
    }
    return ret;
  }

  /**
   * Like getBodyByGet, but the client's own redirect handling is off, so 301, 302, 303 and 307
   * answers are followed here and their target is kept in redirectUrl. No cookies are sent or
   * synced on this path.
   */
  public String getBodyWithRedirect(String requestUrl,
      HashMap<String, String> parameters) {
    if (!Base64Codec.isNetworkAvailable(context)) {
      statusCode = STATUS_NO_NETWORK;
      return "";
    }
    StringBuilder sb = new StringBuilder();
    HttpGet httpGet = null;
    BufferedReader input = null;
    HttpResponse httpResponse = null;
    String urlAddr = buildUrlWithParams(requestUrl, parameters);
    String baseUrl = "";
    GameLog.debug(LOG_TAG, "getBodyStrWithRedirect", urlAddr);
    String requestInfo = "Http Request Get UrlAddr:" + urlAddr + "\n";
    HttpClient httpclient = null;
    try {
      httpclient = createHttpClient(context, this.userAgent);
      HttpParams params = httpclient.getParams();
      // Without this the client would follow 3xx answers itself, and the Location header would
      // never reach the switch below.
      HttpClientParams.setRedirecting(params, false);
      if (this.proxy != null) {
        params.setParameter(ConnRoutePNames.DEFAULT_PROXY, this.proxy);
        GameLog.debug(LOG_TAG, "getBodyStrWithRedirect", this.proxy.getHostName()
            + "," + this.proxy.getPort());
      } else {
        GameLog.debug(LOG_TAG, "getBodyStrWithRedirect", "proxy is null");
      }
      if (this.userAgent.length() > 0) {
        params
            .setParameter(CoreProtocolPNames.USER_AGENT, this.userAgent);
        GameLog.debug(LOG_TAG, "getBodyStrWithRedirect", "User-agent :"
            + this.userAgent);
      } else {
        GameLog.debug(LOG_TAG, "getBodyStrWithRedirect", "User-agent null");
      }

      httpGet = new HttpGet(urlAddr);
      httpGet.addHeader("Accept", "*/*");
      httpGet.setHeader(HttpConnection.HEADER_ACCEPT_ENCODING,
          HttpConnection.ENCODING_GZIP);
      httpResponse = httpclient.execute(httpGet);
      GameLog.debug(LOG_TAG, "getBodyStrWithRedirect", "getStatusLine = "
          + httpResponse.getStatusLine().toString());
      HttpEntity entity = httpResponse.getEntity();
      input = new BufferedReader(new InputStreamReader(entity.getContent()),
          1024);
      String line = "";
      while ((line = input.readLine()) != null) {
        sb.append(line);
        sb.append("\r\n");
      }
      baseUrl = WmlUtil.getWmlRedirectUrl(sb.toString(), httpResponse, urlAddr);

    } catch (ClientProtocolException e) {
      GameLog.error(LOG_TAG, "getBodyStrWithRedirect", "network",
          requestInfo + e.toString().split("\n|\r")[0], null, 2,
          AppContext.getString("key_mve"));
    } catch (IOException e) {
      // Logged under another category and code than the other failures; the body read so far is
      // dropped below.
      GameLog.error(LOG_TAG, "getBodyStrWithRedirect", "io",
          requestInfo + e.toString().split("\n|\r")[0], null, 63,
          AppContext.getString("key_mve"));
      // As in getBodyByGet, a body cut off while it was read is no answer.
      sb.setLength(0);
      httpResponse = null;
    } catch (IllegalStateException e) {
      GameLog.error(LOG_TAG, "getBodyStrWithRedirect", "network",
          requestInfo + e.toString().split("\n|\r")[0], null, 2,
          AppContext.getString("key_mve"));
    } catch (Exception e) {
      GameLog.error(LOG_TAG, "getBodyStrWithRedirect", "network",
          requestInfo + e.toString().split("\n|\r")[0], null, 2,
          AppContext.getString("key_mve"));
    } finally {
      if (httpResponse != null) {
        statusCode = httpResponse.getStatusLine().getStatusCode();
        lastStatusCode = statusCode;
      } else {
        statusCode = STATUS_NO_RESPONSE;
      }
      if (null != input) {
        try {
          input.close();
          input = null;
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
      if (httpclient != null) {
        httpclient.getConnectionManager().shutdown();
      }
    }
    GameLog.debug(LOG_TAG, "getBodyStrWithRedirect", sb.toString());

    // These cases are reached only with a non-null httpResponse, because a missing response sets
    // statusCode to STATUS_NO_RESPONSE.
    switch (statusCode) {
      case HttpStatus.SC_MOVED_PERMANENTLY:
      case HttpStatus.SC_MOVED_TEMPORARILY:
      case HttpStatus.SC_SEE_OTHER:
      case HttpStatus.SC_TEMPORARY_REDIRECT:
        Header[] headers = httpResponse.getHeaders(HEADER_LOCATION);
        // With several Location headers, the last one wins.
        for (int i = 0, headerLen = headers.length; i < headerLen; i++) {
          this.redirectUrl = headers[i].getValue();
          GameLog.debug(LOG_TAG, "getBodyStrWithRedirect", "redirectUrl = "
              + this.redirectUrl);
        }
        // Each hop is a new recursive call with no parameters. After MAX_REDIRECTS hops a redirect
        // loop ends, and the last redirect's body and status are what the caller gets.
        if (redirectDepth < MAX_REDIRECTS) {
          redirectDepth++;
          String body = getBodyWithRedirect(this.redirectUrl,
              new HashMap<String, String>());
          redirectDepth--;
          return body;
        }
    }

    // Reached for non-redirect statuses, and for a 3xx at the depth limit, whose own body is
    // returned.
    String ret = sb.toString();
    if ((baseUrl != null) && (baseUrl.length() > 0) && redirectDepth < MAX_REDIRECTS) {
      redirectDepth++;
      ret = getBodyWithRedirect(baseUrl, new HashMap<String, String>());
      redirectDepth--;
    }
    return ret;
  }

  /**
   * Returns the response of a HEAD request so the caller can read its status and headers, or null
   * when there is no network or the request failed; statusCode is set on every path.
   */
  public HttpResponse getResponseByHead(String requestUrl) {
    if (!Base64Codec.isNetworkAvailable(context)) {
      statusCode = STATUS_NO_NETWORK;
      return null;
    }
    if (requestUrl != null)
      requestUrl = normalizeHttpsUrl(requestUrl);
    StringBuilder sb = new StringBuilder();
    HttpHead httpHead;
    HttpResponse httpResponse = null;
    GameLog.debug(LOG_TAG, "getResponseByHead", requestUrl);
    HttpClient httpclient = null;

    try {
      httpclient = createHttpClient(context, userAgent);
      HttpParams params = httpclient.getParams();
      if (this.proxy != null) {
        params.setParameter(ConnRoutePNames.DEFAULT_PROXY, this.proxy);
        GameLog.debug(LOG_TAG, "getResponseByHead", proxy.getHostName() + ","
            + proxy.getPort());
      } else {
        GameLog.debug(LOG_TAG, "getResponseByHead", "proxy is null");
      }
      if (this.userAgent.length() > 0) {
        params.setParameter(CoreProtocolPNames.USER_AGENT,
            userAgent);
        GameLog.debug(LOG_TAG, "getResponseByHead",
            "User-agent :" + this.userAgent);
      } else {
        GameLog.debug(LOG_TAG, "getResponseByHead", "User-agent null");
      }

      // Built from the normalized URL; no query parameters are added on this path.
      httpHead = new HttpHead(requestUrl);
      httpHead.setHeader(HEADER_ACCEPT_ENCODING, ENCODING_GZIP);
      httpResponse = httpclient.execute(httpHead);

    } catch (ClientProtocolException e) {
      GameLog.error(LOG_TAG, "getResponseByHead", "network",
          e.toString().split("\n|\r")[0], null, 2,
          AppContext.getString("key_mve"));
    } catch (IOException e) {
      GameLog.error(LOG_TAG, "getResponseByHead", "network",
          e.toString().split("\n|\r")[0], null, 2,
          AppContext.getString("key_mve"));
    } catch (IllegalStateException e) {
      GameLog.error(LOG_TAG, "getResponseByHead", "network",
          e.toString().split("\n|\r")[0], null, 2,
          AppContext.getString("key_mve"));
    } catch (Exception e) {
      GameLog.error(LOG_TAG, "getResponseByHead", "network",
          e.toString().split("\n|\r")[0], null, 2,
          AppContext.getString("key_mve"));
    } finally {
      if (httpResponse != null) {
        statusCode = httpResponse.getStatusLine().getStatusCode();
        lastStatusCode = statusCode;
      } else {
        statusCode = STATUS_NO_RESPONSE;
      }
      // The client is shut down on every path. The returned response's entity may not be readable
      // once the manager has shut down.
      if (httpclient != null)
        httpclient.getConnectionManager().shutdown();
    }
    GameLog.debug(LOG_TAG, "getResponseByHead", sb.toString());
    return httpResponse;
  }

  /**
   * Looks only at the active network's state through ConnectivityManager, not at
   * Base64Codec.isNetworkAvailable, which the request methods use.
   */
  public boolean isNetworkConnected() {
    ConnectivityManager conMgr = (ConnectivityManager) this.context
        .getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo mNetworkInfo = conMgr.getActiveNetworkInfo();
    return (mNetworkInfo != null)
        && (mNetworkInfo.getState() == NetworkInfo.State.CONNECTED);
  }

  /**
   * Chooses the transport by API level. For example, SDK 10 uses HttpURLConnection; SDK 8 uses
   * HttpClient when a proxy is enabled and HttpURLConnection otherwise; SDK 7 or lower always uses
   * HttpClient. version > 7 can only mean 8 here, since 9 and above returned already.
   */
  public byte[] postBytes(String url, byte[] data)
      throws ClientProtocolException, IOException {
    // Build.VERSION.SDK is a string, so it is parsed; a non-numeric value would throw
    // NumberFormatException.
    int version = Integer.parseInt(Build.VERSION.SDK);

    if (version >= 9)
      return postBytesHttpUrl(url, data);

    if (Base64Codec.isProxyEnabled(context)) {
      return postBytesHttpClient(url, data);
    }

    if (version > 7)
      return postBytesHttpUrl(url, data);

    return postBytesHttpClient(url, data);
  }

  /**
   * Posts the raw bytes and returns the response body, gunzipped by the interceptor when the
   * server sent gzip. It returns null when there is no network or the call was aborted. Other
   * failures are rethrown after finally has set statusCode. The client is stored in the httpClient
   * field so that abort() can shut it down during execute.
   */
  private byte[] postBytesHttpClient(String url, byte[] data)
      throws ClientProtocolException, IOException {
    byte[] ret = null;
    if (!Base64Codec.isNetworkAvailable(context)) {
      statusCode = HttpConnection.STATUS_NO_NETWORK;
      return null;
    }
    HttpPost httpPost = null;
    HttpResponse httpResponse = null;
    try {
      httpClient = createHttpClient(context, userAgent);
      httpPost = new HttpPost(url);
      httpPost.setHeader(HttpConnection.HEADER_ACCEPT_ENCODING,
          HttpConnection.ENCODING_GZIP);
      // No content type is set on this path, unlike postBytesHttpUrl, which sends
      // CONTENT_TYPE_FORM.
      httpPost.setEntity(new ByteArrayEntity(data));

      // An abort() that came before this point skips the network entirely; one made during execute
      // makes it throw, and the catch blocks below handle that.
      if (!aborted) {
        httpResponse = httpClient.execute(httpPost);
        ret = EntityUtils.toByteArray(httpResponse.getEntity());
      }

    } catch (ClientProtocolException e) {
      // An exception caused by abort() becomes a null result with STATUS_ABORTED; anything else
      // goes to the caller.
      if (aborted) {
        GameLog.debug(LOG_TAG, "getBodyStrByPostHttpClient", "主动断开HTTP连接");
        statusCode = STATUS_ABORTED;
        return null;
      }
      throw e;
    } catch (IOException e) {
      if (aborted) {
        GameLog.debug(LOG_TAG, "getBodyStrByPostHttpClient", "主动断开HTTP连接");
        statusCode = STATUS_ABORTED;
        return null;
      }
      throw e;
    } finally {
      // Steps run in this order: the status comes from the response or becomes STATUS_NO_RESPONSE,
      // and then an abort overrides both status and result.
      if (httpResponse != null) {
        statusCode = httpResponse.getStatusLine().getStatusCode();
        lastStatusCode = statusCode;
      } else {
        statusCode = HttpConnection.STATUS_NO_RESPONSE;
      }
      if (aborted) {
        statusCode = HttpConnection.STATUS_ABORTED;
        ret = null;
      }
      // The client is shut down on every exit. These are reset on every exit, so abort() only
      // affects the request that is in flight. An abort() made after this point has no effect on
      // the next call.
      if (this.httpClient != null)
        this.httpClient.getConnectionManager().shutdown();
      aborted = false;
      this.connection = null;
      this.httpClient = null;
    }
    return ret;
  }

  /**
   * Builds a client with http on port 80 and https on 443, timeouts from getTimeout, the
   * configured proxy and gzip interceptors. The connection manager is thread-safe, and the caller
   * must shut it down when done. If the TLS setup throws, only the stack trace is printed and no
   * https scheme is registered, so https requests cannot be executed by that client.
   */
  protected static DefaultHttpClient createHttpClient(Context context,
      String userAgent) {
    SchemeRegistry schemeRegistry = new SchemeRegistry();
    schemeRegistry.register(new Scheme("http", PlainSocketFactory
        .getSocketFactory(), 80));
    try {
      KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
      // Loading with null arguments creates an empty key store; the sockets themselves come from
      // TlsSocketFactory's own SSLContext.
      trustStore.load(null, null);
      SSLSocketFactory sf = new TlsSocketFactory(trustStore);
      sf.setHostnameVerifier(HOSTNAME_VERIFIER);
      schemeRegistry.register(new Scheme("https", sf, 443));
    } catch (Exception e) {
      e.printStackTrace();
    }
    HttpParams pp = new BasicHttpParams();
    ThreadSafeClientConnManager ccm = new ThreadSafeClientConnManager(pp,
        schemeRegistry);
    // Guarded by length(), so an empty agent leaves the library default in place.
    if (userAgent.length() > 0) {
      pp.setParameter(CoreProtocolPNames.USER_AGENT, userAgent);
    }
    HttpConnectionParams.setConnectionTimeout(pp, getTimeout(context));
    HttpConnectionParams.setSoTimeout(pp, getTimeout(context));
    final DefaultHttpClient client = new DefaultHttpClient(ccm, pp);
    // Runs before the GET and HEAD methods set their own proxy parameter, which then replaces this
    // one when this.proxy is non-null.
    applyProxy(client, context);
    setGzipSupport(client);
    return client;
  }

  /**
   * Posts the bytes as a form content type through HttpURLConnection, following redirects, and
   * returns the raw response bytes. It returns null on no network or abort; other IO failures are
   * rethrown. The connection is stored in a field so abort() can disconnect it.
   */
  private byte[] postBytesHttpUrl(String requestUrl, byte[] data)
      throws ClientProtocolException, IOException {
    byte[] ret = null;
    if (!Base64Codec.isNetworkAvailable(context)) {
      statusCode = HttpConnection.STATUS_NO_NETWORK;
      return null;
    }

    DataOutputStream dos = null;
    try {
      URL url = new URL(requestUrl);
      connection = ((HttpURLConnection) url.openConnection());
      connection.setConnectTimeout(HttpConnection.getTimeout(context));
      connection.setReadTimeout(HttpConnection.getTimeout(context));
      connection.setDoOutput(true);
      connection.setDoInput(true);
      connection.setRequestMethod("POST");
      connection.setUseCaches(false);
      connection.setInstanceFollowRedirects(true);
      connection.setRequestProperty("Content-Type", CONTENT_TYPE_FORM);
      // System properties are process-wide, so keep-alive and proxy settings made here apply to
      // every HttpURLConnection in the process, not only this one.
      System
          .setProperty("http.keepAlive", "false");
      if (Base64Codec.isProxyEnabled(this.context)) {
        String host = Base64Codec.getProxyHost(this.context);
        if (host != null) {
          System.setProperty("http.proxyHost", host);
          System.setProperty("http.proxyPort",
              String.valueOf(Base64Codec.getProxyPort(this.context)));
        } else {
          System.clearProperty("http.proxyHost");
          System.clearProperty("http.proxyPort");
        }
      } else {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
      }

      connection.connect();
      // Checked after connect(), so an abort() that came during the connect stops the request
      // before any data is written.
      if (!aborted) {
        dos = new DataOutputStream(connection.getOutputStream());
        dos.write(data);
        dos.flush();
        // The status is read before the body, so it is kept even when reading the body then fails.
        statusCode = connection.getResponseCode();
        lastStatusCode = statusCode;
        dos.close();

        InputStream is = connection.getInputStream();
        // No Accept-Encoding is set on this path, so the bytes are returned as the server sent
        // them.
        ret = readStream(is);
      }
    } catch (ClientProtocolException e) {
      if (aborted) {
        GameLog.debug(LOG_TAG,
            "getBodyStrByPostHttpUrlConnection",
            "主动断开HTTP连接");

        statusCode = HttpConnection.STATUS_ABORTED;
        return null;
      }
      throw e;
    } catch (IOException e) {
      if (aborted) {
        GameLog.debug(LOG_TAG,
            "getBodyStrByPostHttpUrlConnection",
            "主动断开HTTP连接");
        statusCode = HttpConnection.STATUS_ABORTED;
        return null;
      }
      throw e;
    } finally {
      if (aborted) {
        statusCode = HttpConnection.STATUS_ABORTED;
        ret = null;
      }
      // Disconnects on every exit, also when getInputStream throws for an error status.
      if (connection != null)
        connection.disconnect();
      aborted = false;
      connection = null;
      // Cleared here too, so abort() after this call finds nothing left to shut down.
      httpClient = null;
    }
    return ret;
  }

  /**
   * Copies the stream in chunks of up to 1024 bytes until read returns -1; an empty stream gives a
   * zero-length array. The stream is not closed here, because the caller's disconnect() releases
   * it.
   */
  private static byte[] readStream(InputStream is) throws IOException {
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    byte[] bs = new byte[1024];
    int count = -1;
    while ((count = is.read(bs, 0, 1024)) != -1) {
      baos.write(bs, 0, count);
    }
    bs = null;
    return baos.toByteArray();
  }

  public String buildUrlWithParams(String url, HashMap<String, String> map) {
    // for get
    if (url != null)
      url = normalizeHttpsUrl(url);
    String actUrl = url;
    StringBuilder params = new StringBuilder("");
    if ((map != null) && (map.size() > 0)) {
      Iterator<Map.Entry<String, String>> iter = map.entrySet()
          .iterator();
      while (iter.hasNext()) {
        try {
          Map.Entry<String, String> entry = iter.next();
          params.append(entry.getKey()).append("=");
          String value = entry.getValue();
          // A null value is sent as an empty value, for example "k=".
          if (entry.getValue() == null) {
            value = "";
          }
          params.append(URLEncoder.encode(value, CHARSET_UTF8))
            .append("&");
        } catch (UnsupportedEncodingException e) {
          GameLog.warn(LOG_TAG, "encodeUrlWithParams", "", e);
        } catch (Exception e) {
          GameLog.warn(LOG_TAG, "encodeUrlWithParams", "", e);
        }
      }
      String paramStr = params.toString();
      if (paramStr.length() > 0) {
        // Drops the trailing '&'; params and paramStr have the same length here.
        paramStr = paramStr.substring(0, params.length() - 1);
      }

      actUrl = actUrl + "?" + paramStr;
    }

    return actUrl;
  }

  public String normalizeHttpsUrl(String url) {
    if (URLUtil.isHttpsUrl(url)) {
      try {
        URL urlObj = new URL(url);

        if (urlObj.getPort() != -1) {
          return url;
        }
        String newUrl = urlObj.getProtocol() + "://" + urlObj.getHost()
            + ":443" + urlObj.getPath();
        if (null != urlObj.getQuery()) {
          return newUrl + "?" + urlObj.getQuery();
        } else {
          return newUrl;
        }
      } catch (MalformedURLException e) {
        e.printStackTrace();
        return url;
      }
    }
    return url;
  }

  /**
   * Adds the gzip Accept-Encoding header only when the request lacks it. On the way back, it wraps
   * the entity in GzipResponseEntity when any Content-Encoding element is gzip, compared
   * case-insensitively; responses without an entity or encoding pass through untouched.
   */
  private static void setGzipSupport(DefaultHttpClient httpclient) {
    httpclient.addRequestInterceptor(new HttpRequestInterceptor() {
      public void process(HttpRequest request, HttpContext context)
          throws HttpException, IOException {
        if (!request.containsHeader(HEADER_ACCEPT_ENCODING)) {
          request.addHeader(HEADER_ACCEPT_ENCODING, ENCODING_GZIP);
        }
      }
    });

    httpclient.addResponseInterceptor(new HttpResponseInterceptor() {
      public void process(HttpResponse response, HttpContext context)
          throws HttpException, IOException {
        HttpEntity entity = response.getEntity();
        if (entity == null)
          return;
        Header ceheader = entity.getContentEncoding();

        if (ceheader != null) {
          HeaderElement[] codecs = ceheader.getElements();
          for (int i = 0; i < codecs.length; i++) {
            if (codecs[i].getName().equalsIgnoreCase(ENCODING_GZIP)) {
              response
                  .setEntity(new HttpConnection.GzipResponseEntity(response
                      .getEntity()));
              return;
            }
          }
        }
      }
    });
  }

  /**
   * Decompresses lazily: each getContent() call wraps a new GZIPInputStream around the underlying
   * stream.
   */
  public static class GzipResponseEntity extends HttpEntityWrapper {
    public GzipResponseEntity(HttpEntity entity) {
      super(entity);
    }

    @Override
    public InputStream getContent() throws IOException,
        IllegalStateException {
      InputStream wrappedin = wrappedEntity.getContent();
      return new GZIPInputStream(wrappedin);
    }

    @Override
    public long getContentLength() {
      // -1 means unknown length, since the compressed Content-Length does not match the
      // decompressed size.
      return -1;
    }

  }

  /**
   * Sets a proxy route only when a proxy is enabled and a host is known; otherwise the client
   * connects directly.
   */
  private static void applyProxy(DefaultHttpClient hc, Context context) {

    if (Base64Codec.isProxyEnabled(context)) {

      String proxyHost = Base64Codec.getProxyHost(context);
      if (proxyHost != null) {
        HttpHost proxy = new HttpHost(proxyHost, Base64Codec
            .getProxyPort(context));
        hc.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
      }
    }
  }

  /**
   * Set on every TlsSocketFactory in createHttpClient and called from the layered createSocket
   * below.
   */
  private static X509HostnameVerifier HOSTNAME_VERIFIER = SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER;

  /**
   * An SSLSocketFactory whose sockets come from a TLS SSLContext set up with the default key and
   * trust managers instead of the key store passed to super.
   */
  private static class TlsSocketFactory extends SSLSocketFactory {
    /**
     * SSLContext.getInstance can throw NoSuchAlgorithmException, which is why the constructor
     * declares it.
     */
    SSLContext sslContext = SSLContext.getInstance("TLS");

    public TlsSocketFactory(KeyStore truststore)
        throws NoSuchAlgorithmException, KeyManagementException,
        KeyStoreException, UnrecoverableKeyException {
      super(truststore);

      // 使用系统默认的证书信任管理
      this.sslContext.init(null, null, null);
    }

    @Override
    public Socket createSocket(Socket socket, String host,
        int port, boolean autoClose) throws IOException,
        UnknownHostException {
      SSLSocket sslSocket = (SSLSocket) this.sslContext.getSocketFactory()
          .createSocket(socket, host, port, autoClose);
      // Checks the peer's certificate against the host name; on a mismatch verify throws, so no
      // socket is returned.
      getHostnameVerifier().verify(host, sslSocket);
      return sslSocket;
    }

    @Override
    public Socket createSocket() throws IOException {
      // Returns an unconnected socket; the connection manager connects it later.
      return this.sslContext.getSocketFactory().createSocket();
    }
  }

  /**
   * Lets subclasses get a client set up exactly like the ones this class builds.
   */
  protected DefaultHttpClient createClient() {
    return HttpConnection.createHttpClient(this.context, this.userAgent);
  }

  /**
   * May return null when CookieManager has nothing for the URL; getBodyByGet checks for that
   * before setting the header.
   */
  private String getCookie(String urlAddr) {
    CookieManager cookieManager = CookieManager.getInstance();

    return cookieManager.getCookie(urlAddr);
  }

  /**
   * Writes every cookie in the client's store into CookieManager under urlAddr as a Set-Cookie
   * style string, syncing after each one. For example, name a, value 1, domain d and path / give
   * "a=1; Domain=d; Path=/". An empty store writes nothing.
   */
  @SuppressWarnings("deprecation")
  public void syncCookies(String urlAddr, DefaultHttpClient httpClient) {
    // CookieSyncManager.getInstance() below requires createInstance to have been called first.
    CookieSyncManager.createInstance(AppContext.getAppContext());
    CookieManager cookieManager = CookieManager.getInstance();
    cookieManager.setAcceptCookie(true);

    List<Cookie> reCookie = httpClient.getCookieStore().getCookies();
    String strCookie = "";
    for (Cookie cook : reCookie) {
      strCookie = cook.getName() + "=" + cook.getValue();
      if (cook.getDomain() != null) {
        strCookie += "; Domain=" + cook.getDomain();
      }
      if (cook.getPath() != null) {
        strCookie += "; Path=" + cook.getPath();
      }
      if (cook.getExpiryDate() != null) {
        strCookie += "; Expires=" + cook.getExpiryDate().toGMTString();
      }
      // The ';' added here is removed again by the next step, so the string never ends with a
      // separator.
      strCookie += ";";
      if (strCookie.length() > 0) {
        strCookie = strCookie.substring(0, strCookie.length() - 1);
      }
      cookieManager.setCookie(urlAddr, strCookie);
      cookieManager.removeExpiredCookie();
      CookieSyncManager.getInstance().sync();
    }

  }

  /**
   * Meant to be called from another thread while a POST is running. It raises the flag and then
   * closes whichever connection or client is in flight, so the blocked call fails and returns null
   * with STATUS_ABORTED. GET and HEAD keep their clients in local variables, so abort() cannot
   * reach them.
   */
  public void abort() {
    this.aborted = true;
    // Each field is read once, since the request thread clears them when it ends.
    HttpURLConnection connection = this.connection;
    if (connection != null) {
      connection.disconnect();
    }
    HttpClient httpClient = this.httpClient;
    if (httpClient != null)
      httpClient.getConnectionManager().shutdown();
  }
}
