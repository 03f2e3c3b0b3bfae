/*
 * Loads key/value settings and a list of extended system chat types from XML resources, and serves
 * them through typed getters. initConfig first finds the IM config file name: it looks for an
 * IM_CONFIG_FILE item in tk_configs, and falls back to tk_im_configs. It then walks that file and
 * fills the map from im_server items and the list from extSystemChatType items. The getters read
 * only what initConfig has already loaded, so they return empty or default values until it has
 * run. downServerConfig separately requests a download from the server, at most once per day after
 * a success.
 */
package com.jalvirex.android.im_framework.utils;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.jalvirex.android.im_framework.http.HttpRequest;
import com.jalvirex.android.im_framework.interfaces.ICallBack;

import org.xmlpull.v1.XmlPullParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 配置文件解析工具
 *
 */
public class ConfigParseUtils {
    // 一体化配置文件
    public static final String JALVIREX_CONFIG_FILE = "tk_configs";
    // IM配置文件名称
    public static final String DEFAULT_IM_CONFIG_FILE = "tk_im_configs";
    // ConfigParseUtils单例
    private static ConfigParseUtils sInstance;
    // 上下文
    private Context mContext;
    // 保存配置文件的解析对象
    private XmlResourceParser xmlParser;
    // Map集合存储解析配置信息的Key与Value
    private HashMap<String, String> configMap = new HashMap<String, String>();
    // 拓展系统消息ID集合
    private List<String> extSysChatList = new ArrayList<String>();

    private ConfigParseUtils() {
    }

    /**
     * 获取ConfigParseUtils的单例
     * @return ConfigParseUtils的单例
     */
    public static synchronized ConfigParseUtils getInstance() {
        // Lazy singleton; the method is synchronized so that threads calling it at the same time
        // still create only one instance.
        if (sInstance == null) {
            sInstance = new ConfigParseUtils();
        }
        return sInstance;
    }

    /**
     * 初始化并读取配置文件
     * @param context 上下文
     */
    public void initConfig(Context context) {
        // The context is stored before parsing because the resource lookups in the parse steps
        // read it.
        mContext = context;
        try {
            parseIMConfig();
        } catch (Exception e) {
            LogUtils.e("Error to parse im configuration file, Please check the configuration file!");
            // Any parse failure is rethrown as an unchecked exception, so a broken config file
            // stops the caller, for example PushService.onCreate.
            throw new IllegalStateException(e);
        }
    }

    /**
     * 解析IM配置文件
     * @throws Exception 解析错误时抛出异常
     */
    private void parseIMConfig() throws Exception {
        // A parser is opened only when none is held. It is closed and cleared at the end, so a
        // later call opens the file again. Each pass adds to the same map and list: keys are
        // overwritten and chat types are appended again.
        if (xmlParser == null) {
            String configFileName = null;
            try {
                // If the name cannot be read from tk_configs, the error is logged and the default
                // tk_im_configs file is used.
                configFileName = getIMConfigFileName();
            } catch (Exception e) {
                LogUtils.e(e.getMessage());
                LogUtils.e("Error to get im configuration file name! SDK will use the default configuration file \"tk_im_configs.xml\"!");
            }
            if (configFileName == null) {
                configFileName = DEFAULT_IM_CONFIG_FILE;
            }
            xmlParser = mContext.getResources().getXml(
                    ResourcesUtils.getResourceID(mContext, "xml", configFileName));
        }
		/*
		 * 读取本地配置文件xml信息
		 */
        int eventType = xmlParser.getEventType();
        // Walks every event, but acts only on the start of an im_server or extSystemChatType
        // element. Each handler reads its section up to the matching end tag, and the walk then
        // continues from there.
        do {
            switch (eventType) {
                // 标签开始
                case XmlPullParser.START_TAG:
                    if (xmlParser.getName().equals("im_server")) {
                        parseServerConfig(xmlParser);
                    } else if (xmlParser.getName().equals("extSystemChatType")) {
                        parseExtSystemChatType(xmlParser);
                    }
                    break;
            }
            eventType = xmlParser.next();
        } while (eventType != XmlPullParser.END_DOCUMENT);
        if (xmlParser != null) {
            xmlParser.close();
            xmlParser = null;
        }
    }

    /**
     * 解析文件内容
     * @param xmlParser 解析配置文件的对象
     * @throws Exception 解析错误时抛出异常
     */
    private void parseServerConfig(XmlResourceParser xmlParser) throws Exception {
        // Reads the name and value attributes of each item into configMap until the end tag whose
        // name matches the section start. For example, <item name="PUSH_SERVICE_PORT"
        // value="1883"/> stores "1883" under PUSH_SERVICE_PORT. When a name repeats, the last
        // value wins.
        if (xmlParser != null) {
            String startName = xmlParser.getName();
            int eventType;
            do {
                eventType = xmlParser.next();
                String nodeName = xmlParser.getName();
                if (eventType == XmlPullParser.START_TAG && "item".equals(nodeName)) {
                    configMap.put(xmlParser.getAttributeValue(null, "name"),
                            xmlParser.getAttributeValue(null, "value"));
                }
                if (eventType == XmlPullParser.END_TAG && startName.equals(nodeName)) {
                    //该对象的内容解析完成
                    break;
                }
            } while (eventType != XmlPullParser.END_DOCUMENT);
        }
    }
    /**
     * 解析拓展聊天类型
     * @param xmlParser 解析配置文件的对象
     * @throws Exception 解析错误时抛出异常
     */
    private void parseExtSystemChatType(XmlResourceParser xmlParser) throws Exception {
        // Walks the section the same way as parseServerConfig, but keeps only each item's value,
        // in file order; duplicate values stay in the list.
        if (xmlParser != null) {
            String startName = xmlParser.getName();
            int eventType;
            do {
                eventType = xmlParser.next();
                String nodeName = xmlParser.getName();
                if (eventType == XmlPullParser.START_TAG && "item".equals(nodeName)) {
                    extSysChatList.add(xmlParser.getAttributeValue(null, "value"));
                }
                if (eventType == XmlPullParser.END_TAG && startName.equals(nodeName)) {
                    //该对象的内容解析完成
                    break;
                }
            } while (eventType != XmlPullParser.END_DOCUMENT);
        }
    }

