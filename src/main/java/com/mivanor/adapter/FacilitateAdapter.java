/*
 * Binds TLshMap facility entries to a list, each shown as its name and an icon in a
 * facilitate_item row. Icons load through ImageLoader from the image_url resource plus the entry's
 * pic path, with juwei_icon used when the path is null.
 */
package com.mivanor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.mivanor.R;
import com.mivanor.domain.TLshMap;

import java.util.List;

/**
 * 内容简述：设施列表
 */
public class FacilitateAdapter extends MyBasicAdapter<TLshMap> {

    /**
     * Takes a raw List, so element types are not checked when the adapter is built; any element
     * that is not a TLshMap makes getView throw a ClassCastException.
     */
    public FacilitateAdapter(Context ctx, List rows) {
        super(ctx, rows);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null){
            convertView = LayoutInflater.from(ctx).inflate(R.layout.facilitate_item,null,false);
            vh = new ViewHolder();
            vh.tv_facilitate_title = (TextView) convertView.findViewById(R.id.tv_facilitate_title);
            vh.iv_facilitate_icon = (ImageView) convertView.findViewById(R.id.iv_facilitate_icon);
            convertView.setTag(vh);
        }else {
            vh = (ViewHolder) convertView.getTag();
        }
        TLshMap item = rows.get(position);
        vh.tv_facilitate_title.setText(item.getName());
        // Only null selects the bundled icon; an empty path is still handed to the loader.
        if (item.getPic() != null){
            String imageUrl = ctx.getString(R.string.image_url)+item.getPic();
            ImageLoader.getInstance().displayImage(imageUrl,vh.iv_facilitate_icon,options);
        }else {
            vh.iv_facilitate_icon.setImageResource(R.drawable.juwei_icon);
        }
        return convertView;
    }

    class ViewHolder{
        private TextView tv_facilitate_title;
        private ImageView iv_facilitate_icon;
    }
}
