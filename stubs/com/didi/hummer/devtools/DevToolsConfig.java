// Stand-in for the Hummer SDK's DevToolsConfig: settings of the page debugging tools.
package com.didi.hummer.devtools;

public class DevToolsConfig {
    private final String webServerAddress;

    public DevToolsConfig() {
        this(null);
    }

    public DevToolsConfig(String webServerAddress) {
        this.webServerAddress = webServerAddress;
    }

    public String getWebServerAddress() {
        return webServerAddress;
    }
}
