/*
 * Holds one pie-chart slice: name, detail text, integer value, colour, float percent and index,
 * reached through plain getters and setters. CountComparator sorts slices by value and
 * PercentComparator by percent.
 */
package com.obdania.genebook.view;

public class PieItem
{
    private String name;
    private int value;
    private String detail;
    private int color;
    private float percent;
    private int index;

    public PieItem()
    {

    }

    /**
     * Takes the name from fileName[0] and the detail from fileName[1], so the array needs at least
     * two elements or an ArrayIndexOutOfBoundsException is thrown; value and colour stay zero
     * until set.
     */
    public PieItem(String[] fileName, float percent, int index)
    {
        this.name = fileName[0];
        this.detail = fileName[1];
        this.percent = percent;
        this.index = index;
    }

    public int getColor()
    {
        return color;
    }

    public void setPercent(float percent)
    {
        this.percent = percent;
    }

    public void setColor(int color)
    {
        this.color = color;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public int getValue()
    {
        return value;
    }

    public void setValue(int value)
    {
        this.value = value;
    }

    public void setDetail(String detail)
    {
        this.detail = detail;
    }

    public String getName()
    {
        return name;
    }

    public void setIndex(int index)
    {
        this.index = index;
    }

    public String getDetail()
    {
        return detail;
    }

    public float getPercent()
    {
        return percent;
    }

    public int getIndex()
    {
        return index;
    }

}
