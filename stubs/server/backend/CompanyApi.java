// Stand-in backend: the endpoints of company services.
package backend;

import static backend.Backend.fail;
import static backend.Backend.ok;
import static backend.Backend.row;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class CompanyApi {
	static void register(final Backend b) {
		// 孵化楼宇：分页列表
		b.on("qcompany_floor", req -> Backend.page(req, b.table("tb_qytBuilder")));
		// 单页内容：商会介绍 rjsh、入会须知 shrhxz、办证须知 qybzxz
		b.on("qcompany_commerec", req -> {
			List<Map<String, Object>> found = b.where("tb_qytSingleContent", "sCode", req.get("sCode"));
			return found.isEmpty() ? fail("暂无内容") : Backend.page(req, found);
		});
		// 租赁申请：我的申请（新的在前）与提交
		b.on("qcompany_lease", req -> Backend.page(req, newestFirst(b.where("tb_qytRen", "userId", req.get("userId")))));
		b.on("qcompany_save", req -> {
			b.insert("tb_qytRen", "rId", row("userId", req.get("userId"), "applyName", req.get("applyName"),
					"mobile", req.get("mobile"), "email", req.get("email"), "area", req.get("area"),
					"unitCost", req.get("unitCost"), "other", req.get("other"), "companyType", req.intOf("companyType", 0),
					"placeType", req.intOf("placeType", 0), "state", 0, "createTime", Backend.now(), "refTime", ""));
			return ok("提交成功，请等待处理", null);
		});
		// 企业名称核准：我的申请与提交；companyName 为 "名称1;名称2;"，第一个为拟设名称
		b.on("qcompany_checkname", req -> Backend.page(req, newestFirst(b.where("tb_qytCheckName", "userId", req.get("userId")))));
		b.on("qcompany_namesave", req -> {
			List<String> names = split(req.get("companyName"), ";");
			if (names.isEmpty()) {
				return fail("请添加企业名称");
			}
			b.insert("tb_qytCheckName", "cId", row("userId", req.get("userId"), "applyName", req.get("applyName"),
					"sex", req.intOf("sex", 0), "mobile", req.get("mobile"), "companyName", names.get(0), "cName", names,
					"fund", req.get("fund"), "registPlace", req.get("registPlace"), "businesScope", req.get("businesScope"),
					"remarks", req.get("investors"), "isBefore", req.intOf("isBefore", 0), "checkState", 0, "createTime", Backend.now()));
			return ok("提交成功，请等待审核", null);
		});
		// 开业登记：我的登记（带各人员名单拆分）与提交，投资人证件照片为 myPic
		b.on("qcompany_openlist", req -> {
			List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> r : newestFirst(b.where("tb_qytCompanyRegist", "userId", req.get("userId")))) {
				Map<String, Object> m = new LinkedHashMap<String, Object>(r);
				List<String> names = new ArrayList<String>();
				for (String investor : split(r.get("investor"), ";")) {
					names.add(investor.split("/")[0]);
				}
				m.put("iName", names);
				m.put("iPic", split(r.get("investorPic"), ";"));
				m.put("mName", split(r.get("mangeNames"), ";"));
				m.put("sName", split(r.get("supervisorNames"), ";"));
				found.add(m);
			}
			return Backend.page(req, found);
		});
		b.on("qcompany_saveopen", req -> {
			List<String> pics = new ArrayList<String>();
			for (byte[] pic : req.files("myPic")) {
				pics.add(b.store("company", pic));
			}
			b.insert("tb_qytCompanyRegist", "cnId", row("userId", req.intOf("userId", 0),
					"companyName", req.get("companyName"), "representative", req.get("representative"), "fund", req.get("fund"),
					"businesScope", req.get("businesScope"), "businesTime", req.get("businesTime"),
					"registPlace", req.get("registPlace"), "investor", String.join(";", split(req.get("investor"), ";")),
					"investorPic", String.join(";", pics), "isSetMange", req.intOf("isSetMange", 0),
					"mangeNames", String.join(";", split(req.get("mangeNames"), ";")),
					"isSetSupervisor", req.intOf("isSetSupervisor", 0),
					"supervisorNames", String.join(";", split(req.get("supervisorNames"), ";")),
					"manger", req.get("manger"), "financer", req.get("financer"), "taxPeople", req.get("taxPeople"),
					"contacter", req.get("contacter"), "mobile", req.get("mobile"), "registState", 0, "createTime", Backend.now(),
					"isDelete", 0));
			return ok("提交成功，请等待审核", null);
		});
	}

	/** The parts of a joined text, empty ones left out ("a;;b;" gives a, b). */
	private static List<String> split(Object joined, String by) {
		List<String> parts = new ArrayList<String>();
		for (String s : Backend.text(joined).split(by)) {
			if (!s.trim().isEmpty()) {
				parts.add(s.trim());
			}
		}
		return parts;
	}

	private static List<Map<String, Object>> newestFirst(List<Map<String, Object>> rows) {
		Collections.reverse(rows);
		return rows;
	}
}
