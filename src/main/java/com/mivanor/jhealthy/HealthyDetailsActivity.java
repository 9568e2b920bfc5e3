/*
 * Shows a paged list of entries for the category passed in under the "healthy" extra and opens an
 * entry's detail screen when a row is tapped. fillData fetches one page in the background with the
 * current page number, the page size and the category id. The first successful response builds the
 * adapter, and later responses append their rows to it. Scrolling to the end while idle asks for
 * the next page unless every row the server reported is already loaded. Pull-to-refresh goes back
 * to page 1 and clears the rows.
 */
package com.mivanor.jhealthy;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mivanor.BasicActivity;
import com.mivanor.R;
import com.mivanor.adapter.JHealthyDetailsAdapter;
import com.mivanor.domain.CommonListJson;
import com.mivanor.domain.TJkw;
import com.mivanor.domain.TJkwClass;
import com.mivanor.utils.NetUtils;
import com.mivanor.view.XListView;

import java.util.Date;

/**
 * 健康管家的详情页面
 */
public class HealthyDetailsActivity extends BasicActivity implements View.OnClickListener, XListView.IXListViewListener, AbsListView.OnScrollListener {

    private ImageView iv_menu_left;
    private TextView tv_menu_centre;
    private ImageView iv_menu_right;
    private RelativeLayout rl_menu_all;
    private TJkwClass info;
    private XListView xv_edevelop_xListView;
    private boolean isLoading;
    /**
     * Row total reported by the server on each successful response; it is compared with the
     * adapter count to decide whether more pages exist.
     */
    private int addressTotal;
    private String pagesize;
    /**
     * The page number starts at 1, goes up by one for each scroll-end load, and goes back to 1 on
     * refresh.
     */
    private int page = 1;
    private JHealthyDetailsAdapter adapter;
    private Intent intent;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_ebuilddevelop);
        iv_menu_left = (ImageView) findViewById(R.id.iv_menu_left);
        tv_menu_centre = (TextView) findViewById(R.id.tv_menu_centre);
        iv_menu_right = (ImageView) findViewById(R.id.iv_menu_right);
        rl_menu_all = (RelativeLayout) findViewById(R.id.rl_menu_all);

        iv_menu_left.setImageResource(R.drawable.top_icon_ll);
        iv_menu_right.setVisibility(View.GONE);
        tv_menu_centre.setTextColor(0xFF292929);
        rl_menu_all.setBackgroundColor(0xFFFFFFFF);

        xv_edevelop_xListView = (XListView) findViewById(R.id.xv_edevelop_xListView);
        // The extra is used at once, so the activity needs a TJkwClass under "healthy"; if it is
        // missing, the next line throws.
        info = (TJkwClass) getIntent().getSerializableExtra("healthy");
        tv_menu_centre.setText(info.getName());
        pagesize = getString(R.string.ebuild_size);
        addActivity(this);
    }

    @Override
    protected void setListener() {
        iv_menu_left.setOnClickListener(this);

        xv_edevelop_xListView.setOnScrollListener(this);
        xv_edevelop_xListView.setXListViewListener(this);
        xv_edevelop_xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                intent = new Intent(HealthyDetailsActivity.this, HealthyListDetailsActivity.class);
                // The tapped entry travels as a serializable extra under "healthydetails", the key
                // that HealthyListDetailsActivity reads in initView.
                intent.putExtra("healthydetails", adapter.getItem(position));
                startActivity(intent);
            }
        });
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void fillData() {
        // The execute arguments are page, page size and category id, in that order, and
        // doInBackground reads them by index 0 to 2.
        new AsyncTask<String, Integer, CommonListJson<TJkw>>() {

            @Override
            protected void onPreExecute() {
                pd.setMessage(getString(R.string.data_loading));
                pd.show();
                pd.setCancelable(false);
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(CommonListJson<TJkw> result) {
                if (result != null) {
                    // Only the first successful response creates the adapter. A response with
                    // getSuccess false leaves the list unchanged, but refresh is still stopped.
                    if (adapter == null && result.getSuccess()) {
                        adapter = new JHealthyDetailsAdapter(HealthyDetailsActivity.this, result.getRows());
                        xv_edevelop_xListView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        addressTotal = result.getTotal();
                    } else {
                        if (adapter != null && result.getSuccess()) {
                            addressTotal = result.getTotal();
                            adapter.addMoreDomain(result.getRows());
                            adapter.notifyDataSetChanged();
                        }
                    }
                    xv_edevelop_xListView.stopRefresh();
                    xv_edevelop_xListView.setRefreshTime(new Date().toLocaleString());
                } else {
                    // When the result is null, the request failed, so stopRefresh is not called
                    // and only the toast is shown.
                    showToast(R.string.net_faild);
                }
                // These lines run for both null and non-null results, so the dialog is always
                // dismissed.
                isLoading = false;
                pd.dismiss();
                super.onPostExecute(result);
            }

            @Override
            protected CommonListJson<TJkw> doInBackground(String... params) {
                return NetUtils.jHealthyDetailsList(HealthyDetailsActivity.this, params[0], params[1], params[2]);
            }
        }.execute(page + "", pagesize, info.getcId() + "");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_menu_left:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (isLoading == false) {// 滑动停止时，判断滑动的距离是否可以在滚动一段距离
            // This fires only when scrolling stops and the last visible position equals the
            // adapter count.
            if (adapter != null && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition() == adapter.getCount()) {
                // For example, with a total of 25 and a page size of 10, the third page brings the
                // count to 25, so the toast replaces a fourth request.
                if (adapter.getCount() == addressTotal) {
                    Toast.makeText(this, R.string.data_all_load, Toast.LENGTH_SHORT).show();
                } else {
                    // The page is incremented before fillData so the new request asks for the next
                    // page.
                    ++page;
                    fillData();
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        // The adapter still exists after clearData, so the page-1 response goes through the
        // addMoreDomain branch into an empty list.
        page = 1;
        if (adapter != null && adapter.getCount() > 0) {
            adapter.clearData();
        }
        fillData();
    }
}
