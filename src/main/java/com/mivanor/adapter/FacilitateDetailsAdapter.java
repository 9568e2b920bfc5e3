/*
 * Binds TLshMap entries to a list as plain name rows in facilitate_map_item, reusing row views
 * through a tagged ViewHolder. getItem returns the typed entry so callers can read it without a
 * cast.
 */
package com.mivanor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivanor.R;
import com.mivanor.domain.TLshMap;

import java.util.List;

public class FacilitateDetailsAdapter extends MyBasicAdapter<TLshMap> {


    public FacilitateDetailsAdapter(Context ctx, List<TLshMap> rows) {
        super(ctx, rows);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null){
            // Inflated with a null root, so the parent's layout parameters are not applied to the
            // row's root view.
            convertView = LayoutInflater.from(ctx).inflate(R.layout.facilitate_map_item,null);
            vh = new ViewHolder();
            vh.tv_mapitem_text = (TextView) convertView.findViewById(R.id.tv_mapitem_text);
            convertView.setTag(vh);
        }else {
            vh = (ViewHolder) convertView.getTag();
        }
        TLshMap service = rows.get(position);
        vh.tv_mapitem_text.setText(service.getName());
        return convertView;
    }

    @Override
    public TLshMap getItem(int position) {
        return rows.get(position);
    }

    class ViewHolder{
        private TextView tv_mapitem_text;
    }
}
