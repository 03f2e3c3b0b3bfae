/*
 * ActiveAndroid model for t_temp_friend whose columns match FriendTable except that it has no
 * enabled or ext column, so copying a row over from FriendTable drops those two values.
 */
package com.jalvirex.android.im_framework.db;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "t_temp_friend")
public class TempFriendTable extends Model {

	@Column(name = "userName")
	public String userName;

	@Column(name = "nickName")
	public String nickName;

	@Column(name = "remark")
	public String remark;

	@Column(name = "status")
	public String status;

	@Column(name = "description")
	public String description;

	@Column(name = "device")
	public String device;

	@Column(name = "firstLetter")
	public String firstLetter;

	@Column(name = "name")
	public String name;

	@Column(name = "loginUser")
	public String loginUser;

	@Column(name = "groupId")
	public String groupId;
}
