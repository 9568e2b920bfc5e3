/*
 * Lists TOrder records in the mymessage_item layout, showing the order content, the raw creation
 * time and a status text. The status is a string resource id taken from the order's refState. When
 * the order names a table, getState maps refState with that table's own rules. When it does not, a
 * fixed 0–5 mapping is used. clearData empties the backing list in place.
 */
package com.mivanor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivanor.R;
import com.mivanor.domain.TOrder;
import com.mivanor.utils.MyTextUtils;

import java.util.List;

public class MyPredeterMineAdapter extends MyBasicAdapter<TOrder> {

	public MyPredeterMineAdapter(Context ctx, List<TOrder> rows) {
		super(ctx, rows);

	}

	@Override
	public TOrder getItem(int position) {
		// Overriding with the TOrder return type lets callers read the order without a cast.
		return rows.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder vh = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(ctx).inflate(R.layout.mymessage_item, parent, false);
			vh = new ViewHolder();
			// 初始化ViewHolder中的属性
			vh.message_title = (TextView) convertView.findViewById(R.id.tv_mymessage_title);
			vh.message_title_time = (TextView) convertView.findViewById(R.id.tv_mymessage_time);
			vh.message_title_stats = (TextView) convertView.findViewById(R.id.tv_mymessage_ststs);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		TOrder tOrder = rows.get(position);
		// 组装数据
		vh.message_title.setText(tOrder.getOrderContent());
		// The suspending text is the fallback whenever no mapping below matches.
		int state = R.string.predetermine_ref_state_suspending;
		String tableName = tOrder.getTableName();
		// A non-empty tableName picks a mapping per table. A null or empty one falls through to
		// the generic switch.
		if (!MyTextUtils.isEmpty(tableName)) {
			state = getState(tOrder.getRefState(), tableName);
		} else {
			// Codes 0–5 map to suspending, success, failure, cancel, used and distributed. Any
			// other code keeps the suspending default.
			switch (tOrder.getRefState()) {
			case 0:
				state = R.string.predetermine_ref_state_suspending;
				break;

			case 1:
				state = R.string.predetermine_ref_sppointment_success;
				break;

			case 2:
				state = R.string.predetermine_ref_sppointment_failure;
				break;
			case 3:
				state = R.string.predetermine_ref_state_cancel;
				break;

			case 4:
				state = R.string.predetermine_ref_state_used;
				break;
			case 5:
				state = R.string.predetermine_ref_state_distributed;
				break;

			default:
				break;
			}
		}

		// state holds a resource id, so this setText overload shows the localized string rather
		// than the number.
		vh.message_title_stats.setText(state);
		// createTime is shown whole, with no substring trimming as in the other lists.
		vh.message_title_time.setText(tOrder.getCreateTime());
		return convertView;
	}

	/**
	 * 通过不同行为的表名
	 * 
	 * @param oState 订单状态
	 * @param tableName 表名
	 * @return 状态文字的资源 id
	 */
	private int getState(int oState, String tableName) {
		// Unknown table names and unlisted codes all return this suspending id. For example,
		// tb_zwtOrder with code 4 has no case and yields suspending.
		int nState = R.string.predetermine_ref_state_suspending;
		// 零时工
		if ("tb_lshOrder".equals(tableName)) {
			// tb_lshOrder uses the same six codes as the generic switch in getView.
			switch (oState) {
			case 0:
				nState = R.string.predetermine_ref_state_suspending;
				break;

			case 1:
				nState = R.string.predetermine_ref_sppointment_success;
				break;

			case 2:
				nState = R.string.predetermine_ref_sppointment_failure;
				break;
			case 3:
				nState = R.string.predetermine_ref_state_cancel;
				break;

			case 4:
				nState = R.string.predetermine_ref_state_used;
				break;
			case 5:
				nState = R.string.predetermine_ref_state_distributed;
				break;

			default:
				break;
			}

		}
		// 招聘会报名
		if ("tb_zwtOrder".equals(tableName)) {
			// Order and course tables only know codes 0–2: suspending, success and failure.
			switch (oState) {
			case 0:
				nState = R.string.predetermine_ref_state_suspending;
				break;

			case 1:
				nState = R.string.predetermine_ref_sppointment_success;
				break;

			case 2:
				nState = R.string.predetermine_ref_sppointment_failure;
				break;

			default:
				break;

			}
		}
		// 展会预约
		if ("tb_xwhShowOrder".equals(tableName)) {
			// Show and movie tables use a different scheme. Code 0 is unused, 1 is used and 2 is
			// cancel, so code 0 here does not mean suspending.
			switch (oState) {
			case 0:
				nState = R.string.predetermine_ref_state_unused;
				break;

			case 1:
				nState = R.string.predetermine_ref_state_used;
				break;

			case 2:
				nState = R.string.predetermine_ref_state_cancel;
				break;

			default:
				break;

			}

		}
		// 课程预约
		if ("tb_xwhClassOrder".equals(tableName)) {
			switch (oState) {
			case 0:
				nState = R.string.predetermine_ref_state_suspending;
				break;

			case 1:
				nState = R.string.predetermine_ref_sppointment_success;
				break;

			case 2:
				nState = R.string.predetermine_ref_sppointment_failure;
				break;

			default:
				break;

			}

		}
		// 电影预约
		if ("tb_xwhMoviceOrder".equals(tableName)) {
			switch (oState) {
			case 0:
				nState = R.string.predetermine_ref_state_unused;
				break;

			case 1:
				nState = R.string.predetermine_ref_state_used;
				break;

			case 2:
				nState = R.string.predetermine_ref_state_cancel;
				break;

			default:
				break;

			}
		}
		// The if blocks are not chained, but the table names are distinct, so at most one of them
		// can set nState.
		return nState;
	}

	/**
	 * 
	 * 优化listview，定义类保存标签
	 * 
	 */
	class ViewHolder {
		private TextView message_title;
		private TextView message_title_time;
		private TextView message_title_stats;
	}

	@Override
	public void clearData() {
		// The list is emptied in place, so any other holder of the same list sees it empty too. A
		// null or already empty list is left alone.
		if (rows != null && rows.size() > 0) {
			rows.clear();

		}
	}

}
