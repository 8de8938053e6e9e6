/*
 * Static helpers used across the SDK: a process-wide crash handler that logs, tells the user and
 * exits; copying asset folders to disk; opening URLs and launching installed apps; loading asset
 * or stream images scaled by screen density times a factor; external storage and permission
 * checks; and dotted version comparison. Image loading goes through loadAssetDrawable or
 * decodeScaledStream and then scaleBitmap, so each scaled bitmap is sized by density times the
 * chosen scale, with DEFAULT_SCALE for the default variants. The class keeps no state of its own,
 * and makeBorderedDrawable takes its context from AndroidUtil instead of a parameter.
 */
package cn.uc.gamesdk.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.util.DisplayMetrics;

import cn.uc.gamesdk.log.GameLog;
import cn.uc.gamesdk.common.AndroidUtil;
import cn.uc.gamesdk.common.SdkConstants;
import cn.uc.assets.IoUtil;
import cn.uc.assets.StringUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.List;

/**
 * 基础功能工具
 * */
public class CommonUtil {

	private static final String TAG = "CommonUtil";
	/**
	 * Extra enlargement on top of screen density used by the default loaders; at density 2.0 a
	 * 50-pixel-wide asset becomes (int)(50*2.0*1.1+0.5) = 110 pixels.
	 */
	private static final float DEFAULT_SCALE = 1.1f;

