/*
 * Hosts a two-page pager: page 0 shows MyExposeFragment and page 1 shows MyActivitiesFragment, and
 * the inner adapter reads both from one shared list. Two clickable header areas switch pages. Each
 * header has a status image and an underline, and a tap or a swipe makes only the current page's
 * pair visible. onCreateView must inflate the layout before initview looks up the views, and
 * initview must run before setListener attaches click handlers to them.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivanor.R;

import java.util.ArrayList;
import java.util.List;

public class SuiShouPaiFragment_My extends Fragment implements View.OnClickListener{
    private View view;
    private RelativeLayout layout_fragment_myexpose,layout_fragment_myactivity;
    private ImageView img_myexpose_zhuangtai, img_myactivity_zhuangtai;
    private TextView fragment_myexpose_line, fragment_myactivity_line;
    private ViewPager mViewPager;
    private MyViewPagerAdapter myViewPagerAdapter;
    /**
     * Pages read by the adapter. The list index is the pager position, so the order of the adds
     * decides which page comes first.
     */
    private List<Fragment> mListFragments;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        view=inflater.inflate(R.layout.fragment_suishoupai_my,container,false);
        // initview fills the fields that setListener uses, so it has to run first.
        initview();
        setListener();
        return view;
    }

    public void initview(){
        layout_fragment_myexpose=(RelativeLayout)view.findViewById(R.id.layout_fragment_myexpose);
        layout_fragment_myactivity=(RelativeLayout)view.findViewById(R.id.layout_fragment_myactivity);
        img_myexpose_zhuangtai=(ImageView)view.findViewById(R.id.img_myexpose_zhuangtai);
        img_myactivity_zhuangtai=(ImageView)view.findViewById(R.id.img_myactivity_zhuangtai);
        fragment_myexpose_line=(TextView)view.findViewById(R.id.fragment_myexpose_line);
        fragment_myactivity_line=(TextView)view.findViewById(R.id.fragment_myacticity_line);

        mViewPager=(ViewPager)view.findViewById(R.id.viewpager_suishoupai_fragment_my);
        mListFragments=new ArrayList<Fragment>();
        Fragment exposeFragment=new MyExposeFragment();
        Fragment activitiesFragment=new MyActivitiesFragment();
        mListFragments.add(exposeFragment);
        mListFragments.add(activitiesFragment);
        // The pages are nested fragments, so this fragment's child manager handles them and ties
        // their lifecycle to this fragment.
        myViewPagerAdapter=new SuiShouPaiFragment_My.MyViewPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(myViewPagerAdapter);
        // Keeps the header markers in step when the user swipes. Only positions 0 and 1 are
        // handled, which covers the two-page list.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position==0){
                    img_myexpose_zhuangtai.setVisibility(View.VISIBLE);
                    fragment_myexpose_line.setVisibility(View.VISIBLE);
                    img_myactivity_zhuangtai.setVisibility(View.INVISIBLE);
                    fragment_myactivity_line.setVisibility(View.INVISIBLE);
                }else if (position==1){
                    img_myexpose_zhuangtai.setVisibility(View.INVISIBLE);
                    fragment_myexpose_line.setVisibility(View.INVISIBLE);
                    img_myactivity_zhuangtai.setVisibility(View.VISIBLE);
                    fragment_myactivity_line.setVisibility(View.VISIBLE);
                }
            }

            // Only page selection matters here, so scroll progress and scroll state are ignored.
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    public void setListener(){
        layout_fragment_myexpose.setOnClickListener(this);
        layout_fragment_myactivity.setOnClickListener(this);
    }
    /**
     * Each header tap selects its page and sets the marker visibility directly, matching what
     * onPageSelected does for that page.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.layout_fragment_myexpose:
                mViewPager.setCurrentItem(1);
                img_myexpose_zhuangtai.setVisibility(View.VISIBLE);
                fragment_myexpose_line.setVisibility(View.VISIBLE);
                img_myactivity_zhuangtai.setVisibility(View.INVISIBLE);
                fragment_myactivity_line.setVisibility(View.INVISIBLE);
                mViewPager.setCurrentItem(0);
                break;
            case R.id.layout_fragment_myactivity:
                mViewPager.setCurrentItem(2);
                img_myexpose_zhuangtai.setVisibility(View.INVISIBLE);
                fragment_myexpose_line.setVisibility(View.INVISIBLE);
                img_myactivity_zhuangtai.setVisibility(View.VISIBLE);
                fragment_myactivity_line.setVisibility(View.VISIBLE);
                mViewPager.setCurrentItem(1);
                break;
        }
    }

    /**
     * FragmentPagerAdapter looks up fragments it has already created in the manager, so getItem is
     * usually asked once per position. It returns that position's entry from the shared list.
     */
    public class MyViewPagerAdapter extends FragmentPagerAdapter {
        public MyViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mListFragments.get(position);
        }

        @Override
        public int getCount() {
            // Follows the list size, which is two here.
            return mListFragments.size();
        }
    }
}
