package TelneTia;

import com.zalravel.android.simple.AppTestSupport;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.layout.hqlayout.StockStruct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The app's quote link (opened at start from tzt_SystermSetting.ini) talks to the stand-in server
 * through the encrypt library and zlib: concurrent requests get their own answers by ReqNo, and a
 * push (a frame with no ReqNo) reaches the link's LinkEventsInterface.OnPush.
 */
@RunWith(RobolectricTestRunner.class)
public class LinkServerTest {

	private static CallBackInterface into(BlockingQueue<Object[]> q) {
		return new CallBackInterface() {
			@Override
			public void OnAns(Object owner, HS2013 req, HS2013 ans) {
				q.add(new Object[] { owner, ans });
			}

			@Override
			public void OnError(Object owner, HS2013 req, String err) {
				q.add(new Object[] { owner, err });
			}
		};
	}

	@Test
	public void requestsAreAnsweredByReqNoAndPushesReachOnPush() throws Exception {
		AppTestSupport.launchToFirstPage(60000);
		Link link = Pub.linkhqthread;
		assertNotNull("the app opened no quote link", link);

		// two searches sent together; each answer comes back to its own request
		BlockingQueue<Object[]> answers = new LinkedBlockingQueue<>();
		Request a = new Request(link, 32, into(answers));
		a.SetString("StockCode", "6000");
		Request b = new Request(link, 32, into(answers));
		b.SetString("StockCode", "3007");
		a.SendReq();
		b.SendReq();
		for (int i = 0; i < 2; i++) {
			Object[] got = answers.poll(20, TimeUnit.SECONDS);
			assertNotNull("no answer from the stand-in server", got);
			assertTrue("link error: " + got[1], got[1] instanceof HS2013);
			Request owner = (Request) got[0];
			HS2013 ans = (HS2013) got[1];
			assertEquals(String.valueOf(owner.reqno), ans.GetString("ReqNo"));
			assertEquals(32, ans.GetInt("Action"));
			if (owner == a)
				assertTrue(ans.GetString("BinData"), ans.GetString("BinData").startsWith("600000|浦发银行|600030|中信证券|600036|招商银行|"));
			else
				assertTrue(ans.GetString("BinData"), ans.GetString("BinData").startsWith("300750|宁德时代|"));
		}

		// a large request (compressed on the way out) subscribing quote pushes, as the quote page
		// does through TztHqAutoPush; the server pushes the quotes with no ReqNo
		BlockingQueue<HS2013> pushes = new LinkedBlockingQueue<>();
		LinkEventsInterface appEvents = Rc.GetIns().m_pTztLinkEventsBase;
		link.SetLinkEvens(new LinkEventsInterface() {
			public void OnConnected(Link l) { appEvents.OnConnected(l); }
			public void OnDisConnected(Link l, String msg) { appEvents.OnDisConnected(l, msg); }
			public void OnOtherEvent(Link l, int type) { appEvents.OnOtherEvent(l, type); }
			public void OnPush(Link l, HS2013 ans) { pushes.add(ans); appEvents.OnPush(l, ans); }
		});
		try {
			Rc.cfg.pHqAttrSet.bHqAutoPush = true;
			StockStruct[] list = new StockStruct[120];
			for (int i = 0; i < list.length; i++)
				list[i] = new StockStruct("浦发银行", "600000", 4353);
			list[list.length - 1] = new StockStruct("万科A", "000002", 4609);
			Rc.GetIns().m_pTztHqAutoPush.setPushStockList(null, list);
			HS2013 push = pushes.poll(20, TimeUnit.SECONDS);
			assertNotNull("no push reached OnPush", push);
			assertEquals(20253, push.GetInt("Action"));
			assertEquals("", push.GetString("ReqNo"));
			String grid = push.GetString("Grid");
			assertTrue(grid, grid.startsWith("600000|4353|浦发银行|"));
			assertTrue(grid, grid.contains("\r\n000002|4609|万科A|"));
		} finally {
			Rc.cfg.pHqAttrSet.bHqAutoPush = false;
			link.SetLinkEvens(appEvents);
		}
	}
}
