/*
 * Shows the old-people support page and lets an old person sign in before applying for a card.
 * fillData fetches a single content item in the background and fills the picture and description.
 * The apply button depends on the shared GloableParams.oldId. When it is set, the button opens
 * ApplyJoinClubActivity straight away. When it is empty, a join dialog opens, and its cancel
 * button leads to a login dialog. A successful login stores the returned id in
 * GloableParams.oldId, saves the credentials to SharedPreferences and then opens the same apply
 * screen.
 */
package com.mivanor;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivanor.domain.CommonJson;
import com.mivanor.domain.TLshSingleContent;
import com.mivanor.utils.GloableParams;
import com.mivanor.utils.MyTextUtils;
import com.mivanor.utils.NetUtils;

/**
 * 扶老敬老
 *
 */
public class SupportOldPeopleActivity extends BasicActivity implements View.OnClickListener{
	// 覆盖的顶端兰
	private ImageView iv_menu_left,iv_menu_right;
	private TextView tv_menu_centre,tv_menu_right;
	private ImageView iv_supportoldpeople_pic;
	private TextView tv_supportoldpeople_desc;
	private Button btn_support_old_apply;//申请老人卡
	private RelativeLayout rl_menu_all;
	/**
	 * Reused for every navigation in onClick; each branch overwrites it before starting an
	 * activity.
	 */
	private Intent intent;
	// 点击老人弹框
	private TextView tv_dialog_old_cancel;
	private TextView tv_dialog_old_confirm;
	// 点击加入兰弹框
	private TextView tv_dialog_join_confirm;
	private TextView tv_dialog_join_cancel;
	// 老人弹框
	private AlertDialog alert;
	/**
	 * Join dialog built by applyOldId; the login dialog is held separately in alert.
	 */
	private AlertDialog alert1;
	private EditText et_oldpeople_accountnumber;//老人登录账号
	private EditText et_oldpeople_password;//老人登录密码
	/**
	 * Assigned only in showOldLogin; the login success callback writes through it, which works
	 * because that callback can only start from a button inside the login dialog.
	 */
	private SharedPreferences sp;
	@Override
	protected void initView() {
		setContentView(R.layout.activity_supportoldpeople);
		iv_menu_left = (ImageView) findViewById(R.id.iv_menu_left);
		iv_menu_right = (ImageView) findViewById(R.id.iv_menu_right);
		tv_menu_centre = (TextView) findViewById(R.id.tv_menu_centre);
		rl_menu_all = (RelativeLayout) findViewById(R.id.rl_menu_all);
		
		iv_supportoldpeople_pic = (ImageView)findViewById(R.id.iv_supportoldpeople_pic);
		tv_supportoldpeople_desc = (TextView)findViewById(R.id.tv_supportoldpeople_desc);
		btn_support_old_apply = (Button)findViewById(R.id.btn_support_old_apply);
		
		tv_menu_right = (TextView) findViewById(R.id.tv_menu_right);
		//设置右上角老人预定的显示
		if(!MyTextUtils.isEmpty(GloableParams.oldId)){
			// A non-empty oldId means an old-people login already succeeded, so the reservation
			// shortcut in the header is shown from the start.
			tv_menu_right.setVisibility(View.VISIBLE);
		}else{
			tv_menu_right.setVisibility(View.GONE);
		}
		
		// 设置默认数据/
		iv_menu_left.setImageResource(R.drawable.top_icon_ll);
		tv_menu_right.setText(getString(R.string.tv_mypredeter));
		iv_menu_right.setVisibility(View.GONE);
		
		tv_menu_centre.setText(getString(R.string.tv_supportoldpeople));
		// 0xff292929 is an opaque dark grey; the header background below uses alpha 0, so the page
		// content shows through the bar.
		tv_menu_centre.setTextColor(0xff292929);
		rl_menu_all.setBackgroundColor(0x00ffffff);
		
		addActivity(this);
	}

