/*
 * Shows a single clause text. initView sets up a title bar with a back arrow, a centred title and
 * no right icon. fillData fetches the clause for a fixed key on a background thread and writes its
 * name and content into two text views. The back arrow closes the screen.
 */
package com.mivanor.gpersonal;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivanor.BasicActivity;
import com.mivanor.R;
import com.mivanor.domain.CommonJson;
import com.mivanor.domain.TSingleContent;
import com.mivanor.utils.NetUtils;

public class PersonLookClauseActivity extends BasicActivity implements
		View.OnClickListener {

	private ImageView iv_menu_left, iv_menu_right;
	private TextView tv_menu_centre, tv_clause_title, tv_clause_context;
	private RelativeLayout rl_menu_all;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_registerclause);
		iv_menu_left = (ImageView) this.findViewById(R.id.iv_menu_left);
		iv_menu_right = (ImageView) this.findViewById(R.id.iv_menu_right);
		tv_menu_centre = (TextView) this.findViewById(R.id.tv_menu_centre);
		rl_menu_all = (RelativeLayout) findViewById(R.id.rl_menu_all);
		tv_clause_title = (TextView) findViewById(R.id.tv_clause_title);
		tv_clause_context = (TextView) findViewById(R.id.tv_clause_context);
		// 标题栏
		iv_menu_left.setImageResource(R.drawable.top_icon_ll);
		iv_menu_right.setVisibility(View.GONE);
		tv_menu_centre.setText(getString(R.string.register_help));
		// 标题栏颜色
		tv_menu_centre.setTextColor(0xff292929);
		rl_menu_all.setBackgroundColor(0xffffffff);
		addActivity(this);
	}

	@Override
	protected void setListener() {
		iv_menu_left.setOnClickListener(this);
	}

	@Override
	protected void fillData() {
		new AsyncTask<String, Integer, CommonJson<TSingleContent>>() {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(CommonJson<TSingleContent> result) {
				// Only a null result is checked. Here getRows returns one TSingleContent rather
				// than a list, so its name and content go straight to the views.
				if (result != null) {
					tv_clause_title.setText(result.getRows().getsName());
					tv_clause_context.setText(result.getRows().getsContent());
				}
				super.onPostExecute(result);
			}

			@Override
			protected CommonJson<TSingleContent> doInBackground(
					String... params) {
				// params[0] is the fixed key passed to execute below.
				return NetUtils.getAllClause(
						PersonLookClauseActivity.this, params[0]);
			}
		}.execute(new String[] { "ystk" });
	}

	@Override
	public void onClick(View v) {
		// Only the back arrow has a case, so other clicks fall out of the switch.
		switch (v.getId()) {
		case R.id.iv_menu_left:
			finish();
			break;
		}
	}

}
