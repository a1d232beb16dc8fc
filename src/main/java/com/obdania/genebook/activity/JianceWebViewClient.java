/*
 * Tracks page loading in the content activity's web view. It keeps link navigation in the same
 * view and hides the loading layout when a page finishes. On a load error it sets the activity's
 * loaded flag and replaces the loading image with a timeout message and a refresh prompt.
 */
package com.obdania.genebook.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 交互监听事件。
 */
class JianceWebViewClient extends WebViewClient
{

    final GeneBookJianceContentActivity contentActivity;
    JianceWebViewClient(GeneBookJianceContentActivity activity)
    {
        super();
        contentActivity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url)
    {
        // 加载完毕时关闭动画
        if (!contentActivity.loaded)
        {
            contentActivity.loadingLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon)
    {
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
    {
        contentActivity.loaded = true;
        contentActivity.loadingText.setText("数据加载超时，请检查您的网络");
        contentActivity.refreshText.setVisibility(View.VISIBLE);
        contentActivity.loadingImage.setVisibility(View.GONE);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        // Loading the URL here and returning true keeps links inside this view instead of handing
        // them to another app.
        view.loadUrl(url);
        return true;
    }
}
