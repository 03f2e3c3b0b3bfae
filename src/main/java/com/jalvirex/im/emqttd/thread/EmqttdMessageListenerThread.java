/*
 * Loops while its run flag holds, taking messages from the shared client connection and
 * acknowledging each one. Every message goes to a new EmqttdProcessorThread, so processing a
 * message does not hold up receiving the next.
 */
package com.jalvirex.im.emqttd.thread;

import com.jalvirex.im.emqttd.client.EMQTTD;
import com.jalvirex.im.emqttd.processor.EmqttdProcessor;

import org.fusesource.mqtt.client.Future;
import org.fusesource.mqtt.client.Message;

/**消息侦听线程
 */
public class EmqttdMessageListenerThread extends EmqttdListenerThread {

	private EMQTTD emqttd;
	private EmqttdProcessor processor;

	public EmqttdMessageListenerThread(EMQTTD emqttd, EmqttdProcessor processor) {
		this.emqttd = emqttd;
		this.processor = processor;
	}

	@Override
	public void run() {
		while(run){
			if(emqttd != null){
				if(emqttd.connection != null){
					Future<Message> futrueMessage = emqttd.connection.receive();
					try{
						// await blocks until the next message arrives, and the message is
						// acknowledged before it is processed.
						Message message = futrueMessage.await();
						message.ack();

						// 在单独的线程中处理消息
						EmqttdProcessorThread emqttdProcessorThread = new EmqttdProcessorThread(message, processor);
						emqttdProcessorThread.start();
					} catch (Exception e){
						System.out.println("emqttd消息接收异常:" + e.getMessage());
					}

				}else{
					this.sleep();
					System.out.println("emqttd服务器还未初始,sleep(" + scan + ")后继续监听");
				}
			}else{
				// A null client ends the loop, and the thread then exits.
				run = false;
			}
		}
	}

}
