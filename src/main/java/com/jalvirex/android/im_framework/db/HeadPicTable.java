/*
 * ActiveAndroid model for t_head_pic tying headPicId to an original URL, a thumbnail URL and a
 * local path; the column headLoaclPath must be spelt that way in queries.
 */
package com.jalvirex.android.im_framework.db;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "t_head_pic")
public class HeadPicTable extends Model {

    @Column(name = "headPicId")
    public String headPicId;

    @Column(name = "originalHeadUrl")
    public String originalHeadUrl;

    @Column(name = "thumbHeadUrl")
    public String thumbHeadUrl;

    @Column(name = "headLoaclPath")
    public String headLoaclPath;
}
