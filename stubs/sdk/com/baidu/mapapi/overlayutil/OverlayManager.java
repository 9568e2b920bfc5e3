// Stand-in for the Baidu map overlay utilities: puts a route's start and end markers on the map.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;

import java.util.ArrayList;
import java.util.List;

public abstract class OverlayManager implements BaiduMap.OnMarkerClickListener {
	private final BaiduMap mBaiduMap;
	private final List<Marker> mMarkers = new ArrayList<Marker>();
	RouteLine mRouteLine;

	public OverlayManager(BaiduMap baiduMap) {
		mBaiduMap = baiduMap;
	}

	/** 起点图标，null为默认图标 */
	public BitmapDescriptor getStartMarker() {
		return null;
	}

	/** 终点图标，null为默认图标 */
	public BitmapDescriptor getTerminalMarker() {
		return null;
	}

	public final void addToMap() {
		if (mRouteLine == null) {
			return;
		}
		mMarkers.add(mBaiduMap.addOverlay(new MarkerOptions().position(mRouteLine.getStarting()).icon(getStartMarker())));
		mMarkers.add(mBaiduMap.addOverlay(new MarkerOptions().position(mRouteLine.getTerminal()).icon(getTerminalMarker())));
	}

	/** 地图中心移到路线起终点中间 */
	public void zoomToSpan() {
		if (mRouteLine == null) {
			return;
		}
		LatLng st = mRouteLine.getStarting();
		LatLng en = mRouteLine.getTerminal();
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng((st.latitude + en.latitude) / 2,
				(st.longitude + en.longitude) / 2)));
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		return mMarkers.contains(marker);
	}
}
