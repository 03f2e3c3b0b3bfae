package com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrend;

import android.graphics.Paint;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.tool.Graphics;
import java.util.Vector;

public class GjscHqTechCanvas extends GjscHqTechBase{
	public ZFXFResultYunChouWeiWouData m_cZFXFResultData;
	public TechData	m_TechData;
	
	private Vector<DateRect> m_rectMap = new Vector<GjscHqTechCanvas.DateRect>();
	
	// Screen area of a buy/sell marker and the date it belongs to
	private class DateRect {
		protected CRect m_rect;
		protected String m_date;
		public DateRect(long date, CRect rect) {
			m_rect = rect;
			m_date = date+"";
		}
	}
	public void ZFXFDrawKLine(Graphics g,
			CRect rRect,
			TechResultData lData,
			int				lXPos[],
			long			lMaxDelta,
			int				nStart,
			int				nWidth,
			int				nUpColor,
			int				nDownColor
			) 
		{
			// A zero lMaxDelta would divide by zero in the scale below.
			if(lData==null||lMaxDelta==0)
				return;
			int[]	tmpXPos=lXPos;
			TechResultData tmpData=lData;
			
			int tmpMultiples=CalculatVerPlus(rRect.Height(),lMaxDelta)+m_lMultiples;
			// Prices are integers scaled by Pub.g_lMulti, so the pixel ratio is pre-multiplied by
			// the same factor to avoid truncating to zero. Each y below divides it out again.
			// Example: height 200, lMaxDelta 1000, multiplier 100 gives vDiv 20; a price 500 above
			// m_lMinPrice lands 20*500/100 = 100 px above the bottom.
			int		vDiv = (int)(rRect.Height() * Pub.g_lMulti[tmpMultiples] / lMaxDelta);
			int		y = rRect.top + rRect.Height();
			int		half;
			if (nWidth == 1)
				half = 0;
			else
				half = nWidth / 2;
			int i;
			setTrendImageStyle();
			// The map is emptied only here, before this loop refills it, so it holds only the
			// markers of the latest draw.
			if (d.m_nPageType == 1606)
				m_rectMap.clear();
			// Price arrays are indexed from the window start (i-nStart). m_TechData.m_lColors,
			// m_pBS and m_lDate use the absolute index i, so they must hold at least
			// nStart+lXPos.length entries.
			for (i = nStart; i < (tmpXPos.length+nStart); i++)
			{
				int nOpen = (int)(y - vDiv * (tmpData.m_lOpenPrice[i-nStart] - m_lMinPrice) / Pub.g_lMulti[tmpMultiples]);
				int nHeigh = (int)(y - vDiv * (tmpData.m_lMaxPrice[i-nStart] - m_lMinPrice) / Pub.g_lMulti[tmpMultiples]);
				int nLow = (int)(y - vDiv * (tmpData.m_lMinPrice[i-nStart] - m_lMinPrice) / Pub.g_lMulti[tmpMultiples]);
				int nClose = (int)(y - vDiv * (tmpData.m_lClosePrice[i-nStart] - m_lMinPrice) / Pub.g_lMulti[tmpMultiples]);
				int nPos = tmpXPos[i-nStart];
				int kh;
				if(m_bIsShowJczb)
					g.setColor(m_TechData.m_lColors[i]);
				// rising candle: hollow body
				if(tmpData.m_lClosePrice[i-nStart]>tmpData.m_lOpenPrice[i-nStart])
				{
					// A body needs at least 2 px to stay visible. In that case its top moves up
					// one pixel instead of collapsing to a line.
					if(nOpen-nClose<2)
					{
						kh=2;nClose=nClose-1;
					}
					else kh=nOpen-nClose;
					if(!m_bIsShowJczb)g.setColor(nUpColor);			
					g.drawLine(nDeltaX + nPos,nDeltaY+ nHeigh,nDeltaX + nPos,nDeltaY+ nClose);
					g.drawLine(nDeltaX + nPos,nDeltaY+ nOpen-1,nDeltaX + nPos,nDeltaY+ nLow);
					{
						g.drawRect(tmpXPos[i-nStart] - half+nDeltaX, nDeltaY + nClose, nWidth + 1, kh);
					}
					
					int tempX = tmpXPos[i-nStart] - half + nDeltaX;
					int tempWidth = nWidth + 1;
					
					if( record.m_bZFXFYunChouWeiWou == 1){
						if( m_cZFXFResultData!=null && m_cZFXFResultData.m_A1!=null && m_cZFXFResultData.m_A1[i-nStart] > 0  ){
							g.setColor(getRGBColor(255, 51, 0));
							// Six stacked layers, each shifted right by tempWidth*k/20 and
							// narrowed by tempWidth*k/10, so they shrink toward the middle.
							// Example: tempWidth 20 gives layer widths 18, 16, 14, 12, 10 and 8.
							// Height kh/2 fills the lower half of the hollow body.
							g.fillRect(tempX,nDeltaY + nOpen -1-kh/2, tempWidth-(tempWidth/10),kh/2);
							g.setColor(getRGBColor(255, 102, 0));
							g.fillRect((tempWidth*2/20)+tempX,nDeltaY + nOpen -1-kh/2, tempWidth-(tempWidth*(2)/10),kh/2);
							g.setColor(getRGBColor(255, 153, 0));
							g.fillRect((tempWidth*3/20)+tempX,nDeltaY + nOpen -1-kh/2, tempWidth-(tempWidth*(3)/10),kh/2);
							g.setColor(getRGBColor(255, 187, 0));
							g.fillRect((tempWidth*4/20)+tempX,nDeltaY + nOpen -1-kh/2, tempWidth-(tempWidth*(4)/10),kh/2);
							g.setColor(getRGBColor(255, 221, 0));
							g.fillRect((tempWidth*5/20)+tempX,nDeltaY + nOpen -1-kh/2, tempWidth-(tempWidth*(5)/10),kh/2);
							g.setColor(getRGBColor(255, 255, 0));
							g.fillRect((tempWidth*6/20)+tempX,nDeltaY + nOpen -1-kh/2, tempWidth-(tempWidth*(6)/10),kh/2);
						}
						if( m_cZFXFResultData!=null && m_cZFXFResultData.m_A7!=null && m_cZFXFResultData.m_A7[i-nStart] > 0  ){
							g.setColor(getRGBColor(0, 68, 255));
							// This band starts at nClose, the top of a rising body, and covers its
							// upper half.
							g.fillRect(tempX,nDeltaY + nClose, tempWidth-(tempWidth/10),kh/2);
							g.setColor(getRGBColor(0, 119, 255));
							g.fillRect((tempWidth*2/20)+tempX,nDeltaY + nClose, tempWidth-(tempWidth*(2)/10),kh/2);
							g.setColor(getRGBColor(17, 153, 255));
							g.fillRect((tempWidth*3/20)+tempX,nDeltaY + nClose, tempWidth-(tempWidth*(3)/10),kh/2);
							g.setColor(getRGBColor(34, 187, 255));
							g.fillRect((tempWidth*4/20)+tempX,nDeltaY + nClose, tempWidth-(tempWidth*(4)/10),kh/2);
							g.setColor(getRGBColor(51, 221, 255));
							g.fillRect((tempWidth*5/20)+tempX,nDeltaY + nClose, tempWidth-(tempWidth*(5)/10),kh/2);
							g.setColor(getRGBColor(51, 255, 255));
							g.fillRect((tempWidth*6/20)+tempX,nDeltaY + nClose, tempWidth-(tempWidth*(6)/10),kh/2);
						}
						if( m_cZFXFResultData!=null && m_cZFXFResultData.m_A13!=null && m_cZFXFResultData.m_A13[i-nStart] > 0 ){
							g.setColor(getRGBColor(0, 0, 85));
							g.fillRect(tempX,nDeltaY + nOpen -1-kh/2, tempWidth-(tempWidth/10),kh/2);
							g.setColor(getRGBColor(0, 0, 119));
							g.fillRect((tempWidth*2/20)+tempX,nDeltaY + nOpen -1-kh/2, tempWidth-(tempWidth*(2)/10),kh/2);
							g.setColor(getRGBColor(0, 0, 153));
							g.fillRect((tempWidth*3/20)+tempX,nDeltaY + nOpen -1-kh/2, tempWidth-(tempWidth*(3)/10),kh/2);
							g.setColor(getRGBColor(0, 0, 187));
							g.fillRect((tempWidth*4/20)+tempX,nDeltaY + nOpen -1-kh/2, tempWidth-(tempWidth*(4)/10),kh/2);
							g.setColor(getRGBColor(0, 0, 221));
							g.fillRect((tempWidth*5/20)+tempX,nDeltaY + nOpen -1-kh/2, tempWidth-(tempWidth*(5)/10),kh/2);
							g.setColor(getRGBColor(0, 0, 255));
							g.fillRect((tempWidth*6/20)+tempX,nDeltaY + nOpen -1-kh/2, tempWidth-(tempWidth*(6)/10),kh/2);
						}
						if( m_cZFXFResultData!=null && m_cZFXFResultData.m_lShangJiaTou!=null && m_cZFXFResultData.m_lShangJiaTou[i-nStart] > 0 ){
							g.setColor(getRGBColor(255, 25, 0));
							g.drawString("↑",nDeltaX + nPos-getStringWidth("↑")/2.0F,nDeltaY+ nOpen-1+5);
						}
						if( m_cZFXFResultData!=null && m_cZFXFResultData.m_NewPr1!=null && m_cZFXFResultData.m_NewPr1[i-nStart] > 0 && m_cZFXFResultData!=null && m_cZFXFResultData.m_lNum1!=null ){
							g.setColor(getRGBColor(255, 25, 0));
							g.drawString(Pub.GetFormatString(m_cZFXFResultData.m_lNum1[i-nStart], m_lMultiples,2),nDeltaX + nPos-getStringWidth(Pub.GetFormatString(m_cZFXFResultData.m_lNum1[i-nStart], m_lMultiples,2))/2.0F,nDeltaY+ nOpen-1+5+(kh/2));
						}
					}
				}
				else // falling or flat candle: filled body
				{
					if(nClose-nOpen<2)
					{
						kh=2;nOpen=nOpen-1;
					}
					else kh=nClose-nOpen;
					if(!m_bIsShowJczb)
					{
						// flat candle takes its color from the change against the previous close
						if(tmpData.m_lClosePrice[i-nStart]==tmpData.m_lOpenPrice[i-nStart])
						{
							// Only bars from the third visible one on compare against the previous
							// close; earlier flat bars use fontColor.
							if(i-nStart>1)
							{
								if(tmpData.m_lClosePrice[i-nStart]>tmpData.m_lClosePrice[i-nStart-1])g.setColor(nUpColor);
								else if(tmpData.m_lClosePrice[i-nStart]<tmpData.m_lClosePrice[i-nStart-1])g.setColor(nDownColor);
								else g.setColor(fontColor);
							}
							else g.setColor(fontColor);
						}
						else g.setColor(nDownColor);					
					}
					g.drawLine(nDeltaX + nPos,nDeltaY+ nHeigh,nDeltaX + nPos,nDeltaY+ nLow);		
					// The filled body sits one pixel further left than the hollow one drawn for
					// rising candles.
					g.fillRect(tmpXPos[i-nStart] - half + nDeltaX-1, nDeltaY + nOpen, nWidth + 1, kh);
					int tempX = tmpXPos[i-nStart] - half + nDeltaX;
					int tempWidth = nWidth + 1;
					
					if( record.m_bZFXFYunChouWeiWou == 1){
						if( m_cZFXFResultData!=null && m_cZFXFResultData.m_A1!=null && m_cZFXFResultData.m_A1[i-nStart] > 0  ){
							g.setColor(getRGBColor(255, 51, 0));
							g.fillRect(tempX,nDeltaY + nOpen -1, tempWidth-(tempWidth/10),kh/2);
							g.setColor(getRGBColor(255, 102, 0));
							g.fillRect((tempWidth*2/20)+tempX,nDeltaY + nOpen -1, tempWidth-(tempWidth*(2)/10),kh/2);
							g.setColor(getRGBColor(255, 153, 0));
							g.fillRect((tempWidth*3/20)+tempX,nDeltaY + nOpen -1, tempWidth-(tempWidth*(3)/10),kh/2);
							g.setColor(getRGBColor(255, 187, 0));
							g.fillRect((tempWidth*4/20)+tempX,nDeltaY + nOpen -1, tempWidth-(tempWidth*(4)/10),kh/2);
							g.setColor(getRGBColor(255, 221, 0));
							g.fillRect((tempWidth*5/20)+tempX,nDeltaY + nOpen -1, tempWidth-(tempWidth*(5)/10),kh/2);
							g.setColor(getRGBColor(255, 255, 0));
							g.fillRect((tempWidth*6/20)+tempX,nDeltaY + nOpen -1, tempWidth-(tempWidth*(6)/10),kh/2);
						}
						if( m_cZFXFResultData!=null && m_cZFXFResultData.m_A7!=null && m_cZFXFResultData.m_A7[i-nStart] > 0  ){
							g.setColor(getRGBColor(0, 68, 255));
							g.fillRect(tempX,nDeltaY + nClose-kh/2, tempWidth-(tempWidth/10),kh/2);
							g.setColor(getRGBColor(0, 119, 255));
							g.fillRect((tempWidth*2/20)+tempX,nDeltaY + nClose-kh/2, tempWidth-(tempWidth*(2)/10),kh/2);
							g.setColor(getRGBColor(17, 153, 255));
							g.fillRect((tempWidth*3/20)+tempX,nDeltaY + nClose-kh/2, tempWidth-(tempWidth*(3)/10),kh/2);
							g.setColor(getRGBColor(34, 187, 255));
							g.fillRect((tempWidth*4/20)+tempX,nDeltaY + nClose-kh/2, tempWidth-(tempWidth*(4)/10),kh/2);
							g.setColor(getRGBColor(51, 221, 255));
							g.fillRect((tempWidth*5/20)+tempX,nDeltaY + nClose-kh/2, tempWidth-(tempWidth*(5)/10),kh/2);
							g.setColor(getRGBColor(51, 255, 255));
							g.fillRect((tempWidth*6/20)+tempX,nDeltaY + nClose-kh/2, tempWidth-(tempWidth*(6)/10),kh/2);
						}
						if( m_cZFXFResultData!=null && m_cZFXFResultData.m_A13!=null && m_cZFXFResultData.m_A13[i-nStart] > 0 ){
							g.setColor(getRGBColor(0, 0, 85));
							g.fillRect(tempX,nDeltaY + nOpen -1, tempWidth-(tempWidth/10),kh/2);
							g.setColor(getRGBColor(0, 0, 119));
							g.fillRect((tempWidth*2/20)+tempX,nDeltaY + nOpen -1, tempWidth-(tempWidth*(2)/10),kh/2);
							g.setColor(getRGBColor(0, 0, 153));
							g.fillRect((tempWidth*3/20)+tempX,nDeltaY + nOpen -1, tempWidth-(tempWidth*(3)/10),kh/2);
							g.setColor(getRGBColor(0, 0, 187));
							g.fillRect((tempWidth*4/20)+tempX,nDeltaY + nOpen -1, tempWidth-(tempWidth*(4)/10),kh/2);
							g.setColor(getRGBColor(0, 0, 221));
							g.fillRect((tempWidth*5/20)+tempX,nDeltaY + nOpen -1, tempWidth-(tempWidth*(5)/10),kh/2);
							g.setColor(getRGBColor(0, 0, 255));
							g.fillRect((tempWidth*6/20)+tempX,nDeltaY + nOpen -1, tempWidth-(tempWidth*(6)/10),kh/2);
						}
						if( m_cZFXFResultData!=null && m_cZFXFResultData.m_lXiaJiaTou!=null && m_cZFXFResultData.m_lXiaJiaTou[i-nStart] > 0 ){
							g.setColor(getRGBColor(0, 255, 0));
							g.drawString("↓",nDeltaX + nPos-getStringWidth("↑")/2.0F,nHeigh-kh/2+5);
						}
						if( m_cZFXFResultData!=null && m_cZFXFResultData.m_NewPr4!=null && m_cZFXFResultData.m_NewPr4[i-nStart] > 0 && m_cZFXFResultData!=null && m_cZFXFResultData.m_lNum4!=null ){
							g.setColor(getRGBColor(0, 255, 0));
							g.drawString(Pub.GetFormatString(m_cZFXFResultData.m_lNum4[i-nStart], m_lMultiples,2),nDeltaX + nPos-getStringWidth(Pub.GetFormatString(m_cZFXFResultData.m_lNum4[i-nStart], m_lMultiples,2))/2.0F,nDeltaY+nHeigh-1-kh+10);
						}
					}
				}
				
				// star marker under the last candle
				if( record.m_bZFXFYunChouWeiWou == 1 ){
					if( i == tmpXPos.length+nStart-1 ){
						g.setColor(nUpColor);
						String tempStr = "";
						// This reads the last element of each array, not element i-nStart. "☆"
						// wins when both flags are set; with neither set, an empty string is
						// drawn.
						if( m_cZFXFResultData!=null && m_cZFXFResultData.m_NewPr6!=null && m_cZFXFResultData.m_NewPr6[m_cZFXFResultData.m_NewPr6.length-1] > 0 ){
							tempStr = "☆";
						}else if( m_cZFXFResultData!=null && m_cZFXFResultData.m_NewPr7!=null && m_cZFXFResultData.m_NewPr7[m_cZFXFResultData.m_NewPr7.length-1] > 0 ){
							tempStr = "★";
						}
						g.drawString(tempStr,nDeltaX + nPos-getStringWidth(tempStr)/2.0F,nDeltaY+nLow);
					}
				}
				
				// buy/sell points of this bar
				if(d.m_nPageType==1606 && m_TechData.m_pBS!=null)
				{
					String bsstr = m_TechData.m_pBS[i];
					int nCount = Req.CharCount(bsstr, 13);
					if(!Pub.IsStringEmpty(bsstr) && nCount > 0)
					{
						String[][] tmp = Req.parseDealInfo(bsstr, nCount);
						if(tmp != null)
						{
							for(int m=0; m<tmp.length; ++m)
							{
								// The parsed price is a decimal string, so it is first scaled by
								// g_lMulti[m_lMultiples] to match the stored integer prices. It
								// then goes through the same mapping as the candles.
								int nyPos =(int) (y - vDiv * (Pub.parseFloat(tmp[m][1]) * Pub.g_lMulti[m_lMultiples] - m_lMinPrice) / Pub.g_lMulti[tmpMultiples]);
								// The marker's bounding square is stored with the bar's date. The
								// radius (nWidth+6)/2 gives 7 for nWidth 8.
								m_rectMap.add(new DateRect(m_TechData.m_lDate[i], DrawBuySell(g, Pub.parseInt(tmp[m][0]),  nPos, nyPos+nDeltaY, (nWidth+6)/2)));
							}
						}
					}
				}
		
			}
	}
	/**
	 * Types 1 and 2 draw an outer ring of radius r+2, a ring of radius r, and a dot of radius 2.
	 * Type 3 draws only the outer ring, and only when the flag is set. Any other type draws
	 * nothing but still returns the r-sized square.
	 */
	private CRect DrawBuySell(Graphics g, int type, int x, int y, int r)
	{
		setTrendStringStyle();
		if(type==1)
		{
			g.setColor(0xffffff00);
			g.drawCircle(x, y, r+2, 0xaa);
			g.setColor(0xff0033);
			g.drawCircle(x, y, r, 0xaa);
			g.setColor(0xff6666);
			g.drawCircle(x, y, 2, 0xff);
		}
		else if(type==2)
		{
			g.setColor(0xffffff00);
			g.drawCircle(x, y, r+2, 0xaa);
			g.setColor(0x009933);
			g.drawCircle(x, y, r, 0xaa);
			g.setColor(0x00ff66);
			g.drawCircle(x, y, 2, 0xff);
		}
		else if(type==3 && record.m_bShowCaoGenCheDanKLine)
		{
			// The stroke style must be restored to FILL afterwards, or later fillRect calls would
			// draw outlines.
			g.m_paint.setStyle(Paint.Style.STROKE);
			g.setColor(0xffffff00);
			g.drawCircle(x, y, r+2, 0xaa);
	
			g.m_paint.setStyle(Paint.Style.FILL);
		}
		// The caller keeps drawing candles after this returns, so the image style is restored
		// here.
		setTrendImageStyle();
		return new CRect(x-r, y-r, x+r, y+r);
	}
	// volume bars
	public void DrawVolume(	Graphics g,
			CRect	rRect,
			int				lXPos[],		 
			int				lYPos[],		 
			long			lOpenPrice[],	 
			long			lClosePrice[],	 
			int				nStart,			 
			int 			nWidth,			 
			int				nUpColor,
			int				nDownColor
			) 
		{
			// This is the caller's array, so the clamping below changes lYPos itself.
			int[]	tmpXPos=lXPos;
			int[]	tmpYPos=lYPos;
			m_pGraphics.SetLineWidth(2.0f);
			
			int	y = rRect.top + rRect.Height();
			int	half;
			if (nWidth == 1)
				half = 0;
			else
				half = nWidth / 2;
			
			int	width = nWidth + 1;
			long i;
			for (i = 0; i < tmpXPos.length; i++)
			{
				// A bar with y 0 is skipped entirely.
				if(tmpYPos[(int)i]==0)continue;
				if (lOpenPrice[(int)i] < lClosePrice[(int)i])
				{
					g.setColor(nUpColor);
					// Bars are clamped so they never extend below the bottom edge.
					if(tmpYPos[(int)i]>=y)tmpYPos[(int)i]=y;
					// In this style, rising volume bars are hollow like rising candles; falling
					// bars are always filled.
					if(m_bGjscKLineStyle)
					{
						g.drawRect(tmpXPos[(int)i] - half + nDeltaX-1, tmpYPos[(int)i] + nDeltaY
							, width, y + 1 - tmpYPos[(int)i]);
					}
					else
					{
						g.fillRect(tmpXPos[(int)i] - half + nDeltaX, tmpYPos[(int)i] + nDeltaY
								, width, y + 1 - tmpYPos[(int)i]);
					}
					
				}
				else
				{
					g.setColor(nDownColor);
					if(tmpYPos[(int)i]>y)tmpYPos[(int)i]=y;
					g.fillRect(tmpXPos[(int)i] - half + nDeltaX-1, tmpYPos[(int)i] + nDeltaY
							, width, y - tmpYPos[(int)i]);
				}
			}
		}
		
	
	// MACD histogram
	public void DrawMACD(Graphics g,
			CRect	rRect,
			int				lXPos[],
			long			lData[],
			int				lMaxValue,
			int				lMinValue,
			int				nUpColor,
			int				nDownColor
			) 
	{
			int		y, y1, y0, i;
			int[]	tmpXPos=lXPos;
			long[]	tmpData=lData;
			int		lMaxDelta;
			
			// Equal bounds would divide by zero in every y below.
			if (lMaxValue == lMinValue)
					return;
			
			y = rRect.top + rRect.Height();
			lMaxDelta = lMaxValue - lMinValue;
			
			CalculatVerPlus(rRect.Height(),lMaxDelta);
			
			// zero line
			y0 = y - (0 - lMinValue) * rRect.Height() / lMaxDelta;
			if(y0>y)y0=y;
			for (i = 0; i < tmpXPos.length; i++)
			{
					// Each bar runs from the zero line to its value, so negative values extend
					// downward.
					y1 = (int)(y -  (tmpData[i]- lMinValue) * rRect.Height() / lMaxDelta);
					if(tmpData[i]>=0)g.setColor(nUpColor);
					else g.setColor(nDownColor);
					g.drawLine( tmpXPos[i] + nDeltaX,nDeltaY + y0,tmpXPos[i] + nDeltaX,nDeltaY + y1);	
			}
	}
	
}
