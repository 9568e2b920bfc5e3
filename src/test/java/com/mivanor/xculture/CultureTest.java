/*
 * Drives the culture screens under Robolectric: buildings with read-aloud descriptions, movies and
 * shows with ticket booking, courses and practice bases. Lists load 10 rows first, and scrolling
 * to the end fetches the rest until an "all loaded" toast. Bookings need login() and a movie or
 * show with tickets left, and they are checked both in the stored rows and in the user's booking
 * list through booking(). page() finds the list inside a ViewPager by its first row, because the
 * pager holds one list per page.
 */
package com.mivanor.xculture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.iflytek.cloud.SpeechSynthesizer;
import com.mivanor.R;
import com.mivanor.ScreenTest;
import com.mivanor.domain.TOrder;
import com.mivanor.utils.NetUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Map;

/** Culture: buildings and their read-aloud description, movies and shows with ticket booking, courses, practice bases. */
public class CultureTest extends ScreenTest {

	@Test
	public void buildingsAreListedPagedAndOpenedCountingAVisit() {
		XCultureMainActivity main = open(XCultureMainActivity.class);
		ListView list = (ListView) main.findViewById(R.id.xv_xculture_xListView);
		assertEquals(10, count(list));
		assertEquals("瑞金宾馆", cell(list, 1, R.id.tv_xculture_title));
		// The second building shows 96 visits. Opening it makes the stored vistorCount 97, so each
		// opening counts one visit.
		assertEquals("96", cell(list, 2, R.id.tv_xculturemain_vote));
		clickRow(list, 2);
		Activity details = next(main);
		assertEquals("思南公馆", text(details, R.id.tv_xculturebuild_title));
		assertEquals("花园住宅群", text(details, R.id.tv_xculturebuild_next));
		assertEquals(97L, backend.first("tb_xwhBumanismBuild", "bId", 2).get("vistorCount"));

		// The full building list pages the same way: 10 rows, then 11, then the "all loaded"
		// toast.
		click(main, R.id.tv_xculture_all);
		XCultureBuildAllActivity all = (XCultureBuildAllActivity) next(main);
		ListView allList = (ListView) all.findViewById(R.id.xv_xculture_practice);
		assertEquals(10, count(allList));
		scrollToEnd(all, allList);
		assertEquals(11, count(allList));
		assertEquals("瑞金二路街道文化活动中心", cell(allList, 11, R.id.tv_xculture_title));
		scrollToEnd(all, allList);
		assertEquals("数据已全部加载", toast());
	}

	@Test
	public void aBuildingDescriptionIsReadAloudPausedAndResumed() {
		XCultureMainActivity main = open(XCultureMainActivity.class);
		clickRow((ListView) main.findViewById(R.id.xv_xculture_xListView), 1);
		Activity details = next(main);
		// The synthesizer singleton the details screen created is fetched here, so its state can
		// be read.
		SpeechSynthesizer tts = SpeechSynthesizer.getSynthesizer();
		ImageView play = (ImageView) details.findViewById(R.id.iv_xculturebuild_play);

		// The first tap starts reading with the xiaoyan voice and switches the button to the
		// baofang image.
		click(details, R.id.iv_xculturebuild_play);
		assertTrue(tts.isSpeaking());
		assertEquals(R.drawable.baofang, shadowOf(play.getDrawable()).getCreatedFromResId());
		assertEquals("xiaoyan", tts.getParameter("voice_name"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));

		// The second tap shows zhanting, and isSpeaking() stays true through 10 s of clock.
		// Pausing therefore keeps the reading in progress instead of ending it.
		click(details, R.id.iv_xculturebuild_play);
		assertEquals(R.drawable.zhanting, shadowOf(play.getDrawable()).getCreatedFromResId());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertTrue(tts.isSpeaking());

		// The third tap restores baofang and resumes. The reading has ended once the clock moves
		// on 3 s more.
		click(details, R.id.iv_xculturebuild_play);
		assertEquals(R.drawable.baofang, shadowOf(play.getDrawable()).getCreatedFromResId());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertFalse(tts.isSpeaking());
	}

