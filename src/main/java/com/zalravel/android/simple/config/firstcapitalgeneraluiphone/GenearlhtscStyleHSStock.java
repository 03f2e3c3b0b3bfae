/*
 * Builds and refreshes a market overview screen for Shanghai/Shenzhen stocks: an optional index
 * strip, an optional hot-sector block, and an expandable list with seven ranked groups. The
 * constructor creates the per-group lists and then calls onInit, which lays out the views and
 * wires the click and touch handlers. createReq sends one request per group, and each reply goes
 * through doDealAfterGetData, which redraws the index and hot-sector blocks and notifies the
 * adapter. Group index i in TitleString, StockCodeList and the expandable list refers to the same
 * section throughout, so these three must stay in the same order.
 */
package com.zalravel.android.simple.config.firstcapitalgeneraluiphone;

import TztAjaxEngine.AjaxEngine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.layout.hkstocktong.htscStyleHKStockBase;
import com.zalravel.android.simple.layout.hkstocktong.htscStyleHSStock;
import com.zalravel.android.simple.tool.TztLog;

import java.util.List;

public class GenearlhtscStyleHSStock extends htscStyleHSStock
{

	public GenearlhtscStyleHSStock( Context activity, View v, int nPageType,
			CRect pBodyRect )
	{
		super( activity, v, nPageType, pBodyRect );
		// Each TitleString row pairs a display title with a tag. The tag is what DoOnTitleOnclick
		// matches on, and createReq stores the same tag in each request's m_PrivateData.
		m_nQuanShangStyle = 1;
		TitleString = new String[][] { { "大盘指数", "DP" }, { "领涨板块", "RM" },
				{ "涨幅榜", "ZF" }, { "跌幅榜", "DF" }, { "资金流入", "ZJLX" },
				{ "资金流出", "ZJLC" }, { "总金额榜", "ZongJInE" } };

		// All lists must exist before onInit runs, because onInit passes mList2 to doDealSetDP and
		// its listeners index StockCodeList.
		mList2 = initList( 3 );
		mListReqed2 = initList( 1 );

		// doDealSetRemen reads entries 0 to 5 of mList3, so this list needs at least six items.
		mList3 = initList( 6 );
		mListReqed3 = initList( 1 );

		mList4 = initList( 10 );
		mList5 = initList( 10 );

		mList9 = initList( 10 );//资金流入
		mList10 = initList( 10 );//资金流出
		mList11 = initList( 10 );//总金额
		// StockCodeList is parallel to TitleString. Its seven entries map in order to the DP, RM,
		// ZF, DF, ZJLX, ZJLC and ZongJInE groups, and a child click in group g uses
		// StockCodeList[g].
		StockCodeList = new List[] { mListReqed2, mListReqed3, mList4, mList5,
				mList9, mList10, mList11 };
		// onInit runs last so it can read the title table and the lists built above.
		onInit( );

	}

