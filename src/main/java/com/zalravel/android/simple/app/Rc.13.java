package com.zalravel.android.simple.app;
import com.zalravel.android.simple.base.StockData;
import com.zalravel.android.simple.tool.TztLog;

/**
 * Fills a StockData from raw quote arrays. The meaning of each NewHqData slot depends on
 * m_bLocalStockType, so the same index is a different field in each switch branch.
 */
public class Rc{

	/**
	 * Returns the same instance it was given. When NewHqData is null nothing is written. Otherwise
	 * m_pStockData must be non-null and NewHqData long enough for the branch the type selects.
	 */
	public StockData initLonNowData(StockData m_pStockData, long [] NewHqData, long [] NewHqData10, int m_nPointSize, int defShou, int volShou, int m_bLocalStockType,
			int TrendStockType)
	{
		String		tmp;
		if ( NewHqData != null )
		{
			// Every price color below is judged against this close, so it must be read before any
			// color call.
			long Close_p = NewHqData[0];								//昨收
			m_pStockData.SetStockVolumHand( volShou );
			//最新
			m_pStockData.setStock_NewPrice( Pub.ToFloatString( NewHqData[4], false, true, m_nPointSize, m_bLocalStockType));
			m_pStockData.setColor_NewPrice( Pub.GetUpDownColor( NewHqData[4], Close_p ) );
			if( NewHqData[4] == 0 ) TztLog.e("m_pStockData","    m_pStockData=" + m_pStockData.getStock_NewPrice() + ";" + NewHqData[4]);
			//涨跌
			m_pStockData.setStock_UpDown( Pub.ToFloatString( ( NewHqData[4] == 0 )?0:NewHqData[29], false, (NewHqData[4] == 0), m_nPointSize, m_bLocalStockType) );
			m_pStockData.setColor_UpDown( Pub.GetUpDownColor( NewHqData[29], 0 ) );
			//幅度
			m_pStockData.setStock_PriceRange( Pub.GetPercent( ( NewHqData[4] == 0 )?0:NewHqData[30], 10000, false ) );
			// Reuses the up/down color so the percent and the absolute change always share a sign
			// color.
			m_pStockData.setColor_PriceRange( m_pStockData.getColor_UpDown() );
			
			{
				//昨收
				m_pStockData.setStock_YesTodayPrice( Pub.ToFloatString( NewHqData[0], false, true, m_nPointSize, m_bLocalStockType));
				// The close is compared with itself, so it always gets the color GetUpDownColor
				// gives for equal values.
				m_pStockData.setColor_YesTodayPrice( Pub.GetUpDownColor( Close_p, Close_p ) );
				//开盘
				m_pStockData.setStock_StartPrice( Pub.ToFloatString( NewHqData[1], false,  true, m_nPointSize, m_bLocalStockType));
				m_pStockData.setColor_StartPrice( Pub.GetUpDownColor( NewHqData[1], Close_p ) );
				//最高
				m_pStockData.setStock_MaxPrice( Pub.ToFloatString( NewHqData[2], false,  true, m_nPointSize, m_bLocalStockType));
				m_pStockData.setColor_MaxPrice( Pub.GetUpDownColor( NewHqData[2], Close_p ) );
				//最低
				m_pStockData.setStock_MinPrice( Pub.ToFloatString( NewHqData[3], false,  true, m_nPointSize, m_bLocalStockType));
				m_pStockData.setColor_MinPrice( Pub.GetUpDownColor( NewHqData[3], Close_p ) );
				
				// Index layouts differ per case. For example, slot 13 is the 委比 percent in the
				// first case but the sell-1 price in the others.
				switch( m_bLocalStockType )
				{
				case 16:
				case 32:
				case 0x1100:
				case 0x1200:
				{
					//成交量
					if( NewHqData[5] > 100000000 )
						tmp = Pub.ToFloatString( NewHqData[5]/100000, false, true,  2, m_bLocalStockType) + "\u4ebf";
					else if( NewHqData[5] > 10000 )
						tmp = "" + NewHqData[5]/10000 + "\u4e07";
					else
						tmp = "" + NewHqData[5];
					// Integer division truncates. 123456789 / 100000 = 1234, which goes to
					// ToFloatString with 2 decimal places, while 56789 takes the 万 branch as 56789
					// / 10000 = 5.
					m_pStockData.setStock_TradingVolume( tmp );
					//金额
					if( NewHqData[6] > 10000000 )
						tmp = Pub.ToFloatString( NewHqData[6]/10000, false, true,  2, m_bLocalStockType) + "\u4ebf";
					else if( NewHqData[6] > 1000 )
						tmp = "" + NewHqData[6]/1000 + "\u4e07";
					else
						tmp ="" + NewHqData[6] * 10;
					// Thresholds sit one factor of ten below the volume ones, and the last branch
					// multiplies by 10. So 5000 yields "5万" and 900 yields "9000".
					m_pStockData.setStock_TransactionAmount( tmp );
					if( NewHqData[9] > 100000000 )
						tmp = "" + NewHqData[9]/100000000 + "\u4ebf";
					else if(  NewHqData[9] > 10000 )
						tmp = "" + NewHqData[9]/10000 + "\u4e07";
					else
						tmp ="" + NewHqData[9];
					tmp = Pub.GetFormatStringByUnit( NewHqData[9], 0, 2 );
					m_pStockData.setStock_WBuy( tmp );
					if( NewHqData[10] > 100000000 )
						tmp = "" + NewHqData[10]/100000000 + "\u4ebf";
					else if(  NewHqData[10] > 10000 )
						tmp = "" + NewHqData[10]/10000 + "\u4e07";
					else
						tmp ="" + NewHqData[10];
					tmp = Pub.GetFormatStringByUnit( NewHqData[10], 0, 2 );
					m_pStockData.setStock_WSell( tmp );
					//委比差
					m_pStockData.setStock_WRange( Pub.GetPercent( NewHqData[13], 10000, false ) );
					m_pStockData.setColor_WRange( Pub.GetUpDownColor( NewHqData[13], 0 ) );
					m_pStockData.setStock_WCha( "" + NewHqData[14] );
					m_pStockData.setColor_WCha( Pub.GetUpDownColor( NewHqData[14], 0 ) );
					
					//涨跌家数
					m_pStockData.setStock_UpStocks( "" + NewHqData[7] );
					// A negative flat count is shown as "--" rather than a number.
					m_pStockData.setStock_FlatStocks( (NewHqData[15] < 0 )?"--":"" + NewHqData[15] + "" );
					m_pStockData.setStock_DownStocks( "" + NewHqData[8] );
					
					//振幅
					m_pStockData.setStock_VibrationAmplitude( Pub.GetPercent( NewHqData[31], 10000, false ) );
					break;
				}
				case 81:
				case 82:
				case 83:
				// These are 0x8100, 0x8200 and 0x8300, listed with 81, 82 and 83 so both forms of
				// each code share this branch.
				case 33024:
				case 33280:
				case 33536:
				{
					//振幅
					m_pStockData.setStock_VibrationAmplitude( Pub.GetPercent( NewHqData[33], 10000, false ) );
					//卖1
					m_pStockData.setStock_Sell1( Pub.ToFloatString( NewHqData[13], false, true, m_nPointSize, m_bLocalStockType));
					m_pStockData.setColor_Sell1( Pub.GetUpDownColor( NewHqData[13], Close_p ) ); 
					m_pStockData.setStock_Sell1Vol( "" + Pub.GetFormatString( NewHqData[14], defShou, 0 ) );
					//买1
					m_pStockData.setStock_Buy1( Pub.ToFloatString( NewHqData[7], false, true, m_nPointSize, m_bLocalStockType));
					m_pStockData.setColor_Buy1( Pub.GetUpDownColor( NewHqData[7], Close_p ) ); 
					m_pStockData.setStock_Buy1Vol( "" + Pub.GetFormatString( NewHqData[8], defShou, 0 ) );
					//现手
					m_pStockData.setStock_NowVolume( "" + Pub.GetFormatStringByUnit( NewHqData[27]/volShou, 0, m_nPointSize, false ) );
					break;
				}
				default:
				{
					//卖1
					m_pStockData.setStock_Sell1( Pub.ToFloatString( NewHqData[13], false, true, m_nPointSize, m_bLocalStockType));
					m_pStockData.setColor_Sell1( Pub.GetUpDownColor( NewHqData[13], Close_p ) ); 
					m_pStockData.setStock_Sell1Vol( "" + Pub.GetFormatStringByUnit( NewHqData[14], defShou, 1, false ) );
					//买1
					m_pStockData.setStock_Buy1( Pub.ToFloatString( NewHqData[7], false, true, m_nPointSize, m_bLocalStockType));
					m_pStockData.setColor_Buy1( Pub.GetUpDownColor( NewHqData[7], Close_p ) ); 
					m_pStockData.setStock_Buy1Vol( "" + Pub.GetFormatStringByUnit( NewHqData[8], defShou, 1, false ) );
					
					// The second test implies the first, so only types above 8192 enter here. All
					// other default types take the five-level quote path below.
					if( m_bLocalStockType > 70 && m_bLocalStockType > 8192 )
					{
						m_pStockData.setStock_WRange( Pub.GetPercent( NewHqData[31], 10000, false ) );
						m_pStockData.setColor_WRange( Pub.GetUpDownColor( NewHqData[31], 0 ) );
						// Integer division by 100 drops two places without rounding, so 12345
						// becomes "123". The same holds for the other /100 fields in this branch.
						m_pStockData.setStock_WCha( "" + NewHqData[32] / 100 );
						// This branch never sets the average-price color, so WCha takes whatever
						// that color already held in m_pStockData.
						m_pStockData.setColor_WCha( m_pStockData.getColor_AveragePrice() );
						
						m_pStockData.setStock_TradingVolume( "" + Pub.GetFormatStringByUnit( NewHqData[5]/volShou, 0,  m_nPointSize, false ) );
						
						m_pStockData.setStock_ZCVolume( "" + NewHqData[9] / 100 );
						
						m_pStockData.setStock_NowVolume( "" + Pub.GetFormatStringByUnit( NewHqData[27]/ volShou, 0, m_nPointSize, false ) );
						m_pStockData.setStock_DayADD( "" + NewHqData[19] / 100 );
						
						//内盘
						m_pStockData.setStock_NeiPan( "" + Pub.GetFormatStringByUnit( NewHqData[15]/volShou, 0, m_nPointSize, false ));
						//外盘
						m_pStockData.setStock_WaiPan( "" + Pub.GetFormatStringByUnit( NewHqData[17]/volShou, 0, m_nPointSize, false ));
						
						// Only the formatted value of slot 21 is stored. The color is left as it
						// was.
						m_pStockData.setStock_QhYesTodayPrice( "" + Pub.GetFormatString( NewHqData[21], 2, 0));
						
						m_pStockData.setStock_TradingPrice( "" + NewHqData[22]/100 );
						m_pStockData.setColor_TradingPrice( Pub.GetUpDownColor( NewHqData[22], Close_p ) );
						
						//多头卡
						m_pStockData.setStock_DTK( "" + NewHqData[23] / 100 );
						m_pStockData.setColor_DTK( Pub.GetUpDownColor( NewHqData[23], Close_p ) );
						
						//空头卡
						m_pStockData.setStock_KTK( "" + NewHqData[25] / 100 );
						m_pStockData.setColor_KTK( Pub.GetUpDownColor( NewHqData[25], Close_p ) );
						
					}
					else
					{
						m_pStockData.setStock_AveragePrice( Pub.ToFloatString( NewHqData[28], false, true, m_nPointSize, m_bLocalStockType));
						m_pStockData.setColor_AveragePrice( Pub.GetUpDownColor( NewHqData[28], Close_p ) );
						//成交量
						m_pStockData.setStock_TradingVolume( Pub.GetFormatStringByUnit( NewHqData[5]/volShou, 0,  2, false ) + ((IsHKStockType( m_bLocalStockType ))?"\u80a1":"") );
						//金额
						m_pStockData.setStock_TransactionAmount( "" + Pub.GetFormatStringByUnit( NewHqData[6], 0,  2, true ) );
						//现手
						m_pStockData.setStock_NowVolume( Pub.GetFormatStringByUnit( NewHqData[27]/ volShou, 0, 2, false ) +  ((IsHKStockType( m_bLocalStockType ))?"\u80a1":"") );
						
						//换手
						m_pStockData.setStock_HuanShou( Pub.GetPercent( NewHqData[34], 10000, false ) );
						//委比
						m_pStockData.setStock_WRange( Pub.GetPercent( NewHqData[31], 10000, false ) );
						m_pStockData.setColor_WRange( Pub.GetUpDownColor( NewHqData[31], 0 ) );
						m_pStockData.setStock_WCha( "" + Pub.GetFormatStringByUnit( NewHqData[32], defShou, 2, true ) );
						m_pStockData.setColor_WCha( Pub.GetUpDownColor( NewHqData[32], 0 ) );
						
						
						//内盘
						m_pStockData.setStock_NeiPan( "" + Pub.GetFormatStringByUnit( NewHqData[35]/volShou, 0, m_nPointSize, false ));
						//外盘
						m_pStockData.setStock_WaiPan( "" + Pub.GetFormatStringByUnit( NewHqData[36]/volShou, 0, m_nPointSize, false ));
						
						//卖5
						m_pStockData.setStock_Sell5( Pub.ToFloatString( NewHqData[25], false, true, m_nPointSize, m_bLocalStockType));
						m_pStockData.setColor_Sell5( Pub.GetUpDownColor( NewHqData[25], Close_p ) );
						m_pStockData.setStock_Sell5Vol( "" + Pub.GetFormatStringByUnit( NewHqData[26], defShou, 1, false ) );
						//卖4
						m_pStockData.setStock_Sell4( Pub.ToFloatString( NewHqData[23], false, true, m_nPointSize, m_bLocalStockType));
						m_pStockData.setColor_Sell4( Pub.GetUpDownColor( NewHqData[23], Close_p ) );
						m_pStockData.setStock_Sell4Vol( "" + Pub.GetFormatStringByUnit( NewHqData[24], defShou, 1, false ) );
						//卖3
						m_pStockData.setStock_Sell3( Pub.ToFloatString( NewHqData[17], false, true, m_nPointSize, m_bLocalStockType));
						m_pStockData.setColor_Sell3( Pub.GetUpDownColor( NewHqData[17], Close_p ) );
						m_pStockData.setStock_Sell3Vol( "" + Pub.GetFormatStringByUnit( NewHqData[18], defShou, 1, false ) );
						//卖2
						m_pStockData.setStock_Sell2( Pub.ToFloatString( NewHqData[15], false, true, m_nPointSize, m_bLocalStockType));
						m_pStockData.setColor_Sell2( Pub.GetUpDownColor( NewHqData[15], Close_p ) );
						m_pStockData.setStock_Sell2Vol( "" + Pub.GetFormatStringByUnit( NewHqData[16], defShou, 1, false ) );
						
						//买2
						m_pStockData.setStock_Buy2( Pub.ToFloatString( NewHqData[9], false, true, m_nPointSize, m_bLocalStockType));
						m_pStockData.setColor_Buy2( Pub.GetUpDownColor( NewHqData[9], Close_p ) );
						m_pStockData.setStock_Buy2Vol( "" + Pub.GetFormatStringByUnit( NewHqData[10], defShou, 1, false ) );
						//买3
						m_pStockData.setStock_Buy3( Pub.ToFloatString( NewHqData[11], false, true, m_nPointSize, m_bLocalStockType));
						m_pStockData.setColor_Buy3( Pub.GetUpDownColor( NewHqData[11], Close_p ) );
						m_pStockData.setStock_Buy3Vol( "" + Pub.GetFormatStringByUnit( NewHqData[12], defShou, 1, false ) );
						//买4
						m_pStockData.setStock_Buy4( Pub.ToFloatString( NewHqData[19], false, true, m_nPointSize, m_bLocalStockType));
						m_pStockData.setColor_Buy4( Pub.GetUpDownColor( NewHqData[19], Close_p ) );
						m_pStockData.setStock_Buy4Vol( "" + Pub.GetFormatStringByUnit( NewHqData[20], defShou, 1, false ) );
						//买5
						m_pStockData.setStock_Buy5( Pub.ToFloatString( NewHqData[21], false, true, m_nPointSize, m_bLocalStockType));
						m_pStockData.setColor_Buy5( Pub.GetUpDownColor( NewHqData[21], Close_p ) );
						m_pStockData.setStock_Buy5Vol( "" + Pub.GetFormatStringByUnit( NewHqData[22], defShou, 1, false ) );
						
						//振幅
						m_pStockData.setStock_VibrationAmplitude( Pub.GetPercent( NewHqData[33], 10000, false ) );
						//行业幅度
						m_pStockData.setStock_IndustryPriceRange( Pub.GetPercent( NewHqData[38], 10000, false ) );
						m_pStockData.setColor_IndustryPriceRange( Pub.GetUpDownColor( NewHqData[38], 0 ) );
						// 量比
						m_pStockData.setStock_VolumeRatio( Pub.GetFormatString( NewHqData[37], 2, 2 ) );
						//市盈(动)
						m_pStockData.setStock_PE( Pub.GetFormatString( NewHqData[39], 3, m_nPointSize ) );
						//每股净资产
						m_pStockData.setStock_MeiGuJingZiChan( Pub.GetFormatString( NewHqData[40], 4, m_nPointSize ) );
						m_pStockData.setColor_MeiGuJingZiChan( Pub.GetUpDownColor( NewHqData[40], 0 ) ); 
						//市净率
						if( NewHqData[40] != 0 )
							m_pStockData.setStock_ShiJingLv( Pub.GetFormatString( ( NewHqData[4]*10000/NewHqData[40] ), Pub.GetPriceScale( m_bLocalStockType ), m_nPointSize) );
						//总股本
						m_pStockData.setStock_ZongGuBen( Pub.GetFormatStringByUnit( NewHqData[41], ((NewHqData[41] > 10000)?4:0), m_nPointSize)  + ((NewHqData[41] > 10000)?"\u4ebf":"\u4e07"));
						//总市值 	
						m_pStockData.setStock_ZongShiZhi( Pub.GetFormatStringByUnit( NewHqData[41]*NewHqData[4]*10000, Pub.GetPriceScale( m_bLocalStockType ), m_nPointSize, true));
						//流通盘
						m_pStockData.setStock_LiuTongPan( Pub.GetFormatStringByUnit( NewHqData[42], ((NewHqData[42] > 10000)?4:0), m_nPointSize)  + ((NewHqData[42] > 10000)?"\u4ebf":"\u4e07"));
						//流通市值	
						m_pStockData.setStock_LiuTongShiZhi( Pub.GetFormatStringByUnit( NewHqData[42]*NewHqData[4]*10000, Pub.GetPriceScale( m_bLocalStockType ), m_nPointSize, true ) );
			
						// Block types reuse slots 9, 10 and 11 as up, down and flat counts. These
						// same slots were already written as the buy-2 and buy-3 fields above, so
						// both readings are stored.
						if( IsBlockStockType( m_bLocalStockType ) )
						{
							//涨跌家数
							m_pStockData.setStock_UpStocks( "" + NewHqData[9] );
							// A negative flat count is shown as "--".
							m_pStockData.setStock_FlatStocks( (NewHqData[11] < 0 )?"--":"" + NewHqData[11] );
							m_pStockData.setStock_DownStocks( "" + NewHqData[10] );
						}
					}
					
					break;
				}
				}
				
				// The optional extra depth array holds 20 values as price/volume pairs: buy 6 to
				// 10, then sell 6 to 10. When it is null, levels 6 to 10 are left untouched.
				if( NewHqData10 != null )
				{
					//买6
					int	index = 0;
					// The price is read twice at the same index, and only the color call advances
					// it. Swapping these two lines, or moving an increment, shifts every later
					// pair by one slot.
					m_pStockData.setStock_Buy6( Pub.ToFloatString( NewHqData10[index], false, true, m_nPointSize, m_bLocalStockType));
					m_pStockData.setColor_Buy6( Pub.GetUpDownColor( NewHqData10[index++], Close_p ) );
					// This reads the volume and leaves index on the next level's price. After sell
					// 10 it reaches 20, so the array needs at least 20 entries.
					m_pStockData.setStock_Buy6Vol( "" + Pub.GetFormatStringByUnit( NewHqData10[index++], defShou, 1, true ) );
					//买7
					m_pStockData.setStock_Buy7( Pub.ToFloatString( NewHqData10[index], false, true, m_nPointSize, m_bLocalStockType));
					m_pStockData.setColor_Buy7( Pub.GetUpDownColor( NewHqData10[index++], Close_p ) );
					m_pStockData.setStock_Buy7Vol( "" + Pub.GetFormatStringByUnit( NewHqData10[index++], defShou, 1, true ) );
					//买8
					m_pStockData.setStock_Buy8( Pub.ToFloatString( NewHqData10[index], false, true, m_nPointSize, m_bLocalStockType));
					m_pStockData.setColor_Buy8( Pub.GetUpDownColor( NewHqData10[index++], Close_p ) );
					m_pStockData.setStock_Buy8Vol( "" + Pub.GetFormatStringByUnit( NewHqData10[index++], defShou, 1, true ) );
					//买9
					m_pStockData.setStock_Buy9( Pub.ToFloatString( NewHqData10[index], false, true, m_nPointSize, m_bLocalStockType));
					m_pStockData.setColor_Buy9( Pub.GetUpDownColor( NewHqData10[index++], Close_p ) );
					m_pStockData.setStock_Buy9Vol( "" + Pub.GetFormatStringByUnit( NewHqData10[index++], defShou, 1, true ) );
					//买10
					m_pStockData.setStock_Buy10( Pub.ToFloatString( NewHqData10[index], false, true, m_nPointSize, m_bLocalStockType));
					m_pStockData.setColor_Buy10( Pub.GetUpDownColor( NewHqData10[index++], Close_p ) );
					m_pStockData.setStock_Buy10Vol( "" + Pub.GetFormatStringByUnit( NewHqData10[index++], defShou, 1, true ) );
										
					//卖6
					m_pStockData.setStock_Sell6( Pub.ToFloatString( NewHqData10[index], false, true, m_nPointSize, m_bLocalStockType));
					m_pStockData.setColor_Sell6( Pub.GetUpDownColor( NewHqData10[index++], Close_p ) );
					m_pStockData.setStock_Sell6Vol( "" + Pub.GetFormatStringByUnit( NewHqData10[index++], defShou, 1, true ) );
					//卖7
					m_pStockData.setStock_Sell7( Pub.ToFloatString( NewHqData10[index], false, true, m_nPointSize, m_bLocalStockType));
					m_pStockData.setColor_Sell7( Pub.GetUpDownColor( NewHqData10[index++], Close_p ) );
					m_pStockData.setStock_Sell7Vol( "" + Pub.GetFormatStringByUnit( NewHqData10[index++], defShou, 1, true ) );
					//卖8
					m_pStockData.setStock_Sell8( Pub.ToFloatString( NewHqData10[index], false, true, m_nPointSize, m_bLocalStockType));
					m_pStockData.setColor_Sell8( Pub.GetUpDownColor( NewHqData10[index++], Close_p ) );
					m_pStockData.setStock_Sell8Vol( "" + Pub.GetFormatStringByUnit( NewHqData10[index++], defShou, 1, true ) );
					//卖9
					m_pStockData.setStock_Sell9( Pub.ToFloatString( NewHqData10[index], false, true, m_nPointSize, m_bLocalStockType));
					m_pStockData.setColor_Sell9( Pub.GetUpDownColor( NewHqData10[index++], Close_p ) );
					m_pStockData.setStock_Sell9Vol( "" + Pub.GetFormatStringByUnit( NewHqData10[index++], defShou, 1, true ) );
					//卖10
					m_pStockData.setStock_Sell10( Pub.ToFloatString( NewHqData10[index], false, true, m_nPointSize, m_bLocalStockType));
					m_pStockData.setColor_Sell10( Pub.GetUpDownColor( NewHqData10[index++], Close_p ) );
					m_pStockData.setStock_Sell10Vol( "" + Pub.GetFormatStringByUnit( NewHqData10[index++], defShou, 1, true ) );
				}
			}
		}
		// The same object is returned whether or not any field was written.
		return m_pStockData;
	}
	
	
}
