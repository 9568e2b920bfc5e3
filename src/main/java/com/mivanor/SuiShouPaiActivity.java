/*
 * Hosts a bottom-tab screen of four fragments in one container, switching between them by hiding
 * all of them and then showing or adding the chosen one. onCreate builds the screen only when a
 * network connection is up: it adds the main fragment tagged "one", finds the views, wires the
 * clicks and creates the static handler. With no connection it shows a no-network dialog instead,
 * and fm stays null. The my, photo and message tabs, tagged "two", "three" and "four", require a
 * user in GloableParams. The left menu button and the back key return from a tab to the main
 * fragment, or finish when main is already showing.
 */
package com.mivanor;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.mivanor.fragment.SuiShouPaiFragment_Main;
import com.mivanor.fragment.SuiShouPaiFragment_Message;
import com.mivanor.fragment.SuiShouPaiFragment_My;
import com.mivanor.fragment.SuiShouPaiFragment_Photo;
import com.mivanor.utils.DialogUtil;
import com.mivanor.utils.FragmentTabUtils;
import com.mivanor.utils.GloableParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 *  此类完成随手拍模块的实现及对其逻辑的操作。该类负责实现随手拍过程中需要的所有业务逻辑，
 *  包括监听器，选项卡的选择，界面跳转等过程。
 */
public class SuiShouPaiActivity extends FragmentActivity implements View.OnClickListener,FragmentTabUtils.OnRgsExtraCheckedChangedListener {
	private ImageView iv_menu_right,iv_menu_left;

	private TextView tv_menu_centre;
	
	private RadioButton rd_suishoupai_my,rd_suishoupai_photo,rd_suishoupai_message;
	
	private FragmentManager fm;
	
	private FragmentTransaction ft;
	
	private List<RadioButton> radioButton = new ArrayList<RadioButton>();
	
	/**
	 * Unselected icons in the same order as radioButton, so entry i belongs to button i in
	 * onClick's reset loop.
	 */
	private List<Integer> imageButton = new ArrayList<Integer>();
	
