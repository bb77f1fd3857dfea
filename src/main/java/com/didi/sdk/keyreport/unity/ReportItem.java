/*
 * Bundles one active-report option: the show info, an extra info built from three of its fields
 * (screen_shot_type, update_type, need_description), and an optional map parameter, all
 * serializable so the option can be passed as one object.
 */
package com.didi.sdk.keyreport.unity;

import com.didi.sdk.keyreport.apolloparameter.ItemShowInfo;
import com.didi.sdk.keyreport.reportparameter.extra.ItemExtraInfo;
import com.didi.sdk.keyreport.ui.MapParameter;

import java.io.Serializable;

/**
 * 主动Report条目option封装
 */

public class ReportItem implements Serializable{

  public ItemExtraInfo extraInfo;
  public MapParameter mapParameter;
  public ItemShowInfo showInfo;

  /**
   * 主动Report条目option构造函数
   *
   * @param showInfo 显示信息
   */
  public ReportItem(ItemShowInfo showInfo) {
    // showInfo must not be null, since its fields are read before it is stored.
    this.extraInfo = new ItemExtraInfo(showInfo.screen_shot_type, showInfo.update_type, showInfo.need_description);
    this.showInfo = showInfo;
  }

  @Override
  public String toString() {
    return "ItemContent{" +
        "extraInfo=" + extraInfo +
        "mapParameter=" + mapParameter +
        ", showInfo=" + showInfo +
        '}';
  }

  /**
   * 主动Report条目option构造函数
   *
   * @param showInfo 显示信息
   * @param mapParameter 有关地图的参数
   */
  public ReportItem(ItemShowInfo showInfo, MapParameter mapParameter) {
    this(showInfo);
    // With the one-argument constructor mapParameter stays null, and toString then prints it as
    // null.
    this.mapParameter = mapParameter;
  }

}
