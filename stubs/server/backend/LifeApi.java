// Stand-in backend: the endpoints of happy life (services, repair search, service bookings, facilities, legal help).
package backend;

import static backend.Backend.fail;
import static backend.Backend.ok;
import static backend.Backend.row;
import static backend.Backend.text;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class LifeApi {
	static void register(final Backend b) {
		// 服务列表：type "0" 生活服务，"1" 养老服务，"2" 搜索全部服务；name 为名称中的关键字
		b.on("all_service", req -> {
			String type = req.get("type");
			String name = text(req.get("name"));
			List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> s : b.table("tb_lshOldService")) {
				if (("2".equals(type) || text(s.get("type")).equals(type)) && text(s.get("name")).contains(name)) {
					found.add(s);
				}
			}
			return Backend.page(req, found);
		});
		// 某服务某天的预约时段，约满（已约数达到名额）的 state 为 0
		b.on("order_time", req -> {
			List<Map<String, Object>> slots = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> slot : b.where("tb_lshOrderTime", "sId", req.get("sId"))) {
				int booked = booked(b, slot, req.get("orderTime"));
				slots.add(row("sId", slot.get("sId"), "orderTime", req.get("orderTime"), "syCode", slot.get("syCode"),
						"syValue", slot.get("syValue"), "orderCount", booked,
						"state", booked < ((Number) slot.get("orderCount")).intValue() ? 1 : 0));
			}
			return ok(slots.isEmpty() ? "暂无预约时段" : "查询成功", slots);
		});
		// 预约服务：时段按编码（或时段文字）查找，约满则拒绝；预约记入乐生活预约表
		b.on("order_save", req -> {
			Map<String, Object> service = b.first("tb_lshOldService", "sId", req.get("sId"));
			Map<String, Object> slot = b.first("tb_lshOrderTime", "sId", req.get("sId"), "syCode", req.get("pdCode"));
			if (slot == null) {
				slot = b.first("tb_lshOrderTime", "sId", req.get("sId"), "syValue", req.get("pdCode"));
			}
			if (service == null || slot == null) {
				return fail("请选择服务及预约时段");
			}
			if (booked(b, slot, req.get("orderTime")) >= ((Number) slot.get("orderCount")).intValue()) {
				return fail("该时段已约满，请选择其他时段");
			}
			Map<String, Object> order = OrderApi.book(b, "tb_lshOrder", req.get("userId"), text(service.get("name")),
					req.get("orderTime"), req.get("name"), req.get("sex"), req.get("mobile"), text(slot.get("syValue")));
			order.put("sId", service.get("sId"));
			order.put("pdCode", slot.get("syCode"));
			order.put("adress", req.get("adress"));
			service.put("orderCount", ((Number) service.get("orderCount")).intValue() + 1);
			return ok("预约成功", new ArrayList<Object>());
		});
		// 单页内容：flzx 法律咨询，ylhzs 养老护理，bmfw 便民服务
		b.on("all_single", req -> {
			Map<String, Object> content = b.first("tb_lshSingleContent", "scCode", req.get("scCode"));
			return content == null ? fail("暂无内容") : ok("查询成功", content);
		});
		b.on("all_facilitate", req -> Backend.page(req, b.table("tb_lshMapClass")));
		// 某类便民设施（mId 为类别）
		b.on("user_map", req -> Backend.page(req, b.where("tb_lshMap", "classId", req.get("mId"))));
	}

	/** Bookings already made for the slot on that date. */
	private static int booked(Backend b, Map<String, Object> slot, String date) {
		return b.where("tb_lshOrder", "sId", slot.get("sId"), "pdCode", slot.get("syCode"), "orderTime", date).size();
	}
}
