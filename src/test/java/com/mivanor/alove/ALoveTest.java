/*
 * Covers the love and volunteering screens: list screens are opened with the same extras the porch
 * tiles send, rows are read straight from the adapters, item clicks lead into detail screens, and
 * the shared message form is filled and sent, after which both the toast and the rows written to
 * the backend tables are checked. Several tests log in halfway to show that an action first meets
 * the login prompt and then goes through. The last two tests follow the user's goods: publishing
 * one with a gallery photo, then appointing an applicant, before GloableParams.user is switched to
 * that applicant to see the state from their side.
 */
package com.mivanor.alove;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.google.gson.Gson;
import com.mivanor.MainPictureDetailsActivity;
import com.mivanor.PersonalDetailsActivity;
import com.mivanor.R;
import com.mivanor.ScreenTest;
import com.mivanor.domain.TUser;
import com.mivanor.utils.GloableParams;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Map;

/** Love and volunteering: banners, wishes, organisations, activities, the love shop, my corner and my goods. */
public class ALoveTest extends ScreenTest {
	@Test
	public void theBannerOpensItsPictureAndTheTilesOpenTheirLists() {
		ALovePorchMainActivity porch = open(ALovePorchMainActivity.class);
		ViewPager pager = (ViewPager) porch.findViewById(R.id.vp_alove_pager);
		// The porch has one banner, and its page, found by id 0, opens that banner's picture
		// details.
		assertEquals(1, pager.getAdapter().getCount());
		pager.findViewById(0).performClick();
		MainPictureDetailsActivity picture = (MainPictureDetailsActivity) next(porch);
		assertEquals("爱心志愿者招募", text(picture, R.id.tv_picture_title));

		// Each tile must start its list screen with a key and value extra; list() below sends the
		// same pairs to open those screens directly.
		assertEquals("wish", tile(porch, R.id.ll_xlove_wish, ALoveWishClaimActivity.class).getStringExtra("love"));
		assertEquals("organize", tile(porch, R.id.ll_xlove_brand, ALoveVoluntaryBrandActivity.class).getStringExtra("brand"));
		assertEquals("activity", tile(porch, R.id.ll_aloove_activity, ALoveExerciseActivity.class).getStringExtra("exercise"));
		assertEquals("shop", tile(porch, R.id.ll_alove_shop, ALoveSupermarketActivity.class).getStringExtra("supermar"));
	}

	@Test
	public void wishesPageOpenCallAndTakeAClaimMessageAfterLogin() {
		ALoveWishClaimActivity wishes = open(list(ALoveWishClaimActivity.class, "love", "wish"));
		ListView list = (ListView) wishes.findViewById(R.id.xv_alove_wish);
		// The first page shows 10 of the 12 wishes; one scroll loads the last 2, and a second one
		// reports that everything is loaded.
		assertEquals(10, count(list));
		assertEquals("认领中", rowText(list, 0, R.id.tv_wish_stats));
		scrollToEnd(wishes, list);
		assertEquals(12, count(list));
		// rowText takes the adapter's data index from 0, so 11 is the twelfth wish.
		assertEquals("陪伴自闭症儿童画画", rowText(list, 11, R.id.tv_wish_titile));
		scrollToEnd(wishes, list);
		assertEquals("数据已全部加载", toast());

		// Item clicks pass a null view and count rows from 1, as the details helper does.
		list.performItemClick(null, 1, 1);
		Activity details = next(wishes);
		assertEquals("心愿详情", text(details, R.id.tv_menu_centre));
		assertEquals("为独居老人添置一台电风扇", text(details, R.id.tv_details_title));
		assertEquals("2025-07-31", text(details, R.id.tv_details_endtime));
		assertTrue(shown(details, R.id.iv_details_claiming));
		click(details, R.id.btn_details_touch);
		assertCall(details, "13916011001");
		click(details, R.id.btn_details_liu);
		// Before login, leaving a message only raises the login prompt; after login the same
		// button opens the form.
		assertLoginPrompt();

		login();
		click(details, R.id.btn_details_liu);
		Activity form = next(details);
		assertEquals("在线留言", text(form, R.id.tv_menu_centre));
		// The fields are typed in fill's order: name, phone, mailbox, message.
		fill(form, "张明", "13800138000", "zhangming@example.com", "我周末可以把电风扇送过去。");
		click(form, R.id.btn_message_submit);
		assertTrue(form.isFinishing());
		assertEquals("留言成功，请等待心愿发布人联系", toast());
		Map<String, Object> claim = backend.first("tb_axlMess", "wId", 1);
		assertEquals("我周末可以把电风扇送过去。", claim.get("desction"));
		// The claim is stored with userId as the string "1" and the email from the form.
		assertEquals("1", claim.get("userId"));
		assertEquals("zhangming@example.com", claim.get("email"));
	}

