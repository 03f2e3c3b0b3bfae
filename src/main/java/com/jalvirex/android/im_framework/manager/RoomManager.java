/*
 * Handles group-chat rooms for one IMService: member lists cached locally through ActiveAndroid,
 * member lists and member pages fetched from an HTTP service, and muting (gag) sent to the XMPP
 * server as IQ packets. One instance is kept per service in a weak map. Network and IQ work runs
 * on the shared ThreadManager or on AsyncTasks, and results come back through ICallBack, mostly
 * routed through the service's onSuccess/onError. Fetched members replace the group's cached rows
 * in one transaction, each tagged with an initial letter. Mute state is mirrored into the login
 * user's GroupTable row and read back from there by the check methods.
 */
package com.jalvirex.android.im_framework.manager;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalvirex.android.im_framework.IMService;
import com.jalvirex.android.im_framework.ThreadManager;
import com.jalvirex.android.im_framework.bean.GroupMembersPageBean;
import com.jalvirex.android.im_framework.bean.GroupPreferences;
import com.jalvirex.android.im_framework.bean.JsonResultBean;
import com.jalvirex.android.im_framework.bean.MemberBean;
import com.jalvirex.android.im_framework.constant.Constant;
import com.jalvirex.android.im_framework.db.GroupMemberTable;
import com.jalvirex.android.im_framework.db.GroupTable;
import com.jalvirex.android.im_framework.exception.NotIMServiceException;
import com.jalvirex.android.im_framework.exception.NotUserException;
import com.jalvirex.android.im_framework.extended.GagIQ;
import com.jalvirex.android.im_framework.extended.GagProvider;
import com.jalvirex.android.im_framework.http.HttpRequest;
import com.jalvirex.android.im_framework.http.RequestBean;
import com.jalvirex.android.im_framework.interfaces.ICallBack;
import com.jalvirex.android.im_framework.utils.LogUtils;
import com.jalvirex.android.im_framework.utils.StringUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.ProviderManager;

/**
 * Description:聊天室操作
 */
public class RoomManager extends IMManager {

	/**
	 * Shared pool from the ThreadManager singleton; the member fetch and the gag request both run
	 * on it.
	 */
	private ThreadManager mThreadManager = ThreadManager.getInstance();

	/**
	 * Gag type codes; updateLocalGag stores whatever gagType string it is given without checking
	 * it against these.
	 */
	public static final String GAG_ALL = "1";
	public static final String GAG_SINGLE = "2";

	/**
	 * Action codes sent in the gag request and accepted by updateLocalGag: "1" mutes, "0" lifts
	 * the mute, and any other value makes updateLocalGag throw.
	 */
	public static final String GAG = "1";
	public static final String REMOVE_GAG = "0";

	static {
		// Registered once at class load so IQ replies with a query element in this namespace go to
		// GagProvider; the collector in gagOrRemoveGagMember filters on GagIQ, so replies must be
		// parsed into that type to reach it.
		ProviderManager.addIQProvider("query", "jabber:iq:expand:muc:gag",
				new GagProvider());
	}

	/**
	 * Weak keys let an entry drop once its service is no longer strongly reachable; the value
	 * refers to the service only weakly, so it does not keep its own key alive.
	 */
	private static final Map<IMService, RoomManager> INSTANCES = new WeakHashMap<IMService, RoomManager>();

	/**
	 * Registers itself in INSTANCES; getInstance is the only caller, so each service gets at most
	 * one manager.
	 */
	private RoomManager(IMService service) {
		super(service);
		INSTANCES.put(service, this);
	}

	/**
	 * Synchronized so two threads asking for the same service cannot each create a manager and
	 * overwrite one another's map entry.
	 */
	public static synchronized RoomManager getInstance(IMService service) {
		RoomManager roomManager = INSTANCES.get(service);
		if (roomManager == null)
			roomManager = new RoomManager(service);
		return roomManager;
	}

