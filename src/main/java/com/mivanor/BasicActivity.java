/*
 * Base class for the app's screens. onCreate records the display size in GloableParams, creates a
 * Handler and a non-cancelable ProgressDialog, and shows a notice if there is no connected
 * network. It then calls the subclass hooks initView, setListener and fillData, in that order. A
 * static list holds every activity registered through addActivity; onDestroy removes each one, and
 * closeAplication finishes all but the first. Shared helpers cover wheel adapters, field focus
 * handling, the loading overlay animation, toasts, image loading with an optional spinner, and a
 * background refresh of the global user that reruns fillData.
 */
package com.mivanor;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.mivanor.adapter.AbstractWheelTextAdapter;
import com.mivanor.adapter.ArrayWheelAdapter;
import com.mivanor.domain.CommonJson;
import com.mivanor.domain.TUser;
import com.mivanor.utils.DialogUtil;
import com.mivanor.utils.GloableParams;
import com.mivanor.utils.NetUtils;
import com.mivanor.wheelview.AddressData;
import com.mivanor.wheelview.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有Activity的基类
 */
public abstract class BasicActivity extends Activity{
    /**
     * Shared dialog; freshenUserInfo shows it before its request and dismisses it when the result
     * arrives.
     */
    protected ProgressDialog pd;
    /**
     * Animated by showLoading and hidenLoading. It is not assigned in this class, so a subclass
     * must set it before either method is called.
     */
    protected RelativeLayout mRelativeLayoutLoading;
    protected ImageView iv_back;
    protected Handler handler;
    /**
     * Static, so one list is shared by every subclass instance for the life of the process. It
     * holds only activities passed to addActivity.
     */
    private static List<Activity> mActivityManager = new ArrayList<Activity>();// 便于最终退出程序
    /**
     * Optional spinner driven by loadPhoto's listener. Each callback checks it for null, so
     * subclasses may leave it unset.
     */
    protected ProgressBar pb_loading;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The size is stored before any subclass hook runs, so code in initView, setListener or
        // fillData can read GloableParams.DISPLAY_WIDTH and DISPLAY_HEIGHT.
        GloableParams.DISPLAY_WIDTH = getWindowManager().getDefaultDisplay().getWidth();
        GloableParams.DISPLAY_HEIGHT = getWindowManager().getDefaultDisplay().getHeight();
        super.onCreate(savedInstanceState);
        handler = new Handler();
        // Created before the hooks so that fillData and freshenUserInfo can use it during
        // creation.
        pd = new ProgressDialog(this);
        pd.setCancelable(false);
        pd.setCanceledOnTouchOutside(false);
        ConnectivityManager manager = (ConnectivityManager)getSystemService(Activity.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // Covers both no active network and a network that is not connected. The notice is shown,
        // but creation continues and the hooks still run.
        if(!(info != null && info.isConnected()))
        {
            DialogUtil.showNoNetWork(this);
        }
        getSharedPreferences("config", Activity.MODE_PRIVATE);
        getSharedPreferences("config", Activity.MODE_PRIVATE);
        // initView must set the layout and find the views first, because subclasses' setListener
        // and fillData read the fields it assigns.
        initView();
        setListener();
        fillData();
    }
    /**
     * Subclasses call this from initView to join the list that closeAplication walks.
     */
    protected void addActivity(Activity act){
        mActivityManager.add(act);
    }

    @Override
    protected void onDestroy() {
        // Removing an activity that was never registered leaves the list unchanged.
        mActivityManager.remove(this);
        super.onDestroy();
    }