	@Test
	public void moviesArePagedOpenedAndShared() {
		XCultureCenterActivity center = open(XCultureCenterActivity.class);
		// The movie page is the pager page whose first row is the seeded first movie. It loads 10
		// rows and pages to 11.
		ListView movies = page(center, R.id.viewpager_xculture, R.id.tv_center_name, "我和我的祖国");
		assertEquals(10, count(movies));
		assertEquals("陈凯歌 等", cell(movies, 1, R.id.tv_center_direct));
		scrollToEnd(center, movies);
		assertEquals(11, count(movies));

		clickRow(movies, 1);
		Activity movie = next(center);
		assertEquals("我和我的祖国", text(movie, R.id.tv_menu_centre));
		assertEquals("155分钟", text(movie, R.id.tv_movie_lenght));
		assertEquals("2025-04-05 19:00", text(movie, R.id.tv_movie_data));
		assertEquals("40", text(movie, R.id.tv_movie_bill));

		click(movie, R.id.iv_menu_right);
		Dialog sheet = ShadowDialog.getLatestDialog();
		// Choosing the WeChat entry shares the movie title with a target address ending in the
		// movie's id=1. The sheet then closes.
		SocializeEntity post = share(sheet, R.id.ll_hotservice_Wefri);
		idle();
		assertEquals(SHARE_MEDIA.WEIXIN, post.getPlatform());
		assertEquals("我和我的祖国", post.getShareMedia().getTitle());
		assertEquals("http://127.0.0.1:18080/html5/Movie_tickets.html?id=1", post.getShareMedia().getTargetUrl());
		assertFalse(sheet.isShowing());
	}

	@Test
	public void movieTicketsAreBookedFromTheTicketsLeft() {
		login();
		XCultureCenterActivity center = open(XCultureCenterActivity.class);
		clickRow(page(center, R.id.viewpager_xculture, R.id.tv_center_name, "我和我的祖国"), 1);
		Activity movie = next(center);
		click(movie, R.id.btn_movie_submit);
		Activity form = next(movie);
		type(form, R.id.et_predeter_name, "赵敏");
		type(form, R.id.et_predeter_phone, "13800138000");
		type(form, R.id.et_predeter_bill, "2");
		type(form, R.id.et_predeter_remarks, "带老人观影");
		click(form, R.id.btn_predeter_submit);
		assertEquals("预定成功", toast());
		assertTrue(form.isFinishing());
		// Booking 2 of the 40 tickets left stores 38, so the stored count drops by the number
		// booked.
		assertEquals(38L, backend.first("tb_xwhMove", "cId", 1).get("leavIngCount"));

		TOrder order = booking("tb_xwhMoviceOrder", "赵敏");
		assertEquals("我和我的祖国", order.getOrderContent());
		assertEquals("2025-04-05 19:00", order.getOrderTime());
		assertEquals("13800138000", order.getMobile());
	}

	@Test
	public void showsArePagedOpenedAndBooked() {
		login();
		XCultureCenterActivity center = open(XCultureCenterActivity.class);
		click(center, R.id.tv_center_ticks);
		ListView shows = page(center, R.id.viewpager_xculture, R.id.tv_center_sname, "沪剧折子戏专场");
		assertEquals(10, count(shows));
		assertEquals("2025-04-10", cell(shows, 1, R.id.tv_center_time));
		assertEquals("可预约", cell(shows, 1, R.id.tv_center_stats));
		// Row 3 is a fully booked show, which a later test uses to check refusal.
		assertEquals("已约满", cell(shows, 3, R.id.tv_center_stats));
		scrollToEnd(center, shows);
		assertEquals(11, count(shows));

		clickRow(shows, 1);
		Activity show = next(center);
		assertEquals("上海文化广场", text(show, R.id.tv_show_venue));
		assertEquals("上海", text(show, R.id.tv_show_city));
		assertEquals("2025-04-10 19:00", text(show, R.id.tv_show_starttime));
		assertEquals("2025-04-10 21:00", text(show, R.id.tv_show_endtime));
		assertEquals("80元", text(show, R.id.tv_show_money));
		assertEquals("可预约", text(show, R.id.tv_show_stats));
		click(show, R.id.btn_show_submit);
		Activity form = next(show);
		type(form, R.id.et_predeter_name, "李华");
		type(form, R.id.et_predeter_phone, "13900139000");
		type(form, R.id.et_predeter_bill, "3");
		click(form, R.id.btn_predeter_submit);
		assertEquals("预定成功", toast());
		// Booking 3 leaves 57 stored for the show.
		assertEquals(57L, backend.first("tb_xwhShow", "cId", 1).get("leavIngCount"));
		TOrder order = booking("tb_xwhShowOrder", "李华");
		assertEquals("沪剧折子戏专场", order.getOrderContent());
		assertEquals("13900139000", order.getMobile());
	}

