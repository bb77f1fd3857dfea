package com.didi.commoninterfacelib.sotre;

import java.util.HashMap;

/**
 * A business's info (risk fields and the like), supplied by the host through the service providers.
 */
public interface IBusinessInfoStore {
    HashMap<String, Object> getBusinessInfo();
}
