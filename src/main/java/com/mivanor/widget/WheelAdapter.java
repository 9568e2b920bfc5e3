/*
 * Supplies wheel item strings by index, their count, and a maximum length for layout.
 */
package com.mivanor.widget;

public interface WheelAdapter {
    String getItem(int position);

    int getItemsCount();
    
    // Layout
    int getMaximumLength();
}
