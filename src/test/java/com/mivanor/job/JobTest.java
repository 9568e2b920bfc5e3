/*
 * Robolectric screen tests for jobs and resumes. They cover the job list and details, favourites,
 * sharing, applying with a resume, the resume centre's counts and lists, the resume form with its
 * photo, pickers and work experiences, employment records, and interview invitations. Most tests
 * log in, open a list, click a row through clickRow, and check both the started screen's views and
 * the backend tables the action writes or deletes. The private helpers at the end build common
 * starting points, fill the form, and add a work experience through its own screen, feeding its
 * result back. They also locate rows and labelled views inside list rows.
 */
package com.mivanor.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.mivanor.JobDetailsActivity;
import com.mivanor.JobExperienceActivity;
import com.mivanor.MyJobWantActivity;
import com.mivanor.PerfectPersonResumeActivity;
import com.mivanor.PerfectResumeMessageActivity;
import com.mivanor.PreviewPersonalResume;
import com.mivanor.R;
import com.mivanor.ResumeMessageActivity;
import com.mivanor.ScreenTest;
import com.mivanor.domain.TWorkExperience;
import com.mivanor.gpersonal.PersonCollectActivity;
import com.mivanor.gpersonal.PersonEmploymentActivity;
import com.mivanor.gpersonal.PersonInviteDetailsActivity;
import com.mivanor.gpersonal.PersonJobDetails;
import com.mivanor.gpersonal.PersonResumeApplyActivity;
import com.mivanor.gpersonal.PersonResumeInviteActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.List;
import java.util.Map;

/** Jobs and resumes: job list and details, favourites, sharing, applying, the resume centre and its lists. */
public class JobTest extends ScreenTest {

	@Test
	public void theJobListOpensAJobWithItsDetails() {
		MyJobWantActivity jobs = open(MyJobWantActivity.class);
		ListView lv = (ListView) jobs.findViewById(R.id.lv_myjob);
		// Rows are addressed by adapter position through row(); here positions 1 and 3 are used.
		assertEquals(6, count(lv));
		assertEquals("社区保洁员", text(row(lv, 1), R.id.tv_jobwant_title));
		assertEquals("2016-05-10", text(row(lv, 1), R.id.tv_jobwant_time));

		JobDetailsActivity job = (JobDetailsActivity) clickRow(jobs, lv, 3);
		assertEquals("养老护理员", text(job, R.id.tv_job_title));
		assertEquals("瑞金二路街道长者照护之家", text(job, R.id.tv_job_company));
		assertEquals("5000-6000元/月", text(job, R.id.tv_job_money));
		assertEquals("永嘉路20号", text(job, R.id.tv_job_city));
		assertEquals("1年以上", text(job, R.id.tv_job_agelimit));
		assertEquals("专科", text(job, R.id.tv_job_educational));
		assertTrue(text(job, R.id.tv_job_describe).startsWith("照料长者日常起居"));
		// The identification icon must be visible for this job.
		assertTrue(shown(job, R.id.iv_jobdetails_identification));
	}

