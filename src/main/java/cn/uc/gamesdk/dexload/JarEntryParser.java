/*
 * Parses an entry.xml read from the assets or from a file into four results: a version, a minimum
 * free space in MB, a map from each command to an entry name, and an ordered map from each entry
 * name to its entry class and jar file. Each parseConfig call replaces both maps. The version and
 * minimum space persist across calls and are overwritten only when a project element supplies
 * them, so one parser can be reused and read between calls. Any command name unknown to Commands
 * aborts the parse.
 */
package cn.uc.gamesdk.dexload;

import cn.uc.gamesdk.common.AndroidUtil;
import cn.uc.assets.IoUtil;
import cn.uc.assets.StringUtil;
import cn.uc.gamesdk.iface.Commands;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Jar入口配置文件解析
 */
public class JarEntryParser {
    private static final String logTag = "JarEntryParser";
    // 资源XML项
    private static final String projectTag = "project";
    private static final String versionAttr = "ve";
    private static final String minSpaceAttr = "minspace";
    // jar命令项
    private static final String jarApiTag = "jarApi";
    private static final String nameAttr = "name";
    /**
     * The same text as entryNodeTag, used here as an attribute of jarApi; its value is an entry
     * name, i.e. a key of entries.
     */
    private static final String entryTag = "entry";

    // entry项
    private static final String entryNodeTag = "entry";
    private static final String entryNameAttr = "name";
    private static final String entryClassAttr = "entryclass";
    private static final String entryJarAttr = "entryjar";
    
    private HashMap<Commands, String> commandJars;
    /**
     * Keeps document order; a repeated entry name replaces the class and jar but keeps its first
     * position.
     */
    private LinkedHashMap<String, Entry> entries;
    /**
     * Kept when the project element has no minspace attribute.
     */
    private int minSpace = 2;
    private String version;

    // 从assets读取配置
    public static final int ASSET_SOURCE = 1;
    // 从文件读取配置
    public static final int FILE_SOURCE = 2;

    public JarEntryParser() {

    }

    /**
     * An empty path returns at once and leaves all earlier results unchanged, which on a fresh
     * parser means null maps and version.
     */
    public void parseConfig(int src, String path) throws IOException,
            XmlPullParserException {
        if (StringUtil.isEmpty(path)) {
            return;
        }
        // Both maps are replaced before reading, so a failed parse leaves empty or partly filled
        // maps behind.
        commandJars = new HashMap<Commands, String>();
        entries = new LinkedHashMap<String, Entry>();

        String xml = readConfigXml(src, path);
        try {
            if (xml == null) {
                return;
            }

            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setValidating(false);
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new StringReader(xml));
            // Starts at -1 so the first pass only advances the parser to its first event.
            int eventType = -1;

            String jarKey = "";
            String entryKey = "";

            String entryNode = "";
            String entryClass = "";
            String entryJar = "";

            while (eventType != XmlPullParser.END_DOCUMENT) {

                if (eventType == XmlPullParser.START_TAG) {
                    String eventName = parser.getName();
                    if (projectTag.equals(eventName)) {
                        String newVersion = parser.getAttributeValue(null,
                                versionAttr);
                        String minSpaceStr = parser.getAttributeValue(null,
                                minSpaceAttr);
                        if (null != minSpaceStr) {
                            // A non-numeric minspace throws NumberFormatException, which is not
                            // caught by the handlers below and leaves the method as is.
                            minSpace = Integer.parseInt(minSpaceStr);
                        }
                        // Set even when the attribute is absent, in which case version becomes
                        // null.
                        version = newVersion;
                    } else if (jarApiTag.equals(eventName)) {
                        jarKey = parser.getAttributeValue(null, nameAttr);
                        entryKey = parser.getAttributeValue(null, entryTag);
                        // 配置文件中的命令字必须在SDK中声明
                        if (null != Commands.getCommand(jarKey)) {
                            commandJars.put(Commands.getCommand(jarKey),
                                    entryKey);
                        } else {
                            // 配置文件中的命令字SDK不声明，抛出异常尝试重试
                            throw new XmlPullParserException("找不到配置文件定义的接口,配置文件错误");
                        }
                    } else if (entryNodeTag.equals(eventName)) {
                        Entry entry = new Entry();
                        entryNode = parser.getAttributeValue(null,
                                entryNameAttr);
                        entryClass = parser.getAttributeValue(null,
                                entryClassAttr);
                        entryJar = parser
                                .getAttributeValue(null, entryJarAttr);
                        entry.className = entryClass;
                        entry.jarName = entryJar;
                        entries.put(entryNode, entry);
                    }

                }
                eventType = parser.next();
            }

        } catch (IOException e) {
            throw new IOException("读取Jar配置文件出错");
        } catch (XmlPullParserException e) {
            throw new XmlPullParserException("解析Jar配置文件出错");
        }
    }

    public int getMinSpace() {
        return minSpace;
    }

    /**
     * 读取配置xml文件
     * 
     * @param src
     * @param path
     * @return String
     * @throws IOException
     */
    private String readConfigXml(int src, String path) throws IOException {
        // Returns the bytes of the asset or file after passing them through IoUtil.decode, and
        // propagates any failure as an IOException.
        InputStream is = null;
        try {
            if (ASSET_SOURCE == src) {
                is = AndroidUtil.openAsset(path);
            } else {

                is = new FileInputStream(new File(path));
            }
            // 读取并解码xml内容
            return IoUtil.decode(IoUtil.readBytes(is));
        } catch (FileNotFoundException e) {// xml 不存在
            // FileNotFoundException is an IOException subclass, so it must be caught first to get
            // its own message.
            throw new IOException("找不到XML文件或文件不可读");
        } catch (IOException e) {
            throw new IOException("entry.xml读取错误");
        }
    }

    public HashMap<Commands, String> getCommandJars() {
        return commandJars;
    }

    public LinkedHashMap<String, Entry> getEntries() {
        return entries;
    }

    public String getVersion() {
        return version;
    }

    /**
     * An inner class, so each instance belongs to a parser; parseConfig creates one per entry
     * element.
     */
    public class Entry {
        public String className;
        public String jarName;
    }
}