	/**
	 * 获取本地缓存群攻成员数据
	 * @param groupId 群攻id
	 * @return
	 * @throws NotIMServiceException
	 * @throws NotUserException
	 */
	public List<GroupMemberTable> getLocalGroupMembers(String groupId)
			throws NotIMServiceException, NotUserException {
		// A null search skips the name filter and returns every cached row of the group.
		return getLocalGroupMembers(null, groupId);
	}
	/**
	 * Runs the query on an AsyncTask and delivers the list on the UI thread; only onSuccess is
	 * ever called here.
	 */
	public void getLocalGroupMembers(final String search,final String groupId,final ICallBack<List<GroupMemberTable>> callBack) throws NotIMServiceException, NotUserException {
		new AsyncTask<String, Void, List<GroupMemberTable>>(){
			@Override
			protected List<GroupMemberTable> doInBackground(String... params) {
				String search = params[0];
				String groupId = params[1];
				return getLocalGroupMembers(search, groupId);
			}

			@Override
			protected void onPostExecute(List<GroupMemberTable> groupMemberTables) {
				if (callBack != null) {
					callBack.onSuccess(groupMemberTables);
				}
			}
		}.execute(new String[]{search,groupId});
	}


	/**
	 * 获取本地缓存群攻成员数据
	 * @param search 查询内容
	 * @param groupId 群攻id
	 * @return
	 */
	public List<GroupMemberTable> getLocalGroupMembers(String search, String groupId) {
		// A non-null search adds a substring match on username or nickname; for search "li" both
		// placeholders become "%li%", matching "alice" as well as "li".
		String where = "groupId=?";
		Object[] value;
		if (search != null) {
			where += " and (username like ? or nickname like ?)";
			String likeValue = "%" + search + "%";
			value = new Object[] { groupId, likeValue, likeValue };
		} else {
			value = new Object[] { groupId };
		}
		return new Select()
				.from(GroupMemberTable.class).where(where, value).execute();
	}

	/**
	 * 获取网络群攻成员数据，并更新本地群攻成员数据
	 * @param groupId 群攻id
	 * @param callBack 结果回调
	 */
	public void getNetworkGroupMembersAndUpdate(final String groupId,
			final ICallBack<List<MemberBean>> callBack) {
		// The request goes out from a pool thread; getPageMembers sends the same funcNo with
		// paging fields added.
		mThreadManager.submit(new Runnable() {
			@Override
			public void run() {
				RequestBean requestBean = new RequestBean();
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("funcNo", "1003036");
				map.put("id", groupId);

				requestBean.setParam(map);
				requestBean.setUrl(Constant.BUS_SERVICE_URL);

				HttpRequest.getRequest().sendRequest(requestBean,
						new ICallBack<String>() {
							@Override
							public void onSuccess(String json) {
								try {
									Gson gson = new Gson();
									Type type = new TypeToken<JsonResultBean<MemberBean>>() {
									}.getType();
									JsonResultBean<MemberBean> resultBean = gson
											.fromJson(json, type);
									// Results are parsed as a list of MemberBean; error_no "0"
									// means success, other codes forward error_info, and a null
									// parse gets a fixed message.
									if (resultBean != null) {
										if ("0".equals(resultBean
												.getError_no())) {
											// The cache is rewritten before the callback fires, so
											// a caller reloading from the local table afterwards
											// sees the new members.
											List<MemberBean> memberBeans = updateLocalGroupMembers(
													groupId,
													resultBean.getResults());
											if (callBack != null) {
												// Delivery goes through the service rather than
												// calling the callback directly.
												getService().onSuccess(
														callBack, memberBeans);
											}

										} else {
											onError(resultBean.getError_info());
										}
									} else {
										onError("获取群攻成员失败");
									}
								} catch (Exception e) {
									e.printStackTrace();
									onError("解析数据错误");
								}
							}

							@Override
							public void onError(String errorInfo) {
								if (callBack != null) {
									getService().onError(callBack, errorInfo);
								}
							}
						});
			}
		});

	}

