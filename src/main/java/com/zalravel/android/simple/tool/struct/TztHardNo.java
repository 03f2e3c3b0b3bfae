/*
 * Collects device and network details and formats them into identification strings or request
 * fields. The telephony and Wi-Fi reads use the Android TelephonyManager and WifiManager through a
 * Context stored by getInstance(Context), and the IP addresses come from NetworkInterface. Values
 * are read lazily: getters and string builders run getTelephonyManagerInfo when their field is
 * empty, and each composed string is built once, then cached. Without a stored Context, those
 * system-service calls fail inside try blocks, and the fields stay empty or null. onDestroy drops
 * the instance and Context, so the next getInstance starts with empty caches.
 */
package com.zalravel.android.simple.tool.struct;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.tool.TztLog;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class TztHardNo {

    // 设备的imei 和 sim卡的 imsi
    private String m_imei = "";
    private String m_imsi = "";
    private String m_phonekind = "";
    private String m_phoneve = "";
    private String m_ipadd = "";
    private String m_macadd = "";

    /**
     * Cache for getImeiImsi; built once, then returned unchanged.
     */
    private String mImeiImsi = "";

    /**
     * Caches for the three hard-number formats, each built on the first call that finds it empty.
     */
    private String guoLianHardNoString = "";
    private String defaultHardNoString = "";
    private String changChengHardNoString = "";

    /**
     * Set only by setWifiOr3GStr and sent as connectiontype by SetHardNoString.
     */
    private String mConnectWifiOr3GStr = "";

    private String m_sPhoneNum = ""; // 本地电话号码
    private static TztHardNo instance = null;
    private static Context mContext = null;

    public String getM_imei() {
        // Any telephony getter that finds its field empty re-reads all five telephony-derived
        // fields at once.
        if (Pub.IsStringEmpty(m_imei)) {
            getTelephonyManagerInfo();
        }
        return m_imei;
    }

    public String getM_imsi() {
        if (Pub.IsStringEmpty(m_imsi)) {
            getTelephonyManagerInfo();
        }
        return m_imsi;
    }

    public String getM_phonekind() {
        if (Pub.IsStringEmpty(m_phonekind)) {
            getTelephonyManagerInfo();
        }
        return m_phonekind;
    }

    public String getM_phoneve() {
        if (Pub.IsStringEmpty(m_phoneve)) {
            getTelephonyManagerInfo();
        }
        return m_phoneve;
    }

    public String getM_ipadd() {
        if (Pub.IsStringEmpty(m_ipadd)) {
            m_ipadd = getLocalIpAddress();
        }
        return m_ipadd;
    }

    public String getM_macadd() {
        if (Pub.IsStringEmpty(m_macadd)) {
            m_macadd = getLocalMacAddress();
        }
        return m_macadd;
    }

    public String getLocalPhoneNum() {
        if (Pub.IsStringEmpty(m_sPhoneNum)) {
            getTelephonyManagerInfo();
        }
        return m_sPhoneNum;
    }

    public String getWifiOr3GStr() {
        return mConnectWifiOr3GStr;
    }

    public void setWifiOr3GStr(int type) {
        // Type 3 gives "WIFI", 1 or 2 gives "3G/4G", and any other value leaves the previous text.
        if (type == 3) { // 设置当前的网络类型
            this.mConnectWifiOr3GStr = "WIFI";
        } else if (type == 1 || type == 2) {
            this.mConnectWifiOr3GStr = "3G/4G";
        }
    }

    public static synchronized TztHardNo getInstance(Context context) {
        if (instance == null) {
            instance = new TztHardNo();
        }
        // Only the first non-null Context is kept; later contexts are ignored until onDestroy
        // clears it.
        if (mContext == null) {
            mContext = context;
        }
        return instance;
    }

    /**
     * Does not store a Context, so telephony and Wi-Fi reads need a prior getInstance(Context)
     * call.
     */
    public static synchronized TztHardNo getInstance() {
        if (instance == null) {
            instance = new TztHardNo();
        }
        return instance;
    }

    /**
     * Always returns null; results go into the fields. Each read has its own try, so one failure
     * does not skip the rest, and the model and release fields are filled from Build whenever the
     * service was obtained.
     */
    private String getTelephonyManagerInfo() {
        TelephonyManager tm = null;
        try {
            tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm == null) {
                return null;
            }
        } catch (Exception e2) {
            return null;
        }

        try {
            m_imsi = tm.getSubscriberId();
        } catch (Exception e) {
        }

        try {
            m_imei = tm.getDeviceId();
        } catch (Exception e) {
        }

        try {
            m_phonekind = Build.MODEL;
        } catch (Exception e) {
        }

        try {
            m_phoneve = Build.VERSION.RELEASE;
        } catch (Exception e) {
        }

        try {
            m_sPhoneNum = tm.getLine1Number();
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Returns the first non-loopback address in interface enumeration order, which may be an IPv6
     * address. It returns null when there is none or when listing interfaces throws
     * SocketException.
     */
    public String getLocalIpAddress() {
        String ShowIP = null;
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en
                    .hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr
                        .hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        ShowIP = inetAddress.getHostAddress().toString();
                        return ShowIP;
                    }
                }
            }
        } catch (SocketException ex) {
            TztLog.e("WifiPreference IpAddress", ex.toString());
        }
        return null;
    }

    /**
     * 功能：获取ip地址
     *
     * @throws SocketException
     */
    public String GetIpAddress() throws SocketException {
        String ipaddress = "";
        try {
            Enumeration<NetworkInterface> netInterfaces = NetworkInterface.getNetworkInterfaces();
            while (netInterfaces.hasMoreElements()) {
                NetworkInterface intf = netInterfaces.nextElement();
                // Only interfaces named eth0 or wlan0 count, and each non-loopback address
                // overwrites the last, so the last one found is returned; "" when none.
                if (intf.getName().toLowerCase().equals("eth0") || intf.getName().toLowerCase().equals("wlan0")) {
                    for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr
                            .hasMoreElements(); ) {
                        InetAddress inetAddress = enumIpAddr.nextElement();
                        if (!inetAddress.isLoopbackAddress()) {
                            ipaddress = inetAddress.getHostAddress().toString();
                            if (!ipaddress.contains("::")) {
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        return ipaddress;
    }

    /**
     * 获取本机mac地址
     */
    public String getLocalMacAddress() {
        // Null when the Context is missing, the Wi-Fi service is unavailable, or any call throws.
        String macAddress = null;
        try {
            WifiManager wifi = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            macAddress = info.getMacAddress();
        } catch (Exception e) {
        }
        return macAddress;
    }

    /**
     * 获取硬件代码的方法
     */
    public String getGuoLianHardNo(String MOBILECODE, String ConnectType) {
        // The arguments are used only when the string is first built; later calls return the
        // cached text even with other arguments. m_ipadd and m_macadd are filled only by
        // getM_ipadd and getM_macadd, so here they are empty unless those ran first.
        String hardNo = "";
        try {
            if (Pub.IsStringEmpty(m_phoneve)) {
                getTelephonyManagerInfo();
            }
            if (Pub.IsStringEmpty(guoLianHardNoString)) {
                guoLianHardNoString = "mobilekind:android,imei:" + this.m_imei + ",imsi:" + this.m_imsi
                        + ",phonekind:" + this.m_phonekind + ",phoneve:" + this.m_phoneve + ",ipadd:" + this.m_ipadd
                        + ",phonemac:" + this.m_macadd + ",connectiontype:" + ConnectType + ",IP=" + MOBILECODE + ","
                        + this.m_ipadd + "," + this.m_macadd;
            }
            hardNo = guoLianHardNoString;
        } catch (Exception e) {
        }
        return hardNo;
    }

    /**
     * 默认的硬件代码获取方法
     */
    public String getDefautHardNo(String MOBILECODE, String ConnectType) {
        // Same fields as getGuoLianHardNo but without the trailing IP and MAC pair, cached
        // separately.
        String hardNo = "";
        try {
            if (Pub.IsStringEmpty(m_phoneve)) {
                getTelephonyManagerInfo();
            }
            if (Pub.IsStringEmpty(defaultHardNoString)) {
                defaultHardNoString = "mobilekind:android,imei:" + this.m_imei + ",imsi:" + this.m_imsi
                        + ",phonekind:" + this.m_phonekind + ",phoneve:" + this.m_phoneve + ",ipadd:" + this.m_ipadd
                        + ",phonemac:" + this.m_macadd + ",connectiontype:" + ConnectType + ",IP=" + MOBILECODE + ",";
            }
            hardNo = defaultHardNoString;
        } catch (Exception e) {
        }
        return hardNo;
    }

    /**
     * 获取硬件代码方法
     *
     * @param m_sCFrom    客户端来源
     * @param m_sUpVersion 版本号
     */
    public String getChangchengHardNo(String m_sCFrom, String m_sUpVersion) {
        String hardNo = "";
        try {
            if (Pub.IsStringEmpty(m_phoneve)) {
                getTelephonyManagerInfo();
            }
            if (Pub.IsStringEmpty(changChengHardNoString)) {
                // Layout: Android,model|release,m_sCFrom,m_sUpVersion,imei, followed by the fixed
                // end marker.
                changChengHardNoString = "Android," + this.m_phonekind + "|" + this.m_phoneve + "," + m_sCFrom + ","
                        + m_sUpVersion + "," + this.m_imei + ",";
                // 增加一个结束标识
                changChengHardNoString = changChengHardNoString + "[20160518]001";
            }
            hardNo = changChengHardNoString;
        } catch (Exception e) {
        }
        return hardNo;
    }

    /**
     * 硬件原始代码
     *
     * @return 格式为：imei=&lt;imei&gt;#3imsi=&lt;imsi&gt;#3
     */
    public String getImeiImsi() {
        String result = "";
        try {
            if (Pub.IsStringEmpty(m_imei)) {
                getTelephonyManagerInfo();
            }

            if (Pub.IsStringEmpty(mImeiImsi)) {
                mImeiImsi = "imei=" + this.m_imei + "#3" + "imsi=" + this.m_imsi + "#3";
            }
            result = mImeiImsi;
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * 设置硬件代码
     */
    public void SetHardNoString(Req req) {
        // Reads the fields directly without the lazy refresh, so values are empty unless getters
        // or the builders above ran first; mobilekind becomes "android " plus the release.
        req.SetString("mobilekind", "android " + this.m_phoneve);
        req.SetString("imei", this.m_imei);
        req.SetString("imsi", this.m_imsi);
        req.SetString("phonekind", this.m_phonekind);
        req.SetString("ipadd", this.m_ipadd);
        req.SetString("phonemac", this.m_macadd);
        req.SetString("connectiontype", this.mConnectWifiOr3GStr);
    }

    public void onDestroy() {
        instance = null;
        mContext = null;
    }
}
