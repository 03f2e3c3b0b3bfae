package com.jalvirex.sj1.push.support.bean;

import java.io.Serializable;

/**
 * 消息搜索结果
 */
public class SearchMessageBean implements Serializable {
}
