// Stand-in backend: the endpoints of SuiShouPai (incident reports, community activities, votes, messages) and the PDA XML service.
package backend;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class SuiApi {
	static void register(final Backend b) {
		// 事件曝光：全部、我发布的（type 1），或按eId取一条；点赞多的在前，新的在前
		b.on("sui_exposure", req -> {
			String eId = req.get("eId");
			if (eId != null && !"0".equals(eId)) {
				return Backend.ok("查询成功", b.where("tb_sspExposure", "eId", eId));
			}
			List<Map<String, Object>> found = "1".equals(req.get("type"))
					? b.where("tb_sspExposure", "publisher", req.get("publisher"))
					: new ArrayList<Map<String, Object>>(b.table("tb_sspExposure"));
			found.sort(Comparator.comparingLong((Map<String, Object> e) -> -num(e.get("goTop")))
					.thenComparingLong(e -> -num(e.get("eId"))));
			return Backend.page(req, found);
		});
		b.on("sui_stick", req -> {
			Map<String, Object> e = b.first("tb_sspExposure", "eId", req.get("eId"));
			e.put("goTop", num(e.get("goTop")) + 1);
			return Backend.ok("置顶成功", null);
		});
		b.on("sui_update", req -> {
			Map<String, Object> e = b.first("tb_sspExposure", "eId", req.get("eId"));
			e.put("vistorCount", num(e.get("vistorCount")) + 1);
			return Backend.ok("浏览量已更新", null);
		});
		// 事件上报：图片存下，待处理（refState 0），jobNo为PDA接口给的任务号
		b.on("upload_suiInfo", req -> {
			Map<String, Object> user = b.first("tb_user", "userId", req.get("publisher"));
			String pic = user == null ? "" : Backend.text(user.get("pic"));
			Map<String, Object> row = b.insert("tb_sspExposure", "eId", Backend.row("publisher", num(req.get("publisher")),
					"userName", user == null ? "" : user.get("userName"), "pic", pic.isEmpty() ? null : pic,
					"desction", req.get("desction"), "refState", 0, "refTime", null, "afterDesction", "",
					"createTime", Backend.now(), "vistorCount", 0, "before", store(b, req.files("myPic")), "after", null,
					"jobNo", req.get("jobNo"), "goTop", 0));
			return Backend.ok("上报成功，感谢您的参与！", row);
		});
		// PDA接口（XML）：UploadText开一个新任务并回任务号，UploadMedia给任务存一张图片
		b.on("pda_service", req -> {
			String xml = new String(req.body, StandardCharsets.UTF_8);
			if ("UploadText".equals(req.headers.get("soapactionstring"))) {
				Map<String, Object> task = b.insert("tb_pdaTask", "TaskID", Backend.row("uploadText", value(xml, "UploadText"),
						"address", value(xml, "Address"), "uploadTime", value(xml, "UploadTime")));
				return "<Resp><TaskID>" + task.get("TaskID") + "</TaskID></Resp>";
			}
			String taskId = value(xml, "TaskID");
			boolean known = b.first("tb_pdaTask", "TaskID", taskId) != null;
			if (known) {
				b.insert("tb_pdaMedia", "id", Backend.row("TaskID", taskId, "mediaFile", value(xml, "MediaFile"),
						"path", b.store("pda", Base64.getDecoder().decode(value(xml, "MediaContent")))));
			}
			return "<Resp><UploadMediaResult>" + (known ? 1 : 0) + "</UploadMediaResult></Resp>";
		});

		// 活动：全部、我参加的（type 1），或按aId取一条；checkCount为该用户还能否投票/交作品
		b.on("sui_allavtivity", req -> {
			String aId = req.get("aId");
			boolean one = aId != null && !"0".equals(aId);
			List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> a : b.table("tb_sspActive")) {
				if (one ? Backend.text(a.get("aId")).equals(aId)
						: !"1".equals(req.get("type")) || used(b, a, req.get("userId"), "tb_sspVote") + used(b, a, req.get("userId"), "tb_sspVoteObject") > 0) {
					Map<String, Object> row = new LinkedHashMap<String, Object>(a);
					row.put("checkCount", checkCount(b, a, req.get("userId")));
					found.add(row);
				}
			}
			return one ? Backend.ok("查询成功", found) : Backend.page(req, found);
		});
		Backend.Route check = req -> Backend.ok("查询成功", Backend.row("aId", num(req.get("aId")),
				"checkCount", checkCount(b, b.first("tb_sspActive", "aId", req.get("aId")), req.get("userId"))));
		b.on("sui_votesize", check);
		b.on("sui_uploadworks", check);
		// 投票：每人每个活动有checkLimit票，用完即拒
		b.on("sui_vote", req -> {
			Map<String, Object> act = b.first("tb_sspActive", "aId", req.get("aId"));
			String userId = req.get("uId");
			long left = num(act.get("checkLimit")) - used(b, act, userId, "tb_sspVote");
			if (left <= 0) {
				return Backend.reply(false, "您的投票次数已用完", Backend.row("checkCount", 0));
			}
			join(b, act, userId);
			b.insert("tb_sspVote", "id", Backend.row("aId", act.get("aId"), "vId", num(req.get("vId")), "userId", num(userId)));
			Map<String, Object> entry = b.first("tb_sspVoteObject", "vId", req.get("vId"));
			entry.put("voteCount", num(entry.get("voteCount")) + 1);
			return Backend.ok(left > 1 ? "投票成功" : "投票成功，您的投票次数已用完", Backend.row("checkCount", left > 1 ? 1 : 0));
		});
		// 活动作品上交：作为该活动的一个参评对象
		b.on("upload_suiactivity", req -> {
			Map<String, Object> act = b.first("tb_sspActive", "aId", req.get("aId"));
			Map<String, Object> user = b.first("tb_user", "userId", req.get("userId"));
			List<String> pics = store(b, req.files("myPic"));
			join(b, act, req.get("userId"));
			Map<String, Object> entry = b.insert("tb_sspVoteObject", "vId", Backend.row("aId", act.get("aId"),
					"userId", num(req.get("userId")), "title", (user == null ? "" : user.get("userName")) + "的作品",
					"pic", pics.isEmpty() ? "" : pics.get(0), "pics", pics, "desction", req.get("desction"),
					"voteCount", 0, "getClass", 0));
			return Backend.ok("作品上传成功", entry);
		});
		// 参评对象：type 0 为候选名单，type 1 为按得票排出的名次
		b.on("sui_activityresult", req -> {
			List<Map<String, Object>> entries = entries(b, req.get("aId"));
			if ("1".equals(req.get("type"))) {
				entries.sort(Comparator.comparingLong(e -> -num(e.get("voteCount"))));
				for (int i = 0; i < entries.size(); i++) {
					entries.get(i).put("getClass", i + 1);
				}
			}
			return Backend.page(req, entries);
		});
		// 作品类活动的评选结果：按评审给的名次，未评出的在后
		b.on("sui_she", req -> {
			List<Map<String, Object>> entries = entries(b, req.get("aId"));
			entries.sort(Comparator.comparingLong(e -> num(e.get("getClass")) == 0 ? Long.MAX_VALUE : num(e.get("getClass"))));
			return Backend.page(req, entries);
		});

		// 随手拍消息：新的在前
		b.on("sui_message", req -> {
			List<Map<String, Object>> found = b.where("tb_sspMess", "userId", req.get("userId"));
			found.sort(Comparator.comparingLong(m -> -num(m.get("mId"))));
			return Backend.page(req, found);
		});
		b.on("sui_messagedelete", req -> b.remove("tb_sspMess", "mId", req.get("mId"), "userId", req.get("userId"))
				? Backend.ok("删除成功", null) : Backend.fail("删除失败"));
	}

	/** 1 while the user may still vote (type 0) or hand in a work (type 1) in the activity, else 0. */
	private static int checkCount(Backend b, Map<String, Object> act, String userId) {
		String table = num(act.get("type")) == 0 ? "tb_sspVote" : "tb_sspVoteObject";
		return used(b, act, userId, table) < num(act.get("checkLimit")) ? 1 : 0;
	}

	private static int used(Backend b, Map<String, Object> act, String userId, String table) {
		return b.where(table, "aId", act.get("aId"), "userId", userId).size();
	}

	/** A user's first vote or work in an activity makes them one more participant. */
	private static void join(Backend b, Map<String, Object> act, String userId) {
		if (used(b, act, userId, "tb_sspVote") + used(b, act, userId, "tb_sspVoteObject") == 0) {
			act.put("joinCount", num(act.get("joinCount")) + 1);
		}
	}

	private static List<Map<String, Object>> entries(Backend b, String aId) {
		List<Map<String, Object>> copies = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> e : b.where("tb_sspVoteObject", "aId", aId)) {
			copies.add(new LinkedHashMap<String, Object>(e));
		}
		return copies;
	}

	private static List<String> store(Backend b, List<byte[]> files) {
		List<String> paths = new ArrayList<String>();
		for (byte[] f : files) {
			paths.add(b.store("sui", f));
		}
		return paths;
	}


	/** The text of the first <tag>…</tag>, read as the app's getValue reads the service's replies. */
	private static String value(String xml, String tag) {
		int from = xml.indexOf("<" + tag + ">") + tag.length() + 2;
		return xml.substring(from, xml.indexOf("</" + tag + ">", from));
	}

	private static long num(Object value) {
		try {
			return Long.parseLong(Backend.text(value));
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
