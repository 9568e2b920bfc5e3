/*
 * Builds consultation rows from five parallel arrays: resource ids for the head image, arrow and
 * friend drawables, and strings for the title and context. Position i of every array describes row
 * i. head_iamge alone sets the count, and getItem returns that row's head image resource id.
 */
package com.mivanor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivanor.R;

/**
 * 内容简述：政务服务的item定义
 */
public class GovermentOnLineConsultAdapter extends BaseAdapter {
    private Context context;
    /**
     * Each of the five arrays must be at least as long as head_iamge, since getView indexes all of
     * them with the same position; a shorter one throws ArrayIndexOutOfBoundsException when that
     * row is bound.
     */
    private int[] head_iamge;
    private String[] goverment_title;
    private int[] goverment_arrow;
    private String[] govermnet_context;
    private int[] goverment_friend;

    public GovermentOnLineConsultAdapter(Context context, int[] head_iamge, String[] goverment_title, int[] goverment_arrow, String[] govermnet_context, int[] goverment_friend) {
        this.context = context;
        this.head_iamge = head_iamge;
        this.goverment_title = goverment_title;
        this.goverment_arrow = goverment_arrow;
        this.govermnet_context = govermnet_context;
        this.goverment_friend = goverment_friend;
    }

    @Override
    public int getCount() {
        return head_iamge.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed drawable resource id, not the title; callers who want the text must
        // read goverment_title by the same position.
        return head_iamge[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder =null;
        if (convertView==null){
            // A null root means the parent's layout parameters are not applied to the inflated
            // row.
            convertView = LayoutInflater.from(context).inflate(R.layout.govermentconsult_item,null);
            holder =new ViewHolder();
            holder.head_image = (ImageView)convertView.findViewById(R.id.ci_govermant_item_image);
            holder.head_title = (TextView)convertView.findViewById(R.id.tv_goverment_title);
            holder.head_jian = (ImageView)convertView.findViewById(R.id.iv_goverment_jian);
            holder.head_context = (TextView)convertView.findViewById(R.id.tv_goverment_context);
            holder.friend_image = (ImageView)convertView.findViewById(R.id.iv_goverment_griend_iamage);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder)convertView.getTag();
        }
        // All five views are set on every bind, so a recycled row keeps nothing from the position
        // it showed before.
        holder.head_image.setImageResource(head_iamge[position]);
        holder.head_title.setText(goverment_title[position]);
        holder.head_jian.setImageResource(goverment_arrow[position]);
        holder.head_context.setText(govermnet_context[position]);
        holder.friend_image.setImageResource(goverment_friend[position]);
        return convertView;
    }
    class ViewHolder{
        private ImageView head_image;
        private TextView head_title;
        private ImageView head_jian;
        private TextView head_context;
        private ImageView friend_image;
    }
}
