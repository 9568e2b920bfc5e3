/*
 * Shows rating results in an XListView backed by RatingResultAdapter, with a button that closes
 * the screen.
 */
package com.mivanor;

import android.view.View;
import android.widget.Button;

import com.mivanor.adapter.RatingResultAdapter;
import com.mivanor.domain.TSspActive;
import com.mivanor.view.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 打分结果单页面
 * 
 * 
 */
public class RatingResultActivity extends BasicActivity implements
		View.OnClickListener {

	private Button btn_ratingresult;
	private XListView xv_ratingresult;
	private RatingResultAdapter adapter;
	private List<TSspActive> list;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_ratingresult);
		btn_ratingresult = (Button) this.findViewById(R.id.btn_ratingresult);
		xv_ratingresult = (XListView) this.findViewById(R.id.xv_ratingresult);
		// The list is filled with ten default-constructed TSspActive rows before the adapter is
		// created, so the list shows ten rows.
		list = new ArrayList<TSspActive>();
		for (int i = 0; i < 10; i++) {
			TSspActive ratingResultDetail = new TSspActive();
			list.add(ratingResultDetail);
		}
		adapter = new RatingResultAdapter(this, list);
		xv_ratingresult.setAdapter(adapter);
		addActivity(this);
	}

	@Override
	protected void setListener() {
		btn_ratingresult.setOnClickListener(this);
	}

	@Override
	protected void fillData() {

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_ratingresult:// 返回
			finish();
			break;

		default:
			break;
		}
	}

}
