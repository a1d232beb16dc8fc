package com.obdania.genebook.view;

/**
 * 解析当前标注路径
 */
public interface PathSplitter {
	/**
	 * 拆分路径为含有两个元素的数组
	 * 
	 * @param path
	 *            路径
	 * @return 拆分后的数组<br>
	 *         数据0: 路径首段<br>
	 *         数据1：路径偏移部分
	 */
	public abstract String[] split(String path);
}
