// Stand-in backend: the user-account endpoints (register, log in, SMS codes, password reset, profile,
// daily sign-in, shipping addresses).
package backend;

import static backend.Backend.fail;
import static backend.Backend.ok;
import static backend.Backend.row;
import static backend.Backend.text;

import java.text.SimpleDateFormat;
import java.util.Date;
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
		// 忘记密码：按手机号设新密码
		b.on("ressetting_user", req -> {
			Map<String, Object> user = b.first("tb_user", "mobile", req.get("mobile"));
			if (user == null) {
				return fail("该手机号未注册");
			}
			user.put("passWord", req.get("newPassword"));
			return ok("密码重置成功", publicUser(user));
		});
		b.on("look_userinfo", req -> {
			Map<String, Object> user = b.first("tb_user", "userId", req.get("userId"));
			return user == null ? fail("用户不存在") : ok("查询成功", publicUser(user));
		});
		// 个人资料：文字字段与头像(myPic)、身份证照片(myPic1)
		b.on("upload_userInfo", req -> {
			Map<String, Object> user = b.first("tb_user", "userId", req.get("userId"));
			if (user == null) {
				return fail("用户不存在");
			}
			for (String field : new String[] {"userName", "address", "addesction", "birthday", "idCards"}) {
				user.put(field, req.get(field));
			}
			user.put("sex", Integer.parseInt(req.get("sex")));
			if (!req.files("myPic").isEmpty()) {
				user.put("pic", b.store("user", req.files("myPic").get(0)));
			}
			if (!req.files("myPic1").isEmpty()) {
				user.put("idCard", b.store("user", req.files("myPic1").get(0)));
			}
			return ok("保存成功", publicUser(user));
		});
		// 每日签到：一天一次，积分按 tb_score 中 syCode 的分值
		b.on("user_peoplesign", req -> {
			Map<String, Object> user = b.first("tb_user", "userId", req.get("userId"));
			Map<String, Object> score = b.first("tb_score", "syCode", req.get("syCode"));
			if (user == null || score == null) {
				return fail("签到失败");
			}
			if (today().equals(user.get("signDate"))) {
				return fail("今日已签到");
			}
			user.put("signDate", today());
			user.put("inteState", 1);
			user.put("awardCount", Long.parseLong(text(user.get("awardCount"))) + Long.parseLong(text(score.get("syValue"))));
			return ok("签到成功", publicUser(user));
		});
		b.on("user_shoppingAddress", req -> Backend.page(req, b.where("tb_shoppingAddress", "userId", req.get("userId"))));
		// 保存收货地址：saId 为 0 时新增，否则修改；设为默认时取消该用户其他地址的默认
		b.on("up_shopping_address", req -> {
			String userId = req.get("userId");
			Map<String, Object> address = null;
			if (!"0".equals(req.get("saId"))) {
				address = b.first("tb_shoppingAddress", "saId", req.get("saId"), "userId", userId);
				if (address == null) {
					return fail("地址不存在");
				}
			}
			if ("1".equals(req.get("isDefalt"))) {
				for (Map<String, Object> other : b.where("tb_shoppingAddress", "userId", userId)) {
					other.put("isDefalt", "0");
				}
			}
			Map<String, Object> fields = row("userId", userId, "isDefalt", req.get("isDefalt"), "userName", req.get("userName"),
					"mobile", req.get("mobile"), "postalCode", req.get("postalCode"), "city", req.get("city"),
					"street", req.get("street"), "place", req.get("place"));
			if (address == null) {
				address = b.insert("tb_shoppingAddress", "saId", fields);
			} else {
				address.putAll(fields);
			}
			return ok("保存成功", address);
		});
		b.on("user_delete_address", req -> b.remove("tb_shoppingAddress", "saId", req.get("saId"), "userId", req.get("userId"))
				? ok("删除成功", null) : fail("地址不存在"));
	}

	private static String today() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	/** The user as the app sees it: everything but the password, signed in (inteState) only on the day of the sign-in. */
	static Map<String, Object> publicUser(Map<String, Object> user) {
		Map<String, Object> m = new LinkedHashMap<String, Object>(user);
		m.remove("passWord");
		// 签到状态只算当天
		m.put("inteState", today().equals(m.remove("signDate")) ? 1 : 0);
		return m;
	}
}
