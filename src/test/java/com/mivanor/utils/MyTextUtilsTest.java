/*
 * Pins down the three MyTextUtils form checks: isEmpty is true when any of its arguments is empty,
 * blank or null; isMobileNO wants eleven digits; EmailFormat wants a name, an "@", a domain and a
 * suffix.
 */
package com.mivanor.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The form checks that every submitting screen rests on. */
public class MyTextUtilsTest {

	@Test
	public void anyEmptyOrBlankFieldCountsAsEmpty() {
		assertFalse(MyTextUtils.isEmpty("张明", "13800138000"));
		assertTrue(MyTextUtils.isEmpty("张明", ""));
		assertTrue(MyTextUtils.isEmpty("   ", "x"));
		assertTrue(MyTextUtils.isEmpty("x", null));
	}

	@Test
	public void mobileNumbersAreElevenDigitsStartingWithOne() {
		assertTrue(MyTextUtils.isMobileNO("13800138000"));
		// A leading 1 is not enough: this number has eleven digits yet fails, so the second digit
		// is checked as well.
		assertFalse(MyTextUtils.isMobileNO("12800138000"));
		assertFalse(MyTextUtils.isMobileNO("1380013800"));
		assertFalse(MyTextUtils.isMobileNO("138001380001"));
		assertFalse(MyTextUtils.isMobileNO("1380013800a"));
	}

	@Test
	public void emailNeedsNameDomainAndSuffix() {
		assertTrue(MyTextUtils.EmailFormat("zhang.ming@example.com"));
		assertFalse(MyTextUtils.EmailFormat("zhang.ming@example"));
		assertFalse(MyTextUtils.EmailFormat("zhang ming@example.com"));
		assertFalse(MyTextUtils.EmailFormat("example.com"));
	}
}
