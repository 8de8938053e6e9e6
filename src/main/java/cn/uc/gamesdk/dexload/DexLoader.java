/*
 * Copies the SDK's jar files and their entry.xml from the APK assets to internal storage, checks
 * them, loads each jar with its own DexClassLoader and collects one dispatcher per jar.
 * createDispatchers drives the flow: resolveJarPath picks the target directory, and prepareJars
 * either wipes and re-extracts everything or reloads the extracted config and verifies the file
 * hashes. The jars are then loaded in entry order, each command is mapped to a dispatcher, and
 * every dispatcher gets the finished map. The singleton's fields hold the paths, maps and loaded
 * flag between calls. After a failure, retryCreate wipes the extracted files and tries one more
 * time.
 */
package cn.uc.gamesdk.dexload;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.StatFs;

import cn.uc.gamesdk.log.GameLog;
import cn.uc.gamesdk.common.GlobalState;
import cn.uc.gamesdk.common.RexConfReader;
import cn.uc.gamesdk.common.SdkConstants;
import cn.uc.gamesdk.PrefStore;
import cn.uc.gamesdk.dexload.JarEntryParser.Entry;
import cn.uc.gamesdk.prefs.LoadedFileCheckStore;
import cn.uc.gamesdk.prefs.SdkPreferences;
import cn.uc.gamesdk.util.FileUtil;
import cn.uc.assets.StringUtil;
import cn.uc.assets.IoUtil;
import cn.uc.gamesdk.iface.Commands;
import cn.uc.gamesdk.iface.IDispatcher;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParserException;

/**
 * 动态加载类
 */
public class DexLoader {
    private static final String logTag = "DexLoader";

    // 版本
    private static final String version = "3.4.1";

    // SDK目录
    private static final String sdkDirName = "ucgamesdk";
    private static final String jarsDirName = "jars";
    private static final String uiDirName = "ui";
    // ODEX目录
    private static final String odexDirName = "odex";
    private static final String entryXmlName = "entry.xml";

    private static final String JAR_SUFFIX = ".jar";
    private static final String DEX_SUFFIX = ".dex";

    /**
     * Created lazily under the class lock; it is kept even when init fails in the constructor,
     * because createDispatchers calls init again while context is still null.
     */
    private static DexLoader instance = null;
    private Context context = null;

    /**
     * Derived from resourceJarDir by updateEntryXmlPath, so it is stale until resolveJarPath has
     * run.
     */
    private String entryXmlPath;
    /**
     * An asset path inside the APK ending in a separator, so file names are appended directly,
     * e.g. assetJarDir + "entry.xml".
     */
    private String assetJarDir;
    /**
     * Has no trailing separator, so every use adds File.separator before a file name.
     */
    private String resourceJarDir;
    /**
     * Output directory for DexClassLoader's optimized files, shared by all jars; verifyJars
     * expects "<jar name>.dex" files here.
     */
    private String odexDir;

    // 命令列表
    private HashMap<Commands, String> commandEntries = null;
    /**
     * Keyed by entry name. Iteration keeps the document order of the entry elements, and that
     * order fixes the order of the loader chain in createDispatchers.
     */
    private LinkedHashMap<String, Entry> jarEntries = null;
    /**
     * Keyed by the same entry names as jarEntries; the values of commandEntries refer to these
     * keys.
     */
    private HashMap<String, IDispatcher> dispatchers = null;
    private HashMap<Commands, IDispatcher> commandDispatchers = null;

    /**
     * Only one retry is allowed, because retryCreate checks retryCount < 1; init is the only place
     * that resets it.
     */
    private int retryCount = 0; // 默认重试次数
    /**
     * clearResources stores this value, and needResetUi forces a full reset whenever the stored
     * value equals it.
     */
    private static final int stateResetFlag = 1;
    /**
     * Replaced by the entry.xml minspace value in loadEntryConfig; releaseJars needs strictly more
     * than this many MB free.
     */
    private int minFreeMb = 2;// 最小空余内存

    private AssetManager assets;
    /**
     * Set only at the end of a fully successful createDispatchers; both getDispatcher overloads
     * return null while it is false.
     */
    private boolean loaded = false;

