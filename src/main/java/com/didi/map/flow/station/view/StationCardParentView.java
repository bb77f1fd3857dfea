/*
 * Hosts a station card holding two pages, a welcome page and a data list page, which are inflated
 * from one layout and switched through switchMode. bindData has to run before any mode switch,
 * because it stores the address, scene and POI inputs, builds the shared tracking entity and
 * passes it, with the station info, to both pages. Events from the two pages come back through the
 * two listener fields. Leave and close events go to the card config's listener, while state
 * changes and area picks go to the OnStationCardDataListener given in bindData. A mode change
 * either animates both pages at once or swaps their visibility directly.
 */
package com.didi.map.flow.station.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.didi.map.flow.R;
import com.didi.map.flow.component.departure.IDeparturePinInfo;
import com.didi.map.flow.scene.mainpage.MainPageSceneParam;
import com.didi.map.flow.station.model.MapStationTrackEntity;
import com.didi.map.flow.station.model.StationCardConfig;
import com.didi.map.flow.utils.MapFlowOmegaUtils;
import com.sdk.poibase.AddressParam;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.poi.StationV2FunctionArea;
import com.sdk.poibase.model.poi.StationV2FunctionAreaList;
import com.sdk.poibase.model.poi.StationV2Info;

import java.util.ArrayList;
import java.util.Collection;

public class StationCardParentView extends RelativeLayout {

    private StationCardDataListView dataListView = null;
    private StationCardWelcomView welcomView = null;
    /**
     * Values for switchMode: the welcome page, the data list entered from welcome with an
     * animation, and the data list shown at once in its scrolled page mode.
     */
    public static final int MODE_WELCOME = 0;
    public static final int MODE_DATA_LIST = 1;
    public static final int MODE_SCROLLED = 2;
    /**
     * Last mode passed to switchMode; it is written there and read only by that method's switch.
     */
    private int mode = MODE_WELCOME;
    private OnStationCardDataListener dataListener = null;
    private AddressParam addressParam;
    private MainPageSceneParam sceneParam;
    private RpcPoiBaseInfo poiInfo;
    private MapStationTrackEntity trackEntity;

    /**
     * Set by setCardConfig and may stay null, so every use checks both it and its
     * stationCardListener first.
     */
    private StationCardConfig cardConfig = null;

    /**
     * Relays data list events: back goes to onLeaveStation, and closing the list reports a
     * collapsed card. Area picks pass through unchanged, and back-to-welcome runs a full welcome
     * switch with its animation.
     */
    private StationCardDataListView.OnMapStationDataListListener dataListListener = new StationCardDataListView.OnMapStationDataListListener() {
        @Override
        public void onBackClicked() {
            if (null != cardConfig && cardConfig.stationCardListener != null) {
                cardConfig.stationCardListener.onLeaveStation();
            }
        }

        @Override
        public void onListClosed() {
            if (null != cardConfig && cardConfig.stationCardListener != null) {
                cardConfig.stationCardListener.onListClosed();
            }
            if (null != dataListener) {
                dataListener.onCardStateChanged(false);
            }
        }

        @Override
        public void onFunctionAreaSelected(StationV2FunctionAreaList functionAreaList, StationV2FunctionArea area) {
            if (null != dataListener) {
                dataListener.onFunctionAreaSelected(functionAreaList, area);
            }
        }

        @Override
        public void onBackToWelcome() {
            switchMode(MODE_WELCOME, false);
            if (null != dataListener) {
                dataListener.onCardStateChanged(false);
            }
        }
    };
    /**
     * Relays welcome page events: not-in-airport leaves the station the same way the list's back
     * button does, and confirm animates to the data list.
     */
    private StationCardWelcomView.OnMapStationWelcomePageListener welcomPageListener = new StationCardWelcomView.OnMapStationWelcomePageListener() {
        @Override
        public void onNotInAirportClicked() {
            if (null != cardConfig && cardConfig.stationCardListener != null) {
                cardConfig.stationCardListener.onLeaveStation();
            }
        }

        @Override
        public void onConfirmClicked() {
            switchMode(MODE_DATA_LIST, false);
        }
    };

    public StationCardParentView(Context context) {
        super(context);
        initView();
    }

