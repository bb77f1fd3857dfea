package com.sdk.poibase.model.poi;

import java.io.Serializable;
import java.util.ArrayList;

public class StationV2Info implements Serializable {
    public String welcomeText;
    public String welcomeTextV2;
    public String exitext;
    public String stationIconV2;
    public ArrayList<StationV2FunctionAreaList> stationList;
}
