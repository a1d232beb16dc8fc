/*
 * Opens the report content screen for one patient profile when its row is clicked. Each listener
 * keeps the profile it was built with, and every click starts a new activity carrying that
 * profile's report URL under the "url" extra.
 */
package com.obdania.genebook.activity;

import android.content.Intent;
import android.view.View;

import com.obdania.genebook.report.PatientProfile;

class ReportItemClickListener implements View.OnClickListener {
    final GeneBookReportIntroduceActivity activity;
    private final PatientProfile item;

    ReportItemClickListener(GeneBookReportIntroduceActivity genebookreportintroduceactivity,
                            PatientProfile profile) {
        super();
        this.activity = genebookreportintroduceactivity;
        this.item = profile;
    }

    /**
     * The profile's report url is passed as the page url.
     */
    public void onClick(View view) {
        Intent intent = new Intent(activity, GeneBookJianceContentActivity.class);
        intent.putExtra("url", item.getReportUrl());
        activity.startActivity(intent);
    }
}
