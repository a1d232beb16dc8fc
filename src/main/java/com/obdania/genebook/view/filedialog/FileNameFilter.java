/*
 * Decides whether a file appears in the dialog's list: directories and the "*.*" filter always
 * pass, other files only when their extension matches.
 */
package com.obdania.genebook.view.filedialog;

import java.io.File;

/**
 * 文件名过滤器
 */
public class FileNameFilter {
	/**
	 * 所有文件的扩展名。
	 */
	public static final String FILTER_ALL = "*.*";

	/**
	 * 判断文件是否可以接受。
	 * @param file	判断的文件。
	 * @param fileName 	过滤用的扩展名。
	 * @return 是否被过滤的文件，返回true表示不被过滤，返回false表示被过滤掉。
	 */
	public static boolean accepts(File file, String fileName) {
		if (fileName.compareTo(FILTER_ALL) == 0 || file.isDirectory()) {
			return true;
		}

		int indexDot = file.getName().lastIndexOf('.');
		if (indexDot == -1) {
			return false;
		}
		// The suffix keeps the dot and is lowercased, so the filter ".kml" accepts "Trip.KML".
		return file.getName().substring(indexDot).toLowerCase()
				.compareTo(fileName) == 0;
	}
}
