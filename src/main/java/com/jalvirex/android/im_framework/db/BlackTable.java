/*
 * ActiveAndroid model for t_black rows pairing blackId and loginUser with an integer type.
 */
package com.jalvirex.android.im_framework.db;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "t_black")
public class BlackTable extends Model {

    @Column(name = "blackId")
    public String blackId;
    @Column(name = "loginUser")
    public String loginUser;
    /**
     * Takes one of the Type codes, 1 for BLACK or 2 for DISTURB, though the column accepts any
     * int.
     */
    @Column(name = "type")
    public int type;

    public  interface Type {
        public final static int BLACK = 1;
        public final static int DISTURB = 2;
    }
}
