/*
 * Builds a page listing server addresses in up to three groups, each shown only when Rc.cfg
 * reports its link through hasHqLink, hasTradeLink or hasInfoLink. The addresses live in the
 * shared record object as '&'-separated strings. initData splits them into the p*Address lists,
 * and onInit turns each list into rows placed between a title row and an add row. Adding checks
 * the 'host:port' form, rejects duplicates, appends the value plus '&' to both the input and hole
 * strings, and saves. Deleting reads the row's tag, refuses the address that group's link thread
 * is using, cuts the entry out of the comm, hole and input strings, and saves.
 */
package com.zalravel.android.simple.layout.commomlayout;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalravel.android.simple.app.LayoutBase;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.tztEditText;

import java.util.ArrayList;

public class TztServerUpdate extends LayoutBase {
	/**
	 * Group ids used as view tags on the add button and edit field. The add listener compares a
	 * tag with these using ==, which finds the same object because autoboxing of small ints reuses
	 * the instances cached by Integer.valueOf.
	 */
	private static final Integer HQ_TYPE = 1;
	private static final Integer JY_TYPE = 2;
	private static final Integer ZX_TYPE = 3;
	/**
	 * Vertical containers holding one row per address. Each is created in onInit only when its
	 * group's link is configured; AddLayoutItem adds rows to them and OndelConfig removes rows
	 * from them.
	 */
	private LinearLayout m_HqLayoutAdd;
	private LinearLayout m_JyLayoutAdd;
	private LinearLayout m_ZxLayoutAdd;
	private TextView m_vTitleAdd;
	/**
	 * Set by AddBottomLayout. insertAddOrPort tells the groups apart by comparing its argument
	 * with these references.
	 */
	private tztEditText m_HqEditAdd;
	private tztEditText m_JyEditAdd;
	private tztEditText m_ZxEditAdd;
	private Button m_vBtnAdd;
	/**
	 * Filled by initData with each address once, in first-seen order. Only onInit reads them;
	 * later adds and deletes change the record strings and the views instead.
	 */
	private ArrayList<String> pHqAddress = new ArrayList<String>();
	private ArrayList<String> pJyAddress = new ArrayList<String>();
	private ArrayList<String> pZxAddress = new ArrayList<String>();

	public TztServerUpdate(Activity pActivity, View pSerivceView,
			int pageType, CRect pBodyRect) {
		super(pActivity, pSerivceView, pBodyRect, pageType, false);

		setBackgroundColor(Color.parseColor("#F0F0F0"));

		pageInfo.m_nPageType = pageType;

		pageInfo.m_sTitle = "增删服务器地址";
		setTitle(pageInfo.m_sTitle, "", "");

		// onInit loads the address lists and builds every section; it runs once, here.
		onInit();
	}

	@Override
	public void onInit() {
		// The lists must be filled before the loops below read them.
		initData();
		// ------------- 行情
		if (Rc.cfg.hasHqLink()) {
			LinearLayout m_HqTitleLayout = AddTitleLayout(HQ_TYPE);
			addView(m_HqTitleLayout);
			m_HqLayoutAdd = new LinearLayout(getContext());
			m_HqLayoutAdd.setOrientation(LinearLayout.VERTICAL);
			m_HqLayoutAdd.setBackgroundColor(Color.WHITE);
			// Each address becomes a row tagged 'H' plus the address; -1 appends it at the end.
			for (int i = 0; i < pHqAddress.size(); i++) {
				AddLayoutItem("H", pHqAddress.get(i).toString(), -1);
			}
			// Added in the order title, address rows, add row, so the add row sits below the list.
			addView(m_HqLayoutAdd);

			LinearLayout m_HqBottomLayout = AddBottomLayout(HQ_TYPE);
			addView(m_HqBottomLayout);

		}
		// ------------- 交易
		if (Rc.cfg.hasTradeLink()) {
			LinearLayout m_JyTitleLayout = AddTitleLayout(JY_TYPE);
			addView(m_JyTitleLayout);
			m_JyLayoutAdd = new LinearLayout(getContext());
			m_JyLayoutAdd.setOrientation(LinearLayout.VERTICAL);
			m_JyLayoutAdd.setBackgroundColor(Color.WHITE);
			for (int i = 0; i < pJyAddress.size(); i++) {
				AddLayoutItem("J", pJyAddress.get(i).toString(), -1);
			}
			addView(m_JyLayoutAdd);
			LinearLayout m_JyBottomLayout = AddBottomLayout(JY_TYPE);
			addView(m_JyBottomLayout);
		}
		// ------------- 资讯
		if (Rc.cfg.hasInfoLink()) {
			LinearLayout m_ZxTitleLayout = AddTitleLayout(ZX_TYPE);
			addView(m_ZxTitleLayout);
			m_ZxLayoutAdd = new LinearLayout(getContext());
			m_ZxLayoutAdd.setOrientation(LinearLayout.VERTICAL);
			m_ZxLayoutAdd.setBackgroundColor(Color.WHITE);
			for (int i = 0; i < pZxAddress.size(); i++) {
				AddLayoutItem("Z", pZxAddress.get(i).toString(), -1);
			}
			addView(m_ZxLayoutAdd);
			LinearLayout m_ZxBottomLayout = AddBottomLayout(ZX_TYPE);
			addView(m_ZxBottomLayout);
		}

	}

