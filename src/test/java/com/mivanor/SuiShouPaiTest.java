/*
 * Exercises the SuiShouPai screens against the backend tables: a test may first seed or change
 * rows through backend, then opens an activity, reaches fragments by their manager tags, drives
 * XListView rows, buttons and gallery picks, and finally checks both the texts on screen and the
 * rows the backend holds. Many tests call login first, since the my, photo and message tabs ask
 * for it. The helpers at the end find pager pages by their FragmentPagerAdapter tags, scroll a row
 * into view before reading or tapping it, and answer the gallery chooser with a media-store Uri.
 * Each scroll, tap or click is followed by idle so the screen's requests have finished before
 * anything is read.
 */
package com.mivanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.mivanor.domain.TSspActive;
import com.mivanor.fragment.ExposeFragment;
import com.mivanor.gpersonal.PersonMyPhotoActivity;
import com.mivanor.utils.NetUtils;
import com.mivanor.view.XListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** SuiShouPai: incident reports, community activities, votes and messages. */
public class SuiShouPaiTest extends ScreenTest {

	@Test
	public void publicReportsPageAndRefresh() {
		// Six copies of report 1 with eIds 7 to 12 are added to the 6 rows the table starts with,
		// so a first page of 10 leaves 2 for the next scroll.
		for (long eId = 7; eId <= 12; eId++) {
			// Copying into a new LinkedHashMap keeps report 1 itself unchanged when eId is
			// overwritten.
			Map<String, Object> copy = new LinkedHashMap<String, Object>(backend.first("tb_sspExposure", "eId", 1));
			copy.put("eId", eId);
			backend.table("tb_sspExposure").add(copy);
		}
		FragmentActivity sui = open(SuiShouPaiActivity.class);
		ExposeFragment reports = (ExposeFragment) page(sui, "one", R.id.viewpager_suishoupai_fragment_main, 0);
		XListView list = list(reports, R.id.xv_fragment_expose);
		assertEquals(10, count(list));
		// 服务器出错（表里的空行让它失败）时这一页没取到，下次滚动再取它
		backend.table("tb_sspExposure").add(null);
		scrollToEnd(reports, list);
		// The failed scroll leaves the list at 10 rows; once the null row is removed the same
		// scroll requests that page again and the list reaches 12.
		assertEquals("网络连接失败，请稍后重试", toast());
		backend.table("tb_sspExposure").remove(null);
		scrollToEnd(reports, list);
		assertEquals(12, count(list));
		scrollToEnd(reports, list);
		// A third scroll finds no rows left and ends in the all-loaded toast.
		assertEquals("数据已全部加载", toast());

		// 刷新出错时头部的转圈停下
		backend.table("tb_sspExposure").add(null);
		pull(list);
		assertEquals(View.INVISIBLE, list.findViewById(R.id.xlistview_header_progressbar).getVisibility());
		backend.table("tb_sspExposure").remove(null);

		// Report 13 copies report 5 with a new description; after the pull the list holds a single
		// page of 10 again, with the new report at position 1, the first row after the header.
		Map<String, Object> fresh = new LinkedHashMap<String, Object>(backend.first("tb_sspExposure", "eId", 5));
		fresh.put("eId", 13L);
		fresh.put("desction", "思南路人行道树枝遮挡路牌。");
		backend.table("tb_sspExposure").add(fresh);
		pull(list);
		assertEquals(10, count(list));
		assertEquals("思南路人行道树枝遮挡路牌。", rowText(list, 1, R.id.tv_expose_content));
	}