	@Override
	protected void setListener() {
		iv_menu_left.setOnClickListener(this);
		btn_support_old_apply.setOnClickListener(this);
		tv_menu_right.setOnClickListener(this);
	}

	@Override
	protected void fillData() {
		// The progress dialog pd is shown in onPreExecute and dismissed in onPostExecute on every
		// path, including a null result.
		new AsyncTask<String, Integer, CommonJson<TLshSingleContent>>() {

			@Override
			protected void onPreExecute() {
				pd.setMessage(getString(R.string.data_loading));
				pd.show();
				super.onPreExecute();
			}
			
			@Override
			protected void onPostExecute(CommonJson<TLshSingleContent> result) {
				// A null result is treated as a network failure; a non-null result with success
				// false shows the server's own message instead.
				if (result != null) {
					if (result.getSuccess()) {
						TLshSingleContent rows = result.getRows();
						// When the content has no picture URL, a bundled drawable is shown so the
						// image area is never left blank.
						if(TextUtils.isEmpty(rows.getPic())){
							iv_supportoldpeople_pic.setImageResource(R.drawable.falvzixun_img);
						}else{
							loadPhoto(rows.getPic(), iv_supportoldpeople_pic);// 图片
						}
						tv_supportoldpeople_desc.setText(rows.getDesction());// 文字介绍
					}
					if (!result.getSuccess()) {
						showToast(result.getMessage());
					}
				} else {
					showToast(R.string.net_faild);
				}
				pd.dismiss();
				super.onPostExecute(result);
			}
			
			@Override
			protected CommonJson<TLshSingleContent> doInBackground(String... params) {
				// params[0] is the content key passed to execute below.
				return NetUtils.getSingleContent(SupportOldPeopleActivity.this, params[0]);
			}
		}.execute("ylhzs");
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_support_old_apply://申请扶老卡
				// Users who already hold an old-people id skip both dialogs.
				if(!MyTextUtils.isEmpty(GloableParams.oldId)){
					intent = new Intent(this, ApplyJoinClubActivity.class);
					intent.putExtra("old_identifying", "old");
					startActivity(intent);
					// Re-shown here so the header shortcut matches the id even if the page was
					// built before the id was set.
					tv_menu_right.setVisibility(View.VISIBLE);
				}else{
					applyOldId();//弹出框加入兰
				}		
				break;
			// 点击老人弹框
			case R.id.tv_dialog_old_confirm:
				// Trimmed, so input made only of spaces counts as empty and is rejected before any
				// network call.
				final String userName = et_oldpeople_accountnumber.getText().toString().trim();
				final String pwd = et_oldpeople_password.getText().toString().trim();
				if (TextUtils.isEmpty(userName) 
					|| TextUtils.isEmpty(pwd)) {
					showToast(R.string.userName_or_pwd_not_null);
				} else {
					// Username and password are passed as params[0] and params[1] to oldLogin.
					new AsyncTask<String, Integer, CommonJson<String>>() {
						
						@Override
						protected void onPreExecute() {
							pd.setMessage(getString(R.string.data_loading));
							pd.show();
							super.onPreExecute();
						}
						
						@Override
						protected void onPostExecute(CommonJson<String> result) {
							if (result != null) {
								if (result.getSuccess()) {
									
									//将登录过的账号密码保存在SharedPreferences中
									SharedPreferences.Editor eduser = sp.edit();
							    	eduser.putString("oldrname",userName);
							    	eduser.putString("oldpassword",pwd);
							    	eduser.commit();
									//登录成功后获取扶老卡id
									GloableParams.oldId = result.getRows();//存储老人Id
									tv_menu_right.setVisibility(View.VISIBLE);//显示右上角老人预定的显示
									alert.dismiss();
									intent=new Intent(getApplicationContext(),ApplyJoinClubActivity.class);
									intent.putExtra("old_identifying", "old");
									startActivity(intent);
								}
								if (!result.getSuccess()) {
									showToast(result.getMessage());
								}
							} else {
								showToast(R.string.net_faild);
							}
							pd.dismiss();
							super.onPostExecute(result);
						}
						
						@Override
						protected CommonJson<String> doInBackground(String... params) {
							return NetUtils.oldLogin(SupportOldPeopleActivity.this, params[0], params[1]);
						}
					}.execute(userName, pwd);
					// Runs as soon as the task is queued, before the login result arrives, so the
					// join dialog closes whether the login succeeds or not.
					alert1.dismiss();
				}
				break;
			case R.id.tv_dialog_old_cancel:
				// Closes only the login dialog.
				alert.dismiss();
				break;
			case R.id.tv_dialog_join_confirm:
				// Confirming the join dialog sends the user to the service application screen
				// instead of logging in.
				intent=new Intent(this, ApplyAerviceActivity.class);
				startActivity(intent);
				alert1.dismiss();
				break;
			case R.id.tv_dialog_join_cancel:
				// Cancelling the join dialog opens the old-people login dialog rather than just
				// closing.
				showOldLogin();						
				break;
			case R.id.iv_menu_left:// 点击回退
				finish();
				break;
			case R.id.tv_menu_right://点击老人预定
				intent=new Intent(this,MyPredetermineActivity.class);
				// "1" tells the reservation screen to show old-people reservations.
				intent.putExtra("isOld", "1");//老人预定界面需要标示
				startActivity(intent);
				break;
			default:
				break;
		}
	}
	// 加入兰的弹框
	private void applyOldId() {
		// Each call inflates a new view and rebinds the two join buttons, so the fields always
		// point at the dialog currently shown.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setCancelable(true);// 点击屏幕其他位置可使对话框消失
		View vi = getLayoutInflater().inflate(R.layout.dialog_join_oldclub, null);
		tv_dialog_join_confirm = (TextView) vi.findViewById(R.id.tv_dialog_join_confirm);
		tv_dialog_join_cancel = (TextView) vi.findViewById(R.id.tv_dialog_join_cancel);
		tv_dialog_join_cancel.setOnClickListener(this);
		tv_dialog_join_confirm.setOnClickListener(this);
		builder.setView(vi);
		alert1 = builder.create();
		// Zero spacing and the transparent window background leave only the inflated layout
		// visible, without the default dialog frame.
		alert1.setView(vi, 0, 0, 0, 0);
		alert1.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		alert1.show();
		
	}
	// 老人登录框
	private void showOldLogin() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setCancelable(true);// 点击屏幕其他位置可使对话框消失
		// Like applyOldId, this inflates a fresh layout each time and rebinds the edit fields that
		// onClick reads.
		View vi = getLayoutInflater().inflate(R.layout.dialog_oldpeople, null);
		builder.setView(vi);
		et_oldpeople_accountnumber = (EditText) vi.findViewById(R.id.et_oldpeople_accountnumber);
		et_oldpeople_password = (EditText) vi.findViewById(R.id.et_oldpeople_password);
		tv_dialog_old_confirm = (TextView) vi.findViewById(R.id.tv_dialog_old_confirm);
		tv_dialog_old_cancel = (TextView) vi.findViewById(R.id.tv_dialog_old_cancel);
		tv_dialog_old_confirm.setOnClickListener(this);
		tv_dialog_old_cancel.setOnClickListener(this);
		//读取存储的登录用户账号密码
		sp=this.getSharedPreferences("remuser", MODE_PRIVATE);
		String sp_username=sp.getString("oldrname", "");
		String sp_password=sp.getString("oldpassword", "");
		//把读取到的用户和密码存储到EditText中
		if(sp_username!=""){
	    	// Both fields are filled only when a saved username exists.
	    	et_oldpeople_accountnumber.setText(sp_username);
	    	et_oldpeople_password.setText(sp_password);
		}		
		alert = builder.create();
		alert.setView(vi, 0, 0, 0, 0);
		alert.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		alert.show();
	}
}
