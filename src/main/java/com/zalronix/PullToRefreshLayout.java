/*
 * A ViewGroup that stacks a head tip, the content view and a foot tip, and shifts all three by
 * pullDownY + pullUpY in onLayout. dispatchTouchEvent turns vertical moves into pull distance at
 * half the finger travel. It switches between INIT and the RELEASE states. On release it either
 * holds at the tip height and calls the listener, or springs back. refreshFinish and
 * loadmoreFinish show result text, keep state DONE for one second, then reset to INIT. A pull
 * starts only when a listener is set, the direction is enabled, and the content is a Pullable that
 * allows it.
 */
package com.zalronix;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalravel.android.simple.layout.commomlayout.TztNewWebLayout;

/**
 * 下拉刷新、上拉加载的外框：内容视图(实现 Pullable，如 PullableWebView)放在中间，
 * 下拉时露出头部，上拉时露出尾部；松手超过距离后进入刷新/加载状态并通知 OnPullListener，
 * 网页做完后经 8802 指令调用 refreshFinish/loadmoreFinish 结束。
 */
public class PullToRefreshLayout extends ViewGroup
{
	// 状态
	public static final int INIT = 0;               // 初始
	public static final int RELEASE_TO_REFRESH = 1; // 释放刷新
	public static final int REFRESHING = 2;         // 正在刷新
	public static final int RELEASE_TO_LOAD = 3;    // 释放加载
	public static final int LOADING = 4;            // 正在加载
	public static final int DONE = 5;               // 完成

	/** 当前状态 */
	public int state = INIT;

	/**
	 * 拉动与移动距离之比
	 */
	private static final float PULL_RATIO = 2.0f;
	/** 结果显示的时间(ms) */
	private static final int RESULT_SHOW_TIME = 1000;

	/**
	 * Called when the finger is lifted in a RELEASE state. The page must then call refreshFinish
	 * or loadmoreFinish. Until it does, state stays REFRESHING or LOADING and moves are not
	 * tracked as pulls.
	 */
	public interface OnPullListener
	{
		/** 刷新 */
		void onRefresh(PullToRefreshLayout pullToRefreshLayout);

		/** 加载更多 */
		void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
	}

	private OnPullListener mListener;
	private TextView mHeadView;
	private TextView mFootView;
	private View mPullableView;

	private boolean mPullDownEnable = true;
	private boolean mPullUpEnable = true;

	/** 下拉距离(>=0) */
	private float pullDownY = 0;
	/** 上拉距离(<=0) */
	private float pullUpY = 0;
	private float mLastY;
	/**
	 * This is the release threshold, and onMeasure also uses it as the tip height for both the
	 * head and the foot.
	 */
	private float mRefreshDist;
	private float mLoadmoreDist;
	/**
	 * True while this layout is consuming moves, so that ACTION_UP is also kept from the children.
	 */
	private boolean mIsPulling = false;

	private Handler mHandler = new Handler(Looper.getMainLooper());

