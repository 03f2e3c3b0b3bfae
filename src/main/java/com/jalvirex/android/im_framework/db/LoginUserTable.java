/*
 * ActiveAndroid model for t_login_user holding a userName and nickName pair, with no loginUser
 * column, unlike most tables here.
 */
package com.jalvirex.android.im_framework.db;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "t_login_user")
public class LoginUserTable extends Model {

    @Column(name = "userName")
    public String userName;

    @Column(name = "nickName")
    public String nickName;

}
