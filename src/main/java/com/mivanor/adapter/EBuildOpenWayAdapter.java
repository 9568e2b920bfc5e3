/*
 * Binds TDjContact rows to a list, showing each row's title in an ebuildopen_item row.
 */
package com.mivanor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivanor.R;
import com.mivanor.domain.TDjContact;

import java.util.List;

/**
 * 内容简述：e建设项目的开通方式
 */
public class EBuildOpenWayAdapter extends MyBasicAdapter<TDjContact> {

    public EBuildOpenWayAdapter(Context ctx, List<TDjContact> rows) {
        super(ctx, rows);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // A null convertView means there is no recycled row. The layout is inflated against parent
        // without being attached, and the holder is stored as the tag that the else branch reads
        // back.
        if (convertView == null){
            convertView = LayoutInflater.from(ctx).inflate(R.layout.ebuildopen_item,parent,false);
            vh = new ViewHolder();
            vh.tv_ebuild_title = (TextView) convertView.findViewById(R.id.tv_ebuild_title);
            convertView.setTag(vh);
        }else {
            vh = (ViewHolder) convertView.getTag();
        }
        TDjContact contact = rows.get(position);
        // Rewritten on every bind, so a recycled row never keeps a previous contact's title.
        vh.tv_ebuild_title.setText(contact.getTitle());
        return convertView;
    }

    class ViewHolder{
        private TextView tv_ebuild_title;
    }
}
