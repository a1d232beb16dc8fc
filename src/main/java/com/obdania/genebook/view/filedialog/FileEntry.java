/*
 * Names a row of the file dialog and tags it as a parent link, folder or file, rejecting any other
 * type. Entries sort by type first, so the parent link comes before folders and folders before
 * files. Within a type they sort by name in case-sensitive String order.
 */
package com.obdania.genebook.view.filedialog;

/**
 * 文件实体类
 */
public class FileEntry implements Comparable {
	/**
	 * 类型: 上级文件夹 <br>
	 * 例如:  ../ 代表上级目录"parent-folder"
	 */
	public static final int TYPE_PARENT = 0;
	
	/**
	 * 文件夹类型，为文件夹标识
	 */
	public static final int TYPE_FOLDER = 1;
	
	/**
	 * 文件类型
	 */
	public static final int TYPE_FILE = 2;

	private final int type;
	
	private final String name;

	public FileEntry(String name, int type) {
		if (type != TYPE_PARENT && type != TYPE_FOLDER && type != TYPE_FILE) {
			throw new IllegalArgumentException("Illegel type of file");
		}
		this.name = name;
		this.type = type;
	}

	public int compareWith(FileEntry another) {
		//判断类型是否相同
		if (this.type != another.type) {
			// Types run from 0 to 2, so the difference cannot overflow; for example, a folder
			// against a file gives 1 - 2 = -1.
			return this.type - another.type;
		}
		//执行名称比较
		return this.name.compareTo(another.name);
	}

	public String getName() {
		return name;
	}

	public int getType() {
		return type;
	}

	@Override
	public int compareTo(Object another) {
		//使用compareWith进行排序
		return compareWith((FileEntry) another);
	}
}