    /**
     * Finishes every registered activity except the one at index 0, which stays alive. Entries are
     * removed when each activity is destroyed.
     */
    protected void closeAplication(){
        // finish only schedules destruction, so no entry is removed while this loop runs and the
        // indices stay stable. For example, with three entries, indices 1 and 2 are finished.
        for(int i=0;i<mActivityManager.size();i++){
            if(i>0){
                mActivityManager.get(i).finish();
            }
        }
        
        
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)/* 捕捉返回事件 */
    {
        // Only the first press is handled (repeat count 0). It finishes the screen and consumes
        // the event; held-key repeats and other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    

    /*
     * 获取窗口宽度
     */
    public int getWindowWidth() {
        // The display is queried on each call, so the result can differ from DISPLAY_WIDTH, which
        // is recorded only in onCreate.
        WindowManager wm = (WindowManager) getSystemService(BasicActivity.WINDOW_SERVICE);

        int width = wm.getDefaultDisplay().getWidth();// 屏幕的宽度

        return width;
    }

    /*
     * 获取窗口高度
     */
    public int getWindowHeight() {
        WindowManager wm = (WindowManager) getSystemService(BasicActivity.WINDOW_SERVICE);
        int height = wm.getDefaultDisplay().getHeight();// 屏幕高度
        return height;
    }

    /**
     * 初始化页面数据，比如读服务端获取数据，读取本地数据库 （抽象方法）
     */
    protected abstract void fillData();

    /**
     * 初始化界面UI的visibility属性
     */
    protected abstract void initView();

    /**
     * 初始化所有View的监听事件
     */
    protected abstract void setListener();
    

    /**
     * Puts row index of a two-dimensional name table on the wheel; for example, index 2 shows
     * ccities[2]. The selection is reset to the first item so no position from the earlier list
     * carries over.
     */
    public void updateCities(WheelView city, String ccities[][], int index) {
        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(this, ccities[index]);
        adapter.setTextSize(18);
        city.setViewAdapter(adapter);
        city.setCurrentItem(0);
    }

    /**
     * Same as updateCities one level deeper: cccities[ccindex][cindex] picks the list shown.
     */
    public void updatecCities(WheelView city, String cccities[][][], int ccindex, int cindex) {
        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(this, cccities[ccindex][cindex]);
        adapter.setTextSize(18);
        city.setViewAdapter(adapter);
        city.setCurrentItem(0);
    }
    /**
     * Wheel adapter over the fixed AddressData.PROVINCES array. Each item is inflated from
     * wheelcity_country_layout, and its text goes into the wheelcity_country_name view.
     */
    public class CountryAdapter extends AbstractWheelTextAdapter {
        // Countries names
        private String countries[] = AddressData.PROVINCES;

        /**
         * Constructor
         */
        public CountryAdapter(Context context) {
            super(context, R.layout.wheelcity_country_layout, 0);
            setItemTextResource(R.id.wheelcity_country_name);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            return super.getItem(index, cachedView, parent);
        }

        @Override
        public int getItemsCount() {
            return countries.length;
        }

        @Override
        protected CharSequence getItemText(int index) {
            return countries[index];
        }
    }

    /**
     * 过滤输入框
     *
     */
    public void foucusChange(final EditText v)
    {
        // The field's text is cleared every time it gains focus, including anything typed before;
        // losing focus does nothing. A view keeps only one focus listener, so this and
        // foucusHintChange replace each other on the same field.
        v.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v1, boolean hasFocus) {
                if (hasFocus){
                    v.setText("");
                }
            }
        });
    }
    /**
     * 过滤输入框提示内容
     *
     */
    public void foucusHintChange(final EditText v)
    {
        // The hint is cleared on focus and is not restored when focus leaves.
        v.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v1, boolean hasFocus) {
                if (hasFocus){
                    v.setHint("");
                }
            }
        });
    }
    protected void freshenUserInfo() {
        // The user id is read when execute runs, on the calling thread, so GloableParams.user must
        // be non-null at that moment. The fetch runs in the background and the result is handled
        // back on the UI thread.
        new AsyncTask<String, Integer, CommonJson<TUser>>() {
            @Override
            protected void onPreExecute() {
                pd.setMessage(getString(R.string.data_loading));
                // Cancelable is set to false again so the dialog cannot be dismissed while the
                // request runs.
                pd.setCancelable(false);
                pd.show();
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(CommonJson<TUser> result) {
                // Dismissed first, so the dialog closes on success, on failure and on a null
                // result.
                pd.dismiss();
                // A null result means no response was obtained; it is reported with the net_faild
                // string.
                if (result != null) {
                    // The stored user is replaced by the returned rows only when success is true.
                    // The server message is shown either way.
                    if(result.getSuccess()) {
                        GloableParams.user = result.getRows();
                        // Runs after the global user is replaced, so the subclass redraws from the
                        // new values.
                        fillData();
                    }

                    showToast(result.getMessage());
                } else
                    showToast(R.string.net_faild);
                super.onPostExecute(result);
            }

            @Override
            protected CommonJson<TUser> doInBackground(String... params) {
                // params[0] is the user id as decimal text.
                return NetUtils.getUserInfo(BasicActivity.this, params[0]);
            }
        }.execute(GloableParams.user.getUserId() + "");

    }
    /**
     * Fades and scales the overlay from 0 to full size over 1000 ms, growing from its top-left
     * corner (the default ScaleAnimation pivot), and leaves it visible.
     */
    public void showLoading() {
        AlphaAnimation aa = new AlphaAnimation(0,1);
        ScaleAnimation sa = new ScaleAnimation(0, 1, 0, 1);
        aa.setDuration(1000);
        sa.setDuration(1000);
        AnimationSet animation = new AnimationSet(BasicActivity.this,null);
        animation.addAnimation(aa);
        animation.addAnimation(sa);
        mRelativeLayoutLoading.setAnimation(animation);
        mRelativeLayoutLoading.startAnimation(animation);
        mRelativeLayoutLoading.setVisibility(View.VISIBLE);
    }

    /**
     * Reverse of showLoading. INVISIBLE rather than GONE keeps the overlay's space in the layout.
     */
    public void hidenLoading() {
        AlphaAnimation aa = new AlphaAnimation(1,0);
        aa.setDuration(1000);
        ScaleAnimation sa = new ScaleAnimation(1, 0, 1, 0 );
        sa.setDuration(1000);
        AnimationSet animation = new AnimationSet(BasicActivity.this,null);
        animation.addAnimation(aa);
        animation.addAnimation(sa);
        mRelativeLayoutLoading.setAnimation(animation);
        mRelativeLayoutLoading.startAnimation(animation);
        mRelativeLayoutLoading.setVisibility(View.INVISIBLE);
    }
    protected void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * The int is a string resource id that Toast.makeText resolves; it is not a number to display.
     */
    protected void showToast(int message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }
    /**
     * Empty-URI and failure images are 0, so no placeholder is shown. Images are cached on disk,
     * scaled exactly to the view, decoded as RGB_565 (2 bytes per pixel, no alpha), rotated by
     * EXIF data and faded in over 300 ms. resetViewBeforeLoading clears the target first, so a
     * reused view does not show its previous image.
     */
    protected DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(0).showImageOnFail(0)
            .resetViewBeforeLoading(true).cacheOnDisk(true)
            .imageScaleType(ImageScaleType.EXACTLY)
            .bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
            .displayer(new FadeInBitmapDisplayer(300)).build();
    /**
     * Same settings as options; this is the instance loadPhoto uses.
     */
    protected DisplayImageOptions optionss = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(0).showImageOnFail(0)
            .resetViewBeforeLoading(true).cacheOnDisk(true)
            .imageScaleType(ImageScaleType.EXACTLY)
            .bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
            .displayer(new FadeInBitmapDisplayer(300)).build();


    /**
     * 异步下载图片
     *
     * @param image_url
     * @param v
     */
    protected void loadPhoto(String image_url ,ImageView v) {
        // The path is appended directly to the image_url string with no separator added; for
        // example, a base ending in a slash plus a.jpg gives the base followed by a.jpg.
        String fullUrl = getString(R.string.image_url) + image_url;

        // One pb_loading is shared by all loads. It is shown on start and hidden on failure or
        // completion, so when several images load at once, the first to finish hides it.
        ImageLoader.getInstance().displayImage(fullUrl,
                v, optionss, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        if(pb_loading != null)
                            pb_loading.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view,
                                                FailReason failReason) {
                        if(pb_loading != null)
                            pb_loading.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view,
                                                  Bitmap loadedImage) {
                        if(pb_loading != null)
                            pb_loading.setVisibility(View.GONE);
                        super.onLoadingComplete(imageUri, view, loadedImage);
                    }
                });
    }
}
