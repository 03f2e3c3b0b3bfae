/*
 * Receives TztViewPager's scroll-state changes with its touch-direction code, and the raw selected
 * pager positions.
 */
package com.zalravel.android.simple.layout.GjscStyleHq.viewpager;

public interface TztViewPagerChangeListener
{
    public void onPageScrollStateChanged( int nCurrPage, int nDirection );

    public void onPageSelected( int nCurrPage );
}
