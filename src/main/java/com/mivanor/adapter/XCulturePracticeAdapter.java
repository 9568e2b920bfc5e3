/*
 * Adapts TXwhTrainingBase entries to single-text rows showing each entry's name, reusing recycled
 * rows through a ViewHolder kept in the view's tag.
 */
package com.mivanor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivanor.R;
import com.mivanor.domain.TXwhTrainingBase;

import java.util.List;

public class XCulturePracticeAdapter extends MyBasicAdapter<TXwhTrainingBase> {

	public XCulturePracticeAdapter(Context ctx, List<TXwhTrainingBase> rows) {
		super(ctx, rows);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		if (convertView == null) {
			// Inflates the same item layout as XCultureClassAdapter but binds only the title, so
			// that layout's image view is never set here.
			convertView = LayoutInflater.from(ctx).inflate(
					R.layout.xculturepractice_item, null);
			vh = new ViewHolder();
			vh.tv_practice_title = (TextView) convertView
					.findViewById(R.id.tv_practice_title);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		TXwhTrainingBase service = rows.get(position);
		vh.tv_practice_title.setText(service.getName());
		return convertView;
	}

	@Override
	public TXwhTrainingBase getItem(int position) {
		return rows.get(position);
	}

	class ViewHolder {
		private TextView tv_practice_title;
	}
}
