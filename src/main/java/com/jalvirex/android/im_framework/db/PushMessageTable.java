/*
 * ActiveAndroid model for t_push_msg holding a username, a message text and an int count in each
 * row.
 */
package com.jalvirex.android.im_framework.db;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "t_push_msg")
public class PushMessageTable extends Model {

    @Column(name = "username")
    public String username;

    @Column(name = "message")
    public String message;

    @Column(name = "count")
    public int count;
}
