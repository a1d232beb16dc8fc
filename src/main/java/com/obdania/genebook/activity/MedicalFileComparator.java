/*
 * Orders medical file records by ascending fileIndex; for example, indexes 2 and 5 compare as -1,
 * and equal indexes compare as 0.
 */
package com.obdania.genebook.activity;

import com.obdania.genebook.tijianjiuzhen.vo.THealthMedicalFile;

import java.util.Comparator;

/**
 * 用于病例文件对比排序的比较器
 * 
 */
class MedicalFileComparator implements Comparator {

	final GeneBookJiuzhenEditActivity activity;

	MedicalFileComparator(GeneBookJiuzhenEditActivity activity) {
		this.activity = activity;
	}

	public int compareByFileIndex(THealthMedicalFile thealthmedicalfile,
			THealthMedicalFile thealthmedicalfile1) {
		if (thealthmedicalfile.getFileIndex() > thealthmedicalfile1
				.getFileIndex()) {
			return 1;
		}
		if (thealthmedicalfile.getFileIndex() == thealthmedicalfile1
				.getFileIndex()) {
			return 0;
		} else {
			return -1;
		}
	}

	/**
	 * The raw Comparator receives Objects, so any argument that is not a THealthMedicalFile fails
	 * with ClassCastException.
	 */
	public int compare(Object arg0, Object arg1) {
		return compareByFileIndex((THealthMedicalFile) arg0, (THealthMedicalFile) arg1);
	}

}
