/*
 * Builds one page of a welcome or advert sequence: an ImageView sized to the canvas width and the
 * canvas height minus dotheight, showing a drawable picked by nPageType. On the last page it also
 * adds a start button image overlaid near the image's bottom. The button's first tap either opens
 * a disclaimer dialog or goes to the home page, and later taps go to the home page. Dialog actions
 * handled by DealDialogAction also lead to the home page.
 */
package com.zalravel.android.simple.tool.viewpager;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalravel.android.simple.app.LayoutBase;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.tool.Image;

public class TztAdvBitmap extends LayoutBase {
	int nPageType;
	int dotheight;
	Activity activity;

	@Override
	public void DealDialogAction(int nAction, int commandId, String ExtraString) {
		// Ignores the action, command id and extra string; every dialog action goes to the start
		// home page.
		ChangePage(Pub.m_nStartHomePage, false);
	}

	/**
	 * Records that the start button has already been tapped once.
	 */
	boolean bShowMZTK = false;
	private ImageView initImage;
	private ImageView imgStartToGo;//开始

	public TztAdvBitmap(Activity activity, View v, int nPageType,
			CRect pBodyRect, int dotheight, boolean bIsLast) {
		super(activity, v, pBodyRect, nPageType, false);
		this.activity = activity;
		this.nPageType = nPageType;
		this.dotheight = dotheight;
		this.bIsLast = bIsLast;
		// Runs after the fields above are assigned, because it reads nPageType, dotheight and
		// bIsLast.
		onInit();
	}

	private boolean bIsLast = false;

	@Override
	public void onInit() {
		initImage = new ImageView(getContext());
		initImage
				.setLayoutParams(new LinearLayout.LayoutParams(
						record.m_nCanvasWidth, record.m_nCanvasHeight
								- dotheight));
		boolean imgFlag = false;
		String rsid = "tzt_welcomeimg";
		Bitmap m_bitmap = null;
		// Page types 0 to 4 map to tzt_adv0 to tzt_adv4; any other value keeps tzt_welcomeimg.
		switch (nPageType) {
		case 0:
			rsid = "tzt_adv0";
			break;
		case 1:
			rsid = "tzt_adv1";
			break;
		case 2:
			rsid = "tzt_adv2";
			break;
		case 3:
			rsid = "tzt_adv3";
			break;
		case 4:
			rsid = "tzt_adv4";
			break;
		}
		if (!imgFlag) {
			m_bitmap = new Image(activity, rsid).bitmap;
		}
		if (m_bitmap != null) {
			Image img = new Image(m_bitmap);
			img.transImage(record.m_nCanvasWidth, record.m_nCanvasHeight);
			initImage.setImageBitmap(img.bitmap);
		}
		addView(initImage);
		if (bIsLast) {
			imgStartToGo = new ImageView(getContext());
			imgStartToGo.setBackgroundResource(Pub.getDrawabelID(getContext(),"tzt_starttogo"));
			addView(imgStartToGo);
			Image Arrow = new Image(getContext(), Pub.getDrawabelID(getContext(),"tzt_starttogo"));
			// Defaults to half the body width, then keeps the drawable's aspect ratio at half the
			// body width: body 720 and a 300x100 image give 360*100/300 = 120.
			int nArrowHeight = GetBodyWidth() / 2;
			if (Arrow != null && !Arrow.isBitmapEmpty())
				nArrowHeight = (GetBodyWidth() / 2 * Arrow.getHeight() / Arrow
						.getWidth());
			LinearLayout.LayoutParams dotlp = new LinearLayout.LayoutParams(
					GetBodyWidth() / 2, nArrowHeight);
			imgStartToGo.setLayoutParams(dotlp);
			// Changes the params object already attached to the button. A top margin of minus
			// twice its height (e.g. -240) pulls it up over the bottom of the image.
			dotlp.setMargins(0, -nArrowHeight * 2, 0, 0);
			imgStartToGo.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The first tap shows the disclaimer only when m_nRunCount is 0 or less.
					// Otherwise the first tap opens the home page, as does any later tap.
					if (!bShowMZTK) {
						bShowMZTK = true;
						if (record.m_nRunCount <= 0) {
							record.m_nRunCount = record.m_nRunCount + 1;
							String m_Content = Rc
									.getFileString("tzt_duty.html");
							startDialog(937,
									"免责条款", m_Content, 1);
						} else
							ChangePage(Pub.m_nStartHomePage, false);
					} else
						ChangePage(Pub.m_nStartHomePage, false);
				}
			});
		}
	}
}
