// Stand-in backend: the user's bookings ("my reservations") over the booking tables of every section.
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class OrderApi {
	/** The tables that hold bookings, each row in the shape the app reads as TOrder. */
	static final String[] TABLES = {"tb_lshOrder", "tb_zwtOrder", "tb_xwhMoviceOrder", "tb_xwhClassOrder", "tb_xwhShowOrder"};

	static void register(final Backend b) {
		// 按表名（无表名时全部）与内容查询用户的预定
		b.on("user_all_predetermine", req -> {
			String table = req.get("tableName");
			String search = req.get("orderContent");
			List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
			for (String t : TABLES) {
				if (table == null || table.isEmpty() || table.equals(t)) {
					for (Map<String, Object> row : b.where(t, "userId", req.get("userId"))) {
						if (search == null || Backend.text(row.get("orderContent")).contains(search)) {
							found.add(row);
						}
					}
				}
			}
			return Backend.page(req, found);
		});
		// 删除用户自己的一条预定
		b.on("user_delete_predetermine", req -> b.remove(req.get("tableName"), "id", req.get("id"), "userId", req.get("userId"))
				? Backend.ok("删除成功", null) : Backend.fail("删除失败"));
		// 评价一条预定（满意度 0 不满意 / 1 满意 / 2 非常满意），每条只能评价一次
		b.on("user_order_satisfaction", req -> {
			Map<String, Object> row = b.first(req.get("tableName"), "id", req.get("id"), "userId", req.get("userId"));
			if (row == null) {
				return Backend.fail("预定不存在");
			}
			if ("1".equals(Backend.text(row.get("commetState")))) {
				return Backend.fail("您已评论过了");
			}
			row.put("commetState", "1");
			row.put("satisfaction", req.get("satisfaction"));
			return Backend.ok("评价成功，谢谢您的反馈", null);
		});
	}

	/** Stores a new booking: not yet handled (refState 0) and not rated (commetState "0"). */
	static Map<String, Object> book(Backend b, String table, Object userId, String content, String orderTime,
			String userName, Object sex, String mobile, String systemCode) {
		return b.insert(table, "id", Backend.row("userId", userId, "tableName", table, "commetState", "0",
				"refState", 0, "createTime", Backend.now(),
				"orderContent", content, "orderTime", orderTime, "userName", userName, "sex", sex,
				"mobile", mobile, "systemCode", systemCode));
	}
}