	@Test
	public void openingAReportShowsItsHandlingAndCountsAView() {
		FragmentActivity sui = open(SuiShouPaiActivity.class);
		XListView list = list(page(sui, "one", R.id.viewpager_suishoupai_fragment_main, 0), R.id.xv_fragment_expose);
		// Position 1 is the first report row, since position 0 is the pull-to-refresh header.
		assertEquals("南昌路一处消防通道被私家车长期占用。", rowText(list, 1, R.id.tv_expose_content));
		assertEquals("已处理", rowText(list, 1, R.id.tv_chulijieguo));
		tap(list, 1);
		Activity report = next(sui);
		assertEquals("李娟", text(report, R.id.tv_processbefore_name));
		assertEquals("已处理", text(report, R.id.tv_processbefore));
		assertEquals("已联系车主挪车，并在通道口设置禁停标志。", text(report, R.id.tv_processed_thanks));
		assertEquals("2024-05-18 09:40", text(report, R.id.tv_processbefore_old));
		assertEquals("浏览量已更新", toast());
		// Opening the report raises the vistorCount of report 6 in the backend to 29.
		assertEquals(29L, backend.first("tb_sspExposure", "eId", 6).get("vistorCount"));
	}

	@Test
	public void aPinnedReportComesFirst() {
		FragmentActivity sui = open(SuiShouPaiActivity.class);
		XListView list = list(page(sui, "one", R.id.viewpager_suishoupai_fragment_main, 0), R.id.xv_fragment_expose);
		// The pin icon of the report at position 5 is clicked; the pull afterwards reloads the
		// list, and the pinned report's text appears at position 1.
		row(list, 5).findViewById(R.id.iv_myexpose_stick).performClick();
		idle();
		assertEquals("置顶成功！", toast());
		pull(list);
		assertEquals("永嘉路口的路灯不亮已有一周，夜间行走很不方便。", rowText(list, 1, R.id.tv_expose_content));
	}

