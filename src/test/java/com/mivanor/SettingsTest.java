/*
 * Walks the settings screen and the screens it opens: logging out, clearing the image caches, a
 * manual update check, about and help, rating the app, changing the password and the bound phone,
 * and sending feedback. Each test first logs the seed user in; checks then read toasts, dialogs,
 * GloableParams.user and the backend rows the screens write. The refusal tests also show that
 * nothing changed: the user stays logged in, the screen stays open and the stored value keeps its
 * seed value. Phone changes need the codes the server stored, which smsCode() reads back from the
 * backend.
 */
package com.mivanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;

import com.mivanor.gpersonal.PersonRevisePasswordActivity;
import com.mivanor.gpersonal.PersonRevisePhoneActivity;
import com.mivanor.service.UpdateAppService;
import com.mivanor.utils.GloableParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayInputStream;

/** Settings: log out, cache, update, about/help, rating, account security and feedback. */
public class SettingsTest extends ScreenTest {

	@Test
	public void logOutClosesThePersonalScreensAndTheRightIconThenOpensLogin() {
		// When the user is logged in, the right icon leads from the main screen to the personal
		// screen, and from there to settings.
		login();
		MainActivity main = open(MainActivity.class);
		click(main, R.id.iv_menu_right);
		PersonalDetailsActivity personal = (PersonalDetailsActivity) next(main);
		click(personal, R.id.iv_menu_right);
		Activity setUp = next(personal);

		click(setUp, R.id.btn_jobdetails_bacolor);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(main.getString(R.string.exit_user), shadowOf(dialog).getMessage());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertNull(GloableParams.user);
		assertTrue(setUp.isFinishing());
		// Each activity here is built on its own, so settings' result reaches the personal screen
		// only when the test passes it on; the personal screen then closes as well.
		shadowOf(personal).receiveResult(setUp.getIntent(), shadowOf(setUp).getResultCode(), null);
		assertTrue(personal.isFinishing());

		// With the user now null, the same icon on the main screen starts the login screen.
		click(main, R.id.iv_menu_right);
		assertTrue(next(main) instanceof LoginActivity);
	}

	@Test
	public void clearingTheCacheEmptiesThePictureCaches() throws Exception {
		login();
		ImageLoader loader = ImageLoader.getInstance();
		// The URL serves only as a cache key; nothing is downloaded, and both caches are filled by
		// hand.
		String url = "http://127.0.0.1:18080/upload/scroll/home1.png";
		loader.getMemoryCache().put(url, Bitmap.createBitmap(4, 4, Bitmap.Config.RGB_565));
		loader.getDiskCache().save(url, new ByteArrayInputStream(new byte[16]), null);
		assertTrue(loader.getDiskCache().get(url).exists());

		SetUpActivity setUp = open(SetUpActivity.class);
		click(setUp, R.id.ll_setup_clear);
		assertEquals("缓存清理完成!", toast());
		assertTrue(loader.getMemoryCache().keys().isEmpty());
		// Clearing must empty the memory cache's keys and delete the disk cache's file, not just
		// drop its index.
		assertFalse(loader.getDiskCache().get(url).exists());
	}

	@Test
	public void checkingForAnUpdateByHandOffersTheNewVersionForDownload() {
		login();
		// The added version row is reported as new: its versionContent becomes the dialog's
		// message, and its versionNo goes into the toast.
		backend.table("tb_version").add(backend.row("versionNo", "1.1", "versionContent", "新增消息提醒"));
		SetUpActivity setUp = open(SetUpActivity.class);
		click(setUp, R.id.ll_setup_versionUp);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("新增消息提醒", shadowOf(dialog).getMessage());
		assertEquals("发现新版本1.1", toast());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		// getNextStartedService records the update service's intent without running the download.
		Intent service = shadowOf(setUp).getNextStartedService();
		assertEquals(UpdateAppService.class.getName(), service.getComponent().getClassName());
	}

