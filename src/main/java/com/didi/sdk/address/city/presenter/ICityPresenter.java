package com.didi.sdk.address.city.presenter;

import com.didi.sdk.fastframe.presenter.IPresenter;

/**
 * 城市列表Presenter接口
 */
public interface ICityPresenter extends IPresenter {
    /**
     * 加载城市列表
     *
     * @param productId    业务ID
     * @param gatherHotCity 是否需要展示热门城市分组
     * @param firstClassCity  是否只显示一级城市
     */
    void loadCities(int productId, boolean gatherHotCity, boolean firstClassCity);
}
