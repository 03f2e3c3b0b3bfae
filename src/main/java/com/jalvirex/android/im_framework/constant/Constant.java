/*
 * Global IM settings: fixed device-type codes, ack flags, user-info keys and action strings, plus
 * values read through the ConfigParseUtils singleton. The config-backed fields are static
 * initialisers, so they are read once when Constant is first touched, and the configuration must
 * already be readable by then. Only IP, PORT and DOMAIN are non-final, so they are the only values
 * other code can change after that first read.
 */
package com.jalvirex.android.im_framework.constant;

import com.jalvirex.android.im_framework.utils.ConfigParseUtils;

public class Constant {

    /**
     * Device-type codes, kept as strings rather than ints.
     */
    public static final String MOBILE = "1";
    public static final String PC = "2";
    public static final String WEB = "3";

    /**
     * Integer ack flags: 1 asks for an acknowledgement, 0 does not.
     */
    public static final int ACK_REQUEST = 1;
    public static final int NO_ACK_REQUEST = 0;

    /**
     * Keys under which the user's identity and session values are stored or passed.
     */
    public static final String USERNAME_KEY = "userName";
    public static final String PASSWORD_KEY = "password";
    public static final String USER_REALNAME = "userrealname";
    public static final String USER_NICKNAME = "usernickname";
    public static final String USER_TYPE_KEY = "userType";
    public static final String USER_DESC_KEY = "userDesc";
    public static final String SESSION_KEY = "sessionKey";
    /**
     * These login-time switches pass true as a second argument to getBooleanConfigValue, while the
     * later flags use the one-argument form.
     */
    public static final boolean AUTH_SYNC_HTTP_SESSION = ConfigParseUtils.getInstance().getBooleanConfigValue("AUTH_SYNC_HTTP_SESSION", true);
    public static final boolean AUTH_LOAD_FRIENDS = ConfigParseUtils.getInstance().getBooleanConfigValue("AUTH_LOAD_FRIENDS", true);
    public static final boolean AUTH_LOAD_USER_INFO = ConfigParseUtils.getInstance().getBooleanConfigValue("AUTH_LOAD_USER_INFO", true);
    public static final boolean AUTH_LOAD_GROUP_AND_PUBLICNO = ConfigParseUtils.getInstance().getBooleanConfigValue("AUTH_LOAD_GROUP_AND_PUBLICNO", true);

    public static final boolean ENABLE_OFFLINE_PUSH_SERVICE = ConfigParseUtils.getInstance().getBooleanConfigValue("ENABLE_OFFLINE_PUSH_SERVICE", true);

