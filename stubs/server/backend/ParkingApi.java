// Stand-in backend: the endpoints of car parks near a location.
package backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class ParkingApi {
	static void register(final Backend b) {
		// 附近停车场：localX纬度、localY经度，算出到每个停车场(mapX纬度、mapY经度)的公里数，由近到远
		b.on("all_happycar", req -> {
			double lat = Double.parseDouble(req.get("localX"));
			double lng = Double.parseDouble(req.get("localY"));
			List<Map<String, Object>> parks = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> row : b.table("tb_lshCar")) {
				Map<String, Object> park = new LinkedHashMap<String, Object>(row);
				park.put("km", km(lat, lng, Double.parseDouble(Backend.text(row.get("mapX"))),
						Double.parseDouble(Backend.text(row.get("mapY")))));
				parks.add(park);
			}
			parks.sort(Comparator.comparingDouble(p -> (Double) p.get("km")));
			for (Map<String, Object> park : parks) {
				park.put("distance", String.format(Locale.ROOT, "%.3f", (Double) park.remove("km")));
			}
			return Backend.ok(parks.isEmpty() ? "附近暂无停车场" : "查询成功", parks);
		});
	}

	/** 两点间的球面距离（公里） */
	private static double km(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLng = Math.toRadians(lng2 - lng1);
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 2 * 6371.0 * Math.asin(Math.sqrt(h));
	}
}
