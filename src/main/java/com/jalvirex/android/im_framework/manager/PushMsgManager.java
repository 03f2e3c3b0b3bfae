/*
 * Treats the ActiveAndroid push-message table as one row per username, with a lookup, an
 * insert-or-update of the text and count, a per-user delete and a wipe of every row.
 */
package com.jalvirex.android.im_framework.manager;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.jalvirex.android.im_framework.db.PushMessageTable;

/**
 * Description:推送消息的manager
 */
public class PushMsgManager {
    /**
     * 获取当前推送消息内容
     *
     * @param username 登录账号
     * @return
     */
    public PushMessageTable getMessage(String username) {

        PushMessageTable pmt = new Select()
                .from(PushMessageTable.class)
                .where("username=?", username)
                .executeSingle();
        return pmt;
    }

    public void deleteMessage(String username) {
        PushMessageTable pmt = new Select()
                .from(PushMessageTable.class)
                .where("username=?", username)
                .executeSingle();
        // A user with no stored row makes this a no-op.
        if(pmt!=null){
        	 pmt.delete();
        }
    }

    /**
     * 添加消息到数据库中
     *
     * @param username 登录账号
     * @param msg      消息内容
     * @return
     */
    public PushMessageTable addMessage(String username, String msg, int count) {
        PushMessageTable pmt = new Select()
                .from(PushMessageTable.class)
                .where("username=?", username)
                .executeSingle();

        // Only when no row exists for the user is a new one created; otherwise the found row is
        // updated in place, so repeated calls overwrite message and count instead of adding rows.
        if (pmt == null) {
            pmt = new PushMessageTable();
            pmt.username = username;
        }
        pmt.message = msg;
        pmt.count = count;
        pmt.save();
        return pmt;
    }

    public void cleanAllMessage() {
        // Removes the rows of every user, not only the current one.
        new Delete().from(PushMessageTable.class).execute();
    }
}
