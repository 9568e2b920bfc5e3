/*
 * Lists TWorkExperience entries as numbered rows of company, work time, position and description.
 * The number list runs in parallel with rows, and the label at each position comes from
 * number.get(position). It must therefore hold at least as many entries as rows for every row to
 * bind.
 */
package com.mivanor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivanor.R;
import com.mivanor.domain.TWorkExperience;

import java.util.List;

public class LookWorkThroughAdapter extends BaseAdapter {

	private Context context;
	private List<TWorkExperience> rows;
	/**
	 * Holds zero-based display indexes read by position, so a stored 0 shows as "1".
	 */
	private List<Integer> number;

	public LookWorkThroughAdapter(Context context, List<TWorkExperience> rows,
			List<Integer> number) {
		super();
		this.context = context;
		this.rows = rows;
		this.number = number;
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
	  /**
	   * Adds to the same list that was passed to the constructor, and the entries appear only
	   * after notifyDataSetChanged. The number list needs matching entries, or getView throws for
	   * the new positions.
	   */
	  public void addDomain(List<TWorkExperience> rows){
		  for (TWorkExperience tWorkExperience : rows) {
			  this.rows.add(tWorkExperience);
		  }

	  
	  }
	  
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.lookworkthrough_item, null);
			holder = new ViewHolder();

			holder.tv_jobitem_size = (TextView) convertView
					.findViewById(R.id.tv_jobitem_size);
			holder.tv_jobitem_name = (TextView) convertView
					.findViewById(R.id.tv_jobitem_name);
			holder.tv_jobitem_starttime = (TextView) convertView
					.findViewById(R.id.tv_jobitem_starttime);
			holder.tv_jobitem_trade = (TextView) convertView
					.findViewById(R.id.tv_jobitem_trade);
			holder.tv_jobitem_starttime = (TextView) convertView
					.findViewById(R.id.tv_jobitem_starttime);
			holder.tv_jobitem_context = (TextView) convertView
					.findViewById(R.id.tv_jobitem_context);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		TWorkExperience job = rows.get(position);
		// Adding 1 turns the stored index into a one-based label. Concatenating "" makes it text,
		// because setText with a bare int would read it as a resource id.
		holder.tv_jobitem_size.setText((number.get(position) + 1) + "");
		holder.tv_jobitem_name.setText(job.getCompanyName());
		holder.tv_jobitem_starttime.setText(job.getWorkTime());
		holder.tv_jobitem_trade.setText(job.getPosition());
		holder.tv_jobitem_context.setText(job.getDesction());

		return convertView;
	}

	class ViewHolder {
		TextView tv_jobitem_size;
		TextView tv_jobitem_name;
		TextView tv_jobitem_starttime;
		TextView tv_jobitem_trade;
		TextView tv_jobitem_context;
	}

}
