/*
 * Runs one processor call on its own thread, after decoding the message payload as UTF-8 text.
 */
package com.jalvirex.im.emqttd.thread;

import com.jalvirex.im.emqttd.processor.EmqttdProcessor;

import org.fusesource.mqtt.client.Message;

/**消息处理线程
 */
public class EmqttdProcessorThread extends Thread {

	private Message message;
	private EmqttdProcessor processor;

	public EmqttdProcessorThread(){}

	public EmqttdProcessorThread(Message message,EmqttdProcessor processor){
		this.message = message;
		this.processor = processor;
	}

	@Override
	public void run() {
		try {
			String str = new String(message.getPayload(),"UTF-8");
			processor.process(str);
		}catch (Exception e){
			System.out.println("消息处理异常："+ e.getMessage());
		}
	}
}
