/*
 * Lists TLshOldService entries as happylive_item rows showing each entry's name. getItem returns
 * the typed entry.
 */
package com.mivanor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivanor.R;
import com.mivanor.domain.TLshOldService;

import java.util.List;

/**
 * 内容简述:欢乐生活居民信息
 */
public class HappyLiveAdapter extends MyBasicAdapter<TLshOldService> {
    public HappyLiveAdapter(Context ctx, List<TLshOldService> rows) {
        super(ctx, rows);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null){
            // Inflated with a null root, so the parent's layout parameters are not applied to the
            // row's root view.
            convertView = LayoutInflater.from(ctx).inflate(R.layout.happylive_item,null);
            vh = new ViewHolder();
            vh.message_title_stats = (TextView) convertView.findViewById(R.id.tv_happyitem_text);
            convertView.setTag(vh);
        }else {
            vh = (ViewHolder) convertView.getTag();
        }

        TLshOldService service = rows.get(position);


        vh.message_title_stats.setText(service.getName());

        return convertView;
    }

    /**
     * Returns the typed row so callers get a TLshOldService without casting.
     */
    @Override
    public TLshOldService getItem(int position) {
        return rows.get(position);
    }

    class ViewHolder{
        private TextView message_title_stats;
    }
}
