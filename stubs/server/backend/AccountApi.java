// Stand-in backend: the user-account endpoints (register, log in, SMS codes).
package backend;

import static backend.Backend.fail;
import static backend.Backend.ok;
import static backend.Backend.row;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

class AccountApi {
	private static final Random RANDOM = new Random();

	static void register(final Backend b) {
		// 验证码：生成后记下，回给客户端比对（短信网关不在此处）
		b.on("user_code", req -> {
			String mobile = req.get("mobile");
			String code = String.valueOf(1000 + RANDOM.nextInt(9000));
			b.remove("sms_code", "mobile", mobile);
			b.table("sms_code").add(row("mobile", mobile, "code", code));
			return ok("验证码已发送", code);
		});
		b.on("lv_register_user", req -> {
			if (b.first("tb_user", "mobile", req.get("mobile")) != null) {
				return fail("该手机号已注册");
			}
			Map<String, Object> user = b.insert("tb_user", "userId", row("mobile", req.get("mobile"),
					"passWord", req.get("passWord"), "userName", req.get("mobile"), "sex", 1, "awardCount", 0, "inteState", 0));
			return ok("注册成功", publicUser(user));
		});
		// 使用帮助（sybz）与服务条款（ystk）
		b.on("all_help", req -> {
			Map<String, Object> clause = b.first("tb_singleContent", "sCode", req.get("sCode"));
			return clause == null ? Backend.fail("暂无内容") : ok("查询成功", clause);
		});
		b.on("login_user", req -> {
			Map<String, Object> user = b.first("tb_user", "mobile", req.get("mobile"), "passWord", req.get("passWord"));
			return user == null ? fail("手机号或密码错误") : ok("登录成功", publicUser(user));
		});
	}

	/** The user as the app sees it: everything but the password. */
	static Map<String, Object> publicUser(Map<String, Object> user) {
		Map<String, Object> m = new LinkedHashMap<String, Object>(user);
		m.remove("passWord");
		return m;
	}
}