    /**
     * 加载实例,获取DexLoader入口
     * 
     * @return DexLoader
     */
    public synchronized static DexLoader getInstance() {
        if (instance == null) {
            instance = new DexLoader();
        }
        return instance;
    }

    /**
     * 构造函数
     */
    private DexLoader() {
        init();
    }

    /**
     * Returns false and leaves context null when GlobalState.appContext is not set yet;
     * createDispatchers treats a null context as a signal to call this again.
     */
    public boolean init() {
        if (null != GlobalState.appContext) {
            context = GlobalState.appContext.getApplicationContext();
            assets = context.getAssets();
        } else {
            return false;
        }

        // Built from the parent of the files dir, e.g. files dir /data/data/pkg/files gives
        // /data/data/pkg/ucgamesdk/jars/odex.
        odexDir = context.getFilesDir().getParent() + File.separator
        		+ sdkDirName+ File.separator + jarsDirName + File.separator + odexDirName;
        File f = new File(odexDir);
        if (!f.exists())
            f.mkdirs();

        RexConfReader.saveOrientationToConfig();

        // Resolved once here, so a later change to the UI asset path is not seen until init runs
        // again.
        assetJarDir = RexConfReader.getUiAssetPath("common") + File.separator
                + jarsDirName + File.separator;
        retryCount = 0;
        return true;
    }

    private void resolveJarPath() {
        // An empty project name selects the directory beside the odex dir; otherwise the jars live
        // under the project's ui subtree inside the files dir.
        String rex = SdkPreferences.getRexProj();
        if (StringUtil.isEmpty(rex)) {
            GameLog.debug(logTag, "setJarPath", "使用cache目录jar");
            // Uses the parent of the files dir, the same base as odexDir, so the jars end up in
            // the directory that holds the odex folder.
            resourceJarDir = context.getFilesDir().getParent()
            		+ File.separator + sdkDirName +File.separator +jarsDirName;
            GameLog.debug(logTag, "baseUrl", resourceJarDir);
        } else {
            GameLog.debug(logTag, "setJarPath", "使用资源目录jar");
            // Unlike the branch above, this starts from the files dir itself, e.g.
            // files/ucgamesdk/ui/<rex>/jars.
            resourceJarDir = context.getFilesDir().getAbsolutePath()
                    + File.separator + sdkDirName + File.separator
                    + uiDirName +File.separator + rex + File.separator
                    + jarsDirName;
        }
    }

    /**
     * 重设资源
     * 
     * @param needReRead
     */
    private void clearResources(boolean needReRead) {
        GameLog.debug(logTag, "clearRexData", "资源需要重置");
        SdkPreferences.setResetUi(stateResetFlag);
        // Clearing the project name makes the resolveJarPath call below take the cache-directory
        // branch, and keeps that choice for later runs.
        SdkPreferences.setRexProj("");

        // This order matters, because updateEntryXmlPath reads the resourceJarDir set here.
        resolveJarPath();
        updateEntryXmlPath();
        File jarDir = new File(resourceJarDir);
        if (jarDir.exists()) {
            // 只删除目录中的文件
            for (File jar : jarDir.listFiles()) {
                if (jar.isFile()) {
                    jar.delete();
                }
            }
        } else {
            jarDir.mkdirs();
        }

        File odexDirF = new File(odexDir);
        if(odexDirF.exists()) {
	        for (File jar : odexDirF.listFiles()) {
	            if (jar.isFile()) {
	                jar.delete();
	            }
	        }
        } else {
        	odexDirF.mkdirs();
        }

        // 删除资源中原有resource
        File file = new File(GlobalState.appContext.getFilesDir() + File.separator + sdkDirName +File.separator + uiDirName);
        if (file.exists()) {
            GameLog.debug(logTag, "clearRexData", "clear resource");
            FileUtil.deleteDir(file.getAbsolutePath());
        }

        file.mkdirs();
    }

    /**
     * 解析资源目录中的entry.xml
     * 
     * @throws IOException
     * @throws XmlPullParserException
     */
    private void loadEntryConfig() throws IOException, XmlPullParserException {
        // 解析资源目录config
        JarEntryParser parser = new JarEntryParser();
        // Reads the extracted copy at entryXmlPath, not the asset, so the caller must have
        // released or verified it first.
        parser.parseConfig(JarEntryParser.FILE_SOURCE, entryXmlPath);
        commandEntries = parser.getCommandJars();
        jarEntries = parser.getEntries();
        minFreeMb = parser.getMinSpace();
        // This version becomes SdkConstants.version, which createDispatchers later passes to every
        // dispatcher's register.
        SdkConstants.version = parser.getVersion();
    }

