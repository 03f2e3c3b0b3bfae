/*
 * Holds the host, port and client ID for an MQTT 3.1.1 connection made through the fusesource
 * client, plus one topic named after the client ID. initConnection blocks for up to ten seconds
 * and sets connection only on success, so readers check it for null.
 */
package com.jalvirex.im.emqttd.client;

import org.fusesource.mqtt.client.FutureConnection;
import org.fusesource.mqtt.client.MQTT;
import org.fusesource.mqtt.client.QoS;
import org.fusesource.mqtt.client.Topic;

import java.net.URISyntaxException;
import java.util.concurrent.TimeUnit;

/**Emqttd服务器连接：客户端ID即设备标识，订阅以客户端ID为名的设备主题
 */
public class EMQTTD {

	private static final long CONNECT_TIMEOUT_SECONDS = 10;

	public String ip;
	public int port;
	/**
	 * 连接成功后才赋值，为null表示尚未连上
	 */
	public volatile FutureConnection connection;
	public Topic[] topics;

	private String clientId;

	public EMQTTD(String ip, int port, String clientId) {
		this.ip = ip;
		this.port = port;
		this.clientId = clientId;
		// The only subscription is the client ID itself, at QoS AT_LEAST_ONCE.
		this.topics = new Topic[]{new Topic(clientId, QoS.AT_LEAST_ONCE)};
	}

	/**
	 * 连接服务器。连接失败时 connection 保持为null，由侦听线程稍后重试；
	 * 连上之后断线由客户端自动重连，会话保留订阅。
	 */
	public void initConnection() throws URISyntaxException {
		MQTT mqtt = new MQTT();
		mqtt.setHost(ip, port);
		mqtt.setClientId(clientId);
		mqtt.setVersion("3.1.1");
		// With clean session off, the broker keeps subscriptions and queued messages for this
		// client ID across reconnects.
		mqtt.setCleanSession(false);
		mqtt.setKeepAlive((short) 60);
		// One initial connect attempt, with retries left to the caller; once connected, reconnects
		// after a drop are unlimited (-1).
		mqtt.setConnectAttemptsMax(1);
		mqtt.setReconnectAttemptsMax(-1);
		FutureConnection futureConnection = mqtt.futureConnection();
		try {
			// await with a timeout throws on timeout or failure, which leads to the catch with
			// connection still null.
			futureConnection.connect().await(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS);
			connection = futureConnection;
		} catch (Exception e) {
			System.out.println("emqttd服务器连接失败,tcp://" + ip + ":" + port + " " + e);
			// The failed connection object is disconnected and discarded.
			futureConnection.disconnect();
		}
	}

}
