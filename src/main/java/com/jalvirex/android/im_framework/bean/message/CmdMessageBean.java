/*
 * Command message whose action comes from the shared ext-attribute table; both stored text forms
 * are the fixed marker "[cmd]".
 */
package com.jalvirex.android.im_framework.bean.message;

public class CmdMessageBean extends MessageBean {

    /**
     * 指令行为
     */
    public String getAction() {
        // String.valueOf turns a missing "action" key into the text "null" rather than a null
        // reference.
        return String.valueOf(getExtAttrs().get("action"));
    }

    @Override
    public String getStoreMsg() {
        return "[cmd]";
    }

    @Override
    public String getStoreConversationMsg() {
        return "[cmd]";
    }

}
