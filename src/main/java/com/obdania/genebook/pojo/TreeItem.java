/*
 * Menu tree row with an expand state held as text, a name, a level, an optional SimpleItem and a
 * selection flag. getIndex always returns 1.
 */
package com.obdania.genebook.pojo;

public class TreeItem implements Indexed {
	private String state;// 展开与否
	private String name;// 菜单名
	private int level;// 等级
	private SimpleItem item;// 选项

	public TreeItem(String state, String name, int level) {
		this.state = state;
		this.name = name;
		this.level = level;
	}

	public TreeItem(String state, String name, int level, SimpleItem item) {
		this.state = state;
		this.name = name;
		this.level = level;
		this.item = item;
	}

	/**
	 * A row is expanded only when state is exactly "展开"; any other text counts as collapsed. A
	 * null state throws NullPointerException here.
	 */
	public boolean isExpanded() {
		return state.equals("展开");
	}

	public String getState() {
		return state;
	}

	public int getLevel() {
		return level;
	}

	public String getName() {
		return name;
	}

	public SimpleItem getItem() {
		return item;
	}
	
	
	/**
	 * Starts false until setSelected is called.
	 */
	private boolean isSelected;


	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public boolean isSelected() {
		return isSelected;
	}

	@Override
	public int getIndex() {
		return 1;
	}
}
