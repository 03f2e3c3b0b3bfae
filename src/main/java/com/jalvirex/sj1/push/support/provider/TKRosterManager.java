/*
 * Reads and refreshes the logged-in user's contact roster, stored through ActiveAndroid as group
 * rows in BranchGroupTable and member rows in FriendTable. getRoster builds groups with their
 * sorted members from those tables, either directly or in an AsyncTask that hands the list to a
 * callback on the main thread. updateNetworkRoster posts a request through PostEngine, gives the
 * server list to the caller, and then rewrites that user's local rows in one transaction on a
 * background task. Most entry points first need a service and a login user and throw
 * NotIMServiceException or NotUserException without them. One manager is kept for each service.
 */
package com.jalvirex.sj1.push.support.provider;

import android.os.AsyncTask;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.jalvirex.android.im_framework.IMService;
import com.jalvirex.android.im_framework.bean.BranchGroupBean;
import com.jalvirex.android.im_framework.db.BranchGroupTable;
import com.jalvirex.android.im_framework.db.FriendTable;
import com.jalvirex.android.im_framework.exception.NotIMServiceException;
import com.jalvirex.android.im_framework.exception.NotUserException;
import com.jalvirex.android.im_framework.interfaces.ICallBack;
import com.jalvirex.android.im_framework.manager.IMManager;
import com.jalvirex.android.im_framework.utils.LogUtils;
import com.jalvirex.android.im_framework.utils.MemoryCachUtils;
import com.jalvirex.sj1.push.support.JsonResultCallBack;
import com.jalvirex.sj1.push.support.PostEngine;
import com.jalvirex.sj1.push.support.RosterGroupDetail;
import com.jalvirex.sj1.push.support.TKValueCallBack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class TKRosterManager extends IMManager {

    /**
     * Weak keys let an entry be dropped once its IMService is no longer strongly referenced
     * elsewhere.
     */
    private static final Map<IMService, TKRosterManager> INSTANCES = new WeakHashMap<IMService, TKRosterManager>();

    public TKRosterManager(IMService service) {
        super(service);
    }

    /**
     * Synchronized so concurrent callers for one service get the same manager.
     */
    public static synchronized TKRosterManager getInstance(
            IMService service) {
        TKRosterManager messageManager = INSTANCES.get(service);
        if (messageManager == null) {
            messageManager = new TKRosterManager(service);
            INSTANCES.put(service, messageManager);
        }
        return messageManager;
    }

    /**
     * The service and user checks run on the caller's thread, so they throw here and not inside
     * the task. The callback's onSuccess runs on the main thread and gets null both when the
     * background lookup throws and when the user has no groups.
     */
    public void getRoster(final TKValueCallBack<List<RosterGroupDetail>> callBack) throws NotIMServiceException, NotUserException {
        IMService service = getService();
        if (service == null) {
            throw new NotIMServiceException();
        }
        String loginUser = service.getLoginUser();
        if (loginUser == null) {
            throw new NotUserException();
        }
        new AsyncTask<Void, Void, List<RosterGroupDetail>>() {
            @Override
            protected List<RosterGroupDetail> doInBackground(Void... params) {
                List<RosterGroupDetail> result = null;
                try {
                    result = getRoster();
                } catch (NotIMServiceException e) {
                    e.printStackTrace();
                } catch (NotUserException e) {
                    e.printStackTrace();
                }
                return result;
            }

            @Override
            protected void onPostExecute(List<RosterGroupDetail> result) {
                if (callBack != null) {
                    callBack.onSuccess(result);
                }
            }
        }.execute();
    }

    /**
     * 获取联系人
     */
    public List<RosterGroupDetail> getRoster() throws NotIMServiceException, NotUserException {
        IMService service = getService();
        if (service == null) {
            throw new NotIMServiceException();
        }
        String loginUser = service.getLoginUser();
        if (loginUser == null) {
            throw new NotUserException();
        }
        // Stays null when the user has no group rows, so callers get null rather than an empty
        // list.
        List<RosterGroupDetail> rosterGroupList = null;

        // activeandorid 操作数据库
        List<BranchGroupTable> branchGroupTables = new Select().from(BranchGroupTable.class).
                where("loginUser=?", loginUser).execute(); //查询所有的分支机构信息

        // Groups keep the query's order, and each group runs its own member query.
        for (BranchGroupTable groupTable:branchGroupTables) {
            if (groupTable!= null) {
                if (rosterGroupList == null) {
                    rosterGroupList = new ArrayList<RosterGroupDetail>();
                }
                RosterGroupDetail rosterGroupDetail = new RosterGroupDetail();
                rosterGroupDetail.setGroup_id(groupTable.branchGroupId);
                rosterGroupDetail.setName(groupTable.branchGroupName);

                // May be null for a group with no member rows.
                List<RosterGroupDetail.RosterInfoBean> rosterInfoBeanList = getGroupMembers(groupTable.branchGroupId);
                rosterGroupDetail.setRosterList(rosterInfoBeanList);
                rosterGroupList.add(rosterGroupDetail);
            }
        }
        return rosterGroupList;
    }

    /**
     * 查询指定分组下的联系人
     */
    private List<RosterGroupDetail.RosterInfoBean> getGroupMembers(String branchGroupId)
            throws NotIMServiceException, NotUserException {
        IMService service = getService();
        if (service == null) {
            throw new NotIMServiceException();
        }

        String loginUser = service.getLoginUser();
        if (loginUser == null) {
            throw new NotUserException();
        }
        // Null is returned for a group without member rows, not an empty list.
        List<RosterGroupDetail.RosterInfoBean> friendBeanList = null;
        List<FriendTable> friendTables = new Select().from(FriendTable.class).
                where("loginUser=? and groupId=? ", loginUser, branchGroupId).execute();
        for (FriendTable friend : friendTables) {
            if (friend != null) {
                if (friendBeanList == null) {
                    friendBeanList = new ArrayList<RosterGroupDetail.RosterInfoBean>();
                }
                RosterGroupDetail.RosterInfoBean rosterInfoBean = new RosterGroupDetail.RosterInfoBean();
                rosterInfoBean.setName(friend.name);
                rosterInfoBean.setNick_name(friend.nickName);
                // user_id starts as the stored userName; when ext parses it is overwritten, and
                // optString gives an empty string for a missing key. If parsing fails userName
                // stays.
                rosterInfoBean.setUser_id(friend.userName);
                rosterInfoBean.setFriendname(friend.userName);
                if (friend.ext != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(friend.ext);
                        rosterInfoBean.setPuid(jsonObject.optString("puid"));
                        rosterInfoBean.setUser_id(jsonObject.optString("user_id"));
                        rosterInfoBean.setCust_code(jsonObject.optString("cust_code"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // The raw ext string is kept next to the fields parsed from it.
                rosterInfoBean.setExt(friend.ext);
                friendBeanList.add(rosterInfoBean);
            }
        }
        if (friendBeanList != null) {
            // Collections.sort needs RosterInfoBean to be Comparable; the order is whatever its
            // compareTo defines.
            Collections.sort(friendBeanList);
        }
        return friendBeanList;
    }

    /**
     * 获取最新的联系人列表并存储在本地数据库
     */
    public void updateNetworkRoster(final TKValueCallBack<List<RosterGroupDetail>> tkValueCallBack) throws NotUserException {
        // NotIMServiceException is thrown here without being declared, so it must be an unchecked
        // exception.
        IMService service = getService();
        if (service == null) {
            throw new NotIMServiceException();
        }
        String loginUser = service.getLoginUser();
        if (loginUser == null) {
            throw new NotUserException();
        }
        HashMap<String, String> rosterParamsMap = new HashMap<String, String>();
        // funcNo selects the roster request; service_code is read from the memory cache when the
        // call is made.
        rosterParamsMap.put("funcNo", "11021230");
        rosterParamsMap.put("service_code", (String) MemoryCachUtils.getObjectData("service_code"));
        // 发送请求获取联系人列表
        PostEngine.postRequest(rosterParamsMap, new JsonResultCallBack<List<RosterGroupDetail>>() {

            @Override
            protected void onSuccess(List<RosterGroupDetail> result) {
                try {
                    // A null server result becomes an empty list, which the update below treats as
                    // a roster with no groups, so the user's local rows are cleared.
                    if (result == null) {
                        result = new ArrayList<RosterGroupDetail>();
                    }
                    // The caller gets the server list before the local tables are rewritten, so an
                    // immediate getRoster may still read the old rows. If the update throws
                    // NotUserException, onError follows the onSuccess already delivered.
                    tkValueCallBack.onSuccess(result);
                    updateLocalRosterAndGroupInfo(result);
                } catch (NotUserException e) {
                    LogUtils.e(e.toString());
                    tkValueCallBack.onError("-1000", e.toString());
                }

            }

            @Override
            public void onError(Call call, Exception e) {
                // Network and parse failures reach the caller with code -1000 and the exception
                // text.
                LogUtils.e("funcNo: 11021230 " + e.toString());
                tkValueCallBack.onError("-1000", e.toString());
            }

        });
    }

    /**
     * Checks run on the calling thread; the list and login user go to the task as parameters, so
     * the background work uses the values seen here.
     */
    private void updateLocalRosterAndGroupInfo(List<RosterGroupDetail> result) throws NotUserException {
        IMService service = getService();
        if (service == null) {
            throw new NotIMServiceException();
        }
        String loginUser = service.getLoginUser();
        if (loginUser == null) {
            throw new NotUserException();
        }
        new AsyncTask<Object, Void, Void>() {
            @Override
            protected Void doInBackground(Object... params) {
                List<RosterGroupDetail> result = (List<RosterGroupDetail>) params[0];
                String loginUser = (String) params[1];
                try {
                    // Deletes and inserts share one transaction: if anything throws before
                    // setTransactionSuccessful, endTransaction in finally rolls it all back and
                    // the old rows stay.
                    ActiveAndroid.beginTransaction();
                    // 删除旧的联系人列表 activeandorid操作数据库
                    new Delete().from(BranchGroupTable.class).where("loginUser=? ", loginUser).execute();
                    new Delete().from(FriendTable.class).where("loginUser=? ", loginUser).execute();

                    for (RosterGroupDetail rosterGroup : result) {
                        //将最新联系人信息插入到数据库中
                        BranchGroupTable branchGroupTable = new BranchGroupTable();
                        branchGroupTable.branchGroupId = rosterGroup.getGroup_id();
                        branchGroupTable.branchGroupName = rosterGroup.getName();
                        branchGroupTable.loginUser = loginUser;
                        // Members point to their group only through groupId, which is copied from
                        // the same RosterGroupDetail.
                        branchGroupTable.save();
                        List<RosterGroupDetail.RosterInfoBean> rosterInfoBeans = rosterGroup.getRosterList();
                        for (RosterGroupDetail.RosterInfoBean rosterInfo : rosterInfoBeans) {
                            // activeandorid 操作数据库
                            FriendTable friendTable = new FriendTable();
                            friendTable.loginUser = loginUser;
                            friendTable.groupId = rosterGroup.getGroup_id();
                            friendTable.userName = rosterInfo.getFriendname();
                            friendTable.name = rosterInfo.getName();
                            friendTable.nickName = rosterInfo.getNick_name();
                            // ext is rebuilt from the bean so getGroupMembers can read puid,
                            // user_id and cust_code back from it.
                            friendTable.ext = saveRosterInfoJson(rosterInfo);
                            friendTable.save();
                        }
                    }
                    ActiveAndroid.setTransactionSuccessful();
                } finally {
                    ActiveAndroid.endTransaction();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
            }
        }.execute(result, loginUser);

    }

    /**
     * Serializes six roster fields to JSON for FriendTable.ext. org.json's put with a null value
     * leaves the key out, so missing fields read back as empty strings through optString. It
     * returns null only if put throws JSONException.
     */
    private String saveRosterInfoJson(RosterGroupDetail.RosterInfoBean rosterInfo) {
        String jsonString = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("nick_name", rosterInfo.getNick_name());
            jsonObject.put("cust_code", rosterInfo.getCust_code());
            jsonObject.put("name", rosterInfo.getName());
            jsonObject.put("user_id", rosterInfo.getUser_id());
            jsonObject.put("friendname", rosterInfo.getFriendname());
            jsonObject.put("puid", rosterInfo.getPuid());
            jsonString = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonString;
    }

    /**
     * Delegates to the IMService singleton, not to the service this manager was created for.
     */
    public void getLocalFriendList(String filter, final ICallBack callBack) {
        IMService.getInstance().getLocalFriendList(filter, callBack);
    }

    /**
     * 获取所有分组列表(分支机构，营业部)
     */
    public List<BranchGroupBean> queryAllGroupList(){
        List<BranchGroupTable> branchGroupTables = new  Select().from(BranchGroupTable.class).where("loginUser=? ", getService().getLoginUser()).execute();
        // This returns an empty list, not null, when no rows match the current login user, and
        // every group starts unselected.
        List<BranchGroupBean> branchGroupBeanList = new ArrayList<BranchGroupBean>();
        if (branchGroupTables != null && branchGroupTables.size() >0) {
            for (BranchGroupTable table: branchGroupTables) {
                BranchGroupBean branchGroupBean = new BranchGroupBean();
                branchGroupBean.setGroupId(table.branchGroupId);
                branchGroupBean.setGroupName(table.branchGroupName);
                branchGroupBean.setGroupRank(table.branchGroupRank);
                branchGroupBean.setIsGroupSelected(false);
                branchGroupBeanList.add(branchGroupBean);
            }
        }

        return branchGroupBeanList;
    }
}
