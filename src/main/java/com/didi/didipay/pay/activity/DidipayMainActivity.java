/*
 * The checkout screen. It hosts a stack of presenter pages in a ViewPager, with pageViews kept in
 * step with the presenters in presenterGroup. onCreate reads the params written by
 * DidipayTask.pay() and sets up networking and tracking before the base onCreate, which registers
 * listeners and calls initView(). onPresenterEvent pushes a presenter and scrolls to its new page.
 * onPresenterResult scrolls back to the main page, and 500 ms later removes that page and hands
 * the result to the presenter now on top. Event-bus listeners pass pay info, completion and coupon
 * data to mainPresenter and switch FLAG_SECURE on or off. The shared DidipayCache is reset when
 * the screen is destroyed.
 */
package com.didi.didipay.pay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.didi.didipay.R;
import com.didi.didipay.pay.eventbus.DidipayEventBus;
import com.didi.didipay.pay.model.pay.DDPSDKPayParams;
import com.didi.didipay.pay.net.DidipayHttpManager;
import com.didi.didipay.pay.net.response.DidipayCouponInfoResponse;
import com.didi.didipay.pay.net.response.DidipayPayInfoResponse;
import com.didi.didipay.pay.presenter.IPresenter;
import com.didi.didipay.pay.presenter.IPresenterGroup;
import com.didi.didipay.pay.presenter.IRouteCallBack;
import com.didi.didipay.pay.presenter.impl.MainPresenter;
import com.didi.didipay.pay.presenter.impl.PayPwdPresenter;
import com.didi.didipay.pay.presenter.impl.PresenterGroup;
import com.didi.didipay.pay.util.DidipayCache;
import com.didi.didipay.pay.util.DidipayFaceUtil;
import com.didi.didipay.pay.util.DidipayThreadUtil;
import com.didi.didipay.pay.util.RavenUtils;
import com.didi.didipay.pay.util.SmoothScroller;
import com.didi.didipay.pay.util.ToastUtil;
import com.didi.didipay.pay.view.DidipayCardListView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class DidipayMainActivity extends DidipayBaseActivity implements IRouteCallBack {

    public static final String EVENT_TAG_GET_PAY_INFO = "didipay_event_tag_getpayinfo";
    public static final String EVENT_PAY_COMPLETION = "didipay_event_pay_completion";
    public static final String EVENT_COUPON_INFO_MAIN_VIEW = "didipay_event_get_coupon_info_main_view";
    public static final String EVENT_COUPON_INFO_COUPON_VIEW = "didipay_event_get_coupon_info_coupon_view";
    public static final String EVENT_SCREEN_SHOT = "didipay_event_screen_shot";

    /**
     * Page views in pager order. Index 0 is the main presenter's view, and each pushed presenter
     * appends its view.
     */
    private List<View> pageViews;
    private ViewPager viewPager;
    private IPresenterGroup presenterGroup;
    private MainPresenter mainPresenter;

    @Override
    public boolean shouldHandleResponse() {
        // Returns false only when the page list matches the adapter count and the current page is
        // a DidipayCardListView. For example, with pages [main, card list] and current item 1, the
        // base listeners ignore responses. Before initView() runs, it returns true.
        if (pageViews != null && viewPager != null && viewPager.getAdapter() != null) {
            if (pageViews.size() == viewPager.getAdapter().getCount()) {
                return !(pageViews.get(viewPager.getCurrentItem()) instanceof DidipayCardListView);
            } else {
                return true;
            }
        }
        return true;
    }

    private DidipayEventBus.OnEventListener<DidipayPayInfoResponse> payInfoListener = new DidipayEventBus.OnEventListener<DidipayPayInfoResponse>() {
        @Override
        public void onEvent(String key, DidipayPayInfoResponse data) {
            if (mainPresenter != null) {
                mainPresenter.onPayInfoResponse(data);
            }
        }
    };

    private DidipayEventBus.OnEventListener<Object> payCompletionListener = new DidipayEventBus.OnEventListener<Object>() {
        @Override
        public void onEvent(String key, Object data) {
            if (mainPresenter != null) {
                mainPresenter.onPaySuccess();
            }
        }
    };

    /**
     * One instance serves both coupon keys, so the key decides the action. The main-view key opens
     * coupons through onCouponClick, and the coupon-view key refreshes them through
     * onCouponInfoUpdate.
     */
    private DidipayEventBus.OnEventListener<DidipayCouponInfoResponse> couponInfoListener = new DidipayEventBus.OnEventListener<DidipayCouponInfoResponse>() {
        @Override
        public void onEvent(String key, DidipayCouponInfoResponse data) {
            if (EVENT_COUPON_INFO_MAIN_VIEW.equals(key) && mainPresenter != null) {
                mainPresenter.onCouponClick(data.couponInfo);
            } else {
                mainPresenter.onCouponInfoUpdate(data.couponInfo);
            }
        }
    };

    /**
     * true sets FLAG_SECURE, which blocks screenshots and hides the window content in the
     * recent-apps view. false clears it again.
     */
    private DidipayEventBus.OnEventListener<Boolean> screenShotListener = new DidipayEventBus.OnEventListener<Boolean>() {
        @Override
        public void onEvent(String key, Boolean data) {
            if (data) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
            } else {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (presenterGroup != null) {
            presenterGroup.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The params come under the extra key written by DidipayTask.pay. Without them the
        // activity finishes right after super.onCreate.
        DDPSDKPayParams mDDPSDKPayParams = (DDPSDKPayParams) getIntent().getSerializableExtra("didipay_didipayparams");
        // Android requires super.onCreate even when the activity finishes at once. The base
        // onCreate still runs here, so listeners get registered and initView() runs before the
        // screen closes.
        if (mDDPSDKPayParams == null) {
            ToastUtil.showToast(DidipayMainActivity.this, "ERROR: DidipayMainActivity params is null !");
            finish();
            super.onCreate(savedInstanceState);
            return;
        }
        // Runs before super.onCreate, so it is in place before initView() creates the presenters.
        DidipayHttpManager.getInstance().init(this, mDDPSDKPayParams);
        DidipayFaceUtil.updateAppSource(this);

        initRaven();
        super.onCreate(savedInstanceState);
    }

    private void initRaven() {
        RavenUtils.init(this.getApplication());
    }

    @Override
    public void initView() {
        setContentView(R.layout.didipay_main_activity);
        overridePendingTransition(R.anim.didipay_anim_bottom_in, 0);

        // These fields are created only here, which is why shouldHandleResponse() and onResume()
        // allow for them being null.
        pageViews = new ArrayList<>();
        presenterGroup = new PresenterGroup(this, this);
        initMainPresenter();

        viewPager = (ViewPager) findViewById(R.id.didipay_view_pager);
        viewPager.setAdapter(new DidiPayPagerAdapter());

        // swap in a scroller with a custom page-change speed
        try {
            Field mScroller;
            // Replaces ViewPager's private scroller by reflection. If the field is missing or
            // cannot be set, the exception is caught and the default page-change speed stays.
            mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            SmoothScroller smoothScroller = new SmoothScroller(this);
            mScroller.set(viewPager, smoothScroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initMainPresenter() {
        mainPresenter = new MainPresenter();
        presenterGroup.pushPresenter(mainPresenter);
        // The main page is added only when its presenter has a view. Otherwise the pager starts
        // empty.
        if (mainPresenter.getView() != null)
            pageViews.add(mainPresenter.getView().getView());
    }

    public class DidiPayPagerAdapter extends PagerAdapter {
        private DidiPayPagerAdapter() {
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged() rebuild every page, so views added to or
            // removed from pageViews show up at their new positions.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = pageViews.get(position);
            // A view can have only one parent, and addView throws if it still has one. So it is
            // detached from any earlier container first.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the given page view from the container.
            container.removeView((View) object);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back on the main page reports a cancel through mainPresenter before the default
        // handling. On any other page, no cancel is reported.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && viewPager.getCurrentItem() == 0) {
            mainPresenter.cancelCallback();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPresenterResult(final IPresenter presenter, final int requestCode, final int resultCode, final Intent data, boolean anim) {
        // The pager moves to page 0 first. The page and its presenter are removed only 500 ms
        // later, so the leaving page is still there while the pager scrolls away.
        viewPager.setCurrentItem(0, anim);
        DidipayThreadUtil.getInstance().postToMainDelayed(new Runnable() {
            @Override
            public void run() {
                if (presenter != null && presenter.getView() != null) {
                    pageViews.remove(presenter.getView().getView());
                    viewPager.getAdapter().notifyDataSetChanged();
                }
                // The result goes to whichever presenter is current after removePresenter.
                if (presenterGroup != null && presenterGroup.hasPresenter(presenter)) {
                    presenterGroup.removePresenter(presenter);
                    if (presenterGroup.getCurrentPresenter() != null) {
                        presenterGroup.getCurrentPresenter().onActivityResult(requestCode, resultCode, data);
                    }
                }
            }
        }, 500);
    }

    @Override
    public void onPresenterEvent(IPresenter presenter, int eventId, Object data) {
        // Only a presenter the group does not yet hold is pushed and given the data. Its view is
        // appended whenever it has one.
        if (presenterGroup != null && !presenterGroup.hasPresenter(presenter)) {
            presenterGroup.pushPresenter(presenter);
            presenter.onDataReceived(data);
        }
        if (presenter != null && presenter.getView() != null) {
            pageViews.add(presenter.getView().getView());
            viewPager.getAdapter().notifyDataSetChanged();
            // Scrolls to the page just appended, which is always the last one.
            viewPager.setCurrentItem(pageViews.size() - 1, true);
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        if (presenterGroup != null && viewPager != null) {
            IPresenter presenter = presenterGroup.findPresenter(viewPager.getCurrentItem());
            if (presenter != null) {
                presenterGroup.attachPresenter(presenter, requestCode);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Clears the payment state so the next payment starts empty. DidipayTask.pay() also resets
        // the cache before storing new params.
        DidipayCache.getInstance().reset();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenterGroup == null) return;
        // Index 1 is the first page pushed above the main presenter. When that is the password
        // page, EVENT_SCREEN_SHOT with true is posted 100 ms after resuming, and
        // screenShotListener turns it into FLAG_SECURE.
        int currentPresenterIndex = 1;
        if (presenterGroup.findPresenter(currentPresenterIndex) instanceof PayPwdPresenter) {
            DidipayThreadUtil.getInstance().postToMainDelayed(new Runnable() {
                @Override
                public void run() {
                    DidipayEventBus.getInstance().post(EVENT_SCREEN_SHOT, true);
                }
            }, 100);
        }
    }

    @Override
    public void registerListeners() {
        super.registerListeners();
        DidipayEventBus.getInstance().register(EVENT_TAG_GET_PAY_INFO, payInfoListener);
        DidipayEventBus.getInstance().register(EVENT_SCREEN_SHOT, screenShotListener);
        DidipayEventBus.getInstance().register(EVENT_PAY_COMPLETION, payCompletionListener);
        // The same coupon listener is registered under two keys, and onEvent tells them apart by
        // the key argument.
        DidipayEventBus.getInstance().register(EVENT_COUPON_INFO_MAIN_VIEW, couponInfoListener);
        DidipayEventBus.getInstance().register(EVENT_COUPON_INFO_COUPON_VIEW, couponInfoListener);

    }

    @Override
    public void unregisterListeners() {
        super.unregisterListeners();
        DidipayEventBus.getInstance().unregister(EVENT_TAG_GET_PAY_INFO, payInfoListener);
        DidipayEventBus.getInstance().unregister(EVENT_SCREEN_SHOT, screenShotListener);
        DidipayEventBus.getInstance().unregister(EVENT_PAY_COMPLETION, payCompletionListener);
        DidipayEventBus.getInstance().unregister(EVENT_COUPON_INFO_MAIN_VIEW, couponInfoListener);
        DidipayEventBus.getInstance().unregister(EVENT_COUPON_INFO_COUPON_VIEW, couponInfoListener);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.didipay_anim_bottom_out);
    }
}
