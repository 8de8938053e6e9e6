/*
 * Stores a hash of each matching file in LoadedFileCheckStore, keyed by the bare file name.
 * SdkStartTest shows the stored hash equals IoUtil.getFileHash of the released jar.
 */
package cn.uc.gamesdk.dexload;

import cn.uc.assets.IoUtil;
import cn.uc.gamesdk.prefs.LoadedFileCheckStore;

import java.io.File;

/**
 * 记录目录下文件的hash值，供DexLoader.verifyJars按文件名校验
 */
public class FileHashRecorder {

    public static void record(String dir) {
        record(dir, "");
    }

    /**
     * 记录目录下（不含子目录）以suffix结尾的文件
     */
    public static void record(String dir, String suffix) {
        // listFiles gives null for a missing path or one that is not a directory, and then nothing
        // is recorded.
        File[] files = new File(dir).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // An empty suffix matches every name, so record(dir) stores every plain file.
            // Subdirectories are skipped.
            if (file.isFile() && file.getName().endsWith(suffix)) {
                LoadedFileCheckStore.saveEncodedValue(file.getName(),
                        IoUtil.getFileHash(file.getPath()));
            }
        }
    }
}
