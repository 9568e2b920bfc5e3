/*
 * Base list adapter that holds the caller's row list, appends pages to it and tells the list to
 * redraw. Both image option sets come from buildOptions, so they are equal, and each adapter
 * instance gets its own pair.
 */
package com.mivanor.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.List;

/**
 * 内容简述：列表适配器基类
 */
public abstract class MyBasicAdapter<T> extends BaseAdapter {

	protected Context ctx;
	protected List<T> rows;
	protected DisplayImageOptions options = buildOptions();
	protected DisplayImageOptions optionss = buildOptions();

	public MyBasicAdapter(Context ctx, List<T> rows) {
		this.ctx = ctx;
		this.rows = rows;
	}

	@Override
	public int getCount() {
		return rows.size();
	}

	/**
	 * 列表第0行是下拉刷新头，所以减一
	 */
	@Override
	public T getItem(int position) {
		// Needs a position of at least 1: position 1 returns rows.get(0), and position 0 throws.
		return rows.get(position - 1);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 加载更多
	 */
	public void addMoreDomain(List<T> more) {
		rows.addAll(more);
		notifyDataSetChanged();
	}

	/**
	 * 加载更多：删除会让服务器上后面的行前移，所以这一页里已在列表中的行跳过
	 */
	public void addPage(List<T> page, int pageSize) {
		// The skip count is rows.size() modulo pageSize. With 23 rows and pageSize 10, the first 3
		// rows of the new page are dropped. Math.min keeps a short page from going out of range.
		addMoreDomain(page.subList(Math.min(rows.size() % pageSize, page.size()), page.size()));
	}

	public void clearData() {
		rows.clear();
		notifyDataSetChanged();
	}

	public List<T> getData() {
		return rows;
	}

	private static DisplayImageOptions buildOptions() {
		return new DisplayImageOptions.Builder()
				.showImageForEmptyUri(0).showImageOnFail(0)
				.resetViewBeforeLoading(true).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(300)).build();
	}
}
