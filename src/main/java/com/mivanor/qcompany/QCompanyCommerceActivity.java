/*
 * Shows the commerce introduction: a picture, a description that can be expanded and collapsed, a
 * contact person, a phone number, an address and a second titled text block. fillData starts two
 * background fetches with different scroll codes. The first fills the commerce views and clears
 * isInit, and the second fills the title and body block. The pre-draw listener then measures the
 * description once after each fill to choose the short or full version. isShowShortText carries
 * that choice into the expand/collapse click handler.
 */
package com.mivanor.qcompany;

import android.os.AsyncTask;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.mivanor.BasicActivity;
import com.mivanor.R;
import com.mivanor.domain.CommonListJson;
import com.mivanor.domain.TQytSingleContent;
import com.mivanor.utils.GloableParams;
import com.mivanor.utils.NetUtils;

public class QCompanyCommerceActivity extends BasicActivity implements
		View.OnClickListener {
	private ImageView iv_menu_left;
	private TextView tv_menu_centre; // 标题栏
	private ImageView iv_menu_right;
	private ImageView iv_commerce_img; // 图片
	private FrameLayout fl_commerce_desc; // 文本框
	private TextView tv_commerce_short;
	private TextView tv_commerce_long;// 文本
	private TextView tv_commerce_people; // 联系人
	private TextView tv_commerce_tel; // 电话
	private TextView tv_commerce_address; // 地址
	private TextView tv_commerce_develop; // 展开,收起
	private TextView tv_ebuilddetails_title;
	private TextView tv_ebuilddetails_context;// 文本
	private RelativeLayout rl_menu_all;
	/**
	 * First row of the commerce response; set only when that response has rows.
	 */
	private TQytSingleContent info;
	/**
	 * False means the description still needs measuring on the next pre-draw; it is reset to false
	 * whenever new text is loaded.
	 */
	private boolean isInit = false;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_qcompanycommerce);
		iv_menu_left = (ImageView) findViewById(R.id.iv_menu_left);
		tv_menu_centre = (TextView) findViewById(R.id.tv_menu_centre);
		iv_menu_right = (ImageView) findViewById(R.id.iv_menu_right);
		rl_menu_all = (RelativeLayout) findViewById(R.id.rl_menu_all);

		iv_commerce_img = (ImageView) findViewById(R.id.iv_commerce_img);
		fl_commerce_desc = (FrameLayout) findViewById(R.id.fl_commerce_desc);
		tv_commerce_short = (TextView) findViewById(R.id.tv_commerce_short);
		tv_commerce_long = (TextView) findViewById(R.id.tv_commerce_long);
		tv_commerce_people = (TextView) findViewById(R.id.tv_commerce_people);
		tv_commerce_tel = (TextView) findViewById(R.id.tv_commerce_tel);
		tv_commerce_address = (TextView) findViewById(R.id.tv_commerce_address);
		tv_commerce_develop = (TextView) findViewById(R.id.tv_commerce_develop);
		tv_ebuilddetails_title = (TextView) findViewById(R.id.tv_ebuilddetails_title);
		tv_ebuilddetails_context = (TextView) findViewById(R.id.tv_ebuilddetails_context);
		iv_menu_left.setImageResource(R.drawable.top_icon_ll);
		iv_menu_right.setVisibility(View.GONE);
		tv_menu_centre.setText(getString(R.string.tv_company_commerce));
		tv_menu_centre.setTextColor(0xff292929);
		rl_menu_all.setBackgroundColor(0xffffffff);

		// Pre-draw runs after layout, so the view heights are known by then. isInit limits the
		// measurement to the first frame after it is cleared, although the listener stays registered.
		ViewTreeObserver vto = fl_commerce_desc.getViewTreeObserver();
		vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

			@Override
			public boolean onPreDraw() {
				// 计算在isInit被重置后只会进行一次。但是在draw之前开始
				if (!isInit) {
					// Records which view mesureDescription left visible, so the toggle starts from
					// the measured layout.
					isShowShortText = mesureDescription(tv_commerce_short, tv_commerce_long);
					isInit = true;
				}
				// Returning true lets the frame draw; false would cancel it.
				return true;
			}
		});

		addActivity(this);
	}

	@Override
	protected void setListener() {
		iv_menu_left.setOnClickListener(this);
		tv_commerce_develop.setOnClickListener(this);
	}

	@Override
	protected void fillData() {
		new AsyncTask<String, Integer, CommonListJson<TQytSingleContent>>() {

			@Override
			protected void onPreExecute() {
				pd.setMessage(getString(R.string.data_loading));
				pd.show();
				// Both fetches share this one progress dialog; each shows it and dismisses it when
				// its own result arrives.
				pd.setCancelable(false);
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(CommonListJson<TQytSingleContent> result) {
				if (result != null && result.getRows() != null
						&& !result.getRows().isEmpty()) {
					info = result.getRows().get(0);
					if (info.getPic() != null) {
						// The image address is the image_url string resource with the picture path
						// appended; with no picture, nothing is loaded.
						String path = getString(R.string.image_url)
								+ info.getPic();
						ImageLoader.getInstance().displayImage(path,
								iv_commerce_img, options);
					}
					// The same description goes into both views, and mesureDescription compares
					// the heights their layouts give it.
					tv_commerce_short.setText(info.getDesction());
					tv_commerce_long.setText(info.getDesction());
					tv_commerce_people.setText(info.getContacts());
					tv_commerce_tel.setText(info.getMobile());
					tv_commerce_address.setText(info.getAdress());
					// Both views are made visible so each gets a real height in the next layout
					// pass, and clearing isInit makes the next pre-draw measure them.
					tv_commerce_short.setVisibility(View.VISIBLE);
					tv_commerce_long.setVisibility(View.VISIBLE);
					isInit = false;
				} else if (result != null) {
					showToast(result.getMessage());
				}
				pd.dismiss();
				super.onPostExecute(result);
			}

			@Override
			protected CommonListJson<TQytSingleContent> doInBackground(
					String... params) {
				return NetUtils.getCommerecDetails(
						QCompanyCommerceActivity.this, params[0], params[1],
						params[2]);
			}

		}.execute("1", "1", GloableParams.SCROLL_SCODE.COMMEREC_SCROLL);

		// The second fetch uses its own scroll code and fills only the title and body text block.
		new AsyncTask<String, Integer, CommonListJson<TQytSingleContent>>() {

			@Override
			protected void onPreExecute() {
				pd.setMessage(getString(R.string.data_loading));
				pd.show();
				pd.setCancelable(false);
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(CommonListJson<TQytSingleContent> result) {

				if (result != null && result.getRows() != null
						&& !result.getRows().isEmpty()) {
					tv_ebuilddetails_title.setText(result.getRows().get(0).getName());
					tv_ebuilddetails_context.setText(result.getRows().get(0).getDesction());
					} else if (result != null) {
					showToast(result.getMessage());
				}
				pd.dismiss();
				super.onPostExecute(result);
			}

			@Override
			protected CommonListJson<TQytSingleContent> doInBackground(
					String... params) {
				return NetUtils.getCommerecDetails(
						QCompanyCommerceActivity.this, params[0], params[1],
						params[2]);
			}

		}.execute("1", "1", GloableParams.SCROLL_SCODE.INITIATE_SCROLL);
	}

	/**
	 * True while the short description is the visible one. Each measurement sets it and each tap
	 * on the expand label flips it. It starts true before any measurement.
	 */
	boolean isShowShortText = true;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_commerce_develop:
			// A tap while the short text shows reveals the full text and changes the label to the
			// collapse text; the next tap restores the short text and label.
			if (isShowShortText) {

				tv_commerce_short.setVisibility(View.GONE);
				tv_commerce_long.setVisibility(View.VISIBLE);
				tv_commerce_develop.setText(R.string.pack_up);
			} else {
				tv_commerce_short.setVisibility(View.VISIBLE);
				tv_commerce_long.setVisibility(View.GONE);
				tv_commerce_develop.setText(R.string.tv_details_develop);
			}
			isShowShortText = !isShowShortText;
			break;
		case R.id.iv_menu_left:

			finish();

			break;
		}
	}

	/**
	 * Compares the rendered heights. If the full text is taller, for example 180 px against 60 px,
	 * the short view stays visible and the method returns true. If the full text is no taller than
	 * the short view, only the full view is shown and it returns false.
	 */
	private boolean mesureDescription(TextView shortView, TextView longView) {
		boolean measured = false;
		int shortHeight = shortView.getHeight();
		int longHeight = longView.getHeight();
		if (longHeight > shortHeight) {
			shortView.setVisibility(View.VISIBLE);
			longView.setVisibility(View.GONE);
			measured = true;
		} else {
			shortView.setVisibility(View.GONE);
			longView.setVisibility(View.VISIBLE);
		}
		return measured;
	}

}
