/*
 * Serializable model of one contact group: its id, its name and the list of its contacts. The
 * nested RosterInfoBean holds one contact's fields and orders contacts by the pinyin initials of
 * each display name, so a list of them can be passed to Collections.sort.
 */
package com.jalvirex.sj1.push.support;

import com.jalvirex.android.im_framework.utils.StringUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 联系人分组（11021230）
 */
public class RosterGroupDetail implements Serializable {

    private String group_id;
    private String name;
    /**
     * Stays null unless setRosterList is called; nothing in this class creates the list.
     */
    private List<RosterInfoBean> rosterList;

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<RosterInfoBean> getRosterList() {
        return rosterList;
    }

    public void setRosterList(List<RosterInfoBean> rosterList) {
        this.rosterList = rosterList;
    }

    /**
     * 分组中的联系人，按显示名（昵称，无昵称时为姓名）的拼音首字母排序
     */
    public static class RosterInfoBean implements Serializable, Comparable<RosterInfoBean> {

        private String name;
        private String nick_name;
        private String user_id;
        private String friendname;
        private String puid;
        private String cust_code;
        private String ext;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getFriendname() {
            return friendname;
        }

        public void setFriendname(String friendname) {
            this.friendname = friendname;
        }

        public String getPuid() {
            return puid;
        }

        public void setPuid(String puid) {
            this.puid = puid;
        }

        public String getCust_code() {
            return cust_code;
        }

        public void setCust_code(String cust_code) {
            this.cust_code = cust_code;
        }

        public void setExt(String ext) {
            this.ext = ext;
        }

        /**
         * An empty nick_name falls back to name in the same way as a null one does.
         */
        private String getSortKey() {
            return StringUtils.getPinYinHeadChar(nick_name != null && nick_name.length() > 0 ? nick_name : name);
        }

        @Override
        public int compareTo(RosterInfoBean another) {
            // The two key strings are compared lexicographically, so contacts with equal initials
            // compare as 0 and keep their relative order under a stable sort such as
            // Collections.sort. Both keys must be non-null, since String.compareTo throws a
            // NullPointerException on null.
            return getSortKey().compareTo(another.getSortKey());
        }
    }
}
