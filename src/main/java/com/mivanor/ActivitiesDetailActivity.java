/*
 * Shows one activity passed in the "activitys" extra and routes the join button by the activity's
 * type and state. initView looks up the views and reads the activity, and fillData fills in the
 * text and image and sets visibility and grey backgrounds from type and refState. onClick chooses
 * between the upload, vote and result screens. Both AsyncTask methods query the server with the
 * activity id and the current user id, copy the returned checkCount into the held activity and
 * then open the exercise list with it. They use the inherited pd dialog, showing it before the
 * request and dismissing it when the result arrives.
 */
package com.mivanor;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.mivanor.domain.CommonJson;
import com.mivanor.domain.TSspActive;
import com.mivanor.utils.DialogUtil;
import com.mivanor.utils.GloableParams;
import com.mivanor.utils.NetUtils;

/**
 * 活动详情
 */
public class ActivitiesDetailActivity extends BasicActivity implements View.OnClickListener{

	private ImageView iv_menu_left,iv_menu_right,img_activitydetail;//定义活动详情左右及图
	private TextView tv_menu_centre,tv_activitydetail_name,tv_activity_time,tv_activity_assesstime,tv_activitydetails,//定义活动名字及人数、开始时间、结束时间、状态文字
							tv_activitydetail_activitystate,tv_activitydetail_content,tv_activity_look,tv_activity_voty;
	private LinearLayout ll_activitydetail_join,ll_activitydetail_joins;
	private Intent intent;
	/**
	 * May be null when the extra is missing; fillData and the join click then skip all their work.
	 */
	private TSspActive tSsActivity;//接收过来的活动对象
	private RelativeLayout rl_menu_all;//包住状态栏的

	@Override
	protected void initView() {
		setContentView(R.layout.activity_activitiesdetail);
		ll_activitydetail_join = (LinearLayout) findViewById(R.id.ll_activitydetail_join);
		iv_menu_left = (ImageView) findViewById(R.id.iv_menu_left);
		tv_menu_centre = (TextView) findViewById(R.id.tv_menu_centre);
		iv_menu_right = (ImageView) findViewById(R.id.iv_menu_right);
		ll_activitydetail_joins = (LinearLayout) findViewById(R.id.ll_activitydetail_joins);//线下活动和我要参与
		rl_menu_all = (RelativeLayout) findViewById(R.id.rl_menu_all);//状态栏加载背景用的
		tv_activitydetails = (TextView) findViewById(R.id.tv_activitydetails);//人数
		tv_activity_look = (TextView) findViewById(R.id.tv_activity_look);//查看排名(已经结束)和我有投票权
		tv_activity_voty = (TextView) findViewById(R.id.tv_activity_voty);//需要投票且投了票
		tv_activity_time = (TextView) findViewById(R.id.tv_activity_time);//开始时间
		tv_activitydetail_name= (TextView) findViewById(R.id.tv_activitydetail_name);//活动名字(标题)
		tv_activity_assesstime= (TextView) findViewById(R.id.tv_activity_assesstime);//结束时间
		tv_activitydetail_activitystate= (TextView) findViewById(R.id.tv_activitydetail_activitystate);//活动状态
		tv_activitydetail_content= (TextView) findViewById(R.id.tv_activitydetail_content);//活动内容
		img_activitydetail= (ImageView) findViewById(R.id.img_activitydetail);//活动图片

		tSsActivity = (TSspActive) getIntent().getSerializableExtra("activitys");//接受过来的活动的对象
		iv_menu_left.setImageResource(R.drawable.top_icon_ll);//左图
		iv_menu_right.setVisibility(View.GONE);//右图
		tv_menu_centre.setTextColor(0xFF292929);
		rl_menu_all.setBackgroundColor(Color.WHITE);
		addActivity(this);//添加到Appliaction里面
	}

	@Override
	protected void setListener() {
		ll_activitydetail_join.setOnClickListener(this);//"活动参与"的点击
		iv_menu_left.setOnClickListener(this);
	}

