package com.mivanor.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies views for a wheel picker rather than a ListView. getItem builds the view for an index
 * instead of returning data. Implementations should notify registered observers when the data
 * changes so the wheel can redraw. getEmptyItem may return null.
 */
public interface WheelViewAdapter {
	  
    /** 
     * Gets items count 
     * @return the count of wheel items 
     */  
    public int getItemsCount();  
  
    /** 
     * Get a View that displays an item at the specified position in the data set 
     * @param index
     *            The index of the item we want to return. 
     * @param convertView
     *            The old view to reuse, if possible. Note: You should check that
     *            this view is non-null and of an appropriate type before using.
     *            If it is not possible to convert this view to display the
     *            correct data, this method can create a new view. 
     * @param parent
     *            The parent that this view will eventually be attached to 
     * @return A View corresponding to the data at the specified position. 
     */  
    public View getItem(int index, View convertView, ViewGroup parent);  
  
    /** 
     * Register an observer that is called when changes happen to the data used
     * by this adapter. 
     * @param observer
     *            the object that gets notified when the data set changes. 
     */  
    public void registerDataSetObserver(DataSetObserver observer);  
  
    /** 
     * Unregister an observer that has previously been registered
     * @param observer
     *            the {@link DataSetObserver} to unregister. 
     */  
    public void unregisterDataSetObserver(DataSetObserver observer);  
  
    /** 
     * Get an View for an empty item in the wheel, if needed Just return null if
     * none is wanted 
     * @param convertView
     *            the old view that has been used for empty item previously, or
     *            null
     * @param parent
     *            the parent view where empty item should be inflated 
     * @return the empty view for wheel, or null 
     */  
	public View getEmptyItem(View convertView, ViewGroup parent);

}
