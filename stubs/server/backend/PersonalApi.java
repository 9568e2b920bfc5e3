// Stand-in backend: the endpoints of settings, account security, feedback, messages and consultations.
package backend;

import static backend.Backend.fail;
import static backend.Backend.ok;
import static backend.Backend.row;

import java.util.Map;

class PersonalApi {
	static void register(final Backend b) {
		// 评价：0 满意，1 不满意
		b.on("give_appraise", req -> {
			b.insert("tb_appraise", "id", row("userId", req.get("userId"), "appraiseState", req.get("appraiseState"),
					"createTime", Backend.now()));
			return ok("感谢您的评价", null);
		});
		b.on("user_feedback", req -> {
			b.insert("tb_feedback", "id", row("userId", req.get("userId"), "contactWay", req.get("contactWay"),
					"content", req.get("content"), "createTime", Backend.now()));
			return ok("感谢您的反馈", null);
		});
		// 修改密码：原密码须与该手机号的账号相符
		b.on("ressetting_olduser", req -> {
			Map<String, Object> user = b.first("tb_user", "mobile", req.get("mobile"), "passWord", req.get("passWord"));
			if (user == null) {
				return fail("原密码错误");
			}
			user.put("passWord", req.get("newPassWord"));
			return ok("密码修改成功，请重新登录", AccountApi.publicUser(user));
		});
		b.on("user_phone", req -> {
			Map<String, Object> user = b.first("tb_user", "userId", req.get("userId"));
			if (user == null) {
				return fail("用户不存在");
			}
			if (b.first("tb_user", "mobile", req.get("mobile")) != null) {
				return fail("该手机号已注册");
			}
			user.put("mobile", req.get("mobile"));
			return ok("手机号修改成功，请重新登录", null);
		});
		b.on("user_message", req -> Backend.page(req, b.where("tb_mess", "userId", req.get("userId"))));
		b.on("user_delete_message", req -> b.remove("tb_mess", "mId", req.get("mId"), "userId", req.get("userId"))
				? ok("删除成功", null) : fail("删除失败"));
	}
}
