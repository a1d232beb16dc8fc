/*
 * Orders detail entries by the length of their value, longest first.
 */
package com.obdania.genebook.view;

import com.obdania.genebook.report.DetailEntry;

import java.util.Comparator;

class LengthDescComparator implements Comparator {

    public int compareLength(DetailEntry detailentry, DetailEntry detailentry1) {
        String s = detailentry.getValue();
        String s1 = detailentry1.getValue();
        // Subtracting the first length from the second gives descending order. Lengths 2 and 5
        // give 3, so the 5-character entry sorts first; equal lengths give 0.
        return s1.length() - s.length();
    }

    @Override
    public int compare(Object obj, Object obj1) {
        DetailEntry detailentry = (DetailEntry) obj;
        DetailEntry detailentry1 = (DetailEntry) obj1;
        return compareLength(detailentry, detailentry1);
    }

    LengthDescComparator(WholeGeneSectionView wholegenesectionview) {
        super();
        owner = wholegenesectionview;
    }

    final WholeGeneSectionView owner;
}