    /**
     * 空间是否足够
     * 
     * @param needMb
     * @return boolean
     */
    private boolean hasEnoughSpace(int needMb) {
        // The comparison is strict, e.g. exactly 2.0 MB free with needMb 2 returns false.
        if (getFreeSpaceMb() > needMb) {
            return true;
        } else {
            return false;
        }
    }

    /***
     * 获取剩余空间
     * 
     * @return
     */
    private double getFreeSpaceMb() {
        // Measures the filesystem that holds the app's files dir, despite the variable name.
        String sdcard = GlobalState.appContext.getFilesDir().getPath();
        StatFs statFs = new StatFs(sdcard);
        long per = statFs.getBlockSize();
        long availableBlocks = statFs.getAvailableBlocks();
        // The longs are multiplied before the division by a double, e.g. 4096-byte blocks × 1024
        // available = 4,194,304 bytes = 4.0 MB.
        return per * availableBlocks / (1024.0 * 1024.0);
    }

    /**
     * 是否需要重设资源
     * 
     * @return boolean
     */
    private boolean needResetUi() {

        // A missing extracted entry.xml always forces a reset; the branches below only choose the
        // log message.
        boolean needReset = !(new File(entryXmlPath)).exists();
        if (needReset) {
            if (StringUtil.isEmpty(SdkPreferences.getRexProj())) {
                GameLog.debug(logTag, "needResetUI", "没有进行过资源释放");
            } else {
                GameLog.error(logTag, "needResetUI", "resource", "已释放的H5资源文件中缺少entry.xml文件", null,
                        3, SdkConstants.sdkVersion);
            }
        } else {
            // The flag stays set after clearResources, so once a reset has started every later
            // check resets again.
            if (stateResetFlag == SdkPreferences.getResetUi()) {
                needReset = true;
                GameLog.debug(logTag, "needResetUI", "资源异常，强制资源重置");
            } else {
                try {
                    // 比较assets目录与资源目录下entry.xml的版本
                    JarEntryParser parser = new JarEntryParser();
                    // The asset copy and the extracted copy are parsed one after the other with
                    // the same parser, and each version is read before the next parse replaces it.
                    parser.parseConfig(JarEntryParser.ASSET_SOURCE,
                            assetJarDir + entryXmlName);
                    String assetVe = parser.getVersion();
                    parser.parseConfig(JarEntryParser.FILE_SOURCE,
                            entryXmlPath);
                    String fileVe = parser.getVersion();

                    if (!StringUtil.isEqual(assetVe, fileVe)) {
                        GameLog.debug(logTag, "needResetUI", "释放资源ve: "
                                + fileVe + " 与assets've: " + assetVe + " 不一致");
                        needReset = true;
                    }
                } catch (XmlPullParserException ex) {
                    GameLog.warn(logTag, "needResetUI", "XML解析错误");
                } catch (IOException ex) {
                    GameLog.warn(logTag, "needResetUI", "XML读取错误");
                }
            }
        }
        return needReset;
    }

