package com.obdania.genebook.pojo;

/**
 * Indexed with index 0, against 1 for TreeItem.
 */
public class SimpleItem implements Indexed {
	/**
	 * Starts enabled; only setDisabled changes it.
	 */
	private boolean disabled = false;// 是否能点击
	private String name;// 名称

	private int level = 0;// 层次

	/**
	 * Whether the group under this title is expanded in the menu; starts closed.
	 */
	private boolean open = false;// 是否展开

	public SimpleItem(String name, int level) {
		this.name = name;
		this.level = level;
	}

	public void setDisabled(boolean disabled) {
		this.disabled = disabled;
	}

	public boolean isDisabled() {
		return disabled;
	}

	public String getName() {
		return name;
	}

	public int getLevel() {
		return level;
	}

	public boolean isOpen() {
		return open;
	}

	public void setOpen(boolean open) {
		this.open = open;
	}

	@Override
	public int getIndex() {
		return 0;
	}
}
