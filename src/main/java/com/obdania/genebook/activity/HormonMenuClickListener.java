/*
 * Switches the hormone report screen between four pages when a popup menu entry is picked.
 * Positions 0 to 3 set status, the menu label, the title text and its visibility, then show the
 * matching child of contentFlipper. Picking the page already shown only closes the popup. Titles
 * for pages 0 and 1 depend on the static reportType and reportKind pair, while pages 2 and 3 hide
 * the title.
 */
package com.obdania.genebook.activity;

import android.view.View;
import android.widget.AdapterView;

import com.obdania.genebook.R;

/**
 * 查看报告内容的点击事件
 */
class HormonMenuClickListener implements AdapterView.OnItemClickListener
{
    final GeneBookHormonActivity hormonActivity;

    HormonMenuClickListener(GeneBookHormonActivity activity)
    {
        hormonActivity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The popup is dismissed first, so it closes even for a repeated or unknown position.
        hormonActivity.datePopupWindow.dismiss();
        if (position == 0 && hormonActivity.status != 0)
        {
            // 0 is View.VISIBLE, showing again a title hidden by pages 2 and 3.
            hormonActivity.titleText.setVisibility(0);
            hormonActivity.status = 0;
            hormonActivity.dateSelectText.setText(R.string.hormonResult);
            // Pairs not matched here, such as reportType 1, keep the previous title text, unlike
            // position 1, which has a default.
            if (GeneBookHormonActivity.reportType == 2
                    && GeneBookHormonActivity.reportKind.equals("1"))
            {
                hormonActivity.titleText.setText(R.string.hormonReport2);
            }
            else if (GeneBookHormonActivity.reportType == 2
                    && GeneBookHormonActivity.reportKind.equals("2"))
            {
                hormonActivity.titleText.setText(R.string.hormonReport3);
            }
            else if (GeneBookHormonActivity.reportType == 3
                    && GeneBookHormonActivity.reportKind.equals("1"))
            {
                hormonActivity.titleText.setText(R.string.vitaminReport1);
            }
            else if (GeneBookHormonActivity.reportType == 3
                    && GeneBookHormonActivity.reportKind.equals("2"))
            {
                hormonActivity.titleText.setText(R.string.vitaminReport2);
            }
            // status is also the flipper child index, so the flipper's children must follow the
            // menu order.
            hormonActivity.contentFlipper.setDisplayedChild(hormonActivity.status);
        }
        else if (position == 1 && hormonActivity.status != 1)
        {
            hormonActivity.titleText.setVisibility(0);
            hormonActivity.status = 1;
            hormonActivity.dateSelectText.setText("代谢通路图");
            if (GeneBookHormonActivity.reportType == 2
                    && GeneBookHormonActivity.reportKind.equals("1"))
            {
                hormonActivity.titleText.setText(R.string.hormonImage2);
            }
            else if (GeneBookHormonActivity.reportType == 2
                    && GeneBookHormonActivity.reportKind.equals("2"))
            {
                hormonActivity.titleText.setText(R.string.hormonImage3);
            }
            else if (GeneBookHormonActivity.reportType == 3
                    && GeneBookHormonActivity.reportKind.equals("1"))
            {
                // reportType 3 with kind "1" shows an empty title on this page instead of the
                // default.
                hormonActivity.titleText.setText("");
            }
            else if (GeneBookHormonActivity.reportType == 3
                    && GeneBookHormonActivity.reportKind.equals("2"))
            {
                hormonActivity.titleText.setText(R.string.hormonImage5);
            }
            else
            {
                hormonActivity.titleText.setText(R.string.hormonImage);
            }
            hormonActivity.contentFlipper.setDisplayedChild(hormonActivity.status);
        }
        else if (position == 2 && hormonActivity.status != 2)
        {
            hormonActivity.status = 2;
            hormonActivity.dateSelectText.setText(R.string.hormonAdvice);
            // GONE also frees the title's space on the advice and statement pages.
            hormonActivity.titleText.setVisibility(View.GONE);
            hormonActivity.contentFlipper.setDisplayedChild(hormonActivity.status);
        }
        else if (position == 3 && hormonActivity.status != 3)
        {
            hormonActivity.status = 3;
            hormonActivity.dateSelectText.setText("声明");
            hormonActivity.titleText.setVisibility(View.GONE);
            hormonActivity.contentFlipper.setDisplayedChild(hormonActivity.status);
        }
    }
}
