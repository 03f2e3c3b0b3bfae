/*
 * A base thread holding a volatile run flag and a scan delay in milliseconds; sleep() swallows
 * interruption, clearing the interrupt status, so setRun is the way to signal a stop.
 */
package com.jalvirex.im.emqttd.thread;

/**侦听线程基类：run 为循环开关，scan 为每次等待的毫秒数
 */
public abstract class EmqttdListenerThread extends Thread {

	protected volatile boolean run = true;

	public long scan = 1000;

	/**
	 * 等待 scan 毫秒，被中断时结束等待
	 */
	public void sleep() {
		try {
			Thread.sleep(scan);
		} catch (InterruptedException e) {
			System.out.println("EmqttdListenerThread sleep被中断");
		}
	}

	public void setRun(boolean run) {
		this.run = run;
	}

}
