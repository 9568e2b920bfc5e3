// Stand-in backend: the endpoints of love and volunteering (wishes, organisations, activities, love shop).
package backend;

import static backend.Backend.fail;
import static backend.Backend.ok;
import static backend.Backend.row;
import static backend.Backend.text;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class LoveApi {
	static void register(final Backend b) {
		// 微心愿：userId "0" 为全部心愿；否则为该用户留言认领的心愿，mstate 为其认领的处理状态
		b.on("alove_wish", req -> {
			if ("0".equals(req.get("userId"))) {
				return Backend.page(req, b.table("tb_axlWish"));
			}
			List<Map<String, Object>> mine = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> claim : b.where("tb_axlMess", "userId", req.get("userId"))) {
				Map<String, Object> wish = new LinkedHashMap<String, Object>(b.first("tb_axlWish", "wId", claim.get("wId")));
				wish.put("mstate", claim.get("refState"));
				mine.add(wish);
			}
			return Backend.page(req, mine);
		});
		// 认领心愿：留言待处理（refState 0）
		b.on("xlove_save", req -> {
			if (b.first("tb_axlWish", "wId", req.get("wId"), "refState", "1") == null) {
				return fail("该心愿暂不能认领");
			}
			b.insert("tb_axlMess", "mId", row("wId", req.get("wId"), "userId", req.get("userId"),
					"userName", req.get("userName"), "mobile", req.get("mobile"), "sex", req.get("sex"),
					"email", req.get("email"), "desction", req.get("desction"), "createTime", Backend.now(), "refState", 0));
			return ok("留言成功，请等待心愿发布人联系", new ArrayList<Object>());
		});
		// 志愿品牌：userId "0" 为全部；否则为该用户加入的组织
		b.on("alove_brand", req -> Backend.page(req, mine(b, req.get("userId"), "tb_axlOrgan", "oId", "tb_axlOrganJoin")));
		// 加入组织（表单的特长一栏以 hobby 传来），报名人数加一
		b.on("xlove_join", req -> {
			Map<String, Object> organ = b.first("tb_axlOrgan", "oId", req.get("oId"));
			if (organ == null) {
				return fail("该组织不存在");
			}
			b.insert("tb_axlOrganJoin", "id", row("oId", req.get("oId"), "userId", req.get("userId"),
					"userName", req.get("userName"), "mobile", req.get("mobile"), "adress", req.get("adress"),
					"hobby", req.get("hobby"), "sex", req.get("sex"), "createTime", Backend.now()));
			organ.put("applyers", ((Number) organ.get("applyers")).intValue() + 1);
			return ok("申请已提交，欢迎加入" + organ.get("name"), new ArrayList<Object>());
		});
		// 爱心活动：userId "0" 为全部；否则为该用户报名的活动
		b.on("alove_activity", req -> Backend.page(req, mine(b, req.get("userId"), "tb_axlActive", "aId", "tb_axlActiveJoin")));
		// 报名活动（用户以 uId 传来，特长以 hobby 传来），只收进行中的活动，人数加一
		b.on("xlove_joinactivity", req -> {
			Map<String, Object> active = b.first("tb_axlActive", "aId", req.get("aId"), "state", "1");
			if (active == null) {
				return fail("该活动暂不能参加");
			}
			b.insert("tb_axlActiveJoin", "id", row("aId", req.get("aId"), "userId", req.get("uId"),
					"userName", req.get("userName"), "mobile", req.get("mobile"), "hobby", req.get("hobby"),
					"sex", req.get("sex"), "createTime", Backend.now()));
			active.put("personCount", ((Number) active.get("personCount")).intValue() + 1);
			return ok("报名成功", new ArrayList<Object>());
		});
		// 爱心超市：publisher 非 "0" 为其发布的物品，userId 非 "0" 为其申请过的物品，都为 "0" 时全部
		b.on("alove_shoplist", req -> {
			List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
			String publisher = text(req.get("publisher"));
			String userId = text(req.get("userId"));
			for (Map<String, Object> item : b.table("tb_axlMarket")) {
				if ((publisher.equals("0") || publisher.equals(text(item.get("publisher"))))
						&& (userId.equals("0") || !b.where("tb_axlMarketMess", "wId", item.get("wId"), "userId", userId).isEmpty())) {
					// 详情页读 startTime/endTime，列表读 startTime1/endTime1
					Map<String, Object> shown = new LinkedHashMap<String, Object>(item);
					shown.put("startTime", item.get("startTime1"));
					shown.put("endTime", item.get("endTime1"));
					found.add(shown);
				}
			}
			return Backend.page(req, found);
		});
		// 申请物品：申请待处理（refState 0）
		b.on("alove_shap", req -> {
			Map<String, Object> user = b.first("tb_user", "userId", req.get("userId"));
			if (b.first("tb_axlMarket", "wId", req.get("wId"), "refState", "1") == null) {
				return fail("该物品暂不能申请");
			}
			b.insert("tb_axlMarketMess", "mId", row("wId", req.get("wId"), "userId", req.get("userId"),
					"userName", req.get("userName"), "createTime", Backend.now(), "refState", 0,
					"pPic", user == null ? "" : user.get("pic"), "sex", req.get("sex"), "mobile", req.get("mobile"),
					"email", req.get("email"), "desction", req.get("desction")));
			return ok("申请已提交，请等待发布人指定", new ArrayList<Object>());
		});
		// 某物品的申请人
		b.on("alove_myshoplist", req -> Backend.page(req, b.where("tb_axlMarketMess", "wId", req.get("wId"))));
		// 指定申请人：被指定者同意，其余待处理的拒绝，物品完成（refState 3）
		b.on("alove_appoint", req -> {
			Map<String, Object> item = b.first("tb_axlMarket", "wId", req.get("wId"), "refState", "1");
			Map<String, Object> chosen = b.first("tb_axlMarketMess", "wId", req.get("wId"), "mId", req.get("mId"), "refState", "0");
			if (item == null || chosen == null) {
				return fail("当前状态不能指定");
			}
			for (Map<String, Object> other : b.where("tb_axlMarketMess", "wId", req.get("wId"), "refState", "0")) {
				other.put("refState", 2);
			}
			chosen.put("refState", 1);
			item.put("refState", 3);
			return ok("已指定" + chosen.get("userName"), chosen);
		});
		// 发布物品（一张照片 myPic），发布后即可申请（refState 1）
		b.on("alove_shopcreate", req -> {
			if (req.files("myPic").isEmpty()) {
				return fail("请选择照片");
			}
			Map<String, Object> item = b.insert("tb_axlMarket", "wId", row("title", req.get("title"),
					"startTime1", req.get("startTime1"), "endTime1", req.get("endTime1"), "refState", 1,
					"pic", b.store("alove", req.files("myPic").get(0)), "mobile", req.get("mobile"),
					"desction", req.get("desction"), "publisher", req.intOf("publisher", 0)));
			return ok("发布成功", item);
		});
	}

	/** All rows of the table for userId "0", else the rows that the user's entries in the join table name. */
	private static List<Map<String, Object>> mine(Backend b, String userId, String table, String id, String joins) {
		if ("0".equals(userId)) {
			return b.table(table);
		}
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> join : b.where(joins, "userId", userId)) {
			found.add(b.first(table, id, join.get(id)));
		}
		return found;
	}
}
