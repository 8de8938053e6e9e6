/*
 * Chooses where files go: external storage when it is mounted and writable, otherwise the app's
 * internal files folder. resolveStoragePath also passes each chosen path to
 * DebugLog.setLogDirectory, so every lookup points debug logging at that folder. getSdcardPath and
 * isSdcardAvailable apply the same mounted-and-writable test.
 */
package cn.uc.assets;

import android.content.Context;
import android.os.Environment;

import cn.uc.gamesdk.log.AppContext;
import cn.uc.gamesdk.log.LogLocation;

import java.io.File;

/**
 * 与存储有关的工具方法
 */
public class StorageUtil {
	/**
	 * @return SDCARD可用时返回SDCARD目录；否则返回内部存储路径
	 */
	public static String getStoragePath() {
		if(isSdcardAvailable()) {
			// Availability is checked here and again inside resolveStoragePath, so if the card
			// state changes in between, the second check decides the result.
			return resolveStoragePath(AppContext.getAppContext(), LogLocation.SDCARD);
		}else{
			return resolveStoragePath(AppContext.getAppContext(), LogLocation.INTERNAL);
		}
	}
	
	public static String resolveStoragePath(Context context, LogLocation location) {
		String path = "";

		switch(location) {
		case INTERNAL:
			path = getInternalPath(context);
			break;
		case SDCARD:
			path = getSdcardPath();
			break;
		default:
			break;
		}
		
		// Internal storage is kept when asked for; an SD card that is not available falls back to it.
		if(location != LogLocation.INTERNAL && isSdcardAvailable()) {
			path = getSdcardPath();
		}else{
			path = getInternalPath(context);
		}

		DebugLog.setLogDirectory(path);
		return path;
	}
	
	public static String getInternalPath(Context context) {
		String path = "";
		// A null context gives the empty string.
		if(context != null) {
			path = context.getFilesDir().getPath();
		}
		return path;
	}

	public static String getSdcardPath() {
		String path = "";
		File file = Environment.getExternalStorageDirectory();
		// Being mounted is not enough; the folder must also be writable, otherwise the empty path
		// is returned.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED) && file.canWrite()) {
			path = file.getAbsolutePath();
		}
		return path;
	}
	
	public static boolean isSdcardAvailable() {
		File file = Environment.getExternalStorageDirectory();
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) && file.canWrite()) {
			return true;
		}else{
			return false;
		}
	}
}
