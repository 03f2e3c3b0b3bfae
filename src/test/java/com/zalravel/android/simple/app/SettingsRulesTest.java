/*
 * Checks the settings rules the start path depends on, in two independent tests. One encodes an
 * ini text as GBK, parses it with CYlsIniFile and reads values back using other letter cases for
 * sections and keys. The other gives Rc the Robolectric application, then checks the link
 * addresses and toolbar items in the settings map Rc loads.
 */
package com.zalravel.android.simple.app;

import com.zalravel.android.simple.base.CYlsIniFile;
import com.zalravel.android.simple.base.tztHashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.Charset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The rules the start path relies on: the ini reader (GBK, CRLF, sections and keys without regard
 * to case) and the app's settings asset as Rc reads it.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsRulesTest {
	@Test
	public void iniReaderKeepsSectionsAndIgnoresCaseAndComments() {
		// Covers every case asserted below: a BOM, CRLF and bare LF lines, ";" and "#" comments,
		// and a value padded with spaces.
		String text = "\uFEFF; comment\r\n[SystemSetting]\r\nTztNewHqHostPort=127.0.0.1:7778&\r\n"
				+ "# another comment\r\nname = 证券 \r\n[Other]\nkey=a=b\n";
		byte[] data = text.getBytes(Charset.forName("GBK"));
		CYlsIniFile ini = new CYlsIniFile(data, 0, data.length, "GBK");
		// Keys are looked up in upper case; "key=a=b" yields "a=b", so only the first "=" splits.
		assertEquals("127.0.0.1:7778&", ini.GetValueMap("systemsetting").get("TZTNEWHQHOSTPORT"));
		assertEquals("证券", ini.GetValueMap("SYSTEMSETTING").get("NAME"));
		assertEquals("a=b", ini.GetValueMap("other").get("KEY"));
		// An unknown section yields an empty map, not null.
		assertTrue(ini.GetValueMap("missing").isEmpty());
		assertFalse(ini.GetValueMap("systemsetting").containsKey("; COMMENT"));
	}

	@Test
	public void settingsAssetPointsTheLinksAtTheStandInServerAndNamesTheToolbar() {
		// Must come first, because Rc.getMapValue reads through this application.
		Rc.SetApplication(RuntimeEnvironment.getApplication());
		tztHashMap map = Rc.getMapValue();
		assertNotNull("assets/tzt_SystermSetting.ini was not read", map);
		for (String key : new String[] { "tztNewHqHostPort", "tztNewJyHostPort", "tztNewZxHostPort",
				"tztNewJHHostPort" })
			assertEquals(key, "127.0.0.1:7778&", map.get(key, 0));
		// the home toolbar (NewToolBar, page 1502): name,page| items, home page 1035 first
		String toolbar = map.get("newcomtoolbar", 3);
		assertTrue(toolbar, toolbar.startsWith("首页,1035|"));
		assertTrue(toolbar, toolbar.contains(",1516|"));
		assertEquals("fallback for a missing key", "x", map.get("no_such_key", "x", 0));
	}
}