    /**
     * 获取IM配置的文件名称
     * @return 配置文件名称
     * @throws Exception 解析错误时抛出异常
     */
    private String getIMConfigFileName() throws Exception {
        String configFileName = null;
        // Opens tk_configs and scans for the first item named IM_CONFIG_FILE. That item's value
        // names the IM config resource; if there is no such item, null is returned.
        XmlResourceParser parser = mContext.getResources().getXml(
                ResourcesUtils.getResourceID(mContext, "xml", JALVIREX_CONFIG_FILE));
		/*
		 * 读取本地配置文件xml信息
		 */
        int eventType;
        do {
            eventType = parser.next();
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    String nodeName = parser.getName();
                    if ("item".equals(nodeName)) {
						/*
						 * 获取name和value两个属性节点的内容
						 */
                        if (parser.getAttributeValue(null, "name").equals(
                                "IM_CONFIG_FILE")) {
                            configFileName = parser.getAttributeValue(null,
                                    "value");
                            parser.close();
                            // The parser is closed before this early return; the other path closes
                            // it after the scan.
                            return configFileName;
                        }
                    }
                    break;
            }
        } while (parser.getEventType() != XmlPullParser.END_DOCUMENT);
        if (parser != null) {
            parser.close();
        }
        return configFileName;
    }

    /**
     * 获取配置文件中配置参数值
     * @param key name节点值
     * @return value节点值
     */
    public String getConfigValue(String key) {
        // A missing key gives an empty string rather than null, and the typed getters below turn
        // that into their defaults.
        String config = configMap.get(key);
        if (config == null) {
            config = "";
        }
        return config;
    }

    /**
     * 获取配置文件中配置参数值
     * @param key name节点值
     * @return value节点值
     */
    public int getIntConfigValue(String key) {
        return getIntConfigValue(key, 0);
    }

    /**
     * 获取配置文件中配置参数值
     * @param key name节点值
     * @return value节点值
     */
    public int getIntConfigValue(String key, int defaultConfig) {
        String sConfig = getConfigValue(key);
        int iConfig;
        try {
            // An empty or non-numeric value, such as "" for a missing key or "12a", falls back to
            // the default; "1883" gives 1883.
            iConfig = Integer.parseInt(sConfig);
        } catch (Throwable e) {
            iConfig = defaultConfig;
        }
        return iConfig;
    }

    /**
     * 获取配置文件中配置参数值
     * @param key name节点值
     * @return value节点值
     */
    public long getLongConfigValue(String key) {
        return getLongConfigValue(key, 0);
    }

    /**
     * 获取配置文件中配置参数值
     * @param key name节点值
     * @return value节点值
     */
    public long getLongConfigValue(String key, int defaultConfig) {
        // The default is an int widened to long; the string is parsed the same way as in the int
        // getter.
        String sConfig = getConfigValue(key);
        long lConfig;
        try {
            lConfig = Long.parseLong(sConfig);
        } catch (Throwable e) {
            lConfig = defaultConfig;
        }
        return lConfig;
    }

    /**
     * 获取配置文件中配置参数值
     * @param key name节点值
     * @return value节点值
     */
    public boolean getBooleanConfigValue(String key) {
        return getBooleanConfigValue(key, false);
    }

    /**
     * 获取配置文件中配置参数值
     * @param key name节点值
     * @return value节点值
     */
    public boolean getBooleanConfigValue(String key, boolean defaultConfig) {
        boolean bConfig;
        String sConfig = getConfigValue(key);
        // Matching ignores case: "TRUE" or "1" gives true, "False" or "0" gives false. Anything
        // else, such as "yes" or "", returns the default.
        if ("true".equalsIgnoreCase(sConfig) || "1".equalsIgnoreCase(sConfig)) {
            bConfig = true;
        } else if ("false".equalsIgnoreCase(sConfig)
                || "0".equalsIgnoreCase(sConfig)) {
            bConfig = false;
        } else {
            bConfig = defaultConfig;
        }
        return bConfig;
    }

    /**
     * 获取配置文件中配置参数值
     * @return 扩展系统聊天类型列表
     */

    public List<String> getExtSysChatList() {
        // Returns the internal list itself, so changes a caller makes to it also change what
        // istExtSysChatType reports.
        return extSysChatList;
    }

    /**
     * 是否是拓展系统消息
     * @return 是否是拓展系统消息
     */
    public boolean istExtSysChatType(String typeStr) {
        // The match is exact and case-sensitive against the values read from extSystemChatType
        // items.
        return extSysChatList.contains(typeStr);
    }

    /**
     * 下载服务器配置文件
     */
    public void downServerConfig() {
        final SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        // The stored update_time is compared with today's date formatted as yyyyMMdd, so a
        // download is started only if no success has been recorded today.
        if (!PreferencesUtils.getString("update_time", "").equals(format.format(new Date()))) {
            HttpRequest.getRequest().downFile("", ".xml", new ICallBack() {
                @Override
                public void onSuccess(Object data) {
                    // The stamp is written only after a successful download, so after a failure
                    // the next call tries again the same day.
                    PreferencesUtils.putString("update_time", format.format(new Date()));
                }

                @Override
                public void onError(String errorInfo) {

                }
            });
        }
    }
}
