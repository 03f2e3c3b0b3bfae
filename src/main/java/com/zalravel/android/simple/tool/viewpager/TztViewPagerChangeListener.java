package com.zalravel.android.simple.tool.viewpager;

/**
 * TztViewPager forwards ViewPager callbacks to this. The position is the raw pager position, not
 * the index modulo the view count.
 */
public interface TztViewPagerChangeListener {
	/**
	 * Called when a new page becomes selected.
	 *
	 * @param position Position index of the selected page.
	 */
	public abstract void onPageSelected(int position);
	
	/**
	 * Called when the scroll state changes. Useful for discovering when the user
	 * begins dragging, when the pager is automatically settling to the current page,
	 * or when it is fully stopped/idle.
	 *
	 * @param state The new scroll state.
	 * @see com.zalravel.android.simple.tool.viewpager.TztViewPager
	 */
	public abstract void onPageScrollStateChanged(int state);
}