	@Override
	public void onInit( )
	{
		// Clearing all children first means a repeated onInit rebuilds the screen instead of
		// stacking a second copy of every section.
		removeAllViews( );
		expandableListView = new ExpandableListView( getContext( ) );
		expandableListView.setAdapter( adapter );
		expandableListView.setDividerHeight( 0 );
		expandableListView.setGroupIndicator( null );
		expandableListView.setVerticalFadingEdgeEnabled( false );
		expandableListView.setHorizontalFadingEdgeEnabled( false );
		expandableListView.setVerticalScrollBarEnabled( true );
		expandableListView.setHorizontalScrollBarEnabled( true );
		if ( bShowDaPanLayout || bShowReMenLayout )
		{
			View v = newLine( nDapanTopLineColor, LinearLayout.LayoutParams.FILL_PARENT,
					m_nBorderPadding );
			// newLine in this class always returns null, so this check means no separator line is
			// added here.
			if ( v != null )
				addView( v );
		}
		if ( bShowDaPanLayout )
		{
			onInitDP( );
			doDealSetDP( pDaPanLayout, mList2 );
		}
		if ( bShowReMenLayout )
		{
			onInitRemen( );
			doDealSetRemen( );
		}
		LinearLayout.LayoutParams lp;
		// The list height is the body height minus the line height converted to pixels, with the
		// group title height added back when a top section is shown. For example, a 1000 px body,
		// 90 px line and 60 px title give 1000 - (90 - 60) = 970. The 3002 branch with a zero body
		// top also subtracts the tool height, so a 100 px tool height gives 870.
		if ( m_pBodyRect.top == 0 && Rc.cfg.QuanShangID == 3002 )
		{
			lp = new LinearLayout.LayoutParams( GetBodyWidth( ),
					GetBodyHeight( )
							- ( record.Dip2Pix( record.m_nLineHeight )
									- ( ( bShowDaPanLayout || bShowReMenLayout ) ? m_nGroupTitleHegiht
											: 0 ) )
							- Rc.getToolHeight( ) );
		} else
		{

			lp = new LinearLayout.LayoutParams( GetBodyWidth( ),
					GetBodyHeight( )
							- ( record.Dip2Pix( record.m_nLineHeight )
									- ( ( bShowDaPanLayout || bShowReMenLayout ) ? m_nGroupTitleHegiht
											: 0 ) ) );
		}

		// The negative top margin pulls the list up by one group title height whenever the index
		// or hot-sector block is shown, which matches the title height added back in the height
		// above.
		lp.setMargins( 0, ( bShowDaPanLayout || bShowReMenLayout ) ? -m_nGroupTitleHegiht
				: 0,
				0,
				0 );
		expandableListView.setLayoutParams( lp );

		expandableListView
				.setOnChildClickListener( new ExpandableListView.OnChildClickListener( )
				{
					@Override
					public boolean onChildClick( ExpandableListView parent,
							View v, int groupPosition, int childPosition,
							long id )
					{
						TztLog.e( "OnChildClick", "childPosition=" + childPosition );
						vClickedView = v;
						// The child's list comes from StockCodeList by group position, so a change
						// to group order must also change StockCodeList.
						GenearlhtscStyleHSStock.this.onChildClick( StockCodeList[groupPosition],
								childPosition );
						// Returning false leaves the click unconsumed so the list's default child
						// handling still runs.
						return false;
					}
				} );
		expandableListView
				.setOnGroupClickListener( new ExpandableListView.OnGroupClickListener( )
				{
					@SuppressLint("NewApi")
					@Override
					public boolean onGroupClick( ExpandableListView parent,
							View v, int groupPosition, long id )
					{
						// nTitleOnTouchX holds the last touch X recorded by the touch listener
						// below. A tap on the right quarter of a group header opens that group's
						// full ranking; on a 1080 px body the threshold is 810. Any other tap
						// toggles the group.
						if ( nTitleOnTouchX > ( GetBodyWidth( ) * 3 / 4 ) )
						{
							DoOnTitleOnclick( v,
									TitleString[groupPosition][1] );
						} else if ( parent.isGroupExpanded( groupPosition ) )
						{
							parent.collapseGroup( groupPosition );
						} else
						{
							// Below Honeycomb a collapsed group is not expanded again here, and
							// because this listener returns true, the default toggle does not run
							// either.
							if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB )
								parent.expandGroup( groupPosition, false );
						}
						// Returning true consumes the group click, so expand and collapse happen
						// only through the branches above.
						return true;
					}
				} );
		expandableListView.setOnTouchListener( new View.OnTouchListener( )
		{
			@Override
			public boolean onTouch( View view, MotionEvent Event )
			{
				// The touch X is stored before the group click fires, and returning false lets the
				// list keep handling the touch as normal.
				nTitleOnTouchX = (int) Event.getX( );
				return false;
			}
		} );
		// Every group starts expanded, so all seven sections are visible when the screen opens.
		for ( int i = 0 ; i < adapter.getGroupCount( ) ; i++ )
		{
			expandableListView.expandGroup( i );
		}
		// The list is added last, so it sits after the index and hot-sector views in this
		// container.
		addView( expandableListView );
	}

	@Override
	public LinearLayout newLine( int bgcolor, int w, int h )
	{
		// Returning null tells onInit to skip the separator line it would otherwise add above the
		// top sections.
		return null;
	}

	@Override
	public void DoOnTitleOnclick( View v, String tag )
	{
		// A header with no view tag, or an empty tag string, does nothing, and so does any tag
		// that matches no branch below. Each branch sets page parameters through Pub.SetParam and
		// then calls ChangePage.
		if ( v.getTag( ) != null
				&& !Pub.IsStringEmpty( tag ) )
		{
			if ( tag.equals( "RM" ) )
			{
				Pub.SetParam( "PARAM_HQMENUACTION", "20196" );
				Pub.SetParam( "PARAM_INFOSTRING", "4661" );
				Pub.SetParam( "PARAM_SORT", "1" );
				Pub.SetParam( "PARAM_TITLE", "领涨板块" );
				ChangePage( 1208, true );
			} else if ( tag.equals( "ZF" ) )
			{
				// ZF and DF send identical parameters except PARAM_SORT, which is "1" for ZF and
				// "0" for DF.
				Pub.SetParam( "PARAM_HQMENUACTION", "20191" );
				Pub.SetParam( "PARAM_SORT", "1" );
				Pub.SetParam( "PARAM_INFOSTRING",
						"1101,1201,1206,120B" );
				Pub.SetParam( "PARAM_TITLE", "涨幅榜" );
				ChangePage( 1505, true );
			} else if ( tag.equals( "DF" ) )
			{
				Pub.SetParam( "PARAM_HQMENUACTION", "20191" );
				Pub.SetParam( "PARAM_SORT", "0" );
				Pub.SetParam( "PARAM_INFOSTRING",
						"1101,1201,1206,120B" );
				Pub.SetParam( "PARAM_TITLE", "跌幅榜" );
				ChangePage( 1505, true );
			} else if ( tag.equals( "HSL" ) )
			{
				Pub.SetParam( "PARAM_HQMENUACTION", "20191" );
				Pub.SetParam( "PARAM_SORT", "130000" );
				Pub.SetParam( "PARAM_INFOSTRING",
						"1101,1201,1206,120B" );
				Pub.SetParam( "PARAM_TITLE", "换手榜" );
				ChangePage( 1505, true );
			} else if ( tag.equals( "ZhenFu" ) )
			{
				Pub.SetParam( "PARAM_HQMENUACTION", "20191" );
				Pub.SetParam( "PARAM_SORT", "20001" );
				Pub.SetParam( "PARAM_INFOSTRING",
						"1101,1201,1206,120B" );
				Pub.SetParam( "PARAM_TITLE", "振幅榜" );
				ChangePage( 1505, true );
			} else if ( tag.equals( "ZongJInE" ) )
			{
				Pub.SetParam( "PARAM_HQMENUACTION", "20191" );
				Pub.SetParam( "PARAM_SORT", "90000" );
				Pub.SetParam( "PARAM_INFOSTRING",
						"1101,1201,1206,120B" );
				Pub.SetParam( "PARAM_TITLE", "总金额榜" );
				ChangePage( 1505, true );
			} else if ( tag.equals( "ZJLX" ) )
			{
				Pub.SetParam( "PARAM_HQMENUACTION", "20620" );
				Pub.SetParam( "PARAM_SORT", "83" );
				Pub.SetParam( "PARAM_INFOSTRING",
						"1101,1201,1206,120B,110C,120C" );
				// The title depends on whether mList10 is set. The constructor always assigns
				// mList10, so after construction the second title is used.
				Pub.SetParam( "PARAM_TITLE",
						mList10 == null ? "资金流向" : "资金流入" );
				ChangePage( 1505, true );
			} else if ( tag.equals( "ZJLC" ) )
			{
				// ZJLC matches the ZJLX branch except for PARAM_SORT, 82 instead of 83, and its
				// title.
				Pub.SetParam( "PARAM_HQMENUACTION", "20620" );
				Pub.SetParam( "PARAM_SORT", "82" );
				Pub.SetParam( "PARAM_INFOSTRING",
						"1101,1201,1206,120B,110C,120C" );
				Pub.SetParam( "PARAM_TITLE", "资金流出" );
				ChangePage( 1505, true );
			}
			else if ( tag.equals("DPList") )
			{
				// DPList clears the info string and menu buttons and selects item 0. Unlike the
				// other branches, it does not keep values left over from an earlier ranking page.
				Pub.SetParam( "PARAM_HQMENUACTION", "20198" );
				Pub.SetParam( "PARAM_SORT", "15" );
				Pub.SetParam( "PARAM_INFOSTRING","" );
				Pub.SetParam( "PARAM_HQMENUBUTTONS","" );
				Pub.SetParam( "PARAM_TITLE", "大盘指数" );
				Pub.SetParam( "PARAM_INFO_SELEETED", "0" );
				ChangePage( 1505, true );
			}
		}

	}

	@Override
	public void createReq( boolean IsBg )
	{
		// m_bHaveSending is set before any request goes out. Each request carries its group tag in
		// m_PrivateData so its reply can be matched to a section.
		m_bHaveSending = true;
		Req DaPanRe = new Req( 60, 0, this );
		DaPanRe.m_PrivateData = "DP";
		if ( DaPanRe != null )
		{
			// Every request is sent with IsBg false, whatever value is passed in IsBg.
			DaPanRe.IsBg = false;
			DaPanRe.sendData( );
		}
		Req DpReq = new Req( 20196, 0, this );
		DpReq.m_PrivateData = "RM";
		if ( DpReq != null )
		{
			DpReq.IsBg = false;
			DpReq.sendData( );
		}
		// ZF, DF and ZongJInE use the same action number and differ only in their m_PrivateData
		// tag.
		Req zhangfuRe = new Req( 20191, 0, this );
		zhangfuRe.m_PrivateData = "ZF";
		if ( zhangfuRe != null )
		{
			zhangfuRe.IsBg = false;
			zhangfuRe.sendData( );
		}
		Req diefuRe = new Req( 20191, 0, this );
		diefuRe.m_PrivateData = "DF";
		if ( diefuRe != null )
		{
			diefuRe.IsBg = false;
			diefuRe.sendData( );
		}
		Req zjlrreq = new Req( 20620, 0, this );
		zjlrreq.m_PrivateData = "ZJLX";
		if ( zjlrreq != null )
		{
			zjlrreq.IsBg = false;
			zjlrreq.sendData( );
		}
		Req zjlcreq = new Req( 20620, 0, this );
		zjlcreq.m_PrivateData = "ZJLC";
		if ( zjlcreq != null )
		{
			zjlcreq.IsBg = false;
			zjlcreq.sendData( );
		}
		Req ZongJinERe = new Req( 20191, 0, this );
		ZongJinERe.m_PrivateData = "ZongJInE";
		if ( ZongJinERe != null )
		{
			ZongJinERe.IsBg = false;
			ZongJinERe.sendData( );
		}

	}

	@Override
	public void doDealAfterGetData( Req req )
	{
		int action = req.action;
		// Every reply redraws both top sections and the whole list, whatever its action number.
		doDealSetDP( pDaPanLayout, mList2 );
		doDealSetRemen( );
		// StockCodeList is rebuilt because the array holds references to list objects. If any of
		// these fields now points to a new list after the reply, a stale array would send child
		// clicks to the old data.
		StockCodeList = new List[]{ mListReqed2, mListReqed3, mList4, mList5,
				mList9, mList10, mList11 };
		( (BaseExpandableListAdapter) adapter ).notifyDataSetChanged( );
		RefreshLayout( );
	}

	@Override
	public void doDealSetRemen( )
	{
		int i = ( ( GetBodyWidth( ) - m_nBorderPadding * 4 ) / 3 );
		// The method does nothing when mList3 or pRemenLayout is null. Otherwise it fills six
		// fixed slots from mList3 entries 0 to 5, and each slot's views are looked up by resource
		// name through Pub.getViewID.
		if ( mList3 != null )
		{
			if ( pRemenLayout != null )
			{
				// The sector's change value is coloured through getColorByRange. The leading
				// stock's change uses a colour that the list item supplies itself.
				int nColor = getColorByRange( mList3.get( 0 ).getZhangdieFu( ) );
				LinearLayout remenhangye0 = (LinearLayout) pRemenLayout.findViewById( Pub.getViewID( getContext( ),
						"tzt_htscstyle_remenhangye0" ) );
				TextView remenhangye0_name = (TextView) pRemenLayout.findViewById( Pub.getViewID( getContext( ),
						"tzt_htscstyle_remenhangye0_name" ) );
				TextView remenhangye0_lingzhangguname = (TextView) pRemenLayout.findViewById( Pub.getViewID( getContext( ),
						"tzt_htscstyle_remenhangye0_lingzhangguname" ) );
				TextView remenhangye0_lingzhangguupranger = (TextView) pRemenLayout.findViewById( Pub.getViewID( getContext( ),
						"tzt_htscstyle_remenhangye0_lingzhangguupranger" ) );
				TextView remenhangye0_upranger = (TextView) pRemenLayout.findViewById( Pub.getViewID( getContext( ),
						"tzt_htscstyle_remenhangye0_upranger" ) );
				remenhangye0_name.setText( mList3.get( 0 ).getStockCodeName( ) );
				remenhangye0_lingzhangguname.setText( mList3.get( 0 ).getLingZhangGuName( ) );
				remenhangye0_lingzhangguupranger.setText( mList3.get( 0 ).getLingZhangStockUpRange( ) );
				remenhangye0_upranger.setText( mList3.get( 0 ).getZhangdieFu( ) );
				remenhangye0_lingzhangguupranger.setTextColor( mList3.get( 0 ).getColorLingZhangStockUpRange( ) );
				remenhangye0_upranger.setTextColor( nColor );
				// The listener sets vClickedView before calling onBanKuaiChildClick. It reads
				// mList3 when the tap happens, so it uses the current contents of the field rather
				// than the contents at setup time.
				remenhangye0.setOnClickListener( new View.OnClickListener( )
				{
					@Override
					public void onClick( View v )
					{
						vClickedView = v;
						onBanKuaiChildClick( mList3, 0 );
					}
				} );
				LinearLayout remenhangye1 = (LinearLayout) pRemenLayout.findViewById( Pub.getViewID( getContext( ),
						"tzt_htscstyle_remenhangye1" ) );
				TextView remenhangye1_name = (TextView) pRemenLayout.findViewById( Pub.getViewID( getContext( ),
						"tzt_htscstyle_remenhangye1_name" ) );
				TextView remenhangye1_lingzhangguname = (TextView) pRemenLayout.findViewById( Pub.getViewID( getContext( ),
						"tzt_htscstyle_remenhangye1_lingzhangguname" ) );
				TextView remenhangye1_lingzhangguupranger = (TextView) pRemenLayout.findViewById( Pub.getViewID( getContext( ),
						"tzt_htscstyle_remenhangye1_lingzhangguupranger" ) );
				TextView remenhangye1_upranger = (TextView) pRemenLayout.findViewById( Pub.getViewID( getContext( ),
						"tzt_htscstyle_remenhangye1_upranger" ) );

				// nColor is recomputed for each slot before use, so slot 1 does not inherit slot
				// 0's colour.
				nColor = getColorByRange( mList3.get( 1 ).getZhangdieFu( ) );
				remenhangye1_name.setText( mList3.get( 1 ).getStockCodeName( ) );
				remenhangye1_lingzhangguname.setText( mList3.get( 1 ).getLingZhangGuName( ) );
				remenhangye1_lingzhangguupranger.setText( mList3.get( 1 ).getLingZhangStockUpRange( ) );
				remenhangye1_upranger.setText( mList3.get( 1 ).getZhangdieFu( ) );
				remenhangye1_lingzhangguupranger.setTextColor( mList3.get( 1 ).getColorLingZhangStockUpRange( ) );
				remenhangye1_upranger.setTextColor( nColor );
				remenhangye1.setOnClickListener( new View.OnClickListener( )
				{
					@Override
					public void onClick( View v )
					{
						vClickedView = v;
						onBanKuaiChildClick( mList3, 1 );
					}
				} );
				LinearLayout remenhangye2 = (LinearLayout) pRemenLayout.findViewById( Pub.getViewID( getContext( ),
						"tzt_htscstyle_remenhangye2" ) );
				TextView remenhangye2_name = (TextView) pRemenLayout.findViewById( Pub.getViewID( getContext( ),
						"tzt_htscstyle_remenhangye2_name" ) );
				TextView remenhangye2_lingzhangguname = (TextView) pRemenLayout.findViewById( Pub.getViewID( getContext( ),
						"tzt_htscstyle_remenhangye2_lingzhangguname" ) );
				TextView remenhangye2_lingzhangguupranger = (TextView) pRemenLayout.findViewById( Pub.getViewID( getContext( ),
						"tzt_htscstyle_remenhangye2_lingzhangguupranger" ) );
				TextView remenhangye2_upranger = (TextView) pRemenLayout.findViewById( Pub.getViewID( getContext( ),
						"tzt_htscstyle_remenhangye2_upranger" ) );
				// Slots 2 to 5 repeat the slot 0 pattern with their own index. A new slot needs
				// both its layout ids and a matching mList3 entry.
				nColor = getColorByRange( mList3.get( 2 ).getZhangdieFu( ) );
				remenhangye2_name.setText( mList3.get( 2 ).getStockCodeName( ) );
				remenhangye2_lingzhangguname.setText( mList3.get( 2 ).getLingZhangGuName( ) );
				remenhangye2_lingzhangguupranger.setText( mList3.get( 2 ).getLingZhangStockUpRange( ) );
				remenhangye2_upranger.setText( mList3.get( 2 ).getZhangdieFu( ) );
				remenhangye2_lingzhangguupranger.setTextColor( mList3.get( 2 ).getColorLingZhangStockUpRange( ) );
				remenhangye2_upranger.setTextColor( nColor );
				remenhangye2.setOnClickListener( new View.OnClickListener( )
				{
					@Override
					public void onClick( View v )
					{
						vClickedView = v;
						onBanKuaiChildClick( mList3, 2 );
					}
				} );
				LinearLayout remenhangye3 = (LinearLayout) pRemenLayout.findViewById( Pub.getViewID( getContext( ),
						"tzt_htscstyle_remenhangye3" ) );
				TextView remenhangye3_name = (TextView) pRemenLayout.findViewById( Pub.getViewID( getContext( ),
						"tzt_htscstyle_remenhangye3_name" ) );
				TextView remenhangye3_lingzhangguname = (TextView) pRemenLayout.findViewById( Pub.getViewID( getContext( ),
						"tzt_htscstyle_remenhangye3_lingzhangguname" ) );
				TextView remenhangye3_lingzhangguupranger = (TextView) pRemenLayout.findViewById( Pub.getViewID( getContext( ),
						"tzt_htscstyle_remenhangye3_lingzhangguupranger" ) );
				TextView remenhangye3_upranger = (TextView) pRemenLayout.findViewById( Pub.getViewID( getContext( ),
						"tzt_htscstyle_remenhangye3_upranger" ) );
				nColor = getColorByRange( mList3.get( 3 ).getZhangdieFu( ) );
				remenhangye3_name.setText( mList3.get( 3 ).getStockCodeName( ) );
				remenhangye3_lingzhangguname.setText( mList3.get( 3 ).getLingZhangGuName( ) );
				remenhangye3_lingzhangguupranger.setText( mList3.get( 3 ).getLingZhangStockUpRange( ) );
				remenhangye3_upranger.setText( mList3.get( 3 ).getZhangdieFu( ) );
				remenhangye3_lingzhangguupranger.setTextColor( mList3.get( 3 ).getColorLingZhangStockUpRange( ) );
				remenhangye3_upranger.setTextColor( nColor );
				remenhangye3.setOnClickListener( new View.OnClickListener( )
				{
					@Override
					public void onClick( View v )
					{
						vClickedView = v;
						onBanKuaiChildClick( mList3, 3 );
					}
				} );
				LinearLayout remenhangye4 = (LinearLayout) pRemenLayout.findViewById( Pub.getViewID( getContext( ),
						"tzt_htscstyle_remenhangye4" ) );
				TextView remenhangye4_name = (TextView) pRemenLayout.findViewById( Pub.getViewID( getContext( ),
						"tzt_htscstyle_remenhangye4_name" ) );
				TextView remenhangye4_lingzhangguname = (TextView) pRemenLayout.findViewById( Pub.getViewID( getContext( ),
						"tzt_htscstyle_remenhangye4_lingzhangguname" ) );
				TextView remenhangye4_lingzhangguupranger = (TextView) pRemenLayout.findViewById( Pub.getViewID( getContext( ),
						"tzt_htscstyle_remenhangye4_lingzhangguupranger" ) );
				TextView remenhangye4_upranger = (TextView) pRemenLayout.findViewById( Pub.getViewID( getContext( ),
						"tzt_htscstyle_remenhangye4_upranger" ) );
				nColor = getColorByRange( mList3.get( 4 ).getZhangdieFu( ) );
				remenhangye4_name.setText( mList3.get( 4 ).getStockCodeName( ) );
				remenhangye4_lingzhangguname.setText( mList3.get( 4 ).getLingZhangGuName( ) );
				remenhangye4_lingzhangguupranger.setText( mList3.get( 4 ).getLingZhangStockUpRange( ) );
				remenhangye4_upranger.setText( mList3.get( 4 ).getZhangdieFu( ) );
				remenhangye4_lingzhangguupranger.setTextColor( mList3.get( 4 ).getColorLingZhangStockUpRange( ) );
				remenhangye4_upranger.setTextColor( nColor );
				remenhangye4.setOnClickListener( new View.OnClickListener( )
				{
					@Override
					public void onClick( View v )
					{
						vClickedView = v;
						onBanKuaiChildClick( mList3, 4 );
					}
				} );
				LinearLayout remenhangye5 = (LinearLayout) pRemenLayout.findViewById( Pub.getViewID( getContext( ),
						"tzt_htscstyle_remenhangye5" ) );
				TextView remenhangye5_name = (TextView) pRemenLayout.findViewById( Pub.getViewID( getContext( ),
						"tzt_htscstyle_remenhangye5_name" ) );
				TextView remenhangye5_lingzhangguname = (TextView) pRemenLayout.findViewById( Pub.getViewID( getContext( ),
						"tzt_htscstyle_remenhangye5_lingzhangguname" ) );
				TextView remenhangye5_lingzhangguupranger = (TextView) pRemenLayout.findViewById( Pub.getViewID( getContext( ),
						"tzt_htscstyle_remenhangye5_lingzhangguupranger" ) );
				TextView remenhangye5_upranger = (TextView) pRemenLayout.findViewById( Pub.getViewID( getContext( ),
						"tzt_htscstyle_remenhangye5_upranger" ) );
				nColor = getColorByRange( mList3.get( 5 ).getZhangdieFu( ) );
				remenhangye5_name.setText( mList3.get( 5 ).getStockCodeName( ) );
				remenhangye5_lingzhangguname.setText( mList3.get( 5 ).getLingZhangGuName( ) );
				remenhangye5_lingzhangguupranger.setText( mList3.get( 5 ).getLingZhangStockUpRange( ) );
				remenhangye5_upranger.setText( mList3.get( 5 ).getZhangdieFu( ) );
				remenhangye5_lingzhangguupranger.setTextColor( mList3.get( 5 ).getColorLingZhangStockUpRange( ) );
				remenhangye5_upranger.setTextColor( nColor );
				remenhangye5.setOnClickListener( new View.OnClickListener( )
				{
					@Override
					public void onClick( View v )
					{
						vClickedView = v;
						onBanKuaiChildClick( mList3, 5 );
					}
				} );
			}
		}
	}

	@Override
	public int getStockTypeResid( htscStyleHKStockBase.StockListStruct pStockCode )
	{
		// This delegates to the base class without changing the stock type resource.
		return super.getStockTypeResid( pStockCode );
	}

	@Override
	public View getChildView( int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent )
	{
		// Child rows come from the base class adapter logic unchanged.
		return super.getChildView( groupPosition, childPosition, isLastChild,
				convertView, parent );
	}
	/**
	 * 指数
	 * 
	 * @param pDaPanLayout
	 */
	@Override
	public void doDealSetDP(
			LinearLayout pDaPanLayout, List<htscStyleHKStockBase.StockListStruct> mList2 )
	{
		// The first layout is used only when skin type 1 and QuanShangID 3002 are both true. Every
		// other combination uses the second.
		if ( AjaxEngine.getSkinType( ) == 1 && Rc.cfg.QuanShangID == 3002 )
			doDealSetDP0( pDaPanLayout, mList2 );
		else
			doDealSetDP1( pDaPanLayout, mList2 );
	}
}
