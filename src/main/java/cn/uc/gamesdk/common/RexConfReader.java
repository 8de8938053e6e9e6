/*
 * Finds the Rex project name the SDK starts with by parsing an XML file from the app's assets. The
 * file is chosen in two steps. getConfigFileName picks the portrait or landscape path from the
 * stored orientation. resolveConfigPath then appends the variant option from SdkPreferences when
 * that asset exists. saveOrientationToConfig writes, through SdkPreferences, the orientation code
 * that isLandscape compares against, so it decides which file readProjectName later opens.
 */
package cn.uc.gamesdk.common;

import cn.uc.gamesdk.UCOrientation;
import cn.uc.gamesdk.log.GameLog;
import cn.uc.gamesdk.prefs.SdkPreferences;
import cn.uc.assets.IoUtil;
import cn.uc.assets.StringUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class RexConfReader {

    private static final String TAG = "UIRexConf";
    private static final String PROJECT_TAG = "project";

    //assets下资源的名字
    private static final String PORTRAIT_CONF_PATH = "ucgamesdk/config/init_rexproj.xml";
    private static final String LANDSCAPE_CONF_PATH = "ucgamesdk/config/init_rexproj_landscape.xml";

    /**
     * 获取资源中配置文件初始化工程名
     */
    public static String readProjectName() {
        String projectName = null;
        InputStream is = null;
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setValidating(false);
            XmlPullParser parser;
            parser = factory.newPullParser();
            // A missing base asset makes openAsset throw IOException, which is logged and leaves
            // projectName null.
            String configPath = resolveConfigPath();
            is = AndroidUtil.openAsset(configPath);
            // A null encoding lets the parser detect it from the XML declaration.
            parser.setInput(is, null);
            int eventType;
            eventType = parser.next();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    String tag = parser.getName();
                    if (PROJECT_TAG.equals(tag)) {
                        // Attribute index 0 is taken whatever its name, so for <project
                        // name="demo" ver="2"> the result is "demo", but reordering the attributes
                        // changes it. The loop stops at the first project element and returns null
                        // if there is none.
                        projectName = parser.getAttributeValue(0);
                        break;
                    }
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
            GameLog.error(TAG, "getAssetsRexProj", "INNER", "读取init_rexproj.xml文件错误", e, 2,
                    SdkConstants.sdkVersion);
        } catch (IOException e) {
            GameLog.error(TAG, "getAssetsRexProj", "INNER", "读取init_rexproj.xml文件错误", e, 2,
                    SdkConstants.sdkVersion);
        } finally {
            IoUtil.closeQuietly(is);
        }
        return projectName;
    }

    /**
     * 保存游戏方横竖屏设置
     */
    public static void saveOrientationToConfig() {
        String code = SdkConstants.ORIENT_CODE_PORTRAIT;
        // Ordinals are compared, so every orientation other than LANDSCAPE stores the portrait
        // code.
        if (UCOrientation.LANDSCAPE.ordinal() == GlobalState.orientation.ordinal()) {
            code = SdkConstants.ORIENT_CODE_LANDSCAPE;
        }
        SdkPreferences.setOrient(code);
    }

    /**
     * 获取资源名
     *
     * @return 返回配置文件的路径
     */
    private static String getConfigFileName() {
        String propPath = PORTRAIT_CONF_PATH;
        if (AndroidUtil.isLandscape()) {
            propPath = LANDSCAPE_CONF_PATH;
        }
        return propPath;
    }

    /**
     * 解析配置文件的路径
     * 优先判断配置文件灰度发布开关是否为"",如果为""，则返回默认配置文件
     * 如果灰度发布开关不为"",则判断assets下对应的xml是否存在，存在则使用相应的配置文件
     * 否则返回默认配置文件
     */
    private static String resolveConfigPath() {
        String basePath = getConfigFileName();
        String propPath = basePath;
        String rexConfigOption = SdkPreferences.getRexConfigOption();
        if (!StringUtil.isEmpty(rexConfigOption)) {
            // The option is appended after the full file name: base
            // ucgamesdk/config/init_rexproj.xml with option "b" tries
            // ucgamesdk/config/init_rexproj.xml.b.
            propPath = basePath + "." + rexConfigOption;
            InputStream inputStream = null;
            try {
                // The stream is opened only to test that the asset exists and is closed in
                // finally; if the open fails, the base path is used instead.
                inputStream = AndroidUtil.openAsset(propPath);
            } catch (IOException e) {
                GameLog.debug(TAG, "getInitRexProjXmlPath", "读取资源配置文件失败，asset path="
                        + propPath);
                propPath = basePath;
            } finally {
                IoUtil.closeQuietly(inputStream);
            }
        }
        GameLog.debug(TAG, "getInitRexProjXmlPath", "读取资源配置文件路径，asset path=" + propPath);
        return propPath;
    }

    /**
     * 获取UI asset目录路径
     */
    public static String getUiAssetPath(String sub) {
        // Builds a relative asset path, e.g. sub "img" gives "ucgamesdk/ui/img" where the
        // separator is "/", as on Android.
        return "ucgamesdk" + File.separator + "ui" + File.separator + sub;
    }

}
