/*
 * Inflates one item_candidate_list row per TSspActive and hands it back as the layout defines it;
 * no view in the row is filled from the item. An empty ViewHolder is still stored in the tag, and
 * getItem returns the typed item from rows.
 */
package com.mivanor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivanor.R;
import com.mivanor.domain.TSspActive;

import java.util.List;

/**
 * 类名：CandidateListAdapter
 */
public class CandidateListAdapter extends MyBasicAdapter<TSspActive> {
	
	

	public CandidateListAdapter(Context ctx, List<TSspActive> rows) {
		super(ctx, rows);
	
	}

	@Override
	public View getView(int position , View convertView, ViewGroup parent) {
		final ViewHolder viewHolder ;
		if (convertView==null) {
			convertView = LayoutInflater.from(ctx).inflate(R.layout.item_candidate_list, parent, false);
			viewHolder = new ViewHolder();
			
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		TSspActive tSspActivit = rows.get(position);
		
		
		return convertView;
	}

	class ViewHolder {

	}
	@Override
	public TSspActive getItem(int position) {
		return rows.get(position);
	}
}
