/*
 * Runs one SDK request off the UI thread with AsyncTask. doInBackground passes the stored url,
 * service and data to SdkHttpWorker.postRequest, with extra as the last argument. onPostExecute
 * hands the response to the callback on the main thread.
 */
package cn.uc.gamesdk.request;

import android.os.AsyncTask;

public class SdkHttpTask extends AsyncTask<Object, Void, SdkResponse> {

	private ResponseCallback callback;
	private String url;
	private String service;
	private JsonSerializable requestData;
	private String extra;

	public SdkHttpTask(ResponseCallback callback, String url, String service, JsonSerializable requestData, String extra) {
		this.callback = callback;
		this.url = url;
		this.service = service;
		this.requestData = requestData;
		this.extra = extra;
	}

	protected SdkResponse requestInBackground(Object... params) {
		return SdkHttpWorker.postRequest(url, service, requestData, extra);
	};

	protected void deliverResult(SdkResponse result) {
		super.onPostExecute(result);
		// The callback is dereferenced without a check, so it must be non-null when the task is
		// built.
		callback.onResponse(result);
	};

	@Override
	protected void onPostExecute(SdkResponse result) {
		deliverResult(result);
	}

	@Override
	protected SdkResponse doInBackground(Object... params) {
		return requestInBackground(params);
	}
}
