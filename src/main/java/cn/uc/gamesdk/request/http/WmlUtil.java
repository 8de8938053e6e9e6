/*
 * Finds WAP-style redirects. getWmlRedirectUrl accepts only a 200 response whose Content-Type
 * contains the WML type, then lets extractRedirectUrl pull the href out of an onenterforward
 * event. Both return an empty string, never null, when no usable URL is found.
 */
package cn.uc.gamesdk.request.http;

import cn.uc.gamesdk.log.GameLog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;

/**
 * 对WML的处理
 */
public class WmlUtil {
	private static final String CONTENT_TYPE_HEADER = "Content-Type";
	/**
	 * Wml标签的ContentType
	 */
	private static final String WML_CONTENT_TYPE = "text/vnd.wap.wml";

	public static String getWmlRedirectUrl(String respString, HttpResponse response, String requestUrl) {
		String url = "";
		if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
			final Header contentTypeHeader = response.getFirstHeader(CONTENT_TYPE_HEADER);
			// This is a substring test, so "text/vnd.wap.wml; charset=utf-8" also matches.
			if (contentTypeHeader != null && contentTypeHeader.getValue().indexOf(WML_CONTENT_TYPE) > -1) {
				// 是wml的redirect
				GameLog.debug("WmlUtil", "getWmlRedirectURL", "wml content type");
				url = extractRedirectUrl(respString);
				GameLog.debug("WmlUtil", "getWmlRedirectURL", "wml redirect url:" + url);
			}
		}
		return url;
	}

	/**
	 * 提取出wml的重定向url
	 */
	public static String extractRedirectUrl(final String respString) {
		// The onevent and go tags must be separated by exactly CRLF. Because "(.*)" is greedy and
		// cannot cross line breaks, it runs to the last closing quote before "></go></onevent>" on
		// that line.
		final Pattern p = Pattern.compile("<onevent\\stype=\\\"onenterforward\\\">\r\n<go\\shref=\\\"(.*)\\\"><\\/go><\\/onevent>");
		final Matcher m = p.matcher(respString);
		if (m.find() && m.groupCount() >= 1) {
			// redirectUrl
			String url = m.group(1);
			// Only &amp; is unescaped, so "a?x=1&amp;y=2" becomes "a?x=1&y=2"; other entities stay
			// as they are.
			url = url.replace("&amp;", "&");
			// Relative links and other schemes give "".
			if (url.startsWith("http://") || url.startsWith("https://")) {
				return url;
			}
			
		}
		
		return "";
	}
}
