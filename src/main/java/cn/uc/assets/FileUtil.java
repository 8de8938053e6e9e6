/*
 * File-system helpers built on java.io.File: existence checks, creating and deleting files and
 * folders, copying, writing text or bytes, measuring folder size, unzipping archives, and reading
 * or updating single keys in a properties file. Most methods report failure through a boolean or
 * null result and print the exception rather than throwing; writeStreamToFile and readFile instead
 * declare IOException. Streams are closed on the success path and again through
 * IoUtil.closeQuietly in finally, so a failure midway still releases them. unzipFile opens an
 * archive and hands it to unzip, which walks the entries and reports each written file through
 * Callback.
 */
package cn.uc.assets;

import android.app.Activity;
import android.util.Log;

import cn.uc.gamesdk.log.GameLog;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileUtil {
    public static final String TAG = "FileUtil";

    /**
     * 计算byte[]时的缓冲区大小。
     */
    public static final int BUFFER_SIZE = 8192;
    /**
     * Used by readProperty when it logs a lookup, e.g. key "a" with value "b" is logged as "a :
     * b".
     */
    private static String LOG_FORMAT = "%s : %s";

    /**
     * 文件是否存在
     *
     * @param path 文件路径
     * @return 文件存在返回true；否则返回false。
     */
    public static boolean fileExists(String path) {
        File file = new File(path);
        return file.exists();
    }

    /**
     * 创建目录。目录存在返回false。
     *
     * @param path 目录路径
     * @return 目录创建成功返回true；否则返回false。
     */
    public static boolean createDirectory(String path) {
        File folder = new File(path);
        // An existing folder gives false, so false means either "already there" or "could not be
        // made"; createFile therefore also checks isDirectory afterwards.
        if (folder.exists()) {
            if (folder.isDirectory()) {
                return false;
            } else {
                // 磁盘上有同名文件时删除该文件。
                folder.delete();
            }
        }
        try {
            // mkdirs also creates any missing parents; a file with the same name was deleted above
            // so it cannot block this.
            return folder.mkdirs();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 创建文件。文件存在返回false。
     *
     * @param path 文件路径
     * @return 文件创建成功返回true；否则返回false。
     */
    public static boolean createFile(String folder, String path) {
        File file = new File(path);

        if (file.exists()) {
            return false;
        }

        try {
            // createDirectory returns false for a folder that already exists, so the isDirectory
            // check lets that case through. Only folder is prepared here; path is used as given
            // and is not checked against it.
            if (createDirectory(folder) || new File(folder).isDirectory()) {
                return file.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return false;
    }

    /**
     * 创建文件。文件存在返回false。
     *
     * @param path 文件路径
     * @return 文件创建成功返回true；否则返回false。
     */
    public static boolean touchFile(String path) {
        File file = new File(path);

        if (file.exists()) {
            return false;
        }

        try {
            // Unlike createFile, no parent folders are made, so a missing parent makes
            // createNewFile throw and the method returns false.
            return file.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 将文本写入文件，文件不存在时进行创建,如果文件存在重新创建
     *
     * @param path 文件路径
     * @param text 要写入文本文件的内容
     */
    public static void writeText(String path, String text) {
        FileOutputStream fos = null;
        try {
            File file = new File(path);
            // Because the old file is deleted and recreated first, a failure during the write
            // leaves an empty or partial file rather than the old text.
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();

            fos = new FileOutputStream(path);
            byte[] bytes = text.getBytes("UTF-8");

            fos.write(bytes);
            // Closed here on success; closeQuietly in finally covers the failure path, and a
            // second close on a FileOutputStream has no effect.
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IoUtil.closeQuietly(fos);
        }
    }

    public static void unzipFile(Activity activity, String sourcePath, String targetFolder) {
        File targetCompressedFile = new File(sourcePath);
        // A null activity or a missing archive returns without doing anything.
        if (activity == null || !targetCompressedFile.exists()) {
            return;
        }

        try {
            FileInputStream fis = new FileInputStream(sourcePath);
            // Extracts without a per-file callback; because this method returns void, the result
            // of unzip is not passed on to the caller.
            unzip(fis, targetFolder, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unzip a file. Invoke a callback when each one is extracted.
     *
     * @return true if the extraction finished without errors
     */
    public static boolean unzip(InputStream inputStream, String targetFolder, Callback<File> callback) {
        // Turns false only when an exception leaves the loop; entries skipped by the folder check
        // do not change it.
        boolean success = true;
        ZipInputStream in = null;
        FileOutputStream fos = null;
        try {
            File targetCompressedFile = new File(targetFolder);
            if (!targetCompressedFile.exists()) {
                targetCompressedFile.mkdirs();
            }

            // Reference folder for the containment check; isInsideFolder takes its canonical path
            // again for each entry.
            File baseFolder = new File(targetFolder + File.separator);
            in = new ZipInputStream(inputStream);
            ZipEntry zipEntry = in.getNextEntry();
            while (zipEntry != null) {
                String name = zipEntry.getName();
                if (zipEntry.isDirectory()) {
                    // Directory entry names end in a slash, e.g. "res/img/" becomes "res/img", so
                    // the File path has no trailing separator.
                    name = name.substring(0, name.length() - 1);
                }
                File entryFile = new File(targetFolder + File.separator + name);

                // skip entries whose path could escape the target folder
                if (!isInsideFolder(baseFolder, entryFile)) {
                    // Entries such as "../x" resolve outside baseFolder and are passed over
                    // without writing anything. The entry has to be advanced here because continue
                    // skips the getNextEntry at the end of the loop.
                    zipEntry = in.getNextEntry();
                    continue;
                }

                if (zipEntry.isDirectory()) {
                    File folder = entryFile;
                    folder.mkdirs();
                } else {
                    File file = entryFile;
                    if (file.exists()) {
                        // An existing file is removed so the entry replaces it completely.
                        file.delete();
                    }
                    // an archive need not list the folders of its files
                    file.getParentFile().mkdirs();

                    // fos is reassigned for each entry. Each stream is closed below before the
                    // next entry opens one, and finally closes the last one if a write fails.
                    fos = new FileOutputStream(file);
                    byte[] buff = new byte[BUFFER_SIZE];
                    int len = -1;

                    // ZipInputStream.read returns only the current entry's bytes and gives -1 at
                    // its end, so this loop copies exactly one entry.
                    while ((len = in.read(buff)) > 0) {
                        fos.write(buff, 0, len);
                    }

                    fos.flush();
                    // sync forces the bytes to the storage device, so the file is fully stored
                    // before the callback sees it.
                    fos.getFD().sync();
                    fos.close();

                    if (callback != null) {
                        callback.onFileExtracted(file);
                    }

                }

                zipEntry = in.getNextEntry();
            }

            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            success = false;
        } finally {
            IoUtil.closeQuietly(in);
            IoUtil.closeQuietly(fos);
        }
        return success;
    }

    /**
     * Canonical paths resolve ".", ".." and symbolic links, so the comparison sees where an entry
     * really lands, not how its name is spelled.
     */
    private static boolean isInsideFolder(File folder, File file) throws IOException {
        String base = folder.getCanonicalPath();
        String path = file.getCanonicalPath();
        if (path.equals(base)) {
            return true;
        }
        // The trailing separator stops a sibling that shares the prefix from passing, e.g. base
        // "/data/out" would otherwise accept "/data/out2/x".
        if (!base.endsWith(File.separator)) {
            base = base + File.separator;
        }
        return path.startsWith(base);
    }

    /**
     * Deletes a file, or a directory together with all its contents.
     */
    public static void deleteRecursively(String path) {
        if (path == null) {
            return;
        }

        File f = new File(path);

        if (f == null || !f.exists()) {
            return;
        }

        // Children are removed first because File.delete fails on a non-empty directory. The final
        // delete then removes the emptied folder, or the file when path is a plain file.
        if (f.isDirectory()) {
            File[] files = f.listFiles();

            for (int i = 0; i < files.length; ++i) {
                deleteRecursively(files[i].toString());
            }
        }

        f.delete();
    }

    /**
     * Empties a folder but keeps it: this is the same walk as deleteRecursively without the final
     * delete of path itself, and a plain file at path is left alone.
     */
    public static void clearDirectory(String path) {
        if (path == null) {
            return;
        }

        File f = new File(path);

        if (f == null || !f.exists()) {
            return;
        }

        if (f.isDirectory()) {
            File[] files = f.listFiles();

            for (int i = 0; i < files.length; ++i) {
                deleteRecursively(files[i].toString());
            }
        }
    }

    public static void renameFile(String originPath, String targetPath) {
        if (originPath == null || targetPath == null) {
            return;
        }

        File f = new File(originPath);

        // A missing source returns without touching targetPath.
        if (!f.exists()) {
            return;
        }

        File tf = new File(targetPath);
        f.renameTo(tf);
    }

    public static boolean copyFile(String sourcePath, String targetPath, boolean overwrite) {
        if (sourcePath == null || targetPath == null) {
            return false;
        }

        File sf = new File(sourcePath);

        if (!sf.exists()) {
            return false;
        }

        FileInputStream in = null;
        FileOutputStream out = null;
        try {
            File tf = new File(targetPath);

            // With overwrite false, an existing target returns false before any stream opens; with
            // true, the FileOutputStream below truncates the old target.
            if (!overwrite && tf.exists()) {
                return false;
            }

            if (!tf.exists()) {
                // Parent folders are not created here; a missing parent makes createNewFile throw,
                // which the catch below turns into false.
                if (!tf.createNewFile()) {
                    return false;
                }
            }

            in = new FileInputStream(sf);
            out = new FileOutputStream(tf);

            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }

            in.close();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            IoUtil.closeQuietly(in);
            IoUtil.closeQuietly(out);
        }

        return true;
    }

    /**
     * Copies in to targetPath and returns that File. It returns null for null arguments, for an
     * existing target when overwrite is false, or when createNewFile fails. Once both arguments
     * are non-null, this method takes ownership of in and closes it in finally, even when it
     * returns null or throws. Unlike copyFile, I/O errors propagate to the caller.
     */
    public static File writeStreamToFile(InputStream in, String targetPath, boolean overwrite)
            throws IOException {
        if (in == null || targetPath == null) {
            return null;
        }

        File tf = new File(targetPath);
        // The stream is closed on every path, also when nothing is written.
        FileOutputStream out = null;
        try {
            if (!overwrite && tf.exists()) {
                return null;
            }

            if (!tf.exists()) {
                if (!tf.createNewFile()) {
                    return null;
                }
            }

            byte[] buf = new byte[8192];
            out = new FileOutputStream(tf);

            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }

            in.close();
            out.close();

            return tf;
        } finally {
            IoUtil.closeQuietly(in);
            IoUtil.closeQuietly(out);
        }
    }

    /**
     * Uses the same overwrite and creation rules as copyFile but writes the whole array in one
     * call; an empty array leaves an empty file.
     */
    public static boolean writeBytesToFile(byte[] bs, String targetPath,
                                           boolean overwrite) {
        if (bs == null || targetPath == null) {
            return false;
        }

        FileOutputStream out = null;
        try {
            File tf = new File(targetPath);

            if (!overwrite && tf.exists()) {
                return false;
            }

            if (!tf.exists()) {
                if (!tf.createNewFile()) {
                    return false;
                }
            }

            out = new FileOutputStream(tf);
            out.write(bs);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            IoUtil.closeQuietly(out);
        }
        return true;
    }

    /**
     * copy folders
     */
    public static boolean copyDirectory(String sourcePath,
                                        String targetPath, boolean overwrite) {

        // The result is not checked because createDirectory returns false for a folder that
        // already exists, which is a normal case here.
        try {
            FileUtil.createDirectory(targetPath);

            File sourceFile = new File(sourcePath);
            String[] fileStrings = sourceFile.list();
            // no such folder
            if (fileStrings == null) {
                return false;
            }

            for (String fileName : fileStrings) {
                String sourceFileName = sourcePath + File.separator
                        + fileName;
                String targetFileName = targetPath + File.separator
                        + fileName;

                File file = new File(sourceFileName);

                if (file.isDirectory()) {
                    // Sub-folders and files are both written with overwrite true, whatever the
                    // overwrite argument says. A failed sub-folder copy stops the walk and returns
                    // false.
                    if (!copyDirectory(sourceFileName, targetFileName, true)) {
                        return false;
                    }
                } else {
                    FileInputStream fis = new FileInputStream(
                            sourceFileName);
                    // writeStreamToFile closes fis; an IOException from it ends the copy through
                    // the catch below, which returns false.
                    writeStreamToFile(fis, targetFileName, true);
                }
            }
        } catch (IOException e) {
            GameLog.warn(TAG, "copyDirectory", "file copy error");
            return false;
        }
        return true;
    }

    /**
     * Get the last modified time of target file
     *
     * @param path path of target file
     * @return last modified time
     */
    public static long getLastModified(String path) {
        File file = new File(path);
        if (file.exists()) {
            return file.lastModified();
        }
        // Returns 0 for a missing file, which is also what File.lastModified gives in that case.
        return 0;
    }

    public static String readFile(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            byte[] buf = new byte[in.available()];
            in.read(buf);
            // Decoded with the platform default charset, while writeText encodes as UTF-8.
            return new String(buf);
        } finally {
            in.close();
        }
    }

    /**
     * Get the directory size of the target folder
     *
     * @param path path of the directory
     * @return size
     */
    public static long getDirectorySizeOfPath(String path) {
        File dir = new File(path);

        if (dir.exists())
            return getDirectorySize(dir);
        else
            return 0l;
    }

    /**
     * Get the directory size of the target directory object
     *
     * @param directory directory of the folder
     * @return size
     */
    public static long getDirectorySize(File directory) {

        if (directory == null)
            return 0l;

        if (!directory.isDirectory())
            return 0l;

        long dirSize = 0l;

        File[] files = directory.listFiles();

        for (File file : files) {
            if (file.isFile())
                dirSize += file.length();
            else if (file.isDirectory()) {
                // A sub-folder's own File.length is added before its contents. That value depends
                // on the file system, so the total can be larger than the sum of the file sizes.
                dirSize += file.length();
                dirSize += FileUtil.getDirectorySize(file);
            }
        }

        return dirSize;
    }

    /**
     * update some property
     */
    public static boolean writeProperty(String path, String key, String value) {
        final Properties properties = new Properties();
        FileInputStream fileIn = null;
        FileOutputStream fileOut = null;
        try {
            // getOrCreateFile makes an empty file on first use, so load then reads zero properties
            // instead of failing.
            File file = FileUtil.getOrCreateFile(path);
            fileIn = new FileInputStream(file);
            properties.load(fileIn);
            // The output stream is opened only after load has read the file, because opening it
            // truncates the file and an earlier open would leave nothing to load.
            fileOut = new FileOutputStream(file);
            properties.setProperty(key, value);
            // store writes back every loaded key along with the new one, under a comment naming
            // the key, e.g. key "lang" gives the comment "Update 'lang' value".
            properties.store(fileOut, "Update '" + key + "' value");
            return true;
        } catch (IOException e) {
            GameLog.warn(TAG, "writeProperty",
                    "Visit " + path + " for updating " + key
                            + " value error");
            return false;
        } finally {
            IoUtil.closeQuietly(fileIn);
            IoUtil.closeQuietly(fileOut);
        }
    }

    public static String readProperty(String path, String key) {
        Properties properties = new Properties();
        InputStream in = null;
        try {
            File file = FileUtil.getOrCreateFile(path);
            in = new BufferedInputStream(new FileInputStream(file));
            properties.load(in);
            // getProperty returns null for an absent key, so callers can receive null; only an
            // exception leads to the empty-string return below.
            String value = properties.getProperty(key);
            Log.d("dbg", String.format(LOG_FORMAT, key, value));
            return value;
        } catch (Exception e) {
            GameLog.warn(TAG, "writeProperty", e.getMessage());
        } finally {
            IoUtil.closeQuietly(in);
        }
        return "";
    }

    public static File getOrCreateFile(String path) {
        Log.d(TAG, " getSdcardFile is " + path);
        File file = new File(path);
        // If creation fails, the File object is still returned, and callers only find out when
        // they open it.
        if (!file.exists()) {
            try {
                File dir = file.getParentFile();
                dir.mkdirs();
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }

    /**
     * Receives each file from unzip after it has been written and synced; directory entries and
     * skipped entries are never reported.
     */
    public interface Callback<T> {
        void onFileExtracted(T t);
    }
}
