/*
 * Pager adapter for the ad carousel; it behaves exactly like GovernmentPagerAdapter over a list of
 * ImageViews.
 */
package com.mivanor.adapter;

import android.widget.ImageView;

import java.util.List;

/**
 * 内容简述：广告轮播适配器
 */
public class AdvAdapter extends GovernmentPagerAdapter {

	public AdvAdapter(List<ImageView> views) {
		super(views);
	}
}