	/**
	 * Delete and inserts share one transaction: if anything throws before
	 * setTransactionSuccessful, endTransaction rolls back and the group's previous rows stay.
	 */
	private List<MemberBean> updateLocalGroupMembers(String groupId,
			List<MemberBean> memberBeans) throws NotIMServiceException,
			NotUserException {

		try {
			ActiveAndroid.beginTransaction();
			// Only this group's rows are removed before its members are inserted.
			new Delete().from(GroupMemberTable.class).where("groupId=?", groupId).execute();
			// A null list leaves the group with no cached members and returns null.
			if (memberBeans != null) {
				for (MemberBean member : memberBeans) {
					GroupMemberTable memberTable = new GroupMemberTable();
					memberTable.groupId = groupId;
					memberTable.username = member.getUsername();
					memberTable.nickname = member.getNickname();
					memberTable.thumbpic = member.getThumbpic();
					// The initial comes from the service's display name for the user, not from the
					// nickname in the bean; an empty name makes substring throw, which aborts the
					// whole transaction.
					String firstStr = IMService.getInstance().getName(member.getUsername())
							.substring(0, 1);
					String firstLetter = StringUtils
							.getPinYinHeadChar(firstStr);

					// Any first character that is neither upper- nor lower-case, such as a digit,
					// puts the member under "#".
					if (!Character.isUpperCase(firstLetter.charAt(0))
							&& !Character.isLowerCase(firstLetter.charAt(0))) {
						firstLetter = "#";
					}
					// The passed beans are changed in place, so the returned list is the same
					// list, now carrying first letters.
					member.setFirstLetter(firstLetter);
					memberTable.firstLetter = firstLetter;
					memberTable.save();
				}
			}
			ActiveAndroid.setTransactionSuccessful();
		} finally {
			ActiveAndroid.endTransaction();
		}
		return memberBeans;
	}

	/**
	 * Null input gives null and an empty list gives an empty list; groupId is not carried over
	 * into the beans.
	 */
	public List<MemberBean> memberTableToBean(List<GroupMemberTable> tables) {
		List<MemberBean> memberBeans = null;
		if (tables != null) {
			memberBeans = new ArrayList<MemberBean>();
			for (GroupMemberTable table : tables) {
				MemberBean memberBean = new MemberBean();
				memberBean.setUsername(table.username);
				memberBean.setNickname(table.nickname);
				memberBean.setThumbpic(table.thumbpic);
				memberBean.setFirstLetter(table.firstLetter);
				memberBeans.add(memberBean);
			}
		}
		return memberBeans;
	}

	/**
	 * Paging values travel as strings through execute and are parsed back in doInBackground.
	 */
	public void getPageMembers(String groupId, String search, int pageNum,
			int pageSize, final ICallBack<GroupMembersPageBean> iCallBack) {
		new AsyncTask<String, Void, GroupMembersPageBean>() {

			// Written on the background thread and read in onPostExecute on the UI thread; its
			// message may be null.
			private Exception error;

			@Override
			protected GroupMembersPageBean doInBackground(String... params) {
				String groupId = params[0];
				String search = params[1];
				int pageNum = Integer.parseInt(params[2]);
				int pageSize = Integer.parseInt(params[3]);
				GroupMembersPageBean pageMembers = null;
				try {
					pageMembers = getPageMembers(groupId, search, pageNum,
							pageSize);
				} catch (Exception e) {
					e.printStackTrace();
					error = e;
				}
				return pageMembers;
			}

			@Override
			protected void onPostExecute(GroupMembersPageBean groupMembersPageBean) {
				if (iCallBack != null) {
					if (error != null) {
						iCallBack.onError(error.getMessage());
					} else {
						iCallBack.onSuccess(groupMembersPageBean);
					}
				}
			}
		}.execute(new String[] { groupId, search, String.valueOf(pageNum),
				String.valueOf(pageSize) });
	}

