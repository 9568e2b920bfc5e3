/*
 * Shows the detail of one exposure record received in the "expose" intent extra: submitter,
 * status, description, reply, and two swipeable galleries of before and after pictures, each with
 * a row of dot indicators. initView binds the views and attaches the page-change and touch
 * listeners. setListener starts a background call to NetUtils.updateNumber with the record's id
 * and toasts the message that comes back. fillData builds both galleries and sizes both pagers.
 * The dot arrays built in fillData are shared with the two page-change listeners, which recolor
 * them on each page selection.
 */
package com.mivanor;

import android.graphics.Color;
import android.os.AsyncTask;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.mivanor.adapter.AdvAdapter;
import com.mivanor.domain.CommonJson;
import com.mivanor.domain.TsspExposure;
import com.mivanor.utils.NetUtils;
import com.mivanor.view.CircularImage;

import java.util.ArrayList;
import java.util.List;

/**
 * 办理后曝光详情页
 * 
 */
public class ProcessedActivity extends BasicActivity implements View.OnClickListener {

	private ImageView iv_menu_right, iv_menu_left, iv;
	private ImageView afterImage, imageView,afterDot;
	/**
	 * Cleared by the before pager's touch listener while a finger is down or moving, and set again
	 * on release or on any other action.
	 */
	private boolean isContinue = true;
	/**
	 * Same as isContinue, but driven by touches on the after pager.
	 */
	private boolean isContinues = true;
	private TextView tv_menu_centre, tv_processbefore_name,
			tv_processed_context, tv_processbefore_time, tv_processbefore,
			tv_processbefore_old, tv_processed_thanks;
	private CircularImage img_processbefore_icon;
	private ViewPager vp_process_pager, vp_process_pager_two;
	/**
	 * Holds the "expose_one" string extra read in initView.
	 */
	private String biao;
	private TsspExposure tsspExposure;
	/**
	 * Page views for the before and after pagers, handed to AdvAdapter in fillData.
	 */
	private List<ImageView> images, afterImages;
	private AdvAdapter adapter, afterAdapter;
	private ViewGroup group_one, group_two;
	/**
	 * One dot per before image, index-aligned with the before pager's pages, and read by
	 * GuidePageChangeListener.
	 */
	private ImageView[] imageViews = null;
	/**
	 * Index-aligned with the after pager's pages, and sized zero when getAfter is null.
	 */
	private ImageView[] afterDots = null;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_processed);
		// The record must be put as a Serializable TsspExposure under "expose", because
		// setListener and fillData read it from this field.
		tsspExposure = (TsspExposure) this.getIntent().getSerializableExtra(
				"expose");
		iv_menu_right = (ImageView) this.findViewById(R.id.iv_menu_right);
		iv_menu_left = (ImageView) this.findViewById(R.id.iv_menu_left);
		tv_menu_centre = (TextView) this.findViewById(R.id.tv_menu_centre);
		biao = this.getIntent().getStringExtra("expose_one");
		img_processbefore_icon = (CircularImage) this
				.findViewById(R.id.img_processbefore_icon);
		tv_processbefore_name = (TextView) this
				.findViewById(R.id.tv_processbefore_name);
		tv_processbefore_time = (TextView) this
				.findViewById(R.id.tv_processbefore_time);
		tv_processbefore = (TextView) this.findViewById(R.id.tv_processbefore);
		vp_process_pager = (ViewPager) this.findViewById(R.id.vp_process_pager);
		vp_process_pager_two = (ViewPager) this.findViewById(R.id.vp_process_pager_two);
		tv_processed_thanks = (TextView) this
				.findViewById(R.id.tv_processed_thanks);
		tv_processed_context = (TextView) this
				.findViewById(R.id.tv_processed_context);
		tv_processbefore_old = (TextView) this
				.findViewById(R.id.tv_processbefore_old);
		group_one = (ViewGroup) this.findViewById(R.id.ll_viewGroup_one);
		group_two = (ViewGroup) this.findViewById(R.id.ll_viewGroup_two);
		iv_menu_left.setImageResource(R.drawable.top_icon_l);
		iv_menu_right.setVisibility(View.GONE);
		tv_menu_centre.setText(getString(R.string.tv_main_takephoto));
		tv_menu_centre.setTextColor(Color.WHITE);
		vp_process_pager_two.setOnPageChangeListener(new GuidePageChangeListeners());
		vp_process_pager.setOnPageChangeListener(new GuidePageChangeListener());

		// Tracks whether the user is touching the after pager. Returning false leaves the event to
		// the ViewPager, so swiping still works.
		vp_process_pager_two.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_MOVE:
					isContinues = false;
					break;
				case MotionEvent.ACTION_UP:
					isContinues = true;
					break;
				default:
					isContinues = true;
					break;
				}
				return false;
			}
		});

		// Same touch tracking for the before pager, writing isContinue instead.
		vp_process_pager.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_MOVE:
					isContinue = false;
					break;
				case MotionEvent.ACTION_UP:
					isContinue = true;
					break;
				default:
					isContinue = true;
					break;
				}
				return false;
			}
		});
		addActivity(this);
	}

	@Override
	protected void setListener() {
		iv_menu_left.setOnClickListener(this);
		
		// Reports the view to the server. doInBackground sends the record id, and onPostExecute,
		// back on the UI thread, toasts the server's message when a result came back; a null
		// result shows nothing.
		AsyncTask<String, Integer, CommonJson> parsTask = new AsyncTask<String, Integer, CommonJson>() {

			@Override
			protected void onPreExecute() {

				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(CommonJson result) {
				if (result != null) {
					Toast.makeText(ProcessedActivity.this,
							result.getMessage(), Toast.LENGTH_LONG).show();
				}
				super.onPostExecute(result);
			}

			@Override
			protected CommonJson doInBackground(String... params) {
				return NetUtils.updateNumber(ProcessedActivity.this,
						params[0]);
			}
		};
		// The numeric id becomes a String by concatenation because the task takes String
		// parameters. This needs tsspExposure from initView to be non-null.
		parsTask.execute(tsspExposure.geteId() + "");
	}

	@Override
	protected void fillData() {
		if (tsspExposure != null) {
			// Maps refState 0, 1 and 2 to the in-progress, not-passed and adopted labels; any
			// other value leaves the label's layout text.
			if (tsspExposure.getRefState() == 0) {
				tv_processbefore.setText(getString(R.string.expose_item_inhand));
			} else if (tsspExposure.getRefState() == 1) {
				tv_processbefore.setText(getString(R.string.expose_item_notgo));
			} else if (tsspExposure.getRefState() == 2) {
				tv_processbefore.setText(getString(R.string.expose_item_adopt));
			}
			// With no picture a bundled avatar is shown. Otherwise the path is appended to the
			// image_url base string and loaded asynchronously with options.
			if (tsspExposure.getPic() == null) {
				img_processbefore_icon
						.setImageResource(R.drawable.touxiang);
			} else {
				String image = this.getString(R.string.image_url)
						+ tsspExposure.getPic();
				ImageLoader.getInstance().displayImage(image,
						img_processbefore_icon, options);
			}
			tv_processbefore_name.setText(tsspExposure.getUserName());
			tv_processbefore_time.setText(tsspExposure.getCreateTime());
			tv_processed_context.setText(tsspExposure.getDesction());
			// refTime is applied only when present, so a null keeps the layout default.
			if (tsspExposure.getRefTime() != null) {
				tv_processbefore_old.setText(tsspExposure.getRefTime());
			}
			tv_processed_thanks.setText(tsspExposure.getAfterDesction());
		}

		// One page and one dot are made per before path. The first dot starts as imgch_1 to match
		// page 0, and the rest use imgch_2.
		imageViews = new ImageView[tsspExposure.getBefore().length];
		images = new ArrayList<ImageView>();
		for (int i = 0; i < tsspExposure.getBefore().length; i++) {
			iv = new ImageView(this);
			String imageUrl = getString(R.string.image_url)
					+ tsspExposure.getBefore()[i];
			ImageLoader.getInstance().displayImage(imageUrl, iv, optionss);
			images.add(iv);
			// 创建一个点点图片view
			imageView = new ImageView(this);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// Margins are in pixels: 15 left and right, 8 top and bottom.
			lp.setMargins(15, 8, 15, 8);
			imageView.setLayoutParams(lp);
			if (i == 0) {
				imageView.setBackgroundResource(R.drawable.imgch_1);
				imageViews[i] = imageView;
			} else {
				imageView.setBackgroundResource(R.drawable.imgch_2);
				imageViews[i] = imageView;
			}
			group_one.addView(imageViews[i]);
		}

		// getAfter may be null, so afterDots is sized zero in that case before the loop below.
		if(tsspExposure.getAfter()==null){
			afterDots = new ImageView[0];
		}else{
			afterDots = new ImageView[tsspExposure.getAfter().length];
		}
		afterImages = new ArrayList<ImageView>();
		if(tsspExposure.getAfter()!=null){
		for (int i = 0; i < tsspExposure.getAfter().length; i++) {
			afterImage = new ImageView(this);
			String imageUrl = getString(R.string.image_url)
					+ tsspExposure.getAfter()[i];
			ImageLoader.getInstance().displayImage(imageUrl, afterImage, optionss);
			afterImages.add(afterImage);
			// 创建一个点点图片view
			afterDot = new ImageView(this);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.setMargins(15, 8, 15, 8);
			afterDot.setLayoutParams(lp);
			if (i == 0) {
				afterDot.setBackgroundResource(R.drawable.imgch_1);
				afterDots[i] = afterDot;
			} else {
				afterDot.setBackgroundResource(R.drawable.imgch_2);
				afterDots[i] = afterDot;
			}
			group_two.addView(afterDots[i]);
		}}else{
			// With no after images the second pager still gets one page, loaded from the bare
			// image_url string, and no dots are added.
			afterImage = new ImageView(this);
			String imageUrl = getString(R.string.image_url);
			ImageLoader.getInstance().displayImage(imageUrl, afterImage, optionss);
			afterImages.add(afterImage);
		}
		// Adapters are attached only after each page list is complete.
		adapter = new AdvAdapter(images);
		vp_process_pager.setAdapter(adapter);
		
		afterAdapter = new AdvAdapter(afterImages);
		vp_process_pager_two.setAdapter(afterAdapter);

		// The before pager is stretched to the window width and its height is derived from it. The
		// cast assumes the pager's parent is a LinearLayout.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) vp_process_pager
				.getLayoutParams();
		layoutParams.width = getWindowWidth();
		// Multiplication runs first: a width of 1080 gives 1080*216/360 = 648, and 1000 gives
		// 1000*216/360 = 600, keeping the 360:216 ratio for any width.
		layoutParams.height = getWindowWidth() * 216 / 360;
		vp_process_pager.setLayoutParams(layoutParams);

		LinearLayout.LayoutParams afterPagerParams = (LinearLayout.LayoutParams) vp_process_pager_two
				.getLayoutParams();
		// The after pager gets the same width and 216/360 height, so both galleries match.
		afterPagerParams.width = getWindowWidth();
		afterPagerParams.height = getWindowWidth() * 216 / 360;
		vp_process_pager_two.setLayoutParams(afterPagerParams);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_menu_left:
			// The back arrow closes this screen.
			finish();
			break;
		default:
			break;
		}
	}
	/**
	 * Keeps the before dots in step with the before pager.
	 */
	private final class GuidePageChangeListener implements
	ViewPager.OnPageChangeListener {

@Override
public void onPageScrollStateChanged(int arg0) {
	
}

@Override
public void onPageScrolled(int arg0, float arg1, int arg2) {

}

@Override
public void onPageSelected(int arg0) {
		// Each pass marks the selected index imgch_1 and any other index imgch_2, so once the loop
		// ends only the selected dot is highlighted. For example, with 3 pages and arg0 = 1, the
		// dots end as imgch_2, imgch_1, imgch_2.
		for (int i = 0; i < imageViews.length; i++) {
			imageViews[arg0]
					.setBackgroundResource(R.drawable.imgch_1);
			if (arg0 != i) {
				imageViews[i]
						.setBackgroundResource(R.drawable.imgch_2);
			}
		}
	}
}

	/**
	 * Counterpart of GuidePageChangeListener for the after pager and afterDots.
	 */
	private final class GuidePageChangeListeners implements
			ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
			
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
	
		}

		@Override
		public void onPageSelected(int arg0) {
				// Same dot update as GuidePageChangeListener, for the "after" dots. When getAfter
				// was null, afterDots is empty and the loop does nothing.
				for (int i = 0; i < afterDots.length; i++) {
					afterDots[arg0].setBackgroundResource(R.drawable.imgch_1);
					if (arg0 != i) {
						afterDots[i]
								.setBackgroundResource(R.drawable.imgch_2);
					}
				}
		}
	}

}
