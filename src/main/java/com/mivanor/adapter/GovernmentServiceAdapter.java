/*
 * Lists TZwtHelp approval items as government_college_item rows showing each item's name. getItem
 * returns the typed item.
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
 * 内容简述：审批办事
 */
public class GovernmentServiceAdapter extends MyBasicAdapter<TZwtHelp> {
    public GovernmentServiceAdapter(Context ctx, List<TZwtHelp> rows) {
        super(ctx, rows);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null){
            convertView = LayoutInflater.from(ctx).inflate(R.layout.government_college_item,parent,false);
            vh = new ViewHolder();
            // The name goes into the view with id iv_government_getjob; the holder caches it so
            // recycled rows skip the lookup.
            vh.message_title = (TextView) convertView.findViewById(R.id.iv_government_getjob);

            convertView.setTag(vh);

        }else {
            vh = (ViewHolder) convertView.getTag();
        }

        TZwtHelp service = rows.get(position);


        vh.message_title.setText(service.getName());


        return convertView;
    }

    /**
     * Returns the typed row so callers get a TZwtHelp without casting.
     */
    @Override
    public TZwtHelp getItem(int position) {
        return rows.get(position);
    }

    class ViewHolder{
        private TextView message_title;
    }
}