	@Override
	protected void fillData() {
		if(tSsActivity!=null){//禁止tSsActivity为NULL
			// Type 0 shows the vote hint and any other type shows the lower join bar; a state of 3
			// later in this method hides both again, so this must run before the state checks.
			if (tSsActivity.getType()==0) {//线上线下作品类型：0无作品1有作品
				tv_activity_voty.setVisibility(View.VISIBLE);
			}else{
			ll_activitydetail_joins.setVisibility(View.VISIBLE);}//我要参与对对可见
			tv_menu_centre.setText(tSsActivity.getTitle());//活动名称
			// The image URL is the image_url string followed by the picture path, or the prefix
			// alone when the path is null.
			String pic = "";
			if (tSsActivity.getPic()!=null) {//活动图片（1主图）
				pic = getString(R.string.image_url)+tSsActivity.getPic();
			}else{
				pic = getString(R.string.image_url);
			}
			ImageLoader.getInstance().displayImage(pic, img_activitydetail,optionss);//加载图片
			tv_activitydetail_name.setText(tSsActivity.getTitle());//活动名字（标题）
			tv_activity_time.setText(tSsActivity.getStartTime());//开始时间
			tv_activity_assesstime.setText(tSsActivity.getEndTime());//结束时间
			tv_activitydetails.setText( tSsActivity.getJoinCount()+"");//参与人数
			if (tSsActivity.getRefState()==2) {//0:未开始1:进行中2、进入投票环节3:结束
				tv_activitydetail_activitystate.setText(R.string.activity_compare);//进入投票环节
			}else if (tSsActivity.getRefState()==0) {
				Log.i("YouTui", "状态："+tSsActivity.getRefState());
				tv_activitydetail_activitystate.setText(R.string.activity_notstart);//未开始
				// Activities that have not started grey out both join bars, but the click handler
				// below still receives clicks and matches no branch for state 0.
				ll_activitydetail_join.setBackgroundColor(0xFFA39FA0);
				ll_activitydetail_joins.setBackgroundColor(0xFFA39FA0);
			}else if (tSsActivity.getRefState()==1) {
				tv_activitydetail_activitystate.setText(R.string.activity_carryon);//进行中
			}else if (tSsActivity.getRefState()==3) {
				tv_activitydetail_activitystate.setText(R.string.activity_end);//已结束才可以查看
				tv_activity_look.setVisibility(View.VISIBLE);
				tv_activity_voty.setVisibility(View.GONE);//不要投票
				ll_activitydetail_joins.setVisibility(View.GONE);//底下参与消失
				ll_activitydetail_join.setBackgroundColor(0xFFA39FA0);
			}
			tv_activitydetail_content.setText(tSsActivity.getDesction());//活动内容
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// State 0, and types other than 0 or 1, match no branch, so the click does nothing; every
		// branch that opens a screen first asks the user to log in when GloableParams.user is
		// null.
		case R.id.ll_activitydetail_join:
			//"活动参与"的点击
			if (tSsActivity!=null) {
			if((tSsActivity.getType()==0&&tSsActivity.getRefState()==1)||(tSsActivity.getType()==0&&tSsActivity.getRefState()==2))//类型为0并且是活动进行中的状态或是投票状态
			{
				if (GloableParams.user==null) {
					DialogUtil.createUserLoginDialog(this, R.string.sui_must_login);
				}else{
				isVoteJoin();
				}
			}else if((tSsActivity.getRefState()==1&&tSsActivity.getType()==1)||(tSsActivity.getRefState()==2&&tSsActivity.getType()==1)){//如果活动是进行中的活动
				// A checkCount of exactly 1 allows another upload. The activity id goes to the
				// upload screen as a string, whereas the other branches pass the whole activity
				// object under the same key.
				if(tSsActivity.getCheckCount()==1){//还可以上传作品
				if (GloableParams.user==null) {
					DialogUtil.createUserLoginDialog(this, R.string.sui_must_login);
				}else{
				intent = new Intent(ActivitiesDetailActivity.this, UpLoadImageActivity.class);
				intent.putExtra("activity_id", tSsActivity.getaId()+"");
				startActivity(intent);}
				}else{
					showToast("作品上传达最大限次！");
				}
			}else if ((tSsActivity.getType()==0&&tSsActivity.getRefState()==3)||(tSsActivity.getType()==1&&tSsActivity.getRefState()==3)) {//0:未开始1:进行中2、进入投票环节3:结束
				if (GloableParams.user==null) {
					DialogUtil.createUserLoginDialog(this, R.string.sui_must_login);
				}else{
			intent = new Intent(this, SuiExerciseListActivity.class);
			intent.putExtra("activity_id", tSsActivity);
			startActivity(intent);}}}
			break;
		case R.id.iv_menu_left:
			finish();
			break;
		}
	}



	/**
	 * 判断是否投票过了
	 */
	public void isVoteJoin(){
		// Called only after the login check, because building the request arguments reads
		// GloableParams.user.getUserId(); params[0] is the activity id and params[1] is the user
		// id.
		new AsyncTask<String, Integer, CommonJson<TSspActive>>(){

			@Override
			protected void onPreExecute() {
				pd.setMessage(getString(R.string.under_query));
				pd.show();
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(CommonJson<TSspActive> result) {
				// On a null result nothing opens, but the dialog is still dismissed below.
				if (result!=null) {
					// The refreshed checkCount is written into the held activity before it is
					// sent, so both the list screen and any later click here see the server's
					// value.
					tSsActivity.setCheckCount(result.getRows().getCheckCount());
					intent = new Intent(ActivitiesDetailActivity.this, SuiExerciseListActivity.class);
					intent.putExtra("activity_id", tSsActivity);
					startActivity(intent);
				}
					pd.dismiss();
				super.onPostExecute(result);
			}

			@Override
			protected CommonJson<TSspActive> doInBackground(String... params) {
				return NetUtils.voteSize(ActivitiesDetailActivity.this, params[0], params[1]);
			}}.execute(tSsActivity.getaId()+"",GloableParams.user.getUserId());
	}


	/**
	 * 判断作品上传或投票或是线下(人数判断)
	 */
	public void worksStatus() {
		// Same flow as isVoteJoin, but it calls NetUtils.uploadWorks; it also reads
		// GloableParams.user, so a logged-in user is required before calling it.
		new AsyncTask<String, Integer, CommonJson<TSspActive>>(){
			@Override
			protected void onPreExecute() {
				pd.setMessage(getString(R.string.under_query));
				pd.show();
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(CommonJson<TSspActive> result) {
				if (result!=null) {
					tSsActivity.setCheckCount(result.getRows().getCheckCount());
					intent = new Intent(ActivitiesDetailActivity.this, SuiExerciseListActivity.class);
					intent.putExtra("activity_id", tSsActivity);
					startActivity(intent);
				}
					pd.dismiss();
				super.onPostExecute(result);
			}

			@Override
			protected CommonJson<TSspActive> doInBackground(String... params) {
				return NetUtils.uploadWorks(ActivitiesDetailActivity.this, params[0], params[1]);
			}
	}.execute(tSsActivity.getaId()+"",GloableParams.user.getUserId());
	}

}
