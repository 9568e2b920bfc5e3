/*
 * Drives the company-service screens under Robolectric against a backend seeded with fixed rows,
 * and checks both what each screen shows and the rows each submission stores. Each test opens a
 * screen with open(), follows the activity it starts with next(), and reads views by id. Services
 * that need a user call login() first. A submission is checked twice: once in the backend table
 * the form wrote to, and once in the list screen after onRestart() and idle() reload it, where the
 * new row shows in row 1. The private helpers at the end fill the forms, so tests that repeat a
 * flow use the same inputs.
 */
package com.mivanor.qcompany;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mivanor.MainPictureDetailsActivity;
import com.mivanor.R;
import com.mivanor.ScreenTest;
import com.mivanor.domain.TQytRen;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** Company services: banners, commerce association, certificate guide, incubation buildings, name checks, leases, opening registrations. */
public class CompanyTest extends ScreenTest {

	@Test
	public void aBannerOpensItsPictureAndTheServiceTileAsksForLoginFirst() {
		// The main screen opens without a login, and its banner pager must hold the two seeded
		// banners.
		QCompanyMainActivity main = open(QCompanyMainActivity.class);
		ViewPager banners = (ViewPager) main.findViewById(R.id.vp_company_pager);
		assertEquals(2, banners.getAdapter().getCount());
		// The first banner page is reached as the view with id 0 inside the pager. Clicking it
		// must start the picture screen titled with that banner's text.
		banners.findViewById(0).performClick();
		MainPictureDetailsActivity picture = (MainPictureDetailsActivity) next(main);
		assertEquals("企业服务进社区", text(picture, R.id.tv_picture_title));

		// Before login() the service tile only raises the must-login alert and starts no activity.
		// After login() the same tap reaches the service screen, which shows the login check gates
		// the tile.
		click(main, R.id.ll_company_service);
		assertEquals(main.getString(R.string.sui_must_login), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertNull(shadowOf(main).getNextStartedActivity());
		login();
		click(main, R.id.ll_company_service);
		assertTrue(next(main) instanceof QCompanyServiceActivity);
	}

	@Test
	public void theCommerceAssociationShowsItsIntroductionAndTheJoiningNotice() {
		QCompanyCommerceActivity commerce = open(QCompanyCommerceActivity.class);
		assertEquals("李秘书长", text(commerce, R.id.tv_commerce_people));
		assertEquals("021-64370200", text(commerce, R.id.tv_commerce_tel));
		assertEquals("瑞金二路150号3楼", text(commerce, R.id.tv_commerce_address));
		// The introduction and the joining notice are compared by their opening words only, so a
		// change to the rest of those texts leaves this test passing.
		assertTrue(text(commerce, R.id.tv_commerce_long).startsWith("瑞金商会是瑞金二路街道辖区企业"));
		assertEquals("入会须知", text(commerce, R.id.tv_ebuilddetails_title));
		assertTrue(text(commerce, R.id.tv_ebuilddetails_context).startsWith("一、在本街道辖区注册或经营的企业"));

		// Robolectric's text is narrow enough to fit, so the whole introduction shows and a tap folds it.
		assertTrue(shown(commerce, R.id.tv_commerce_long));
		// One tap on the develop control swaps the long text for the short one. It also relabels
		// the control "展开" (expand), so the same control toggles both ways.
		click(commerce, R.id.tv_commerce_develop);
		assertTrue(shown(commerce, R.id.tv_commerce_short));
		assertFalse(shown(commerce, R.id.tv_commerce_long));
		assertEquals("展开", text(commerce, R.id.tv_commerce_develop));
	}

	@Test
	public void theCertificateGuideShowsItsNotice() {
		// The guide is opened directly with the "company" extra set to "certificates". The asserts
		// fix the title bar and notice headline that this extra must produce.
		Activity guide = open(new Intent(RuntimeEnvironment.getApplication(), QCompanyCertificatesActivity.class)
				.putExtra("company", "certificates"));
		assertEquals("办证须知", text(guide, R.id.tv_menu_centre));
		assertEquals("企业办证须知", text(guide, R.id.tv_ebuilddetails_title));
		assertTrue(text(guide, R.id.tv_ebuilddetails_context).startsWith("一、名称核准"));
	}

	@Test
	public void buildingsArePagedAndOpenWithTheirFreeArea() {
		QCompanyFloorInfoActivity floors = open(QCompanyFloorInfoActivity.class);
		ListView list = (ListView) floors.findViewById(R.id.xv_xculture_practice);
		// The first load brings 10 rows. Scrolling to the end fetches the last 2, which makes 12.
		// A further scroll finds nothing new and only raises the data_all_load toast, so paging
		// stops once the backend runs dry.
		assertEquals(10, count(list));
		assertEquals("瑞金科创孵化楼", cell(list, 1, R.id.tv_practice_title));
		scrollToEnd(floors, list);
		assertEquals(12, count(list));
		assertEquals("嘉善路社区商务楼", cell(list, 12, R.id.tv_practice_title));
		scrollToEnd(floors, list);
		assertEquals(floors.getString(R.string.data_all_load), toast());

		clickRow(list, 3);
		Activity building = next(floors);
		// The three area figures agree: 600 in total less 410 taken leaves 190 free.
		assertEquals("600", text(building, R.id.tv_floor_area));
		assertEquals("410", text(building, R.id.tv_floor_areaed));
		assertEquals("190", text(building, R.id.tv_floor_surplus));
		assertEquals("众创空间", text(building, R.id.tv_floor_type));
		assertEquals("永嘉路35号", text(building, R.id.tv_floor_region));
		assertEquals("021-64370103", text(building, R.id.tv_floor_tel));
	}

	@Test
	public void myNameChecksListWithTheirStateAndOpenReadOnly() {
		login();
		QCompanyServiceActivity service = open(QCompanyServiceActivity.class);
		// The tile with id ll_qcompany_floor is the one that leads to the name-check list.
		click(service, R.id.ll_qcompany_floor);
		QCompanyCheckNameActivity checks = (QCompanyCheckNameActivity) next(service);
		ListView list = (ListView) checks.findViewById(R.id.xv_xculture_practice);
		assertEquals(4, count(list));
		// The four seeded checks cover the four states in list order: under review, passed,
		// approved, rejected.
		assertEquals("审核中", cell(list, 1, R.id.tv_checkname_statsc));
		assertEquals("审核通过", cell(list, 2, R.id.tv_checkname_statsc));
		assertEquals("已核准", cell(list, 3, R.id.tv_checkname_statsc));
		assertEquals("未通过", cell(list, 4, R.id.tv_checkname_statsc));

		clickRow(list, 2);
		Activity details = next(checks);
		assertEquals("张明", text(details, R.id.et_apply_name));
		// An opened check is read-only: its fields are disabled, and both the candidate add button
		// and submit are hidden.
		assertFalse(details.findViewById(R.id.et_apply_name).isEnabled());
		assertTrue(((CompoundButton) details.findViewById(R.id.rb_apply_man)).isChecked());
		assertEquals("思南路41号", text(details, R.id.et_apply_address));
		assertEquals("审核通过", text(details, R.id.tv_apply_stats));
		assertEquals("上海思南健康咨询有限公司", text(details, R.id.tv_apply_info));
		assertEquals(2, ((ListView) details.findViewById(R.id.lv_name_view)).getAdapter().getCount());
		assertFalse(shown(details, R.id.iv_name_add));
		assertFalse(shown(details, R.id.btn_applyl_submit));
	}

	@Test
	public void aNameCheckIsSubmittedWithItsCandidateNamesAndListsAsUnderReview() {
		login();
		QCompanyCheckNameActivity checks = open(QCompanyCheckNameActivity.class);
		click(checks, R.id.iv_menu_right);
		Activity form = next(checks);
		addName(form, "上海瑞金咖啡有限公司");
		addName(form, "上海瑞二咖啡有限公司");
		ListView candidates = (ListView) form.findViewById(R.id.lv_name_view);
		// This records the candidate list's height while it holds two names. After a third name is
		// added and one is deleted, the height must return to this value, so the list height
		// follows the number of candidates.
		int twoRows = candidates.getLayoutParams().height;
		addName(form, "上海瑞金咖啡馆有限公司");
		// deleteRow uses the adapter position, so position 1 removes the second name entered. That
		// leaves the first and third, which is what cName holds later.
		deleteRow(candidates, 1, R.id.tv_item_delete);
		assertEquals(twoRows, candidates.getLayoutParams().height);
		type(form, R.id.et_apply_name, "赵敏");
		click(form, R.id.rb_apply_woman);
		type(form, R.id.et_apply_prise, "30");
		type(form, R.id.et_apply_tel, "13900139000");
		type(form, R.id.et_apply_address, "茂名南路205号");
		type(form, R.id.et_apply_scope, "咖啡馆经营、食品销售");
		type(form, R.id.et_lease_invest, "投资人赵敏");
		click(form, R.id.btn_applyl_submit);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		// Submitting first asks the qcompany_approve question. Only after a dialog button is
		// pressed and the looper idles does the toast appear and the form finish.
		assertEquals(form.getString(R.string.qcompany_approve), shadowOf(ask).getMessage());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("提交成功，请等待审核", toast());
		assertTrue(form.isFinishing());

		Map<String, Object> stored = backend.first("tb_qytCheckName", "applyName", "赵敏");
		// companyName holds the first candidate, and cName holds the remaining candidates in the
		// order they were entered. sex 0 goes with the woman button, and userId 1 is the logged-in
		// user.
		assertEquals("上海瑞金咖啡有限公司", stored.get("companyName"));
		assertEquals(Arrays.asList("上海瑞金咖啡有限公司", "上海瑞金咖啡馆有限公司"), stored.get("cName"));
		assertEquals("0", String.valueOf(stored.get("sex")));
		assertEquals("1", String.valueOf(stored.get("isBefore")));
		assertEquals("1", String.valueOf(stored.get("userId")));


		// onRestart() is called by hand and then idled so the list reloads. The new application
		// then shows first as the fifth row, under review.
		checks.onRestart();
		idle();
		ListView list = (ListView) checks.findViewById(R.id.xv_xculture_practice);
		assertEquals(5, count(list));
		assertEquals("赵敏", cell(list, 1, R.id.tv_checkname_name));
		assertEquals("审核中", cell(list, 1, R.id.tv_checkname_statsc));

		// 第二份申请只带它自己的候选名称
		click(checks, R.id.iv_menu_right);
		// A fresh form must start without the first application's names. If they carried over,
		// cName below would hold more than one entry.
		form = next(checks);
		addName(form, "上海瑞金书店有限公司");
		type(form, R.id.et_apply_name, "钱伟");
		click(form, R.id.rb_apply_man);
		type(form, R.id.et_apply_prise, "10");
		type(form, R.id.et_apply_tel, "13700137000");
		type(form, R.id.et_apply_scope, "图书零售");
		type(form, R.id.et_lease_invest, "投资人钱伟");
		click(form, R.id.btn_applyl_submit);
		// The negative button also submits, because the row for this application exists
		// afterwards.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals(Arrays.asList("上海瑞金书店有限公司"), backend.first("tb_qytCheckName", "applyName", "钱伟").get("cName"));
	}

	@Test
	public void myLeaseRequestsListAndOpenReadOnly() {
		login();
		QCompanyServiceActivity service = open(QCompanyServiceActivity.class);
		click(service, R.id.ll_qcompany_lease);
		QCompanyLeaseActivity leases = (QCompanyLeaseActivity) next(service);
		ListView list = (ListView) leases.findViewById(R.id.xv_xculture_practice);
		assertEquals(2, count(list));
		assertEquals("未处理", cell(list, 1, R.id.tv_company_statsc));
		assertEquals("餐饮", cell(list, 1, R.id.tv_company_area));
		// The second seeded request shows a time in the state cell rather than a state word.
		assertEquals("2025-02-12 15:00", cell(list, 2, R.id.tv_company_statsc));

		clickRow(list, 2);
		Activity details = next(leases);
		assertEquals("zhangming@example.com", text(details, R.id.et_lease_mail));
		// The details screen is read-only: mail is disabled, the radio buttons reflect the stored
		// choices, and the submit row is hidden.
		assertFalse(details.findViewById(R.id.et_lease_mail).isEnabled());
		assertTrue(((CompoundButton) details.findViewById(R.id.rb_lease_capital)).isChecked());
		assertTrue(((CompoundButton) details.findViewById(R.id.rb_lease_commercial)).isChecked());
		assertEquals("120", text(details, R.id.et_lease_area));
		assertFalse(shown(details, R.id.ll_lease_submit));
	}

	@Test
	public void aLeaseRequestIsSubmittedAndListsAsNotYetHandled() {
		login();
		QCompanyLeaseActivity leases = open(QCompanyLeaseActivity.class);
		click(leases, R.id.iv_menu_right);
		Activity form = next(leases);
		fillLease(form);
		// Unlike a name check, a lease submits with no confirmation dialog.
		click(form, R.id.btn_lease_submit);
		assertEquals("提交成功，请等待处理", toast());
		assertTrue(form.isFinishing());

		Map<String, Object> stored = backend.first("tb_qytRen", "applyName", "赵敏");
		assertEquals("zhaomin@example.com", stored.get("email"));
		// The radio choices map to stored codes and list labels: rb_lease_funded stores
		// companyType 1 and lists as 外资. rb_lease_shop stores placeType 2 and lists as 商铺. The
		// area is stored as the string "60".
		assertEquals("1", String.valueOf(stored.get("companyType")));
		assertEquals("2", String.valueOf(stored.get("placeType")));
		assertEquals("60", stored.get("area"));

		leases.onRestart();
		idle();
		ListView list = (ListView) leases.findViewById(R.id.xv_xculture_practice);
		assertEquals(3, count(list));
		assertEquals("赵敏", cell(list, 1, R.id.tv_company_name));
		assertEquals("外资", cell(list, 1, R.id.tv_company_type));
		assertEquals("商铺", cell(list, 1, R.id.tv_company_area));
		assertEquals("未处理", cell(list, 1, R.id.tv_company_statsc));
	}

	@Test
	public void theLeaseFormRefusesAMalformedEmailOrPhone() {
		login();
		// The form is opened directly with an empty TQytRen and "company" set to "add", without
		// going through the lease list.
		Activity form = open(new Intent(RuntimeEnvironment.getApplication(), QCompanyLeaseDetailsActivity.class)
				.putExtra("lease", new TQytRen()).putExtra("company", "add"));
		fillLease(form);
		// A mail with no "@" is refused with please_mail, while the phone is still valid.
		type(form, R.id.et_lease_mail, "zhaomin.example.com");
		click(form, R.id.btn_lease_submit);
		assertEquals(form.getString(R.string.please_mail), toast());

		type(form, R.id.et_lease_mail, "zhaomin@example.com");
		// Ten digits are one short of a mobile number, so the form refuses with please_phone. The
		// form stays open and nothing reaches tb_qytRen.
		type(form, R.id.et_lease_tel, "1390013900");
		click(form, R.id.btn_lease_submit);
		assertEquals(form.getString(R.string.please_phone), toast());
		assertFalse(form.isFinishing());
		assertNull(backend.first("tb_qytRen", "applyName", "赵敏"));
	}

	@Test
	public void myRegistrationsListWithTheirStageAndOpenBothStepsReadOnly() {
		login();
		QCompanyServiceActivity service = open(QCompanyServiceActivity.class);
		click(service, R.id.ll_qcompany_operation);
		QCompanyOpenRegisterActivity registrations = (QCompanyOpenRegisterActivity) next(service);
		ListView list = (ListView) registrations.findViewById(R.id.xv_xculture_practice);
		assertEquals(4, count(list));
		// The four seeded registrations cover the four stages in list order.
		assertEquals("已申请", cell(list, 1, R.id.tv_register_statsc));
		assertEquals("机构审核中", cell(list, 2, R.id.tv_register_statsc));
		assertEquals("工商办理中", cell(list, 3, R.id.tv_register_statsc));
		assertEquals("办理完成", cell(list, 4, R.id.tv_register_statsc));

		clickRow(list, 2);
		Activity first = next(registrations);
		assertEquals("上海瑞金文化传播有限公司", text(first, R.id.et_business_name));
		// The first step of a stored registration is read-only. It shows its two investors, its
		// ticked choice and two photos, and it hides the upload control.
		assertFalse(first.findViewById(R.id.et_business_name).isEnabled());
		assertEquals("50", text(first, R.id.et_business_prise));
		assertEquals(Arrays.asList("张明", "周敏"), names((ListView) first.findViewById(R.id.lv_register_view)));
		assertTrue(((CompoundButton) first.findViewById(R.id.et_business_yes)).isChecked());
		assertEquals(2, ((LinearLayout) first.findViewById(R.id.ll_register_photo)).getChildCount());
		assertFalse(shown(first, R.id.tv_register_uploads));

		// The next button still leads to the second step, which is read-only too and hides its own
		// next button.
		click(first, R.id.btn_register_next);
		Activity second = next(first);
		assertEquals(Arrays.asList("张明", "周敏"), names((ListView) second.findViewById(R.id.lv_register_directorate)));
		assertEquals(Arrays.asList("孙丽"), names((ListView) second.findViewById(R.id.lv_register_two)));
		assertEquals("周敏", text(second, R.id.et_register_manager));
		assertEquals("13800138001", text(second, R.id.et_register_mobile));
		assertFalse(shown(second, R.id.btn_register_next));
		// 机构审核中：第二步的标签高亮
		assertEquals(R.drawable.login_style, shadowOf(second.findViewById(R.id.ll_next_goverment).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.company_styles, shadowOf(second.findViewById(R.id.ll_next_business).getBackground()).getCreatedFromResId());
		assertEquals(Color.WHITE, ((TextView) second.findViewById(R.id.tv_next_goverment)).getCurrentTextColor());

		// 用返回键离开已存的登记后，新登记的投资人名单是空的
		first.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(first.isFinishing());
		click(registrations, R.id.iv_menu_right);
		// The new registration's investor adapter is empty, so investors from the registration
		// that was viewed do not leak into it.
		assertEquals(0, ((ListView) next(registrations).findViewById(R.id.lv_register_view)).getAdapter().getCount());
	}

	@Test
	public void aRegistrationIsSubmittedInTwoStepsWithAnInvestorPhotoAndListsAsApplied() throws Exception {
		login();
		QCompanyOpenRegisterActivity registrations = open(QCompanyOpenRegisterActivity.class);
		click(registrations, R.id.iv_menu_right);
		Activity first = next(registrations);
		addInvestor(first, "赵敏");
		addInvestor(first, "钱伟");
		addInvestor(first, "孙丽");
		ListView investors = (ListView) first.findViewById(R.id.lv_register_view);
		// Adapter position 1 is the second investor, so the two rows on either side remain. Each
		// row reads name/position/type/amount.
		deleteRow(investors, 1, R.id.tv_registeritem_derele);
		assertEquals(Arrays.asList("赵敏/执行董事/货币/50", "孙丽/执行董事/货币/50"), names(investors));

		// 投资人证件照片从相册选：相册答复的是媒体库里的图片，屏幕从媒体库查出它的文件
		File photo = new File(first.getCacheDir(), "idcard.png");
		// picture() returns the image bytes written to the file. The test later compares them with
		// what the backend serves under investorPic.
		byte[] idCard = picture(Color.GREEN, photo);
		addPhoto(first, photo);
		// One photo child after one upload, where the stored registration showed two.
		assertEquals(1, ((LinearLayout) first.findViewById(R.id.ll_register_photo)).getChildCount());
		register(first, "上海瑞金咖啡有限公司", "赵敏", "钱伟");

		Map<String, Object> stored = backend.first("tb_qytCompanyRegist", "companyName", "上海瑞金咖啡有限公司");
		// The stored investor field joins the rows with ";" in list order. The names typed in step
		// two go to mangeNames and supervisorNames.
		assertEquals("赵敏/执行董事/货币/50;孙丽/执行董事/货币/50", stored.get("investor"));
		assertEquals("赵敏", stored.get("mangeNames"));
		assertEquals("钱伟", stored.get("supervisorNames"));
		assertEquals("1", String.valueOf(stored.get("isSetMange")));
		assertEquals("0", String.valueOf(stored.get("isSetSupervisor")));
		assertEquals("13900139000", stored.get("mobile"));
		// The uploaded photo must come back byte for byte from the address stored in investorPic.
		assertArrayEquals(idCard, served((String) stored.get("investorPic")));

		registrations.onRestart();
		idle();
		ListView list = (ListView) registrations.findViewById(R.id.xv_xculture_practice);
		assertEquals(5, count(list));
		assertEquals("上海瑞金咖啡有限公司", cell(list, 1, R.id.tv_register_name));
		assertEquals("已申请", cell(list, 1, R.id.tv_register_statsc));

		// 第二份登记从空的投资人名单开始，只存它自己的人员
		click(registrations, R.id.iv_menu_right);
		first = next(registrations);
		// The second registration opens with no investors, so the deletion and rows above do not
		// carry over.
		assertEquals(0, ((ListView) first.findViewById(R.id.lv_register_view)).getAdapter().getCount());
		addInvestor(first, "李华");
		addPhoto(first, photo);
		// With a null supervisor, register() skips the supervisor entry, and supervisorNames is
		// stored as an empty string rather than being absent.
		register(first, "上海瑞金书店有限公司", "李华", null);
		stored = backend.first("tb_qytCompanyRegist", "companyName", "上海瑞金书店有限公司");
		assertEquals("李华/执行董事/货币/50", stored.get("investor"));
		assertEquals("李华", stored.get("mangeNames"));
		assertEquals("", stored.get("supervisorNames"));
	}

	/** Adds an investor through the first step's form and closes the form again. */
	private static void addInvestor(Activity first, String name) {
		// Position, type and amount are fixed, so every investor added here lists as
		// "name/执行董事/货币/50".
		click(first, R.id.iv_register_add);
		type(first, R.id.et_register_name, name);
		type(first, R.id.et_register_position, "执行董事");
		type(first, R.id.et_register_type, "货币");
		type(first, R.id.et_register_time, "50");
		click(first, R.id.tv_register_submit);
		click(first, R.id.iv_register_add);
	}

	private static void addPhoto(Activity first, File photo) {
		// The upload dialog's album choice must send a content-pick request. The test answers it
		// with the gallery entry built for the file.
		click(first, R.id.tv_register_uploads);
		ShadowDialog.getLatestDialog().findViewById(R.id.album).performClick();
		assertEquals(Intent.ACTION_GET_CONTENT, answer(first, new Intent().setData(gallery(photo))).getAction());
	}

	/** Fills the company, submits both steps with the director and the supervisor (none if null), and hands the result back. */
	private static void register(Activity first, String company, String director, String supervisor) {
		// The director's name fills the legal-person field here, and in step two it fills the
		// director, manager and contact fields as well.
		type(first, R.id.et_business_name, company);
		type(first, R.id.et_business_legal, director);
		type(first, R.id.et_business_prise, "50");
		type(first, R.id.et_business_area, "咖啡馆经营、食品销售");
		type(first, R.id.et_business_term, "20");
		type(first, R.id.et_business_address, "茂名南路205号");
		click(first, R.id.et_business_yes);
		click(first, R.id.btn_register_next);
		// Step two is started for a result. The test opens it from that recorded intent, because
		// next() would not keep the request for the reply.
		ShadowActivity.IntentForResult step = shadowOf(first).getNextStartedActivityForResult();
		Activity second = open(step.intent);

		click(second, R.id.iv_register_addone);
		type(second, R.id.et_register_edits, director);
		click(second, R.id.tv_register_confirm);
		if (supervisor != null) {
			click(second, R.id.iv_register_addtwo);
			type(second, R.id.et_registers_edit, supervisor);
			click(second, R.id.tv_register_que);
		}
		click(second, R.id.rb_registers_no);
		type(second, R.id.et_register_manager, director);
		type(second, R.id.et_register_official, "孙丽");
		type(second, R.id.et_register_practitioner, "孙丽");
		type(second, R.id.et_register_people, director);
		type(second, R.id.et_register_mobile, "13900139000");
		click(second, R.id.btn_register_next);
		assertEquals("提交成功，请等待审核", toast());
		assertTrue(second.isFinishing());
		// The second step's result code is fed back to the first step, which must then finish too.
		// Without this, the first step would stay open after submission.
		shadowOf(first).receiveResult(step.intent, shadowOf(second).getResultCode(), null);
		assertTrue(first.isFinishing());
	}

	/** Taps the delete of the list's row at the given position. */
	private static void deleteRow(ListView list, int position, int delete) {
		// A fresh row view is built from the adapter with no convertView, and its delete is
		// clicked. This works only because the adapter wires the delete click when it builds the
		// view. idle() then lets the list settle.
		list.getAdapter().getView(position, null, list).findViewById(delete).performClick();
		idle();
	}

	private static void addName(Activity form, String name) {
		// The last click on iv_name_add closes the entry box again, leaving the form as it was
		// before the name was added.
		click(form, R.id.iv_name_add);
		type(form, R.id.et_name_edit, name);
		click(form, R.id.tv_name_confirmss);
		click(form, R.id.iv_name_add);
	}

	private static void fillLease(Activity form) {
		// All values are valid, so a test that wants one bad field overrides only that field
		// afterwards.
		type(form, R.id.et_lease_name, "赵敏");
		type(form, R.id.et_lease_tel, "13900139000");
		type(form, R.id.et_lease_mail, "zhaomin@example.com");
		click(form, R.id.rb_lease_funded);
		click(form, R.id.rb_lease_shop);
		type(form, R.id.et_lease_area, "60");
		type(form, R.id.et_lease_prise, "9");
		type(form, R.id.et_lease_desction, "临街，可做咖啡馆");
	}

	private static List<String> names(ListView list) {
		// Each adapter item is cast to String, so this helper only suits lists whose adapters hold
		// plain strings.
		String[] names = new String[list.getAdapter().getCount()];
		for (int i = 0; i < names.length; i++) {
			names[i] = (String) list.getAdapter().getItem(i);
		}
		return Arrays.asList(names);
	}
}