	/**
	 * 分页查询群攻成员列表
	 * 
	 * @param groupId
	 * @param search
	 * @param pageNum
	 * @param pageSize
	 * @return
	 * @throws Exception
	 */
	public GroupMembersPageBean getPageMembers(String groupId, String search,
			int pageNum, int pageSize) throws Exception {
		// One-element arrays let the anonymous callback hand values back; they are read as soon as
		// sendRequest returns, so if neither callback has run by then this method returns null.
		final String[] errors = new String[1];
		final GroupMembersPageBean[] memberPage = { null };
		RequestBean requestBean = new RequestBean();
		// Raw map because pageNo and pageSize are stored as Integer beside string values.
		HashMap map = new HashMap<>();
		map.put("funcNo", "1003036");
		map.put("id", groupId);
		// keyword is sent only for a non-empty search, so null and "" both fetch unfiltered pages.
		if (!TextUtils.isEmpty(search)) {
			map.put("keyword", search);
		}
		map.put("pageNo", pageNum);
		map.put("pageSize", pageSize);

		requestBean.setParam(map);
		requestBean.setUrl(Constant.BUS_SERVICE_URL);

		HttpRequest.getRequest().sendRequest(requestBean,
				new ICallBack<String>() {
					@Override
					public void onSuccess(String json) {
						try {
							Gson gson = new Gson();
							Type type = new TypeToken<JsonResultBean<GroupMembersPageBean>>() {
							}.getType();
							JsonResultBean<GroupMembersPageBean> result = gson
									.fromJson(json, type);
							String error_no = result.getError_no();
							if ("0".equals(error_no)) {
								// Only the first element of the results list is used as the page.
								memberPage[0] = result.getResults().get(0);
							} else {
								String error_info = result.getError_info();
								if (TextUtils.isEmpty(error_info)) {
									error_info = "获取好友数据失败";
								}
								// Thrown into its own catch and routed to onError, so the message
								// lands in errors[0]; a null result or empty list fails the same
								// way, and an exception without a message leaves errors[0] null,
								// so the caller gets null and no exception.
								throw new Exception(error_info);
							}
						} catch (Throwable e) {
							e.printStackTrace();
							LogUtils.e(e.getMessage() + "--> bus json :: " + json);
							onError(e.getMessage());
						}
					}

					@Override
					public void onError(String errorInfo) {
						errors[0] = errorInfo;
					}
				});
		if (errors[0] != null) {
			throw new Exception(errors[0]);
		}
		return memberPage[0];
	}

	/**
	 * 群全体禁言
	 *
	 * @param groupId 群id
	 */
	public void gagAllMembers(String groupId, ICallBack<String> iCallBack) {
		// A null member id targets the whole group; -1 is passed as the minute value.
		gagMember(groupId, null, -1, iCallBack);
	}

	/**
	 * 群全体解除禁言
	 *
	 * @param groupId 群id
	 */
	public void removeGagAllMembers(String groupId, ICallBack<String> iCallBack) {
		removeGagMember(groupId, null, iCallBack);
	}

	/**
	 * 群单个人禁言
	 *
	 * @param groupId 群id
	 * @param memberId 被禁言的人
	 * @param minute 禁言时间分钟
	 */
	public void gagMember(String groupId, String memberId, int minute, ICallBack<String> iCallBack) {
		gagOrRemoveGagMember(GAG, groupId, memberId, minute, iCallBack);
	}

	/**
	 * The service is checked first so getLoginUser is never called on a missing service.
	 */
	private void checkLoginUser() throws NotUserException {
		if (getService() == null) {
			throw new NotIMServiceException();
		}
		if (getService().getLoginUser() == null) {
			throw new NotUserException();
		}
	}

	/**
	 * 群单个人解除禁言
	 *
	 * @param groupId 群id
	 * @param memberId 被禁言的人
	 */
	public void removeGagMember(String groupId, String memberId, ICallBack<String> iCallBack) {
		// The -1 minute is ignored because the time is only set when muting.
		gagOrRemoveGagMember(REMOVE_GAG, groupId, memberId, -1, iCallBack);
	}

