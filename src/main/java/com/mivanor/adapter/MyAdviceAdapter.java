/*
 * Lists TAdvice entries with their content, creation time and a status label. getView resolves the
 * label through getState, which maps the entry's refState and source table name to a string
 * resource id.
 */
package com.mivanor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivanor.R;
import com.mivanor.domain.TAdvice;

import java.util.List;

public class MyAdviceAdapter extends MyBasicAdapter<TAdvice>{

	public MyAdviceAdapter(Context ctx, List<TAdvice> rows) {
		super(ctx, rows);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView==null){
			convertView=LayoutInflater.from(ctx).inflate(R.layout.manage_group_item_discuss, null, false);
			holder=new ViewHolder();
			holder.message_title=(TextView)convertView.findViewById(R.id.tv_mymessage_title);
			holder.message_title_time=(TextView)convertView.findViewById(R.id.tv_mymessage_time);
			holder.message_title_stats=(TextView)convertView.findViewById(R.id.tv_mymessage_ststs);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		TAdvice tAdvice=rows.get(position);
		holder.message_title.setText(tAdvice.getContent());
		String tableName = tAdvice.getTableName();
		int state = getState(tAdvice.getRefState(),tableName);
		// state is a string resource id, so setText(int) shows the localized text.
		holder.message_title_stats.setText(state);
		holder.message_title_time.setText(tAdvice.getCreateTime());
		
		return convertView;
	}
	
	/**
	 * The result starts as suspending. For tb_djAdvice, tb_lshAdvice and tb_zwtAdvisory, state 1
	 * gives solved and state 0 gives suspending, and any other table name or state stays
	 * suspending. For example, ("tb_djAdvice", 1) gives solved but ("other", 1) gives suspending.
	 * The three checks are separate ifs, and one table name can match at most one of them.
	 */
	private int getState(int oState,String tableName){
		int nState = R.string.predetermine_ref_state_suspending;
		
		if("tb_djAdvice".equals(tableName)){
			
			switch (oState) {
			case 0:
				nState = R.string.predetermine_ref_state_suspending;
				break;
			case 1:
				nState = R.string.predetermine_ref_state_solved;
				break;

			default:
				break;
			}
		}
		if("tb_lshAdvice".equals(tableName)){
			
			switch (oState) {
			case 0:
				nState = R.string.predetermine_ref_state_suspending;
				break;
			case 1:
				nState = R.string.predetermine_ref_state_solved;
				break;

			default:
				break;
			}
		}
		
		if("tb_zwtAdvisory".equals(tableName)){
			
			switch (oState) {
			case 0:
				nState = R.string.predetermine_ref_state_suspending;
				break;
			case 1:
				nState = R.string.predetermine_ref_state_solved;
				break;

			default:
				break;
			}
		}
		
		return nState;
	}

	class ViewHolder{
		private TextView message_title;
		private TextView message_title_time;
		private TextView message_title_stats;
	}
}
