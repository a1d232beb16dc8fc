/*
 * Compares detail entries by a percentage held in their unit strings, for sorting in the owner
 * view.
 */
package com.obdania.genebook.view;

import com.obdania.genebook.report.DetailEntry;

import java.util.Comparator;

/**
 * Sorts descending by the number before '%' in the unit. Equal values compare as 0.
 */
class PercentDescComparator implements Comparator {

    public int comparePercent(DetailEntry detailentry, DetailEntry detailentry1) {
        String s = detailentry.getUnit();
        String s1 = detailentry1.getUnit();
        // Each unit is read up to its first '%' and parsed as a float, so a unit without '%', or
        // with non-numeric text before it, throws. Dividing both values by 100 leaves the order
        // unchanged. "12.5%" against "40%" gives a positive result, which puts 40 first.
        return Float.compare(Float.valueOf(s1.substring(0, s1.indexOf("%"))).floatValue() / 100F, Float.valueOf(s.substring(0, s.indexOf("%"))).floatValue() / 100F);
    }

    @Override
    public int compare(Object obj, Object obj1) {
        DetailEntry detailentry = (DetailEntry) obj;
        DetailEntry detailentry1 = (DetailEntry) obj1;
        return comparePercent(detailentry, detailentry1);
    }

    PercentDescComparator(WholeGeneSectionView wholegenesectionview) {
        super();
        owner = wholegenesectionview;
    }

    final WholeGeneSectionView owner;
}
