/*
 * Sends SDK requests over HTTP and turns each reply into an SdkResponse. Every static postRequest
 * builds a RequestParams, attaches the data, serializes it and posts it through a new worker's
 * syncPostInternal. syncPostInternal looks up a host from ServerUrls when no URL is given.
 * parsePost encodes and posts the body, checks the reply with SdkCipher, classifies failures and
 * retries at most once. Because parsePost clears httpClient when it finishes, each worker serves
 * one request. postAsync runs the blocking call on a new thread.
 */
package cn.uc.gamesdk.request;

import cn.uc.gamesdk.log.AppContext;
import cn.uc.gamesdk.log.GameLog;
import cn.uc.gamesdk.request.codec.SdkCipher;
import cn.uc.gamesdk.request.http.HttpConnection;
import cn.uc.assets.IoUtil;
import cn.uc.assets.StringUtil;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.conn.ConnectTimeoutException;

/**
 * SDK http请求工具
 */

public class SdkHttpWorker {
	private static final String TAG = "SdkHttpWorker";
	private HttpConnection httpClient = null;

	public SdkHttpWorker() {
		httpClient = new HttpConnection();
	}

	/**
	 * This is the one overload that forwards isDeviceVerify to RequestParams; the others use its
	 * two-argument constructor, which sets withDeviceInfo to false.
	 */
	public static SdkResponse postRequest(String serviceUrl, String service, JsonSerializable data,
			boolean isDeviceVerify, String ve) {
		RequestParams request = new RequestParams(service, isDeviceVerify, ve);
		request.setData(data);

		SdkHttpWorker client = new SdkHttpWorker();

		return client.syncPostInternal(serviceUrl, request.toString(), service);
	}

	public static SdkResponse postRequest(String serviceUrl, String service, JsonSerializable data, String ve) {
		RequestParams request = new RequestParams(service, ve);
		request.setData(data);

		SdkHttpWorker client = new SdkHttpWorker();

		return client.syncPostInternal(serviceUrl, request.toString(), service);
	}

	/**
	 * Passing a null URL makes syncPostInternal resolve it with
	 * ServerUrls.getHostUrlForDomain(service).
	 */
	public static SdkResponse postRequest(String service, JsonSerializable data, String ve) {
		RequestParams request = new RequestParams(service, ve);
		request.setData(data);

		SdkHttpWorker client = new SdkHttpWorker();

		return client.syncPostInternal(null, request.toString(), service);
	}

	/**
	 * If data is not valid JSON, RequestParams.setData swallows the exception and leaves data
	 * null, so the request carries "data":"".
	 */
	public static SdkResponse postRequest(String serviceUrl, String service, String data, String ve) {
		RequestParams request = new RequestParams(service, ve);
		request.setData(data);

		SdkHttpWorker client = new SdkHttpWorker();

		return client.syncPostInternal(serviceUrl, request.toString(), service);
	}

	public SdkResponse postWithWorker(String service, JsonSerializable data, String ve) {
		RequestParams request = new RequestParams(service, ve);
		request.setData(data);

		return this.syncPostInternal(null, request.toString(), service);
	}

	/**
	 * Never returns null: an empty URL after lookup gives noResponse at once, and a null from
	 * parsePost is also replaced by noResponse.
	 */
	private synchronized SdkResponse syncPostInternal(String serviceUrl, String content, String service) {
		GameLog.logCost(TAG, "syncPostInternal", "enter", "");
		if (StringUtil.isEmpty(serviceUrl)) {
			serviceUrl = ServerUrls.getHostUrlForDomain(service);
		}
		if (StringUtil.isEmpty(serviceUrl)) {
			GameLog.logCost(TAG, "syncPostInternal", "cost", "Service:" + service + ",请求sdkserver的url为空!");
			return SdkResponse.noResponse(service);
		}
		SdkResponse response = parsePost(serviceUrl, content, service, true);
		if (response == null) {
			response = SdkResponse.noResponse(service);
		}
		GameLog.logCost(TAG, "syncPostInternal", "cost", "Service:" + service);
		return response;
	}

