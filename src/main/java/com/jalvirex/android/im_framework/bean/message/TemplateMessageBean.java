/*
 * A template message pairing the raw JSON array msg with its parsed entries in list and an
 * optional title. The stored text is msg; the conversation line prefers title, then the first
 * entry's title, then "[模板消息]". TemplateItem is one entry with title, description, link and action
 * strings.
 */
package com.jalvirex.android.im_framework.bean.message;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 模板消息：msg 保存条目的JSON数组，list 为解析后的条目
 */
public class TemplateMessageBean extends MessageBean {

    /**
     * Never null and handed out directly, so callers add parsed entries in place.
     */
    private ArrayList<TemplateItem> list = new ArrayList<TemplateItem>();
    private String msg;
    private String title;

    public ArrayList<TemplateItem> getList() {
        return list;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getStoreMsg() {
        return msg;
    }

    /**
     * 会话列表显示标题
     */
    @Override
    public String getStoreConversationMsg() {
        // E.g. title "Bill" is shown as is; an empty title with a first entry titled "Due" shows
        // "Due"; an empty title and an empty list show "[模板消息]".
        if (title != null && title.length() > 0) {
            return title;
        }
        return list.isEmpty() ? "[模板消息]" : list.get(0).getTitle();
    }

    /**
     * One parsed entry of the msg array; Serializable so it can be serialized along with the list.
     */
    public static class TemplateItem implements Serializable {
        private String title;
        private String description;
        private String linkUrl;
        private String action;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public String getAction() {
            return action;
        }

        public void setAction(String action) {
            this.action = action;
        }
    }
}