    /**
     * Fixed literal, not read from configuration.
     */
    public static final String APP_KEY = "YOUR_ORG#YOUR_APP";
    /**
     * Non-final, so it can be reassigned at runtime; PORT passes 5222 as its second argument.
     */
    public static String IP = ConfigParseUtils.getInstance().getConfigValue("IM_IP");
    public static int PORT = ConfigParseUtils.getInstance().getIntConfigValue("IM_PORT", 5222);
    public static String DOMAIN = ConfigParseUtils.getInstance().getConfigValue("IM_DOMAIN");
    /**
     * Fixed literal, unlike the configured domain next to it.
     */
    public static final String MUC_SUB_DOMAIN = "conference";
    public static final String BUS_SERVICE_URL = ConfigParseUtils.getInstance().getConfigValue("BUS_SERVICE_URL");
    /**
     * Both upload URLs append a path to FILE_URL: with FILE_URL set to X the result is X/HeadFile?
     * and X/UploadFile?, and the trailing "?" lets callers append query parameters directly; a
     * null FILE_URL would give "null/HeadFile?".
     */
    public static final String UPLOAD_HEAD_FILE_URL = ConfigParseUtils.getInstance().getConfigValue("FILE_URL") + "/HeadFile?";
    public static final String UPLOAD_FILE_URL = ConfigParseUtils.getInstance().getConfigValue("FILE_URL") + "/UploadFile?";
    public static final String DOWNLOAD_FILE_URL = ConfigParseUtils.getInstance().getConfigValue("FILE_URL");
    /**
     * The push port stays a string, unlike PORT, which is read as an int.
     */
    public static final String PUSH_SERVICE_IP = ConfigParseUtils.getInstance().getConfigValue("PUSH_SERVICE_IP");
    public static final String PUSH_SERVICE_PORT = ConfigParseUtils.getInstance().getConfigValue("PUSH_SERVICE_PORT");
    /**
     * The key read is HEART_BETA_RATE, so the configuration must use that spelling; 60 is passed
     * as the second argument.
     */
    public static final int HEART_BEAT_RATE = ConfigParseUtils.getInstance().getIntConfigValue("HEART_BETA_RATE", 60);
    /**
     * IS_ACK_REQUEST reads the key IS_RECEIPT_REQUEST, and these four switches use the
     * one-argument form.
     */
    public static final boolean IS_ACK_REQUEST = ConfigParseUtils.getInstance().getBooleanConfigValue("IS_RECEIPT_REQUEST");
    public static final boolean IS_NEED_ROAM = ConfigParseUtils.getInstance().getBooleanConfigValue("IS_NEED_ROAM");
    public static final boolean ENCRYPT_LOCAL_MSG = ConfigParseUtils.getInstance().getBooleanConfigValue("ENCRYPT_LOCAL_MSG");
    public static final boolean ENABLE_CONVERSATION_FOLDER = ConfigParseUtils.getInstance().getBooleanConfigValue("ENABLE_CONVERSATION_FOLDER");

    /**
     * Action strings must match exactly between sender and receiver, so renaming one breaks every
     * component still using the old text.
     */
    public static final String BREAKOUT_ACTION = "com.jalvirex.android.im.breakout.action";
    public static final String FRIEND_LIST_CHANGE_ACTION = "com.jalvirex.android.im.friend_list_change.action";
    public static final String NOTIFY_LIST_CHANGE_ACTION = "com.jalvirex.android.im.NOTIFY_LIST_CHANGE_ACTION";
    public static final String APPLY_LIST_CHANGE_ACTION = "com.jalvirex.android.im.APPLY_LIST_CHANGE_ACTION";
    public static final String GROUP_LIST_CHANGE_ACTION = "com.jalvirex.android.im.group_list_change.action";
    public static final String GROUP_OWNER_REMOVED_ACTION = "com.jalvirex.android.im.group_owner_removed.action";
    public static final String GROUP_OWNER_DISSOLUTION_ACTION = "com.jalvirex.android.im.group_owner_dissolution.action";
    public static final String PUSH_MESSAGE_ACITON = "com.jalvirex.android.im.action.PUSH_MESSAGE";
    public static final String ACTION_GROUP_NOTICE = "com.jalvirex.android.im.action.GROUP_NOTICE";
    public static final String ACTION_GROUP_GAG = "com.jalvirex.android.im.action.GROUP_GAG";
    public static final String ACTION_CONVERSATION_UPDATE = "com.jalvirex.android.im.action.ACTION_CONVERSATION_UPDATE";
    public static final String ACTION_MESSAGE_UPDATE = "com.jalvirex.android.im.action.MESSAGE_UPDATE";
    public static final String ACTION_MESSAGE_ACKED = "com.jalvirex.android.im.action.MESSAGE_ACKED";
    public static final String ACTION_UNKNOWN_GROUP_MESSAGE = "com.jalvirex.android.im.action.UNKNOWN_GROUP_MESSAGE";
    public static final String RECEIVERMESSAGE_ACITON = "com.jalvirex.android.im.receivermessage.action";
    public static final String APPLY_NOTIFY_LIST_CHANGE_ACTION = "com.jalvirex.android.im.apply_notify_list_change.action";
}
