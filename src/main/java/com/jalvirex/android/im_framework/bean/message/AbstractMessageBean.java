/*
 * Concrete MessageBean that passes both constructors to the base class and returns null for both
 * stored text forms.
 */
package com.jalvirex.android.im_framework.bean.message;

public class AbstractMessageBean extends MessageBean{
	
	public AbstractMessageBean() {
		super();
	}

	public AbstractMessageBean(String msgId) {
		super(msgId);
	}

	@Override
	public String getStoreMsg() {
		return null;
	}

	@Override
	public String getStoreConversationMsg() {
		return null;
	}
}
