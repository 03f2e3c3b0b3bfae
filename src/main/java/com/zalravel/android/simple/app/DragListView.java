/*
 * Provides a ListView whose rows can be reordered by dragging a handle icon, but only on page
 * types 1518, 2118 and 50524. On those pages, onInterceptTouchEvent takes a bitmap of the pressed
 * row and startDrag floats it in a window overlay. onTouchEvent then sends moves to onDrag and the
 * release to onDrop, which moves the item inside a DragListAdapter. On other pages, onTouchEvent
 * measures vertical travel to decide whether the next scroll-state change reaches the layout, and
 * clicks expand child rows or are forwarded. The helper methods act on the row at dragSrcPosition,
 * the row pressed last.
 */
package com.zalravel.android.simple.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zalravel.android.simple.base.ListViewItem;
import com.zalravel.android.simple.layout.commomlayout.CommonHqMenu;
import com.zalravel.android.simple.layout.hqlayout.SetLocalUserStock;
import com.zalravel.android.simple.layout.htscStyleHq.TztHtsccftSetLocalUserStockLayout;
import com.zalravel.android.simple.tool.TztLog;

/**
 * Both touch overrides read lauoutbase.pageInfo, so a layout must be assigned before the view
 * receives touches.
 */
@SuppressLint("NewApi")
public class DragListView extends ListView implements AdapterView.OnItemClickListener {

	/**
	 * 触发滚动的溜的判断
	 */
	public final int MOTIONLEN = Rc.GetIns().getLineHeight()*2;
	/**
	 * 布局
	 */
	public LayoutBase lauoutbase; 
	/**
	 * 是否删除项
	 */
	protected boolean bIsDelete = false;
	/** 用于控制拖动的ImageView */
	private ImageView mDragImageView;

	/**
	 * Obtained in startDrag; stopDrag uses it to remove the floating image, so it only holds a
	 * value once a drag has started.
	 */
	private WindowManager windowManager;

	/**
	 * Placement of the floating image window; onDrag recomputes y on each move and lowers alpha to
	 * 0.8.
	 */
	private WindowManager.LayoutParams windowParams;

	/**
	 * 拖动项在listview中的位置
	 */
	private int dragSrcPosition;

	/**
	 * 手指拖动项的item在屏幕中的位置
	 */
	public int dragPosition;

	/**
	 * Offset of the touch inside the pressed row, for example touch y 130 on a row whose top is
	 * 100 gives 30, so the floating image keeps the finger at the same spot in the row.
	 */
	private int dragPoint;

	/**
	 * Raw screen Y minus list-local Y at the down event, which turns list coordinates into the
	 * screen coordinates the overlay window uses.
	 */
	private int dragOffset;

	/**
	 * 上边滚动的范围
	 */
	private int upScrollBounce;

	/**
	 * 下边滚动的范围
	 */
	private int downScrollBounce;

	/**
	 * handler
	 */
	private Handler handler = null;
	/**
	 * listview的总的长度
	 */
	private int bottom = 0;
	
	/**
	 * 记录down的时候手指离开屏幕的时候坐标的Y 
	 */
	public int m_nFinalDownPointY = 0;
	/**
	 * 记录滚动时，每次的纵坐标
	 */
	public int m_nDownPointY = 0;
	
	/**
	 * 记录手指刚摸到屏幕时，触摸点的Y坐标
	 */
	public int m_nTmpDownPointY = 0 ;
	
	/**
	 * 是否滑动到最后
	 */
	public boolean m_bHadMoveBottom;
	
	/**
	 * 是否可以响应 AbsListView.OnScrollListener onScrollStateChanged方法
	 */
	public boolean m_bCanDealListViewScrollStateChanged;
	
	/**
	 * 是否已经滑动
	 */
	public boolean m_bMoved;
	
	/**
	 * 触摸Item前面那个条条的左边。- 20像素。
	 */
	public int ImageViewLeft = 0;
	