	@Test
	public void aboutAndHelpShowTheirTexts() {
		login();
		SetUpActivity setUp = open(SetUpActivity.class);
		click(setUp, R.id.ll_setup_aboutour);
		Activity about = next(setUp);
		assertEquals("关于我们", text(about, R.id.tv_menu_centre));

		click(setUp, R.id.ll_setup_helpuser);
		Activity help = next(setUp);
		assertEquals("使用帮助", text(help, R.id.tv_clause_title));
		// The help text is checked only by its opening words.
		assertTrue(text(help, R.id.tv_clause_context).startsWith("1. 首页八个栏目"));
	}

	@Test
	public void ratingTheAppStoresTheAppraisalAndCloses() {
		login();
		SetUpActivity setUp = open(SetUpActivity.class);
		click(setUp, R.id.ll_setup_appraise);
		Activity appraise = next(setUp);
		click(appraise, R.id.iv_giveapptaise_true);
		assertTrue(appraise.isFinishing());
		// One rating row is stored for user "1" with appraiseState "0", and the rating screen
		// closes.
		assertEquals(1, backend.where("tb_appraise", "userId", "1", "appraiseState", "0").size());
	}

	@Test
	public void changingThePasswordChecksTheOldOneAndAsksForLoginWithTheNewOne() {
		login();
		SetUpActivity setUp = open(SetUpActivity.class);
		click(setUp, R.id.ll_setup_users);
		Activity account = next(setUp);
		click(account, R.id.ll_update_password);
		Activity revise = next(account);
		type(revise, R.id.et_revise_oldpass, "123456");
		type(revise, R.id.et_revise_newpass, "rj654321");
		type(revise, R.id.et_revise_configpass, "rj654321");
		// The old password must match the seed "123456" and the two new entries must agree; on
		// success the user is logged out and the account screen closes too.
		click(revise, R.id.tv_revise_submit);
		assertEquals("密码修改成功，请重新登录", toast());
		assertNull(GloableParams.user);
		assertTrue(account.isFinishing());
		assertEquals("rj654321", backend.first("tb_user", "userId", "1").get("passWord"));

		// The revise screen starts the login screen, where the new password now logs in and that
		// screen then closes.
		Activity loginScreen = next(revise);
		type(loginScreen, R.id.et_login_user, "13800138000");
		type(loginScreen, R.id.et_login_pass, "rj654321");
		click(loginScreen, R.id.ll_login_button);
		assertNotNull(GloableParams.user);
		assertTrue(loginScreen.isFinishing());
	}

	@Test
	public void passwordChangeRefusesAMismatchedRepeatAndAWrongOldPassword() {
		login();
		PersonRevisePasswordActivity revise = open(PersonRevisePasswordActivity.class);
		type(revise, R.id.et_revise_oldpass, "123456");
		type(revise, R.id.et_revise_newpass, "rj654321");
		// The repeat differs from the new password in its last character, so the mismatch toast
		// appears.
		type(revise, R.id.et_revise_configpass, "rj654320");
		click(revise, R.id.tv_revise_submit);
		assertEquals("两次输入的密码不一致", toast());

		// With the repeat corrected, the wrong old password is caught next, and the stored
		// password keeps its seed value.
		type(revise, R.id.et_revise_oldpass, "111111");
		type(revise, R.id.et_revise_configpass, "rj654321");
		click(revise, R.id.tv_revise_submit);
		assertEquals("原密码错误", toast());
		assertNotNull(GloableParams.user);
		assertFalse(revise.isFinishing());
		assertEquals("123456", backend.first("tb_user", "userId", "1").get("passWord"));
	}

