/*
 * Opens the hormone detail screen for one list row. It keeps the row position and, on click, takes
 * that item from the adapter's items list and passes it as the "item" extra.
 */
package com.obdania.genebook.activity;

import android.content.Intent;
import android.view.View;

import java.io.Serializable;

/**
 * 点击激素项后查看详细信息。
 */
class HormonItemClickListener implements View.OnClickListener
{

    private final int position;
    final HormonListAdapter adapter;
    /**
     * 构造新对象。
     * 
     * @param position
     *            列表中的位置
     */
    HormonItemClickListener(HormonListAdapter lv, int position)
    {
        adapter = lv;
        this.position = position;
    }

    @Override
    public void onClick(View v)
    {
        Intent intent = new Intent(adapter.hormonActivity, GeneBookHormonDetailActivity.class);
        // The lookup happens at click time, so the position must still be valid in items then.
        intent.putExtra("item", (Serializable) adapter.items.get(position));
        adapter.hormonActivity.startActivity(intent);
    }
}
