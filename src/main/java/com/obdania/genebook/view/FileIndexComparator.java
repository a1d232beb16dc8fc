/*
 * Orders medical files by ascending fileIndex, for sorting in the owner view.
 */
package com.obdania.genebook.view;

import com.obdania.genebook.tijianjiuzhen.vo.THealthMedicalFile;

import java.util.Comparator;

class FileIndexComparator implements Comparator {

    /**
     * Returns 1 when the first index is larger, -1 when it is smaller and 0 when they are equal.
     * For indexes 3 and 5 it gives -1, so 3 sorts first.
     */
    public int compareByIndex(THealthMedicalFile thealthmedicalfile, THealthMedicalFile thealthmedicalfile1) {
        if (thealthmedicalfile.getFileIndex() > thealthmedicalfile1.getFileIndex())
            return 1;
        return thealthmedicalfile.getFileIndex() != thealthmedicalfile1.getFileIndex() ? -1 : 0;
    }

    @Override
    public int compare(Object obj, Object obj1) {
        THealthMedicalFile thealthmedicalfile = (THealthMedicalFile) obj;
        THealthMedicalFile thealthmedicalfile1 = (THealthMedicalFile) obj1;
        return compareByIndex(thealthmedicalfile, thealthmedicalfile1);
    }

    FileIndexComparator(TijianJiuzhenView tijianjiuzhenview) {
        super();
        owner = tijianjiuzhenview;
    }

    final TijianJiuzhenView owner;
}
