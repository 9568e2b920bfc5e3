// Stand-in backend: the endpoints of government services (affairs, appointments, consultation, survey).
// Consultations (government_save) are in AdviceApi; bookings are stored through OrderApi.book.
package backend;

import static backend.Backend.text;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class GovernmentApi {
	static void register(final Backend b) {
		// 事项分类（页签）
		b.on("government_title", req -> Backend.page(req, b.table("tb_zwtHelpClass")));
		// 按分类分页查询事项；hcId为0（首页、办事指南）时为全部事项，访问量高的（热门）在前
		b.on("government_list", req -> {
			String hcId = req.get("hcId");
			if (hcId == null || hcId.isEmpty() || "0".equals(hcId)) {
				List<Map<String, Object>> all = new ArrayList<Map<String, Object>>(b.table("tb_zwtHelp"));
				all.sort((x, y) -> Long.compare(count(y), count(x)));
				return Backend.page(req, all);
			}
			return Backend.page(req, b.where("tb_zwtHelp", "hcId", hcId));
		});
		// 打开事项详情：访问量加一
		b.on("government_people", req -> {
			Map<String, Object> help = b.first("tb_zwtHelp", "hId", req.get("hId"));
			if (help == null) {
				return Backend.fail("事项不存在");
			}
			help.put("vistorCount", count(help) + 1);
			return Backend.ok("访问量" + help.get("vistorCount"), null);
		});
		// 某事项某日的预约时段：该时段的预约数达到容量即约满（state 0）
		b.on("government_time", req -> {
			if (b.first("tb_zwtHelp", "hId", req.get("hId")) == null) {
				return Backend.fail("事项不存在");
			}
			List<Map<String, Object>> slots = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> slot : b.table("tb_zwtTime")) {
				slots.add(Backend.row("syCode", slot.get("syCode"), "syValue", slot.get("syValue"),
						"state", full(b, slot, req.get("hId"), req.get("orderTime")) ? 0 : 1));
			}
			return Backend.ok("查询成功", slots);
		});
		// 预约办事：时段已约满则不收
		b.on("governemtn_save", req -> {
			Map<String, Object> help = b.first("tb_zwtHelp", "hId", req.get("hId"));
			Map<String, Object> slot = b.first("tb_zwtTime", "syCode", req.get("systemCode"));
			if (help == null || slot == null) {
				return Backend.fail("请选择办理事项和预约时段");
			}
			if (full(b, slot, req.get("hId"), req.get("orderDate"))) {
				return Backend.fail("该时段已约满，请选择其他时段");
			}
			Map<String, Object> order = OrderApi.book(b, "tb_zwtOrder", req.get("userId"), text(help.get("name")),
					req.get("orderDate"), req.get("userName"), Integer.valueOf(req.get("sex")), req.get("mobile"),
					text(slot.get("syValue")));
			order.put("hId", help.get("hId"));
			order.put("adress", req.get("adress"));
			return Backend.ok("预约成功，请按时到" + help.get("branch") + "办理", new ArrayList<Object>());
		});
		// 满意度调查
		b.on("job_static", req -> {
			b.insert("tb_zwtSatisfied", "id", Backend.row("userId", req.get("userId"), "state", req.get("state"),
					"star", req.get("star"), "contentDesc", req.get("contentDesc"),
					"createTime", Backend.now()));
			return Backend.ok("感谢您的评价", null);
		});
	}

	private static long count(Map<String, Object> help) {
		return ((Number) help.get("vistorCount")).longValue();
	}

	/** 该事项该日该时段的预约数是否已达到时段容量 */
	private static boolean full(Backend b, Map<String, Object> slot, String hId, String date) {
		return b.where("tb_zwtOrder", "hId", hId, "orderTime", date, "systemCode", slot.get("syValue")).size()
				>= ((Number) slot.get("capacity")).longValue();
	}
}