	@Test
	public void anOrganisationIsOpenedCalledAndJoined() {
		ALoveVoluntaryBrandActivity brands = open(list(ALoveVoluntaryBrandActivity.class, "brand", "organize"));
		ListView list = (ListView) brands.findViewById(R.id.xv_alove_wish);
		assertEquals(4, count(list));
		assertEquals("58", rowText(list, 1, R.id.tv_wish_number));
		list.performItemClick(null, 1, 1);
		Activity details = next(brands);
		assertEquals("瑞金青年志愿者服务队", text(details, R.id.tv_brand_title));
		assertEquals("助老 环保", text(details, R.id.tv_brand_type));
		assertEquals("36", text(details, R.id.tv_brand_number));
		click(details, R.id.btn_brand_we);
		assertCall(details, "021-64371001");

		login();
		click(details, R.id.btn_brand_join);
		Activity form = next(details);
		assertEquals("加入品牌", text(form, R.id.tv_menu_centre));
		assertEquals("品牌特长", text(form, R.id.tv_brand_speciality));
		// The join form has no message field on screen, and sex is chosen with the woman label,
		// which the backend row records as "0".
		assertFalse(shown(form, R.id.et_message_liu));
		type(form, R.id.et_message_address, "瑞金二路100号");
		click(form, R.id.tv_message_woman);
		fill(form, "张明", "13800138000", "摄影", "");
		click(form, R.id.btn_message_submit);
		assertTrue(form.isFinishing());
		assertEquals("申请已提交，欢迎加入瑞金青年志愿者服务队", toast());
		Map<String, Object> join = backend.first("tb_axlOrganJoin", "oId", 1);
		assertEquals("摄影", join.get("hobby"));
		assertEquals("瑞金二路100号", join.get("adress"));
		assertEquals("0", join.get("sex"));
		// applyers rises from the 36 shown on the details screen to 37; reading it through Number
		// works whether the backend keeps an Integer or a Long.
		assertEquals(37, ((Number) backend.first("tb_axlOrgan", "oId", 1).get("applyers")).intValue());
	}

	@Test
	public void anOngoingActivityTakesAnEnrolmentAfterLogin() {
		ALoveExerciseActivity activities = open(list(ALoveExerciseActivity.class, "exercise", "activity"));
		ListView list = (ListView) activities.findViewById(R.id.xv_alove_wish);
		assertEquals(4, count(list));
		assertEquals("进行中", rowText(list, 0, R.id.tv_wish_stats));
		assertEquals("未开始", rowText(list, 1, R.id.tv_wish_stats));
		list.performItemClick(null, 1, 1);
		Activity details = next(activities);
		assertEquals("社区环境清洁日", text(details, R.id.tv_exercise_title));
		assertEquals("瑞金青年志愿者服务队", text(details, R.id.tv_exercise_organize));
		assertEquals("瑞金二路409号门口", text(details, R.id.tv_exercise_address));
		click(details, R.id.btn_exercise_enroll);
		assertLoginPrompt();

		login();
		click(details, R.id.btn_exercise_enroll);
		Activity form = next(details);
		assertEquals("爱心特长", text(form, R.id.tv_brand_speciality));
		// The enrolment form hides the mailbox, so fill's empty mail is typed into a field that is
		// not shown.
		assertFalse(shown(form, R.id.et_message_mailbox));
		fill(form, "张明", "13800138000", "", "会急救");
		click(form, R.id.btn_message_submit);
		assertTrue(form.isFinishing());
		assertEquals("报名成功", toast());
		assertEquals("会急救", backend.first("tb_axlActiveJoin", "aId", 1, "userId", 1).get("hobby"));
		// personCount of activity 1 ends at 19 after the enrolment.
		assertEquals(19, ((Number) backend.first("tb_axlActive", "aId", 1).get("personCount")).intValue());
	}

	@Test
	public void aShopItemShowsItsDatesAndTakesAnApplication() {
		login();
		Activity form = shopForm(2);
		fill(form, "张明", "13800138000", "zhangming@example.com", "想放在孩子房间里。");
		click(form, R.id.btn_message_submit);
		assertTrue(form.isFinishing());
		assertEquals("申请已提交，请等待发布人指定", toast());
		Map<String, Object> application = backend.first("tb_axlMarketMess", "wId", 2);
		assertEquals("1", application.get("userId"));
		assertEquals("想放在孩子房间里。", application.get("desction"));
		// String.valueOf lets refState compare as "0" whether the backend keeps it as a number or
		// a string.
		assertEquals("0", String.valueOf(application.get("refState")));
	}

