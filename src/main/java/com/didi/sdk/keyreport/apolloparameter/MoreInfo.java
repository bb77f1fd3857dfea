package com.didi.sdk.keyreport.apolloparameter;

import java.io.Serializable;

/**
 * The texts of the details page.
 */
public class MoreInfo implements Serializable {
    public Detail detail;

    public class Detail implements Serializable {
        public String title;
        public String description;
        public String tips;
        public String button_desc;
    }
}