	/**
	 * 禁言
	 *
	 * @param gag 是否禁言
	 *            1:是   0：否
	 * @param groupId 群id
	 * @param memberId 被禁言的人
	 * @param minute 禁言时间分钟
	 */
	private void gagOrRemoveGagMember(final String gag, final String groupId, final String memberId,
									  final int minute, final ICallBack<String> iCallBack) {
		// The login check runs on the caller's thread; on failure the error is reported and no
		// packet is built or sent.
		try {
			checkLoginUser();
		} catch (NotUserException e) {
			getService().onError(iCallBack, "用户未登陆");
			e.printStackTrace();
			return;
		}
		mThreadManager.submit(new Runnable() {
			@Override
			public void run() {
				GagIQ iq = new GagIQ();
				// Addressed to the connection's service name as a SET request.
				iq.setTo(getService().getXmppConnection().getServiceName());
				iq.setType(IQ.Type.SET);

				GagIQ.RequestBody requestBody = new GagIQ.RequestBody();
				requestBody.setGag(gag);
				if (GAG.equals(gag)) {
					requestBody.setTime(minute);
				}
				requestBody.setRoomId(groupId);
				requestBody.setUsername(memberId);
				iq.setRequest(requestBody);
				// The collector is created before sending so that a reply arriving quickly is not
				// missed.
				PacketTypeFilter filter = new PacketTypeFilter(GagIQ.class);

				PacketCollector collector = getService().getXmppConnection()
					.createPacketCollector(filter);

				try {
					getService().getXmppConnection().sendPacket(iq);
				} catch (SmackException.NotConnectedException e) {
					e.printStackTrace();
					collector.cancel();
					getService().onError(iCallBack, IMService.ERROR_INFO);
					return;
				}

				// Blocks the pool thread up to Smack's default reply timeout and yields null on
				// timeout; the filter matches by class only, so any GagIQ received in that window
				// is taken as the reply.
				GagIQ iq1 = (GagIQ) collector.nextResult(SmackConfiguration
						.getDefaultPacketReplyTimeout());
				collector.cancel(); // 停止请求service是否成功

				// Success needs a non-error reply with a response body whose errorno is "0"; the
				// callback then gets the groupId. Otherwise the server's errorinfo is used,
				// falling back to a fixed mute or unmute failure text.
				if (iq1 != null && iq1.getType() != IQ.Type.ERROR) {
					GagIQ.ResponseBody response = iq1.getResponse();
					if (response != null) {
						if ("0".equals(response.getErrorno())) {
							getService().onSuccess(iCallBack, groupId);
						} else {
							getService().onError(iCallBack,
									response.getErrorinfo() != null ? response
											.getErrorinfo() : (GAG.equals(gag) ? "禁言失败"
											: "解除禁言失败"));
						}
					} else {
						getService().onError(iCallBack,
								GAG.equals(gag) ? "禁言失败" : "解除禁言失败");
					}
				} else {
					LogUtils.d(GAG.equals(gag) ? "禁言失败" : "解除禁言失败");
					getService().onError(iCallBack,
							GAG.equals(gag) ? "禁言失败" : "解除禁言失败");
				}
			}
		});
	}

	/**
	 * Updates only the existing GroupTable row for this room and login user; if no row exists
	 * nothing is saved and the gag value is not checked.
	 */
	public void updateLocalGag(String gag, String gagType, String roomId,
			long timestamp) throws NotUserException {
		String loginUser = getService().getLoginUser();
		GroupTable groupTable = new Select().from(GroupTable.class)
				.where("groupId=? and loginUser=?", roomId, loginUser)
				.executeSingle();
		if (groupTable != null) {
			if (GAG.equals(gag)) {
				groupTable.gag = GroupPreferences.GAG;
				// Muting records the given timestamp and type; unmuting resets them to 0 and "".
				groupTable.gagTimestamp = timestamp;
				groupTable.gagType = gagType;
			} else if (REMOVE_GAG.equals(gag)) {
				groupTable.gag = GroupPreferences.UNGAG;
				groupTable.gagTimestamp = 0;
				groupTable.gagType = "";
			} else {
				throw new IllegalArgumentException("gag参数值错误");
			}
			groupTable.save();
		}
	}

	/**
	 * 检查是否被禁言
	 *
	 * @param roomId 群id
	 * @throws NotUserException
	 * @return 0 没有禁言，否则为禁言时间戳
	 */
	public long checkGagTimestamp(String roomId) throws NotUserException {
		// Returns the stored timestamp only when the row is muted and the login user is not its
		// creator; for example, a creator whose row has gag "1" still gets 0.
		checkLoginUser();
		String loginUser = getService().getLoginUser();
		GroupTable groupTable = new Select().from(GroupTable.class)
				.where("groupId=? and loginUser=?", roomId, loginUser)
				.executeSingle();
		if (groupTable != null) {
			if (!loginUser.equals(groupTable.creatorId)) {
				// The gag field is turned into text and compared with "1".
				if (GAG.equals(String.valueOf(groupTable.gag))) {
					return groupTable.gagTimestamp;
				}
			}
		}
		return 0;
	}

	/**
	 * 自己是否群全体禁言
	 *
	 * @param roomId 群id
	 * @throws NotUserException
	 * @return
	 */
	public boolean isOwnerGagAll(String roomId) throws NotUserException {
		checkLoginUser();
		String loginUser = getService().getLoginUser();
		// Only a row the login user created can match, so this is false for groups owned by
		// others.
		GroupTable groupTable = new Select().from(GroupTable.class)
				.where("groupId=? and creatorId=? and loginUser=?", roomId,
						loginUser, loginUser).executeSingle();
		if (groupTable != null) {
			if (GAG.equals(String.valueOf(groupTable.gag))) {
				return true;
			}
		}
		return false;
	}
}