	@Test
	public void theFormRefusesAnEmptyFieldAMalformedPhoneAndAMalformedEmail() {
		login();
		Activity form = shopForm(2);
		// Checks come in this order: an empty message, then a ten-digit phone, then an address
		// with no part after the domain dot; each refusal keeps the form open and stores nothing
		// for item 2.
		fill(form, "张明", "13800138000", "zhangming@example.com", "");
		click(form, R.id.btn_message_submit);
		assertEquals("请填写完整表单", toast());
		fill(form, "张明", "1380013800", "zhangming@example.com", "想要");
		click(form, R.id.btn_message_submit);
		assertEquals("请输入正确的手机号", toast());
		fill(form, "张明", "13800138000", "zhangming@example", "想要");
		click(form, R.id.btn_message_submit);
		assertEquals("邮箱格式不正确", toast());
		assertFalse(form.isFinishing());
		assertTrue(backend.where("tb_axlMarketMess", "wId", 2).isEmpty());
	}

	@Test
	public void whatIsNotOpenRefusesClaimsEnrolmentsAndApplications() {
		login();
		// Wish 3, activity 2 and shop items 4 and 5 are each refused with their own toast; item 4
		// is refused because the logged-in user published it.
		Activity wish = details(list(ALoveWishClaimActivity.class, "love", "wish"), 3);
		assertFalse(shown(wish, R.id.iv_details_claiming));
		click(wish, R.id.btn_details_liu);
		assertEquals("该心愿暂不能认领", toast());
		click(details(list(ALoveExerciseActivity.class, "exercise", "activity"), 2), R.id.btn_exercise_enroll);
		assertEquals("该活动暂不能参加", toast());
		click(details(list(ALoveSupermarketActivity.class, "supermar", "shop"), 4), R.id.btn_shop_apply);
		assertEquals("不能申请自己发布的物品", toast());
		Activity shop = details(list(ALoveSupermarketActivity.class, "supermar", "shop"), 5);
		click(shop, R.id.btn_shop_apply);
		assertEquals("该物品暂不能申请", toast());
		assertNull(shadowOf(shop).getNextStartedActivity());
	}

	@Test
	public void myCornerNeedsLoginAndListsMyClaimsOrganisationsEnrolmentsAndApplications() {
		ALovePorchMainActivity porch = open(ALovePorchMainActivity.class);
		// The right menu icon gives the login prompt first and opens my corner only after login.
		click(porch, R.id.iv_menu_right);
		assertLoginPrompt();
		login();
		click(porch, R.id.iv_menu_right);
		Activity corner = next(porch);
		assertEquals("我的爱心", text(corner, R.id.tv_menu_centre));

		ListView claims = myList(corner, R.id.ll_porch_wish);
		assertEquals(2, count(claims));
		assertEquals("帮助残疾居民修理轮椅", rowText(claims, 0, R.id.tv_wish_titile));
		assertEquals("已同意", rowText(claims, 0, R.id.tv_wish_stats));
		assertEquals("未处理", rowText(claims, 1, R.id.tv_wish_stats));
		Activity claim = openRow(claims, 1);
		assertEquals("认领心愿", text(claim, R.id.tv_menu_centre));
		// A claim opened from my corner shows its details without the bottom action bar; the
		// organisation, enrolment and application below are checked the same way.
		assertFalse(shown(claim, R.id.rl_alove_botton));

		ListView organisations = myList(corner, R.id.ll_porch_organize);
		assertEquals("银龄互助队", rowText(organisations, 0, R.id.tv_wish_titile));
		assertFalse(shown(openRow(organisations, 1), R.id.rl_volunter_bottom));

		ListView enrolments = myList(corner, R.id.ll_activity_apply);
		assertEquals("义务理发进社区", rowText(enrolments, 0, R.id.tv_wish_titile));
		assertEquals("已结束", rowText(enrolments, 0, R.id.tv_wish_stats));
		assertFalse(shown(openRow(enrolments, 1), R.id.rl_exercise_submit));

		ListView applications = myList(corner, R.id.ll_porch_shop);
		assertEquals(1, count(applications));
		assertEquals("婴儿推车", rowText(applications, 0, R.id.tv_wish_titile));
		assertEquals("已完成", rowText(applications, 0, R.id.tv_wish_stats));
		assertFalse(shown(openRow(applications, 1), R.id.rl_shop_bottoms));
	}

