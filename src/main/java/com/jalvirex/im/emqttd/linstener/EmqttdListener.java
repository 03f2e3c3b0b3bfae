/*
 * Starts and stops the background threads that keep an EMQTTD client connected and pass its
 * messages to business processors. The setters must run before init, which reads the processor
 * map, the client and the receive flag, starts the threads and records each one in a list. destroy
 * later walks that list and calls setRun(false) on every recorded thread. With receive on, each
 * map entry gets its own connection thread and message thread, all sharing the one client. With
 * receive off, a single connection thread is started and no messages are read.
 */
package com.jalvirex.im.emqttd.linstener;

import com.jalvirex.im.emqttd.client.EMQTTD;
import com.jalvirex.im.emqttd.processor.EmqttdProcessor;
import com.jalvirex.im.emqttd.thread.EmqttdListenerThread;
import com.jalvirex.im.emqttd.thread.EmqttdMessageListenerThread;
import com.jalvirex.im.emqttd.thread.EmqttdServerListenerThread;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**侦听器
 */
public class EmqttdListener {

	private Map<String, EmqttdProcessor> processorMap;
	private EMQTTD emqttd;
	private boolean receive = true;
	private List<EmqttdListenerThread> emqttdListenerThreadList = new ArrayList<EmqttdListenerThread>();

	public void init(){
		if(receive){
			// Receiving without any processor is rejected here, before any thread has been
			// started.
			if(processorMap == null || processorMap.size() < 1){
				throw new IllegalArgumentException("EmqttdProcessor业务处理器初始化失败!");
			}

			for(String serverName : processorMap.keySet()){
				EmqttdProcessor processor = processorMap.get(serverName);

				EmqttdServerListenerThread emqttdServerListenerThread = new EmqttdServerListenerThread(emqttd,receive);
				emqttdServerListenerThread.start();

				EmqttdMessageListenerThread emqttdMessageListenerThread = new EmqttdMessageListenerThread(emqttd,processor);
				emqttdMessageListenerThread.scan = 3000;
				emqttdMessageListenerThread.start();

				emqttdListenerThreadList.add(emqttdServerListenerThread);
				emqttdListenerThreadList.add(emqttdMessageListenerThread);
			}

		}else{
			EmqttdServerListenerThread emqttdServerListenerThread = new EmqttdServerListenerThread(emqttd,receive);
			emqttdServerListenerThread.start();
			emqttdListenerThreadList.add(emqttdServerListenerThread);
		}
	}

	public void destroy() {
		for(EmqttdListenerThread emqttdListenerThread : emqttdListenerThreadList){
			emqttdListenerThread.setRun(false);
		}
		System.out.println("EmqttdListenerThread监听线程已停止!");
	}

	public void setProcessorMap(Map<String, EmqttdProcessor> processorMap) {
		this.processorMap = processorMap;
	}

	public void setEmqttd(EMQTTD emqttd) {
		this.emqttd = emqttd;
	}

	public boolean isReceive() {
		return receive;
	}

	public void setReceive(boolean receive) {
		this.receive = receive;
	}

}