    public StationCardParentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public StationCardParentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Fills only the fields whose source object is non-null, so a missing POI, pin info or current
     * address leaves those fields at the entity's defaults. It reads the fields set in bindData,
     * so it must run after they are assigned.
     */
    private MapStationTrackEntity buildTrackEntity() {
        MapStationTrackEntity trackEntity = new MapStationTrackEntity();
        if (null != poiInfo) {
            trackEntity.poiId = poiInfo.poi_id;
            trackEntity.searchId = poiInfo.searchId;
        }
        if (null != sceneParam) {
            IDeparturePinInfo pinInfo = sceneParam.pinInfo;
            if (null != pinInfo) {
                trackEntity.phoneNum = pinInfo.getPhoneNum();
            }
        }

        if (null != addressParam) {
            RpcPoiBaseInfo currentPoi = addressParam.currentAddress;
            if (null != currentPoi) {
                trackEntity.cityId = currentPoi.city_id;
            }
        }

        return trackEntity;
    }

    private void initView() {
        // Inflating with this view as root attaches the layout's children directly, so rootView is
        // this view and the lookups below find both pages.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.map_station_card_parent_view, this);
        // Full width, with the height wrapping whichever page is visible.
        ConstraintLayout.LayoutParams cl_lp = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        setLayoutParams(cl_lp);
        setBackgroundResource(R.drawable.map_station_dialog_parent_view_bg);

        dataListView = (StationCardDataListView) rootView.findViewById(R.id.station_data_list_page);
        dataListView.setOnStationListlistener(dataListListener);
        welcomView = (StationCardWelcomView) rootView.findViewById(R.id.station_welcome_page);
        welcomView.setOnStationWelcomePagelistener(welcomPageListener);
    }

    public void setCardConfig(StationCardConfig cardConfig) {
        this.cardConfig = cardConfig;
    }

    public String getBubbleText() {
        return dataListView.getBubbleText();
    }

    /**
     * Width in pixels of the default display, taken from the window service and used to size the
     * slide offset of both page animations.
     */
    public int getScreenWidth(Context ctx) {
        WindowManager manager = (android.view.WindowManager)ctx.getSystemService("window");
        return manager.getDefaultDisplay().getWidth();
    }

    /**
     * Checks visibility only, so a list that is partway through fading out still counts as
     * visible.
     */
    public boolean isDataListVisible() {
        return null != dataListView && dataListView.getVisibility() == VISIBLE;
    }

    public void notifyCardClosed() {
        if (null != dataListener) {
            dataListener.onCardClosed();
        }
    }

    public interface OnStationCardDataListener {

        void onCardStateChanged(boolean expand);

        void onCardClosed();

        void onFunctionAreaSelected(StationV2FunctionAreaList functionAreaList, StationV2FunctionArea area);
    }