	public PullToRefreshLayout(Context context, TztNewWebLayout webLayout)
	{
		super(context);
		// 50 dp in pixels. For example, density 3 gives 150.
		int nHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, context.getResources().getDisplayMetrics());
		mRefreshDist = nHeight;
		mLoadmoreDist = nHeight;
		mHeadView = newTipView(context, nHeight);
		mFootView = newTipView(context, nHeight);
		// The head and foot are appended in that order, at indices 0 and 1. The content is later
		// inserted at index 1, between them.
		super.addView(mHeadView, -1, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, nHeight));
		super.addView(mFootView, -1, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, nHeight));
		changeState(INIT);
	}

	private TextView newTipView(Context context, int nHeight)
	{
		TextView v = new TextView(context);
		v.setGravity(Gravity.CENTER);
		v.setTextColor(Color.DKGRAY);
		v.setBackgroundColor(Color.rgb(0xee, 0xee, 0xee));
		v.setMinHeight(nHeight);
		return v;
	}

	public void setOnPullListener(OnPullListener listener)
	{
		mListener = listener;
	}

	public void setPullDownEnable(boolean bEnable)
	{
		mPullDownEnable = bEnable;
	}

	public void setPullUpEnable(boolean bEnable)
	{
		mPullUpEnable = bEnable;
	}

	/**
	 * 内容视图放在头部与尾部之间
	 */
	@Override
	public void addView(View child)
	{
		// Only the single-argument addView records the content view. A later call replaces the
		// reference.
		mPullableView = child;
		super.addView(child, 1);
	}

	/**
	 * INIT resets both tips' text, and the other states change only one tip. DONE changes neither,
	 * so the result text stays visible.
	 */
	private void changeState(int to)
	{
		state = to;
		switch (state)
		{
		case INIT:
			mHeadView.setText("下拉刷新");
			mFootView.setText("上拉加载更多");
			break;
		case RELEASE_TO_REFRESH:
			mHeadView.setText("释放立即刷新");
			break;
		case REFRESHING:
			mHeadView.setText("正在刷新...");
			break;
		case RELEASE_TO_LOAD:
			mFootView.setText("释放立即加载");
			break;
		case LOADING:
			mFootView.setText("正在加载...");
			break;
		default:
			break;
		}
	}

	// 没有监听时无可刷新/加载，不拉动
	private boolean canPullDown()
	{
		return mListener != null && mPullDownEnable && mPullableView instanceof Pullable && ((Pullable) mPullableView).canPullDown();
	}

	private boolean canPullUp()
	{
		return mListener != null && mPullUpEnable && mPullableView instanceof Pullable && ((Pullable) mPullableView).canPullUp();
	}

	/**
	 * 刷新结束，result 为页面给出的结果文字，显示一会后收起头部
	 */
	public void refreshFinish(String result)
	{
		mHeadView.setText(result);
		// State is set directly rather than through changeState, so the result text is not
		// overwritten. After RESULT_SHOW_TIME the head collapses.
		state = DONE;
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				pullDownY = 0;
				changeState(INIT);
				requestLayout();
			}
		}, RESULT_SHOW_TIME);
	}

	/**
	 * 加载结束，result 为页面给出的结果文字，显示一会后收起尾部
	 */
	public void loadmoreFinish(String result)
	{
		mFootView.setText(result);
		state = DONE;
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				pullUpY = 0;
				changeState(INIT);
				requestLayout();
			}
		}, RESULT_SHOW_TIME);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		switch (ev.getActionMasked())
		{
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getY();
			mIsPulling = false;
			break;
		case MotionEvent.ACTION_MOVE:
		{
			// The finger's travel is halved. For example, a 60 px move adds 30 to the pull.
			float dy = (ev.getY() - mLastY) / PULL_RATIO;
			mLastY = ev.getY();
			// While refreshing, loading or done, moves pass to the content unchanged.
			if (state == REFRESHING || state == LOADING || state == DONE)
				break;
			// Once the head is showing, moves in either direction adjust it, and the value is
			// clamped at 0. A new downward pull starts only when there is no upward pull.
			if (pullDownY > 0 || (pullUpY == 0 && dy > 0 && canPullDown()))
			{
				pullDownY = Math.max(0, pullDownY + dy);
				mIsPulling = pullDownY > 0;
				// For example, with mRefreshDist 150, a pullDownY of 160 shows the release text
				// and 100 shows the initial text.
				changeState(pullDownY >= mRefreshDist ? RELEASE_TO_REFRESH : INIT);
				requestLayout();
			}
			else if (pullUpY < 0 || (dy < 0 && canPullUp()))
			{
				pullUpY = Math.min(0, pullUpY + dy);
				mIsPulling = pullUpY < 0;
				changeState(-pullUpY >= mLoadmoreDist ? RELEASE_TO_LOAD : INIT);
				requestLayout();
			}
			if (mIsPulling)
			{
				// 拉动时不再把移动交给内容视图
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.dispatchTouchEvent(cancel);
				cancel.recycle();
				return true;
			}
			break;
		}
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (state == RELEASE_TO_REFRESH)
			{
				// Snaps to the tip height, so the head stays fully shown while refreshing. This
				// state is reached only after canPullDown passed, which requires a listener.
				pullDownY = mRefreshDist;
				changeState(REFRESHING);
				requestLayout();
				mListener.onRefresh(this);
			}
			else if (state == RELEASE_TO_LOAD)
			{
				pullUpY = -mLoadmoreDist;
				changeState(LOADING);
				requestLayout();
				mListener.onLoadMore(this);
			}
			else if (state != REFRESHING && state != LOADING && state != DONE)
			{
				pullDownY = 0;
				pullUpY = 0;
				changeState(INIT);
				requestLayout();
			}
			// If a pull was consumed, the up event is kept from the children, which already
			// received a cancel.
			if (mIsPulling)
			{
				mIsPulling = false;
				return true;
			}
			break;
		default:
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int nWidth = MeasureSpec.getSize(widthMeasureSpec);
		int nHeight = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(nWidth, nHeight);
		int nTipHeight = (int) mRefreshDist;
		// The head and foot are always exactly the tip height, and the content exactly fills this
		// view.
		mHeadView.measure(MeasureSpec.makeMeasureSpec(nWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(nTipHeight, MeasureSpec.EXACTLY));
		mFootView.measure(MeasureSpec.makeMeasureSpec(nWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(nTipHeight, MeasureSpec.EXACTLY));
		if (mPullableView != null)
		{
			mPullableView.measure(MeasureSpec.makeMeasureSpec(nWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(nHeight, MeasureSpec.EXACTLY));
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		// For example, with pullDownY 100 and a 150 px head, the head spans -50 to 100 and the
		// content starts at 100. With pullUpY -100, the foot rises 100 px into view.
		int nOffset = (int) (pullDownY + pullUpY);
		int nWidth = r - l;
		int nHeight = b - t;
		mHeadView.layout(0, nOffset - mHeadView.getMeasuredHeight(), nWidth, nOffset);
		if (mPullableView != null)
		{
			mPullableView.layout(0, nOffset, nWidth, nOffset + nHeight);
		}
		mFootView.layout(0, nOffset + nHeight, nWidth, nOffset + nHeight + mFootView.getMeasuredHeight());
	}
}