	/**
	 * 请求接口
	 * 
	 * @param serviceUrl
	 *            服务端接口的url
	 * @param content
	 *            传递的参数
	 * @param retryFlag
	 *            是否允许重试
	 * @return 返回结果
	 */
	private SdkResponse parsePost(String serviceUrl, String content, String service, boolean retryFlag) {
		SdkResponse response = null;

		String strAddr = " url=" + serviceUrl + ",service=" + service;
		String strError = strAddr + ",errorMsg=";

		String logContent = content;
		// The non-greedy pattern masks each password value in the log copy only, so
		// {"password":"abc"} is logged as {"password":"*"}; the unmasked content is what gets
		// sent.
		if (content.contains("\"password\":\"")) {
			logContent = content.replaceAll("\"password\":\".*?\"", "\"password\":\"*\"");
		}
		GameLog.debug(TAG, "parsePost", "request:" + strAddr + ",content=" + logContent);
		byte[] data = null;
		byte[] requestData = IoUtil.encode(content);

		try {
			data = httpClient.postBytes(serviceUrl, requestData);
			int responseCode = httpClient.getStatusCode();
			// A reply that SdkCipher accepts is decoded and wrapped. The aborted status maps to
			// CODE_ABORTED. Every other case is classified below and ends either in a single retry
			// or in noResponse.
			if (SdkCipher.isValid(data)) {
				String body = IoUtil.decode(data);
				String logBody = body;
				if (body.contains("\"password\":\"")) {
					logBody = body.replaceAll("\"password\":\".*?\"", "\"password\":\"*\"");
				}
				GameLog.debug(TAG, "parsePost", "response:" + strAddr + ",content=" + logBody);

				response = new SdkResponse(service, body);
			} else if (responseCode == HttpConnection.STATUS_ABORTED) {
				// 用户主动断开HTTP连接
				GameLog.debug(TAG, "parsePost", "用户主动断开HTTP连接");
				response = SdkResponse.failure(SdkResponse.CODE_ABORTED, "");
			} else { // 网络解析错误，尝试重试,记录日志
				String strFailCategory = "";
				strError = strAddr + ",responseCode=" + responseCode;
				strError += ",errorMsg=";
				if (responseCode == HttpConnection.STATUS_NO_NETWORK) {
					strFailCategory = "client not network";
					GameLog.debug(
							TAG,
							"parsePost",
							strError + strFailCategory + ",content="
									+ (data != null ? new String(data) : null));
				} else {
					strFailCategory = "response m9decode failed";
					String dataString = new String(data).toLowerCase();
					if (dataString != null) {
						// For an HTML or XML page, text containing "wlan" or "authentication is
						// required" is logged with no retry, and any other page retries. For text
						// that is not a page, "auth" is logged with no retry, and anything else
						// retries. Matching runs on the lower-cased text.
						if (dataString.indexOf("<html") != -1 || dataString.indexOf("<?xml") != -1) { // 返回了页面
							if (dataString.indexOf("wlan") != -1) { // 请求wlan授权页
								strFailCategory = strFailCategory + "，category = wlan，";
								GameLog.debug(
										TAG,
										"parsePost",
										strError + strFailCategory + " content="
												+ (data != null ? new String(data) : null));
							} else if (dataString.indexOf("authentication is required") != -1) { // 需要认证
								strFailCategory = strFailCategory + "，category = Authentication is required，";
								GameLog.debug(
										TAG,
										"parsePost",
										strError + strFailCategory + " content="
												+ (data != null ? new String(data) : null));
							} else { // 其他
								if (retryFlag) {
									GameLog.debug(
											TAG,
											"parsePost",
											strError + strFailCategory + ",content="
													+ (data != null ? new String(data) : null));
									// The retry passes retryFlag false, so recursion stops at one
									// level; the retried call also records the retry statistic.
									response = parsePost(serviceUrl, content, service, false);
								}
							}
						} else if (dataString.indexOf("auth") != -1) { // 需要授权
							strFailCategory = strFailCategory + "，category = auth，";
							GameLog.debug(TAG, "parsePost", strError + strFailCategory + " content="
									+ (data != null ? new String(data) : null));
						} else { // 其他
							if (retryFlag) {
								GameLog.debug(TAG, "parsePost",
										strError + strFailCategory + ",content=" + (data != null ? new String(data) : null));
								response = parsePost(serviceUrl, content, service, false);
							}
						}
					}
				}
			}
		} catch (ConnectTimeoutException e) {
			// 连接超时
			GameLog.warn(TAG, "parsePost", strError + e.getMessage());
		} catch (ClientProtocolException e) {
			// http协议异常
			GameLog.warn(TAG, "parsePost", strError + e.getMessage());
		} catch (IOException e) {
			// http读写异常
			GameLog.warn(TAG, "parsePost", strError + e.getMessage());
		} catch (IllegalStateException e) {
			// 无法获取connection异常
			GameLog.error(TAG, "parsePost", "network", strError + e.getMessage(), e, 2, AppContext
					.getString("key_mve"));
		} catch (Exception e) {
			// 其它异常，记录日志
			GameLog.error(TAG, "parsePost", "network", strError + e.getMessage(), e, 2, AppContext
					.getString("key_mve"));
		}

		// All failures, including caught exceptions and the categories that are not retried, end
		// as noResponse; only the aborted status yields a distinct code.
		if (response == null) {
			// 网络请求失败
			response = SdkResponse.noResponse(service);
		}

		// Statistics are recorded only inside the retry call, so a first attempt that succeeds
		// logs nothing here.
		if (!retryFlag) { // 本次为重试请求
			if (response.isSuccess()) { // 重试成功
				GameLog.logZeroStat("netRetrySucc", "S", "");
			} else { // 重试失败
				GameLog.logZeroStat("netRetryFail", "S", "");
			}
		}

		// This runs at the end of every parsePost, including the inner retry, which has already
		// posted by then; after it, close and postWithWorker on this worker have no connection.
		httpClient = null;

		return response;
	}

	/**
	 * Aborting is only meaningful while a post is in flight, before parsePost clears httpClient.
	 */
	public void close() {
		httpClient.abort();
	}

	/**
	 * 异步请求
	 * 
	 * @param service
	 * @param data
	 * @param callback
	 * @param extra
	 */
	public static void postAsync(final String service, final JsonSerializable data, final ResponseCallback callback,
			final String extra) {
		// The callback runs on this plain background thread, not on the main thread as with
		// SdkHttpTask; extra goes into postRequest's last argument and the URL is looked up from
		// service.
		new Thread(new Runnable() {
			@Override
			public void run() {
				SdkResponse response = postRequest(null, service, data, extra);
				callback.onResponse(response);
			}
		}).start();
	}

}
