/*
 * When its animation ends, hides the activity's testMoreView with GONE, so the view no longer
 * takes up layout space. The start and repeat callbacks do nothing.
 */
package com.obdania.genebook.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * 报告详情，显示更多报告的动画事件
 *
 */
class ReportAnimationListener implements Animation.AnimationListener {
    final GeneBookReportIntroduceActivity activity;

    ReportAnimationListener(GeneBookReportIntroduceActivity genebookreportintroduceactivity) {
        super();
        this.activity = genebookreportintroduceactivity;
    }

    public void onAnimationEnd(Animation animation) {
        activity.testMoreView.setVisibility(View.GONE);
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }
}
