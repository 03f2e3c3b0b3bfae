/*
 * Callback contract that handles one received message payload as text.
 */
package com.jalvirex.im.emqttd.processor;

/**消息处理器
 */
public interface EmqttdProcessor {

	public void process(String message);

}
