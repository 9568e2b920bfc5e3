/*
 * Binds a list of TJob records to rows of the manager_invite_item_parent layout. getView inflates
 * a row only when no recycled view is passed in, and keeps its child views in a ViewHolder stored
 * as the view's tag. It then fills the image, position, company and address from the job at that
 * position, plus two slices cut from the job time.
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
import com.mivanor.domain.TJob;

import java.util.List;

public class MyInviteListAdapter extends MyBasicAdapter<TJob> {

	public MyInviteListAdapter(Context ctx, List<TJob> rows) {
		super(ctx, rows);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder vh = null;
		if (convertView == null) {
			// Passing parent with attachToRoot false lets the item root's layout attributes be
			// resolved against the list, while the list itself adds the row.
			convertView = LayoutInflater.from(ctx).inflate(R.layout.manager_invite_item_parent, parent, false);
			vh = new ViewHolder();
			// 初始化ViewHolder中的属性
			vh.iv_invite_img = (ImageView) convertView.findViewById(R.id.iv_invite_img);
			vh.tv_invite_companyname = (TextView) convertView.findViewById(R.id.tv_invite_companyname);
			vh.tv_invite_qtime = (TextView) convertView.findViewById(R.id.tv_invite_qtime);
			vh.tv_invite_company = (TextView) convertView.findViewById(R.id.tv_invite_company);
			vh.tv_invite_htime = (TextView) convertView.findViewById(R.id.tv_invite_htime);
			vh.tv_invite_address = (TextView) convertView.findViewById(R.id.tv_invite_address);
			
			convertView.setTag(vh);
		} else {
			// A recycled view carries the holder attached by the branch above, so the findViewById
			// lookups are not repeated for it.
			vh = (ViewHolder) convertView.getTag();
		}
		TJob job = rows.get(position);
		// With no pic, the image load is skipped and the image view is cleared.
		if(job.getPic() != null){
			String image_url = ctx.getString(R.string.image_url) + job.getPic();
			ImageLoader.getInstance().displayImage(image_url, vh.iv_invite_img, optionss);
		} else {
			// Cancelling the pending load matters on a recycled row: a download started for an
			// earlier row could otherwise finish into this view after it has been cleared.
			ImageLoader.getInstance().cancelDisplayTask(vh.iv_invite_img);
			vh.iv_invite_img.setImageDrawable(null);
		}
		// 组装数据
		vh.tv_invite_companyname.setText(job.getPosition());
		// The job time is cut at fixed offsets. For a value shaped like "yyyy-MM-dd HH:mm:ss",
		// characters 0–9 give the date here and characters 11–15 give "HH:mm" below, so the string
		// needs at least 16 characters or substring throws StringIndexOutOfBoundsException.
		vh.tv_invite_qtime.setText(job.getJobTime().substring(0, 10));
		vh.tv_invite_company.setText(job.getCompany());
		vh.tv_invite_htime.setText(job.getJobTime().substring(11, 16));
		vh.tv_invite_address.setText(job.getWorkPlace());

		return convertView;
	}

	/**
	 * 
	 * 优化listview，定义类保存标签
	 * 
	 */
	class ViewHolder {
		private ImageView iv_invite_img;
		private TextView tv_invite_companyname;
		private TextView tv_invite_qtime;
		private TextView tv_invite_company;
		private TextView tv_invite_htime;
		private TextView tv_invite_address;

	}

}
