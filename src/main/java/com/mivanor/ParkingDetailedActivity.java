/*
 * Shows the details of one parking lot, passed as a TLshCar in the "park" extra, and offers
 * navigation, a map view and sharing. initView reads the extra, setListener builds the share URL
 * from its fields and configures the Umeng platforms through ShareCar, and fillData writes the
 * fields into the text views. The navigation and map buttons both start ParkMapActivity, either in
 * parkmap mode with the lot's coordinates or in parklist mode with a one-item list. The share
 * button opens a bottom dialog whose platform buttons route back to onClick, which posts the share
 * and dismisses the dialog when it completes.
 */
package com.mivanor;

import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivanor.domain.TLshCar;
import com.mivanor.utils.ShareCar;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ParkingDetailedActivity extends BasicActivity implements View.OnClickListener{
	private ImageView iv_menu_left,//返回
						iv_menu_right;//菜单(MapView使用)
	private TextView tv_menu_centre;//标题
	private RelativeLayout rl_menu_all;//标题背景layout
	
	private TextView tv_parkingdetailed_address,//停车场名称
					tv_parkingdetailed_surplus,//剩余车位
					tv_parkingdetaile_year,//更新时间
					tv_park_all,//车位总数
					tv_parkingdetaile_money,//当前计费价格
					tv_parkinfdetaile_mobile,//咨询电话
					tv_parkings_address,//地址
					tv_parking_mill; //公里数
	
	private LinearLayout	ll_park_navigation,//导航
							ll_park_map,//地图
							ll_park_share;//分享		
	
	/**
	 * Found in the share dialog layout rather than the activity layout, so they stay null until
	 * shareService inflates it.
	 */
	private LinearLayout	ll_hotservice_Wefri,//微信好友
							ll_hotservice_Wechat,//朋友圈
							ll_hotservice_qq,//qq好友
							ll_hotservice_xinlang,//新浪微博
							ll_hotservice_kogn;//空间

	private Intent intent;
	private TLshCar info;//停车场对象
	
	/**
	 * Holds the latest share dialog; the post-completion callback in share dismisses it.
	 */
	private Dialog dialog;
	/**
	 * H5 page address carrying the lot's fields as query parameters, handed to ShareCar as the
	 * share link.
	 */
	private String path;
	
	//友盟分享服务
	final UMSocialService mController = UMServiceFactory
			.getUMSocialService("com.umeng.share");
	
	@Override
	protected void initView() {
		setContentView(R.layout.activity_parkingdetailed);
		
		iv_menu_left=(ImageView) findViewById(R.id.iv_menu_left);
		iv_menu_right=(ImageView) findViewById(R.id.iv_menu_right);
		tv_menu_centre=(TextView) findViewById(R.id.tv_menu_centre);
		rl_menu_all=(RelativeLayout) findViewById(R.id.rl_menu_all);
		
		tv_parkingdetailed_address=(TextView) findViewById(R.id.tv_parkingdetailed_address);
		tv_parkingdetailed_surplus=(TextView) findViewById(R.id.tv_parkingdetailed_surplus);
		tv_parkingdetaile_year=(TextView) findViewById(R.id.tv_parkingdetaile_year);
		tv_park_all=(TextView) findViewById(R.id.tv_park_all);
		tv_parkingdetaile_money=(TextView) findViewById(R.id.tv_parkingdetaile_money);
		tv_parkinfdetaile_mobile=(TextView) findViewById(R.id.tv_parkinfdetaile_mobile);
		
		ll_park_navigation=(LinearLayout) findViewById(R.id.ll_park_navigation);
		ll_park_share=(LinearLayout) findViewById(R.id.ll_park_share);
		tv_parkings_address=(TextView) findViewById(R.id.tv_parkings_address);
		tv_parking_mill=(TextView) findViewById(R.id.tv_parking_mill);
		ll_park_map=(LinearLayout) findViewById(R.id.ll_park_map);
		
		
		
		//设置页面title
		iv_menu_left.setImageResource(R.drawable.top_icon_ll);
		iv_menu_right.setVisibility(View.GONE);
		tv_menu_centre.setText(getString(R.string.tv_parkingdetailed));
		tv_menu_centre.setTextColor(0xff292929);
		rl_menu_all.setBackgroundColor(0x00ffffff);
		
		// getSerializableExtra returns null when "park" is absent; fillData checks for that before
		// touching the views.
		info=(TLshCar) getIntent().getSerializableExtra("park");
		
		addActivity(this);
	}
	@Override
	protected void setListener() {
		
		iv_menu_left.setOnClickListener(this);//返回
	    ll_park_share.setOnClickListener(this);//分享
	    ll_park_navigation.setOnClickListener(this);//导航
	     ll_park_map.setOnClickListener(this);//地图
	     
	     // Fields are appended exactly as returned; in the update time each space becomes '-', so
	     // "a b" becomes "a-b" before it enters the query.
	     path=getString(R.string.share_path)+"html5/CarPark.html?carparkName="
	 			+info.getCarparkName()+"&carParkAddress="
	             +info.getCarParkAddress()+"&currentParkingNo="
	             +info.getCurrentParkingNo()+"&totalParkingNo="
	             +info.getTotalParkingNo()+"&updateTime="
	    		 +info.getUpdateTime().replace(" ", "-")
	 			+"&price2="+info.getPrice2()+"&carParkLinkTel="+info.getCarParkLinkTel();
	 	
					
		//分享数据配置
		ShareCar sc=new ShareCar(this,mController,"",info.getCarparkName(),
				new StringBuilder(String.valueOf(info.getCarParkAddress())).toString(),path);
		
		// Runs here in setListener, so the platforms are configured before any share button can be
		// pressed.
		sc.configPlatforms();
		
		
	}
	@Override
	protected void fillData() {
		if(info!=null){
			tv_parkingdetailed_address.setText(info.getCarparkName());
			tv_parkingdetailed_surplus.setText(info.getCurrentParkingNo());
			tv_park_all.setText(info.getTotalParkingNo());
			tv_parkingdetaile_year.setText(info.getUpdateTime());
			tv_parkingdetaile_money.setText(info.getPrice2());
			tv_parkinfdetaile_mobile.setText(info.getCarParkLinkTel());
			tv_parkings_address.setText(info.getCarParkAddress());
			// Shows at most the first five characters. For "1.23456" it shows "1.234".
			tv_parking_mill.setText(info.getDistance().substring(0,Math.min(5,info.getDistance().length())));
		}
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.ll_park_share://分享
			shareService();
			break;
		// latitude receives mapY and longitude receives mapX; ParkMapActivity builds its end point
		// as LatLng(longitude, latitude), so mapX ends up as the latitude. parseDouble throws if
		// either string is null or not a number.
		case R.id.ll_park_navigation://导航
		
			intent=new Intent(ParkingDetailedActivity.this,ParkMapActivity.class);
			//把经纬度，类型传入地图页面(导航)
			intent.putExtra("latitude", Double.parseDouble(info.getMapY()));
			intent.putExtra("longitude", Double.parseDouble(info.getMapX()));
			intent.putExtra("maptype", "parkmap");
			startActivity(intent);
			
			break;
			
		case R.id.ll_park_map://地图
			
			// Wrapping the single lot in an ArrayList lets ParkMapActivity's parklist mode, which
			// reads a list and centers on its first entry, show just this lot.
			List<TLshCar> tr=new ArrayList<TLshCar>();
			tr.add(info);
			
			intent=new Intent(ParkingDetailedActivity.this,ParkMapActivity.class);
			intent.putExtra("maptype", "parklist");
			intent.putExtra("parks", (Serializable)tr);
			startActivity(intent);
			
			break;
		
		// These ids belong to the share dialog; they reach this switch only because shareService
		// registers the activity as their click listener.
		case R.id.ll_hotservice_Wefri://微信好友
			
			share(SHARE_MEDIA.WEIXIN);
			
			break;
			
		case R.id.ll_hotservice_Wechat://朋友圈
		
			share(SHARE_MEDIA.WEIXIN_CIRCLE);
			break;
			
		case R.id.ll_hotservice_qq://QQ好友
			
			share(SHARE_MEDIA.QQ);
			
			break;
			
		case R.id.ll_hotservice_xinlang://新浪微博
			
			share(SHARE_MEDIA.SINA);
			
			break;
		case R.id.ll_hotservice_kogn://QQ空间
			
			share(SHARE_MEDIA.QZONE);
			
			break;
			
		case R.id.iv_menu_left:
			
			finish();
			
			break;

		default:
			break;
		}
	}
	
	
	/**
	 * Posts the configured share content to the chosen platform. onStart does nothing, and
	 * onComplete closes the dialog whatever the status code is.
	 */
	public void share(SHARE_MEDIA share){
		
		mController.postShare(ParkingDetailedActivity.this, share,
				new SocializeListeners.SnsPostListener() {

					@Override
					public void onStart() {
						
					}

					@Override
					public void onComplete(SHARE_MEDIA platform, int stCode,
							SocializeEntity entity) {
						
						dialog.dismiss();
						
					}
				});
	}
	
	
	/**
	 * 分享
	 */
	public  void shareService() {
		// Each call inflates a new view and creates a new dialog, replacing the dialog field and
		// the five platform button fields with the latest ones.
		LayoutInflater factory = LayoutInflater.from(this);
		final View textEntryView = factory.inflate(R.layout.dialog_dealwith_share, null);
		dialog = new Dialog(this,R.style.transparentFrameWindowStyle);
		
		dialog.setContentView(textEntryView,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		
		 ll_hotservice_Wefri=(LinearLayout) textEntryView.findViewById(R.id.ll_hotservice_Wefri);//微信好友
		 ll_hotservice_Wechat=(LinearLayout) textEntryView.findViewById(R.id.ll_hotservice_Wechat);//朋友圈
		 ll_hotservice_qq=(LinearLayout) textEntryView.findViewById(R.id.ll_hotservice_qq);//QQ好友
		 ll_hotservice_xinlang=(LinearLayout) textEntryView.findViewById(R.id.ll_hotservice_xinlang);//新浪微博
		 ll_hotservice_kogn=(LinearLayout) textEntryView.findViewById(R.id.ll_hotservice_kogn);//QQ空间
		 
		 ll_hotservice_Wefri.setOnClickListener(this);//微信好友
		 ll_hotservice_Wechat.setOnClickListener(this);//朋友圈
		 ll_hotservice_qq.setOnClickListener(this);//QQ好友
		 ll_hotservice_xinlang.setOnClickListener(this);//新浪微博
		 ll_hotservice_kogn.setOnClickListener(this);//QQ空间
		 
	       
	        Window window = dialog.getWindow();  
	        
	        window.setWindowAnimations(R.style.main_menu_animstyle);  //添加动画

	  
        // The attributes are edited in place and then passed back through
        // onWindowAttributesChanged, so position and size take effect before show().
        WindowManager.LayoutParams wl = window.getAttributes();
        /**
        *       这句设置我们dialog在底部   
        */
        wl.x = 0;
        wl.y = getWindowManager().getDefaultDisplay().getHeight();

        // 以下这两句是为了保证按钮可以水平满屏
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // 设置显示位置
        dialog.onWindowAttributesChanged(wl);

        // 设置点击外围解散
        dialog.setCanceledOnTouchOutside(true);
        
		 // Touching outside the dialog cancels it; otherwise it closes only when a post completes.
		 dialog.show();
	
	}
}
