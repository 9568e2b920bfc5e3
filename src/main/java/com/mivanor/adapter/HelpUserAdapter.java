/*
 * Binds a list of TSingleContent rows to help entries, showing each row's name as the question and
 * its content as the answer. getView inflates helpuser_item only when no recycled row is offered
 * and caches its two text views in a ViewHolder tag, so reused rows only rebind text. addMoreHelp
 * and clearData change the same list the caller passed in, and neither of them notifies the view.
 */
package com.mivanor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivanor.R;
import com.mivanor.domain.TSingleContent;

import java.util.List;

public class HelpUserAdapter extends BaseAdapter {

	private Context ctx;
	
	private List<TSingleContent> singles;
	
	public HelpUserAdapter(Context ctx, List<TSingleContent> rows) {
		this.ctx=ctx;
		this.singles=rows;
	}

	@Override
	public int getCount() {
		return singles.size();
	}

	@Override
	public TSingleContent getItem(int position) {
		return singles.get(position-1);
	}

	@Override
	public long getItemId(int position) {
		return position-1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means there is no recycled row, so the layout is inflated and its
		// views are looked up once. Otherwise the holder stored in the tag is reused.
		if(convertView==null){
			convertView=LayoutInflater.from(ctx).inflate(R.layout.helpuser_item, null);
			holder=new ViewHolder();
			holder.question=(TextView)convertView.findViewById(R.id.tv_helpitem_exchange);
			holder.answer=(TextView)convertView.findViewById(R.id.tv_helpuser_answer);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		
		TSingleContent single=singles.get(position);
		holder.question.setText(single.getsName());
		holder.answer.setText(single.getsContent());
		
		return convertView;
	}

	public void addMoreHelp(List<TSingleContent> rows) {
		for(TSingleContent single:rows){
			singles.add(single);
		}
		
	}

	public void clearData() {
		// A null or empty list is left as is, so calling this before any data has loaded does
		// nothing.
		if(singles!=null&&singles.size()>0){
			singles.clear();
		}
		
	}
	
	class ViewHolder{
		private TextView question;
		private TextView answer;
	}

}
