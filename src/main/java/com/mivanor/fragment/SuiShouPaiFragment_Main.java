/*
 * Hosts a two-page ViewPager, with ExposeFragment at index 0 and ActivitiesFragment at index 1,
 * each under a clickable tab header with an underline view. Tapping a header shows its underline,
 * hides the other one and switches the pager; swiping to a page updates the underlines through the
 * page-change listener. The adapter hands out the fragment instances kept in mListFragments, so
 * the list's order fixes which index each page and tab uses.
 */
package com.mivanor.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivanor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 随手拍Fragment主页
 */
public class SuiShouPaiFragment_Main extends Fragment implements View.OnClickListener {

	private View view;
	private RelativeLayout layout_fragment_expose, layout_fragment_activity;
	private TextView fragment_expose_line, fragment_activity_line;
	/**
	 * Index 0 is the exposure page and index 1 the activity page; onPageSelected and onClick rely
	 * on this order.
	 */
	private List<Fragment> mListFragments;
	private ViewPager mViewPager;
	private MyViewPagerAdapter myViewPagerAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_suishoupai_main, container, false);
		initview();
		setListener();
		return view;
	}

	public void initview() {
		layout_fragment_expose = (RelativeLayout) view.findViewById(R.id.layout_fragment_expose);
		layout_fragment_activity = (RelativeLayout) view.findViewById(R.id.layout_fragment_activity);
		fragment_expose_line =  (TextView) view.findViewById(R.id.fragment_expose_line);
		// Underline views whose visibility marks the selected tab; exactly one is visible after a
		// tab click or page change.
		fragment_activity_line =  (TextView) view.findViewById(R.id.fragment_acticity_line);
		mViewPager = (ViewPager) view.findViewById(R.id.viewpager_suishoupai_fragment_main);
		mListFragments = new ArrayList<Fragment>();
		mListFragments.add(new ExposeFragment());
		mListFragments.add(new ActivitiesFragment());
		
		// The child fragment manager is used because the pages are fragments nested inside this
		// fragment.
		myViewPagerAdapter = new MyViewPagerAdapter(getChildFragmentManager());
		mViewPager.setAdapter(myViewPagerAdapter);
		// Keeps the underlines in step with swipes; only indices 0 and 1 are handled, matching the
		// two pages.
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0){
				if(arg0 == 0){
					fragment_expose_line.setVisibility(View.VISIBLE);
					fragment_activity_line.setVisibility(View.INVISIBLE);
				}else if(arg0 == 1){
					fragment_expose_line.setVisibility(View.INVISIBLE);
					fragment_activity_line.setVisibility(View.VISIBLE);
				}
			}
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {}
			@Override
			public void onPageScrollStateChanged(int arg0) {}
		});
	}

	public void setListener() {
		layout_fragment_expose.setOnClickListener(this);
		layout_fragment_activity.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Underlines are set here as well as in onPageSelected, so a tap shows the right tab at
		// once.
		switch (v.getId()) {
		case R.id.layout_fragment_expose:
			fragment_expose_line.setVisibility(View.VISIBLE);
			fragment_activity_line.setVisibility(View.INVISIBLE);
			mViewPager.setCurrentItem(0);
			break;
		case R.id.layout_fragment_activity:
			fragment_expose_line.setVisibility(View.INVISIBLE);
			fragment_activity_line.setVisibility(View.VISIBLE);
			mViewPager.setCurrentItem(1);
			break;
		}
	}
	/**
	 * mViewPager的适配器.
	 */
	public class MyViewPagerAdapter extends FragmentPagerAdapter {
		public MyViewPagerAdapter(FragmentManager fm) {
			super(fm);
		}
		@Override
		public Fragment getItem(int position){
			// Returns the fragment kept in the list for this index, so the pager shows these same
			// instances rather than creating new ones.
			return mListFragments.get(position);
		}
		@Override
		public int getCount() {
			// Two while the list holds the two pages added in initview.
			return mListFragments.size();
		}
	}
}