	// 添加按钮事件
	private View.OnClickListener mAddClickListener = new View.OnClickListener() {
		// The clicked add button carries its group id as its tag, and that id picks the edit field
		// whose text is inserted. repaint runs after any click with a non-null view.
		@Override
		public void onClick(View v) {
			if (v != null) {
				if (v.getTag() == HQ_TYPE) {
					insertAddOrPort(m_HqEditAdd, m_HqEditAdd.getText()
							.toString());
				} else if (v.getTag() == JY_TYPE) {
					insertAddOrPort(m_JyEditAdd, m_JyEditAdd.getText()
							.toString());
				} else if (v.getTag() == ZX_TYPE) {
					insertAddOrPort(m_ZxEditAdd, m_ZxEditAdd.getText()
							.toString());
				}
				repaint();
			}
		}
	};

	// 删除按钮事件
	private View.OnClickListener mButtonClickListener = new View.OnClickListener() {
		// These are fields of the listener, so they keep the values from the last click until they
		// are overwritten.
		String delStr = "";
		// Deletion numbering is 0 for H, 1 for P, 2 for J and 3 for Z, as OnCanDelConfig and
		// OndelConfig expect; onCheckInsertValue numbers the groups differently.
		int nKind = 0;

		@Override
		public void onClick(View v) {
			// The delete button's tag is its row, set in AddLayoutItem. The row's own tag is the
			// group letter followed by the address.
			View pLine = (View) v.getTag();
			if (pLine != null && pLine instanceof LinearLayout) {
				Object obj = pLine.getTag();
				String tag = "";
				if (obj != null && obj instanceof String) {
					tag = (String) obj;
					if (tag.length() > 1) {
						if (tag.startsWith("H")) {
							nKind = 0;
						} else if (tag.startsWith("P")) {
							nKind = 1;
						} else if (tag.startsWith("J")) {
							nKind = 2;
						} else if (tag.startsWith("Z")) {
							nKind = 3;
						} else {
							return;
						}
						delStr = pLine.getTag().toString().substring(1);
					} else {
						return;
					}
				}
				// Deletion goes ahead only when OnCanDelConfig allows it; that method shows its
				// own dialog when it refuses.
				if (OnCanDelConfig(delStr, nKind)) {
					OndelConfig(delStr, nKind, pLine, tag);
				}
			}
		}
	};