	@Test
	public void changingTheBoundPhoneWithSmsCodes() {
		login();
		SetUpActivity setUp = open(SetUpActivity.class);
		click(setUp, R.id.ll_setup_users);
		Activity account = next(setUp);
		// The account screen shows the bound number split into its first three and last four
		// digits.
		assertEquals("138", text(account, R.id.tv_account_phone_start));
		assertEquals("8000", text(account, R.id.tv_account_phone_end));
		click(account, R.id.ll_setup_phone);
		Activity phone = next(account);

		// The code is requested for the bound phone; entering it hides step one and shows step
		// two, which asks for the new number.
		click(phone, R.id.btn_revise_post);
		type(phone, R.id.tv_revise_code, smsCode("13800138000"));
		click(phone, R.id.tv_revise_codesubmit);
		assertFalse(shown(phone, R.id.ll_revise_phone));
		assertTrue(shown(phone, R.id.ll_revise_change));

		type(phone, R.id.tv_revisenext_phone, "13912345678");
		click(phone, R.id.btn_revisenext_post);
		type(phone, R.id.tv_revisenext_code, smsCode("13912345678"));
		// The new number's own code confirms the change: the user row gets the number, the user is
		// logged out and login opens.
		click(phone, R.id.tv_revisenext_submit);
		assertEquals("手机号修改成功，请重新登录", toast());
		assertEquals("13912345678", backend.first("tb_user", "userId", "1").get("mobile"));
		assertNull(GloableParams.user);
		assertTrue(next(phone) instanceof LoginActivity);
	}

	@Test
	public void phoneChangeRefusesAWrongCodeOrATakenNumber() {
		login();
		PersonRevisePhoneActivity phone = open(PersonRevisePhoneActivity.class);
		click(phone, R.id.btn_revise_post);
		// A made-up code is refused, and the screen stays on step one.
		type(phone, R.id.tv_revise_code, "0000");
		click(phone, R.id.tv_revise_codesubmit);
		assertEquals("请核对验证码是否正确", toast());
		assertTrue(shown(phone, R.id.ll_revise_phone));
		assertFalse(shown(phone, R.id.ll_revise_change));

		// 服务器拒绝换绑时用户仍登录，页面不关
		type(phone, R.id.tv_revise_code, smsCode("13800138000"));
		click(phone, R.id.tv_revise_codesubmit);
		// The new number is the one already bound, so the server refuses the change.
		type(phone, R.id.tv_revisenext_phone, "13800138000");
		click(phone, R.id.btn_revisenext_post);
		type(phone, R.id.tv_revisenext_code, smsCode("13800138000"));
		click(phone, R.id.tv_revisenext_submit);
		assertEquals("该手机号已注册", toast());
		assertNotNull(GloableParams.user);
		assertFalse(phone.isFinishing());
	}

	@Test
	public void feedbackIsSentWithAContactPhone() {
		login();
		SetUpActivity setUp = open(SetUpActivity.class);
		click(setUp, R.id.ll_setup_feedbacks);
		Activity feedback = next(setUp);
		type(feedback, R.id.et_userfeedback_content, "希望增加社区活动的报名提醒");
		type(feedback, R.id.et_userfeed_phone, "13800138000");
		// The right menu item sends the feedback; the content field is cleared afterwards, and the
		// stored row carries the phone as contactWay.
		click(feedback, R.id.tv_menu_right);
		assertEquals("感谢您的反馈", toast());
		assertEquals("", text(feedback, R.id.et_userfeedback_content));
		assertEquals("13800138000", backend.first("tb_feedback", "userId", "1").get("contactWay"));
		assertEquals("希望增加社区活动的报名提醒", backend.first("tb_feedback", "userId", "1").get("content"));
	}

	@Test
	public void feedbackRefusesAnEmptyContentOrAMalformedPhone() {
		login();
		UserFeedBackActivity feedback = open(UserFeedBackActivity.class);
		// A phone without content is refused first; then a ten-digit number is refused as
		// malformed, and no feedback row is stored.
		type(feedback, R.id.et_userfeed_phone, "13800138000");
		click(feedback, R.id.tv_menu_right);
		assertEquals("请填写联系方式和反馈内容", toast());

		type(feedback, R.id.et_userfeedback_content, "路灯坏了");
		type(feedback, R.id.et_userfeed_phone, "1380013800");
		click(feedback, R.id.tv_menu_right);
		assertEquals("手机号格式不正确", toast());
		assertTrue(backend.table("tb_feedback").isEmpty());
	}
}
