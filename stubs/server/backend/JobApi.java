// Stand-in backend: the endpoints of jobs and resumes.
package backend;

import static backend.Backend.fail;
import static backend.Backend.ok;
import static backend.Backend.row;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class JobApi {
	static void register(final Backend b) {
		// 招工列表（jId为"0"时全部），带当前用户的收藏状态
		b.on("government_myjob", req -> Backend.page(req, jobs(b, req.get("jId"), req.get("userId"))));
		// 单个职位详情（收藏、投递记录打开）
		b.on("goverment_mycollect", req -> Backend.page(req, jobs(b, req.get("jId"), req.get("userId"))));
		b.on("goverment_collectlist", req -> Backend.page(req, b.where("tb_zwtJobCollect", "userId", req.get("userId"))));
		b.on("goverment_collect", req -> {
			Map<String, Object> job = b.first("tb_zwtJob", "jId", req.get("jId"));
			if (job == null) {
				return fail("职位不存在");
			}
			b.remove("tb_zwtJobCollect", "jId", req.get("jId"), "userId", req.get("userId"));
			b.insert("tb_zwtJobCollect", "cId", row("jId", job.get("jId"), "userId", req.get("userId"),
					"jName", req.get("jName"), "company", job.get("company"), "createTime", Backend.now()));
			return ok("收藏成功", null);
		});
		b.on("goverment_detele", req -> b.remove("tb_zwtJobCollect", "jId", req.get("jId"), "userId", req.get("userId"))
				? ok("取消收藏成功", null) : fail("该职位未收藏"));
		// 用简历投递职位
		b.on("job_employment", req -> {
			Map<String, Object> resume = b.first("tb_zwtResume", "rId", req.get("rId"));
			if (resume == null || b.first("tb_zwtJob", "jId", req.get("jId")) == null) {
				return fail("简历或职位不存在");
			}
			b.insert("tb_zwtJobApply", "id", row("rId", resume.get("rId"), "jId", req.get("jId"),
					"userId", resume.get("userId"), "createTime", Backend.now()));
			return ok("简历投递成功", null);
		});
		b.on("user_resumelist", req -> Backend.page(req, withJob(b, "tb_zwtJobApply", req.get("userId"))));
		b.on("goverment_employlist", req -> Backend.page(req, withJob(b, "tb_zwtEmploy", req.get("userId"))));
		b.on("user_resumeinvitelist", req -> Backend.page(req, withJob(b, "tb_zwtInvite", req.get("userId"))));
		b.on("user_resume_count", req -> ok("查询成功", row(
				"jianli", b.where("tb_zwtResume", "userId", req.get("userId")).size(),
				"zhiwei", b.where("tb_zwtJobApply", "userId", req.get("userId")).size(),
				"mianshi", b.where("tb_zwtInvite", "userId", req.get("userId")).size())));
		b.on("user_all_resume", req -> Backend.page(req, b.where("tb_zwtResume", "userId", req.get("userId"))));
		// 新建或修改简历：json为整份简历（含工作经历wes），myPic为可选的照片
		b.on("user_add_resume", req -> {
			Map<String, Object> resume = Backend.GSON.fromJson(req.get("json"), LinkedHashMap.class);
			resume.put("birthday", req.get("birthdays"));
			if (!req.files("myPic").isEmpty()) {
				resume.put("pic", b.store("resume", req.files("myPic").get(0)));
			}
			Map<String, Object> old = b.first("tb_zwtResume", "rId", resume.get("rId"));
			if (old == null) {
				resume.put("createTime", Backend.now());
				b.insert("tb_zwtResume", "rId", resume);
				return ok("简历保存成功", null);
			}
			resume.put("rId", old.get("rId"));
			resume.put("createTime", old.get("createTime"));
			old.putAll(resume);
			return ok("简历修改成功", null);
		});
		b.on("user_resumedelete_address", req -> b.remove("tb_zwtResume", "rId", req.get("rId"))
				? ok("删除成功", null) : fail("简历不存在"));
	}

	/** The jobs (one when jId isn't "0"), each with collectstate 1 where the user has collected it. */
	private static List<Map<String, Object>> jobs(Backend b, String jId, String userId) {
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> job : "0".equals(jId) ? b.table("tb_zwtJob") : b.where("tb_zwtJob", "jId", jId)) {
			Map<String, Object> m = new LinkedHashMap<String, Object>(job);
			m.put("collectstate", b.first("tb_zwtJobCollect", "jId", job.get("jId"), "userId", userId) == null ? 0 : 1);
			found.add(m);
		}
		return found;
	}

	/** The user's rows of an application/employment/invitation table, each over the fields of its job. */
	private static List<Map<String, Object>> withJob(Backend b, String table, String userId) {
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> r : b.where(table, "userId", userId)) {
			Map<String, Object> m = new LinkedHashMap<String, Object>(b.first("tb_zwtJob", "jId", r.get("jId")));
			m.putAll(r);
			found.add(m);
		}
		return found;
	}
}
