/*
 * Keeps one manager per IMService in a static map and reads the logged-in user's puid. getInstance
 * is synchronized, so concurrent first calls for the same service share one instance. Entries are
 * never removed, so the map keeps a reference to each service it has seen.
 */
package com.jalvirex.sj1.push.support.business;

import android.text.TextUtils;

import com.jalvirex.android.im_framework.IMService;
import com.jalvirex.android.im_framework.utils.MemoryCachUtils;
import com.jalvirex.android.im_framework.utils.PreferencesUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 业务层信息（当前登录用户的 puid 等），每个 IMService 一个实例
 */
public class TKSupportManager {

    private static final Map<IMService, TKSupportManager> INSTANCES = new HashMap<IMService, TKSupportManager>();

    private IMService mIMService;

    private TKSupportManager(IMService service) {
        mIMService = service;
    }

    public static synchronized TKSupportManager getInstance(IMService service) {
        // The lookup uses IMService's equals and hashCode, so services that compare equal share
        // one manager.
        TKSupportManager manager = INSTANCES.get(service);
        if (manager == null) {
            manager = new TKSupportManager(service);
            INSTANCES.put(service, manager);
        }
        return manager;
    }

    /**
     * 当前登录用户的 puid（登录时由 1102899 / 1102897 返回并保存）
     */
    public String getLoginUserPuid() {
        String puid = (String) MemoryCachUtils.getObjectData("puid");
        // The memory cache is checked first, and a missing or empty value there falls back to the
        // value stored in preferences.
        if (TextUtils.isEmpty(puid)) {
            puid = PreferencesUtils.getString("puid");
        }
        return puid;
    }
}
