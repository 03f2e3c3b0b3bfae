/*
 * ImageView that makes a random 4-digit code and draws it over four random noise lines on a light
 * grey bitmap of the configured size. It then shows that bitmap and returns the same digits as a
 * string.
 */
package com.zalravel.android.simple.tool;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.ImageView;

import java.util.Random;

/**
 * 登录用的图片验证码：getValidataAndSetImage 生成4位随机数字，画成图片显示，并返回该数字串
 */
public class TztValidateImageView extends ImageView {

	private int m_nWidth = 120;
	private int m_nHeight = 60;
	private Random m_pRandom = new Random();

	public TztValidateImageView(Context context) {
		super(context);
	}

	public void setSize(int nWidth, int nHeight) {
		// Sizes of zero or less are ignored, keeping the 120x60 defaults or the last valid value;
		// the size applies from the next generated image.
		if (nWidth > 0)
			m_nWidth = nWidth;
		if (nHeight > 0)
			m_nHeight = nHeight;
	}

	public String getValidataAndSetImage() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < 4; i++) {
			sb.append(m_pRandom.nextInt(10));
		}
		String sValidate = sb.toString();

		Bitmap bitmap = Bitmap.createBitmap(m_nWidth, m_nHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.rgb(0xf0, 0xf0, 0xf0));
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		// 干扰线
		for (int i = 0; i < 4; i++) {
			// Channels below 200 keep the lines darker than the background; digits use channels
			// below 150, so they stand out even more.
			paint.setColor(Color.rgb(m_pRandom.nextInt(200), m_pRandom.nextInt(200), m_pRandom.nextInt(200)));
			canvas.drawLine(m_pRandom.nextInt(m_nWidth), m_pRandom.nextInt(m_nHeight), m_pRandom.nextInt(m_nWidth), m_pRandom.nextInt(m_nHeight), paint);
		}
		paint.setTextSize(m_nHeight * 2 / 3);
		paint.setFakeBoldText(true);
		// The width is split into five slots for four digits: with 120x60, the slots are 24 px,
		// digits start at x 12, 36, 60 and 84, the baseline is 45 and the text size is 40.
		int nCharWidth = m_nWidth / 5;
		for (int i = 0; i < sValidate.length(); i++) {
			paint.setColor(Color.rgb(m_pRandom.nextInt(150), m_pRandom.nextInt(150), m_pRandom.nextInt(150)));
			canvas.drawText(String.valueOf(sValidate.charAt(i)), nCharWidth / 2 + i * nCharWidth, m_nHeight * 3 / 4, paint);
		}
		setImageBitmap(bitmap);
		return sValidate;
	}
}
