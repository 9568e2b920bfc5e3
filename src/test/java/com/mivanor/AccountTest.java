/*
 * Runs the account screens end to end under Robolectric and checks both what the screens show and
 * the rows the backend stores. Each test opens a screen, types and clicks through it with helpers
 * such as open, click, type, next and toast, then reads backend tables to confirm the effect.
 * Logging in sets GloableParams.user, which later screens read, so most tests call login() first.
 * The private helpers at the end wrap logging in, focused typing, the city wheel dialog and a
 * click followed by reading the next activity.
 */
package com.mivanor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.mivanor.domain.TShoppingAddres;
import com.mivanor.gpersonal.PersonLookClauseActivity;
import com.mivanor.utils.GloableParams;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.List;
import java.util.Map;

/** The account: log in, register, reset the password, the personal centre, the profile and the shipping addresses. */
public class AccountTest extends ScreenTest {

	@Test
	public void logInFromTheMainMenuThenTheRightIconOpensThePersonalCentre() {
		// With no user set, the main screen's right icon opens the login screen; after login the
		// same tap opens the personal centre.
		MainActivity main = open(MainActivity.class);
		click(main, R.id.iv_menu_right);
		LoginActivity login = (LoginActivity) next(main);
		// A wrong password gives the error toast, sets no user and keeps the login screen open.
		assertEquals("手机号或密码错误", logIn(login, "13800138000", "654321"));
		assertNull(GloableParams.user);
		assertFalse(login.isFinishing());

		assertEquals("登录成功", logIn(login, "13800138000", "123456"));
		assertTrue(login.isFinishing());
		assertEquals("张明", GloableParams.user.getUserName());
		// A newly opened login screen is expected to refill both fields with the last successful
		// credentials.
		LoginActivity again = open(LoginActivity.class);
		assertEquals("13800138000", text(again, R.id.et_login_user));
		assertEquals("123456", text(again, R.id.et_login_pass));

		click(main, R.id.iv_menu_right);
		PersonalDetailsActivity centre = (PersonalDetailsActivity) next(main);
		assertEquals("张明", text(centre, R.id.tv_personal_neckname));
	}

	@Test
	public void registerWithTheSmsCodeAfterReadingTheTermsThenLogIn() {
		LoginActivity login = open(LoginActivity.class);
		RegisterUsersActivity register = (RegisterUsersActivity) nextFrom(login, R.id.btn_login_register);
		// The terms screen is opened from the register screen's agreement link; register stays
		// underneath, so typing continues on it.
		PersonLookClauseActivity terms = (PersonLookClauseActivity) nextFrom(register, R.id.tv_register_argee);
		assertEquals("服务条款", text(terms, R.id.tv_clause_title));
		assertTrue(text(terms, R.id.tv_clause_context).startsWith("欢迎使用瑞金二路街道社区服务"));

		type(register, R.id.et_login_user, "13912345678");
		// The send button is tapped before smsCode is read for the same number.
		click(register, R.id.btn_register_transmission);
		type(register, R.id.et_login_code, smsCode("13912345678"));
		type(register, R.id.et_login_pass, "abc123");
		click(register, R.id.iv_register_agree);
		click(register, R.id.btn_register_user);
		assertEquals("注册成功", toast());
		assertTrue(register.isFinishing());

		// The login screen opened at the start is still usable and logs the new account in.
		assertEquals("登录成功", logIn(login, "13912345678", "abc123"));
		assertEquals("13912345678", GloableParams.user.getMobile());
	}

	@Test
	public void aWrongSmsCodeOrAKnownNumberRegistersNobody() {
		RegisterUsersActivity register = open(RegisterUsersActivity.class);
		type(register, R.id.et_login_user, "13912345678");
		click(register, R.id.btn_register_transmission);
		// Appending a digit makes the code wrong, so no tb_user row is created for the number.
		type(register, R.id.et_login_code, smsCode("13912345678") + "1");
		type(register, R.id.et_login_pass, "abc123");
		click(register, R.id.iv_register_agree);
		click(register, R.id.btn_register_user);
		assertEquals("请核对验证码是否正确", toast());
		assertTrue(backend.where("tb_user", "mobile", "13912345678").isEmpty());

		// 已注册的号码：留在注册页
		type(register, R.id.et_login_user, "13800138000");
		click(register, R.id.btn_register_transmission);
		type(register, R.id.et_login_code, smsCode("13800138000"));
		// The password and agreement tick carry over from the first attempt, so only the number
		// and code change.
		click(register, R.id.btn_register_user);
		assertEquals("该手机号已注册", toast());
		assertFalse(register.isFinishing());
	}