    private boolean releaseXml() {
        byte[] buff = new byte[1024];
        GameLog.debug(logTag, "releaseXml", "==releaseXML==");
        // Needs more than 1 MB free; when space is short, prepareJars returns false and
        // createDispatchers returns null without a retry.
        if (hasEnoughSpace(1)) {
            int count = 0;
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                is = assets.open(assetJarDir + entryXmlName);

                File ef = new File(entryXmlPath);
                // The directory already exists because clearResources runs before this in
                // prepareJars.
                ef.createNewFile();
                fos = new FileOutputStream(ef);
                while ((count = is.read(buff)) > 0) {
                    fos.write(buff, 0, count);
                }
                // The explicit closes cover the success path; closeQuietly in finally covers the
                // failure paths, and closing twice is harmless.
                is.close();
                fos.close();
                return true;
            } catch (IOException e) {
                GameLog.error(logTag, "releaseXml", "resource", "读取entry.xml配置文件失败", e,
                        2, SdkConstants.sdkVersion);
                return false;
            } catch (RuntimeException re) {
                re.printStackTrace();
                return false;
            } finally {
                IoUtil.closeQuietly(is);
                IoUtil.closeQuietly(fos);
            }
        } else {
            GameLog.warn(logTag, "releaseXml", "内存不足，释放xml配置文件失败");
            return false;
        }
    }

    /**
     * Must be called after resolveJarPath, because it reads resourceJarDir.
     */
    private void updateEntryXmlPath() {
        entryXmlPath = resourceJarDir + File.separator + entryXmlName;
    }

    /**
     * 检测Jar包
     * 
     * @return
     * @throws IOException
     * @throws XmlPullParserException
     */
    private boolean prepareJars() throws IOException, XmlPullParserException {

        updateEntryXmlPath();
        // On a reset, the config has to be loaded from the released xml before releaseJars, since
        // releaseJars walks jarEntries and checks minFreeMb.
        if (needResetUi()) {
            clearResources(false);
            if (releaseXml()) {
                loadEntryConfig();
                return releaseJars();
            }
            return false;
        }

        // 更新版本
        loadEntryConfig();
        // 验证jars
        return verifyJars(resourceJarDir, JAR_SUFFIX);
    }

    /**
     * 释放Jar包
     * 
     * @return
     */
    private boolean releaseJars() {
        GameLog.debug(logTag, "releaseJar", "==releaseJar==");
        // Every jar named in jarEntries is copied; the first failed copy stops the loop, leaving
        // earlier jars on disk and recording no hashes.
        if (hasEnoughSpace(minFreeMb)) {
            InputStream is = null;
            for (String key : jarEntries.keySet()) {
                String jarName = jarEntries.get(key).jarName;
                byte[] buff = new byte[1024];
                int count = 0;
                FileOutputStream fos = null;
                try {
                    String assetFilePath = assetJarDir + jarName;
                    is = assets.open(assetFilePath);
                    File f = new File(resourceJarDir + File.separator + jarName);
                    f.createNewFile();
                    fos = new FileOutputStream(f);
                    while ((count = is.read(buff)) > 0) {
                        fos.write(buff, 0, count);
                    }
                    is.close();
                    fos.close();
                } catch (IOException e) {
                    GameLog.logStat("dexLoading", "A",
                            "找不到对应的Jar包,释放失败", true);
                    GameLog.error(logTag, "releaseJar", "resource",
                            "找不到对应的Jar包,释放失败", e, 2,
                            SdkConstants.sdkVersion);
                    return false;
                } catch (RuntimeException re) {
                    re.printStackTrace();
                    return false;
                } finally {
                    IoUtil.closeQuietly(is);
                    IoUtil.closeQuietly(fos);
                }
            }
            // The hashes are recorded only after all jars are written, so a partial release
            // records nothing.
            FileHashRecorder.record(resourceJarDir, JAR_SUFFIX);
            FileHashRecorder.record(odexDir);
            return true;
        } else {
            GameLog.logStat("dexLoading", "A", String.format(
                    "内存不足%dm，释放jar失败", minFreeMb), true);
            GameLog.warn(logTag, "releaseJar", String.format(
                    "内存不足%dm，释放jar失败", minFreeMb));
            return false;
        }
    }

    /**
     * 加载jar包并创建命令分发器
     * 
     * @return commandDispatchers
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public synchronized Map<Commands, IDispatcher> createDispatchers() {
        IDispatcher dispatcher = null;

        GameLog.debug(logTag, "creator", "==creator==");
        // If context is null, init is tried once more; if it still fails, null is returned and no
        // retry is made.
        if (null != context || init()) {
        } else {
            GameLog.warn(logTag, "creator", "DexLoader初始化失败");
            return null;
        }

        // A successful earlier load is reused as is, without checking the files again.
        if (loaded && commandDispatchers != null) {
            GameLog.debug(logTag, "creator", "jar包已经加载成功");
            return commandDispatchers;
        }

        // A fresh map is created here because retryCreate sets the field to null.
        commandDispatchers = new HashMap<Commands, IDispatcher>();
        resolveJarPath();
        try {
            boolean result = prepareJars();
            if (result) {// 准备版本信息及Jar包信息
                // 加载jar包
                dispatchers = new HashMap<String, IDispatcher>();
                ClassLoader lastLoader = null;
                for (String key : jarEntries.keySet()) {
                    Entry e = jarEntries.get(key);
                    String entryClass = e.className;
                    // jarName is relative to resourceJarDir; the library path is null, so only
                    // Java classes come from the jar.
                    String jarName = e.jarName;
                    // 每个jar以上一个jar的加载器为父加载器
                    DexClassLoader loader = new DexClassLoader(resourceJarDir
                            + File.separator + jarName, odexDir, null, null == lastLoader ? context.getClassLoader() : lastLoader );
                    // Because of the chain, the second jar's classes can resolve classes from the
                    // first jar but not the reverse, so the order of entry elements in entry.xml
                    // matters.
                    lastLoader = loader;
                    Class<?> clazz;
                    Method m;
                    clazz = loader.loadClass(entryClass);
                    // The entry class must have a public static no-argument getInstance. It is
                    // invoked with a null receiver, and a result that is not an IDispatcher fails
                    // the cast and lands in the generic catch and retry.
                    m = clazz.getMethod("getInstance");
                    dispatcher = (IDispatcher) m.invoke(null);

                    dispatchers.put(key, dispatcher);
                }

                // This runs only after every jar has been loaded, when each jar's optimized file
                // exists in odexDir.
                FileHashRecorder.record(odexDir, DEX_SUFFIX);
                GameLog.warn(logTag, "optimizeFolderPath", odexDir);

                // 这一步骤，是在解开所有jar的class类之后，才能搞定的
                for (Commands command : commandEntries.keySet()) {
                    String key = commandEntries.get(command);
                    if (dispatchers.containsKey(key)) {
                        dispatcher = dispatchers.get(key);
                        if (null != dispatcher) {
                            commandDispatchers.put(command, dispatcher);
                        }
                    } else {
                        throw new ClassNotFoundException();
                    }
                }
            } else {
                return null;
            }

            // Registration waits until the command map is complete, so every dispatcher receives
            // the same, fully built map.
            for (String key : dispatchers.keySet()) {
                dispatcher = dispatchers.get(key);
                dispatcher.register(context, SdkConstants.version,
                        PrefStore.getInstance(), commandDispatchers);
            }
            loaded = true;
            return commandDispatchers;
        } catch (ClassNotFoundException e) {
            GameLog.logStat("dexLoading", "A", "找不到对应jar包入口类",
                    true);
            GameLog.error(logTag, "creator", "resource", "找不到对应jar包入口类 ", e,
                    2, SdkConstants.sdkVersion);
        } catch (IllegalAccessException e) {
            GameLog.logStat("dexLoading", "A", "创建jar入口类实例失败",
                    true);
            GameLog.error(logTag, "creator", "INNER", "创建jar入口类实例失败", e,
                    2, SdkConstants.sdkVersion);
        } catch (IOException e) {
            GameLog.logStat("dexLoading", "A", "IOException", true);
            GameLog.error(logTag, "creator", "io", e.getMessage(), e,
                    3, SdkConstants.sdkVersion);
        } catch (XmlPullParserException e) {
            GameLog.logStat("dexLoading", "A",
                    "XmlPullParserException", true);
            GameLog.error(logTag, "creator", "resource", e.getMessage(), e,
                    3, SdkConstants.sdkVersion);
        } catch (InvocationTargetException e) {
            GameLog.logStat("dexLoading", "A", "入口类实例化错误,配置文件错误？"
                    , true);
            GameLog.error(logTag, "creator", "resource", "入口类实例化错误,配置文件错误？", e,
                    2, SdkConstants.sdkVersion);
        } catch (NoSuchMethodException e) {
            GameLog.logStat("dexLoading", "A", "找不到入口实例方法 getInstance() ", true);
            GameLog.error(logTag, "creator", "INNER", "找不到入口实例方法 getInstance() ", e,
                    2, SdkConstants.sdkVersion);
        } catch (Exception e) {
            // catch到以上异常都尝试重试初始化dispatcher
            GameLog.error(logTag, "creator", "unknown", "", e,
                    2, SdkConstants.sdkVersion);

        }
        // Reached only from the catch blocks; the earlier return when prepareJars fails bypasses
        // the retry.
        loaded = false;
        return retryCreate();
    }

    /**
     * 重试jar加载
     */
    Map<Commands, IDispatcher> retryCreate() {

        if (null != dispatchers) {
            dispatchers.clear();
            dispatchers = null;
        }
        if (null != commandDispatchers) {
            commandDispatchers.clear();
            commandDispatchers = null;
        }
        clearResources(false);
        if (retryCount < 1) {
            retryCount++;
            return createDispatchers();
        } else {
            GameLog.error(logTag, "reCreate", "resource", String.format(
                    "达到最大动态加载重试次数：%s,异常停止", 1), null,
                    1, SdkConstants.sdkVersion);
            return null;
        }
    }

    /**
     * 获取指定Jar实例
     * 
     * @param jarName
     * @return IDispatcher
     */
    public IDispatcher getDispatcher(String jarName) {
        if (loaded && null != jarEntries) {
            if (jarEntries.containsKey(jarName)) {
                return dispatchers.get(jarName);
            }
        }
        return null;
    }

    /**
     * Returns null until loaded, and for commands that had no non-null dispatcher.
     */
    public IDispatcher getDispatcher(Commands command) {
        if (loaded && null != commandDispatchers) { 
            if (commandDispatchers.containsKey(command)) {
                return commandDispatchers.get(command);
            }
        }
        return null;
    }

    /**
     * 验证JAR包、DEX包是否完整，JAR包校验失败时重新释放JAR包
     * 
     * @param path jar包目录
     * @param suffix jar文件后缀
     * @return boolean
     */
    public boolean verifyJars(String path, String suffix) {

        // 目标路径
        List<File> jarList = FileUtil.listFilesRecursive(path);
        // An empty directory means nothing has been extracted yet, so all jars are released from
        // the assets.
        if (jarList.size() == 0) {
            return releaseJars();
        }
        for (int i = 0; i < jarList.size(); i++) {
            String eachJarPath = jarList.get(i).getPath();
            String eachJarFullName = jarList.get(i).getName();
            // Files without the suffix, such as entry.xml, are not checked.
            if (eachJarFullName.endsWith(suffix)) {
                // 记录的jar包hash值
                String recordedHash = LoadedFileCheckStore
                        .getDecodedValue(eachJarFullName);
                // 计算本地jar包的hash值
                String computedHash = IoUtil.getFileHash(eachJarPath);

                boolean hashMatches = recordedHash.equals(computedHash);
                // Strips the suffix, e.g. "core.jar" with ".jar" gives "core", so the optimized
                // file checked is odexDir/core.dex.
                String eachJarName = eachJarFullName.substring(0,
                        eachJarFullName.length() - suffix.length());
                if (!hashMatches) {
                    // 如果文件校验不匹配,则删除jar包并释放本地包
                    GameLog.statNow("",
                            String.format("st_check_%s_jar_f", eachJarName), "");
                    // 先删除目录下的文件
                    FileUtil.deleteFilesInDir(path);
                    // 然后释放本地jar包
                    return releaseJars();
                } else {
                    GameLog.statNow("",
                            String.format("st_check_%s_jar_s", eachJarName), "");

                    String odexFile = odexDir + File.separator + eachJarName
                            + DEX_SUFFIX;
                    String odexFullName = eachJarName + DEX_SUFFIX;
                    if (FileUtil.fileExists(odexFile)) {

                        String odexReceiveHash = LoadedFileCheckStore
                                .getDecodedValue(odexFullName);
                        String odexComputeHash = IoUtil.getFileHash(odexFile);
                        if (odexReceiveHash.equals(odexComputeHash)) {
                            GameLog.statNow(
                                    "",
                                    String.format("st_check_%s_jarodex_s",
                                            eachJarName), "");
                        } else {
                            GameLog.statNow(
                                    "",
                                    String.format("st_check_%s_jarodex_f",
                                            eachJarName), "");
                            // Only the bad optimized file is removed; DexClassLoader writes it
                            // again into odexDir the next time the jar is loaded.
                            FileUtil.deleteDir(odexFile);
                        }
                    }
                }
            }
        }
        return true;
    }
}
