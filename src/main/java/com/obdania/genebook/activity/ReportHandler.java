/*
 * Ends the pull-to-refresh and then shows the activity's reports. When reports is null and
 * BaseService has flagged a failed request, the cached copy is loaded instead. Otherwise a WebView
 * created only for this purpose clears the WebView cache, and the current reports are cached.
 */
package com.obdania.genebook.activity;

import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;

import com.obdania.genebook.service2.BaseService;

/**
 * 报告展示，UI显示handler
 *
 */
class ReportHandler extends Handler {
    final GeneBookReportIntroduceActivity activity;

    ReportHandler(GeneBookReportIntroduceActivity genebookreportintroduceactivity) {
        super();
        this.activity = genebookreportintroduceactivity;
    }

    public void handleMessage(Message message) {
        activity.refreshScrollView.onRefreshComplete();
        if (activity.reports == null && BaseService.requestFailed)
            activity.reports = activity.loadCachedReports();
        else {
            WebView webview = new WebView(activity);
            webview.clearCache(true);
            activity.cacheReports(activity.reports);
        }
        activity.showReports(activity.reports);
    }
}
