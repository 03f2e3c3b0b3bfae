/*
 * Builds a version and contact information page as a vertical stack of rows, each row holding a
 * label and a value, plus optional phone and web rows. The constructor picks the text colours by
 * `Rc.cfg.QuanShangID`, and `onInit` later reads them, so `onInit` relies on the constructor
 * having finished. `onInit` creates every row on each call, and a closing switch on the same ID
 * decides which rows are added and in what order. `createReq` drives that rebuild. Taps on the
 * phone and web buttons dial `m_mobile` or open a page. Releasing the back key clears the views
 * and returns to the previous page.
 */
package com.zalravel.android.simple.layout.commomlayout;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalravel.android.simple.app.LayoutBase;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.CRect;

/**
 * 关于我们界面
 * 负责创建关于我们界面，并且创建对应元素。
 *
 */
public class AboutLayout extends LayoutBase {


	// 添加layout
	private LinearLayout m_child1Layout;
	private LinearLayout m_child2Layout;
	private LinearLayout m_child3Layout;
	private LinearLayout m_child4Layout;
	private LinearLayout m_child5Layout;
	private LinearLayout m_child6Layout;
	private LinearLayout m_child7Layout;
	private LinearLayout m_child8Layout;
	private LinearLayout m_child9Layout;
	private LinearLayout m_child10Layout;
	private LinearLayout m_child11Layout;
	private LinearLayout m_child12Layout;
	private LinearLayout m_child13Layout;
	private LinearLayout m_child14Layout;

	// 添加文字显示控件
	private TextView m_CompanyInfoTextView;
	private TextView m_CompanyTextView;
	private TextView m_CompanyInfoNameTileTextView;
	private TextView m_CompanyNameTitleTextView;
	private TextView m_CompanyInfoNameNumTitle;
	private TextView m_CompanyNameNumTitle;
	private TextView m_CompanyInfoInNameNumTitle;
	private TextView m_CompanyInNameNumTitle;
	private TextView m_CompanyInfoPhoneTextView;

	private TextView m_CompanyInfoEmailTextView;
	private TextView m_CompanyEmailTextView;

	private TextView m_CompanyQQTextView;
	private TextView m_CompanyInfoQQTextView;

	private TextView m_CompanyHuanYinTextView;

	private TextView m_CompanyInfoBanQuanTextView;
	private TextView m_CompanyBanQuanTextView;

	private TextView m_m_CompanyInfoMoblieTextView;
	private TextView m_m_CompanyMoblieTextView;

	private TextView m_m_CompanyInfoMSNTextView;
	private TextView m_m_CompanyMSNTextView;

	private TextView m_m_CompanyInfoZhuChiTextView;
	private TextView m_m_CompanyZhuChiTextView;

	private TextView m_m_CompanyInfoAddressTextView;
	private TextView m_m_CompanyAddressTextView;



	private ImageView m_phoneImageView;
	private ImageView m_webImageView;

	private ImageView mImgHtscTopView;
	private ImageView mImgHtscBottomView;



	// 添加button
	private Button m_CompanyPhoneButton;

	private Button m_CompanyWebButton;

	// 添加textview
	private TextView m_m_CompanyWebTextView;

	/**
	 * Number passed to `ActionCall` when the phone button is tapped. It starts empty and is set by
	 * the closing switch in `onInit` only for the IDs that add the phone row. Nothing resets it,
	 * so for other IDs it keeps whatever value it last had.
	 */
	private String m_mobile = "";

	/**
	 * Title colour chosen in the constructor. The title labels check it against -1, and when the
	 * check passes they apply `Pub.fontColor` rather than this field.
	 */
	private int m_nTitleFontColr;
	/**
	 * Colour for the right-hand value text in every label/value row. Both constructor branches set
	 * it to `Pub.fontColor`.
	 */
	private int m_nValueFontColr;

	/**
	 * The base class receives the view, body rect and page type, then the title is set. Both
	 * colour fields are assigned only after `super` and `setTitle` return, so a row built before
	 * then would read both colours as 0.
	 */
	public AboutLayout(Activity context, View pView, int nPageType, CRect pBodyRect) {

		super(context, pView, pBodyRect, nPageType, true);
		setTitle();

		// IDs 2500 and 3300 share one branch, and every other ID falls through to `default`.
		switch(Rc.cfg.QuanShangID)
		{
			case 2500:
			case 3300:
				// 保持原样
				m_nTitleFontColr = Pub.fontColor;
				m_nValueFontColr = Pub.fontColor;
				break;
			default:
				// 标题不单独设置字体颜色
				m_nTitleFontColr = Color.WHITE;
				m_nValueFontColr = Pub.fontColor;
				break;
		}
	}

