/*
 * A share-customization hook. Before content is shared to the platform whose name matches the
 * literal below, it removes that platform's stored account.
 */
package com.obdania.genebook.util;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

class ShareWeiboLogout implements ShareContentCustomizeCallback {
	@Override
	public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
		if (platform.getName().equals("SinaWeibo")) {
			platform.removeAccount();
		}
	}
}