	@Test
	public void resetAForgottenPasswordWithTheSmsCode() {
		LoginActivity login = open(LoginActivity.class);
		ResettingPasswordActivity reset = (ResettingPasswordActivity) nextFrom(login, R.id.btn_login_miss);
		type(reset, R.id.et_import_phone, "13800138000");
		click(reset, R.id.btn_resetting_poss);
		type(reset, R.id.et_resetting_code, smsCode("13800138000"));
		type(reset, R.id.et_new_password, "new789");
		type(reset, R.id.et_config_password, "new789");
		click(reset, R.id.btn_restting_passwor);
		assertEquals("密码重置成功", toast());
		assertTrue(reset.isFinishing());

		// After the reset, the old password fails and the new one works on the same login screen.
		assertEquals("手机号或密码错误", logIn(login, "13800138000", "123456"));
		assertEquals("登录成功", logIn(login, "13800138000", "new789"));
	}

	@Test
	public void thePersonalCentreShowsTheUserAndTheDailySignInAddsPoints() {
		login();
		PersonalDetailsActivity centre = open(PersonalDetailsActivity.class);
		assertEquals("张明", text(centre, R.id.tv_personal_neckname));
		// The seeded user starts with 20 points; one sign-in adds 5, giving 25 both in the view
		// and in tb_user.
		assertEquals("20", text(centre, R.id.tv_personal_integral));

		click(centre, R.id.tv_person_sign);
		assertEquals("签到成功!", toast());
		Map<String, Object> user = backend.first("tb_user", "userId", 1);
		assertEquals("25", String.valueOf(user.get("awardCount")));
		// A second tap on the same screen is refused with the already-signed-in toast.
		click(centre, R.id.tv_person_sign);
		assertEquals("已签到!", toast());

		// 回到个人中心时刷新：积分与签到状态来自服务器
		centre.onRestart();
		// idle() lets the background reload finish before the views and GloableParams.user are
		// checked.
		idle();
		assertEquals("25", text(centre, R.id.tv_personal_integral));
		assertEquals(1, GloableParams.user.getInteState());
	}

	@Test
	public void theServerTakesOneSignInADay() {
		login();
		click(open(PersonalDetailsActivity.class), R.id.tv_person_sign);
		// 另开的个人中心仍带着登录时的签到状态，再点签到由服务器拒绝
		PersonalDetailsActivity again = open(PersonalDetailsActivity.class);
		click(again, R.id.tv_person_sign);
		// The points stay at 25, so the second screen's request added nothing.
		assertEquals("25", String.valueOf(backend.first("tb_user", "userId", 1).get("awardCount")));
	}

	@Test
	public void editTheProfileWithAvatarAndIdCardPhotos() throws Exception {
		login();
		PersonalHeartActivity heart = open(PersonalHeartActivity.class);
		assertEquals("男", text(heart, R.id.tv_personal_sex));
		// The right text in the profile screen's title bar opens the edit screen.
		EditUserInfoActivity edit = (EditUserInfoActivity) nextFrom(heart, R.id.tv_menu_right);
		enter(edit, R.id.et_edituser_name, "张明华");

		click(edit, R.id.et_edituser_sex);
		View picker = ShadowDialog.getLatestDialog().findViewById(R.id.ll_setmovment_pv);
		// A tap at a fixed point in the sex picker chooses the entry there; once confirmed it is
		// stored as sex 0 and later shown as female.
		touch(picker, MotionEvent.ACTION_DOWN, 10, 75);
		touch(picker, MotionEvent.ACTION_UP, 10, 75);
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_set_up).performClick();

		// pickDate takes a zero-based month, so 4 shows as 5 in the text 1986-5-20.
		pickDate(edit, R.id.ll_edituser_age, 1986, 4, 20);
		assertEquals("1986-5-20", text(edit, R.id.tv_edituser_age));

		pickCity(edit, R.id.ll_edituser_selectcity);
		assertEquals("上海市 | 黄浦区 | 瑞金二路街道", text(edit, R.id.tv_edit_sheng));
		enter(edit, R.id.et_edituser_address, "瑞金二路120号");

