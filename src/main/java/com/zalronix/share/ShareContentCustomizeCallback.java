/*
 * Lets a caller adjust the share parameters given for a platform.
 */
package com.zalronix.share;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {
	public void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
