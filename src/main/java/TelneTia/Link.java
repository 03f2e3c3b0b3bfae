/*
 * Keeps a TCP link, optionally over SSL or through a WAP HTTP proxy, to a rotating list of
 * servers, and carries framed, encrypted and sometimes compressed request packets over it. Callers
 * queue requests with addAction. The Link thread itself drains that queue, writes the packets,
 * tracks timeouts and retries, and sends heartbeats while idle. A separate ReadThread blocks on
 * the socket and reassembles frames, then matches each reply to a sent request by its request
 * number or hands it to the listener as a push. The two threads share the socket streams, the
 * pending and awaiting-reply lists, the address index and the last-receive time, and they wake
 * each other through wait/notify.
 */
package TelneTia;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.tztEncrypt;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Locale;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

/**
 * 操作TCP/IP传送包<br>
 * 最新提交版本：1.01.009 2016.07.27<br>
 */
public final class Link extends Thread {
	public static final String ConnectError = "连接服务器失败，请检查网络通讯状态是否良好！";
	public static final String ReadError = "接收数据失败，请检查网络通讯状态是否良好！";
	public static final String WriteError = "发送数据失败，请检查网络通讯状态是否良好！";
	public static final String	CommErrorMessage = "请检查网络通讯状态是否良好！";
	public static final String OutTimeError = "等待应答超时，请检查网络通讯状态是否良好！";

	public static String CLOSEHQCONNETACTION = "com.zalravel.closehqconnectreceiver";
	public static String CLOSETRADECONNETACTION = "com.zalravel.closetradeconnectreceiver";
	public static String CLOSEINFOCONNETACTION = "com.zalravel.closeinfoconnectreceiver";
	
	private static String Version = "1.01.009 2016.07.27";
	// 接收包超时时间(毫秒)
	private static int RecOutTime = 20 * 1000;

	private String AddTAG = "";
	/**
	 * Requests already written to the socket and waiting for a reply; the reader removes them by
	 * request number, and the sender thread removes them on timeout or error.
	 */
	private ArrayList<Request> m_pSendedReqList = new ArrayList<Request>();
	/**
	 * Requests queued by addAction and not yet written; the Link thread takes them in FIFO order.
	 */
	private ArrayList<Request> m_pReqList = new ArrayList<Request>();

	private BroadcastReceiver mNChangeReceiver;
	
	// 链路地址管理
	private String Address = "";
	/**
	 * Counts the addresses tried. After changeAddress it lies in 1..AddrList.length, so a value of
	 * at least the list length means the last address was just used.
	 */
	private int AddressIndex = 0;
	private int port = 7778;
	private int defport = 7778;
	private boolean IsSSL = false;
	private String ProxyAddress = "10.0.0.172";

	// 地址列表
	private MewAddPort[] AddrList;

	/**
	 * Set true once any frame is received, so the next reconnect reuses the current address.
	 * Cleared after a send failure so the next connect advances to the next address.
	 */
	private boolean ReConnectSameAddress = false;
	/**
	 * Set when the address list changes while a socket is open; the Link thread closes the socket
	 * on its next idle pass.
	 */
	private boolean NeedClose = false;
	private boolean IsConnected = false;

	// 网络连接相关
	private Socket m_Socket = null;
	private InputStream MyInputStream = null;
	private OutputStream MyOutputStream = null;

	/**
	 * Static, so it is shared by every Link instance and fetched from the first Context passed in.
	 */
	private static ConnectivityManager conManager;
	/**
	 * Limit for each single socket connect attempt.
	 */
	private static final int OneConnectOutTime = 5000; // 连接超时时间(毫秒)
	/**
	 * SendTcpData keeps retrying connects for a request only while less than this has passed since
	 * the request's nSendTime.
	 */
	private static final int TotalConnectOutTime = 10000; // sendtcpdata 连接总超时时间(毫秒)

	private boolean IsProxy = false;

	/**
	 * Reader loop: it sleeps on its own monitor while there is no input stream, and connect wakes
	 * it after opening new streams.
	 */
	private final class ReadThread extends Thread {
		public synchronized void DoNotify() {
			notify();
		}
		/**
		 * The null check is made while holding the monitor that DoNotify uses, so a notify sent
		 * after the streams are set is not lost between the check and the wait.
		 */
		private synchronized void DoWait() {
			try {
				if (MyInputStream == null) wait();
			} catch (Exception ex) {
			}
		}

		/**
		 * The stream is captured before each read. If the read fails, the code can tell whether
		 * the failure belongs to the current connection or to one already replaced.
		 */
		public void run() throws NullPointerException {
			while (bRun) {
				InputStream in = MyInputStream;
				if (in == null) {
					DoWait();
					continue;
				}
				try {
					OnRecievedData();
				}catch (Exception ex) {
					log("ReadThread.Run: " + ex.getMessage());
					// 出错的是已被别处关闭(并可能已重连)的旧连接：不关新连接，已发请求由发送线程处理
					if (in != MyInputStream)
						continue;
					// Closing makes MyInputStream null, so the next pass waits. Requests awaiting
					// replies are then retried once or failed with WriteError.
					try
					{
						closeConnection(ex.getMessage());
						clearErrorReSend(); 
						sleep(10);
					}catch(Exception e){}
				}
			}
		}
	};

