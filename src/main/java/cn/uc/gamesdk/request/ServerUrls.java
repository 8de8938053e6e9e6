/*
 * Chooses base URLs for the si and host services from static state. Before AppContext.ready the
 * PROD_ URLs are returned. After that, the URLs built by setCustomHost are used if set, and the
 * TEST_ URLs otherwise. Per-domain host URLs stored by putHost in AppContext.values take priority
 * in getHostUrl(String), even before ready, and clearHosts empties that shared map.
 */
package cn.uc.gamesdk.request;

import cn.uc.gamesdk.log.AppContext;
import cn.uc.assets.StringUtil;

import java.net.URL;

public class ServerUrls {

	private static final String DOT = ".";
	/**
	 * si地址
	 */
	private static final String PROD_SI_URL = "http://sdk.gameservice.example/cs/data/si/";
	private static final String PROD_HOST_URL = "http://sdk.gameservice.example/cs/data/host";
	private static final String HTTP_PREFIX = "http://";
	private static final String SI_PATH = "/cs/data/si/";
	private static final String HOST_PATH = "/cs/data/host/";
	private static final String EMPTY = "";
	/**
	 * 联调地址
	 */
	private static final String TEST_SI_URL = "http://sdk.staging.gameservice.example/cs/data/si/";
	private static final String TEST_HOST_URL = "http://sdk.staging.gameservice.example/cs/data/host/";
	/**
	 * 自定义域名
	 */
	private static String customSiUrl = null;
	private static String customHostUrl = null;
	/**
	 * 获取si地址
	 * @return si地址url
	 */
	public static String getSiUrl() {
		if(!AppContext.ready){
			return PROD_SI_URL;
		}
		return StringUtil.isEmpty(customSiUrl)? TEST_SI_URL : customSiUrl;
	}
	
	/**
	 * 获取子地址...
	 * @return 子地址
	 */
	public static String getHostUrl() {
		if(!AppContext.ready){
			return PROD_HOST_URL;
		}
		return StringUtil.isEmpty(customHostUrl)? TEST_HOST_URL: customHostUrl;
	}

	/**
	 * 设置自定义域名
	 * @param host 域名
	 */
	public static void setCustomHost(String host) {
		if(!StringUtil.isEmpty(host)) {
			customSiUrl = HTTP_PREFIX + host + SI_PATH;
			customHostUrl = HTTP_PREFIX + host + HOST_PATH;
		}
	}

	/**
	 * 获取子地址...
	 * @return 子地址
	 */
	public static String getHostUrl(String host) {
		// A stored URL for this domain wins over every other rule.
		String hostUrl = AppContext.values.get(host);
		if(StringUtil.isNotEmpty(hostUrl)){
			return hostUrl;
		}
		if(!AppContext.ready){
			return PROD_HOST_URL;
		}
		return StringUtil.isNotEmpty(customHostUrl)? customHostUrl: TEST_HOST_URL;
	}
	
	/**
	 * 存储子地址
	 */
	public static synchronized void putHost(String domain,String hostUrl){		
		AppContext.values.put(domain, hostUrl);
	}
	
	/**
	 * 根据域名,获取子地址
	 * @param fullDomain 完整域名地址
	 * @return 子地址URL完整地址
	 */
	public static String getHostUrlForDomain(String fullDomain){
		
		if(fullDomain != null && fullDomain.length() > 0){
			// The part before the first dot; a name with no dot is taken whole.
			int dot = fullDomain.indexOf(DOT);
			String domain = dot < 0 ? fullDomain : fullDomain.substring(0, dot);
			// For example, "proxy.a.b" looks up the key "proxy".
			return getHostUrl(domain);
		}else{
			return null;
		}
	}

	public static String getHostOrigin() {
		String hostUrl = getHostUrl();
		try {
			URL url = new URL(hostUrl);
			return HTTP_PREFIX + url.getHost() + (url.getPort() != -1 ? ":" + url.getPort() : EMPTY);
		} catch (Exception e) {
			e.printStackTrace();
			return EMPTY;
		}
	}

	/**
	 * Only stored and returned here.
	 */
	private static String currentDomain = "";

	public static String getCurrentDomain(){
		return currentDomain;
	}
	public static void setCurrentDomain(String domain) {
		currentDomain = domain;
	}

	public static void clearHosts() {
		AppContext.values.clear();
	}
	
	public static final String PROXY = "proxy";

	public static final String UPDATE = "update";
}