	// 注册处理未捕捉异常的处理器
	public static void registerCrashHandler(final Context context) {
		// Replaces the default handler for every thread in the process, and the given context is
		// held for the rest of the process to start the home screen after a crash.
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread thread, Throwable ex) {
				try {
					StringWriter sw = new StringWriter();
					PrintWriter pw = new PrintWriter(sw);
					ex.printStackTrace(pw);
					pw.close();
					sw.close();
					// The crash is logged wrapped in a new Exception, so the original throwable
					// appears as its cause.
					GameLog.error(TAG, "uncaughtException", "unknown", null,
							new Exception(ex), 1, SdkConstants.sdkVersion);
					// 提示用户程序出现异常,即将退出
					AndroidUtil.showToast("很抱歉，程序出现异常，即将退出。");
					// Pauses the crashing thread for three seconds so the toast can be seen before
					// the app is sent away.
					Thread.sleep(3000);
					// FLAG_ACTIVITY_NEW_TASK is required here because the captured context need
					// not be an Activity.
					Intent intent = new Intent(Intent.ACTION_MAIN);
					intent.addCategory(Intent.CATEGORY_HOME);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TOP);
					context.startActivity(intent);
					// 销毁应用程序
					System.exit(0);
					android.os.Process.killProcess(android.os.Process.myPid());
				} catch (Exception e) {
					// Any failure while reporting, including an interrupted sleep, is only logged,
					// and the process is not ended by this handler.
					GameLog.error(TAG, "uncaughtException", "unknown", null,
							e, 1, SdkConstants.sdkVersion);
				}
			}
		});
	}

	/**
	 * 从assets中复制文档文件到目标目录
	 * 
	 * @param am
	 *            资产管理器
	 * @param from
	 *            源地址
	 * @param to
	 *            目的地址
	 * @param callback
	 *            文档回调接口
	 * @return true 复制成功 false 复制失败
	 * */
	public static boolean copyAssets(AssetManager am, String from, String to,
			cn.uc.assets.FileUtil.Callback<File> callback) {
		try {
			// createDir returns false when the folder already exists, which is ignored so that
			// repeated copies merge into it.
			FileUtil.createDir(to);
			// am.list gives the entries directly under from; an empty array ends this call with
			// true.
			String[] files = am.list(from);
			for (String file : files) {
				String fromFile = from + File.separator + file;
				String toFile = to + File.separator + file;
				// The entry type is guessed from the name alone: a dot after the first character
				// marks a file, so "logo.png" is copied while "images" and ".nomedia" are recursed
				// into as folders.
				boolean isDir = file.indexOf('.') > 0 ? false : true;
				if (isDir) {
					// A failure in any subfolder stops the whole copy and reports false, and files
					// already written stay in place.
					if (!copyAssets(am, fromFile, toFile, callback)) {
						return false;
					}
				} else {
					// Files are always overwritten, and writeStreamToFile closes the asset stream
					// itself; if it returns null the callback is skipped but the loop goes on.
					File f = FileUtil.writeStreamToFile(
							am.open(fromFile), toFile, true);
					if (callback != null && f != null) {
						callback.onFileExtracted(f);
					}
				}
			}
			return true;
		} catch (IOException e) {
			// Any IOException from listing, opening or writing ends the copy with false.
			GameLog.warn(TAG, "copyAssetsFile2OtherPath",
					"file copy error");
			return false;
		}
	}

	/**
	 * 浏览器打开指定链接
	 * 
	 * @param context
	 *            上下文
	 * @param url
	 *            链接地址
	 * */
	public static boolean openUrlInBrowser(Context context, String url) {
		boolean result = false;
		try {
			// A failure such as no activity able to view the URI is caught and turns into a false
			// return.
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			context.startActivity(intent);
			result = true;
		} catch (Exception e) {
			GameLog.error(TAG, "startDownloadApk", "download", null, e,
					2, SdkConstants.sdkVersion);
		}
		return result;
	}

	public static boolean launchApp(Context context, String packageName) {
		// False is returned only when the package is not installed; once it is found the result is
		// true even if no launcher activity exists to start.
		PackageManager pManager = context.getPackageManager();
		PackageInfo pInfo = null;
		try {
			pInfo = pManager.getPackageInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return false;
		}
		Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
		resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		resolveIntent.setPackage(pInfo.packageName);
		// Asks for activities of that package that handle MAIN with LAUNCHER; when several match,
		// the first one returned is started.
		List<ResolveInfo> apps = pManager.queryIntentActivities(resolveIntent, 0);
		// 没有可启动的Activity时不启动
		ResolveInfo ri = apps.isEmpty() ? null : apps.iterator().next();
		if (ri != null) {
			String pkg = ri.activityInfo.packageName;
			String cls = ri.activityInfo.name;
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			ComponentName componentName = new ComponentName(pkg, cls);
			intent.setComponent(componentName);
			context.startActivity(intent);
		}
		return true;
	}

	/**
	 * 加载assets下的图片为drawable
	 * */
	@SuppressWarnings("deprecation")
	public static BitmapDrawable loadAssetDrawable(Context context, String drawable) {
		// Returns null when the asset cannot be opened; the exception is printed, not thrown.
		BitmapDrawable bd = null;
		InputStream is = null;
		try {
			is = context.getAssets().open(drawable);
			bd = new BitmapDrawable(is);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The asset stream is closed on every path, and it stays null if opening failed.
			IoUtil.closeQuietly(is);
		}
		return bd;
	}

	/**
	 * 从assets 加载bitmap为默认缩放比例的Drawable;
	 * 
	 * @param context
	 * @param drawable
	 *            the name of the asset file;for example: "images/dialog_icon.png";
	 * @return Drawable
	 * */
	public static BitmapDrawable loadDefaultScaledDrawable(Context context, String drawable) {
		// If the asset is missing, bm is null and is passed on to the drawable as is.
		Bitmap bm = loadScaledAssetBitmap(context, drawable, DEFAULT_SCALE);

		return new BitmapDrawable(bm);
	}

	/**
	 * 创建带边框的图片Drawable
	 * */
	@SuppressWarnings("deprecation")
	public static Drawable makeBorderedDrawable(Bitmap bm) {
		// Scales by screen density only, with no extra factor.
		Bitmap rawBitmap = scaleBitmapByDensity(bm, AndroidUtil.getContext());
		int bitmapWidth = rawBitmap.getWidth();
		int bitmapHeight = rawBitmap.getHeight();
		int max = bitmapWidth > bitmapHeight ? bitmapWidth : bitmapHeight;
		// The canvas is a square two pixels wider than the longer side on each side; a 200x120
		// scaled bitmap gives a 204x204 canvas with the image drawn at (2, 42).
		int newSize = max + 4;
		// RGB_565 has no alpha, so transparent source pixels show the white fill drawn below.
		Bitmap newbmp = Bitmap.createBitmap(newSize, newSize, Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(newbmp);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.WHITE);
		Paint rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		rectPaint.setStyle(Paint.Style.STROKE);
		// A stroke width of zero draws a one-pixel hairline, so the border runs along the
		// outermost pixels.
		rectPaint.setStrokeWidth(0);
		rectPaint.setColor(Color.BLACK);
		rectPaint.setPathEffect(null);
		canvas.drawColor(Color.WHITE);
		Rect mRoundRect = new Rect(0, 0, newSize, newSize);
		RectF mRoundRectF = new RectF(mRoundRect);
		// Insetting by half the stroke width keeps the stroke inside the bitmap; with width 0 the
		// inset is 0 and the rectangle spans the whole canvas.
		float strokeEdge = rectPaint.getStrokeWidth() * 0.5f;
		mRoundRectF.set(0 + strokeEdge, 0 + strokeEdge, newSize - strokeEdge, newSize - strokeEdge);
		// A corner radius of half a pixel leaves the corners looking square.
		canvas.drawRoundRect(mRoundRectF, 0.5f, 0.5f, rectPaint);
		//canvas上绘制，所以无需指定大小和rect
		canvas.drawBitmap(rawBitmap, (newSize - bitmapWidth) / 2, (newSize - bitmapHeight) / 2, paint);
		canvas.save();
		return new BitmapDrawable(newbmp);
	}

	/**
	 * 从assets 加载bitmap为指定比例的Drawable;
	 * 
	 * @param context
	 *            上下文
	 * @param drawable
	 *            the name of the asset file;for example: "images/dialog_icon.png";
	 * @param scale
	 *            图片缩放比例
	 * @return Drawable
	 * */
	public static BitmapDrawable loadScaledAssetDrawable(Context context, String drawable, float scale) {

		Bitmap bm = loadScaledAssetBitmap(context, drawable, scale);
		return new BitmapDrawable(bm);
	}

	/**
	 * 从InputStream获取默认比例的缩放尺寸的BitmapDrawable
	 * */
	@SuppressWarnings("deprecation")
	public static BitmapDrawable streamToDrawable(Context c, InputStream in) {
		return new BitmapDrawable(decodeScaledStream(c, in, DEFAULT_SCALE));
	}

	/**
	 * 从InputStream获取缩放尺寸为scale的BitmapDrawable
	 * */
	@SuppressWarnings("deprecation")
	public static BitmapDrawable streamToScaledDrawable(Context context,
			InputStream in, float scale) {
		return new BitmapDrawable(decodeScaledStream(context, in, scale));
	}

	/**
	 * 从assets 加载bitmap
	 * 
	 * @param context
	 * @param bitmap
	 *            the name of the asset file;for example: "images/dialog_icon.png";
	 * @param scale
	 * @return Bitmap;
	 * */
	public static Bitmap loadScaledAssetBitmap(Context context, String bitmap, float scale) {
		// loadAssetBitmap gives null for a null name or an asset that cannot be opened, and that
		// null is returned without scaling.
		Bitmap temp = loadAssetBitmap(context, bitmap);
		if (temp == null) {
			return null;
		}
		return scaleBitmap(temp, context, scale);
	}

	public static Bitmap loadDefaultScaledAssetBitmap(Context context, String bitmap) {
		return loadScaledAssetBitmap(context, bitmap, DEFAULT_SCALE);
	}

	/**
	 * 指定缩放比例的bitmap
	 * */
	public static Bitmap decodeScaledStream(Context context, InputStream is, float scale) {
		// A null stream, or data that createFromStream cannot turn into a drawable, gives null.
		if (null == is) {
			return null;
		}
		Drawable temp = BitmapDrawable.createFromStream(is, null);
		if (temp == null) {
			return null;
		}
		BitmapDrawable bd = (BitmapDrawable) temp;
		Bitmap bitmap = bd.getBitmap();
		return scaleBitmap(bitmap, context, scale);
	}

	/**
	 * 默认缩放比例的bitmap
	 * */
	public static Bitmap decodeStream(Context c, InputStream in) {
		return decodeScaledStream(c, in, DEFAULT_SCALE);
	}

	/**
	 * 指定比例重绘bitmap
	 * */
	private static Bitmap scaleBitmap(Bitmap bitmap, Context c, float scale) {
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		DisplayMetrics dm = c.getResources().getDisplayMetrics();
		float densityScale = dm.density;
		// Both sides are multiplied by density and scale and rounded to the nearest pixel by
		// adding 0.5 before truncating; at density 1.5 and scale 1.1 a width of 100 becomes
		// (int)(165.5) = 165.
		bitmap = Bitmap.createScaledBitmap(bitmap,
				(int) (w * densityScale * scale + 0.5f), (int) (h * densityScale
						* scale + 0.5f), true);
		return bitmap;
	}

	/**
	 * 按屏幕密度重绘bitmap
	 * */
	private static Bitmap scaleBitmapByDensity(Bitmap bitmap, Context c) {
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		DisplayMetrics dm = c.getResources().getDisplayMetrics();
		float densityScale = dm.density;
		// Same rounding without the extra factor: at density 2.0 a 45-pixel side becomes
		// (int)(90.5) = 90.
		bitmap = Bitmap.createScaledBitmap(bitmap, (int) (w * densityScale + 0.5f),
				(int) (h * densityScale + 0.5f), true);
		return bitmap;
	}

	public static Bitmap loadAssetBitmap(Context context, String bitmap) {
		if (bitmap == null)
			return null;
		BitmapDrawable temp = loadAssetDrawable(context, bitmap);
		if (temp != null) {
			return temp.getBitmap();
		} else {
			return null;
		}
	}

	// 检查是否外部存储可读写
	public static boolean isExternalStorageWritable() {
		File filePath = Environment.getExternalStorageDirectory();
		String state = Environment.getExternalStorageState();
		// Writable only when the state is exactly MEDIA_MOUNTED and the directory itself reports
		// write access; a read-only mount has a different state and gives false.
		boolean sdCardMounted = state.equals(Environment.MEDIA_MOUNTED);
		// 有sd存储卡和sd卡可写入则返回true
		if (sdCardMounted && filePath.canWrite()) {
			return true;
		}
		return false;
	}

	// 获取外部存储的路径，不可写时返回空字符串
	public static String getExternalStoragePath() {
		File filePath = Environment.getExternalStorageDirectory();
		String state = Environment.getExternalStorageState();
		boolean sdCardMounted = state.equals(Environment.MEDIA_MOUNTED);
		// Uses the same two checks as isExternalStorageWritable, so callers must test for the
		// empty string rather than null.
		if (sdCardMounted && filePath.canWrite()) {
			String path = filePath.getAbsolutePath();
			return path;
		}
		return "";
	}

	/**
	 * 监测是否包含指定权限
	 * 
	 * @param context
	 * @param permission
	 * @return 已授予该权限返回true，否则返回false
	 * */
	public static boolean hasPermission(Context context, String permission) {
		// A permission name that StringUtil treats as empty is rejected before the package manager
		// is asked.
		if (StringUtil.isEmpty(permission)) {
			GameLog.debug(TAG, "hasPermission", "输入的permission为空");
			return false;
		}
		// The permission is checked against this app's own package; a null context gives false.
		if (context != null
				&& context.getPackageManager().checkPermission(permission,
						context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
			return true;
		}
		return false;
	}

	/**
	 * 检查版本号, 比较字符串大小, 例如 "1.5.3.0" 和 "1.5.2.1"。
	 * 
	 * @return 1 if version1 more than version2; 0 if version1 equals version2; -1 if
	 *         version1 less than version2;
	 * */
	public static int compareVersion(String version1, String version2) {
		// 注意此处为正则匹配，不能用"."；
		String[] v1 = version1.split("\\.");
		// Each dot-separated part is compared as an integer, so "1.10" ranks above "1.9"; a
		// non-numeric part such as "5a" makes Integer.valueOf throw NumberFormatException.
		String[] v2 = version2.split("\\.");

		int sharedLength = v1.length <= v2.length ? v1.length : v2.length;

		for (int i = 0; i < sharedLength; i++) {
			if (Integer.valueOf(v1[i]) > Integer.valueOf(v2[i])) {
				return 1;
			} else if (Integer.valueOf(v1[i]) < Integer.valueOf(v2[i])) {
				return -1;
			}
		}
		// When all shared parts match, the version with more parts is larger, so "1.5" compares
		// below "1.5.0".
		if (v1.length > v2.length) {
			return 1;
		} else if (v1.length < v2.length) {
			return -1;
		}
		return 0;
	}
}