	/**
	 * Time of the last received frame. 0 means nothing has arrived since start or since the last
	 * network change, and the address-exhausted event depends on that.
	 */
	private long LastRecTime = 0;
	/**
	 * Time the last packet finished flushing; getReqTime measures from it.
	 */
	private long addSendQueueTime = 0;

	public Link(Context context, String addrlist, int ConnectType) {
		init(context, addrlist, defport, ConnectType);
	}

	public Link(Context context, String addrlist, int port, int ConnectType) {

		init(context, addrlist, port, ConnectType);
	}

	/**
	 * RecOutTime is static, so this changes the default for every Link. Values outside 5000..60000
	 * ms are ignored.
	 */
	public void setRecOutTime(int timeout) {
		if (timeout >= 5000 && timeout <= 60000)
			RecOutTime = timeout;
	}
	
	public void setAddTag(String addtag) {
		this.AddTAG = addtag;
	}
	/**
	 * Unregisters the network receiver first, then closes the socket. It then stops both threads
	 * and finally fails every queued and sent request before the lists are dropped.
	 */
	public void QuitLink(Context context) {

		if (mNChangeReceiver != null) {
			context.unregisterReceiver(mNChangeReceiver);
			mNChangeReceiver = null;
		}

		closeConnection("关闭连接");

		stopThread();
		clearReqList();
		this.m_pReqList = null;
		clearSendedReqList();
		this.m_pSendedReqList = null;

		log("LinkQuit!");
	}

	/**
	 * Order: the receiver is registered and the address list parsed before either thread starts.
	 * ConnectType 1 selects SSL.
	 */
	private void init(Context context, String addrlist, int port, int ConnectType) {

		startBroadcast(context);

		this.IsSSL = ConnectType == 1;
		defport = port;

		dealAddressPort(addrlist, defport);
		// 启动线程
		readThread = new ReadThread();
		readThread.start();

		start();

		log("LinkStart! Ver=" + Version);
	}

	public boolean isPushConnected() {
		return IsConnected;
	}

	/**
	 * Resets the link on connectivity changes so the next send reconnects from the first address.
	 */
	private void startBroadcast(Context context) {

		if (conManager == null) {
			conManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		}

		if (mNChangeReceiver == null) {

			mNChangeReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {

						if(m_Socket != null){
							// 关闭socket
							closeConnection("系统切换网络");
						}
						// Only an active proxy mode is re-evaluated here. Proxy mode is otherwise
						// switched on only by SendTcpData after failed connects.
						if (IsProxy)
							IsProxy = CheckProxy();

						// Clearing both values makes the next connect start at the first address,
						// and it re-arms the "all addresses failed, nothing ever received" check.
						LastRecTime = 0;
						AddressIndex = 0;

						if (LinkEvens != null) LinkEvens.OnOtherEvent(Link.this, 2);
					}
				}
			};

