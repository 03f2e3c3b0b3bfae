/*
 * A rich-text message whose msg holds the JSON array of entries while list holds the parsed
 * entries; the two sit side by side and nothing here derives one from the other. The stored text
 * is the raw msg. The conversation line prefers an explicit first title, then the first parsed
 * entry's title, then a placeholder. RichtxtItem is one entry with title, description, link,
 * picture, date and action strings.
 */
package com.jalvirex.android.im_framework.bean.message;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 图文消息：msg 保存条目的JSON数组，list 为解析后的条目
 */
public class RichtxtMessageBean extends MessageBean {

    /**
     * Created eagerly and handed out by getList, so callers fill it in place and it is never null.
     */
    private ArrayList<RichtxtItem> list = new ArrayList<RichtxtItem>();
    private String msg;
    /**
     * Set explicitly; when null or empty the conversation text falls back to the parsed list.
     */
    private String firistTitle;

    public ArrayList<RichtxtItem> getList() {
        return list;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setFiristTitle(String firistTitle) {
        this.firistTitle = firistTitle;
    }

    @Override
    public String getStoreMsg() {
        return msg;
    }

    /**
     * 会话列表显示第一条的标题
     */
    @Override
    public String getStoreConversationMsg() {
        // Fallback order, e.g. firistTitle "News" wins; with it empty and list holding one entry
        // titled "A", "A" is shown; with both empty, "[图文]".
        if (firistTitle != null && firistTitle.length() > 0) {
            return firistTitle;
        }
        return list.isEmpty() ? "[图文]" : list.get(0).getTitle();
    }

    /**
     * One parsed entry of the msg array; Serializable so the list can be serialized with its
     * entries.
     */
    public static class RichtxtItem implements Serializable {
        private String title;
        private String description;
        private String linkUrl;
        private String picUrl;
        private String date;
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

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getAction() {
            return action;
        }

        public void setAction(String action) {
            this.action = action;
        }
    }
}
