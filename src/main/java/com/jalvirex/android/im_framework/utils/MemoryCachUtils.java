package com.jalvirex.android.im_framework.utils;

import android.text.TextUtils;

import java.util.HashMap;

/**
 * 应用内存对象存储工具类
 *
 */
public class MemoryCachUtils {
    private static HashMap<String,Object> dataCache = new HashMap<>();

    private MemoryCachUtils(){
    }

    /**
     * 以key-value的形式存储对象，key不能为空，首先判断key是否存在，如果存在直接覆盖
     * @param key 键
     * @param data 值
     */
    public static void saveObjectData(String key , Object data){
        if(key!=null&&!TextUtils.isEmpty(key))
            dataCache.put(key,data);
    }

    /**
     * 根据key获取存储对象
     * @param key 键
     * @return 值
     */
    public static Object getObjectData(String key){
        return dataCache.get(key);
    }

    /**
     * 清空所有存储的对象
     */
    public static void clear(){
        dataCache.clear();
    }

    /**
     * 删除保持的对象信息
     * @param key 通过key 删除对象
     */
    public static void removeData(String key){
        dataCache.remove(key);
    }

}
