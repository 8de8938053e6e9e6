/*
 * Declares a set of methods with the same signatures as methods on android.app.Activity, plus
 * setListener. An activity that implements it can receive an SDK callback listener and be driven
 * by the same dispatch flow as the SDK's own screens. It covers UI-thread posting, finishing,
 * system services, broadcast receivers, assets and content queries.
 */
package cn.uc.gamesdk.iface;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import cn.uc.gamesdk.iface.Listener.SdkCallbackListener;

/**
 * 
 * <pre>
 * Activity实现此接口。
 * 这样游戏传过来的Activity也可以用调度中心，有助于统一游戏处理流程
 * </pre>
 * 
 */
public interface IActivityControl {
	/**
	 * The only method here with no Activity counterpart. Its listener is typed on Boolean and
	 * Bundle, unlike the Bundle-to-Bundle listener that IDispatcher uses.
	 */
	public void setListener(SdkCallbackListener<Boolean, Bundle> listener);

	public void runOnUiThread(Runnable action);

	public String getPackageName();

	public void finish();

	public boolean isFinishing();

	public Object getSystemService(String name);

	public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter);

	public void unregisterReceiver(BroadcastReceiver receiver);

	public AssetManager getAssets();

	public ContentResolver getContentResolver();

	public Cursor managedQuery(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder);
}
