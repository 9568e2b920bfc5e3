/*
 * Supplies wheel item strings by position, their count, and a layout length.
 */
package com.mivanor.wheelview;

public interface WheelAdapter {
    String getItem(int position);

    int getItemsCount();
    
    // Layout
    int getMaximumLength();
}
