/*
 * A menu screen with a back arrow and two entries. It loads no data, so fillData is empty. Each
 * entry click builds an intent in the shared field and starts another screen.
 */
package com.mivanor.gpersonal;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivanor.BasicActivity;
import com.mivanor.R;
import com.mivanor.alove.ALoveVoluntaryBrandActivity;

public class PersonMyExerciseActivity extends BasicActivity implements
		View.OnClickListener {
	private ImageView iv_menu_left, iv_menu_right;
	private TextView tv_menu_centre;
	private RelativeLayout rl_menu_all;
	private LinearLayout ll_exercise_sui, ll_exercise_love;
	private Intent intent;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_personmtexercise);
		iv_menu_left = (ImageView) this.findViewById(R.id.iv_menu_left);
		iv_menu_right = (ImageView) this.findViewById(R.id.iv_menu_right);
		tv_menu_centre = (TextView) this.findViewById(R.id.tv_menu_centre);

		ll_exercise_sui = (LinearLayout) this
				.findViewById(R.id.ll_exercise_sui);
		rl_menu_all = (RelativeLayout) findViewById(R.id.rl_menu_all);
		ll_exercise_love = (LinearLayout) this
				.findViewById(R.id.ll_exercise_love);
		// 标题栏
		iv_menu_left.setImageResource(R.drawable.top_icon_ll);
		tv_menu_centre.setText(getString(R.string.tv_myactivity));
		// With the right icon hidden, the back arrow is the only active control in the title bar.
		iv_menu_right.setVisibility(View.GONE);
		// 标题栏颜色
		tv_menu_centre.setTextColor(0xff292929);
		rl_menu_all.setBackgroundColor(0xffffffff);

		addActivity(this);
	}

	@Override
	protected void setListener() {
		iv_menu_left.setOnClickListener(this);
		ll_exercise_love.setOnClickListener(this);
		ll_exercise_sui.setOnClickListener(this);
	}

	@Override
	protected void fillData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_menu_left:
			finish();
			break;
		case R.id.ll_exercise_love:
			// This entry reuses ALoveVoluntaryBrandActivity and passes the literal "myorganize"
			// under the "brand" key.
			intent = new Intent(PersonMyExerciseActivity.this,
					ALoveVoluntaryBrandActivity.class);
			intent.putExtra("brand", "myorganize");
			startActivity(intent);
			break;
		case R.id.ll_exercise_sui:
			// This entry opens PersonMyPhotoActivity with no extras.
			intent = new Intent(PersonMyExerciseActivity.this,
					PersonMyPhotoActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
}
