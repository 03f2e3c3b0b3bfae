/*
 * Draws a text label centred in a rectangle, optionally highlighted, and tests whether a touch x
 * falls inside it. The constructor stores the label, rectangle and baseline and turns the action
 * string into an int. onDraw uses the selected flag to choose between a filled block, a centred
 * image or plain text. Text colour is white only when the configured QuanShangID is from 1500 up
 * to but not including 1600; otherwise it is Pub.fontColor.
 */
package com.zalravel.android.simple.base;

import android.graphics.Color;
import android.graphics.Paint;

import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.tool.Graphics;
import com.zalravel.android.simple.tool.Image;

/**
 * 实现模拟页面的通用button控件
 *
 */
public class Button {
	public CRect m_rRect = null;
	public String m_sText = "";
	public int m_nAcrion = 0;
	public int m_nYBaseline=0;
	public boolean bSelected = false;
	
	public Button(String sText, String sAcrion, CRect rRect, int nYBaseline) {
		m_sText = sText;
		try {
			// If parsing throws, the exception is swallowed and m_nAcrion keeps its default of 0.
			m_nAcrion = Pub.parseInt(sAcrion);
		} catch (Exception e) {
		}
		m_rRect = rRect;
		m_nYBaseline = nYBaseline;
	}
	
	public void onDraw(Graphics g, Image m_imgSelect) {
		// With no rectangle or empty text, nothing at all is drawn, including the highlight.
		if(m_rRect == null || Pub.IsStringEmpty(m_sText))
			return;

		int y = m_nYBaseline;
		g.SetTextSize(Rc.GetIns().Dip2Pix(Rc
				.GetIns().m_nMainFont));
		if(bSelected) {
			if(m_imgSelect == null) {
				g.SetLineWidth(0);
				g.setAntiAlias(false);
				g.setColor(Pub.fontColor);
				// The highlight starts at y 0 and is the rectangle's height tall, not at its top.
				g.fillRect(m_rRect.left, 0, m_rRect.Width(), m_rRect.Height());
				g.SetLineWidth(Graphics.nDefaultLineWidth);
				g.setAntiAlias(true);
				if (Rc.cfg.QuanShangID >= 1500 && Rc.cfg.QuanShangID < 1600) {
					g.setColor(Color.WHITE);
				} else {
					g.setColor(Pub.fontColor);
				}
			} else {
				// The image is centred: with left 10, width 40 and image width 20, x is
				// 10+(40-20)/2 = 20.
				g.drawImage(m_imgSelect, m_rRect.left+(m_rRect.Width()-m_imgSelect.getWidth())/2, (m_rRect.Height()-m_imgSelect.getHeight())/2, 0);
			}
		} else {
			if (Rc.cfg.QuanShangID >= 1500 && Rc.cfg.QuanShangID < 1600) {
				g.setColor(Color.WHITE);
			} else {
				g.setColor(Pub.fontColor);
			}
		}
		g.drawString(m_sText, m_rRect.left + m_rRect.Width() / 2, y, Paint.Align.CENTER);
	}
	
	public boolean InButton(int x, int y) {
		// Only x is checked, inclusive at both edges, so any y inside that column counts as a hit.
		if ((x >= m_rRect.left) && (x <= m_rRect.left+m_rRect.Width()))
			return true;
		


		return false;
	}
}
