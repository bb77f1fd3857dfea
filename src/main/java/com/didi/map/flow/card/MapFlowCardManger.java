/*
 * A lazily created singleton that keeps one input config and one output model per card type in two
 * maps and owns at most one departure recommendation card view. updateCardConfig stores the
 * config, reuses or creates the model for that type and attaches the current view to it;
 * isCardShown reads the stored config's state. onCardVisibilityChanged forwards show and hide of
 * the departure card to the dialog listener and the view. Only "departure_rec_type" has view
 * handling; other types get just config and model entries.
 */
package com.didi.map.flow.card;

import android.content.Context;

import com.didi.map.flow.card.entity.IMapFlowCardDialogListener;
import com.didi.map.flow.card.entity.MapFlowCardOutPutModel;
import com.didi.map.flow.card.entity.MapFlowInputConfig;
import com.didi.map.flow.card.parking.DepartureRecCardView;

import java.util.HashMap;
import java.util.Map;

public class MapFlowCardManger {

    private static MapFlowCardManger instance;

    private Map<String, MapFlowCardOutPutModel> outputModels;
    private Map<String, MapFlowInputConfig> inputConfigs;
    private DepartureRecCardView recCardView;

    private MapFlowCardManger() {
        outputModels = new HashMap<>();
        inputConfigs = new HashMap<>();
    }

    private IMapFlowCardDialogListener dialogListener;

    public static MapFlowCardManger getInstance() {
        if (instance == null) {
            instance = new MapFlowCardManger();
        }
        return instance;
    }

    /**
     * 移除卡片
     */
    public void removeCard(String cardType) {
        // Switching on a null cardType throws NullPointerException; only "departure_rec_type" does
        // anything, and dropping the reference makes the next getDepartureRecCardView build a new
        // view.
        switch (cardType) {
            case "departure_rec_type":
                if (recCardView != null) {
                    recCardView.clearAnimation();
                }
                recCardView = null;
                break;
        }
    }

    public DepartureRecCardView getDepartureRecCardView(Context context) {
        // The first call builds the view with the given Context; later calls return that view and
        // ignore their Context until removeCard clears it.
        if (recCardView == null) {
            recCardView = new DepartureRecCardView(context);
        }
        return recCardView;
    }

    public MapFlowInputConfig getInputConfig(String cardtype) {
        return inputConfigs.get(cardtype);
    }

    /**
     * 更新配置并返回model
     */
    public MapFlowCardOutPutModel updateCardConfig(MapFlowInputConfig inputConfig) {
        // A departure config is pushed to the view only if one exists; otherwise it is just stored
        // and the view picks up nothing.
        if ("departure_rec_type".equals(inputConfig.getCardType())) {
            if (recCardView != null) {
                recCardView.setMapFlowInputConfig(inputConfig);
            }
        }

        inputConfigs.put(inputConfig.getCardType(), inputConfig);
        // Each card type keeps one model across updates; a repeated type replaces its config but
        // reuses its model.
        if (!outputModels.containsKey(inputConfig.getCardType())) {
            MapFlowCardOutPutModel outPutModel = new MapFlowCardOutPutModel(inputConfig.getCardType());
            outputModels.put(inputConfig.getCardType(), outPutModel);
        }
        MapFlowCardOutPutModel outPutModel = outputModels.get(inputConfig.getCardType());
        // Every model, whatever its type, gets the current recCardView, which is null when no view
        // has been created.
        outPutModel.setCardView(recCardView);
        return outPutModel;
    }

    /**
     * 检查卡片是否显示
     */
    public boolean isCardShown(String type) {
        MapFlowInputConfig inputConfig = getInputConfig(type);
        // False when no config is stored for the type or its state is null.
        if (inputConfig != null) {
            if (inputConfig.getCardState() != null) {
                return inputConfig.getCardState().isShown();
            }
        }
        return false;
    }

    public void onCardVisibilityChanged(String cardType, boolean isVisibility) {
        switch (cardType) {
            case "departure_rec_type":
                if (!isVisibility) {
                    // 注销
                    if (dialogListener != null) {
                        dialogListener.onCardClose();
                        if (recCardView != null) {
                            recCardView.onCardHidden();
                        }
                    }
                } else {
                    // 注册
                    if (dialogListener != null) {
                        // onCardShow receives null when no rec card view exists.
                        dialogListener.onCardShow(recCardView);
                        // Like onCardShow, the view's show hook is skipped when no dialog listener
                        // is set.
                        if (recCardView != null) {
                            recCardView.onCardShown();
                        }
                    }
                }
                break;
        }
    }

    public void setDialogListener(IMapFlowCardDialogListener listener) {
        dialogListener = listener;
    }

}
