/*
 * Shows a legal consultation page: fillData fetches one content record under the key "flzx"
 * through NetUtils on a background AsyncTask, then fills the name, description, contact, address
 * and picture views. The description is shown in a short and a long TextView, and a pre-draw
 * listener compares their heights to decide which one is visible and whether the "more" toggle
 * starts in short mode. The flags isInit and isShowShortText are shared between that listener, the
 * network callback and the click handler. The buttons open the online consult screen, dial the
 * contact number, or close the page.
 */
package com.mivanor;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivanor.domain.CommonJson;
import com.mivanor.domain.TLshSingleContent;
import com.mivanor.utils.MyTextUtils;
import com.mivanor.utils.NetUtils;

/**
 * 类描述：法律咨询
 */
public class LawConsultActivity extends BasicActivity implements View.OnClickListener {

	private ImageView iv_menu_left, iv_menu_right;
	private TextView tv_menu_centre;
	private RelativeLayout rl_menu_all;
	private TextView tv_lawconsult_name,tv_lawconsult_constats,tv_lawconsult_addr,tv_lawconsult_desc;
	private ImageView iv_lawconsult_pic;
	private Button  btn_prefectperson_increased,btn_prefectperson_preview;
	private FrameLayout fl_law_desc;
	private Intent intent;
	/**
	 * False means the next pre-draw pass must measure the description views again; it is set once
	 * measured so the user's toggle is not overwritten on every frame.
	 */
	private boolean isInit = false;
	private TextView tv_law_desc_short;
	private TextView tv_law_desc_long;
	private LinearLayout ll_law_more;
	/**
	 * True while the short description view is the visible one; set by the measurement and flipped
	 * by each tap on the "more" row.
	 */
	boolean isShowShortText = true;
	private String law_text;
	
