/*
 * Shows a Baidu map in one of several modes given by the maptype extra. It places markers, centers
 * the view and, in parkmap mode, requests a driving route from the device's position to a parking
 * lot. initView inflates the layout, reads the intent extras, creates the route searcher and
 * starts a LocationClient that reports to MyLocationListenner, and fillData then adds markers for
 * the shared project list. Each location callback stores the fix, picks a map center by maptype
 * and calls takeSign, which pushes location data to the map and animates to it once. Route results
 * come back through the OnGetRoutePlanResultListener callbacks, which draw the first route line,
 * and the map view's lifecycle is forwarded from onResume, onPause and onDestroy.
 */
package com.mivanor;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.baidu.mapapi.overlayutil.OverlayManager;
import com.baidu.mapapi.overlayutil.TransitRouteOverlay;
import com.baidu.mapapi.overlayutil.WalkingRouteOverlay;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.mivanor.domain.TLshCar;
import com.mivanor.domain.TLshMap;

import java.util.List;

/**
 * 地图页面
 */
public class ParkMapActivity extends BasicActivity implements View.OnClickListener,OnGetRoutePlanResultListener{
	
	private ImageView iv_menu_left,//返回
	iv_menu_right;//菜单(MapView使用)
	private TextView tv_menu_centre;//标题
	private RelativeLayout rl_menu_all;//标题背景layout
	
	
	private MapView mp_bmapView;//MapView
	private BaiduMap mBaiduMap;//MapView
	
	LocationClient mLocClient;//定位相关
    public MyLocationListenner myListener = new MyLocationListenner();
    
    /**
     * Last fix from the location client; null until the first callback, and takeSign does nothing
     * while it is null.
     */
    private BDLocation bDLocation;
    
    private MyLocationConfiguration.LocationMode mCurrentMode;//定位相关
    BitmapDescriptor mCurrentMarker;//定位相关
    /**
     * Cleared by the first takeSign call that reaches the map, so the camera animates to the
     * chosen center only once while the location data keeps updating.
     */
    private boolean isFirstLoc = true; //是否首次定位
    
    /**
     * now_jing/now_wei hold the latest fix, latitude/longitude come from the intent (default 0),
     * and map_latitude/map_longitude hold the point that takeSign shows and centers on.
     */
    private double now_jing=0.0,//当前经度
    			   now_wei=0.0,//当前纬度
    			   latitude=0.0,//路侧停放经度
                   longitude=0.0,//路侧停放纬度
                   map_latitude,//底图纬度
                   map_longitude;//底图经度
    
    
    private String maptype;//不同情况用此值进行操作(parkmap、parklist、build、hotservice、neighborhood)
    
    private List<TLshMap> list;//便民项目详情对象
    /**
     * Read from the "parks" extra on each location callback in parklist mode; takeSign uses its
     * first entry as the center.
     */
    private List<TLshCar> info;//该片区域停车场列表
    
    
    // 浏览路线节点相关
	private String strInfo = null;
	private int nodeIndex = -1;// 节点索引,供浏览节点时使用
	/**
	 * 0 until the first location callback ends, and 1 from then on; it limits the driving search
	 * to that first fix.
	 */
	private int sign=0;//标识，判断路线是否已经规划过
	/**
	 * route and routeOverlay are replaced by each successful route result, and nodeIndex is reset
	 * to -1 at the same time.
	 */
	RouteLine route = null;
	OverlayManager routeOverlay = null;
	boolean useDefaultIcon = false;
	private int aperture = 100;
	
	
	/**
	 * 路线规划相关
	 */
	private RoutePlanSearch rp;//实例化路线搜索对象
	
	/**
	 * Order matters: the SDK is initialized before setContentView inflates the MapView, and
	 * mBaiduMap is obtained before the location layer is enabled and the client is started,
	 * because the listener writes to that map.
	 */
	@Override
	protected void initView() {
		//在使用SDK各组件之前初始化context信息，传入ApplicationContext
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.activity_parkmap);
		
		mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
		
