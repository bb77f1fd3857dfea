package com.didi.sdk.keyreport.reportparameter.extra;

import java.io.Serializable;

/**
 * What a report carries besides its type: the operation, the user's description, and how the
 * details page opens.
 */
public class ItemExtraInfo implements Serializable {
    public String op = "didiappreport";
    public String screenShotType;
    public String updateType;
    public boolean updateable;
    public String description;
    public boolean descriptionRequired;
    public boolean needMoreInfo;
    public boolean hasParallelMenu;
    public int parallelIndex = -1;
    public boolean hasSpecifiedItem;
    public int specifiedItemIndex = -1;

    /**
     * update_type "1" makes the report updateable; need_description "1" makes the text required.
     */
    public ItemExtraInfo(String screenShotType, String updateType, String needDescription) {
        this.screenShotType = screenShotType;
        this.updateType = updateType;
        this.updateable = "1".equals(updateType);
        this.descriptionRequired = "1".equals(needDescription);
    }
}