	@Override
	protected void initView() {
		setContentView(R.layout.activity_lawconsult);
		iv_menu_left = (ImageView) findViewById(R.id.iv_menu_left);
		iv_menu_right = (ImageView) findViewById(R.id.iv_menu_right);
		tv_menu_centre = (TextView) findViewById(R.id.tv_menu_centre);
		rl_menu_all = (RelativeLayout) findViewById(R.id.rl_menu_all);
		tv_lawconsult_name = (TextView) findViewById(R.id.tv_lawconsult_name);
		tv_lawconsult_desc = (TextView) findViewById(R.id.tv_lawconsult_desc);
		tv_lawconsult_constats = (TextView) findViewById(R.id.tv_lawconsult_constats);
		tv_lawconsult_addr = (TextView) findViewById(R.id.tv_lawconsult_addr);
		iv_lawconsult_pic = (ImageView) findViewById(R.id.iv_lawconsult_pic);
		btn_prefectperson_increased = (Button) findViewById(R.id.btn_prefectperson_increased);
		btn_prefectperson_preview = (Button) findViewById(R.id.btn_prefectperson_preview);
		btn_prefectperson_preview = (Button) findViewById(R.id.btn_prefectperson_preview);
		fl_law_desc = (FrameLayout) findViewById(R.id.fl_law_desc);
		tv_law_desc_short = (TextView) findViewById(R.id.tv_law_desc_short);
		tv_law_desc_long = (TextView) findViewById(R.id.tv_lawconsult_desc);
		ll_law_more = (LinearLayout) findViewById(R.id.ll_law_more);
		//设置默认值
		law_text = getString(R.string.tv_lawconsult_introduce);
		tv_law_desc_short.setText(law_text);
		tv_law_desc_long.setText(law_text);
		// 检测顶部介绍i是否出现省略号，来改变更多的显示问题。
		ViewTreeObserver vto = fl_law_desc.getViewTreeObserver();
		// Heights are only known once layout has run, so the comparison waits for the first
		// pre-draw after the text is set.
		vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {		
			@Override
			public boolean onPreDraw() {
				if (!isInit) {
					isShowShortText = mesureDescription(tv_law_desc_short, tv_law_desc_long);
					isInit = true;
				}
				// Returning true lets the frame draw; the listener stays registered, and isInit
				// keeps it from re-measuring until new text arrives.
				return true;
			}
		});
		addActivity(this);	
	}
	@Override
	protected void setListener() {		
		iv_menu_left.setOnClickListener(this);		
		btn_prefectperson_preview.setOnClickListener(this);
		ll_law_more.setOnClickListener(this);
		btn_prefectperson_increased.setOnClickListener(this);
	}

	@Override
	protected void fillData() {
		iv_menu_left.setImageResource(R.drawable.top_icon_ll);
		iv_menu_right.setVisibility(View.GONE);
		tv_menu_centre.setText(getString(R.string.tv_lawconsult_title));
		tv_menu_centre.setTextColor(0xFF292929);
		// An alpha of 0x00 makes the top bar background fully transparent.
		rl_menu_all.setBackgroundColor(0x00FFFFFF);
		//加载法律咨询信息
		new AsyncTask<String,Integer,CommonJson<TLshSingleContent>>(){
			@Override
			protected void onPreExecute() {
				pd.setMessage(getString(R.string.data_upload));
				pd.show();
				super.onPreExecute();
			}
			
			protected void onPostExecute(CommonJson<TLshSingleContent> result) {
				if (result!=null) {
					if(result.getSuccess()){
						TLshSingleContent rows = result.getRows();
						tv_lawconsult_name.setText(rows.getName());
						tv_lawconsult_desc.setText(rows.getDesction());
						tv_lawconsult_constats.setText(rows.getItem1());
						tv_lawconsult_addr.setText(rows.getItem2());
						tv_law_desc_short.setText(rows.getDesction());
						tv_law_desc_long.setText(rows.getDesction());	
						// Both views are made visible before isInit is cleared, so both are laid
						// out with the new text when the next pre-draw measurement compares them.
						tv_law_desc_short.setVisibility(View.VISIBLE);
						tv_law_desc_long.setVisibility(View.VISIBLE);
						isInit = false;
						if(TextUtils.isEmpty(rows.getPic())){
							iv_lawconsult_pic.setImageResource(R.drawable.falvzixun_img);
						}else{
							loadPhoto(rows.getPic(), iv_lawconsult_pic);
						}
					}
					// A failed response shows the server's message; a null result means the
					// request itself failed.
					if(!result.getSuccess()){
						showToast(result.getMessage());
					}
				}else{
					showToast(R.string.net_faild);
				}
				pd.dismiss();
				super.onPostExecute(result);
			}
			@Override
			protected CommonJson<TLshSingleContent> doInBackground(
					String... params) {
				return NetUtils.getSingleContent(LawConsultActivity.this,params[0]);
			}
		}.execute(new String[]{"flzx"});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_law_more:// 更多按钮
			// When the short text is showing, a tap reveals the long one and the flag flips, so
			// the next tap collapses it again.
			if(isShowShortText){
				tv_law_desc_short.setVisibility(View.GONE);
				tv_law_desc_long.setVisibility(View.VISIBLE);
			}else{
				tv_law_desc_short.setVisibility(View.VISIBLE);
				tv_law_desc_long.setVisibility(View.GONE);
			}
			isShowShortText = !isShowShortText;
			
			break;
		case R.id.btn_prefectperson_preview:// 法律咨询
			intent = new Intent(this,OnLineConsultActivity.class);
			// 用于我要咨询和在线咨询页面切换的判断
			intent.putExtra("consult", "1");
			startActivity(intent);
			break;
		case R.id.btn_prefectperson_increased:// 联系法律顾问
			// Trimming turns a whitespace-only contact into an empty string, which is rejected
			// below without dialing.
			String constacts = tv_lawconsult_constats.getText().toString().trim();
			if(MyTextUtils.isEmpty(constacts)){
				showToast(R.string.no_constacts);
				return;
			}
			// ACTION_CALL places the call directly rather than opening the dialer.
			Intent phoneIntent = new Intent("android.intent.action.CALL",
                Uri.parse("tel:" + constacts));
			startActivity(phoneIntent);
			break;
		case R.id.iv_menu_left:// 返回
			finish();
			break;
		}
	}
	
	/**
	 * 计算textview是否需要显示更多按钮
	 * 
	 * @param originalTv
	 *            需要计算的原始textview
	 * @param newTv
	 *            新的textview
	 * @return 是否显示原始textview
	 */
	private boolean mesureDescription(TextView originalTv, TextView newTv) {
		// If the second view is taller than the first, the text needs more room than the short
		// view gives, so the short view is shown and true returned. For example, heights of 60 and
		// 120 give true and the short view; equal heights give false and the long view.
		int originalTvHeight = originalTv.getHeight();
		int newTvHeight = newTv.getHeight();
		if (newTvHeight > originalTvHeight) {
			originalTv.setVisibility(View.VISIBLE);
			newTv.setVisibility(View.GONE);
			return true;
		} else {
			originalTv.setVisibility(View.GONE);
			newTv.setVisibility(View.VISIBLE);
			return false;
		}
	}
	
}