	@Test
	public void coursesAreListedByCategoryPagedAndOpened() {
		XCultureClassActivity classes = open(XCultureClassActivity.class);
		ViewGroup titles = (ViewGroup) classes.findViewById(R.id.view_xculture_linear);
		// Three category tabs. Tab 1 is music, and the first page holds the calligraphy courses.
		assertEquals(3, titles.getChildCount());
		assertEquals("音乐", ((TextView) titles.getChildAt(1)).getText().toString());
		ListView painting = page(classes, R.id.viewpager_xculture_class, R.id.tv_practice_title, "书法入门班");
		assertEquals(10, count(painting));
		scrollToEnd(classes, painting);
		assertEquals(11, count(painting));
		assertEquals("扇面书画班", cell(painting, 11, R.id.tv_practice_title));

		// Switching tabs reloads the pager, so page() searches again for the page whose first row
		// is the first music course.
		titles.getChildAt(1).performClick();
		idle();
		ListView music = page(classes, R.id.viewpager_xculture_class, R.id.tv_practice_title, "社区合唱团");
		assertEquals(2, count(music));
		clickRow(music, 2);
		Activity course = next(classes);
		assertEquals("古筝班", text(course, R.id.tv_menu_centre));
		assertEquals("每周六 14:00-16:00", text(course, R.id.tv_xclass_time));
		assertEquals("瑞金二路街道文化活动中心2楼教室", text(course, R.id.tv_xclass_address));
		// The price shows as "100.0", the way a floating-point value prints.
		assertEquals("100.0", text(course, R.id.tv_xclass_money));
	}

	@Test
	public void aCourseIsBookedAndListedAmongTheCultureBookings() {
		login();
		XCultureClassActivity classes = open(XCultureClassActivity.class);
		clickRow(page(classes, R.id.viewpager_xculture_class, R.id.tv_practice_title, "书法入门班"), 1);
		Activity course = next(classes);
		click(course, R.id.btn_xclass_submit);
		Activity form = next(course);
		type(form, R.id.et_xclass_name, "王芳");
		click(form, R.id.rb_xclass_woman);
		// The date is picked with month 2 and shows as "1990-3-5". The month is passed zero-based,
		// shown plus one, and written without zero padding.
		pickDate(form, R.id.ll_xclass_birth, 1990, 2, 5);
		assertEquals("1990-3-5", text(form, R.id.et_xclass_birth));
		// The field with id tv_xclass_type takes the main mobile, and tv_xclass_time takes a
		// second number that is stored as mobile1.
		type(form, R.id.tv_xclass_type, "13700137000");
		type(form, R.id.tv_xclass_time, "13600136000");
		click(form, R.id.btn_xclass_submit);
		assertEquals("预约成功", toast());
		assertTrue(form.isFinishing());

		TOrder order = booking("tb_xwhClassOrder", "王芳");
		assertEquals("书法入门班", order.getOrderContent());
		// The woman button stores sex 0.
		assertEquals(0, order.getSex());
		assertEquals("13700137000", order.getMobile());
		Map<String, Object> row = backend.first("tb_xwhClassOrder", "userName", "王芳");
		assertEquals("1990-3-5", row.get("birthday"));
		assertEquals("13600136000", row.get("mobile1"));
	}

	@Test
	public void practiceBasesArePagedAndOpened() {
		XCultureMainActivity main = open(XCultureMainActivity.class);
		click(main, R.id.ll_xculture_practice);
		XCulturePracticeActivity practice = (XCulturePracticeActivity) next(main);
		ListView list = (ListView) practice.findViewById(R.id.xv_xculture_practice);
		assertEquals(10, count(list));
		// Row 2 is the seeded base opened below. Its details screen shows the description,
		// activities and contact fields.
		assertEquals("孙中山故居纪念馆", cell(list, 2, R.id.tv_practice_title));
		clickRow(list, 2);
		Activity base = next(practice);
		assertEquals("孙中山故居纪念馆", text(base, R.id.tv_menu_centre));
		assertEquals("定期开展青少年讲解员培训与主题参观。", text(base, R.id.tv_info_long));
		assertEquals("参观 讲解", text(base, R.id.tv_practiced_time));
		assertEquals("李老师 64372954", text(base, R.id.tv_practiced_address));

		// Practice bases page to 11 rows, and a further scroll only raises the "all loaded" toast.
		scrollToEnd(practice, list);
		assertEquals(11, count(list));
		scrollToEnd(practice, list);
		assertEquals("数据已全部加载", toast());
	}

