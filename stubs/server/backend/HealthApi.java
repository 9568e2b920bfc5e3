// Stand-in backend: the endpoints of health (categories, their articles, an article's visitor count).
package backend;

import java.util.Map;

class HealthApi {
	static void register(final Backend b) {
		b.on("jhealthy_main", req -> Backend.page(req, b.table("tb_jkwClass")));
		b.on("jhealthy_list", req -> Backend.page(req, b.where("tb_jkw", "cId", req.get("cId"))));
		// 阅读一篇文章，浏览人数加一
		b.on("jhealthy_people", req -> {
			Map<String, Object> article = b.first("tb_jkw", "jId", req.get("jId"));
			if (article == null) {
				return Backend.fail("没有该文章");
			}
			article.put("vistors", ((Number) article.get("vistors")).longValue() + 1);
			return Backend.ok("浏览人数已更新", article);
		});
	}
}
