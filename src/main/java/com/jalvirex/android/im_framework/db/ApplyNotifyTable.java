/*
 * ActiveAndroid model for rows of t_apply_notify; each public field is persisted to the column
 * named in its annotation. time is a long, while isAgree and notifyType are plain text, so their
 * allowed values are set outside this class.
 */
package com.jalvirex.android.im_framework.db;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "t_apply_notify")
public class ApplyNotifyTable extends Model {

	@Column(name = "applyNotifyId")
	public String applyNotifyId;

	@Column(name = "applyNotifyName")
	public String applyNotifyName;

	@Column(name = "groupId")
	public String groupId;

	@Column(name = "time")
	public long time;

	@Column(name = "content")
	public String content;

	@Column(name = "notifyType")
	public String notifyType;

	@Column(name = "isAgree")
	public String isAgree;

	@Column(name = "loginUser")
	public String loginUser;
}