	@Test
	public void thePersonalCentreListsMyOrganisations() {
		login();
		PersonalDetailsActivity centre = open(PersonalDetailsActivity.class);
		click(centre, R.id.ll_person_exercise);
		Activity mine = next(centre);
		assertEquals("我的活动", text(mine, R.id.tv_menu_centre));
		click(mine, R.id.ll_exercise_love);
		Activity organisations = next(mine);
		assertEquals("组织申请", text(organisations, R.id.tv_menu_centre));
		ListView list = (ListView) organisations.findViewById(R.id.xv_alove_wish);
		assertEquals(1, count(list));
		assertEquals("银龄互助队", rowText(list, 0, R.id.tv_wish_titile));
	}

	@Test
	public void myGoodsAreListedAndANewOneIsPublishedWithAGalleryPhoto() throws Exception {
		login();
		Activity goods = myGoods();
		ListView list = (ListView) goods.findViewById(R.id.xv_alove_wish);
		assertEquals(1, count(list));
		assertEquals("旧衣物一批（已消毒）", rowText(list, 0, R.id.tv_wish_titile));

		click(goods, R.id.iv_menu_right);
		Activity create = next(goods);
		type(create, R.id.tv_create_title, "儿童绘本二十本");
		// The month given to pickDate is stored one higher, as DatePicker months count from 0, and
		// the stored dates carry no zero padding.
		pickDate(create, R.id.tv_create_start, 2025, 5, 20);
		pickDate(create, R.id.tv_create_end, 2025, 6, 20);
		type(create, R.id.et_create_type, "13800138000");
		type(create, R.id.et_create_desction, "孩子看过的绘本，八成新。");
		click(create, R.id.btn_create_submit);
		// Submitting before a photo is chosen is refused with the choose-photo toast.
		assertEquals("请选择照片", toast());

		click(create, R.id.tv_create_photo);
		ShadowDialog.getLatestDialog().findViewById(R.id.album).performClick();
		File books = new File(create.getCacheDir(), "books.png");
		// The bytes picture() wrote are later compared with what the backend serves at the item's
		// pic path, so the upload must carry the file unchanged.
		byte[] photo = picture(Color.TRANSPARENT, books);
		Intent pick = answer(create, new Intent().setData(gallery(books)));
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		assertEquals("image/*", pick.getType());
		click(create, R.id.btn_create_submit);

		assertEquals("发布成功", toast());
		assertTrue(create.isFinishing());
		Map<String, Object> item = backend.first("tb_axlMarket", "title", "儿童绘本二十本");
		assertEquals("2025-6-20", item.get("startTime1"));
		assertEquals("2025-7-20", item.get("endTime1"));
		assertEquals("13800138000", item.get("mobile"));
		// publisher is read through String.valueOf so it compares as "1" whether stored as a
		// number or a string.
		assertEquals("1", String.valueOf(item.get("publisher")));
		assertArrayEquals(photo, served(String.valueOf(item.get("pic"))));
		((ALoveMyShopActivity) goods).onRefresh();
		idle();
		assertEquals(2, count(list));
		assertEquals("认领中", rowText(list, 1, R.id.tv_wish_stats));
	}

	@Test
	public void anApplicantIsCalledAndAppointedWhichTheApplicantSeesInItsState() {
		login();
		Activity goods = myGoods();
		// Row 1 of my goods is item 4, whose two applicants both start unprocessed.
		Activity applicants = openRow((ListView) goods.findViewById(R.id.xv_alove_wish), 1);
		assertEquals("申请详情", text(applicants, R.id.tv_menu_centre));
		ListView list = (ListView) applicants.findViewById(R.id.xv_alove_wish);
		assertEquals(2, count(list));
		assertEquals("李秀英", rowText(list, 0, R.id.tv_wish_titile));
		assertEquals("未处理", rowText(list, 0, R.id.tv_wish_stats));

		Activity applicant = openRow(list, 1);
		assertEquals("女", text(applicant, R.id.tv_shop_sex));
		assertEquals("lixiuying@example.com", text(applicant, R.id.tv_shop_mail));
		assertEquals("家里老人冬天缺衣服，想申请几件。", text(applicant, R.id.tv_shop_message));
		click(applicant, R.id.btn_shop_we);
		assertCall(applicant, "13916013001");
		click(applicant, R.id.btn_shop_appoint);
		assertEquals("已指定李秀英", toast());
		// Appointing sets the item's refState to "3"; reopening its applicants then shows the
		// appointed one as agreed and the other as refused.
		assertEquals("3", String.valueOf(backend.first("tb_axlMarket", "wId", 4).get("refState")));

		Activity again = openRow((ListView) myGoods().findViewById(R.id.xv_alove_wish), 1);
		ListView updated = (ListView) again.findViewById(R.id.xv_alove_wish);
		assertEquals("已同意", rowText(updated, 0, R.id.tv_wish_stats));
		assertEquals("已拒绝", rowText(updated, 1, R.id.tv_wish_stats));

		// Swapping GloableParams.user for a TUser with userId 5 makes my corner show the
		// applicant's own application, now completed.
		GloableParams.user = new Gson().fromJson("{\"userId\":\"5\",\"userName\":\"李秀英\"}", TUser.class);
		ListView mine = myList(open(ALoveMyPorchActivity.class), R.id.ll_porch_shop);
		assertEquals("旧衣物一批（已消毒）", rowText(mine, 0, R.id.tv_wish_titile));
		assertEquals("已完成", rowText(mine, 0, R.id.tv_wish_stats));
	}