		iv_menu_left=(ImageView) findViewById(R.id.iv_menu_left);
		iv_menu_right=(ImageView) findViewById(R.id.iv_menu_right);
		tv_menu_centre=(TextView) findViewById(R.id.tv_menu_centre);
		rl_menu_all=(RelativeLayout) findViewById(R.id.rl_menu_all);
		mp_bmapView=(MapView) findViewById(R.id.mp_bmapView);
		
		mBaiduMap=mp_bmapView.getMap();
		
		//设置页面title
		iv_menu_left.setImageResource(R.drawable.top_icon_ll);
		iv_menu_right.setVisibility(View.GONE);
		tv_menu_centre.setText("");
		tv_menu_centre.setTextColor(0xff292929);
		rl_menu_all.setBackgroundColor(0xffffffff);
		
		// Missing extras give 0 for both coordinates and null for maptype; a null maptype matches
		// none of the mode checks in the listener, so then only the current fix is recorded.
		latitude=getIntent().getDoubleExtra("latitude", 0);
		longitude=getIntent().getDoubleExtra("longitude", 0);
		maptype=getIntent().getStringExtra("maptype");
		// Taken from a static field of FacilitateProjectDetailsActivity rather than from the
		// intent, so it holds whatever that activity last stored; null means fillData adds no
		// markers.
		list=FacilitateProjectDetailsActivity.list;
		
		
		rp = RoutePlanSearch.newInstance();
		
		rp.setOnGetRoutePlanResultListener(this);
		
				
		//开启定位图层
		mBaiduMap.setMyLocationEnabled(true);
		
		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(myListener); //注册监听函数
		//设置定位参数
		LocationClientOption option = new LocationClientOption(); 
		//坐标系类型
		option.setCoorType("bd09ll");
		// A span of 1000 ms makes the client report repeatedly, so onReceiveLocation runs about
		// once a second until stop() is called.
		option.setScanSpan(1000);
		mLocClient.setLocOption(option);
		//开始定位【调用LocationClient的start()方法，便可发起定位请求】
		mLocClient.start();
		
