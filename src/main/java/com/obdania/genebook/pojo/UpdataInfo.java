/*
 * Carries the details of one available update: version code and name, download url, description, a
 * file size string and a lowest code. Callers build it through the single six-argument
 * constructor, read it through getters, and toString renders part of it as text.
 */
package com.obdania.genebook.pojo;

import java.io.Serializable;

public class UpdataInfo implements Serializable
{

	private static final long serialVersionUID = 4969325517108226796L;

	private String description;
	private String fileSize;
	private int lowestCode;
	private String url;
	private int versionCode;
	private String versionName;

	/**
	 * The argument order differs from the field order: versionCode, versionName, url, description,
	 * fileSize, lowestCode. Swapping the two ints or two of the strings still compiles without
	 * error.
	 */
	public UpdataInfo(int versionCode, String versionName, String url,
			String description, String fileSize, int lowestCode)
	{
		super();
		this.versionCode = versionCode;
		this.versionName = versionName;
		this.url = url;
		this.description = description;
		this.fileSize = fileSize;
		this.lowestCode = lowestCode;
	}

	public String getDescription()
	{
		return description;
	}

	public String getFileSize()
	{
		return fileSize;
	}

	public int getLowestCode()
	{
		return lowestCode;
	}

	public String getUrl()
	{
		return url;
	}

	public int getVersionCode()
	{
		return versionCode;
	}

	public String getVersionName()
	{
		return versionName;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public void setFileSize(String fileSize)
	{
		this.fileSize = fileSize;
	}

	public void setLowestCode(int lowestCode)
	{
		this.lowestCode = lowestCode;
	}

	public void setUrl(String url)
	{
		this.url = url;
	}

	public void setVersionCode(int versionCode)
	{
		this.versionCode = versionCode;
	}

	public void setVersionName(String versionName)
	{
		this.versionName = versionName;
	}

	/**
	 * Lines are separated by \r\n, and versionName and lowestCode are left out.
	 */
	@Override
	public String toString()
	{
		return "version:" + this.versionCode + "\r\ndescription:" + this.description + "\r\nfileSize:" + this.fileSize + "\r\nurl:" + this.url;
	}

}