		// 头像从相册选，身份证照片用相机拍
		File gallery = new File(RuntimeEnvironment.getApplication().getCacheDir(), "avatar.png");
		byte[] avatar = picture(Color.RED, gallery);
		click(edit, R.id.head_edit_sculpture);
		ShadowDialog.getLatestDialog().findViewById(R.id.album).performClick();
		// The intent answer returns carries ACTION_PICK, and the result handed back holds the
		// gallery file's URI.
		assertEquals(Intent.ACTION_PICK, answer(edit, new Intent().setData(Uri.fromFile(gallery))).getAction());

		// The camera choice needs the camera feature, mounted external storage and a media content
		// provider, all set before it is clicked.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
		click(edit, R.id.iv_edituser_image);
		ShadowDialog.getLatestDialog().findViewById(R.id.camera).performClick();
		// The camera intent's EXTRA_OUTPUT URI names the file the blue picture is written to, and
		// the result is then answered with a null intent.
		Uri output = shadowOf(edit).peekNextStartedActivityForResult().intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		byte[] idCard = picture(Color.BLUE, new File(output.getPath()));
		answer(edit, null);

		click(edit, R.id.tv_menu_right);
		assertTrue(edit.isFinishing());
		assertTrue(gallery.exists());
		Map<String, Object> user = backend.first("tb_user", "userId", 1);
		assertEquals("张明华", user.get("userName"));
		assertEquals("0", String.valueOf(user.get("sex")));
		assertEquals("1986-5-20", user.get("birthday"));
		assertEquals("上海市 | 黄浦区 | 瑞金二路街道", user.get("address"));
		assertEquals("瑞金二路120号", user.get("addesction"));
		// served fetches the bytes behind a stored picture path, so the uploaded avatar and
		// ID-card images are compared byte for byte.
		assertArrayEquals(avatar, served((String) user.get("pic")));
		assertArrayEquals(idCard, served((String) user.get("idCard")));

