/*
 * Declares one method that returns the current login information.
 */
package com.didi.map.flow.scene.global;

import com.didi.map.flow.model.LoginInfo;

/**
 * Get login info.
 */
public interface ILoginfoGetter {
    LoginInfo getLoginInfo();
}
