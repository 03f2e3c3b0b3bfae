/*
 * ActiveAndroid model for t_tg rows holding an adviser's id, name, two head URLs and description
 * as text, plus a loginUser.
 */
package com.jalvirex.android.im_framework.db;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "t_tg")
public class TGTable extends Model {

    @Column(name = "adviserId")
    public String adviserId;

    @Column(name = "adviserName")
    public String adviserName;

    /**
     * The column names advisertThumbHeadUrl and advisertOriginalHeadUrl must be spelt that way in
     * queries.
     */
    @Column(name = "advisertThumbHeadUrl")
    public String advisertThumbHeadUrl;

    @Column(name = "advisertOriginalHeadUrl")
    public String advisertOriginalHeadUrl;

    @Column(name = "adviserDesc")
    public String adviserDesc;

    /**
     * A string column, not a boolean.
     */
    @Column(name = "adviserIsAttention")
    public String adviserIsAttention;

    @Column(name = "loginUser")
    public String loginUser;

}
