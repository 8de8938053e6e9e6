/*
 * Picks the host-list URL: the fixed production URL unless useCustomHost is true, and then the
 * custom URL, or the test URL when no custom host has been set.
 */
package cn.uc.gamesdk.log;

import cn.uc.assets.StringUtil;

/**
 * 服务器host配置
 */
public class HostConfig {
	private static final String HTTP_PREFIX = "http://";

	private static final String HOST_PATH = "/cs/data/host/";

	private static final String TEST_HOST = "test.gamehost.example";
	private static final String TEST_HOST_URL = HTTP_PREFIX + TEST_HOST
			+ HOST_PATH;

	private static String customHost = null;

	private static final String HOST_URL = HTTP_PREFIX + "sdk.gamehost.example/cs/data/host";
	/*
	 * 调试状态，是否使用自定义host
	 */
	private static boolean useCustomHost = false;

	public static String getHostUrl() {
		if (useCustomHost) {
			return StringUtil.isEmpty(customHost) ? TEST_HOST_URL : customHost;
		} else {
			return HOST_URL;
		}
	}

	public static void setCustomHost(String customHost) {
		if (!StringUtil.isEmpty(customHost)) {
			HostConfig.customHost = HTTP_PREFIX + customHost + HOST_PATH;
		}
	}
}
