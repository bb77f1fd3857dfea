/*
 * Keeps user-agent properties in a map and renders the agent string from the OS release and the
 * app's package version.
 */
package com.didi.sdk.net.rpc.http;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.didi.sdk.net.UserAgent;

import java.util.HashMap;
import java.util.Map;

public class WebUserAgent implements UserAgent {

  private final Map<String, String> properties;
  private final String packageName;
  private final PackageManager packageManager;

  public WebUserAgent(Context context) {
    this.properties = new HashMap<>();
    this.packageName = context.getPackageName();
    this.packageManager = context.getPackageManager();
  }

  @Override
  public void setProperty(String property, String value) {
    if (TextUtils.isEmpty(property)) {
      throw new IllegalArgumentException("Empty property name");
    }

    // An empty value removes the property instead of storing it, so hasProperty then returns
    // false.
    if (TextUtils.isEmpty(value)) {
      properties.remove(property);
    } else {
      properties.put(property, value);
    }
  }

  @Override
  public boolean hasProperty(String property) {
    return properties.containsKey(property);
  }

  @Override
  public String getProperty(String property) {
    return properties.get(property);
  }

  /**
   * Builds a string such as "Android/9 pkg.name/1.2". The package part is dropped when the package
   * can't be found, and stored properties never appear in it.
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append("Android/").append(Build.VERSION.RELEASE);

    try {
      PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
      builder.append(" ").append(packageName).append("/").append(packageInfo.versionName);
    } catch (PackageManager.NameNotFoundException ignored) {
    }

    return builder.toString();
  }
}
