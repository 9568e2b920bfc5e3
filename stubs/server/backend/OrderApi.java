// Stand-in backend: the user's bookings ("my reservations") over the booking tables of every section.
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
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
	}

	/** Stores a new booking: not yet handled (refState 0) and not rated (commetState "0"). */
	static Map<String, Object> book(Backend b, String table, Object userId, String content, String orderTime,
			String userName, Object sex, String mobile, String systemCode) {
		return b.insert(table, "id", Backend.row("userId", userId, "tableName", table, "commetState", "0",
				"refState", 0, "createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()),
				"orderContent", content, "orderTime", orderTime, "userName", userName, "sex", sex,
				"mobile", mobile, "systemCode", systemCode));
	}
}
