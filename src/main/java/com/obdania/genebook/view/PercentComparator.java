/*
 * Orders PieItem objects by ascending float percent; the raw Comparator casts both arguments, so
 * any element that is not a PieItem throws ClassCastException.
 */
package com.obdania.genebook.view;

import java.util.Comparator;

class PercentComparator implements Comparator
{

    final GeneBookDietPieView pieView;

    PercentComparator(GeneBookDietPieView pieView)
    {
        this.pieView = pieView;
    }

    public int compareByPercent(PieItem a, PieItem b)
    {
        // Returns -1, 0 or 1 from explicit comparisons.
        if (a.getPercent() > b.getPercent())
        {
            return 1;
        }
        else if (a.getPercent() < b.getPercent())
        {
            return -1;
        }
        else
        {
            return 0;
        }
    }

    @Override
    public int compare(Object a, Object b)
    {
        return compareByPercent((PieItem) a, (PieItem) b);
    }

}