	@Test
	public void theMyPhotoAndMessageTabsAskForLogin() {
		FragmentActivity sui = open(SuiShouPaiActivity.class);
		// Each of the three tabs is clicked in turn, and the dialog shadow is reset after each
		// check so the next one reads the prompt that tab opened.
		for (int tab : new int[] {R.id.rd_suishoupai_my, R.id.rd_suishoupai_photo, R.id.rd_suishoupai_message}) {
			click(sui, tab);
			assertEquals("请先登录", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
			ShadowAlertDialog.reset();
		}
		// No fragment is tagged "two", so the my tab never went past the login prompt.
		assertNull(sui.getSupportFragmentManager().findFragmentByTag("two"));
	}

	@Test
	public void activitiesListOpensWhatEachActivityOffers() {
		login();
		FragmentActivity sui = open(SuiShouPaiActivity.class);
		click(sui, R.id.layout_fragment_activity);
		// The activities list is page 1 of the pager inside the "one" fragment, selected by the
		// click above.
		XListView list = list(page(sui, "one", R.id.viewpager_suishoupai_fragment_main, 1), R.id.xv_fragment_activities);
		assertEquals(5, count(list));
		assertEquals("社区摄影大赛", rowText(list, 2, R.id.tv_suishoupai_activity_name));
		assertEquals("进行中", rowText(list, 2, R.id.tv_zhuangtai));
		tap(list, 2);
		Activity contest = next(sui);
		assertEquals("进行中", text(contest, R.id.tv_activitydetail_activitystate));
		// The ongoing contest at row 2 shows 14 as its participants, the joinCount that an upload
		// later raises to 15.
		assertEquals("14", text(contest, R.id.tv_activitydetails));
		assertTrue(shown(contest, R.id.ll_activitydetail_joins));
		assertFalse(shown(contest, R.id.tv_activity_look));

		tap(list, 3);
		Activity ended = next(sui);
		assertEquals("已结束", text(ended, R.id.tv_activitydetail_activitystate));
		assertTrue(shown(ended, R.id.tv_activity_look));
		assertFalse(shown(ended, R.id.tv_activity_voty));
	}

	@Test
	public void aNotStartedActivityOrOneWithNoWorksLeftStartsNothing() {
		login();
		// detail(5) builds the intent from the backend's own row for activity 5, which has not
		// started, so join starts nothing.
		Activity notStarted = open(detail(5));
		click(notStarted, R.id.ll_activitydetail_join);
		assertNull(shadowOf(notStarted).getNextStartedActivity());

		// With two more works by user 1 in activity 2, join ends in the upload-limit toast instead
		// of opening the upload screen.
		backend.table("tb_sspVoteObject").add(backend.row("vId", 11, "aId", 2, "userId", 1));
		backend.table("tb_sspVoteObject").add(backend.row("vId", 12, "aId", 2, "userId", 1));
		Activity contest = open(detail(2));
		click(contest, R.id.ll_activitydetail_join);
		assertEquals("作品上传达最大限次！", toast());
		assertNull(shadowOf(contest).getNextStartedActivity());
	}

	@Test
	public void aReportWithPhotoAndCommentGoesThroughThePdaServiceAndListsAmongMine() throws Exception {
		login();
		FragmentActivity sui = open(SuiShouPaiActivity.class);
		click(sui, R.id.rd_suishoupai_photo);
		type(sui, R.id.et_comment, "瑞金二路口井盖破损");
		// The picked file stays on external storage, and its path is what tb_pdaMedia must record.
		File picture = pickFromGallery(sui, 1);
		click(sui, R.id.img_cuo);
		assertEquals("上报成功，感谢您的参与！", toast());
		assertTrue(picture.exists());

		Map<String, Object> task = backend.first("tb_pdaTask", "TaskID", 1);
		// uploadText is the user name line and the comment joined by a semicolon, and exactly one
		// media row links TaskID 1 to the picked file's path.
		assertEquals("用户名：13800138000;瑞金二路口井盖破损", task.get("uploadText"));
		assertEquals(1, backend.where("tb_pdaMedia", "TaskID", 1, "mediaFile", picture.getPath()).size());
		Map<String, Object> report = backend.first("tb_sspExposure", "desction", "瑞金二路口井盖破损");
		assertEquals("1", report.get("jobNo"));
		// The new report has jobNo "1", tying it to the PDA task, and a before list holding the
		// single picture.
		assertEquals(1, ((List<?>) report.get("before")).size());

		click(sui, R.id.rd_suishoupai_my);
		XListView mine = list(page(sui, "two", R.id.viewpager_suishoupai_fragment_my, 0), R.id.xv_fragment_myexpose);
		// The user's own list grows from 2 to 3, with the new report at position 1, still in
		// progress.
		assertEquals(3, count(mine));
		assertEquals("瑞金二路口井盖破损", rowText(mine, 1, R.id.tv_expose_contents));
		assertEquals("处理中", rowText(mine, 1, R.id.tv_chulijieguos));
	}

	@Test
	public void theReportFormWantsACommentAndOneToFivePictures() throws Exception {
		login();
		FragmentActivity sui = open(SuiShouPaiActivity.class);
		click(sui, R.id.rd_suishoupai_photo);
		type(sui, R.id.et_comment, "路面积水");
		// Sending with img_cuo before any picture is picked is refused first; img_dui then clears
		// the comment, so the send after the first pick is refused as incomplete.
		click(sui, R.id.img_cuo);
		assertEquals("请选择要上传的图片", toast());
		click(sui, R.id.img_dui);
		assertEquals("", text(sui, R.id.et_comment));
		pickFromGallery(sui, 1);
		click(sui, R.id.img_cuo);
		assertEquals("请填写完整表单", toast());
		// Pictures 2 to 6 are picked on top of the first; the sixth is refused with the
		// five-picture toast, and layout_pics keeps 1 + 5 children, one more than the pictures
		// accepted.
		for (int i = 2; i <= 6; i++) {
			pickFromGallery(sui, i);
		}
		assertEquals("最多只能上传5张图片", toast());
		assertEquals(1 + 5, ((ViewGroup) sui.findViewById(R.id.layout_pics)).getChildCount());
		// Every send was refused, so tb_sspExposure still holds its 6 rows.
		assertEquals(6, backend.table("tb_sspExposure").size());
	}

	@Test
	public void myReportsAndMyActivitiesOpenTheirDetails() {
		login();
		FragmentActivity sui = open(SuiShouPaiActivity.class);
		click(sui, R.id.rd_suishoupai_my);
		XListView reports = list(page(sui, "two", R.id.viewpager_suishoupai_fragment_my, 0), R.id.xv_fragment_myexpose);
		// The user's two reports are one handled and one in progress; the second opens the
		// processed view with its text.
		assertEquals(2, count(reports));
		assertEquals("已处理", rowText(reports, 1, R.id.tv_chulijieguos));
		assertEquals("处理中", rowText(reports, 2, R.id.tv_chulijieguos));
		tap(reports, 2);
		assertEquals("永嘉路口的路灯不亮已有一周，夜间行走很不方便。", text(next(sui), R.id.tv_processed_context));

		click(sui, R.id.layout_fragment_myactivity);
		XListView activities = list(page(sui, "two", R.id.viewpager_suishoupai_fragment_my, 1), R.id.xv_fragment_myactivities);
		assertEquals(2, count(activities));
		assertEquals("垃圾分类金点子", rowText(activities, 1, R.id.tv_suishoupai_activity_name));
		tap(activities, 2);
		assertEquals("邻里节手绘海报征集", text(next(sui), R.id.tv_activitydetail_name));
	}

	@Test
	public void myActivitiesFromThePersonalCentre() {
		login();
		// The personal centre lists the same 2 activities as the "two" pager's activity page, and
		// its row 1 opens the same activity.
		Activity mine = open(PersonMyPhotoActivity.class);
		XListView list = (XListView) mine.findViewById(R.id.xv_my_xListView);
		assertEquals(2, count(list));
		tap(list, 1);
		assertEquals("垃圾分类金点子", text(next(mine), R.id.tv_activitydetail_name));
	}

	@Test
	public void messagesPageAndOpenWhatTheyReferTo() {
		login();
		FragmentActivity sui = open(SuiShouPaiActivity.class);
		click(sui, R.id.rd_suishoupai_message);
		Fragment messages = sui.getSupportFragmentManager().findFragmentByTag("four");
		XListView list = list(messages, R.id.xv_suishoupai_message);
		assertEquals(4, count(list));
		backend.table("tb_sspMess").add(null);
		// The messages fragment is itself the scroll listener; the first scroll fails on the null
		// row, and the retry after removing it loads the remaining 2, taking 4 rows to 6.
		scrollToEnd((AbsListView.OnScrollListener) messages, list);
		backend.table("tb_sspMess").remove(null);
		scrollToEnd((AbsListView.OnScrollListener) messages, list);
		assertEquals(6, count(list));

		assertEquals("“垃圾分类金点子”评选结果已公布。", rowText(list, 1, R.id.tv_message_fankui));
		tap(list, 1);
		assertEquals("垃圾分类金点子", text(next(sui), R.id.tv_activitydetail_name));
		// Row 1 refers to an activity and opens its detail, while row 5 refers to a report and
		// opens the report's processed view.
		tap(list, 5);
		assertEquals("建国中路小区垃圾箱房周边异味严重，希望及时清运。", text(next(sui), R.id.tv_processed_context));
	}

	@Test
	public void deletingAMessageRemovesIt() {
		login();
		FragmentActivity sui = open(SuiShouPaiActivity.class);
		click(sui, R.id.rd_suishoupai_message);
		XListView list = list(sui.getSupportFragmentManager().findFragmentByTag("four"), R.id.xv_suishoupai_message);
		// Deleting the message at row 1 removes mId 6 from the backend, the list drops from 4 to 3
		// rows and the former second message moves up to row 1.
		row(list, 1).findViewById(R.id.img_suihoupai_delete).performClick();
		idle();
		assertEquals(3, count(list));
		assertNull(backend.first("tb_sspMess", "mId", 6));
		assertEquals("您的作品在“邻里节手绘海报征集”中获得第一名！", rowText(list, 1, R.id.tv_message_fankui));
	}

	@Test
	public void votesAreCountedUntilTheUsersVotesAreUsedUp() {
		login();
		Activity detail = open(detail(1));
		assertTrue(shown(detail, R.id.tv_activity_voty));
		click(detail, R.id.ll_activitydetail_join);
		Activity candidates = next(detail);
		assertEquals("候选名单", text(candidates, R.id.tv_menu_centre));
		XListView list = (XListView) candidates.findViewById(R.id.xv_activitys_xListView);
		assertEquals("瑞金二路148弄3号楼道", rowText(list, 1, R.id.tv_activity_title));
		assertEquals("12", rowText(list, 1, R.id.tv_activity_void));

		// Each vote raises the row's count by one, 12 to 13 here; the second vote uses up the
		// user's votes, so the third is refused and leaves row 3 at 5, with 2 votes stored and
		// joinCount at 87.
		vote(list, 1);
		assertEquals("13", rowText(list, 1, R.id.tv_activity_void));
		vote(list, 2);
		assertEquals("投票成功，您的投票次数已用完", toast());
		assertEquals("9", rowText(list, 2, R.id.tv_activity_void));
		vote(list, 3);
		assertEquals("您的投票次数已用完", toast());
		assertEquals("5", rowText(list, 3, R.id.tv_activity_void));
		assertEquals(2, backend.where("tb_sspVote", "aId", 1, "userId", 1).size());
		assertEquals(87L, backend.first("tb_sspActive", "aId", 1).get("joinCount"));
	}

	@Test
	public void aUserWithNoVotesLeftIsToldSoBeforeVoting() {
		login();
		// Two votes by user 1 in activity 1 are already stored, so the first vote attempt is
		// refused and the table keeps those 2 rows for activity 1.
		backend.table("tb_sspVote").add(backend.row("aId", 1, "vId", 1, "userId", 1));
		backend.table("tb_sspVote").add(backend.row("aId", 1, "vId", 2, "userId", 1));
		Activity detail = open(detail(1));
		click(detail, R.id.ll_activitydetail_join);
		XListView list = (XListView) next(detail).findViewById(R.id.xv_activitys_xListView);
		vote(list, 3);
		assertEquals("您已经投过票！", toast());
		assertEquals(2, backend.where("tb_sspVote", "aId", 1).size());
	}

	@Test
	public void endedActivitiesShowTheirRanking() {
		login();
		Activity votes = open(detail(3));
		click(votes, R.id.ll_activitydetail_join);
		Activity ranking = next(votes);
		assertEquals("评选结果", text(ranking, R.id.tv_menu_centre));
		XListView list = (XListView) ranking.findViewById(R.id.xv_activitys_xListView);
		assertEquals("旧衣物回收积分兑换", rowText(list, 1, R.id.tv_activity_title));
		assertEquals("1", rowText(list, 1, R.id.tv_expose_ranking));
		assertEquals("楼道分类宣传栏", rowText(list, 3, R.id.tv_activity_title));
		// Rows of the ended activity's ranking show no join button.
		assertFalse(row(list, 1).findViewById(R.id.ll_activitydetail_join).isShown());

		Activity works = open(detail(4));
		click(works, R.id.ll_activitydetail_join);
		list = (XListView) next(works).findViewById(R.id.xv_activitys_xListView);
		assertEquals("张明的作品", rowText(list, 1, R.id.tv_activity_title));
		assertEquals("赵丽的作品", rowText(list, 3, R.id.tv_activity_title));
	}

	@Test
	public void aWorkUploadedToARunningActivityIsStoredAsItsEntry() throws Exception {
		login();
		Activity contest = open(detail(2));
		click(contest, R.id.ll_activitydetail_join);
		Activity upload = next(contest);
		assertEquals("上传图片", text(upload, R.id.tv_menu_centre));
		type(upload, R.id.et_comment, "雨后的思南路");
		File picture = pickFromGallery(upload, 1);
		click(upload, R.id.img_cuo);
		assertEquals("作品上传成功", toast());
		assertTrue(upload.isFinishing());
		assertTrue(picture.exists());

		// The upload is stored as user 1's entry in activity 2, with the comment as its
		// description, and raises joinCount from the 14 shown earlier to 15.
		Map<String, Object> entry = backend.first("tb_sspVoteObject", "aId", 2, "userId", 1);
		assertEquals("雨后的思南路", entry.get("desction"));
		assertEquals("张明的作品", entry.get("title"));
		assertEquals(15L, backend.first("tb_sspActive", "aId", 2).get("joinCount"));
	}

	// ---- helpers

	/** ActivitiesDetailActivity as the activity lists open it, with the list's row for the logged-in user. */
	private static Intent detail(int aId) {
		// The request runs directly on the test thread, and the first row of its result goes under
		// "activitys" as the list screens pass it.
		TSspActive row = NetUtils.allActivityTake(RuntimeEnvironment.getApplication(), "1", "10", "1", "0", aId + "").getRows().get(0);
		return new Intent(RuntimeEnvironment.getApplication(), ActivitiesDetailActivity.class).putExtra("activitys", row);
	}

	/** A pager page in the tagged fragment's own pager. */
	private static Fragment page(FragmentActivity a, String host, int pager, int index) {
		// FragmentPagerAdapter tags each page "android:switcher:" plus the pager id and the page
		// index, and those pages live in the host fragment's child manager, so the lookup goes
		// host tag first, then page tag.
		String tag = "android:switcher:" + pager + ":" + index;
		return a.getSupportFragmentManager().findFragmentByTag(host).getChildFragmentManager().findFragmentByTag(tag);
	}

	private static XListView list(Fragment f, int id) {
		return (XListView) f.getView().findViewById(id);
	}

	/** The row at a list position (0 is the pull-to-refresh header), scrolled into view. */
	private static View row(XListView list, int position) {
		// A position outside the visible range is scrolled in with setSelection, and idle lets the
		// list lay out again; children count from the first visible position, so position 5 with
		// position 3 first visible is child 2.
		if (position < list.getFirstVisiblePosition() || position > list.getLastVisiblePosition()) {
			list.setSelection(position);
			idle();
		}
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	private static String rowText(XListView list, int position, int id) {
		return text(row(list, position), id);
	}

	private static void tap(XListView list, int position) {
		// The row's view is passed along, with the position used both as position and as id.
		list.performItemClick(row(list, position), position, position);
		idle();
	}

	private static void vote(XListView list, int position) {
		row(list, position).findViewById(R.id.btn_dismiss).performClick();
		idle();
	}

	/**
	 * Picks picture n from the gallery: the "add" button's chooser, its album item, and the album's answer, a
	 * media-store Uri whose _data is the picture file on external storage.
	 */
	private static File pickFromGallery(Activity screen, int n) throws Exception {
		// Storage is marked mounted on every call, so picture n can be written as n.jpg in the
		// public Pictures directory.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File picture = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), n + ".jpg");
		picture(Color.TRANSPARENT, picture);
		click(screen, R.id.btn_jiaru);
		// Item 1 of the chooser is the album; answer then returns the media-store Uri of the file,
		// and the check confirms the screen asked with ACTION_GET_CONTENT.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		idle();
		assertEquals(Intent.ACTION_GET_CONTENT, answer(screen, new Intent().setData(gallery(picture))).getAction());
		return picture;
	}
}
