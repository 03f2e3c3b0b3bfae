/*
 * Keeps the shared client connected. While its run flag holds, it calls initConnection whenever
 * the connection is null, subscribes to the client's topics when receive is set, and then waits
 * five seconds before checking again.
 */
package com.jalvirex.im.emqttd.thread;

import com.jalvirex.im.emqttd.client.EMQTTD;

import java.net.URISyntaxException;

/**服务侦听线程
 */
public class EmqttdServerListenerThread extends EmqttdListenerThread {

	private EMQTTD emqttd;
	private boolean receive = true;

	public EmqttdServerListenerThread(EMQTTD emqttd,boolean receive) {
		this.emqttd = emqttd;
		this.receive = receive;
	}

	@Override
	public void run() {
		while(run){
			if(emqttd != null){
				if(emqttd.connection == null){
					try {
						emqttd.initConnection();
						// Subscribing only when receive is set lets a send-only setup connect
						// without taking any messages.
						if(receive){
							emqttd.connection.subscribe(emqttd.topics);
						}
					} catch (URISyntaxException e) {
						System.out.println("emqttd服务器初始化失败,tcp://"+emqttd.ip+":"+emqttd.port+"地址不可用");
					}

					try{
						Thread.sleep(5000L);
					}catch (Exception e){
						System.out.println("emqttd服务器初始化失败,sleep(5000)失败!");
					}
				}else{
					this.sleep();
				}
			}else{
				run = false;
			}
		}
	}

}