		// 回到个人资料页时按 look_userinfo 重新显示
		heart.onRestart();
		idle();
		assertEquals("张明华", text(heart, R.id.tv_personal_nackname));
		assertEquals("女", text(heart, R.id.tv_personal_sex));
		assertEquals("1986-5-20", text(heart, R.id.tv_personal_age));
		// The profile page joins the region and the street address with a bare "|".
		assertEquals("上海市 | 黄浦区 | 瑞金二路街道|瑞金二路120号", text(heart, R.id.tv_personal_address));
		assertEquals(user.get("pic"), GloableParams.user.getPic());
		assertEquals(user.get("idCard"), GloableParams.user.getIdCard());
	}

	@Test
	public void theProfileNeedsAnEighteenCharacterIdNumber() {
		login();
		EditUserInfoActivity edit = open(EditUserInfoActivity.class);
		// A 14-character number is refused, and the stored 18-character idCards value stays as it
		// was.
		enter(edit, R.id.tv_edituser_capacity, "31010119850612");
		click(edit, R.id.tv_menu_right);
		assertEquals(edit.getString(R.string.people_number_style_error), toast());
		assertFalse(edit.isFinishing());
		assertEquals("310101198506120011", backend.first("tb_user", "userId", 1).get("idCards"));
	}

	@Test
	public void shippingAddressesPageAndANewDefaultOneIsAdded() {
		login();
		AddressListActivity list = (AddressListActivity) nextFrom(open(PersonalHeartActivity.class), R.id.btn_personalheart_manage);
		ListView rows = (ListView) list.findViewById(R.id.xv_address_xListView);
		// The adapter counts one more row than there are addresses, hence the minus one; the first
		// page shows 10, and scrolling to the end loads the 11th.
		assertEquals(10, rows.getAdapter().getCount() - 1);
		// Child 1 is the first address row, which starts as the default.
		assertTrue(rows.getChildAt(1).findViewById(R.id.tv_addresslist_default).isShown());
		scrollToEnd(list, rows);
		assertEquals(11, rows.getAdapter().getCount() - 1);

		KeepManageAddressActivity add = (KeepManageAddressActivity) nextFrom(list, R.id.btn_addressdress);
		type(add, R.id.et_manageaddress_name, "张明");
		type(add, R.id.et_edituser_phone, "13800138000");
		type(add, R.id.et_edituser_postcode, "200025");
		type(add, R.id.et_edituser_address, "思南路51号");
		pickCity(add, R.id.iv_keepmanage_address);
		click(add, R.id.btn_defaultaddress_keep);
		click(add, R.id.tv_menu_right);
		assertTrue(add.isFinishing());

		// Saving with the default button leaves exactly one default row for user 1, and it is the
		// new address.
		List<Map<String, Object>> defaults = backend.where("tb_shoppingAddress", "userId", 1, "isDefalt", "1");
		assertEquals(1, defaults.size());
		assertEquals("思南路51号", defaults.get(0).get("place"));
		assertEquals("上海市 | 黄浦区 | 瑞金二路街道", defaults.get(0).get("city"));
		// 回到列表时重新加载：原默认地址不再标为默认
		list.onRestart();
		idle();
		assertFalse(rows.getChildAt(1).findViewById(R.id.tv_addresslist_default).isShown());
	}

	@Test
	public void editAShippingAddressFromTheList() {
		login();
		AddressListActivity list = open(AddressListActivity.class);
		ListView rows = (ListView) list.findViewById(R.id.xv_address_xListView);
		// Position 3 opens the address whose saId is 3, which is the row checked after saving.
		rows.performItemClick(null, 3, 3);
		KeepManageAddressActivity edit = (KeepManageAddressActivity) next(list);
		assertEquals("李桂英", text(edit, R.id.et_manageaddress_name));
		type(edit, R.id.et_edituser_phone, "13916220872");
		click(edit, R.id.tv_menu_right);
		assertTrue(edit.isFinishing());
		assertEquals("13916220872", backend.first("tb_shoppingAddress", "saId", 3).get("mobile"));
		// The count stays at 11, so the edit replaced a row rather than adding one.
		assertEquals(11, backend.where("tb_shoppingAddress", "userId", 1).size());
	}

	@Test
	public void aMalformedPhoneKeepsTheAddressUnsaved() {
		login();
		KeepManageAddressActivity add = open(KeepManageAddressActivity.class);
		type(add, R.id.et_manageaddress_name, "张明");
		// A ten-digit number fails the phone format check, and no address is added.
		type(add, R.id.et_edituser_phone, "1380013800");
		type(add, R.id.et_edituser_postcode, "200025");
		click(add, R.id.tv_menu_right);
		assertEquals(add.getString(R.string.phone_number_style_error), toast());
		assertEquals(11, backend.where("tb_shoppingAddress", "userId", 1).size());
	}

	@Test
	public void swipeAShippingAddressAwayToDeleteIt() {
		login();
		AddressListActivity list = open(AddressListActivity.class);
		ListView rows = (ListView) list.findViewById(R.id.xv_address_xListView);
		// Swiping row 2 nearly the list's full width deletes the address with saId 2 and moves the
		// next address up into row 1.
		swipe(rows, 2, rows.getWidth() - 40);
		assertNull(backend.first("tb_shoppingAddress", "saId", 2));
		assertEquals(9, rows.getAdapter().getCount() - 1);
		assertEquals("李桂英", ((TShoppingAddres) rows(rows).get(1)).getUserName());
	}

	@Test
	public void theUnusedAddressScreenAddsThroughTheEditScreen() {
		// ReviseManageAddress is started directly with an explicit intent, and its right title
		// text opens the edit screen.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReviseManageAddress.class);
		ReviseManageAddress revise = (ReviseManageAddress) open(intent);
		assertEquals("添加", text(revise, R.id.tv_menu_right));
		assertTrue(nextFrom(revise, R.id.tv_menu_right) instanceof KeepManageAddressActivity);
	}

	/**
	 * Returns the toast shown after pressing login, so callers can compare the success and failure
	 * texts.
	 */
	private static String logIn(LoginActivity login, String mobile, String password) {
		type(login, R.id.et_login_user, mobile);
		type(login, R.id.et_login_pass, password);
		click(login, R.id.ll_login_button);
		return toast();
	}

	/** Taps into the field (which clears it) and types. */
	private static void enter(Activity a, int id, String text) {
		a.findViewById(id).requestFocus();
		type(a, id, text);
	}

	/** Opens the city wheels from the field, turns the province wheel to its end and confirms. */
	private static void pickCity(Activity a, int field) {
		click(a, field);
		View province = ShadowDialog.getLatestDialog().findViewById(R.id.wv_wheelcity_country);
		// DOWN, MOVE and UP together make one drag gesture, and the long move from y 10 to 1000
		// carries the wheel to its last entry.
		touch(province, MotionEvent.ACTION_DOWN, 10, 10);
		touch(province, MotionEvent.ACTION_MOVE, 10, 1000);
		touch(province, MotionEvent.ACTION_UP, 10, 1000);
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_city_accomplish).performClick();
	}

	private static Activity nextFrom(Activity a, int id) {
		// Returns the activity the click started, so the caller can cast it to the screen it
		// expects.
		click(a, id);
		return next(a);
	}
}
