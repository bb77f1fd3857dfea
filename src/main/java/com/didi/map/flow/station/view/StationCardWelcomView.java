/*
 * Shows the welcome page of a station card. bindData fills the head image and three texts from the
 * station info. Taps on the confirm button or on the not-in-airport area are reported to
 * MapFlowOmegaUtils and to the listener set through setOnStationWelcomePagelistener. Both tap
 * sources share the single onClick handler registered in initView.
 */
package com.didi.map.flow.station.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.didi.map.flow.R;
import com.didi.map.flow.station.model.MapStationTrackEntity;
import com.didi.map.flow.utils.MapFlowOmegaUtils;
import com.sdk.poibase.model.poi.StationV2Info;

public class StationCardWelcomView extends ConstraintLayout implements View.OnClickListener {

    private ImageView headImage = null;
    private TextView titleText = null;
    private TextView contentText = null;
    private Button confirmButton = null;
    private View notInAirportLayout = null;
    private TextView notInAirportText = null;
    private StationV2Info stationInfo = null;

    /**
     * Shared with the parent card and passed to each click-tracking call; it is null until
     * bindData runs.
     */
    private MapStationTrackEntity trackEntity;

    /**
     * May be null; in that case clicks are only tracked.
     */
    private OnMapStationWelcomePageListener welcomePageListener;

    public StationCardWelcomView(Context context) {
        super(context);
        initView();
    }

    public StationCardWelcomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public StationCardWelcomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.map_station_card_welcome_view, this);
        ConstraintLayout.LayoutParams cl_lp = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        setLayoutParams(cl_lp);
        setBackgroundResource(R.drawable.map_station_dialog_bg);

        headImage = (ImageView) rootView.findViewById(R.id.map_station_welcome_dialog_head);
        titleText = (TextView) rootView.findViewById(R.id.map_station_welcome_select_dialog_title);
        contentText = (TextView) rootView.findViewById(R.id.map_station_welcome_select_dialog_content);
        confirmButton = (Button) rootView.findViewById(R.id.map_station_welcome_confirm_button);
        confirmButton.setOnClickListener(this);
        notInAirportLayout = rootView.findViewById(R.id.map_station_welcome_not_in_airport_layout);
        notInAirportLayout.setOnClickListener(this);
        notInAirportText = (TextView) rootView.findViewById(R.id.map_station_welcome_not_in_airport_tv);
    }

    /**
     * Both fields are stored before the null check, so a null stationInfo still updates the
     * tracking entity but leaves the image and texts from any earlier bind.
     */
    public void bindData(StationV2Info stationInfo, MapStationTrackEntity trackEntity) {
        this.stationInfo = stationInfo;
        this.trackEntity = trackEntity;
        if (null == stationInfo) {
            return;
        }
        // Loads the station icon with the application context, so the request is not tied to an
        // activity lifecycle. The default drawable shows while the icon is loading and again if
        // loading fails.
        Glide.with(getContext().getApplicationContext())
                .load(stationInfo.stationIconV2)
                .placeholder(R.drawable.map_station_welcom_page_default)
                .error(R.drawable.map_station_welcom_page_default)
                .into(headImage);
        titleText.setText(stationInfo.welcomeText);
        contentText.setText(stationInfo.welcomeTextV2);
        notInAirportText.setText(stationInfo.exitext);
    }

    /**
     * Dispatches by view id. Confirm notifies the listener before tracking, while not-in-airport
     * tracks before notifying; taps from any other view do nothing.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.map_station_welcome_confirm_button) {
            if (null != welcomePageListener) {
                welcomePageListener.onConfirmClicked();
            }
            MapFlowOmegaUtils.trackWelcomeConfirmClick(trackEntity);
        } else if (v.getId() == R.id.map_station_welcome_not_in_airport_layout) {
            MapFlowOmegaUtils.trackNotInAirportClick(trackEntity);
            if (null != welcomePageListener) {
                welcomePageListener.onNotInAirportClicked();
            }
        }
    }

    public interface OnMapStationWelcomePageListener {

        void onNotInAirportClicked();

        void onConfirmClicked();
    }

    /**
     * Replaces any earlier listener, and passing null stops click notifications.
     */
    public void setOnStationWelcomePagelistener(OnMapStationWelcomePageListener listener) {
        this.welcomePageListener = listener;
    }
}