	@Test
	public void aJobIsFavouritedAndUnfavouritedFromItsDetailsOnceLoggedIn() {
		// Before login, the favourite icon only raises the must-login alert. After login, the job
		// is opened afresh from the list.
		JobDetailsActivity job = job(1);
		click(job, R.id.iv_jobdetails_collect);
		assertEquals(job.getString(R.string.sui_must_login),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

		login();
		job = job(1);
		click(job, R.id.iv_jobdetails_collect);
		// tb_zwtJobCollect is checked only after the back button has closed the details screen.
		click(job, R.id.iv_jobdetails_left);
		assertTrue(job.isFinishing());
		assertNotNull(backend.first("tb_zwtJobCollect", "userId", 1, "jId", 1, "jName", "社区保洁员"));

		// Opening the same job again and clicking the icon once more turns the favourite off, so
		// the row for user 1 and job 1 is gone after leaving.
		job = job(1);
		click(job, R.id.iv_jobdetails_collect);
		click(job, R.id.iv_jobdetails_left);
		assertNull(backend.first("tb_zwtJobCollect", "userId", 1, "jId", 1));
	}

	@Test
	public void collectedJobsListOpenAndGoByAHalfSwipe() {
		login();
		PersonCollectActivity collect = open(PersonCollectActivity.class);
		ListView lv = (ListView) collect.findViewById(R.id.xv_my_xListView);
		assertEquals(2, count(lv));
		assertEquals("快递派送员", text(row(lv, 2), R.id.tv_collect_title));
		PersonJobDetails job = (PersonJobDetails) clickRow(collect, lv, 1);
		assertEquals("超市收银员", text(job, R.id.tv_job_title));
		assertEquals("瑞金便民超市", text(job, R.id.tv_job_company));
		assertEquals("2016-05-11", text(job, R.id.tv_job_time));

		// A rightward swipe of half the row width on row 2 removes that row. It also deletes job
		// 5's favourite from the backend, leaving one row.
		swipe(lv, 2, lv.getWidth() / 2f);
		assertEquals(1, count(lv));
		assertEquals("超市收银员", text(row(lv, 1), R.id.tv_collect_title));
		assertNull(backend.first("tb_zwtJobCollect", "userId", 1, "jId", 5));
	}

	@Test
	public void aJobIsSharedFromItsDetails() {
		JobDetailsActivity job = job(1);
		click(job, R.id.iv_jobdetails_share);
		Dialog sheet = ShadowDialog.getLatestDialog();
		// The friend entry shares to WEIXIN, with the job title as the media title and the job id
		// in the target link. The sheet stays open until idle() runs, then closes.
		SocializeEntity post = share(sheet, R.id.ll_hotservice_Wefri);
		assertEquals(SHARE_MEDIA.WEIXIN, post.getPlatform());
		assertTrue(post.getShareContent().startsWith("负责小区公共区域的日常清扫"));
		assertEquals("社区保洁员", post.getShareMedia().getTitle());
		assertEquals("http://127.0.0.1:18080/html5/PositionView.html?id=1", post.getShareMedia().getTargetUrl());
		assertTrue(sheet.isShowing());
		idle();
		assertFalse(sheet.isShowing());
	}

	@Test
	public void applyingWithAChosenResumeListsTheApplication() {
		login();
		JobDetailsActivity job = job(1);
		// The apply button opens the resume picker. Choosing row 2 applies with resume 2; after
		// idle(), a success toast shows and the picker closes.
		click(job, R.id.btn_jobdetails_bacolor);
		PerfectResumeMessageActivity pick = (PerfectResumeMessageActivity) next(job);
		ListView lv = (ListView) pick.findViewById(R.id.xv_perfectresume_list);
		assertEquals(2, count(lv));
		lv.performItemClick(row(lv, 2), 2, 2);
		idle();
		assertEquals("简历投递成功", toast());
		assertTrue(pick.isFinishing());
		assertNotNull(backend.first("tb_zwtJobApply", "rId", 2, "jId", 1, "userId", 1));

		ResumeMessageActivity centre = open(ResumeMessageActivity.class);
		click(centre, R.id.ll_resume_apply);
		PersonResumeApplyActivity applied = (PersonResumeApplyActivity) next(centre);
		ListView al = (ListView) applied.findViewById(R.id.xv_my_xListView);
		// The applied list then holds two entries, with this job as row 2.
		assertEquals(2, count(al));
		assertEquals("社区保洁员", text(row(al, 2), R.id.tv_resume_title));
		PersonJobDetails details = (PersonJobDetails) clickRow(applied, al, 2);
		assertEquals("社区保洁员", text(details, R.id.tv_job_title));
		assertEquals("瑞金物业管理有限公司", text(details, R.id.tv_job_company));
	}

	@Test
	public void theResumeCentreShowsTheServersCounts() {
		login();
		ResumeMessageActivity centre = open(ResumeMessageActivity.class);
		// These are the values stored for user 1 on the server, not counts of anything done in
		// this test.
		assertEquals("2", text(centre, R.id.tv_resume_count));
		assertEquals("1", text(centre, R.id.tv_job_count));
		assertEquals("2", text(centre, R.id.tv_resume_yao));
	}

	@Test
	public void resumesAreListedPreviewedAndDeletedFromTheSwipeMenu() {
		login();
		ResumeMessageActivity centre = open(ResumeMessageActivity.class);
		click(centre, R.id.ll_resumemessage_my);
		PerfectResumeMessageActivity mine = (PerfectResumeMessageActivity) next(centre);
		ListView lv = (ListView) mine.findViewById(R.id.xv_perfectresume_list);
		assertEquals(2, count(lv));
		PreviewPersonalResume preview = (PreviewPersonalResume) clickRow(mine, lv, 1);
		assertEquals("张明", text(preview, R.id.et_prefectperson_name));
		// Height and weight come back as decimals, so "175.0" rather than the whole number.
		assertTrue(((RadioButton) preview.findViewById(R.id.rb_prefect_man)).isChecked());
		assertEquals("175.0", text(preview, R.id.et_personalheart_height));
		assertEquals("68.0", text(preview, R.id.et_personalheart_weight));
		assertEquals(2, ((ListView) preview.findViewById(R.id.lv_prefect_work)).getCount());
		assertFalse(shown(preview, R.id.ll_resument_preview));

		// A leftward half-width swipe opens row 2's swipe menu, and withText finds its delete
		// label. Deleting drops both the list row and the tb_zwtResume row with rId 2.
		swipe(lv, 2, -lv.getWidth() / 2f);
		withText(row(lv, 2), "删除").performClick();
		idle();
		assertEquals(1, count(lv));
		assertNull(backend.first("tb_zwtResume", "rId", 2));
	}

	@Test
	public void aNewResumeWithPhotoAndWorkExperienceListsAgainAsEntered() throws Exception {
		login();
		PerfectResumeMessageActivity mine = open(resumes());
		click(mine, R.id.btn_addressdress);
		PerfectPersonResumeActivity form = (PerfectPersonResumeActivity) next(mine);
		// fillForm sets only the text fields. Gender, birth date and schooling are set through
		// their own controls after it.
		fillForm(form);
		click(form, R.id.rb_prefect_woman);
		// The month argument is zero-based: index 2 shows as month 3, and neither month nor day is
		// zero-padded.
		pickDate(form, R.id.ll_prefect_ages, 1990, 2, 5);
		assertEquals("1990-3-5", text(form, R.id.tv_prefect_agea));
		click(form, R.id.ll_prefect_culture);
		Dialog schooling = ShadowDialog.getLatestDialog();
		View picker = schooling.findViewById(R.id.ll_setmovment_pv);
		// Dragging the wheel upward by a fifth of its height moves its selection to the value
		// asserted next. tv_set_up confirms the choice.
		drag(picker, -picker.getHeight() / 5f);
		schooling.findViewById(R.id.tv_set_up).performClick();
		assertEquals("研究生", text(form, R.id.tv_prefect_schooling));

		// The camera feature and mounted external storage are set before the photo dialog is
		// opened.
		shadowOf(form.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		click(form, R.id.head_prefect_sculpture);
		// Android hands a file:// output of an app targeting API < 30 to the media scanner, which the host lacks
		int target = form.getApplicationInfo().targetSdkVersion;
		// targetSdkVersion is raised only around the camera click and restored right after, so the
		// rest of the test runs with the app's own target.
		form.getApplicationInfo().targetSdkVersion = Build.VERSION_CODES.R;
		ShadowDialog.getLatestDialog().findViewById(R.id.camera).performClick();
		form.getApplicationInfo().targetSdkVersion = target;
		// The test writes a transparent picture to userPic.jpg in external storage and answers the
		// capture with an empty intent.
		File photo = new File(Environment.getExternalStorageDirectory(), "userPic.jpg");
		picture(Color.TRANSPARENT, photo);
		answer(form, new Intent());

		addWork(form, "瑞金便民超市", "理货员");
		addWork(form, "顺达快递黄浦站", "派送员");
		ListView works = (ListView) form.findViewById(R.id.lv_prefect_work);
		assertEquals(2, works.getCount());
		// Deleting the first experience leaves only the second, which is the one the preview later
		// shows.
		row(works, 0).findViewById(R.id.tv_work_deletes).performClick();
		idle();
		assertEquals(1, works.getCount());
		click(form, R.id.btn_prefect_refer);
		assertTrue(form.isFinishing());
		// The camera file must be gone after submitting. The gallery file in the next test must
		// remain.
		assertFalse(photo.exists());

		Map<String, Object> stored = backend.first("tb_zwtResume", "userName", "李华");
		// The uploaded picture is stored under an "upload/resume/" path.
		assertTrue(String.valueOf(stored.get("pic")).startsWith("upload/resume/"));
		mine = open(resumes());
		ListView lv = (ListView) mine.findViewById(R.id.xv_perfectresume_list);
		// The new resume becomes the third row and is read back through the preview.
		assertEquals(3, count(lv));
		PreviewPersonalResume preview = (PreviewPersonalResume) clickRow(mine, lv, 3);
		assertEquals("李华", text(preview, R.id.et_prefectperson_name));
		assertTrue(((RadioButton) preview.findViewById(R.id.rb_prefect_woman)).isChecked());
		assertEquals("1990-3-5", text(preview, R.id.tv_prefect_agea));
		assertEquals("研究生", text(preview, R.id.tv_prefect_schooling));
		// The weight typed as "50" comes back as "50.0".
		assertEquals("50.0", text(preview, R.id.et_personalheart_weight));
		ListView shown = (ListView) preview.findViewById(R.id.lv_prefect_work);
		assertEquals(1, shown.getCount());
		assertEquals("顺达快递黄浦站", text(row(shown, 0), R.id.tv_jobitem_name));
	}

	@Test
	public void aResumeIsEditedFromTheSwipeMenuWithAPictureFromTheGallery() throws Exception {
		login();
		PerfectPersonResumeActivity form = editFirstResume();
		assertEquals("张明", text(form, R.id.et_prefectperson_name));
		assertEquals(2, ((ListView) form.findViewById(R.id.lv_prefect_work)).getCount());
		// An empty expectation field blocks submission with the please-enter toast. Once it is
		// refilled, the form can submit.
		type(form, R.id.et_prefectperson_hope, "");
		click(form, R.id.btn_prefect_refer);
		assertEquals(form.getString(R.string.please_enter_table), toast());

		type(form, R.id.et_prefectperson_hope, "物业保安");
		click(form, R.id.head_prefect_sculpture);
		ShadowDialog.getLatestDialog().findViewById(R.id.album).performClick();
		File photo = new File(form.getCacheDir(), "gallery.jpg");
		picture(Color.TRANSPARENT, photo);
		// The gallery answer carries the file's URI. The intent that answer() returns must be an
		// ACTION_PICK.
		assertEquals(Intent.ACTION_PICK, answer(form, new Intent().setData(Uri.fromFile(photo))).getAction());
		click(form, R.id.btn_prefect_refer);
		assertTrue(form.isFinishing());
		// Unlike the camera photo, the gallery file stays in place.
		assertTrue(photo.exists());

		Map<String, Object> stored = backend.first("tb_zwtResume", "rId", 1);
		assertEquals("物业保安", stored.get("expectPosts"));
		assertTrue(String.valueOf(stored.get("pic")).startsWith("upload/resume/"));
		// The edited resume keeps its two work experiences in 'wes'. User 1 still has two resumes,
		// so editing updated rId 1 rather than adding a resume.
		assertEquals(2, ((List<?>) stored.get("wes")).size());
		assertEquals(2, backend.where("tb_zwtResume", "userId", 1).size());
	}

	@Test
	public void aNewResumeFormStartsWithoutTheWorkExperienceOfTheLastSubmittedOne() {
		login();
		// Submitting an edited resume with two experiences must not carry them into a fresh form.
		// After one experience is added, the list holds exactly one.
		PerfectPersonResumeActivity form = editFirstResume();
		click(form, R.id.btn_prefect_refer);
		assertTrue(form.isFinishing());

		form = open(PerfectPersonResumeActivity.class);
		addWork(form, "瑞金便民超市", "理货员");
		assertEquals(1, ((ListView) form.findViewById(R.id.lv_prefect_work)).getCount());
	}

	@Test
	public void theResumeFormSendsNothingWhileARequiredFieldIsEmpty() {
		login();
		PerfectPersonResumeActivity form = open(PerfectPersonResumeActivity.class);
		fillForm(form);
		// Only fillForm's text fields are set, so the picker fields are still empty. Submission is
		// refused with a toast, the form stays open, and tb_zwtResume keeps its two rows.
		click(form, R.id.btn_prefect_refer);
		assertEquals(form.getString(R.string.please_enter_table), toast());
		assertFalse(form.isFinishing());
		assertEquals(2, backend.table("tb_zwtResume").size());
	}

	@Test
	public void aWorkExperienceNeedsEveryFieldAndAnEndAfterItsStart() {
		JobExperienceActivity work = open(JobExperienceActivity.class);
		type(work, R.id.et_job_companyname, "瑞金便民超市");
		type(work, R.id.et_job_trade_time, "理货员");
		type(work, R.id.et_job_desc, "负责商品上架。");
		pickDate(work, R.id.tv_job_start_time, 2015, 2, 9);
		// An end date equal to the start raises the no_year toast at once. The preview button then
		// still reports incomplete fields and does not close the screen.
		pickDate(work, R.id.tv_job_end_time, 2015, 2, 9);
		assertEquals(work.getString(R.string.no_year), toast());
		click(work, R.id.btn_job_preview);
		assertEquals(work.getString(R.string.please_enter_all_job_ecperience), toast());
		assertFalse(work.isFinishing());

		// An end after the start is accepted. The result's work time joins start and end with "~",
		// and each month again shows one more than the picked index.
		pickDate(work, R.id.tv_job_end_time, 2016, 0, 1);
		click(work, R.id.btn_job_preview);
		TWorkExperience added = (TWorkExperience) shadowOf(work).getResultIntent().getSerializableExtra("tWorkExperience");
		assertEquals("2015-3-9~2016-1-1", added.getWorkTime());
	}

	@Test
	public void employmentRecordsOpenTheJobWithoutItsActions() {
		login();
		PersonEmploymentActivity hired = open(PersonEmploymentActivity.class);
		ListView lv = (ListView) hired.findViewById(R.id.xv_my_xListView);
		assertEquals(2, count(lv));
		assertEquals("养老护理员", text(row(lv, 1), R.id.tv_employ_title));
		assertEquals("2016-06-01 09:00", text(row(lv, 1), R.id.tv_employ_time));
		JobDetailsActivity job = (JobDetailsActivity) clickRow(hired, lv, 1);
		assertEquals("养老护理员", text(job, R.id.tv_job_title));
		// Job details opened from an employment record hide the apply, favourite and share
		// controls.
		assertFalse(shown(job, R.id.btn_jobdetails_bacolor));
		assertFalse(shown(job, R.id.iv_jobdetails_collect));
		assertFalse(shown(job, R.id.iv_jobdetails_share));
	}

	@Test
	public void interviewInvitationsOpenTheirDetails() {
		login();
		PersonResumeInviteActivity invites = open(PersonResumeInviteActivity.class);
		ListView lv = (ListView) invites.findViewById(R.id.xv_my_xListView);
		assertEquals(2, count(lv));
		// An invitation row shows the date and time in two views. The details screen joins them
		// with a space.
		assertEquals("2016-05-25", text(row(lv, 1), R.id.tv_invite_qtime));
		assertEquals("09:30", text(row(lv, 1), R.id.tv_invite_htime));
		PersonInviteDetailsActivity invite = (PersonInviteDetailsActivity) clickRow(invites, lv, 1);
		assertEquals("社区保洁员", text(invite, R.id.tv_invitedetails_position));
		assertEquals("2016-05-25 09:30", text(invite, R.id.tv_invitedetails_time));
		assertEquals("瑞金物业管理有限公司", text(invite, R.id.tv_invitedetails_companyname));
		assertEquals("瑞金二路街道各小区", text(invite, R.id.tv_invitedetails_address));
		assertTrue(text(invite, R.id.tv_invitedetails_reply).startsWith("请携带身份证和简历"));
	}

	/** The details of the job in the given row of the job list. */
	private static JobDetailsActivity job(int position) {
		// Each call opens a fresh job list, so a job reopened after login or after leaving
		// reflects the current backend state.
		MyJobWantActivity jobs = open(MyJobWantActivity.class);
		return (JobDetailsActivity) clickRow(jobs, (ListView) jobs.findViewById(R.id.lv_myjob), position);
	}

	/** "My resumes" as the resume centre opens it. */
	private static Intent resumes() {
		// A 'job_predeter' value of "2" is how these tests open the resume list for managing
		// resumes. The apply flow reaches the same screen from job details instead.
		return new Intent(RuntimeEnvironment.getApplication(), PerfectResumeMessageActivity.class).putExtra("job_predeter", "2");
	}

	/** The form of my first resume, opened from its swipe menu's "修改". */
	private static PerfectPersonResumeActivity editFirstResume() {
		PerfectResumeMessageActivity mine = open(resumes());
		ListView lv = (ListView) mine.findViewById(R.id.xv_perfectresume_list);
		// A leftward half-width swipe on row 1 opens its swipe menu, where the edit label is found
		// by its text.
		swipe(lv, 1, -lv.getWidth() / 2f);
		withText(row(lv, 1), "修改").performClick();
		return (PerfectPersonResumeActivity) next(mine);
	}

	/** Every field of the resume form but the pickers'. */
	private static void fillForm(Activity form) {
		type(form, R.id.et_prefectperson_name, "李华");
		type(form, R.id.et_prefectperson_nation, "汉族");
		type(form, R.id.et_prefectperson_certificate, "310101199003050022");
		type(form, R.id.et_prefectperson_cellphone, "13900139000");
		type(form, R.id.et_prefectperson_other, "021-64375678");
		type(form, R.id.et_prefectperson_code, "200020");
		type(form, R.id.et_prefectperson_communist, "共青团员");
		type(form, R.id.et_prefectperson_hope, "超市收银");
		type(form, R.id.et_personalheart_height, "162");
		type(form, R.id.et_personalheart_weight, "50");
	}

	/** Adds a work experience through its own screen, as the resume form starts it. */
	private static void addWork(Activity form, String company, String position) {
		click(form, R.id.btn_prefectperson_increased);
		// The form starts the experience screen for a result. The test opens that same intent
		// itself, then hands the result back with receiveResult.
		ShadowActivity.IntentForResult started = shadowOf(form).getNextStartedActivityForResult();
		JobExperienceActivity work = open(started.intent);
		type(work, R.id.et_job_companyname, company);
		type(work, R.id.et_job_trade_time, position);
		type(work, R.id.et_job_desc, "负责" + position + "的日常工作。");
		// Months are zero-based here too, so indices 2 and 5.
		pickDate(work, R.id.tv_job_start_time, 2008, 2, 1);
		pickDate(work, R.id.tv_job_end_time, 2012, 5, 30);
		click(work, R.id.btn_job_preview);
		shadowOf(form).receiveResult(started.intent, shadowOf(work).getResultCode(), shadowOf(work).getResultIntent());
		// idle() runs before callers count the form's work list.
		idle();
	}

	private static View row(ListView lv, int position) {
		// This turns an adapter position into a child index, because getChildAt counts only the
		// laid-out views, starting from the first visible position. A row outside that range gives
		// null.
		return lv.getChildAt(position - lv.getFirstVisiblePosition());
	}

	private static Activity clickRow(Activity a, ListView lv, int position) {
		// The row view is passed along with its position, and idle() runs before the activity
		// started by the click is returned.
		lv.performItemClick(row(lv, position), position, position);
		idle();
		return next(a);
	}

	private static View withText(View v, String text) {
		// This is a depth-first search for a TextView whose whole text equals text. Each view is
		// checked before its children, and the first match or null is returned. A Button is a
		// TextView, so buttons match too.
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return v;
		}
		// The instanceof test in the loop condition keeps views that are not groups from being
		// cast.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = withText(((ViewGroup) v).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** A finger moved up or down by dy on the view. */
	private static void drag(View v, float dy) {
		// The gesture starts at the view's centre and moves straight along y with x fixed; a
		// negative dy moves up.
		float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
		// Down, move and up are sent in that order so that the view receives one complete gesture.
		touch(v, MotionEvent.ACTION_DOWN, x, y);
		touch(v, MotionEvent.ACTION_MOVE, x, y + dy);
		touch(v, MotionEvent.ACTION_UP, x, y + dy);
	}
}