	// ---- helpers

	/** A list screen's intent as the love porch or my corner builds it. */
	private static Intent list(Class<? extends Activity> screen, String key, String value) {
		return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(key, value);
	}

	/** Taps a porch tile; answers the list screen it started. */
	private static Intent tile(Activity porch, int id, Class<?> screen) {
		click(porch, id);
		// getNextStartedActivity takes the intent off the queue, so each tile check sees only the
		// activity its own click started.
		Intent started = shadowOf(porch).getNextStartedActivity();
		assertEquals(screen.getName(), started.getComponent().getClassName());
		return started;
	}

	/** The details screen of the index-th row (1-based) of a list. */
	private static Activity details(Intent list, int index) {
		// The list screen opens on its first page, and its row is clicked by 1-based index.
		Activity screen = open(list);
		return openRow((ListView) screen.findViewById(R.id.xv_alove_wish), index);
	}

	private static Activity openRow(ListView list, int index) {
		// The list's context is the activity that hosts it, so the screen the click started is
		// read from that activity.
		list.performItemClick(null, index, index);
		return next((Activity) list.getContext());
	}

	/** The application form of the index-th shop item, after checking the item's details and its call. */
	private static Activity shopForm(int index) {
		ALoveSupermarketActivity shop = open(list(ALoveSupermarketActivity.class, "supermar", "shop"));
		assertEquals("爱心超市", text(shop, R.id.tv_menu_centre));
		Activity details = openRow((ListView) shop.findViewById(R.id.xv_alove_wish), index);
		assertEquals("闲置书架一个", text(details, R.id.tv_shop_title));
		// The details checked here belong to shop item 2, the index every caller passes.
		assertEquals("2025-06-05", text(details, R.id.tv_shop_starttime));
		assertEquals("2025-07-05", text(details, R.id.tv_shop_endtime));
		click(details, R.id.btn_shop_we);
		assertCall(details, "13916012002");
		click(details, R.id.btn_shop_apply);
		Activity form = next(details);
		assertEquals("申请物品", text(form, R.id.tv_menu_centre));
		return form;
	}

	/** One of my corner's lists. */
	private static ListView myList(Activity corner, int row) {
		click(corner, row);
		// Clicking a corner row starts its list screen, and the list is read from that new screen.
		return (ListView) next(corner).findViewById(R.id.xv_alove_wish);
	}

	private static Activity myGoods() {
		Activity corner = open(ALoveMyPorchActivity.class);
		click(corner, R.id.ll_proch_info);
		Activity goods = next(corner);
		assertEquals("我的物品", text(goods, R.id.tv_menu_centre));
		return goods;
	}

	/**
	 * All four fields are typed, including ones a form keeps hidden, so one helper serves every
	 * form.
	 */
	private static void fill(Activity form, String name, String phone, String mail, String message) {
		type(form, R.id.et_message_name, name);
		type(form, R.id.et_message_phone, phone);
		type(form, R.id.et_message_mailbox, mail);
		type(form, R.id.et_message_liu, message);
	}

	/** The text that the row at the data index shows in the given view. */
	private static String rowText(ListView list, int index, int id) {
		// A fresh row view is built from the adapter with no recycled view, so rows outside the
		// visible area can be read without scrolling.
		return text(adapter(list).getView(index, null, list), id);
	}

	private static void assertLoginPrompt() {
		// The prompt is read from the latest dialog Robolectric recorded, which must carry the
		// log-in-first message.
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("请先登录", shadowOf(prompt).getMessage());
	}
}
