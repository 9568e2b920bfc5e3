// Stand-in backend: the endpoints of culture (buildings, movies, shows, courses, practice bases).
package backend;

import static backend.Backend.fail;
import static backend.Backend.ok;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

class CultureApi {
	static void register(final Backend b) {
		// 人文楼宇、实践基地、电影、演出：分页列表
		b.on("xculture_humanity", req -> Backend.page(req, b.table("tb_xwhBumanismBuild")));
		b.on("xculture_PracticePlace", req -> Backend.page(req, b.table("tb_xwhTrainingBase")));
		b.on("xculure_movice", req -> Backend.page(req, b.table("tb_xwhMove")));
		b.on("xculure_show", req -> Backend.page(req, b.table("tb_xwhShow")));
		// 楼宇访客数加一
		b.on("xculture_people", req -> {
			Map<String, Object> build = b.first("tb_xwhBumanismBuild", "bId", req.get("bId"));
			if (build == null) {
				return fail("楼宇不存在");
			}
			build.put("vistorCount", Long.parseLong(Backend.text(build.get("vistorCount"))) + 1);
			return ok("访问成功", null);
		});
		// 课程分类与分类下的课程
		b.on("xculture_title", req -> ok("查询成功", b.table("tb_xwhCourseClass")));
		b.on("xculture_context", req -> Backend.page(req, b.where("tb_xwhCourse", "ccId", req.get("ccId"))));
		// 课程预约：mobile 为手机号码，mobile1 为紧急联系电话
		b.on("xclass_save", req -> {
			Map<String, Object> course = b.first("tb_xwhCourse", "cId", req.get("cId"));
			if (course == null) {
				return fail("课程不存在");
			}
			Map<String, Object> order = OrderApi.book(b, "tb_xwhClassOrder", req.get("userId"), Backend.text(course.get("name")),
					Backend.text(course.get("goClassTime")), req.get("name"), req.get("sex"), req.get("mobile"), code(b, "KC", "tb_xwhClassOrder"));
			order.put("cId", course.get("cId"));
			order.put("birthday", req.get("birthday"));
			order.put("mobile1", req.get("mobile1"));
			return ok("预约成功", null);
		});
		// 电影票、演出票预定：从余票中扣除
		b.on("xculture_moviesave", req -> tickets(b, req, "tb_xwhMove", "tb_xwhMoviceOrder", "showTime", "DY"));
		b.on("xculture_showsave", req -> tickets(b, req, "tb_xwhShow", "tb_xwhShowOrder", "starShowTime", "YC"));
	}

	/** 预定 counts 张票：须为可预约（state 0）且不多于余票；票订完即为已约满（state 1） */
	private static Map<String, Object> tickets(Backend b, Backend.Req req, String table, String orderTable, String timeField,
			String prefix) {
		Map<String, Object> item = b.first(table, "cId", req.get("mId"));
		if (item == null || !"0".equals(Backend.text(item.get("state")))) {
			return fail("该场次不能预定");
		}
		long left = Long.parseLong(Backend.text(item.get("leavIngCount")));
		int counts = req.intOf("counts", 0);
		if (counts < 1 || counts > left) {
			return fail("余票不足，仅剩" + left + "张");
		}
		item.put("leavIngCount", left - counts);
		if (left == counts) {
			item.put("state", 1L);
		}
		Map<String, Object> user = b.first("tb_user", "userId", req.get("userId"));
		Map<String, Object> order = OrderApi.book(b, orderTable, req.get("userId"), Backend.text(item.get("title")),
				Backend.text(item.get(timeField)), req.get("userName"), user == null ? null : user.get("sex"), req.get("mobile"),
				code(b, prefix, orderTable));
		order.put("mId", item.get("cId"));
		order.put("counts", counts);
		order.put("comment", req.get("comment"));
		return ok("预定成功", null);
	}

	/** 预约号：前缀 + 日期 + 序号 */
	private static String code(Backend b, String prefix, String orderTable) {
		return prefix + new SimpleDateFormat("MMdd").format(new Date()) + String.format("%02d", b.table(orderTable).size() + 1);
	}
}
