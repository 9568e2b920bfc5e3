/*
 * Shows each string of a caller-supplied array as one government_details_item row. The array alone
 * sets the count and the items, and the position doubles as the item id.
 */
package com.mivanor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivanor.R;

/**
 * 内容简述：政务服务的item定义
 */
public class GovermentDetailsAdapter extends BaseAdapter {
    private Context context;
    /**
     * Stored by reference and read on every getCount and getView call, so a null array makes
     * getCount throw.
     */
    private String[] goverment_title;
    public GovermentDetailsAdapter(Context context,String[] goverment_title) {
        this.context = context;
        this.goverment_title = goverment_title;
    }

    @Override
    public int getCount() {
        return goverment_title.length;
    }

    @Override
    public Object getItem(int position) {
        return goverment_title[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder =null;
        if (convertView==null){
            // Inflated against parent without attaching, so the row gets the list's layout
            // parameters.
            convertView = LayoutInflater.from(context).inflate(R.layout.government_details_item,parent,false);
            holder =new ViewHolder();

            holder.service_context = (TextView)convertView.findViewById(R.id.tv_governmenr_item);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder)convertView.getTag();
        }
        holder.service_context.setText(goverment_title[position]);
        return convertView;
    }
    class ViewHolder{
        private TextView service_context;
    }
}
