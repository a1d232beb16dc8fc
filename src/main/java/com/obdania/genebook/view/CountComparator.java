/*
 * Orders PieItem objects by ascending integer value; the raw Comparator casts both arguments, so
 * any element that is not a PieItem throws ClassCastException.
 */
package com.obdania.genebook.view;

import java.util.Comparator;

class CountComparator implements Comparator
{

    final GeneBookDietPieView pieView;

    CountComparator(GeneBookDietPieView pieView)
    {
        this.pieView = pieView;
    }

    public int compareByCount(PieItem a, PieItem b)
    {
        // Returns -1, 0 or 1 from explicit comparisons.
        if (a.getValue() > b.getValue())
        {
            return 1;
        }
        else if (a.getValue() < b.getValue())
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
        return compareByCount((PieItem) a, (PieItem) b);
    }

}
