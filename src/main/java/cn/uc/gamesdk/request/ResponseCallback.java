/*
 * Its one method receives the SdkResponse of an asynchronous request.
 */
package cn.uc.gamesdk.request;

/**
 * 异步请求的回调
 */
public interface ResponseCallback {
	public void onResponse(SdkResponse response);
}
