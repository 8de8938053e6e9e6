/*
 * Copies a folder tree from the app's assets into a directory on disk, and loads bitmaps from
 * assets. copyAssets recurses into entries it treats as folders, writes the rest out and reports
 * each written file to the callback. It stops with false at the first IOException.
 * openBitmapDrawable hands its stream to closeQuietly when it finishes.
 */
package cn.uc.assets;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Assets内部资源包操作工具类
 */
public class AssetUtil {
	/**
	 * 将asset中预制的资源包解压到沙盒目录内
	 * 
	 * @param assets
	 *            资源管理器
	 * @param source
	 *            asset原始资源包路径
	 * @param dest
	 *            资源文件解压的沙盒目录
	 * @param callback
	 *            解压进度回调
	 */
	public static boolean copyAssets(final AssetManager assets, final String source, final String dest,
			final FileUtil.Callback<File> callback) {
		try {
			FileUtil.createDirectory(dest);
			final String[] files = assets.list(source);
			for (final String name : files) {
				final String srcPath = source + File.separator + name;
				final String destPath = dest + File.separator + name;
				// 名称中没有扩展名的视为目录
				if (name.indexOf('.') <= 0) {
					// A failure anywhere below stops the copy at once; files already written stay
					// on disk.
					if (!copyAssets(assets, srcPath, destPath, callback)) {
						return false;
					}
				} else {
					final File destFile = FileUtil.writeStreamToFile(assets.open(srcPath), destPath, true);
					// The callback runs only for files that writeStreamToFile actually returned.
					if (callback != null && destFile != null) {
						callback.onFileExtracted(destFile);
					}
				}
			}
			return true;
		} catch (final IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	/** 加载图片资源，失败时返回null */
	public static Bitmap loadBitmap(Context context, String bitmap) {
		if (bitmap == null) {
			return null;
		}
		BitmapDrawable drawable = openBitmapDrawable(context, bitmap);
		return drawable != null ? drawable.getBitmap() : null;
	}

	public static BitmapDrawable openBitmapDrawable(Context context, String name) {
		InputStream is = null;
		try {
			is = context.getAssets().open(name);
			return new BitmapDrawable(is);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The finally block closes the stream even when opening or decoding throws; the caught
			// exception makes the method return null.
			closeQuietly(is);
		}
		return null;
	}

	public static void closeQuietly(Closeable resource) {
		if (resource != null) {
			try {
				resource.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
