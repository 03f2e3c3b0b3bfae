package TelneTia;

import android.view.View;
import android.widget.ListView;

import com.zalravel.android.simple.AppTestSupport;
import com.zalravel.android.simple.app.FormBase;
import com.zalravel.android.simple.base.ListViewItem;
import com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrend.GjscHqTopCanvas;
import com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrend.GjscHqViewFlow;
import com.zalravel.android.simple.layout.hqlayout.SearchStock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Page 1107 (stock search): typing a code prefix sends action 32 on the quote link; the stand-in
 * answers the matching stocks, the list shows them, and a tap on a row opens the quote page 1600
 * (GjscHqViewFlow) of that stock, whose price panel shows the server's quote.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchStockQuoteTest {

	@Test
	public void searchByCodePrefixAndOpenQuote() {
		AppTestSupport.launchToFirstPage(60000);
		AppTestSupport.goToPage(1107, 20000);
		SearchStock page = (SearchStock) AppTestSupport.currentPage();

		page.m_pEditText.setText("6000");
		AppTestSupport.waitFor(() -> rows(page).size() > 1 && "600000".equals(rows(page).get(0).text1),
				20000, "the search list did not show the stocks of 6000");
		List<ListViewItem> rows = rows(page);
		assertEquals("浦发银行", rows.get(0).text2);
		assertEquals("4353", rows.get(0).text3);
		for (ListViewItem row : rows)
			assertTrue(row.text1, row.text1.startsWith("6000"));

		ListView list = AppTestSupport.findView(page, ListView.class);
		assertNotNull(list);
		View first = list.getAdapter().getView(0, null, list);
		first.performClick();
		// page 1600 is the quote view flow, which names itself 1599
		AppTestSupport.waitFor(() -> AppTestSupport.currentPage() instanceof GjscHqViewFlow, 20000,
				"the quote page did not open");
		assertEquals("600000", FormBase.m_StockCode);
		assertEquals("浦发银行", FormBase.m_StockName);
		assertEquals(4353, FormBase.m_byteStockType);

		// its price panel is filled from the server's quote of that stock
		AppTestSupport.waitFor(() -> {
			GjscHqTopCanvas top = AppTestSupport.findView(AppTestSupport.currentPage(), GjscHqTopCanvas.class);
			return top != null && top.m_pStockData != null && "600000".equals(top.m_pStockData.getStock_Code());
		}, 20000, "the quote of 600000 was not shown");
		GjscHqTopCanvas top = AppTestSupport.findView(AppTestSupport.currentPage(), GjscHqTopCanvas.class);
		assertEquals("浦发银行", top.m_pStockData.getStock_Name());
		assertTrue(top.m_pStockData.getStock_NewPrice(), Double.parseDouble(top.m_pStockData.getStock_NewPrice()) > 0);
	}

	private static List<ListViewItem> rows(SearchStock page) {
		List<ListViewItem> l = page.mList;
		return l == null ? java.util.Collections.emptyList() : l;
	}
}
