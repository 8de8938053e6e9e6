/*
 * Wraps java.io file operations for the SDK: existence, size and timestamp queries, creating
 * folders and files, copying, renaming, recursive deletion and listing, writing strings, bytes or
 * streams to files, and unzipping a stream into a folder. Most methods report failure by returning
 * false, null or 0 and log exceptions through GameLog instead of throwing; writeStreamToFile and
 * readFileToString let IOException propagate. The byte writers share one overwrite rule: with
 * overwrite false an existing target is left untouched, otherwise a missing target is created and
 * an existing one is truncated when opened. saveFileContents reads each file's text and stores it
 * in LoadedFileCheckStore keyed by its path.
 */
package cn.uc.gamesdk.util;

import android.app.Activity;

import cn.uc.gamesdk.log.GameLog;
import cn.uc.gamesdk.common.SdkConstants;
import cn.uc.gamesdk.prefs.LoadedFileCheckStore;
import cn.uc.assets.IoUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileUtil {
	public static final String TAG = "FileUtil";
	/**
	 * Chunk size used by the copy loops in copyFile, writeStreamToFile and unzipStream.
	 */
	public static final int BUFFER_SIZE = 8192; // 缓冲器大小

	/**
	 * 判断指定路径文件是否存在
	 * 
	 * @param path
	 *            文件路径
	 * @return true 存在 | false 不存在
	 * */
	public static boolean fileExists(String path) {
		File file = new File(path);
		return file.exists();
	}

	/**
	 * 获取指定路径文件名称
	 * 
	 * @param path
	 *            文件路径
	 * @return 文件名称
	 * */
	public static String getFileName(String path) {
		String result = "";
		File file = new File(path);
		// The last path element is returned only if the file exists; otherwise the result is the
		// empty string.
		if (file.exists()) {
			result = file.getName();
		}
		return result;
	}

	/**
	 * 创建目录
	 * 
	 * @param path
	 *            目录路径
	 * @return true 创建成功 | false 目录已存在或创建失败
	 * */
	public static boolean createDir(String path) {
		boolean result = false;
		File destFile = new File(path);
		// An existing folder gives false even though it is usable, so callers cannot read false as
		// failure.
		if (destFile.exists()) {
			if (destFile.isDirectory()) {
				return false; // 目录已经存在
			} else {
				// A plain file with the same name is deleted so the folder can take its place.
				destFile.delete();
			}
		}
		// mkdirs also creates missing parent folders and returns false if the folder could not be
		// made.
		try {
			// 如果文件不存在，或者同名文件被删除了
			result = destFile.mkdirs();
			return result;
		} catch (Exception e) {
			GameLog.error(TAG, "createDir", "io",
					"create path error: dirPath = " + path, e,
					2, SdkConstants.sdkVersion);
		}
		return result;
	}

	/**
	 * 生成新文件
	 * 
	 * @param path
	 *            目录路径
	 * @param filePath
	 *            文件完整路径
	 * @return true 创建文件成功 | false 文件已存在或创建失败
	 * */
	public static boolean createFileInDir(String path, String filePath) {
		File destFile = new File(filePath);
		if (destFile.exists()) {
			return false; // 文件已存在
		} else {
			try {
				// createDir returns false for a directory that exists, so that case is let through
				// too.
				if (createDir(path) || new File(path).isDirectory()) {
					return destFile.createNewFile();
				}
			} catch (Exception e) {
				GameLog.error(TAG, "createFile", "io",
						"create file error： dirPath = " + path + " filePath = "
								+ filePath, e, 2,
						SdkConstants.sdkVersion);
			}
		}
		return false;
	}

	/**
	 * 创建文件
	 * 
	 * @param filePath
	 *            完整路径文件名，路径不存在时，不会创建
	 * @return 文件创建结果
	 * */
	public static boolean createFile(String filePath) {
		File destFile = new File(filePath);
		if (destFile.exists()) {
			return false; // 文件已存在
		} else {
			// The parent folder must already exist; otherwise createNewFile throws IOException,
			// which is logged and gives false.
			try {
				// 如果文件不存在
				return destFile.createNewFile();
			} catch (Exception e) {
				GameLog.error(TAG, "createFile", "io",
						"create file2 error：  filePath = " + filePath, e,
						2, SdkConstants.sdkVersion);
			}
		}
		return false;
	}

	/**
	 * 将字符串内容写到文件
	 * 
	 * @param path
	 *            文件路径
	 * @param content
	 *            写入内容
	 * */
	public static void writeStringToFile(String path, String content) {
		FileOutputStream out = null;
		try {
			File file = new File(path);
			// The old file is deleted and recreated so the write starts from an empty file.
			if (file.exists()) {
				file.delete();
			}
			file.createNewFile();
			out = new FileOutputStream(path);
			out.write(IoUtil.encode(content));
			out.close();
		} catch (Exception e) {
			// Failures are logged with the full content in the message and never reach the caller.
			GameLog.error(TAG, "writeContentToFile", "io", "无法将 " + content
					+ " 写入到" + path + "的文件中", e, 2,
					SdkConstants.sdkVersion);
		} finally {
			IoUtil.closeQuietly(out);
		}
	}

	/**
	 * 将文档解压到目标文件夹下
	 * 
	 * @param srcPathName
	 *            原文档路径
	 * @param destPath
	 *            目的路径
	 * */
	public static void unzipFile(Activity context, String srcPathName,
			String destPath) {
		File file = new File(srcPathName);
		// Returns silently when the context is null or the archive is missing; the context is not
		// used beyond this check.
		if (context == null || !file.exists()) {
			return;
		}
		try {
			// The file stream is closed when unzipStream closes the ZipInputStream wrapped around
			// it, and unzipStream's result is not checked here.
			InputStream is = new FileInputStream(srcPathName);
			unzipStream(is, destPath, null);
		} catch (Exception e) {
			GameLog.error(TAG, "unzip", "io",
					"unzip failed, should check whether declared "
							+ "WRITE_EXTERNAL_STORAGE permission", e,
					2, SdkConstants.sdkVersion);
		}
	}

	/**
	 * 将文档解压到目标文件夹下
	 * 
	 * @param is
	 *            输入流
	 * @param destPath
	 *            目录
	 * */
	public static boolean unzipStream(InputStream is, String destPath,
			cn.uc.assets.FileUtil.Callback<File> fileCallback) {
		ZipInputStream inZip = null;
		FileOutputStream out = null;
		try {
			File versionFileDir = new File(destPath);
			// Creates the destination folder and any missing parents before reading entries.
			if (!versionFileDir.exists()) {
				versionFileDir.mkdirs();
			}

			inZip = new ZipInputStream(is);
			ZipEntry zipEntry = inZip.getNextEntry();
			while (zipEntry != null) {
				// 如果包含 "../" 字符串，过滤
				if (zipEntry.getName().indexOf("../") != -1) {
					// Any entry whose name contains "../" is skipped entirely; "lib/../x.so" is
					// dropped even though it would resolve inside destPath.
					zipEntry = inZip.getNextEntry();
					continue;
				}

				File destFile = null;
				if (zipEntry.isDirectory()) {
					String name = zipEntry.getName();
					// Directory entry names end with "/", which is cut off first; "assets/img/"
					// becomes destPath/assets/img.
					name = name.substring(0, name.length() - 1);
					destFile = new File(destPath + File.separator + name);
					destFile.mkdirs();
				} else {
					destFile = new File(destPath + File.separator
							+ zipEntry.getName());
					if (destFile.exists()) {
						destFile.delete();
					}
					// An archive need not list the folders of its files.
					destFile.getParentFile().mkdirs();
					// Each file entry gets its own stream, closed after its data is synced; the
					// finally block covers the one still open if an exception stops the loop.
					out = new FileOutputStream(destFile);
					// read on a ZipInputStream returns at most the bytes of the current entry and
					// -1 at its end, so the loop copies exactly one entry.
					int c = -1;
					byte[] buf = new byte[BUFFER_SIZE];
					// 每次从zip文件中读取一个缓冲区
					while ((c = inZip.read(buf)) > 0) {
						// 写入到文件
						out.write(buf, 0, c);
					}
					out.flush();
					// sync forces the written bytes to the storage device before the callback is
					// told about the file.
					out.getFD().sync();
					out.close();
					// The callback runs once per extracted file, never for directory entries or
					// skipped names.
					if (fileCallback != null) {
						fileCallback.onFileExtracted(destFile);
					}
				}
				zipEntry = inZip.getNextEntry();
			}
			inZip.close();
			// True means every entry was read without an exception; skipped "../" entries still
			// count as success.
			return true;
		} catch (Exception e) {
			GameLog.error(TAG, "unzip", "io",
					"unzip2 failed, should check whether declared "
							+ "WRITE_EXTERNAL_STORAGE permission", e,
					2, SdkConstants.sdkVersion);
			return false;
		} finally {
			// The streams are closed on an exception too.
			IoUtil.closeQuietly(inZip);
			IoUtil.closeQuietly(out);
		}
	}

	/**
	 * 删除指定路径文件或文件夹
	 * 
	 * @param path
	 *            文件路径
	 * */
	public static void deleteDir(String path) {
		if (path == null) {
			return;
		}
		File f = new File(path);
		if (f == null || !f.exists()) {
			return;
		}
		// Children are removed first because a folder can only be deleted once it is empty.
		if (f.isDirectory()) {
			File files[] = f.listFiles();
			for (int i = 0; i < files.length; i++) {
				deleteDir(files[i].toString());
			}
		}
		// The delete result is ignored, so a file that cannot be removed stays without any report.
		f.delete();
	}

	/**
	 * 删除指定文件夹下所有文件
	 * 
	 * @param path
	 *            文件夹完整绝对路径
	 * */
	public static void deleteFilesInDir(String path) {
		if (path == null) {
			return;
		}
		File f = new File(path);
		if (f == null || !f.exists()) {
			return;
		}
		if (f.isDirectory()) {
			File files[] = f.listFiles();
			for (int i = 0; i < files.length; i++) {
				File subFile = files[i];
				// Only plain files directly in the folder are removed; subfolders and their
				// contents stay.
				if (subFile.isDirectory()) {
					continue;
				}
				subFile.delete();
			}
		}
	}

	/**
	 * 删除指定文件夹下所有文件及文件夹; 保留文件夹
	 * 
	 * @param path
	 *            文件夹完整绝对路径
	 * */
	public static void deleteDirContents(String path) {
		if (path == null) {
			return;
		}
		File f = new File(path);
		if (f == null || !f.exists()) {
			return;
		}
		if (f.isDirectory()) {
			File files[] = f.listFiles();
			// Every child, file or folder, is removed through deleteDir while the folder itself
			// stays.
			for (int i = 0; i < files.length; i++) {
				deleteDir(files[i].toString());
			}
		}
	}

	/**
	 * 重命名文件
	 * 
	 * @param path
	 *            原来的文件地址
	 * @param newPath
	 *            新的文件地址
	 * */
	public static void renameFile(String path, String newPath) {
		if (path == null || newPath == null) {
			return;
		}
		File file = new File(path);
		if (!file.exists()) { // 如果不存在
			return;
		}
		// The result of renameTo is dropped, so a failed rename, for example across mount points,
		// goes unnoticed.
		file.renameTo(new File(newPath));
	}

	/**
	 * 文件: 复制
	 * 
	 * @param srcPath
	 *            原文件路径
	 * @param desPath
	 *            新文件的地址
	 * @param overwrite
	 *            新文件已存在时是否覆盖
	 * @return true 复制文件成功 false 源文件不存在 或 新文件已存在且覆盖信息为false
	 * */
	public static boolean copyFile(String srcPath, String desPath,
			boolean overwrite) {
		if (srcPath == null || desPath == null) {
			return false;
		}
		File src = new File(srcPath);
		if (!src.exists()) { // 原文件不存在
			return false;
		}
		FileInputStream fi = null;
		FileOutputStream fo = null;
		try {
			File des = new File(desPath);
			// With overwrite false an existing target gives false before the source is read.
			if (!overwrite && des.exists()) { // 不允许覆盖的捕捉到文件已存在
				return false; // 文件已存在，返回失败
			}
			// 新文件总是创建，如果存在就覆盖，不存在则创建
			if (!des.exists() && !des.createNewFile()) {
				// A missing target is created first; an existing one is truncated when
				// FileOutputStream opens it, so overwriting replaces the whole content.
				return false;
			}
			fi = new FileInputStream(src); // 读入原文件
			fo = new FileOutputStream(des);
			int c = -1;
			byte[] buf = new byte[BUFFER_SIZE];
			// 每次读取一个缓冲区
			while ((c = fi.read(buf)) > 0) {
				// 写入到文件
				fo.write(buf, 0, c);
			}
			// These closes flush the copy before true is returned; the finally block closes both
			// again on every path.
			fi.close();
			fo.close();
			return true;
		} catch (Exception e) {
			GameLog.error(TAG, "copyFile", "io",
					"copyFile failed, should check whether declared "
							+ "WRITE_EXTERNAL_STORAGE permission", e,
					2, SdkConstants.sdkVersion);
			return false;
		} finally {
			IoUtil.closeQuietly(fi);
			IoUtil.closeQuietly(fo);
		}
	}

	/**
	 * 将输入流写入文件
	 * 
	 * @param in
	 *            输入流
	 * @param desPath
	 *            新文件的地址
	 * @param overwrite
	 *            新文件已存在时是否覆盖
	 * @return File对象，创建成功返回文件对象，否则返回空
	 * */
	public static File writeStreamToFile(InputStream in, String desPath,
			boolean overwrite) throws IOException {
		if (in == null || desPath == null) {
			return null;
		}
		// IO errors here are not caught and reach the caller, while a null stream or path, or a
		// target kept because overwrite is false, gives null.
		File des = new File(desPath);
		FileOutputStream fo = null;
		try {
			if (!overwrite && des.exists()) { // 不允许覆盖的捕捉到文件已存在
				return null; // 文件已存在，返回失败
			}
			// 新文件总是创建，如果存在就覆盖，不存在则创建
			if (!des.exists() && !des.createNewFile()) {
				return null;
			}
			byte[] buf = new byte[BUFFER_SIZE];
			fo = new FileOutputStream(des);
			int c = -1;
			// 每次读取一个缓冲区
			while ((c = in.read(buf)) > 0) {
				// 写入到文件
				fo.write(buf, 0, c);
			}
			in.close();
			fo.close();
			return des;
		} finally {
			// The input stream is closed here on every path, so callers must not reuse it.
			IoUtil.closeQuietly(in);
			IoUtil.closeQuietly(fo);
		}
	}

	/**
	 * 将byte数组写入文件
	 * */
	public static boolean writeBytesToFile(byte[] buff, String desPath,
			boolean overwrite) {
		if (buff == null || desPath == null) {
			return false;
		}
		FileOutputStream fo = null;
		try {
			File des = new File(desPath);
			// Same overwrite rule as copyFile; the whole array is written in a single call.
			if (!overwrite && des.exists()) {
				return false;
			}
			if (!des.exists() && !des.createNewFile()) {
				return false;
			}
			fo = new FileOutputStream(des);
			fo.write(buff);
			fo.close();
			return true;
		} catch (Exception e) {
			GameLog.error(TAG, "copyFile", "io",
					"copyFile3 error, should check whether declared "
							+ "WRITE_EXTERNAL_STORAGE permission", e,
					2, SdkConstants.sdkVersion);
			return false;
		} finally {
			IoUtil.closeQuietly(fo);
		}
	}

	/**
	 * 获取文件最后修改时间
	 * 
	 * @param path
	 *            文件路径
	 * @return 最后修改时间戳
	 * */
	public static long getLastModified(String path) {
		File file = new File(path);
		if (file.exists()) {
			return file.lastModified();
		}
		// A missing file gives 0, the same value as a timestamp at the epoch.
		return 0;
	}

	public static String readFileToString(File file) throws IOException {
		InputStream is = new FileInputStream(file);
		try {
			// The buffer is sized by available() and filled by a single read, and the bytes are
			// decoded with the platform default charset.
			int size = is.available();
			byte[] buffer = new byte[size];
			is.read(buffer);
			return new String(buffer);
		} finally {
			is.close();
		}
	}

	/**
	 * 获取当前指定路径的文件大小
	 * 
	 * @param path
	 *            文件路径
	 * @return 文件大小
	 * */
	public static long getFileSize(String path) {
		File file = new File(path);
		if (file.exists()) { // 文件存在时
			// A plain file gives its length, a directory the size of its contents.
			return file.isFile() ? file.length() : getDirSize(file);
		}
		return 0;
	}

	/**
	 * 取得目录大小
	 * 
	 * @param file
	 *            文件
	 * @return 文件的字节大小
	 * */
	public static long getDirSize(File file) {
		// A null or non-directory argument gives 0.
		if (file == null) {
			return 0;
		}
		if (!file.isDirectory()) {
			return 0;
		}
		long dirSize = 0;
		File[] files = file.listFiles();
		// File lengths are summed recursively; for a subfolder the length File reports for the
		// folder itself is added before descending into it.
		for (File child : files) {
			if (child.isFile()) {
				dirSize += child.length();
			} else if (child.isDirectory()) {
				dirSize += child.length();
				dirSize += getDirSize(child);
			}
		}
		return dirSize;
	}

	/**
	 * 列出文件夹下所有待检查文件
	 * 
	 * @param dirName
	 *            文件夹名称
	 */
	public static List<File> listFilesRecursive(String dirName) {
		List<File> allFiles = new ArrayList<File>();
		File file = new File(dirName);
		// listFiles returns null when the path is not a readable folder, and an empty list is
		// returned in that case.
		File[] children = file.listFiles();
		if (children == null) {
			return allFiles;
		}
		for (int i = 0; i < children.length; i++) {
			file = children[i];
			if (file.isDirectory()) {
				// Folders add only the files beneath them, never themselves, so an empty subtree
				// adds nothing.
				allFiles.addAll(listFilesRecursive(file.getPath())); // 对于文件夹才递归调用
			} else {
				allFiles.add(file);
			}
		}
		return allFiles;
	}

	/**
	 * 列出文件夹下所有文件名
	 * 
	 * @param dirName
	 *            文件夹名称
	 */
	public static List<String> listFileNamesRecursive(String dirName) {
		List<String> allFileNames = new ArrayList<String>();
		File file = new File(dirName);
		File[] children = file.listFiles();
		if (children == null) {
			return allFileNames;
		}
		for (int i = 0; i < children.length; i++) {
			file = children[i];
			if (file.isDirectory()) {
				allFileNames.addAll(listFileNamesRecursive(file.getPath())); // 对于文件夹才递归调用
			} else {
				// Only bare names are kept, so files with the same name in different folders
				// appear more than once.
				allFileNames.add(file.getName());
			}
		}
		return allFileNames;
	}

	/**
	 * 保存目录下所有文件内容到本地配置中
	 * 
	 * @param dirName
	 *            文件夹名称
	 * @param needDeep
	 *            是否深度遍历读取
	 */
	public static void saveFileContents(String dirName, boolean needDeep) {
		File dirFile = new File(dirName);
		// A path that is not a folder is ignored.
		if (!dirFile.isDirectory()) {
			return;
		}

		File[] children = dirFile.listFiles();
		for (int i = 0; i < children.length; i++) {
			File file = children[i];
			// Subfolders are descended only when needDeep is true; otherwise they reach the else
			// branch like files and are stored only if IoUtil.readText returns non-null for them.
			if (file.isDirectory() && needDeep) {
				saveFileContents(file.getPath(), needDeep);
			} else {
				// A file whose text comes back null is not stored.
				String encodedContent = IoUtil.readText(file);
				if (encodedContent != null) {
					// The value is keyed by the path exactly as getPath returns it, so the same
					// file reached through a different dirName string gets a different key.
					LoadedFileCheckStore.saveEncodedValue(file.getPath(),
							encodedContent);
				}
			}
		}
	}
}
