/*
 * Calls NetUtils directly with the application context against the test backend, and checks how
 * replies are unwrapped. A single-object reply lands in CommonJson rows, a list reply lands in
 * CommonListJson with its total and typed rows, and the SMS code lands as a String row.
 */
package com.mivanor.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.mivanor.ScreenTest;
import com.mivanor.domain.CommonJson;
import com.mivanor.domain.CommonListJson;
import com.mivanor.domain.TImage;
import com.mivanor.domain.TUser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** NetUtils and JsonUtils reading the backend's replies into the app's reply wrappers. */
public class NetUtilsTest extends ScreenTest {
	/**
	 * Taken once per test instance, so every call in a test shares the same application context.
	 */
	private final Context ctx = RuntimeEnvironment.getApplication();

	@Test
	public void loginReadsTheUserIntoRows() {
		CommonJson<TUser> ok = NetUtils.userLogin(ctx, "13800138000", "123456");
		assertTrue(ok.getSuccess());
		assertEquals("张明", ok.getRows().getUserName());
		assertEquals("1", ok.getRows().getUserId());

		CommonJson<TUser> wrong = NetUtils.userLogin(ctx, "13800138000", "654321");
		assertFalse(wrong.getSuccess());
		assertEquals("手机号或密码错误", wrong.getMessage());
		// A failed login carries the backend's message and leaves rows null, so callers must check
		// getSuccess() before reading the user.
		assertNull(wrong.getRows());
	}

	@Test
	public void listRepliesCarryTheirTotalAndTypedRows() {
		CommonListJson<TImage> banners = NetUtils.getScrollImage(ctx, GloableParams.SCROLL_TYPE.HOME_SCROLL);
		assertTrue(banners.getSuccess());
		// The total and the first row's picture path come from the seeded home banners. An unknown
		// scroll type yields an empty rows list, not null.
		assertEquals(3, banners.getTotal());
		assertEquals("upload/scroll/home1.png", banners.getRows().get(0).getPic());
		assertEquals(0, NetUtils.getScrollImage(ctx, "1").getRows().size());
	}

	@Test
	public void smsCodeArrivesAsABareString() {
		CommonJson<String> code = NetUtils.getCode(ctx, "13900139000");
		// The code returned to the app must match the one the backend stored for that mobile.
		assertEquals(backend.first("sms_code", "mobile", "13900139000").get("code"), code.getRows());
	}
}