	/**
	 * Static field reachable from other classes; onDestroy clears it.
	 */
	public static Handler handler;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_suishoupai);
		ConnectivityManager conn = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo net = conn.getActiveNetworkInfo();
        if (net != null && net.isConnected()) {
        	fm =getSupportFragmentManager();
    		ft = fm.beginTransaction();
    		// On recreation the fragment manager restores the saved fragments, so main is added
    		// only on a fresh start.
    		if(savedInstanceState == null){
    			SuiShouPaiFragment_Main fragment_main = new SuiShouPaiFragment_Main();
    			ft.add(R.id.framelayout_suishoupai, fragment_main, "one");
    			ft.commit();
    		}
    		initView();
    		setListener();
    		handler = new Handler(){
    			public void handleMessage(Message msg) {
    				// A MY_PHOTO message adds a new main fragment tagged "one" to the container
    				// without hiding the others.
    				if(msg.what == SuiShouPaiFragment_Photo.MY_PHOTO){
    					fm =getSupportFragmentManager();
    					ft = fm.beginTransaction();
    					SuiShouPaiFragment_Main fragment_main = new SuiShouPaiFragment_Main();
    					ft.add(R.id.framelayout_suishoupai, fragment_main, "one");
    					ft.commit();
    				}
    			}
    		};
        }else {
        	DialogUtil.showNoNetWork(SuiShouPaiActivity.this);
        }
	}
	
	/**
	 * 
	 * initView:(初始化各种资源和参数)
	 */
	public void initView(){
		iv_menu_right = (ImageView) findViewById(R.id.iv_menu_right);
		iv_menu_left = (ImageView) findViewById(R.id.iv_menu_left);
		
		tv_menu_centre = (TextView) findViewById(R.id.tv_menu_centre);
		
		rd_suishoupai_my = (RadioButton) findViewById(R.id.rd_suishoupai_my);
		rd_suishoupai_photo = (RadioButton) findViewById(R.id.rd_suishoupai_photo);
		rd_suishoupai_message = (RadioButton) findViewById(R.id.rd_suishoupai_message);
		iv_menu_right.setVisibility(View.GONE);
		iv_menu_left.setImageResource(R.drawable.top_icon_l);
		tv_menu_centre.setText(getString(R.string.suishoupai));

		radioButton.add(rd_suishoupai_my);
		radioButton.add(rd_suishoupai_photo);
		radioButton.add(rd_suishoupai_message);
		
		imageButton.add(R.drawable.wodelink_icon);
		imageButton.add(R.drawable.paizhanglink_icon);
		imageButton.add(R.drawable.shijianlink_icon);

    }
	
	public void setListener(){
		iv_menu_left.setOnClickListener(this);
		rd_suishoupai_my.setOnClickListener(this);
		rd_suishoupai_photo.setOnClickListener(this);
		rd_suishoupai_message.setOnClickListener(this);
	}
	
	protected void fillData() {
		
	}
	
	
	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		// Every click first queues hides for each of the four tagged fragments that exist, so
		// after commit only the fragment shown below is visible.
		FragmentTransaction ft = fm.beginTransaction();   
		if(fm.findFragmentByTag("one")!= null){
			ft.hide(fm.findFragmentByTag("one"));
		}
		if(fm.findFragmentByTag("two")!= null){
			ft.hide(fm.findFragmentByTag("two"));
		}
		if(fm.findFragmentByTag("three")!= null){
			ft.hide(fm.findFragmentByTag("three"));
		}
		
		if(fm.findFragmentByTag("four")!= null){
			ft.hide(fm.findFragmentByTag("four"));
		}
		
		// Resets all three tab buttons to their unselected icons before the chosen tab's icon is
		// set.
		if(v.getId() == R.id.iv_menu_left ||v.getId() == R.id.rd_suishoupai_my || v.getId() == R.id.rd_suishoupai_photo
			||v.getId() == R.id.rd_suishoupai_message){
			for (int i = 0; i < radioButton.size(); i++) {
				Drawable drawable = getResources().getDrawable(imageButton.get(i));
				radioButton.get(i).setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
			}
		}
		switch (v.getId()) {
		case R.id.rd_suishoupai_my:
			// Without a logged-in user the login dialog opens and the method returns before
			// commit, so the hides queued above are never applied and the current fragment stays
			// visible.
			if(GloableParams.user !=null){
				if(fm.findFragmentByTag("two")!= null){
					ft.show(fm.findFragmentByTag("two"));
				}else{
					// A tab fragment is created on its first selection and afterwards found again
					// by its tag.
					SuiShouPaiFragment_My fragment_my = new SuiShouPaiFragment_My();
		        	ft.add(R.id.framelayout_suishoupai, fragment_my,"two");
				}
				Drawable drawable = getResources().getDrawable(R.drawable.wode_icon);
				rd_suishoupai_my.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
			}else{
				DialogUtil.createUserLoginDialog(SuiShouPaiActivity.this,R.string.sui_must_login);
				return;
			}
			break;
		case R.id.rd_suishoupai_photo:
			if(GloableParams.user !=null){
				if(fm.findFragmentByTag("three")!= null){
					ft.show(fm.findFragmentByTag("three"));
				}else{
					SuiShouPaiFragment_Photo fragment_photo = new SuiShouPaiFragment_Photo();
				    ft.add(R.id.framelayout_suishoupai, fragment_photo,"three");
				}
				Drawable drawable = getResources().getDrawable(R.drawable.paizhang_icon);
				rd_suishoupai_photo.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
			}else{
				DialogUtil.createUserLoginDialog(SuiShouPaiActivity.this,R.string.sui_must_login);
				return;
			}
			
			break;
		case R.id.rd_suishoupai_message:
			if(GloableParams.user !=null){
				if(fm.findFragmentByTag("four")!= null){
					ft.show(fm.findFragmentByTag("four"));
				}else{
					SuiShouPaiFragment_Message fragment_message = new SuiShouPaiFragment_Message();
					ft.add(R.id.framelayout_suishoupai, fragment_message,"four");
				}
				Drawable drawable = getResources().getDrawable(R.drawable.shijian_icon);
				rd_suishoupai_message.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
			}else{
				DialogUtil.createUserLoginDialog(SuiShouPaiActivity.this,R.string.sui_must_login);
				return;
			}
			 
			break;
		case R.id.iv_menu_left:
			// If main is hidden a tab is open, and since every fragment was just hidden, showing
			// "one" returns to main; otherwise the activity finishes.
			if(fm.findFragmentByTag("one").isHidden()){
				ft.show(fm.findFragmentByTag("one"));	
			}else{
				getFragmentManager().popBackStack();
				finish();
			}
			break;
		default:
			break;
		}
		
		ft.commit();
		
	}
	
	/**
	 * Empty; tab changes are handled in onClick.
	 */
	@Override
	public void OnRgsExtraCheckedChanged(RadioGroup radioGroup,
			int checkedId, int index) {
		
	}
	
	@Override
	protected void onDestroy() {
		if (handler != null) {
			// Removing pending messages and nulling the static field stops later messages from
			// reaching this destroyed activity.
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // A repeat count of 0 reacts only to the first event of a held key. If main is hidden, the
	    // open tab is hidden and main shown again, as with the left menu button. Once the fragments
	    // are set up, the key is consumed either way.
	    if (fm != null && keyCode == KeyEvent.KEYCODE_BACK&&event.getRepeatCount() == 0) {
	        if (fm.findFragmentByTag("one").isHidden()) {
	        	onClick(iv_menu_left);
	        }else{
	        	finish();
	        }
	        return true;
	    }
	    // Other keys, repeated back events and a back press while fm is null (no network at start)
	    // fall through to the default handling.
	    return super.onKeyDown(keyCode, event);
	}

}
