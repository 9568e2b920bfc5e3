// Stand-in backend: the endpoints of elderly support (the assistance card, its login and bookings).
package backend;

import static backend.Backend.fail;
import static backend.Backend.ok;
import static backend.Backend.row;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class ElderlyApi {
	/** 扶老卡的预约与其他生活服务预约同表，userId为卡的编号 */
	private static final String ORDERS = "tb_lshOrder";

	static void register(final Backend b) {
		// 申请扶老卡：记下申请，待街道审核后发卡
		b.on("register_old", req -> {
			b.insert("tb_lshApplyOld", "aId", row("applier", req.get("applier"), "mobile", req.get("mobile"),
					"address", req.get("address"), "sex", req.get("sex"), "userId", req.get("userId"),
					"idCard", req.get("idCard"), "state", 0,
					"createTime", Backend.now()));
			return ok("申请已提交，请等待审核", null);
		});
		// 扶老卡登录：回卡的编号
		b.on("login_old", req -> {
			Map<String, Object> card = b.first("tb_lshOldCard", "cardNum", req.get("cardNum"), "passWord", req.get("passWord"));
			return card == null ? fail("卡号或密码错误") : ok("登录成功", Backend.text(card.get("oId")));
		});
		// 卡的预约，可按内容搜索
		b.on("order_old", req -> {
			String search = req.get("orderContent");
			List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> order : b.where(ORDERS, "userId", req.get("userId"))) {
				if (search == null || Backend.text(order.get("orderContent")).contains(search)) {
					found.add(order);
				}
			}
			return Backend.page(req, found);
		});
		b.on("order_old_satisfaction", req -> {
			Map<String, Object> order = b.first(ORDERS, "id", req.get("oId"), "userId", req.get("userId"));
			if (order == null) {
				return fail("预约不存在");
			}
			order.put("commetState", "1");
			order.put("satisfaction", req.get("satisfaction"));
			return ok("评价成功", null);
		});
		b.on("order_old_delete", req -> b.remove(ORDERS, "id", req.get("oId"), "userId", req.get("userId"))
				? ok("删除成功", null) : fail("预约不存在"));
	}
}
