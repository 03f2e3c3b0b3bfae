/*
 * Abstract, serializable message model shared by every message kind. It holds identity (msgId,
 * refId), routing (chat type, target, direction, channel, source), delivery state and an
 * ext-attribute table, and it leaves the two stored text forms to subclasses. Equality and hashing
 * use msgId, but natural ordering uses refId, so set membership and sorting depend on different
 * fields.
 */
package com.jalvirex.android.im_framework.bean.message;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Hashtable;

public abstract class MessageBean implements Serializable, Comparable<MessageBean> {

	public enum ChatType {
		chat, groupChat, chatRoom, publicChat, system, tg, folder
	}

	public enum Type {
		txt, image, voice, location, file, video, singlerichtxt, richtxt, templatetxt, video_chat, audio_chat, score, sms, notice,cmd
	}

	public enum Direct {
		send, receive
	}

	public enum Status {
		success, fail, inprogress, create, received, confirmed
	}

	private String msgSource;
	private String msgId;
	private long refId;
	/**
	 * Starts as an empty table so subclasses such as the command bean can read it at once;
	 * setExtAttrs replaces the whole reference, and Hashtable rejects null keys and values.
	 */
	private Hashtable<String, Object> extAttrs = new Hashtable<String, Object>();
	/**
	 * With these defaults a new bean is a one-to-one text message being sent, in the create state.
	 */
	private ChatType chatType = ChatType.chat;
	private String msgTargetId;
	private long time;
	private Type type = Type.txt;
	private Direct direct = Direct.send;
	private Status status = Status.create;
	private String msgTargetNickName;
	private String ext;
	private String sysChatType;
	private String channel;

	public MessageBean() {
	}

	public MessageBean(String msgId) {
		this.msgId = msgId;
	}

	public String getMsgSource() {
		return msgSource;
	}

	public void setMsgSource(String msgSource) {
		this.msgSource = msgSource;
	}

	public String getMsgId() {
		return msgId;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public long getRefId() {
		return refId;
	}

	public void setRefId(long refId) {
		this.refId = refId;
	}

	public void setExtAttrs(Hashtable<String, Object> extAttrs) {
		this.extAttrs = extAttrs;
	}

	public Hashtable<String, Object> getExtAttrs() {
		return extAttrs;
	}

	public ChatType getChatType() {
		return chatType;
	}

	public void setChatType(ChatType chatType) {
		this.chatType = chatType;
	}

	public String getMsgTargetId() {
		return msgTargetId;
	}

	public void setMsgTargetId(String msgTargetId) {
		this.msgTargetId = msgTargetId;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public Type getType() {
		return type;
	}

	public void setType(Type type) {
		this.type = type;
	}

	public Direct getDirect() {
		return direct;
	}

	public void setDirect(Direct direct) {
		this.direct = direct;
	}

	public Status getStatus() {
		return status;
	}

	public void setStatus(Status status) {
		this.status = status;
	}

	public String getMsgTargetNickName() {
		return msgTargetNickName;
	}

	public void setMsgTargetNickName(String msgTargetNickName) {
		this.msgTargetNickName = msgTargetNickName;
	}

	public String getExt() {
		return ext;
	}

	public void setExt(String ext) {
		this.ext = ext;
	}

	public String getSysChatType() {
		return sysChatType;
	}

	public void setSysChatType(String sysChatType) {
		this.sysChatType = sysChatType;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	/**
	 * Subclasses supply the text kept for the message itself; the command bean returns "[cmd]" and
	 * AbstractMessageBean returns null.
	 */
	public abstract String getStoreMsg();

	public abstract String getStoreConversationMsg();

	@Override
	public boolean equals(Object o) {
		boolean b = false;
		// Only the other bean's msgId is checked for emptiness, so any bean whose argument has a
		// null or empty msgId compares unequal, and a non-empty id must match this bean's id
		// exactly.
		if ((o != null) && (o instanceof MessageBean) && !TextUtils.isEmpty(((MessageBean) o).getMsgId())) {
			b = ((MessageBean) o).getMsgId().equals(getMsgId());
		}
		return b;
	}

	@Override
	public int hashCode() {
		// A null id hashes to 0, and like equals the hash depends only on msgId.
		return (msgId == null) ? 0 : msgId.hashCode();
	}

	@Override
	public int compareTo(MessageBean another) {
		// A null argument falls through with 1 instead of throwing.
		int value = 1;
		if (another != null) {
			// Ascending by refId: refIds 5 and 9 give -1, 9 and 5 give 1; equal refIds give 0 even
			// when msgIds differ, so a sorted set built on this order keeps only one of them.
			value = (refId > another.getRefId()) ? 1 : (refId < another.getRefId()) ? -1 : 0;
		}
		return value;
	}
}