		//设置地图缩放大小
		MapStatusUpdate msu = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(15).build());
		mBaiduMap.setMapStatus(msu);
		addActivity(this);
	}

	@Override
	protected void setListener() {
		//头部 
		iv_menu_left.setOnClickListener(this);//返回
		
	}

	/**
	 * Each TLshMap becomes one marker, with yIndex used as latitude and xIndex as longitude; a
	 * null list adds nothing.
	 */
	@Override
	protected void fillData() {
		
		if(list!=null){
			for(int i=0;i<list.size();i++){
				 //定义Maker坐标点
		    	LatLng point = new LatLng(list.get(i).getyIndex(), list.get(i).getxIndex());
		    	//构建Marker图标
		    	BitmapDescriptor bitmap = BitmapDescriptorFactory
		    	    .fromResource(R.drawable.icon_openmap_mark);
		    	//构建MarkerOption，用于在地图上添加Marker
		    	OverlayOptions option = new MarkerOptions()
		    	    .position(point)
		    	    .icon(bitmap);
		    	//在地图上添加Marker，并显示
		    	mBaiduMap.addOverlay(option);
			}
		}
		
   
	}

	/**
	 * Only the back icon is registered; it turns off the location layer and stops updates before
	 * closing, and onDestroy stops the client again.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_menu_left:
			// 关闭定位图层
			mBaiduMap.setMyLocationEnabled(false);
			mLocClient.stop();
			finish();
			break;

		default:
			break;
		}
	}
	
    /**
     * The location client and route searcher are released before super.onDestroy, and the MapView
     * is destroyed last.
     */
    @Override
    protected void onDestroy() {
    	mLocClient.stop();
    	rp.destroy();
    	super.onDestroy();
    	//在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
       mp_bmapView.onDestroy();
    }
    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView. onResume ()，实现地图生命周期管理
        mp_bmapView.onResume();
        }
    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView. onPause ()，实现地图生命周期管理
        mp_bmapView.onPause();
        }
	
	/**
	 * 定位SDK监听函数
	 */
	public class MyLocationListenner implements BDLocationListener {

		/**
		 * Runs for every fix: build and hotservice center on the intent coordinates, and
		 * neighborhood centers on the fix itself. parkmap and parklist are handled further down,
		 * and any other maptype only updates now_jing/now_wei.
		 */
		@Override
		public void onReceiveLocation(BDLocation location) {
			
			bDLocation = location;
			
			now_jing=location.getLongitude();
			now_wei=location.getLatitude();
			
			if("build".equals(maptype)||"hotservice".equals(maptype)){
				map_latitude=latitude;
				map_longitude=longitude;
				
				takeSign();
			}else if("neighborhood".equals(maptype)){
				map_latitude=location.getLatitude();
				map_longitude=location.getLongitude();
				
				takeSign();
			}
			
			// Example: a first fix with non-zero coordinates in parkmap mode issues one driving
			// search. A fix with a zero coordinate, any later fix, or another mode skips it.
			if((now_wei!=0&& now_jing!=0)&&sign==0&&"parkmap".equals(maptype)){
				
				// 设置起终点信息（终点的 longitude 字段存放纬度，latitude 字段存放经度）
				PlanNode stNode = PlanNode.withLocation(new LatLng(
						now_wei, now_jing));//起点
				// ParkingDetailedActivity puts mapY in the latitude extra and mapX in the
				// longitude extra, so this end point gets mapX as its latitude, the same order the
				// parklist markers use.
				PlanNode enNode = PlanNode.withLocation(new LatLng(
						longitude, latitude));//终点
				
				rp.drivingSearch(new DrivingRoutePlanOption()
		        .from(stNode)
		        .to(enNode));
				
				
				
			}
			
			// Set after the check on every callback, so only the very first fix can trigger the
			// search.
			sign=1;
			
			// The list is re-read from the intent on each callback, and takeSign runs only when it
			// has at least one entry. Each park then gets a marker whose mapX and mapY strings are
			// parsed as latitude and longitude; a non-numeric value throws NumberFormatException.
			if("parklist".equals(maptype)){
				info=(List<TLshCar>) getIntent().getSerializableExtra("parks");
				if(info.size()>0){
					if(bDLocation!=null){
						takeSign();
					}
				}
				 for(int i=0;i<info.size();i++){
					 //定义Maker坐标点
					 LatLng point = new LatLng(Double.valueOf(info.get(i).getMapX()),Double.valueOf(info.get(i).getMapY()));
					 //构建Marker图标
					 BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_openmap_mark);
					 //构建MarkerOption，用于在地图上添加Marker
					 OverlayOptions options = new MarkerOptions()
									.position(point)
									.icon(bitmap);
					 //在地图上添加Marker，并显示
					 mBaiduMap.addOverlay(options);
			    }
			}
			
		}
	}
	
	/**
	 * 获取定位信息，显示在地图上，并设置其中心
	 */
	public void takeSign() {
		
		// The location dot goes to map_latitude/map_longitude, not to the device fix: only its
		// accuracy radius comes from the fix, and the direction is fixed at 100. In parklist mode
		// the first park replaces the center, so info must hold an entry before this runs.
		if(bDLocation!=null){
			if(mBaiduMap!=null){
				if("parklist".equals(maptype)){
					map_latitude=Double.valueOf(info.get(0).getMapX());
					map_longitude=Double.valueOf(info.get(0).getMapY());
				}
				
				// 构造定位数据
				MyLocationData locData = new MyLocationData.Builder()
								.accuracy(bDLocation.getRadius())// 此处设置开发者获取到的方向信息，顺时针0-360
								.direction(100).latitude(map_latitude)
								.longitude(map_longitude).build();
				// 设置定位数据
				mBaiduMap.setMyLocationData(locData);
				
				// 是否首次定位
				if (isFirstLoc) {
					// Cleared before animating, so later calls only move the dot and leave the
					// camera where the user put it.
					isFirstLoc = false;
					LatLng ll = new LatLng(map_latitude,
							map_longitude);
					MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
					mBaiduMap.animateMapStatus(u);
				}
			}
			
		}
		
	}
	
	
	/**
	 * A null result or any error code shows a toast and draws nothing. Otherwise the first route
	 * line is drawn, its overlay becomes the marker click listener, and zoomToSpan fits the view
	 * to the route.
	 */
	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult result) {
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
            return;
        }
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            nodeIndex = -1;
            route = result.getRouteLines().get(0);
            DrivingRouteOverlay overlay = new MyDrivingRouteOverlay(mBaiduMap);
            routeOverlay = overlay;
            mBaiduMap.setOnMarkerClickListener(overlay);
            overlay.setData(result.getRouteLines().get(0));
            overlay.addToMap();
            overlay.zoomToSpan();
        }
        
	}

	/**
	 * Follows the same steps as the driving handler; this class only ever issues drivingSearch, so
	 * the transit and walking handlers run only if the searcher delivers those result types.
	 */
	@Override
	public void onGetTransitRouteResult(TransitRouteResult result) {
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
            return;
        }
        if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            // 起终点或途经点地址有岐义，通过以下接口获取建议查询信息
            // result.getSuggestAddrInfo()
            return;
        }
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            nodeIndex = -1;

            route = result.getRouteLines().get(0);
            TransitRouteOverlay overlay = new MyTransitRouteOverlay(mBaiduMap);
            mBaiduMap.setOnMarkerClickListener(overlay);
            routeOverlay = overlay;
            overlay.setData(result.getRouteLines().get(0));
            overlay.addToMap();
            overlay.zoomToSpan();
        }
        
	}

	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult result) {
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
            return;
        }
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            nodeIndex = -1;

            route = result.getRouteLines().get(0);
            WalkingRouteOverlay overlay = new MyWalkingRouteOverlay(mBaiduMap);
            mBaiduMap.setOnMarkerClickListener(overlay);
            routeOverlay = overlay;
            overlay.setData(result.getRouteLines().get(0));
            overlay.addToMap();
            overlay.zoomToSpan();
        }
        
	}
	
	
	// 定制RouteOverly
	private class MyDrivingRouteOverlay extends DrivingRouteOverlay {

		public MyDrivingRouteOverlay(BaiduMap baiduMap) {
			super(baiduMap);
		}

		/**
		 * useDefaultIcon starts false and is not changed in this class, so null is handed to the
		 * base overlay for the start marker unless that field is set; getTerminalMarker follows
		 * the same rule.
		 */
		@Override
		public BitmapDescriptor getStartMarker() {
			if (useDefaultIcon) {
				return BitmapDescriptorFactory.fromResource(R.drawable.icon_st);
			}
			return null;
		}

		@Override
		public BitmapDescriptor getTerminalMarker() {
			if (useDefaultIcon) {
				return BitmapDescriptorFactory.fromResource(R.drawable.icon_en);
			}
			return null;
		}
	}

	private class MyWalkingRouteOverlay extends WalkingRouteOverlay {

		public MyWalkingRouteOverlay(BaiduMap baiduMap) {
			super(baiduMap);
		}

		/**
		 * Same rule as the driving overlay: the bundled start icon only when useDefaultIcon is
		 * true, otherwise null.
		 */
		@Override
		public BitmapDescriptor getStartMarker() {
			if (useDefaultIcon) {
				return BitmapDescriptorFactory.fromResource(R.drawable.icon_st);
			}
			return null;
		}

		@Override
		public BitmapDescriptor getTerminalMarker() {
			if (useDefaultIcon) {
				return BitmapDescriptorFactory.fromResource(R.drawable.icon_en);
			}
			return null;
		}
	}

	private class MyTransitRouteOverlay extends TransitRouteOverlay {

		public MyTransitRouteOverlay(BaiduMap baiduMap) {
			super(baiduMap);
		}

		/**
		 * Same rule again for transit routes, so all three overlay types use matching start and
		 * end icons.
		 */
		@Override
		public BitmapDescriptor getStartMarker() {
			if (useDefaultIcon) {
				return BitmapDescriptorFactory.fromResource(R.drawable.icon_st);
			}
			return null;
		}

		@Override
		public BitmapDescriptor getTerminalMarker() {
			if (useDefaultIcon) {
				return BitmapDescriptorFactory.fromResource(R.drawable.icon_en);
			}
			return null;
		}
	}
}