	/**
	 * Inflation constructor; lauoutbase stays null until assigned, and onItemClick returns early
	 * while it is.
	 */
	public DragListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Slop is read before any touch handling because onInterceptTouchEvent pads the
		// auto-scroll bounds with it.
		scaledTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		toTurnPage();
		setOnItemClickListener(this);

	}

	/**
	 * Sizes the list to the layout's body width and height.
	 */
	public DragListView(Context context, LayoutBase base) {
		super(context);
		this.lauoutbase = base;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				this.lauoutbase.GetBodyWidth(), this.lauoutbase.GetBodyHeight());
		setLayoutParams(params);

		scaledTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		toTurnPage();
		setOnItemClickListener(this);

	}
	
	/**
	 * Same as the two-argument layout constructor but leaves the layout params to the caller.
	 */
	public DragListView(Context context,LayoutBase base,int tmp){
		super(context);
		this.lauoutbase = base;
		
		scaledTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		toTurnPage();
		setOnItemClickListener(this);
	}

	/**
	 * Uses the white divider drawable with a 2-pixel divider height, then sizes the list to the
	 * layout body.
	 */
	public DragListView(Context context, LayoutBase base,boolean b) {
		super(context);
		this.lauoutbase = base;
		if(b){
			setDivider(this.getContext().getResources().getDrawable(Pub.getDrawabelID(this.getContext(), "tzt_listviewdivider_white")));
		}
		else{
			setDivider(this.getContext().getResources().getDrawable(Pub.getDrawabelID(this.getContext(), "tzt_listviewdivider_white")));
		}
		setDividerHeight(2);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				this.lauoutbase.GetBodyWidth(), this.lauoutbase.GetBodyHeight());
		setLayoutParams(params);

		scaledTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		toTurnPage();
		setOnItemClickListener(this);

	}

	/**
	 * onDrag and onDrop post messages 1 and 2 to this handler, so it must be set before any drag
	 * on the drag-enabled page types.
	 */
	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	/**
	 * lauoutbase 滚动指定哪个范围
	 */
	public void toTurnPage() {
		// Skipped for CommonHqMenu layouts; otherwise it forwards the event and then records
		// whether the last item is visible, e.g. first 10 plus 5 visible of 15 total sets
		// m_bHadMoveBottom.
		setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				
				if(!(lauoutbase instanceof CommonHqMenu)){
				    lauoutbase.dealListViewScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
			
					if((firstVisibleItem+visibleItemCount) == totalItemCount){
						m_bHadMoveBottom = true;
					}
					else{
						m_bHadMoveBottom = false;
					}
				}
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Forwards one state change per arming: onTouchEvent arms the flag after a move
				// larger than MOTIONLEN, and clearing it here keeps later changes from reaching
				// the layout until the next large move.
				if(m_bCanDealListViewScrollStateChanged){
					lauoutbase.dealListViewScrollStateChanged(view, scrollState);
					m_bCanDealListViewScrollStateChanged = false;
				}
			}
		});
		// Both selection callbacks are empty.
		setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	/**
	 * Caches the height on the first nonzero reading; before layout getHeight is 0, so the cache
	 * keeps retrying.
	 */
	public int getThisBottom() {
		if (bottom == 0) {
			bottom = getHeight();
		}
		return bottom;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {

		// Drag and drop is enabled only for these page types; onTouchEvent applies the same test.
		if(lauoutbase.pageInfo.m_nPageType==1518||
				lauoutbase.pageInfo.m_nPageType==2118 || 
				lauoutbase.pageInfo.m_nPageType == 50524){
			// onDrag and onDrop compare against this cached height to detect a drag below the
			// list.
			if (bottom == 0) {
				bottom = getHeight();
			}

			if (ev.getAction() == MotionEvent.ACTION_DOWN) {
				int x = (int) ev.getX();
				int y = (int) ev.getY();

				m_nFinalDownPointY = y;

				// dragSrcPosition stays fixed as the source for onDrop, while dragPosition follows
				// the finger.
				dragPosition = dragSrcPosition = pointToPosition(x, y);

				if (dragPosition == INVALID_POSITION) {
					return super.onInterceptTouchEvent(ev);
				}

				// getChildAt indexes visible children only, hence the subtraction of the first
				// visible position.
				ViewGroup item = (ViewGroup) getChildAt(dragPosition - getFirstVisiblePosition());

				if(null == item){
					return super.onInterceptTouchEvent(ev);
				}
				
				dragPoint = y - item.getTop();
				dragOffset = (int) (ev.getRawY() - y);
	
				// A drag starts only when the row contains the move icon and the touch lies right
				// of a point 20 pixels left of it.
				View dragger = item.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_move_userstock_icon"));
				
				if (dragger != null) {
					ImageViewLeft = dragger.getLeft()-20;
				}
				if (dragger != null && x > ImageViewLeft) {
					// The highlight background is set before the drawing cache is copied and
					// restored afterwards, so only the floating copy shows the highlight.
					item.setDrawingCacheEnabled(true);
					item.setBackgroundColor(Pub.getColor(getContext(), "tzt_DragListView_downandmove_bgcolor"));
					Bitmap bm = Bitmap.createBitmap(item.getDrawingCache());
					item.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_tablelinebg"));
					
					// Example with height 900, y 400 and slop 16: the upper bound is min(384, 300)
					// = 300 and the lower bound is min(416, 600) = 416, and onDrag scrolls outside
					// that band.
					upScrollBounce = Math.min(y - scaledTouchSlop, getHeight() / 3);
					downScrollBounce = Math.min( y + scaledTouchSlop,getHeight() * 2 / 3);
					startDrag(bm, y);
				}
				// Returning false leaves the down event with the list, so the following moves
				// still arrive in onTouchEvent.
				return false;
			}
			// 如果返回true表示不响应后面的动作,false 表示不拦截事件
			return super.onInterceptTouchEvent(ev);
		}
		else{
			return super.onInterceptTouchEvent(ev);
		}

	}

	public void startDrag(Bitmap bm, int y) {
		// Removes any earlier floating image first, so at most one overlay exists.
		stopDrag();
		windowParams = new WindowManager.LayoutParams();
		windowParams.gravity = Gravity.TOP;
		windowParams.x = 0;
		windowParams.y = y - dragPoint + dragOffset;
		//表示Layout的windows_width
		windowParams.width = lauoutbase.GetBodyWidth();
		windowParams.height = LayoutParams.WRAP_CONTENT;
		// Not focusable and not touchable, so touches keep going to the list beneath the overlay.
		windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
				| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
				| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
		windowParams.format = PixelFormat.TRANSLUCENT;
		windowParams.windowAnimations = 0;
		
		try{
			ImageView v = new ImageView(getContext());
			v.setImageBitmap(bm);
			v.setBackgroundColor(Pub.getColor(getContext(), "tzt_DragListView_downandmove_bgcolor"));
			windowManager = (WindowManager) getContext().getSystemService(
					Context.WINDOW_SERVICE);
	
			// If addView throws, the error is logged and mDragImageView stays null, so
			// onTouchEvent's drag branch does nothing for this gesture.
			windowManager.addView(v, windowParams);
			
			mDragImageView = v;
		}catch(Exception e){
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
	}

	/**
	 * Does nothing when no floating image exists; resetting ImageViewLeft disables the left-edge
	 * check in onTouchEvent until the next down event.
	 */
	public void stopDrag() {
		if (mDragImageView != null) {
			windowManager.removeView(mDragImageView);
			mDragImageView = null;
			ImageViewLeft = 0;
		}
	}
	
	/**
	 * System touch slop, used to widen the auto-scroll band around the initial touch.
	 */
	private int scaledTouchSlop; // 判定为滚动的阈值
	
	/**
	 * 设置m_bMoved,以使区分onTouch时触摸和移动的同名方法
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev){
		if(lauoutbase.pageInfo.m_nPageType==1518||
						lauoutbase.pageInfo.m_nPageType==2118||
						lauoutbase.pageInfo.m_nPageType == 50524){
			// Drag handling only runs while a floating image exists.
			if (mDragImageView != null && dragPosition != INVALID_POSITION) {
				int action = ev.getAction();
				switch (action) {
				case MotionEvent.ACTION_UP:
					int upY = (int) ev.getY();
					
					stopDrag();
					onDrop(upY);
	
					break;
				case MotionEvent.ACTION_MOVE:
					int moveY = (int) ev.getY();
					int upX = (int) ev.getX();
					// Moving left of the handle zone removes the image without calling onDrop, so
					// the list order stays unchanged.
					if(upX < ImageViewLeft){
						stopDrag();
					}
					else{
						onDrag(moveY);
					}
					break;
				case MotionEvent.ACTION_CANCEL:
					stopDrag();
					break;
				default:
					m_nFinalDownPointY = (int)ev.getY();
					break;
				}
				
			}
		}
		
		else if(lauoutbase.pageInfo.m_nPageType!=1518 &&
				lauoutbase.pageInfo.m_nPageType!=2118&&
				lauoutbase.pageInfo.m_nPageType != 50524){
			
			// m_nDownPointY is a moving reference that follows the finger only while the list can
			// still scroll that way, so at an edge the delta keeps growing; pulling down 100
			// pixels with the first item showing arms the scroll-state flag if MOTIONLEN is below
			// 100.
			if (ev.getAction() == MotionEvent.ACTION_DOWN) {
				m_nDownPointY = (int) ev.getY();
				m_nTmpDownPointY = m_nDownPointY;
				m_bCanDealListViewScrollStateChanged = false;
				m_bMoved = false;
			} else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
				int upY = (int) ev.getY();
				int nDeltaY = upY - m_nDownPointY;
				
				if(nDeltaY > 0){
					int nFirstVisible = getFirstVisiblePosition();
					if(nFirstVisible>0){
						m_nDownPointY = upY;
					}
				}
				else if(nDeltaY < 0){
					int nLastVisible = getLastVisiblePosition();
					if(nLastVisible<getCount()-1){
						m_nDownPointY = upY;
						
					}
				}
				
				if(Math.abs(nDeltaY)>MOTIONLEN){
					m_bCanDealListViewScrollStateChanged = true;
				}
				else{
					m_bCanDealListViewScrollStateChanged = false;
				}
				// Set when the finger is more than 10 pixels from where it first touched.
				m_bMoved = Math.abs(upY-m_nTmpDownPointY) > 10 ? true : false ;
			}
		}
		
		// Runs on every event on every page type before the list's own handling.
		setFocusable(true);
		setPressed(true);
		setItemsCanFocus(true);
		return super.onTouchEvent(ev);
	}

	private void onDrag(int y) {
		if (mDragImageView != null) {
			windowParams.alpha = 0.8f;
			windowParams.y = y - dragPoint + dragOffset;

			windowManager.updateViewLayout(mDragImageView, windowParams);
		}
		// The position is probed at x 0; over a divider or a gap the last valid target is kept.
		int tempPosition = pointToPosition(0, y);

		if (tempPosition != INVALID_POSITION) {
			dragPosition = tempPosition;
		}
		int speed = 0;
		// Above the original down point the speed is 8, which shifts the target row down 8 pixels
		// and so brings earlier rows into view; at or below it, leaving the band gives 8 above
		// upScrollBounce and -8 below downScrollBounce.
		if(y<m_nFinalDownPointY){
		    speed = 8;  
		}else{
		    if (y < upScrollBounce) {
			speed = 8;
		    } else if (y > downScrollBounce) {
			speed = -8;
		    }
		}
		
		// Message 1 means the finger is below the cached list height, message 2 that it is inside.
		if(y > bottom){
			Message m = handler.obtainMessage(1);
			handler.sendMessage(m);
		}else{
			Message m = handler.obtainMessage(2);
			handler.sendMessage(m);
		}
		if (speed != 0) {	
			int top = 0;
			top = getChildAt(dragPosition - getFirstVisiblePosition()).getTop()+ speed;
			
			setSelectionFromTop(dragPosition, top);
		} 
	}

	public void onDrop(int y) {
		// Past the first child's top the target becomes 0, and past the last child's bottom it
		// becomes the last adapter index.
		int tempPosition = pointToPosition(0, y);
		//项拖出边界
		if (tempPosition != INVALID_POSITION) {
			dragPosition = tempPosition;
		}
		//拖出上面
		if (y < getChildAt(0).getTop()) {
			dragPosition = 0;
		} else if (y > getChildAt(getChildCount() - 1).getBottom()) {
			dragPosition = getAdapter().getCount() - 1;
			//拖出底部
			if(y>bottom){
				bIsDelete = true;
			}
		}
		// The move is a remove followed by an insert, so the target index applies to the shortened
		// list; dragging from 2 to 5 among 8 items leaves the item at index 5.
		if (dragPosition >= 0 && dragPosition < getAdapter().getCount()){
			DragListAdapter adapter = (DragListAdapter) getAdapter();
			ListViewItem dragItem = (ListViewItem)adapter.getItem(dragSrcPosition);
			adapter.remove(dragItem,dragSrcPosition);
			adapter.insert(dragItem, dragPosition);
			bIsDelete = false;
		}
		// Message 2 is sent after every drop, whether or not the list changed.
		Message m = handler.obtainMessage(2);
		handler.sendMessage(m);
	}

	/**
	 * Passes the source row's item to the layout's click handler.
	 */
	public void selectMultAdds() {
		DragListAdapter adapter = (DragListAdapter) getAdapter();
		ListViewItem dragItem = (ListViewItem)adapter.getItem(dragSrcPosition);
		lauoutbase.dealListViewClick(dragItem);
	}
	
	/**
	 * Like selectMultAdds, it hands the source row's item to dealListViewClick.
	 */
	public void deleteItem() {
		DragListAdapter adapter = (DragListAdapter) getAdapter();
		ListViewItem dragItem = (ListViewItem) adapter.getItem(dragSrcPosition);
		lauoutbase.dealListViewClick(dragItem);
	}

	/**
	 * Requires lauoutbase to be a SetLocalUserStock; the cast fails for any other layout.
	 */
	public void zhidingItem() {
		DragListAdapter adapter = (DragListAdapter) getAdapter();
		ListViewItem dragItem = (ListViewItem) adapter.getItem(dragSrcPosition);
		
		((SetLocalUserStock)lauoutbase).zhidingListViewClick(dragItem, dragSrcPosition);
		
	}
	/**
	 * Requires lauoutbase to be a TztHtsccftSetLocalUserStockLayout.
	 */
	public void zhidingHtItem() {
		DragListAdapter adapter = (DragListAdapter) getAdapter();
		ListViewItem dragItem = (ListViewItem) adapter.getItem(dragSrcPosition);
		
		((TztHtsccftSetLocalUserStockLayout)lauoutbase).zhidingListViewClick(dragItem, dragSrcPosition);
		
	}
	/**
	 * Dispatches by layout type and does nothing for any other layout.
	 */
	public void ChangeViewHtItem() {
		DragListAdapter adapter = (DragListAdapter) getAdapter();
		ListViewItem dragItem = (ListViewItem) adapter.getItem(dragSrcPosition);
		if(lauoutbase!= null){
			if(lauoutbase instanceof TztHtsccftSetLocalUserStockLayout)
				((TztHtsccftSetLocalUserStockLayout)lauoutbase).AlarmListViewClick(dragItem, dragSrcPosition);
			else if(lauoutbase instanceof SetLocalUserStock)
				((SetLocalUserStock)lauoutbase).AlarmListViewClick(dragItem, dragSrcPosition);
		}
	}

	/**
	 * Requires lauoutbase to be a SetLocalUserStock.
	 */
	public void selectItem() {
		DragListAdapter adapter = (DragListAdapter) getAdapter();
		ListViewItem dragItem = (ListViewItem) adapter.getItem(dragSrcPosition);
		
		((SetLocalUserStock)lauoutbase).selectListViewClick(dragItem, dragSrcPosition);
		
	}
	/**
	 * 信息中心 
	 * 以nAction作为显示类型处理指定项
	 * @param nPos
	 * @param nAction
	 */
	public void dealInfoCenterItem(int nPos,int nAction){
		// nDispType is set to nAction as a decimal string, e.g. 3 becomes "3", before the item is
		// forwarded.
		DragListAdapter adapter = (DragListAdapter) getAdapter();
		ListViewItem dragItem = (ListViewItem) adapter.getItem(nPos);
		dragItem.nDispType = "" + nAction;
		lauoutbase.dealListViewClick(dragItem);
	}
	
	/* 用于列表项点击展开显示子项
	 * */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(lauoutbase==null)
			return;
		// Clicks are also ignored on page 1965, and on any adapter that is not a DragListAdapter.
		if (lauoutbase.pageInfo.m_nPageType != 1518 
				&& lauoutbase.pageInfo.m_nPageType != 2118
				&& lauoutbase.pageInfo.m_nPageType != 1965
				&& lauoutbase.pageInfo.m_nPageType != 50524
				&& getAdapter() instanceof DragListAdapter) {
			
			DragListAdapter adapter = (DragListAdapter) getAdapter();
			dragPosition = position;
			if (dragPosition >= 0 && dragPosition < getAdapter().getCount()) {
				ListViewItem dragItem = (ListViewItem) adapter.getItem(dragPosition);
				if (dragItem != null) {
					// A row with children toggles its expansion and returns without being
					// forwarded.
					if (dragItem.bIsHaveChild) {
						dragItem.bIsShowChild = !dragItem.bIsShowChild;
						adapter.notifyDataSetChanged();
						if (dragItem.bIsShowChild) {
							int[] nLoaction = new int[2];
							view.getLocationInWindow(nLoaction);
							// Scrolls when the row sits within one average row height of the list
							// height, e.g. height 900 with 10 items gives 90, so a row at window y
							// 830 (gap 70) scrolls by three row heights.
							if (getHeight() - nLoaction[1] <= getHeight()/ getCount()) {
								smoothScrollBy(view.getHeight() * 3, 0);
								// If the list was already at the bottom, it jumps to the end so
								// the expanded children show.
								if (m_bHadMoveBottom) {
									setSelection(getCount());
								}
								return;
							}
						}
						return;
					}
				}
			}
			adapter.notifyDataSetChanged();
			
			// A row without children is forwarded only when its nActionType is non-empty and the
			// layout's m_pView exists.
			if (dragPosition >= 0 && dragPosition < getAdapter().getCount()) {
				ListViewItem dragItem = (ListViewItem) adapter.getItem(dragPosition);
				//表示无子项的情况下
				if(!Pub.IsStringEmpty(dragItem.nActionType) && lauoutbase.m_pView!=null )
				lauoutbase.dealListViewClick(dragItem);
			}
		}
	}
	

}