	@Test
	public void bookingNeedsALoginAndABookableMovieOrShow() {
		XCultureCenterActivity center = open(XCultureCenterActivity.class);
		ListView movies = page(center, R.id.viewpager_xculture, R.id.tv_center_name, "我和我的祖国");
		clickRow(movies, 1);
		Activity movie = next(center);
		click(movie, R.id.btn_movie_submit);
		// Without login the submit shows an alert and starts nothing.
		AlertDialog login = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(login.isShowing());
		assertEquals("预约前请先登录", shadowOf(login).getMessage().toString());
		assertNull(shadowOf(movie).getNextStartedActivity());

		login();
		// Row 4 is a movie with 0 tickets, and row 3 of the shows is fully booked. Both refuse
		// with a toast and open no form.
		clickRow(movies, 4);
		Activity full = next(center);
		assertEquals("0", text(full, R.id.tv_movie_bill));
		click(full, R.id.btn_movie_submit);
		assertEquals("电影票不能预定!", toast());
		assertNull(shadowOf(full).getNextStartedActivity());

		clickRow(page(center, R.id.viewpager_xculture, R.id.tv_center_sname, "沪剧折子戏专场"), 3);
		Activity show = next(center);
		click(show, R.id.btn_show_submit);
		assertEquals("演出票不能预定!", toast());
		assertNull(shadowOf(show).getNextStartedActivity());
	}

	@Test
	public void bookingFormsRefuseGapsWrongPhonesAndMoreTicketsThanLeft() {
		login();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), XCulturePredetermineActivity.class);
		// The booking form is opened directly. "size" sets the upper ticket limit the form checks,
		// here 40.
		intent.putExtra("show_preder", "1");
		intent.putExtra("size", 40);
		intent.putExtra("show", "movie_p");
		Activity form = open(intent);
		// The checks run in this order: empty fields, phone format, then ticket count within 1 to
		// size. With size 40, a request for 41 fails.
		click(form, R.id.btn_predeter_submit);
		assertEquals("请填写完整表单", toast());
		type(form, R.id.et_predeter_name, "张明");
		type(form, R.id.et_predeter_phone, "1380013800");
		type(form, R.id.et_predeter_bill, "2");
		click(form, R.id.btn_predeter_submit);
		assertEquals("手机号格式不正确", toast());
		type(form, R.id.et_predeter_phone, "13800138000");
		type(form, R.id.et_predeter_bill, "41");
		click(form, R.id.btn_predeter_submit);
		assertEquals("票数须为1至40张", toast());
		// 打开表单后余票被别人订走，服务器拒绝多于余票的预定
		backend.first("tb_xwhMove", "cId", 1).put("leavIngCount", 1L);
		type(form, R.id.et_predeter_bill, "2");
		click(form, R.id.btn_predeter_submit);
		assertEquals("余票不足，仅剩1张", toast());
		assertFalse(form.isFinishing());
		assertEquals(11, backend.table("tb_xwhMoviceOrder").size());

		Intent course = new Intent(RuntimeEnvironment.getApplication(), XCultureClassPredetermineActivity.class);
		// The course form needs a classdetails extra, taken here from the first course the
		// category request returns.
		course.putExtra("classdetails", NetUtils.getXCultureTitleContext(RuntimeEnvironment.getApplication(), "1", "10", "1").getRows().get(0));
		Activity classForm = open(course);
		type(classForm, R.id.et_xclass_name, "王芳");
		type(classForm, R.id.et_xclass_birth, "1990-3-5");
		type(classForm, R.id.tv_xclass_type, "13700137000");
		// The main mobile is valid, so the refusal comes from the second number alone, which shows
		// both phone fields are checked.
		type(classForm, R.id.tv_xclass_time, "2345");
		click(classForm, R.id.btn_xclass_submit);
		assertEquals("请输入正确的手机号", toast());
		assertFalse(classForm.isFinishing());
	}

	/** The user's booking made under the given name, as the list of the user's culture bookings shows it. */
	private static TOrder booking(String table, String userName) {
		// The rows returned for the table are scanned in order, and the first whose userName
		// matches is returned. With two bookings under one name, the earlier one wins.
		for (TOrder o : NetUtils.getAllPredetermine(RuntimeEnvironment.getApplication(), "1", "1", "50", table).getRows()) {
			if (userName.equals(o.getUserName())) {
				return o;
			}
		}
		throw new AssertionError("no booking of " + userName + " in " + table);
	}

	/** The list on the pager page whose first row shows the given text. */
	private static ListView page(Activity a, int pagerId, int textId, String firstRow) {
		ViewGroup pager = (ViewGroup) a.findViewById(pagerId);
		// Only the pager's created child pages are searched. A page is skipped when it has no
		// list, no adapter or no rows.
		for (int i = 0; i < pager.getChildCount(); i++) {
			ListView list = (ListView) pager.getChildAt(i).findViewById(R.id.lv_viewpage_two);
			if (list != null && list.getAdapter() != null && count(list) > 0 && firstRow.equals(cell(list, 1, textId))) {
				return list;
			}
		}
		throw new AssertionError("no page starts with " + firstRow);
	}
}