			IntentFilter upIntentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
			context.registerReceiver(mNChangeReceiver, upIntentFilter);
		}
	}

	/**
	 * Parses an '&'-separated list of host or host:port entries. For example, "hostA:9000&hostB"
	 * gives hostA/9000 and hostB/defPort. A port that fails to parse falls back to defPort. An
	 * empty result leaves AddrList unchanged.
	 */
	public void dealAddressPort(String addrlist, int defPort) {
		// A trailing '&' is appended when missing, so the last entry is terminated like the
		// others.
		String[] array = TStream.getGyArray(addrlist.endsWith("&") ? addrlist : addrlist + "&", '&');

		if (array.length > 0) {
			AddrList = new MewAddPort[array.length];
			for (int i = 0; i < array.length; i++) {
				int nPos = array[i].indexOf(":");
				AddrList[i] = new MewAddPort();
				// A colon at position 0 or no colon means the whole entry is taken as the host,
				// with the default port.
				if (nPos > 0) {
					AddrList[i].sAddress = array[i].substring(0, nPos);
					AddrList[i].nPort = parseInt(array[i].substring(nPos + 1, array[i].length()), defPort);
				}
				else {
					AddrList[i].sAddress = array[i];
					AddrList[i].nPort = defPort;
				}
			}
		}
	}

	/**
	 * Returns defValue instead of throwing on null or non-numeric text.
	 */
	public int parseInt(String nStr, int defValue) {

		int n = defValue;
		try {
			n = Integer.parseInt(nStr);
		} catch (Exception ex) {
		}

		return n;
	}

	class MewAddPort {
		String sAddress;
		int nPort;
	}

	// 取得当前连接地址
	public String getCurrAddressPort() {
		return Address + ":" + port;
	}
	public String getCurrAddress() {
		return Address;
	}
	public int getPort() {
		return port;
	}

	/**
	 * Picks the address at AddressIndex modulo the list size, then advances the index. With 3
	 * entries, index 3 wraps to entry 0 and becomes 1 again.
	 */
	private void changeAddress() {
		if (AddrList != null && AddrList.length > 0) {
			AddressIndex = AddressIndex % AddrList.length;
			Address = AddrList[AddressIndex].sAddress;
			port = AddrList[AddressIndex].nPort;
			AddressIndex++;
		}

		log("ChangeAddress: " + Address + ":" + port);
	}

	/**
	 * The new list takes effect at the next connect. An open socket is closed later by the Link
	 * thread rather than here.
	 */
	public void SetAddrList(String AddrList) {

		dealAddressPort(AddrList, defport);

		if (m_Socket != null)
			NeedClose = true;
		else {
			AddressIndex = 0;
			ReConnectSameAddress = false;
		}
		log("SetAddrList: " + AddrList);
	}

	/**
	 * Shared stop flag for both threads; stopThread clears it.
	 */
	private boolean bRun = true;

	// 添加请求到发送队列
	public void addAction(Request req) {
		// 设置默认超时时间
		if (req.RecOutTime == 0)
			req.RecOutTime = RecOutTime;

		// More than 20 queued requests are treated as a stuck link. Everything pending fails, the
		// socket is closed, and only then is the new request queued.
		if (this.getActionCount() > 20) {
			clearReqList();
			clearSendedReqList();
			closeConnection("请求累积");
		}
		synchronized (m_pReqList) {
			m_pReqList.add(req);
		}

		DoNotify();
	}

	private int getActionCount() {
		int n = 0;
		synchronized (m_pReqList) {
			n = m_pReqList.size();
		}
		return n;
	}

	private void removeAction(int id) {
		synchronized (m_pReqList) {
			if (id < m_pReqList.size()) {
				m_pReqList.remove(id);
			}
		}
	}

	/**
	 * Removes from the end and calls LinkOnError(OutTimeError) on each removed request while the
	 * queue lock is held.
	 */
	public void clearReqList() {
		try {
			synchronized (m_pReqList) {
				int len = m_pReqList.size();

				for (int i = len - 1; i >= 0; i--) {

					Request req = m_pReqList.get(i);
					m_pReqList.remove(i);

					req.LinkOnError(OutTimeError);
				}
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}

	private Request getAction(int id) {
		synchronized (m_pReqList) {
			if (id < m_pReqList.size())
				return m_pReqList.get(id);

			return null;
		}
	}

	private int getSendedReqCount() {
		int n = 0;
		synchronized (m_pSendedReqList) {
			n = m_pSendedReqList.size();
		}
		return n;
	}

	private boolean removeSendedReq(Request req) {
		synchronized (m_pSendedReqList) {
			return m_pSendedReqList.remove(req);
		}
	}

	/**
	 * Fails every request awaiting a reply with WriteError. The list lock is held during the
	 * callbacks.
	 */
	public void clearSendedReqList() {
		try {
			synchronized (m_pSendedReqList) {
				int len = m_pSendedReqList.size();

				for (int i = len - 1; i >= 0; i--) {
					Request req = m_pSendedReqList.get(i);
					m_pSendedReqList.remove(i);
					log("clearSendedReqList: 通讯错误！ Action=" + req.Action);
					req.LinkOnError(WriteError);
				}
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}

	private Request getSendedReq(int id) {
		synchronized (m_pSendedReqList) {
			if (id < m_pSendedReqList.size())
				return m_pSendedReqList.get(id);

			return null;
		}
	}

	/**
	 * Searches newest first and removes only the first match, so a duplicate request number leaves
	 * older entries in place.
	 */
	private Request FindRemoveSendedReq(int reqno) {
		synchronized (m_pSendedReqList) {
			int len = m_pSendedReqList.size();
			for (int i = len - 1; i >= 0; i--) {
				Request req = m_pSendedReqList.get(i);
				if (req.reqno == reqno) {
					m_pSendedReqList.remove(i);
					return req;
				}
			}

			return null;
		}
	}

	private void addSendedReq(Request req) {
		synchronized (m_pSendedReqList) {
			m_pSendedReqList.add(req);
		}
	}

	public long calculateCrc32(byte[] data) {
		CRC32 crc = new CRC32();

		crc.update(data);
		return crc.getValue();
	}

	/**
	 * A request whose buffer is null fails at once with WriteError; otherwise the encoded packet
	 * goes to SendTcpData.
	 */
	private void SendData(Request req) {
		if (req != null) {
			byte[] reqbyte;
			try {
				reqbyte = GetSendData2013(req);
			} catch (Exception ex) {
				return;
			}
			if (reqbyte == null) {
				req.LinkOnError(WriteError);
				return;
			}
			SendTcpData(req, reqbyte);
		}
	}

	/**
	 * Retries connect and write for one request until it succeeds, the network is gone, or
	 * TotalConnectOutTime has passed since req.nSendTime. Each ending reports at most one error to
	 * the request.
	 */
	private void SendTcpData(Request req, byte[] abyteOut) {

		while (bRun) {
			// 未超过连接总超时时间
			if (System.currentTimeMillis() - req.nSendTime < TotalConnectOutTime) {
				// Records whether the request reached m_pSendedReqList, so the error path knows
				// whether it must take it back.
				boolean bSended = false;
				try {
					boolean bSucc = connect();
					if (!bSucc) throw new Exception(ConnectError);

					// 发送前登记：应答可能在flush返回之前就被读线程收到
					addSendedReq(req);
					bSended = true;

					// Through a WAP proxy, each packet is preceded by its own HTTP POST header,
					// sized to the packet.
					if (IsProxy) {
						String Header = AddHttpHeader(abyteOut.length, Address, Integer.toString(port));
						MyOutputStream.write(Header.getBytes());
					}

					MyOutputStream.write(abyteOut);
					MyOutputStream.flush();
					
					addSendQueueTime = System.currentTimeMillis();

					break;
				} catch (Exception ex) {

					// Each failure closes the socket, so the next loop pass reconnects.
					closeConnection(ex.getMessage());
					// 读线程已按通讯错误处理(或重发)了这个请求时不再重试
					if (bSended && !removeSendedReq(req))
						break;

					// With a network present, the request is retried. Without one, it fails
					// immediately with NetworkError.
					if (CheckNetworkAvailable()) {
						boolean Proxy = CheckProxy();

						if (Proxy) {
							// Proxy mode is tried only after every address has failed without ever
							// receiving a frame. Event 1 is reported if proxy mode was already on.
							if (AddressIndex >= AddrList.length && LastRecTime == 0) {

								if (IsProxy && LinkEvens != null) LinkEvens.OnOtherEvent(this, 1);
								IsProxy = true;
								log("SendTcpData: 尝试使用WAP方式连接！");
							}
						} else {
							IsProxy = false;

							if (AddressIndex >= AddrList.length && LastRecTime == 0 && LinkEvens != null) LinkEvens.OnOtherEvent(this, 1);
						}
						// Forces the next connect to move on to the next address.
						ReConnectSameAddress = false;

						try {
							Thread.sleep(10);
						} catch (Exception e) {
						}

					} else {

						req.LinkOnError(NetworkError);
						break;
					}

					continue;

				}
			} else {

				// After the total connect time is used up, the request fails with ConnectError.
				if (req != null) {
					closeConnection("连接超时");

					req.LinkOnError(ConnectError);
					break;
				}
			}
		}
	}

	public static final String NetworkError = "网络似乎是不通的！";

	/**
	 * Clears the run flag and interrupts both threads so they leave any wait or sleep.
	 */
	public void stopThread() {

		bRun = false;
		interrupt();
		readThread.interrupt();
	}

	/**
	 * Each pass drains the send queue first, then watches replies. A sent-and-waiting request
	 * makes the thread poll every 3 s; otherwise it idles up to 59 s.
	 */
	public void run() throws NullPointerException {
		while (bRun) {
			try {
				while ((getActionCount()) > 0) {

					// 先取出再发送：发送期间清空队列不会误删新请求，也不会再给它报错
					Request sending;
					synchronized (m_pReqList) {
						sending = m_pReqList.isEmpty() ? null : m_pReqList.remove(0);
					}
					SendData(sending);
				}

				// Requests still awaiting replies need timeout checks and keep the thread from
				// idling.
				int nCount = getSendedReqCount();
				if (nCount > 0) {

					// No input stream means the connection closed under them, so they are retried
					// or failed at once.
					if (MyInputStream == null) {
						clearErrorReSend();
						continue;
					}

					// A timeout that triggered a resend also closes the socket, so the resent
					// request goes out on a fresh connection.
					if (checkTimeOutReSend()) {
						closeConnection("等待应答超时");
						continue;
					}
					else
						DoWait(3000);
				}
				else {
					// 请求可能在上面检查之后才加入(新建链路时常见)，其唤醒已错过，再查一次
					if (getActionCount() <= 0) DoWait(59000);

					// Applies a deferred SetAddrList: the next connect starts at the first new
					// address.
					if (NeedClose) {
						AddressIndex = 0;
						ReConnectSameAddress = false;

						NeedClose = false;
						closeConnection("地址列表已经改变");
					} else {
						// A heartbeat goes out only on a direct connection with nothing queued.
						if (!IsProxy && getActionCount() <= 0) SendHeartBeat();
					}
				}
			}catch(Exception ex){
				log("Link.Run: " + ex.getMessage());
			}

		}
	}

	/**
	 * Empties the awaiting-reply list. Requests still allowed a retry have it cleared, get a new
	 * send time and are queued again. The others fail with WriteError. Returns whether anything
	 * was requeued.
	 */
	private boolean clearErrorReSend() {
		synchronized (m_pSendedReqList) {
			int len = m_pSendedReqList.size();
			boolean HaveReSend = false;

			for (int i = len - 1; i >= 0; i--) {
				Request req = m_pSendedReqList.get(i);
				m_pSendedReqList.remove(i);

				if (req.IsRetry) {
					req.IsRetry = false;
					req.nSendTime = System.currentTimeMillis();
					addAction(req);

					HaveReSend = true;

					log("checkErrorReSend: 错误重发！ Action=" + req.Action);
				} else {
					log("checkErrorReSend: 通讯错误！ Action=" + req.Action);
					req.LinkOnError(WriteError);
				}
			}

			return HaveReSend;
		}
	}

	/**
	 * Moves requests whose RecOutTime has passed since nSendTime either back to the queue (once,
	 * if IsRetry) or to OutTimeError. It returns true if any request was requeued.
	 */
	private boolean checkTimeOutReSend() {
		long nCur = System.currentTimeMillis();
		int len = getSendedReqCount();
		boolean HaveReSend = false;

		for (int i = len - 1; i >= 0; i--) {
			Request req = getSendedReq(i);
			if (req != null && nCur - req.nSendTime > req.RecOutTime) {
				// The reader may have matched the reply meanwhile, so a request is handled only if
				// this call actually removed it.
				if (removeSendedReq(req)) {
					if (req.IsRetry) {
						log("CheckReSend: 超时重发！ Action=" + req.Action + ",nDelta=" + (nCur - req.nSendTime));
						req.IsRetry = false;
						req.nSendTime = nCur;
						addAction(req);

						HaveReSend = true;
					} else {
						
						log("CheckReSend: 通讯超时！ Action=" + req.Action + ",nDelta=" + (nCur - req.nSendTime));
						req.LinkOnError(OutTimeError);
					}
				}
			}
		}
		return HaveReSend;
	}

	// ////////////////////////////////////////////////////////
	// 建立tcp连接
	private boolean connect() {
		try {
			// Reconnects when there is no usable socket. In proxy mode it also reconnects after
			// 9000 ms without a received frame.
			if (m_Socket == null 
					|| ! m_Socket.isConnected() 
					|| m_Socket.isOutputShutdown() 
					|| m_Socket.isInputShutdown()
					|| 
					(IsProxy
					&& 
					System.currentTimeMillis() - LastRecTime > 10 * 1000 - 1000))
			{
				// While the reader is RUNNABLE, waits up to 6 × 50 ms before closing the old
				// socket.
				int waitcount = 1; 
				while (readThread.getState() == State.RUNNABLE 
						&& waitcount <= 6)
				{
					DoWait(50);
					waitcount ++;
				}
				
				if (m_Socket != null) closeConnection("重新建立连接");

				// After a received frame the same address is reused; otherwise the next one in the
				// list is taken.
				if(!this.ReConnectSameAddress)changeAddress();

				log("Connect: " + Address + ":" + port + ", IsProxy=" + IsProxy + ", IsSSL=" + IsSSL);

				if (!IsSSL)
					m_Socket = new Socket();
				else {
					m_Socket = new EasySSLSocketFactory().createSocket();
				}

				// In proxy mode the socket goes to the proxy on port 443 for SSL or 80 otherwise,
				// and the real server is named in the HTTP header.
				if (!IsProxy)
					m_Socket.connect(new InetSocketAddress(Address, port), OneConnectOutTime);
				else
					m_Socket.connect(new InetSocketAddress(ProxyAddress, IsSSL ? 443 : 80), OneConnectOutTime);

				MyInputStream = m_Socket.getInputStream();
				MyOutputStream = m_Socket.getOutputStream();

				// Wakes the reader, which waits while MyInputStream is null.
				readThread.DoNotify();
				
				if(LinkEvens != null){
					IsConnected = true;
					LinkEvens.OnConnected(this);
				}
			}
			return true;
		} catch (IOException e) {

			log("Connect: " + e.getMessage());
			return false;
		}
	}

	/**
	 * Reads one frame: a 6-byte head, then exactly the body length the head announces, which is
	 * then passed to DealReceiveData. Any read failure or end of stream throws, and the reader
	 * thread then closes the connection.
	 */
	private void OnRecievedData() throws Exception {

		if (IsProxy) DelHttpHeader();

		int index = 6;
		int len = 0;
		int reads = 0;
		byte[] headbyte = new byte[index];

		index = 0;

		// read may return fewer bytes than asked, so the loop continues until all 6 head bytes are
		// in.
		while (true) {
			len = headbyte.length - index;

			try {
				reads = MyInputStream.read(headbyte, index, len);
				if (reads < 0)
					throw new Exception("Read End(-1)!");
			} catch (Exception ex) {
				throw new Exception(ex.getMessage());
			}

			index += reads;

			if (index >= headbyte.length) break;
		}

		// The first 2 bytes must equal 2013, or the stream is treated as out of step.
		if (getInt(headbyte, 0, 2) != 2013) throw new Exception("数据包头校验错误！");

		int bodyLen = getInt(headbyte, 2, 4);
		// getInt can return a negative value when the top length byte is 0x80 or more. The upper
		// bound keeps bodyLen + 6 from overflowing.
		if (bodyLen < 0 || bodyLen > Integer.MAX_VALUE - 6) throw new Exception("数据包长度错误！");

		byte[] buf = new byte[8192];
		// The initial capacity is capped at one chunk, so a large announced length does not
		// allocate everything up front.
		ByteArrayOutputStream recStream = new ByteArrayOutputStream(Math.min(bodyLen, buf.length) + 6);
		recStream.write(headbyte, 0, 6);

		for (int remain = bodyLen; remain > 0; remain -= reads) {

			len = Math.min(remain, buf.length);

			try {
				reads = MyInputStream.read(buf, 0, len);
				if (reads <= 0) throw new Exception("Read End(-1)!");
			} catch (Exception ex) {
				throw new Exception(ex.getMessage());
			}

			recStream.write(buf, 0, reads);
		}

		byte[] RecData = recStream.toByteArray();

		// Marks the address as working and refreshes the idle timer before dispatch, even if the
		// frame later fails to parse.
		this.ReConnectSameAddress = true;
		LastRecTime = System.currentTimeMillis();

		DealReceiveData(RecData);
	}

	/**
	 * A request number that is missing, non-numeric or ≤ 0 makes the frame a push. So does a
	 * number with no matching sent request, for example one already timed out.
	 */
	private void DealReceiveData(byte[] RecData) throws Exception {
		StringBuffer reqnostr = new StringBuffer();
		byte[] data = CheckRecData2013(RecData, reqnostr);

		if (data == null) {

			log("DealReceiveData: 数据包解析错误！");
		} else {

			int reqno = parseInt(reqnostr.toString(), -1);
			
			if(reqno <= 0)DealPush(data);
			else{
			
				Request Req = FindRemoveSendedReq(reqno);
		
				if (Req != null) {
		
					Req.LinkOnAns(data);
				} else {
		
					DealPush(data);
				}
			}
		}
	}
	
	/**
	 * Pushes are dropped when no listener is set.
	 */
	private final void DealPush(byte[] data){
		
		if(LinkEvens != null){
			
			HS2013 Ans = new HS2013();
			Ans.SetBuffer(data);
			
			this.LinkEvens.OnPush(this, Ans);
		}
	}

	private LinkEventsInterface LinkEvens = null;
	private ReadThread readThread = null;

	public final void SetLinkEvens(LinkEventsInterface _LinkEvens) {
		this.LinkEvens = _LinkEvens;
	}
	
	// /////////////////////////////////////////////////////////////
	// 数据包编解码相关

	// 字节转换成短整数 在java中，字节的处理比较麻烦，有时为了方便，需要将字节转换为整数再处理（比如0-255）；
	public static int getInt(byte[] data, int start, int length) throws Exception {
		// Little-endian, built one nibble at a time. Bytes {0xE8, 0x03} give 0xE0 + 0x08 + (0x03
		// << 8) = 1000. Four bytes can overflow into a negative int.
		int temp = 0;

		for (int i = 0; i < length; i++) {
			byte value = data[i + start];
			temp = temp + (((value >> 4) & 0x0F) << (i * 8 + 4));
			temp = temp + ((value & 0x0F) << (i * 8));
		}
		return temp;
	}

	/**
	 * Returns -1 instead of throwing, for example when the range runs past the array.
	 */
	public static int GetLen(byte[] data, int start, int length) {
		int i = -1;
		try {
			i = getInt(data, start, length);
		} catch (Exception e) {
		}
		return i;
	}

	// 字节转换成字符串，遇到0字节结束
	public static String getString(byte[] inData, int start, int length) throws Exception {
		// Maps each byte directly to a char and stops at the first zero byte or after length
		// bytes.
		StringBuffer temp = new StringBuffer();
		char c;
		int count = length;
		for (int i = 0; i < count; i++) {
			c = (char) inData[i + start];
			if (c == '\0') {
				break;
			}
			temp.append(c);
		}

		return temp.toString();
	}

	/**
	 * Checks and strips the frame layout: head 2, length 4, action 2, version 2 (must be 2), then
	 * the length-prefixed request number, the length-prefixed IntactToServer, a 4-byte
	 * uncompressed length, and the body. It returns the decrypted body, inflated when needed, or
	 * null on any mismatch or exception.
	 */
	private byte[] CheckRecData2013(byte[] RecData, StringBuffer reqnostr) {
		try {
			int m_nRedDataLen = 0;
			int nHead = getInt(RecData, m_nRedDataLen, 2);
			int Len;
			m_nRedDataLen += 2;
			if (nHead != 2013) {
				// 错误数据包
				return null;
			}

			Len = getInt(RecData, m_nRedDataLen, 4);
			m_nRedDataLen += 4;
			// The length field counts everything after the 6-byte head, so it must equal the array
			// length minus 6.
			if (Len == 0 || Len + 6 != RecData.length) {
				// 数据长度错误
				return null;
			}

			int Action = getInt(RecData, m_nRedDataLen, 2);
			m_nRedDataLen += 2;
			if (Action < 0 || Action > 65535) {
				// 功能号错误
				return null;
			}

			int Ver = getInt(RecData, m_nRedDataLen, 2);
			m_nRedDataLen += 2;
			if (Ver != 2) {
				// 不支持的版本
				return null;
			}

			// 取得返回请求编号
			Len = GetLen(RecData, m_nRedDataLen, 2);
			m_nRedDataLen += 2;
			if (Len < 0) {
				// 请求编号错误
				return null;
			}

			reqnostr.append(getString(RecData, m_nRedDataLen, Len));
			// The offset is recomputed from the start: 6 head bytes + 4 for action and version + 2
			// for the prefix + the string bytes.
			m_nRedDataLen = 6 + 4 + 2 + Len;
			
			// 取得 IntactToServer
			Len = GetLen(RecData, m_nRedDataLen, 2);
			m_nRedDataLen += 2;
			if (Len < 0) {
				// IntactToServer错误
				return null;
			}
			
			// A non-empty server value replaces the one echoed in later requests; an empty one
			// leaves it unchanged.
			String intacttoserver = getString(RecData, m_nRedDataLen, Len);
			if(intacttoserver !=null && intacttoserver.length() >0)
				IntactToServer = intacttoserver;
			
			m_nRedDataLen += Len;

			// 解压
			int nBodyLen = getInt(RecData, m_nRedDataLen, 4);
			m_nRedDataLen += 4;

			// All remaining bytes are the body, which is decrypted before any decompression.
			byte[] tmp = new byte[RecData.length - m_nRedDataLen];
			System.arraycopy(RecData, m_nRedDataLen, tmp, 0, tmp.length);
			tmp = tztEncrypt.deEncrypt(tmp);
			// An uncompressed length of 0 means the sender did not compress the body.
			if (nBodyLen > 0) {
				tmp = decompress(tmp, 0, nBodyLen);
			}

			return tmp;
		} catch (Exception ex) {
			log("CheckRecData2013: " + ex.getMessage());
		}

		return null;
	}

	/**
	 * Value taken from replies and written back into every outgoing packet.
	 */
	private String IntactToServer = "";

	/**
	 * Deflates in 512-byte steps until the deflater reports it has finished.
	 */
	public static byte[] compress(byte[] data) {
		Deflater compresser = new Deflater();

		compresser.setInput(data);
		compresser.finish();

		byte[] output;
		ByteArrayOutputStream bos = new ByteArrayOutputStream(512);
		try {
			byte[] buf = new byte[512];

			while (!compresser.finished()) {
				int byteCount = compresser.deflate(buf);
				bos.write(buf, 0, byteCount);
			}

			compresser.end();

			output = bos.toByteArray();
			bos.close();
			return output;
		} catch (Exception e) {
			// On failure, the input is returned unchanged.
			output = data;
			e.printStackTrace();
		}
		return output;
	}

	/**
	 * Output is sized to the announced length. Inflating stops when that is filled or inflate
	 * makes no progress, so a short stream leaves trailing zero bytes. The inflater is ended on
	 * both the normal and the error path.
	 */
	public static byte[] decompress(byte[] din, int index, int packageLen) throws Exception {
		int id = 0, len = 0, reads = 0;
		byte[] output = new byte[packageLen];
		Inflater decompresser = new Inflater();
		decompresser.setInput(din, index, din.length - index);

		while (id < packageLen) {

			len = packageLen - id;

			try {
				reads = decompresser.inflate(output, id, len);
			} catch (Throwable e) {
				decompresser.end();
				throw e;
			}
			if (reads <= 0) break;

			id += reads;
		}
		decompresser.end();

		return output;
	}

	// ////////////////////////////////////////////////////////////
	// 发送系列
	// 发送心跳包
	private void SendHeartBeat() {
		// The fixed 6-byte packet is written without a flush. A write failure closes the
		// connection.
		if (MyOutputStream != null) {
			byte[] heartBeat = { (byte) 0xdd, (byte) 0x07, (byte) 0, (byte) 0, (byte) 0, (byte) 0 };

			try {
				MyOutputStream.write(heartBeat);

				log("SendHeartBeat: OK!");
			} catch (Exception e) {

				log("SendHeartBeat: " + e.getMessage());
				closeConnection("心跳发送失败");
			}
		}
	}

	/**
	 * Builds the outgoing frame in the layout CheckRecData2013 parses. It returns null when the
	 * request has no buffer.
	 */
	private final byte[] GetSendData2013(Request req) throws Exception {
		byte[] body = req.GetBuffer();

		if (body == null) return null;

		int unGzipLen = 0;
		// Bodies over 512 bytes are deflated, and their original length is sent so the receiver
		// knows to inflate. 0 means not compressed.
		if (body.length > 512) {

			unGzipLen = body.length;
			body = Link.compress(body);
		}
		body = tztEncrypt.enEncrypt(body);

		// Counts everything after the 6-byte head: request number bytes + 2-byte prefix + 4 for
		// action and version, server value + 2-byte prefix, 4 for the uncompressed length, and the
		// body. Request number 15, a 3-byte server value and a 100-byte body give 2+2+4+3+2+4+100
		// = 117.
		int bBodyLen = Integer.toString(req.reqno).getBytes().length + 2 + 4     // 请求编号
		+ IntactToServer.getBytes().length + 2                        // IntactToServer
		+ 4                        // 解压后长度
		+ body.length;

		// 组包
		TStream stream = new TStream();

		TStream.WriteInt(stream, 2013, 2);
		TStream.WriteInt(stream, bBodyLen, 4);
		TStream.WriteInt(stream, req.Action, 2);
		TStream.WriteInt(stream, 2, 2);
		TStream.WriteUTF2(stream, Integer.toString(req.reqno));
		TStream.WriteUTF2(stream, IntactToServer);
		TStream.WriteInt(stream, unGzipLen, 4);
		byte[] header = stream.toByteArray();

		byte[] send = new byte[header.length + body.length];
		System.arraycopy(header, 0, send, 0, header.length);
		System.arraycopy(body, 0, send, header.length, body.length);

		return send;

	}

	/**
	 * Wakes the Link thread out of DoWait when a request is queued.
	 */
	private synchronized void DoNotify() {
		notify();
	}

	/**
	 * A timed wait on the Link monitor. Interruption simply ends the wait, and the run loop
	 * re-checks bRun.
	 */
	private synchronized void DoWait(int Howlong) {
		try {
			wait(Howlong);
		} catch (Exception ex) {
		}
	}

	/**
	 * Either thread can call this. Nulling the streams makes the reader wait and makes the Link
	 * thread treat pending replies as lost. OnDisConnected fires only when a socket was actually
	 * open.
	 */
	public final void closeConnection(String msg) {
		if (MyInputStream != null) {
			try {
				MyInputStream.close();
			} catch (Exception e) {
			}
			MyInputStream = null;
		}
		if (MyOutputStream != null) {
			try {
				MyOutputStream.close();
			} catch (Exception e) {
			}
			MyOutputStream = null;
		}
		if (m_Socket != null) {
			try {
				m_Socket.close();
			} catch (Exception ex) {
			}
			m_Socket = null;

			if(LinkEvens != null){
				IsConnected = false;
				LinkEvens.OnDisConnected(this, msg);
			}
			log("CloseConnection: " + Address + ":" + port + " OK!(" + msg + ")");
		}
		else{
			log("CloseConnection: " + Address + ":" + port + " Closed!(" + msg + ")");
		}
	}

	/**
	 * Proxy mode applies only on a mobile network whose APN ends in "wap". One specific APN name
	 * selects the other proxy address.
	 */
	private boolean CheckProxy() {
		NetworkInfo networkInfo = conManager.getActiveNetworkInfo();
		if (networkInfo != null) {
			int nType = networkInfo.getType();
			if (nType == ConnectivityManager.TYPE_MOBILE) {
				String extraInfo = networkInfo.getExtraInfo();
				String APN = extraInfo == null ? null : extraInfo.toLowerCase(Locale.CHINA);
				if (null != APN) {
					if (APN.endsWith("wap")) {
						if (APN.equals("ctwap")) {
							// ctwap 使用 10.0.0.200 代理
							ProxyAddress = "10.0.0.200";
						} else {
							// 其他wap 使用 10.0.0.172 代理
							ProxyAddress = "10.0.0.172";
						}

						return true;
					}
				}
			}
		}

		return false;
	}

	/**
	 * Counts a network that is available or still connecting as usable.
	 */
	private boolean CheckNetworkAvailable() {
		NetworkInfo network = conManager.getActiveNetworkInfo();
		return (network != null && (network.isAvailable() || network.isConnectedOrConnecting()));
	}

	// ////////////////////////////////////////////////////////////
	// 生成经WAP代理发送时的http头
	private final String AddHttpHeader(int len, String addr, String port) {
		String User_Agent = "Nokia6610/1.0 (5.52) Profile/MIDP-1.0 Configuration/CLDC-1.0";

		// X-Online-Host and Host carry the real server and port, while the socket itself goes to
		// ProxyAddress. Content-Length is the size of the packet that follows.
		return "POST / HTTP/1.1\r\n" + "Connection: Keep-Alive\r\n" + "Accept: application/octet-stream, */*\r\n" + "Content-Type: application/octet-stream\r\n" + "User-Agent: " + User_Agent + "\r\n" + "X-Online-Host: "
				+ addr + ":" + port + "\r\n" + "Host: " + addr + ":" + port + "\r\n" + "Content-Length: " + len + "\r\n\r\n";
	}

	/**
	 * Consumes the proxy's HTTP response header byte by byte until a CR LF CR LF sequence. End of
	 * stream throws.
	 */
	private final void DelHttpHeader() throws Exception {
		int i;
		while (true) {
			i = MyInputStream.read();
			if (i >= 0) {
				if (i == 13) {
					if (MyInputStream.read() == '\n') {
						if (MyInputStream.read() == 13) {
							if (MyInputStream.read() == '\n') return;
						}
					}
				}
			} else {
				throw new Exception();
			}
		}

	}

	/**
	 * The tag and the hash code tell apart log lines from several Link instances.
	 */
	private void log(String msg) {
		Log.i("Link", AddTAG + ";" + hashCode() + "-" + msg);
	}

	/**
	 * Time from the last completed send to the last received frame. If sent at 1000 and received
	 * at 1250, it returns 250. It returns -1 before any frame has arrived.
	 */
	public long getReqTime() {
		return LastRecTime <= 0 ? -1 : LastRecTime - addSendQueueTime;
	}
	
}