    /**
     * Fades the welcome page out while the data list slides in from the right and fades in, both
     * over 250 ms. On a 1080 px screen the list starts at 1080 * 0.17 = 183.6 px and ends at 0.
     */
    public void animateToDataList() {
        AnimatorSet animatorSet = new AnimatorSet();
        Collection<Animator> animatorList = new ArrayList<>();
        int screenWidth = getScreenWidth(getContext());
        PropertyValuesHolder welcomFadeOut = PropertyValuesHolder.ofFloat("alpha", 1f, 0f);
        ObjectAnimator welcomAnimator = ObjectAnimator.ofPropertyValuesHolder(welcomView, welcomFadeOut);
        welcomAnimator.setDuration(250);
        animatorList.add(welcomAnimator);

        PropertyValuesHolder slideIn = PropertyValuesHolder.ofFloat("TranslationX", screenWidth * 0.17f, 0f);
        PropertyValuesHolder fadeIn = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);
        ObjectAnimator dataListReveal = ObjectAnimator.ofPropertyValuesHolder(dataListView, slideIn, fadeIn);
        dataListReveal.setDuration(250);
        animatorList.add(dataListReveal);

        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
                public void onAnimationStart(Animator animation) {
                    // The list is made visible when the set starts; otherwise its fade-in would
                    // run on a hidden view.
                    dataListView.setVisibility(VISIBLE);
                    dataListView.showList(true);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Alpha is reset to 1 after hiding, so the welcome page is opaque the next time it
                // is shown without animation.
                welcomView.setAlpha(1.0f);
                welcomView.setVisibility(GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // On cancel both pages are made opaque again, and their visibility is left as it
                // was.
                welcomView.setAlpha(1.0f);
                dataListView.setAlpha(1.0f);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.playTogether(animatorList);
        animatorSet.start();
    }

    /**
     * Reverse of animateToDataList: the welcome page fades in while the list slides from 0 to 17%
     * of the screen width to the right and fades out, over 250 ms.
     */
    public void animateToWelcome() {
        AnimatorSet animatorSet = new AnimatorSet();
        Collection<Animator> animatorList = new ArrayList<>();
        int screenWidth = getScreenWidth(getContext());
        PropertyValuesHolder welcomFadeIn = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);
        ObjectAnimator welcomAnimator = ObjectAnimator.ofPropertyValuesHolder(welcomView, welcomFadeIn);
        welcomAnimator.setDuration(250);
        animatorList.add(welcomAnimator);

        PropertyValuesHolder slideOut = PropertyValuesHolder.ofFloat("TranslationX", 0f, screenWidth * 0.17f);
        PropertyValuesHolder fadeOut = PropertyValuesHolder.ofFloat("alpha", 1f, 0f);
        ObjectAnimator dataListReveal = ObjectAnimator.ofPropertyValuesHolder(dataListView, slideOut, fadeOut);
        dataListReveal.setDuration(250);
        animatorList.add(dataListReveal);

        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                welcomView.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Only alpha is restored here; the list's TranslationX stays at the slid-out
                // offset until animateToDataList animates it back to 0.
                dataListView.setAlpha(1.0f);
                dataListView.setVisibility(GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                welcomView.setAlpha(1.0f);
                dataListView.setAlpha(1.0f);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        animatorSet.playTogether(animatorList);
        animatorSet.start();
    }

    /**
     * Assigns the inputs before building the tracking entity, because buildTrackEntity reads them;
     * both pages then receive the same entity instance.
     */
    public void bindData(AddressParam addressParam, MainPageSceneParam sceneParam, StationV2Info stationInfo, RpcPoiBaseInfo poiInfo, OnStationCardDataListener dataListener) {
        this.dataListener = dataListener;
        this.addressParam = addressParam;
        this.sceneParam = sceneParam;
        this.poiInfo = poiInfo;

        // track param
        trackEntity = buildTrackEntity();
        dataListView.bindData(stationInfo, trackEntity);
        dataListView.setSelectedPoi(poiInfo);
        welcomView.bindData(stationInfo, trackEntity);
    }

    /**
     * firstEnter only affects MODE_WELCOME: when it is true, the welcome page is set opaque
     * without running animateToWelcome, and its visibility is left to the layout. Unknown mode
     * values are stored but change nothing.
     */
    public void switchMode(int newMode, boolean firstEnter) {
        mode = newMode;
        switch (mode) {
            case MODE_WELCOME:
                welcomView.setAlpha(1.0f); // make sure always show
                if (!firstEnter) {
                    animateToWelcome();
                }
                MapFlowOmegaUtils.trackWelcomePageShow(trackEntity);
                if (null != dataListener) {
                    dataListener.onCardStateChanged(false);
                }
                break;
            case MODE_DATA_LIST:
                // The second argument of trackStationCardShow tells this entry (1) apart from the
                // scrolled entry (2), matching the page mode set below.
                MapFlowOmegaUtils.trackStationCardShow(trackEntity, 1);
                dataListView.setAlpha(1.0f); // make sure always show
                dataListView.setHasScrolled(false);
                dataListView.setPageMode(1);
                animateToDataList();
                if (null != dataListener) {
                    dataListener.onCardStateChanged(true);
                }
                break;
            case MODE_SCROLLED:
                // Swaps page visibility directly with no animation and calls showList(false),
                // whereas MODE_DATA_LIST calls showList(true) from the animation start.
                MapFlowOmegaUtils.trackStationCardShow(trackEntity, 2);
                dataListView.setHasScrolled(false);
                dataListView.setAlpha(1.0f); // make sure always show
                welcomView.setAlpha(1.0f); // make sure always show
                welcomView.setVisibility(GONE);
                dataListView.setVisibility(VISIBLE);
                dataListView.setPageMode(2);
                dataListView.showList(false);
                if (null != dataListener) {
                    // The expanded state is reported one second later on the calling thread's
                    // looper, and the runnable reads dataListener when it runs, not when it was
                    // posted.
                    new Handler(Looper.myLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dataListener.onCardStateChanged(true);
                        }
                    }, 1000);
                }
                break;
            default:
                break;
        }
    }
}
