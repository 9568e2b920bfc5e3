/*
 * Binds TZwtHelp entries to a list as government_item rows showing each entry's name.
 */
package com.mivanor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivanor.R;
import com.mivanor.domain.TZwtHelp;

import java.util.List;

/**
 * 内容简述:国土以及计生网点的适配
 */
public class GovernmentAdapter extends MyBasicAdapter<TZwtHelp> {

    public GovernmentAdapter(Context ctx, List<TZwtHelp> rows) {
        super(ctx, rows);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null){
            // Inflated with a null root, so the parent's layout parameters are not applied to the
            // row.
            convertView = LayoutInflater.from(ctx).inflate(R.layout.government_item,null);
            vh = new ViewHolder();
            vh.tv_government_text = (TextView) convertView.findViewById(R.id.tv_government_text);
            vh.tv_government_number = (TextView) convertView.findViewById(R.id.tv_government_number);
            convertView.setTag(vh);
        }else {
            vh = (ViewHolder) convertView.getTag();
        }
        // Only the name view is written per bind; it is overwritten each time, so a recycled row
        // shows the current entry's name.
        vh.tv_government_text.setText(rows.get(position).getName());
        return convertView;
    }

    class ViewHolder{
        private TextView tv_government_text;
        private TextView tv_government_number;

    }
}