	@Override
	public void createReq(boolean IsBg) {
		// The views are rebuilt before `createReqWithoutLink` runs, so each request starts from a
		// freshly built set of rows.
		onInit();
		createReqWithoutLink();
	}

	@Override
	public void onInit() {
		// Clearing first stops a repeated call from stacking a second copy of the rows. All
		// fourteen row layouts and both images are created on every call, and the switch at the
		// end decides which of them are attached.
		removeAllViews();

		// Row 7 opens the contact group that only ID 1002 shows. It takes the header background,
		// rows 8 to 13 the centre background and row 14 the footer, so the stacked rows draw as
		// one table.
		m_child7Layout = new LinearLayout(getContext());
		m_child7Layout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(),
				LinearLayout.LayoutParams.WRAP_CONTENT));
		m_child7Layout.setGravity(Gravity.CENTER);
		m_child7Layout.setBackgroundResource(Pub.getDrawabelID(getContext(),
				"tzt_tablegroupcellheader"));
		// Every table row is padded three units left and right, two on top and one below. With
		// `m_nBorderPadding` of 4 that gives 12, 8, 12 and 4 pixels.
		m_child7Layout.setPadding(m_nBorderPadding * 3, m_nBorderPadding * 2,
				m_nBorderPadding * 3, m_nBorderPadding);

		m_CompanyHuanYinTextView = new TextView(getContext());
		// This view is the only weighted child in row 7, so it takes all of the spare row width.
		m_CompanyHuanYinTextView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 2f));
		m_CompanyHuanYinTextView.setTextSize(record.m_nMainFont);
		m_CompanyHuanYinTextView.setText("感谢您使用样例android软件！");

		m_child7Layout.addView(m_CompanyHuanYinTextView);

		{
			m_child8Layout = new LinearLayout(getContext());
			m_child8Layout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(),
					LinearLayout.LayoutParams.WRAP_CONTENT));
			m_child8Layout.setGravity(Gravity.CENTER);
			m_child8Layout.setBackgroundResource(Pub.getDrawabelID(getContext(),
					"tzt_tablegroupcellcenter"));
			m_child8Layout.setPadding(m_nBorderPadding * 3, m_nBorderPadding * 2,
					m_nBorderPadding * 3, m_nBorderPadding);

			m_m_CompanyInfoMoblieTextView = new TextView(getContext());
			// The label has weight 2 and the value beside it weight 3. Because both are
			// `WRAP_CONTENT` wide, any spare row width is shared 2:3 between label and value.
			m_m_CompanyInfoMoblieTextView.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 2f));
			m_m_CompanyInfoMoblieTextView.setTextSize(record.m_nMainFont);
			m_m_CompanyInfoMoblieTextView.setText("手机号码");

			m_m_CompanyMoblieTextView = new TextView(getContext());
			m_m_CompanyMoblieTextView.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 3f));
			m_m_CompanyMoblieTextView.setTextSize(record.m_nMainFont);
			m_m_CompanyMoblieTextView.setTextColor(m_nValueFontColr);
			// Right gravity pushes the value against the right edge of its share, opposite the
			// left-aligned label.
			m_m_CompanyMoblieTextView.setGravity(Gravity.RIGHT);

			// The values in rows 8 to 14 are literals in the code. The labels and values of rows 1
			// to 4, and the phone and web rows, come from named string resources.
			m_m_CompanyMoblieTextView.setText("10000000000");
			m_child8Layout.addView(m_m_CompanyInfoMoblieTextView);
			m_child8Layout.addView(m_m_CompanyMoblieTextView);

		}
		{

			m_child9Layout = new LinearLayout(getContext());
			m_child9Layout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(),
					LinearLayout.LayoutParams.WRAP_CONTENT));
			m_child9Layout.setGravity(Gravity.CENTER);
			m_child9Layout.setBackgroundResource(Pub.getDrawabelID(getContext(),
					"tzt_tablegroupcellcenter"));
			m_child9Layout.setPadding(m_nBorderPadding * 3, m_nBorderPadding * 2,
					m_nBorderPadding * 3, m_nBorderPadding);

			m_CompanyInfoEmailTextView = new TextView(getContext());
			m_CompanyInfoEmailTextView.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 2f));
			m_CompanyInfoEmailTextView.setTextSize(record.m_nMainFont);
			m_CompanyInfoEmailTextView.setText("E-mail");

			m_CompanyEmailTextView = new TextView(getContext());
			m_CompanyEmailTextView.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 3f));
			m_CompanyEmailTextView.setTextSize(record.m_nMainFont);
			m_CompanyEmailTextView.setTextColor(m_nValueFontColr);
			m_CompanyEmailTextView.setGravity(Gravity.RIGHT);

			m_CompanyEmailTextView.setText("support@company.example");
			m_child9Layout.addView(m_CompanyInfoEmailTextView);
			m_child9Layout.addView(m_CompanyEmailTextView);

		}

		{

			m_child10Layout = new LinearLayout(getContext());
			m_child10Layout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(),
					LinearLayout.LayoutParams.WRAP_CONTENT));
			m_child10Layout.setGravity(Gravity.CENTER);
			m_child10Layout.setBackgroundResource(Pub.getDrawabelID(getContext(),
					"tzt_tablegroupcellcenter"));
			m_child10Layout.setPadding(m_nBorderPadding * 3, m_nBorderPadding * 2,
					m_nBorderPadding * 3, m_nBorderPadding);

			m_m_CompanyInfoMSNTextView = new TextView(getContext());
			m_m_CompanyInfoMSNTextView.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 2f));
			m_m_CompanyInfoMSNTextView.setTextSize(record.m_nMainFont);
			m_m_CompanyInfoMSNTextView.setText("MSN");

			m_m_CompanyMSNTextView = new TextView(getContext());
			m_m_CompanyMSNTextView.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 3f));
			m_m_CompanyMSNTextView.setTextSize(record.m_nMainFont);
			m_m_CompanyMSNTextView.setTextColor(m_nValueFontColr);
			m_m_CompanyMSNTextView.setGravity(Gravity.RIGHT);

			m_m_CompanyMSNTextView.setText("contact@mail.example");
			m_child10Layout.addView(m_m_CompanyInfoMSNTextView);
			m_child10Layout.addView(m_m_CompanyMSNTextView);
		}

		{

			m_child11Layout = new LinearLayout(getContext());
			m_child11Layout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(),
					LinearLayout.LayoutParams.WRAP_CONTENT));
			m_child11Layout.setGravity(Gravity.CENTER);
			m_child11Layout.setBackgroundResource(Pub.getDrawabelID(getContext(),
					"tzt_tablegroupcellcenter"));
			m_child11Layout.setPadding(m_nBorderPadding * 3, m_nBorderPadding * 2,
					m_nBorderPadding * 3, m_nBorderPadding);

			m_CompanyInfoQQTextView = new TextView(getContext());
			m_CompanyInfoQQTextView.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 2f));
			m_CompanyInfoQQTextView.setTextSize(record.m_nMainFont);
			m_CompanyInfoQQTextView.setText("QQ");

			m_CompanyQQTextView = new TextView(getContext());
			m_CompanyQQTextView.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 3f));
			m_CompanyQQTextView.setTextSize(record.m_nMainFont);
			m_CompanyQQTextView.setTextColor(m_nValueFontColr);
			m_CompanyQQTextView.setGravity(Gravity.RIGHT);

			m_CompanyQQTextView.setText("100000001");
			m_child11Layout.addView(m_CompanyInfoQQTextView);
			m_child11Layout.addView(m_CompanyQQTextView);

		}

		{
			m_child12Layout = new LinearLayout(getContext());
			m_child12Layout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(),
					LinearLayout.LayoutParams.WRAP_CONTENT));
			m_child12Layout.setGravity(Gravity.CENTER);
			m_child12Layout.setBackgroundResource(Pub.getDrawabelID(getContext(),
					"tzt_tablegroupcellcenter"));
			m_child12Layout.setPadding(m_nBorderPadding * 3, m_nBorderPadding * 2,
					m_nBorderPadding * 3, m_nBorderPadding);

			m_m_CompanyInfoAddressTextView = new TextView(getContext());
			m_m_CompanyInfoAddressTextView.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 2f));
			m_m_CompanyInfoAddressTextView.setTextSize(record.m_nMainFont);
			m_m_CompanyInfoAddressTextView.setText("地址");

			m_m_CompanyAddressTextView = new TextView(getContext());
			m_m_CompanyAddressTextView.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 3f));
			m_m_CompanyAddressTextView.setTextSize(record.m_nMainFont);
			m_m_CompanyAddressTextView.setTextColor(m_nValueFontColr);
			m_m_CompanyAddressTextView.setGravity(Gravity.RIGHT);
			m_m_CompanyAddressTextView
					.setText("示例市示例路1号 邮编：000000");
			m_child12Layout.addView(m_m_CompanyInfoAddressTextView);
			m_child12Layout.addView(m_m_CompanyAddressTextView);
		}

		{
			m_child13Layout = new LinearLayout(getContext());
			m_child13Layout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(),
					LinearLayout.LayoutParams.WRAP_CONTENT));
			m_child13Layout.setGravity(Gravity.CENTER);
			m_child13Layout.setBackgroundResource(Pub.getDrawabelID(getContext(),
					"tzt_tablegroupcellcenter"));
			m_child13Layout.setPadding(m_nBorderPadding * 3, m_nBorderPadding * 2,
					m_nBorderPadding * 3, m_nBorderPadding);

			m_CompanyInfoBanQuanTextView = new TextView(getContext());
			m_CompanyInfoBanQuanTextView.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 2f));
			m_CompanyInfoBanQuanTextView.setTextSize(record.m_nMainFont);
			m_CompanyInfoBanQuanTextView.setText("版权所有");

			m_CompanyBanQuanTextView = new TextView(getContext());
			m_CompanyBanQuanTextView.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 3f));
			m_CompanyBanQuanTextView.setTextSize(record.m_nMainFont);
			m_CompanyBanQuanTextView.setTextColor(m_nValueFontColr);
			m_CompanyBanQuanTextView.setGravity(Gravity.RIGHT);

			m_CompanyBanQuanTextView.setText("样例集团");
			m_child13Layout.addView(m_CompanyInfoBanQuanTextView);
			m_child13Layout.addView(m_CompanyBanQuanTextView);

		}

		{

			m_child14Layout = new LinearLayout(getContext());
			m_child14Layout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(),
					LinearLayout.LayoutParams.WRAP_CONTENT));
			m_child14Layout.setGravity(Gravity.CENTER);
			m_child14Layout.setBackgroundResource(Pub.getDrawabelID(getContext(),
					"tzt_tablegroupcellfooter"));
			m_child14Layout.setPadding(m_nBorderPadding * 3, m_nBorderPadding * 2,
					m_nBorderPadding * 3, m_nBorderPadding);

			m_m_CompanyInfoZhuChiTextView = new TextView(getContext());
			m_m_CompanyInfoZhuChiTextView.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 2f));
			m_m_CompanyInfoZhuChiTextView.setTextSize(record.m_nMainFont);
			m_m_CompanyInfoZhuChiTextView.setText("技术支持");

			m_m_CompanyZhuChiTextView = new TextView(getContext());
			m_m_CompanyZhuChiTextView.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 3f));
			m_m_CompanyZhuChiTextView.setTextSize(record.m_nMainFont);
			m_m_CompanyZhuChiTextView.setTextColor(m_nValueFontColr);
			m_m_CompanyZhuChiTextView.setGravity(Gravity.RIGHT);

			m_m_CompanyZhuChiTextView
					.setText("样例技术团队 000-00000002");
			m_child14Layout.addView(m_m_CompanyInfoZhuChiTextView);
			m_child14Layout.addView(m_m_CompanyZhuChiTextView);

		}


		/*上下背景图片*/
		mImgHtscTopView = new ImageView(getContext());
		// Both images match the parent width. They are attached only for IDs 1600 and 1602, where
		// they frame the rows from above and below.
		mImgHtscTopView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		mImgHtscTopView.setImageResource(Pub.getDrawabelID(getContext(), "tztinfoaboutup"));

		mImgHtscBottomView = new ImageView(getContext());
		mImgHtscBottomView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		mImgHtscBottomView.setImageResource(Pub.getDrawabelID(getContext(), "tztinfoaboutdown"));

		// Row 1 carries the header background for the group of rows 1 to 4. ID 1002 leaves out
		// rows 1 and 2 and uses row 7 as its header instead.
		m_child1Layout = new LinearLayout(getContext());
		m_child1Layout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(),
				LinearLayout.LayoutParams.WRAP_CONTENT));
		m_child1Layout.setGravity(Gravity.CENTER);
		m_child1Layout.setBackgroundResource(Pub.getDrawabelID(getContext(),
				"tzt_tablegroupcellheader"));
		m_child1Layout.setPadding(m_nBorderPadding * 3, m_nBorderPadding * 2,
				m_nBorderPadding * 3, m_nBorderPadding);

		{
			m_CompanyInfoTextView = new TextView(getContext());
			m_CompanyInfoTextView.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 2f));
			m_CompanyInfoTextView.setTextSize(record.m_nMainFont);
			// The check passes on IDs 2500 and 3300 unless `Pub.fontColor` is itself -1. Even then
			// the colour applied is `Pub.fontColor`, not `m_nTitleFontColr`.
			if(m_nTitleFontColr != -1)
				m_CompanyInfoTextView.setTextColor(Pub.fontColor);
			// The label text is looked up by resource name through `Pub.getStringID` against
			// `Rc.m_pActivity`, so its wording lives in the string resources.
			m_CompanyInfoTextView.setText(getResources().getString(
					Pub.getStringID(Rc.m_pActivity,
							"tzt_CompanyInfo_UserTitle")));

			m_CompanyTextView = new TextView(getContext());
			m_CompanyTextView.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 3f));
			m_CompanyTextView.setTextSize(record.m_nMainFont);
			m_CompanyTextView.setTextColor(m_nValueFontColr);
			m_CompanyTextView.setGravity(Gravity.RIGHT);

			m_CompanyTextView.setText(getResources().getString(
					Pub.getStringID(Rc.m_pActivity, "tzt_CompanyInfo_User")));
			m_child1Layout.addView(m_CompanyInfoTextView);
			m_child1Layout.addView(m_CompanyTextView);
		}

		m_child2Layout = new LinearLayout(getContext());
		m_child2Layout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(),
				LinearLayout.LayoutParams.WRAP_CONTENT));
		m_child2Layout.setGravity(Gravity.CENTER);
		m_child2Layout.setBackgroundResource(Pub.getDrawabelID(getContext(),
				"tzt_tablegroupcellcenter"));
		m_child2Layout.setPadding(m_nBorderPadding * 3, m_nBorderPadding * 2,
				m_nBorderPadding * 3, m_nBorderPadding);

		{
			m_CompanyInfoNameTileTextView = new TextView(getContext());
			m_CompanyInfoNameTileTextView.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 2f));
			m_CompanyInfoNameTileTextView.setTextSize(record.m_nMainFont);
			if(m_nTitleFontColr != -1)
				m_CompanyInfoNameTileTextView.setTextColor(Pub.fontColor);
			m_CompanyInfoNameTileTextView.setText(getResources().getString(
					Pub.getStringID(Rc.m_pActivity,
							"tzt_CompanyInfo_NameTitle")));

			m_CompanyNameTitleTextView = new TextView(getContext());
			m_CompanyNameTitleTextView.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 3f));
			m_CompanyNameTitleTextView.setTextSize(record.m_nMainFont);
			m_CompanyNameTitleTextView.setTextColor(m_nValueFontColr);
			m_CompanyNameTitleTextView.setGravity(Gravity.RIGHT);

			m_CompanyNameTitleTextView.setText(getResources().getString(
					Pub.getStringID(Rc.m_pActivity, "tzt_CompanyInfo_Name")));
			m_child2Layout.addView(m_CompanyInfoNameTileTextView);
			m_child2Layout.addView(m_CompanyNameTitleTextView);
		}

		m_child3Layout = new LinearLayout(getContext());
		m_child3Layout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(),
				LinearLayout.LayoutParams.WRAP_CONTENT));
		m_child3Layout.setGravity(Gravity.CENTER);
		m_child3Layout.setBackgroundResource(Pub.getDrawabelID(getContext(),
				"tzt_tablegroupcellcenter"));
		m_child3Layout.setPadding(m_nBorderPadding * 3, m_nBorderPadding * 2,
				m_nBorderPadding * 3, m_nBorderPadding);
		{

			m_CompanyInfoNameNumTitle = new TextView(getContext());
			m_CompanyInfoNameNumTitle.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 2f));
			m_CompanyInfoNameNumTitle.setTextSize(record.m_nMainFont);
			if(m_nTitleFontColr != -1)
				m_CompanyInfoNameNumTitle.setTextColor(Pub.fontColor);
			m_CompanyInfoNameNumTitle.setText(getResources().getString(
					Pub.getStringID(Rc.m_pActivity,
							"tzt_CompanyInfo_NameNumTitle")));

			m_CompanyNameNumTitle = new TextView(getContext());
			m_CompanyNameNumTitle.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 3f));
			m_CompanyNameNumTitle.setTextSize(record.m_nMainFont);
			m_CompanyNameNumTitle.setTextColor(m_nValueFontColr);
			m_CompanyNameNumTitle.setGravity(Gravity.RIGHT);

			// For these six IDs the version value comes from the text returned by
			// `record.getFileString` for "tzt_Tztfrom.ini" rather than from
			// `record.m_sSysVersion`.
			if (Rc.cfg.QuanShangID == 2000
					|| Rc.cfg.QuanShangID == 1400
					|| Rc.cfg.QuanShangID == 2001
					|| Rc.cfg.QuanShangID == 1500
					|| Rc.cfg.QuanShangID == 1502
					|| Rc.cfg.QuanShangID == 3100
					) {

				// `GetStringValueByName` pulls the "sysver" entry from that text and is given an
				// empty string as its third argument.
				String sInitFileName = record
						.getFileString("tzt_Tztfrom.ini");
				m_CompanyNameNumTitle.setText(record.GetStringValueByName(
						sInitFileName, "sysver", ""));
			} else {
				// Every ID outside the list above shows `record.m_sSysVersion` directly.
				m_CompanyNameNumTitle.setText(record.m_sSysVersion);
			}

			m_child3Layout.addView(m_CompanyInfoNameNumTitle);
			m_child3Layout.addView(m_CompanyNameNumTitle);

		}

		m_child4Layout = new LinearLayout(getContext());
		m_child4Layout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(),
				LinearLayout.LayoutParams.WRAP_CONTENT));
		m_child4Layout.setGravity(Gravity.CENTER);
		// The footer background closes the rows 1 to 4 group. ID 1002 replaces it with the centre
		// background in the closing switch, because more rows follow row 4 there.
		m_child4Layout.setBackgroundResource(Pub.getDrawabelID(getContext(),
				"tzt_tablegroupcellfooter"));
		m_child4Layout.setPadding(m_nBorderPadding * 3, m_nBorderPadding * 2,
				m_nBorderPadding * 3, m_nBorderPadding);

		{
			m_CompanyInfoInNameNumTitle = new TextView(getContext());
			m_CompanyInfoInNameNumTitle.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 2f));
			m_CompanyInfoInNameNumTitle.setTextSize(record.m_nMainFont);
			// Top gravity on both the label and the value keeps them aligned at the top edge when
			// one wraps onto more lines than the other.
			m_CompanyInfoInNameNumTitle.setGravity(Gravity.TOP);
			if(m_nTitleFontColr != -1)
			m_CompanyInfoInNameNumTitle.setTextColor(Pub.fontColor);
			m_CompanyInfoInNameNumTitle.setText(getResources().getString(
					Pub.getStringID(Rc.m_pActivity,
							"tzt_CompanyInfo_InNameNumTitle")));

			m_CompanyInNameNumTitle = new TextView(getContext());
			m_CompanyInNameNumTitle.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 3f));
			m_CompanyInNameNumTitle.setTextSize(record.m_nMainFont);
			m_CompanyInNameNumTitle.setTextColor(m_nValueFontColr);
			m_CompanyInNameNumTitle.setGravity(Gravity.TOP | Gravity.RIGHT);
			String strDate = "[20160518]001";
			// `substring` keeps everything up to and including the first "]" and drops the three
			// characters after it. For example, "[X]001" becomes "[X]". The row then shows
			// `record.m_sUpVersion` followed by that bracketed part.
			String strDate2 = strDate.substring(0,strDate.indexOf("]")+1);
			m_CompanyInNameNumTitle.setText(record.m_sUpVersion + strDate2);
			m_child4Layout.addView(m_CompanyInfoInNameNumTitle);
			m_child4Layout.addView(m_CompanyInNameNumTitle);

		}

		m_child5Layout = new LinearLayout(getContext());
		m_child5Layout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(),
				LinearLayout.LayoutParams.WRAP_CONTENT));
		m_child5Layout.setGravity(Gravity.CENTER);
		// The phone and web rows get no table background. They are padded two units sideways and
		// have a fixed 20 dip top gap that separates them from the table above.
		m_child5Layout.setPadding(m_nBorderPadding * 2, record.Dip2Pix(20),
				m_nBorderPadding * 2, m_nBorderPadding);

		{

			m_phoneImageView = new ImageView(getContext());
			m_phoneImageView.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			m_phoneImageView.setBackgroundResource(Pub.getDrawabelID(getContext(),
					"tzt_infoaboutphone"));

			m_CompanyInfoPhoneTextView = new TextView(getContext());
			// The label is fixed at 90 dip and the button at 150 dip, so these rows are sized in
			// dip rather than by weights. Their text uses `m_nHqFont` instead of `m_nMainFont`.
			m_CompanyInfoPhoneTextView.setLayoutParams(new LinearLayout.LayoutParams(
					record.Dip2Pix(90), LinearLayout.LayoutParams.WRAP_CONTENT));
			m_CompanyInfoPhoneTextView.setTextSize(record.m_nHqFont);
			m_CompanyInfoPhoneTextView.setGravity(Gravity.CENTER);

			if(m_nTitleFontColr != -1)
			m_CompanyInfoPhoneTextView.setTextColor(Pub.fontColor);
			m_CompanyInfoPhoneTextView.setText(getResources().getString(
					Pub.getStringID(Rc.m_pActivity, "tzt_CompanyInfo_KeFu")));

			m_CompanyPhoneButton = new Button(getContext());
			m_CompanyPhoneButton.setLayoutParams(new LinearLayout.LayoutParams(
					record.Dip2Pix(150), LinearLayout.LayoutParams.WRAP_CONTENT));
			m_CompanyPhoneButton.setTextSize(record.m_nHqFont);
			m_CompanyPhoneButton.setGravity(Gravity.CENTER);

			m_CompanyPhoneButton.setText(getResources().getString(
					Pub.getStringID(Rc.m_pActivity, "tzt_CompanyInfo_Phone")));
			
			// Only IDs 1600 and 1602 swap in the "tztloginbg" background, and every other ID keeps
			// the stock Button background. The web button below follows the same rule.
			if (Rc.cfg.QuanShangID == 1600
					|| Rc.cfg.QuanShangID == 1602) {
				m_CompanyPhoneButton.setBackgroundResource(Pub.getDrawabelID(getContext(),
						"tztloginbg"));
			}

			m_CompanyPhoneButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// `getViewGroup` is called twice, and the first call guards against a null
					// group, in which case the tap does nothing. `m_mobile` is read at tap time,
					// so the number dialled is the one the closing switch set, not the empty value
					// the field held when this listener was created.
					if(record.getViewGroup(m_pView) != null)
					record.getViewGroup(m_pView).ActionCall(m_mobile);
				}
			});

			m_child5Layout.addView(m_phoneImageView);
			m_child5Layout.addView(m_CompanyInfoPhoneTextView);
			m_child5Layout.addView(m_CompanyPhoneButton);
		}

		m_child6Layout = new LinearLayout(getContext());
		m_child6Layout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(),
				LinearLayout.LayoutParams.WRAP_CONTENT));
		m_child6Layout.setGravity(Gravity.CENTER);
		m_child6Layout.setPadding(m_nBorderPadding * 2, record.Dip2Pix(20),
				m_nBorderPadding * 2, m_nBorderPadding);

		{
			m_webImageView = new ImageView(getContext());
			m_webImageView.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			m_webImageView.setBackgroundResource(Pub.getDrawabelID(getContext(),
					"tzt_infoaboutnet"));

			m_m_CompanyWebTextView = new TextView(getContext());
			m_m_CompanyWebTextView.setLayoutParams(new LinearLayout.LayoutParams(
					record.Dip2Pix(90), LinearLayout.LayoutParams.WRAP_CONTENT));
			m_m_CompanyWebTextView.setTextSize(record.m_nHqFont);
			m_m_CompanyWebTextView.setGravity(Gravity.CENTER);

			if(m_nTitleFontColr != -1)
			m_m_CompanyWebTextView.setTextColor(Pub.fontColor);
			m_m_CompanyWebTextView.setText(getResources().getString(
					Pub.getStringID(Rc.m_pActivity, "tzt_CompanyInfo_PhoneNet")));

			m_CompanyWebButton = new Button(getContext());
			m_CompanyWebButton.setLayoutParams(new LinearLayout.LayoutParams(
					record.Dip2Pix(150), LinearLayout.LayoutParams.WRAP_CONTENT));
			m_CompanyWebButton.setTextSize(record.m_nHqFont);
			m_CompanyWebButton.setGravity(Gravity.CENTER);
			
			if (Rc.cfg.QuanShangID == 1600
					|| Rc.cfg.QuanShangID == 1602) {
				m_CompanyWebButton.setBackgroundResource(Pub.getDrawabelID(getContext(),
						"tztloginbg"));
			}

			// The button shows the `tzt_CompanyInfo_Href` resource, which is the same text the
			// click handler turns into the URL it opens.
			m_CompanyWebButton.setText(getResources().getString(
					Pub.getStringID(Rc.m_pActivity, "tzt_CompanyInfo_Href")));

			m_CompanyWebButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The address is re-read from resources on each tap rather than taken from the
					// button's text.
					String url =  getResources().getString(
							Pub.getStringID(Rc.m_pActivity, "tzt_CompanyInfo_Href"));
					
					url = url.toLowerCase();
					if(!url.startsWith("http"))
						url = "http://"+ url;
					
					// The homepage address is read from `Rc.getMapValue()` under "tzthomepage" and
					// gets the same prefix rule before the comparison below.
					String WapWebsite = Rc.getMapValue().get("tzthomepage",1);
					if(!WapWebsite.startsWith("http"))
						WapWebsite = "http://"+WapWebsite;
					
					// 与主页地址相同时切换到主页，否则打开网页
					if(url.equals(WapWebsite))
					{
						// When the two addresses match, the handler switches pages through
						// `ChangePage` with 1011 instead of opening a web view. Any other address
						// goes to `record.startWeb` together with the current view group.
						ChangePage(1011,true);
					}
					else
					{
						record.startWeb(Rc.m_pActivity, url, false,
								record.getViewGroup(m_pView));
					}
				}
			});

			m_child6Layout.addView(m_webImageView);
			m_child6Layout.addView(m_m_CompanyWebTextView);
			m_child6Layout.addView(m_CompanyWebButton);
		}

		// This switch picks which of the rows built above appear and in what order. A row that no
		// case adds stays detached and is never shown.
		switch (Rc.cfg.QuanShangID) {
			case 1002: {

				// ID 1002 shows the greeting row as the header, then version rows 3 and 4, the
				// contact rows 8 to 14 and finally the phone row. It has no web row.
				addView(m_child7Layout);
				addView(m_child3Layout);
				m_child4Layout
						.setBackgroundResource(Pub.getDrawabelID(getContext(),"tzt_tablegroupcellcenter"));
				m_child4Layout.setPadding(m_nBorderPadding * 3,m_nBorderPadding * 2, m_nBorderPadding * 3,
						m_nBorderPadding);

				addView(m_child4Layout);

				addView(m_child8Layout);
				addView(m_child9Layout);
				addView(m_child10Layout);
				addView(m_child11Layout);

				addView(m_child12Layout);
				addView(m_child13Layout);
				addView(m_child14Layout);

				// The button text and `m_mobile` get the same fixed number, so the number shown is
				// the one dialled, and the label beside the button is replaced as well.
				m_CompanyPhoneButton.setText("000-00000001");
				m_CompanyInfoPhoneTextView.setText("电话号码");
				m_mobile = "000-00000001";

				addView(m_child5Layout);

			}

			break;

			// IDs 1502 and 3800, like 3200 below, show only rows 1 to 4. They add no phone or web
			// row and leave `m_mobile` untouched.
			case 1502:
			case 3800: {

				addView(m_child1Layout);
				addView(m_child2Layout);
				addView(m_child3Layout);

				addView(m_child4Layout);
			}
			break;

			case 1600:
			case 1602:

				// IDs 1600 and 1602 show the full default layout framed between the top and bottom
				// images.
				addView(mImgHtscTopView);
				addView(m_child1Layout);
				addView(m_child2Layout);
				addView(m_child3Layout);
				addView(m_child4Layout);

				// `m_mobile` comes from the same resource the phone button displays, so the shown
				// and dialled numbers match.
				m_mobile = getResources().getString(
						Pub.getStringID(Rc.m_pActivity, "tzt_CompanyInfo_Phone"));
				addView(m_child5Layout);
				addView(m_child6Layout);
				addView(mImgHtscBottomView);
				break;

			case 3200:
				addView(m_child1Layout);
				addView(m_child2Layout);
				addView(m_child3Layout);

				addView(m_child4Layout);
				break;

			default: {

				// Every ID without its own case shows rows 1 to 4 followed by the phone and web
				// rows.
				addView(m_child1Layout);
				addView(m_child2Layout);
				addView(m_child3Layout);

				addView(m_child4Layout);

				m_mobile = getResources().getString(
						Pub.getStringID(Rc.m_pActivity, "tzt_CompanyInfo_Phone"));
				addView(m_child5Layout);
				addView(m_child6Layout);
			}
		}

	}

	@Override
	public boolean onKeyDown(int keyCode) {

		return true;
	}

	@Override
	public boolean onKeyUp(int keyCode) {
		// Back is handled on key release. Every other key-up is consumed as well, without any
		// action.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:// 跳到上一页面
			BackPage();
			break;
		default:
			break;
		}
		return true;
	}

	@Override
	public void BackPage() {
		// The views are removed before the base `BackPage` runs, so leaving the page leaves no
		// rows attached. They are built again the next time `createReq` runs `onInit`.
		removeAllViews();
		super.BackPage();
	}

	@Override
	public void setTitle() {
		// The title is fixed, stored in `pageInfo` and then pushed to the title bar by
		// `setSelfTitle`.
		pageInfo.m_sTitle = "版本信息";
		setSelfTitle();
	}

	public void setSelfTitle() {
		// Passes the stored title, with empty strings for the other two arguments.
		setTitle(pageInfo.m_sTitle, "", "");
	}

}
