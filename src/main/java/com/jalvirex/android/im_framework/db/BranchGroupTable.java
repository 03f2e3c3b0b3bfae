/*
 * ActiveAndroid model for t_branch_group rows. Rank and the two update and delete markers are
 * stored as text, so ordering by branchGroupRank in SQL is textual: "10" sorts before "9".
 */
package com.jalvirex.android.im_framework.db;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "t_branch_group")
public class BranchGroupTable extends Model {

    @Column(name = "branchGroupId")
    public String branchGroupId;

    @Column(name = "branchGroupName")
    public String branchGroupName;

    @Column(name = "branchGroupRank")
    public String branchGroupRank;

    @Column(name = "loginUser")
    public String loginUser;

    @Column(name = "isUpdateBranchGroupName")
    public String isUpdateBranchGroupName;

    @Column(name = "isDeleteBranchGroup")
    public String isDeleteBranchGroup;
}
