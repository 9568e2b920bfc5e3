/*
 * Drives the real-time parking list, a car park's detail screen and the map screens against the
 * seed data of the backend that ScreenTest starts fresh before each test. Each test opens a screen
 * with open(), follows the intent that screen started with next(), and reads row labels, share
 * posts and BaiduMap markers and camera positions. Results depend on the default location fix in
 * LAT and LNG, since the list orders car parks by their distance from it. The @Before method here
 * runs after ScreenTest.startBackend, because JUnit calls a superclass's @Before methods first.
 */
package com.mivanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.mivanor.domain.TLshCar;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Car parks near the user's location, a car park's details with share and navigation, and the map. */
public class ParkingTest extends ScreenTest {
	// the location stand-in's default fix
	private static final double LAT = 31.2165, LNG = 121.4694;

	/**
	 * The field is static, so its value outlives the test that set it; it is reset before each
	 * test here so that the map's marker count depends only on the car parks.
	 */
	@Before
	public void noFacilityMarkers() {
		// 便民设施页留给地图的标注，别的测试可能已设过
		FacilitateProjectDetailsActivity.list = null;
	}

	@Test
	public void nearbyCarParksAreListedNearestFirstWithTheirDistance() {
		RealTimeParkingActivity parking = open(RealTimeParkingActivity.class);
		ListView list = (ListView) parking.findViewById(R.id.lv_realtime);

		// Position 0 is the first car park, numbered "1." in its row, so getItem(i) indexes the
		// six car parks from 0 with no header row in front.
		assertEquals(6, list.getAdapter().getCount());
		android.view.View row = list.getAdapter().getView(0, null, list);
		assertEquals("1.", text(row, R.id.tv_realtime_sequencenumber));
		assertEquals("瑞金宾馆停车场", text(row, R.id.tv_realtime_address));
		assertEquals("黄浦区瑞金二路118号", text(row, R.id.tv_realtime_near));
		assertEquals("12", text(row, R.id.tv_realtime_overplus));
		assertEquals("10", text(row, R.id.tv_realtime_monry));
		// Distances are kilometre strings with three decimals; the nearest car park is 0.176 km
		// from the default fix and the sixth is 0.890.
		assertEquals("0.176", text(row, R.id.tv_realtime_kilometre));
		double last = 0;
		for (int i = 0; i < 6; i++) {
			// The distance is held as a string, so it is parsed before comparing; >= lets two car
			// parks at the same distance pass in either order.
			double km = Double.parseDouble(((TLshCar) list.getAdapter().getItem(i)).getDistance());
			assertTrue(km >= last);
			last = km;
		}
		assertEquals("0.890", ((TLshCar) list.getAdapter().getItem(5)).getDistance());
	}

	@Test
	public void aCarParksDetailsAreSharedAndNavigatedTo() {
		RealTimeParkingActivity parking = open(RealTimeParkingActivity.class);
		ListView list = (ListView) parking.findViewById(R.id.lv_realtime);
		// Position 2 is the third-nearest car park, which the details screen then shows 0.328 km
		// away.
		list.performItemClick(null, 2, 2);
		ParkingDetailedActivity details = (ParkingDetailedActivity) next(parking);
		assertEquals("思南公馆地下车库", text(details, R.id.tv_parkingdetailed_address));
		assertEquals("35", text(details, R.id.tv_parkingdetailed_surplus));
		assertEquals("120", text(details, R.id.tv_park_all));
		assertEquals("首小时12元，之后每小时10元", text(details, R.id.tv_parkingdetaile_money));
		assertEquals("021-64188111", text(details, R.id.tv_parkinfdetaile_mobile));
		assertEquals("0.328", text(details, R.id.tv_parking_mill));

		click(details, R.id.ll_park_share);
		Dialog sheet = ShadowDialog.getLatestDialog();
		// share() taps the WeChat tile and returns the newest recorded post; idle() then runs the
		// queued main-looper work before the sheet's state is checked.
		SocializeEntity post = share(sheet, R.id.ll_hotservice_Wefri);
		idle();
		assertEquals(SHARE_MEDIA.WEIXIN, post.getPlatform());
		assertEquals("思南公馆地下车库", post.getShareMedia().getTitle());
		assertTrue(post.getShareMedia().getTargetUrl().contains("carparkName=思南公馆地下车库"));
		assertFalse(sheet.isShowing());

		click(details, R.id.ll_park_navigation);
		// Navigation starts a map screen whose two markers are the route's ends: the location fix
		// first, then the car park.
		BaiduMap map = map(next(details));
		// 路线从定位点开到停车场
		List<Marker> route = map.getMarkers();
		assertEquals(2, route.size());
		assertAt(LAT, LNG, route.get(0).getPosition());
		assertAt(31.2160, 121.4660, route.get(1).getPosition());
	}

	@Test
	public void theMapMarksEveryListedCarParkAndCentresOnTheFirst() {
		RealTimeParkingActivity parking = open(RealTimeParkingActivity.class);
		click(parking, R.id.iv_menu_right);
		// The right menu icon opens the map with one marker per listed car park, in list order, so
		// marker 0 is the nearest one and the view centres on it.
		BaiduMap map = map(next(parking));

		List<Marker> markers = map.getMarkers();
		assertEquals(6, markers.size());
		assertAt(31.2150, 121.4700, markers.get(0).getPosition());
		assertAt(31.2087, 121.4715, markers.get(5).getPosition());
		assertEquals(31.2150, map.getLocationData().latitude, 1e-9);
		assertAt(31.2150, 121.4700, map.getMapStatus().target);
	}

	@Test
	public void thePartyOfficeMapCentresOnTheOffice() {
		// ParkMapActivity is opened directly here: the coordinates travel as double extras, and
		// with maptype "build" the map centres on them rather than on the car parks.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ParkMapActivity.class);
		intent.putExtra("longitude", 121.4712);
		intent.putExtra("latitude", 31.2141);
		intent.putExtra("maptype", "build");
		BaiduMap map = map(open(intent));

		assertEquals(31.2141, map.getLocationData().latitude, 1e-9);
		assertEquals(121.4712, map.getLocationData().longitude, 1e-9);
		assertAt(31.2141, 121.4712, map.getMapStatus().target);
	}

	/**
	 * A tolerance of 1e-9 only passes if the screen hands the coordinates through unchanged, with
	 * no rounding.
	 */
	private static void assertAt(double lat, double lng, LatLng at) {
		assertEquals(lat, at.latitude, 1e-9);
		assertEquals(lng, at.longitude, 1e-9);
	}
}