	/**
	 * Builds one address row: a delete button tagged with the row, and a text filling the rest of
	 * the width. The row's tag, design plus vStr, is what the delete listener parses, so design
	 * must be one letter. A design other than H, J or Z builds the row but attaches it nowhere. An
	 * nPos of 0 or more inserts the row at that index; a negative nPos appends it.
	 */
	private void AddLayoutItem(String design, String vStr, int nPos) {
		LinearLayout pLine = new LinearLayout(getContext());
		pLine.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(),
				LinearLayout.LayoutParams.WRAP_CONTENT));
		pLine.setOrientation(LinearLayout.HORIZONTAL);
		pLine.setTag(design + vStr);

		// --------删除按钮
		ImageButton pImageButtion = new ImageButton(getContext());
		LinearLayout.LayoutParams lysBtn = new LinearLayout.LayoutParams(
				record.Dip2Pix(30), record.Dip2Pix(30));

		lysBtn.setMargins(record.Dip2Pix(15), record.Dip2Pix(5), 0, 0);

		pImageButtion.setLayoutParams(lysBtn);
		pImageButtion.setTag(pLine);
		pImageButtion.setOnClickListener(mButtonClickListener);
		pImageButtion.setBackgroundResource(Pub.getDrawabelID(getContext(),
				"tzt_padquerydelstock"));
		// --------文本值
		TextView vText = new TextView(getContext());

		LinearLayout.LayoutParams lys = new LinearLayout.LayoutParams(0,
				record.Dip2Pix(40));
		// Zero width with weight 1 gives the text all the width left after the 30dp button.
		lys.weight = 1;

		vText.setLayoutParams(lys);
		vText.setPadding(record.Dip2Pix(15), 0, 0, 0);
		vText.setText("服务器:  " + vStr);

		vText.setTextSize(15);
		vText.getPaint().setFakeBoldText(true);
		vText.setTextColor(Color.parseColor("#000000"));
		vText.setGravity(Gravity.CENTER_VERTICAL);
		pLine.addView(pImageButtion);
		pLine.addView(vText);

		if (design.equals("H")) {
			if (nPos >= 0) {
				m_HqLayoutAdd.addView(pLine, nPos);
			} else {
				m_HqLayoutAdd.addView(pLine);
			}
		} else if (design.equals("J")) {
			if (nPos >= 0) {
				m_JyLayoutAdd.addView(pLine, nPos);
			} else {
				m_JyLayoutAdd.addView(pLine);
			}
		} else if (design.equals("Z")) {
			if (nPos >= 0) {
				m_ZxLayoutAdd.addView(pLine, nPos);
			} else {
				m_ZxLayoutAdd.addView(pLine);
			}
		}

	}

	/**
	 * Builds the heading row for a group; an unknown type leaves the text empty.
	 */
	private LinearLayout AddTitleLayout(int type) {
		LinearLayout pLine = new LinearLayout(getContext());
		pLine.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(),
				LinearLayout.LayoutParams.WRAP_CONTENT));
		pLine.setOrientation(LinearLayout.HORIZONTAL);
		TextView vText = new TextView(getContext());
		LinearLayout.LayoutParams lys = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, record.Dip2Pix(30));
		lys.setMargins(record.Dip2Pix(15), record.Dip2Pix(8), 0, 0);
		vText.setLayoutParams(lys);
		// Here int is compared with the Integer constants after unboxing, so values are compared,
		// not references.
		if (type == HQ_TYPE) {
			vText.setText("行情地址");
		} else if (type == JY_TYPE) {
			vText.setText("交易地址");
		} else if (type == ZX_TYPE) {
			vText.setText("资讯地址");
		}
		pLine.addView(vText);
		return pLine;
	}

	/**
	 * Builds the add row: a button and an edit field, both tagged with the group id. The edit
	 * field is also stored in the matching m_*EditAdd field, which the add listener reads. This
	 * must run once per group before any add click.
	 */
	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	private LinearLayout AddBottomLayout(int type) {
		LinearLayout pLine = new LinearLayout(getContext());
		pLine.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(),
				LinearLayout.LayoutParams.WRAP_CONTENT));
		pLine.setOrientation(LinearLayout.HORIZONTAL);
		pLine.setBackgroundColor(Color.WHITE);

		// --------添加按钮
		ImageButton vAddButtion = new ImageButton(getContext());

		LinearLayout.LayoutParams lysBtn = new LinearLayout.LayoutParams(
				record.Dip2Pix(30), record.Dip2Pix(30));
		lysBtn.setMargins(record.Dip2Pix(15), record.Dip2Pix(5), 0, 0);

		vAddButtion.setLayoutParams(lysBtn);
		vAddButtion.setTag(type);
		vAddButtion.setOnClickListener(mAddClickListener);
		vAddButtion.setBackgroundResource(Pub.getDrawabelID(getContext(),
				"tzt_padqueryaddstock"));
		// --------输入添加值
		tztEditText vEditText = newEditText("添加地址(格式: ip:端口)",
				Color.WHITE, LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams lys = new LinearLayout.LayoutParams(0,
				record.Dip2Pix(40));
		lys.weight = 1;

		vEditText.setLayoutParams(lys);
		vEditText.setPadding(record.Dip2Pix(15), 0, 0, 0);
		vEditText.setInputType(InputType.TYPE_CLASS_TEXT);
		vEditText.setTag(type);
		// Clears the field's default background so only the white row shows behind it.
		vEditText.setBackgroundDrawable(null);
		vEditText.setTextColor(Color.parseColor("#000000"));
		vEditText.setGravity(Gravity.CENTER_VERTICAL);
		if (type == HQ_TYPE) {
			m_HqEditAdd = vEditText;
		} else if (type == JY_TYPE) {
			m_JyEditAdd = vEditText;
		} else if (type == ZX_TYPE) {
			m_ZxEditAdd = vEditText;
		}

		pLine.addView(vAddButtion);
		pLine.addView(vEditText);
		return pLine;
	}

	// 读取地址数据
	@Override
	public void initData() {
		// Reloads all three lists; a group whose link is not configured keeps its list unchanged.
		initHqData();
		initJyData();
		initZxData();
	}

	/**
	 * Joins the hole and input strings with one '&' between them, splits on '&', and keeps each
	 * non-empty address once, in first-seen order. For example, hole 'a:1&b:2&' and input 'b:2&'
	 * give 'a:1&b:2&b:2&' and the list [a:1, b:2]. Skipping duplicates matters because
	 * insertAddOrPort appends each new address to both strings.
	 */
	public void initHqData() {
		String strAllAdd = "";

		if (Rc.cfg.hasHqLink()) {
			if (pHqAddress.size() > 0) {
				// Cleared first so that repeated loads don't pile up entries.
				pHqAddress.clear();
			}
			if (Rc.cfg.hasHqLink()) {
				if (record.m_pHqAddress
						.IsAddressEmpty(record.m_pHqAddress.m_sHoleAddress)) {
					record.m_pHqAddress.reSetUionAddress();
				}
				strAllAdd += record.m_pHqAddress.m_sHoleAddress;
				// Ensures a separator between the last hole entry and the first input entry.
				if (!strAllAdd.endsWith("&")) {
					strAllAdd += "&";
				}
				strAllAdd += record.m_pHqAddress.m_sInputAddress;
			}

			String[] strAllAddress = Pub.split(strAllAdd, "&");
			if (strAllAddress != null && strAllAddress.length > 0) {
				String strData = "";
				for (int i = 0; i < strAllAddress.length; i++) {
					strData = strAllAddress[i];
					if (!Pub.IsStringEmpty(strData)
							&& !pHqAddress.contains(strData)) {
						pHqAddress.add(strData);
					}
				}
			}
		}
	}

	/**
	 * Same join, split and dedupe as initHqData, using the trade address record and hasTradeLink.
	 */
	public void initJyData() {
		String strAllAdd = "";
		if (Rc.cfg.hasTradeLink()) {
			if (pJyAddress.size() > 0) {
				pJyAddress.clear();
			}

			if (Rc.cfg.hasTradeLink()) {
				if (record.m_pTradeAddress
						.IsAddressEmpty(record.m_pTradeAddress.m_sHoleAddress)) {
					record.m_pTradeAddress.reSetUionAddress();
				}
				strAllAdd += record.m_pTradeAddress.m_sHoleAddress;
				if (!strAllAdd.endsWith("&")) {
					strAllAdd += "&";
				}
				strAllAdd += record.m_pTradeAddress.m_sInputAddress;
			}
			String[] strAllAddress = Pub.split(strAllAdd, "&");
			if (strAllAddress != null && strAllAddress.length > 0) {
				String strData = "";
				for (int i = 0; i < strAllAddress.length; i++) {
					strData = strAllAddress[i];
					if (!Pub.IsStringEmpty(strData)
							&& !pJyAddress.contains(strData)) {
						pJyAddress.add(strData);
					}
				}
			}
		}
	}

	/**
	 * Same join, split and dedupe as initHqData, using the info address record and hasInfoLink.
	 */
	public void initZxData() {
		String strAllAdd = "";
		if (Rc.cfg.hasInfoLink()) {
			if (pZxAddress.size() > 0) {
				pZxAddress.clear();
			}

			if (Rc.cfg.hasInfoLink()) {
				if (record.m_pInfoAddress
						.IsAddressEmpty(record.m_pInfoAddress.m_sHoleAddress)) {
					record.m_pInfoAddress.reSetUionAddress();
				}
				strAllAdd += record.m_pInfoAddress.m_sHoleAddress;
				if (!strAllAdd.endsWith("&")) {
					strAllAdd += "&";
				}
				strAllAdd += record.m_pInfoAddress.m_sInputAddress;
			}
			String[] strAllAddress = Pub.split(strAllAdd, "&");
			if (strAllAddress != null && strAllAddress.length > 0) {
				String strData = "";
				for (int i = 0; i < strAllAddress.length; i++) {
					strData = strAllAddress[i];
					if (!Pub.IsStringEmpty(strData)
							&& !pZxAddress.contains(strData)) {
						pZxAddress.add(strData);
					}
				}
			}
		}
	}

	/**
	 * Removes strValue from the comm, hole and input strings of the group chosen by nKind, removes
	 * the row from the container chosen by the tag letter, then saves. Each string loses only its
	 * first whole entry equal to strValue, together with the '&' after it. A string with no such
	 * entry is left as it is.
	 */
	void OndelConfig(String strValue, int nKind, View removeView, String tag) {
		if (tag.length() > 1) {
			if (nKind == 0) {
				if (Rc.cfg.hasHqLink()) {
					String strRep = "";
					// All three positions are found before anything changes. Each one indexes its
					// own string, so the three cuts don't shift one another.
					int nCommPos = findEntry(
							record.m_pHqAddress.m_sCommAddress, strValue);
					int nHolePos = findEntry(
							record.m_pHqAddress.m_sHoleAddress, strValue);
					int nInputPos = findEntry(
							record.m_pHqAddress.m_sInputAddress, strValue);
					if (nCommPos >= 0) {
						// The cut spans the entry and its trailing '&'. For example, comm
						// 'a:1&b:2&' with strValue 'b:2' gives position 4 and strRep 'b:2&',
						// leaving 'a:1&'.
						strRep = record.m_pHqAddress.m_sCommAddress.substring(
								nCommPos, strValue.length() + nCommPos + 1);
						record.m_pHqAddress.m_sCommAddress = removeAt(
								record.m_pHqAddress.m_sCommAddress, nCommPos, strRep);
					}
					if (nHolePos >= 0) {
						strRep = record.m_pHqAddress.m_sHoleAddress.substring(
								nHolePos, strValue.length() + nHolePos + 1);
						record.m_pHqAddress.m_sHoleAddress = removeAt(
								record.m_pHqAddress.m_sHoleAddress, nHolePos, strRep);
					}
					if (nInputPos >= 0) {
						strRep = record.m_pHqAddress.m_sInputAddress.substring(
								nInputPos, strValue.length() + nInputPos + 1);
						record.m_pHqAddress.m_sInputAddress = removeAt(
								record.m_pHqAddress.m_sInputAddress, nInputPos, strRep);
					}
				}
			} else if (nKind == 2) {
				if (Rc.cfg.hasTradeLink()) {
					String strRep = "";
					int nCommPos = findEntry(
							record.m_pTradeAddress.m_sCommAddress, strValue);
					int nHolePos = findEntry(
							record.m_pTradeAddress.m_sHoleAddress, strValue);
					int nInputPos = findEntry(
							record.m_pTradeAddress.m_sInputAddress, strValue);
					if (nCommPos >= 0) {
						strRep = record.m_pTradeAddress.m_sCommAddress
								.substring(nCommPos,
										strValue.length() + nCommPos + 1);
						record.m_pTradeAddress.m_sCommAddress = removeAt(
								record.m_pTradeAddress.m_sCommAddress, nCommPos, strRep);
					}
					if (nHolePos >= 0) {
						strRep = record.m_pTradeAddress.m_sHoleAddress
								.substring(nHolePos,
										strValue.length() + nHolePos + 1);
						record.m_pTradeAddress.m_sHoleAddress = removeAt(
								record.m_pTradeAddress.m_sHoleAddress, nHolePos, strRep);
					}
					if (nInputPos >= 0) {
						strRep = record.m_pTradeAddress.m_sInputAddress
								.substring(nInputPos,
										strValue.length() + nInputPos + 1);
						record.m_pTradeAddress.m_sInputAddress = removeAt(
								record.m_pTradeAddress.m_sInputAddress, nInputPos, strRep);
					}
				}
			}

			if (nKind == 3) {
				if (Rc.cfg.hasInfoLink()) {
					String strRep = "";
					int nCommPos = findEntry(
							record.m_pInfoAddress.m_sCommAddress, strValue);
					int nHolePos = findEntry(
							record.m_pInfoAddress.m_sHoleAddress, strValue);
					int nInputPos = findEntry(
							record.m_pInfoAddress.m_sInputAddress, strValue);
					if (nCommPos >= 0) {
						strRep = record.m_pInfoAddress.m_sCommAddress
								.substring(nCommPos,
										strValue.length() + nCommPos + 1);
						record.m_pInfoAddress.m_sCommAddress = removeAt(
								record.m_pInfoAddress.m_sCommAddress, nCommPos, strRep);
					}
					if (nHolePos >= 0) {
						strRep = record.m_pInfoAddress.m_sHoleAddress
								.substring(nHolePos,
										strValue.length() + nHolePos + 1);
						record.m_pInfoAddress.m_sHoleAddress = removeAt(
								record.m_pInfoAddress.m_sHoleAddress, nHolePos, strRep);
					}
					if (nInputPos >= 0) {
						strRep = record.m_pInfoAddress.m_sInputAddress
								.substring(nInputPos,
										strValue.length() + nInputPos + 1);
						record.m_pInfoAddress.m_sInputAddress = removeAt(
								record.m_pInfoAddress.m_sInputAddress, nInputPos, strRep);
					}
				}
			}
			// The view to remove is chosen by the tag letter, not by nKind. It is removed even
			// when the group's link check above did not pass.
			if (tag.startsWith("H")) {
				m_HqLayoutAdd.removeView(removeView);
			} else if (tag.startsWith("J")) {
				m_JyLayoutAdd.removeView(removeView);
			} else if (tag.startsWith("Z")) {
				m_ZxLayoutAdd.removeView(removeView);
			}
			// Persists the edited address strings.
			record.SaveAddressConfig();
		}
	}

	/**
	 * Returns false for an empty value. It also returns false, after showing an in-use dialog,
	 * when the value equals the address and port the group's link thread currently reports. Every
	 * other case returns true, including kind 1 and groups whose link is not configured.
	 */
	boolean OnCanDelConfig(String strValue, int nKind) {
		boolean bRet = false;
		if (strValue.length() > 0) {
			if (nKind == 0 && Rc.cfg.hasHqLink()
					&& record.m_pHqAddress != null
					&& Pub.linkhqthread.getCurrAddressPort().compareTo(
							strValue) == 0) {
				startDialog(941, "提示信息", "服务器" + strValue + "正在使用,不允许删除!",
						3);
			} else if (nKind == 2 && Rc.cfg.hasTradeLink()
					&& record.m_pTradeAddress != null
					&& Pub.linktradethread.getCurrAddressPort().compareTo(
							strValue) == 0) {
				startDialog(941, "提示信息", "服务器" + strValue + "正在使用,不允许删除!",
						3);
			} else if (nKind == 3 && Rc.cfg.hasInfoLink()
					&& record.m_pInfoAddress != null
					&& Pub.linkinfothread.getCurrAddressPort().compareTo(
							strValue) == 0) {
				startDialog(941, "提示信息", "服务器" + strValue + "正在使用,不允许删除!",
						3);
			} else {
				bRet = true;
			}
		}
		return bRet;
	}

	public void insertAddOrPort(tztEditText vEditText, String strValue) {
		// Trimmed so the stored entry can match later exact comparisons.
		if (strValue != null) {
			strValue = strValue.trim();
		}
		if (strValue.indexOf(":") > 0
				&& strValue.indexOf(":") != strValue.length() - 1) {
			// The edit field reference picks the group. On success the field is cleared, the row
			// is appended, and the value plus '&' is added to both the input and hole strings
			// before saving.
			if (vEditText == m_HqEditAdd) {
				if (onCheckInsertValue(strValue, 0)) {
					// 成功 清除编辑地址信息
					m_HqEditAdd.setText("");
					// 将值添加进框中
					AddLayoutItem("H", strValue, -1);
					if (Rc.cfg.hasHqLink()
							&& record.m_pHqAddress != null) {
						record.m_pHqAddress.m_sInputAddress += strValue + "&";
						record.m_pHqAddress.m_sHoleAddress += strValue + "&";
					}
					record.SaveAddressConfig();
				}
			} else if (vEditText == m_JyEditAdd) {
				if (onCheckInsertValue(strValue, 1)) {
					// 成功 清除编辑地址信息
					m_JyEditAdd.setText("");
					// 将值添加进框中
					AddLayoutItem("J", strValue, -1);
					if (Rc.cfg.hasTradeLink()
							&& record.m_pTradeAddress != null) {
						record.m_pTradeAddress.m_sInputAddress += strValue
								+ "&";

						record.m_pTradeAddress.m_sHoleAddress += strValue
								+ "&";
					}

					record.SaveAddressConfig();
				}
			} else if (vEditText == m_ZxEditAdd) {
				if (onCheckInsertValue(strValue, 2)) {
					// 成功 清除编辑地址信息
					m_ZxEditAdd.setText("");
					// 将值添加进框中
					AddLayoutItem("Z", strValue, -1);
					if (Rc.cfg.hasInfoLink()
							&& record.m_pInfoAddress != null) {
						record.m_pInfoAddress.m_sInputAddress += strValue + "&";
						record.m_pInfoAddress.m_sHoleAddress += strValue + "&";
					}
					record.SaveAddressConfig();
				}
			}
			// Runs whenever the format check passes, even when the duplicate check failed or no
			// field matched.
			record.GetAddressConfig();
			repaint();
		} else {
			startDialog(941, "提示信息", "格式为“地址:端口”", 3);
		}
	}

	/**
	 * Numbers the groups 1 for J, 2 for Z, and anything else for H. It returns false for an empty
	 * value, or when bCheckAddPort finds the value in the group's hole string, showing a dialog in
	 * both cases. Otherwise, even when the group's link is off, the final assignment makes the
	 * result true.
	 */
	private boolean onCheckInsertValue(String strValue, int nKind) {
		boolean bRet = false;
		if (strValue.length() <= 0) {
			startDialog(941, "提示信息", "不能为空!", 3);
		} else {
			switch (nKind) {
			case 1:
				// 检查交易地址
				if (Rc.cfg.hasTradeLink()) {
					if (bCheckAddPort(record.m_pTradeAddress.m_sHoleAddress,
							strValue)) {
						bRet = false;
						startDialog(941, "提示信息", "服务器" + strValue + "已经存在!", 3);
						return bRet;
					} else {
						bRet = true;
					}
				}
				break;
			case 2:
				// 检查资讯地址
				if (Rc.cfg.hasInfoLink()) {
					if (bCheckAddPort(record.m_pInfoAddress.m_sHoleAddress,
							strValue)) {
						bRet = false;
						startDialog(941, "提示信息", "服务器" + strValue + "已经存在!", 3);
						return bRet;
					} else {
						bRet = true;
					}
				}
				break;
			default:
				// 检查行情地址
				if (Rc.cfg.hasHqLink()) {
					if (bCheckAddPort(record.m_pHqAddress.m_sHoleAddress,
							strValue)) {
						bRet = false;
						startDialog(941, "提示信息", "服务器" + strValue + "已经存在!", 3);
						return bRet;
					} else {
						bRet = true;
					}
				}
				break;
			}
			bRet = true;
		}
		return bRet;
	}

	// Start of the whole "&"-terminated entry equal to strValue, or -1.
	private static int findEntry(String strAll, String strValue) {
		// Prefixing '&' lets the first entry match too, and the one-character offset cancels, so
		// the result indexes strAll directly. For example, 'a:1&b:2&' and 'b:2' search '&a:1&b:2&'
		// for '&b:2&' and give 4. An entry not followed by '&' is not found.
		return ("&" + strAll).indexOf("&" + strValue + "&");
	}

	// Removes strRep at nPos only, leaving other entries untouched.
	private static String removeAt(String strAll, int nPos, String strRep) {
		// Only strRep's length is used: that many characters are dropped, starting at nPos.
		return strAll.substring(0, nPos) + strAll.substring(nPos + strRep.length());
	}

	/**
	 * True when AddPort equals one whole '&'-separated entry of strAllAddPort, so 'a:1' does not
	 * match inside 'a:10'. An empty list, or one shorter than AddPort, returns false without
	 * splitting.
	 */
	public boolean bCheckAddPort(String strAllAddPort, String AddPort) {
		boolean result = false;
		if (!Pub.IsStringEmpty(strAllAddPort)
				&& strAllAddPort.length() >= AddPort.length()) {
			if (!strAllAddPort.endsWith("&")) {
				strAllAddPort += "&";
			}
			String[] strAllPorts = Pub.split(strAllAddPort, "&");
			for (String p : strAllPorts) {
				if (p.equals(AddPort)) {
					result = true;
					break;
				}
			}
		}
		return result;
	}
}
