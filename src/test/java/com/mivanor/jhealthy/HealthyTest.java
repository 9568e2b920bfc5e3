/*
 * Robolectric screen tests for the health section: the banner, the paged category list, a
 * category's paged article list, and one article that is read and shared. The article helper
 * fetches the categories through NetUtils.jHealthyList and passes the second one as the 'healthy'
 * extra. It then opens that category's first article, so the reading and sharing tests start from
 * the same screen. Reading is checked both on screen and in the tb_jkw row, whose visit count goes
 * up by one.
 */
package com.mivanor.jhealthy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.mivanor.R;
import com.mivanor.ScreenTest;
import com.mivanor.domain.TJkwClass;
import com.mivanor.utils.NetUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Health: banner, categories and their articles, reading and sharing an article. */
public class HealthyTest extends ScreenTest {

	@Test
	public void theBannerPictureOpens() {
		HealthyMainActivity main = open(HealthyMainActivity.class);
		ViewPager pager = (ViewPager) main.findViewById(R.id.vp_healthy_pager);
		assertEquals(1, pager.getAdapter().getCount());
		pager.findViewById(0).performClick();
		assertEquals("健康讲座", text(next(main), R.id.tv_picture_title));
	}

	@Test
	public void categoriesPageAndACategoryListsItsArticlesPaged() {
		HealthyMainActivity main = open(HealthyMainActivity.class);
		ListView categories = (ListView) main.findViewById(R.id.xv_healthy_xListView);
		// Ten categories load first and one more after scrolling to the end. onRefresh then brings
		// the list back to the first page's ten rows.
		assertEquals(10, rows(categories).size());
		scrollToEnd(main, categories);
		assertEquals(11, rows(categories).size());
		main.onRefresh();
		idle();
		assertEquals(10, rows(categories).size());

		// Position 1 is the first category. Its name becomes the header of its articles screen.
		categories.performItemClick(null, 1, 1);
		HealthyDetailsActivity articles = (HealthyDetailsActivity) next(main);
		assertEquals("养生保健", text(articles, R.id.tv_menu_centre));
		ListView list = (ListView) articles.findViewById(R.id.xv_edevelop_xListView);
		assertEquals(10, rows(list).size());
		// The articles list pages the same way: ten rows, eleven after a scroll, then the
		// all-loaded toast.
		scrollToEnd(articles, list);
		assertEquals(11, rows(list).size());
		scrollToEnd(articles, list);
		assertEquals(articles.getString(R.string.data_all_load), toast());
	}

	@Test
	public void readingAnArticleShowsItAndCountsAVisit() {
		Activity article = article();
		assertEquals("高血压患者的日常管理", text(article, R.id.tv_healthy_title));
		assertEquals("2024-06-15", text(article, R.id.tv_healthy_time));
		// The screen shows 52 visits, while the stored 'vistors' value is already 53, one more.
		assertEquals("52", text(article, R.id.tv_healthy_people));
		assertTrue(text(article, R.id.iv_healthy_dection).startsWith("坚持按时服药"));
		assertEquals(53L, backend.first("tb_jkw", "name", "高血压患者的日常管理").get("vistors"));
	}

	@Test
	public void anArticleIsShared() {
		Activity article = article();
		click(article, R.id.iv_menu_right);
		Dialog sheet = ShadowDialog.getLatestDialog();
		// The circle entry of the share sheet must post to WEIXIN_CIRCLE with the article text and
		// a link carrying the article's id. After idle(), the sheet must be closed.
		SocializeEntity post = share(sheet, R.id.ll_hotservice_Wechat);
		idle();
		assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, post.getPlatform());
		assertTrue(post.getShareContent().startsWith("坚持按时服药"));
		assertEquals("http://127.0.0.1:18080/html5/Healthy_house.html?id=12", post.getShareMedia().getTargetUrl());
		assertFalse(sheet.isShowing());
	}

	// ---- helpers

	/** The first article of the second category, opened from that category's list as its caller opens it. */
	private static Activity article() {
		// This takes the first page of ten categories, row index 1, which is the second category.
		// It is passed whole as the 'healthy' extra.
		TJkwClass category = NetUtils.jHealthyList(RuntimeEnvironment.getApplication(), "1", "10").getRows().get(1);
		HealthyDetailsActivity articles = open(new Intent(RuntimeEnvironment.getApplication(), HealthyDetailsActivity.class)
				.putExtra("healthy", category));
		((ListView) articles.findViewById(R.id.xv_edevelop_xListView)).performItemClick(null, 1, 1);
		return next(articles);
	}
}
