/*
 * Callback pair that a listener implements to hear when a menu opens and when it closes.
 */
package com.obdania.genebook.sildingmenu.view;

public interface MenuListener{
    public void onOpen();
    
    public void onClose();
    
}
