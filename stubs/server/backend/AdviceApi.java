// Stand-in backend: consultations (government, legal and party-building), stored per section and listed
// together as the user's consultations.
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class AdviceApi {
	static final String[] TABLES = {"tb_zwtAdvisory", "tb_lshAdvice", "tb_djAdvice"};

	static void register(final Backend b) {
		b.on("government_save", req -> add(b, "tb_zwtAdvisory", req.get("userId"), req.get("name"),
				req.get("mobile"), req.get("sex"), req.get("adviceContent")));
		b.on("ebuild_save", req -> add(b, "tb_djAdvice", req.get("userId"), req.get("name"),
				req.get("mobile"), req.get("sex"), req.get("adviceContent")));
		b.on("advice_save", req -> add(b, "tb_lshAdvice", req.get("userId"), req.get("userName"),
				req.get("mobile"), req.get("sex"), req.get("content")));
		b.on("user_all_advice", req -> {
			List<Map<String, Object>> all = new ArrayList<Map<String, Object>>();
			for (String t : TABLES) {
				all.addAll(b.where(t, "userId", req.get("userId")));
			}
			return Backend.page(req, all);
		});
		b.on("user_delete_advice", req -> b.remove(req.get("tableName"), "id", req.get("id"), "userId", req.get("userId"))
				? Backend.ok("删除成功", null) : Backend.fail("删除失败"));
	}

	/** A new consultation, not yet answered (refState 0). */
	private static Map<String, Object> add(Backend b, String table, String userId, String name, String mobile,
			String sex, String content) {
		b.insert(table, "id", Backend.row("userId", userId, "tableName", table, "name", name, "mobile", mobile,
				"sex", sex, "content", content, "createTime", Backend.now(),
				"refState", 0, "refContent", "", "refTime", ""));
		return Backend.ok("提交成功，我们会尽快答复", null);
	}
}
