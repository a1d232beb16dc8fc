/*
 * Handles the delete button of one drink row. A record without a cup id is deleted from the local
 * store by row id, and a record with one is passed to waterDao.markSynced instead. In both cases
 * the row leaves the adapter's list, and the activity's intake total and indicator drop by its
 * amount.
 */
package com.obdania.genebook.activity;

import android.view.View;

class DrinkDeleteListener implements View.OnClickListener {

    final DrinkListAdapter adapter;
    private final WaterRecord record;
    private final int position;

    DrinkDeleteListener(DrinkListAdapter adapter,
            WaterRecord record, int position) {
        super();
        this.adapter = adapter;
        this.record = record;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (record.getCupId() == null || record.getCupId().equals("")) {
            adapter.activity.waterDao
                    .deleteById(record.getRowId());
        } else {
            adapter.activity.waterDao
                    .markSynced(String.valueOf(record.getRowId()));
        }
        // The position was captured when the row was bound; the refresh that follows rebinds the
        // later rows with their new positions.
        adapter.records.remove(position);
        adapter.notifyDataSetChanged();
        adapter.activity.intake -= record
                .getWaterAmount();
        adapter.activity.waterIndices.setIntake(adapter.activity.intake,
                adapter.activity.targetIntake);
    }
}
