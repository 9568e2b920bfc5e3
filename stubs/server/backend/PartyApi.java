// Stand-in backend: the endpoints of party building (open affairs, development, service, dynamics by category,
// contacts). Consultations are in AdviceApi.
package backend;

class PartyApi {
	static void register(final Backend b) {
		// 党建文章：type "open" 党务公开，"develop" 发展党员，"service" 党员服务，"dynamic" 党建动态（按分类 cId）
		b.on("e_buildopen", req -> Backend.page(req, b.where("tb_djPublicParty", "type", "open")));
		b.on("e_builddevelop", req -> Backend.page(req, b.where("tb_djPublicParty", "type", "develop")));
		b.on("e_buildservice", req -> Backend.page(req, b.where("tb_djPublicParty", "type", "service")));
		b.on("ebuile_title", req -> Backend.page(req, b.table("tb_djdtClass")));
		b.on("ebuile_context", req -> Backend.page(req, b.where("tb_djPublicParty", "type", "dynamic", "cId", req.get("cId"))));
		b.on("e_buildopenway", req -> Backend.page(req, b.table("tb_djContact")));
	}
}
