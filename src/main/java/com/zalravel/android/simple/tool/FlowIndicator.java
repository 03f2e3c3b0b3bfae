/*
 * Indicator tied to a ViewFlow, given its images and scroll offsets, and told of view switches.
 */
package com.zalravel.android.simple.tool;

public interface FlowIndicator extends ViewFlow.ViewSwitchListener {
	
	public void setViewFlow(ViewFlow view);
	
	public void setViewFlowIndicatorImg(int[] img_ids);
	
	public void onScrolled(int h, int v, int oldh, int oldv);
}
