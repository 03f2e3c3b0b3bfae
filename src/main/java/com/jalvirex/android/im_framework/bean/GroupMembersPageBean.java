/*
 * Holds one page of group members together with its paging counters (page size, start and last
 * index, total rows and pages, current page), all as public fields with no accessors or checks
 * between them.
 */
package com.jalvirex.android.im_framework.bean;

import java.util.List;

public class GroupMembersPageBean {
    public int numPerPage;
    public int startIndex;
    public int lastIndex;
    public int totalRows;
    public int totalPages;
    public int currentPage;
    public List<MemberBean> data;
}
