// Stand-in for the Baidu map SDK: a plain view that holds the map object.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
	private final BaiduMap map = new BaiduMap();

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaiduMap getMap() {
		return map;
	}

	// 生命周期：无地图引擎，无需处理
	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
	}
}
