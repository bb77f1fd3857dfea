package com.didi.bike.polaris.biz.network

/**
 * A remote command for a device: its name and the parameters sent with it.
 */
class CmdParams(val deviceId: String, val command: String, val params: Map<String, Any?>)
