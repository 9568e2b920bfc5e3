/*
 * Lists TWorkExperience entries as workthrough_item rows with company name, position and work
 * time, plus a delete control. Deleting removes the entry from rows and replaces the contents of
 * the static PerfectPersonResumeActivity.resume list with the remaining entries. It then refreshes
 * the list and posts PERSON_INT to that activity's viewHandler.
 */
package com.mivanor.adapter;

import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivanor.PerfectPersonResumeActivity;
import com.mivanor.R;
import com.mivanor.domain.TWorkExperience;

import java.util.ArrayList;
import java.util.List;

public class WorkThroughAdapter extends BaseAdapter {
	private Context context;
	private List<TWorkExperience> rows;
	private int size = 0;
	
	/**
	 * Scratch copy, refilled on each delete, that carries the remaining entries into resume.
	 */
	private List<TWorkExperience> info = new ArrayList<TWorkExperience>();
	public WorkThroughAdapter(Context context, List<TWorkExperience> rows) {
		this.context = context;
		this.rows = rows;
	}

	@Override
	public int getCount() {
		return rows.size();
	}

	@Override
	public Object getItem(int position) {
		return rows.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.workthrough_item, null);
			vh = new ViewHolder();
			vh.company_name = (TextView) convertView
					.findViewById(R.id.tv_work_item_name);
			vh.company_place = (TextView) convertView
					.findViewById(R.id.tv_work_item_place);
			vh.company_start_time = (TextView) convertView
					.findViewById(R.id.tv_work_item_start);
			vh.tv_work_delete=(TextView) convertView.findViewById(R.id.tv_work_deletes);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		final TWorkExperience item = rows.get(position);
		vh.company_name.setText(item.getCompanyName());
		vh.company_place.setText(item.getPosition());
		vh.company_start_time.setText(item.getWorkTime());
		vh.tv_work_delete.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				rows.remove(position);
				size=rows.size();
				info.clear();
				// Copying into info before resume.clear() keeps the entries even if resume and
				// rows are the same list, because clearing one would then empty the other. For
				// example, with three entries and a delete at position 1, both end up holding the
				// former entries 0 and 2.
				for(int i=0;i<rows.size();i++){
					info.add(rows.get(i));
				}
				PerfectPersonResumeActivity.resume.clear();
				for(int i=0;i<size;i++){
					PerfectPersonResumeActivity.resume.add(info.get(i));
				}
				notifyDataSetChanged();
				Message msg =new Message();
				msg.what=PerfectPersonResumeActivity.PERSON_INT;
				PerfectPersonResumeActivity.viewHandler.sendMessage(msg);
			}
		});
		return convertView;
	}

	class ViewHolder {
		private TextView company_name;
		private TextView company_place;
		private TextView company_start_time;
		private TextView tv_work_delete;
	}
}
