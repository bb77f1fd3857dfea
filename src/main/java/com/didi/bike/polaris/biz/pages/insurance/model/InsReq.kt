/*
 * Declares a request for the annotated API, typed to yield an InsConfig result.
 */
package com.didi.bike.polaris.biz.pages.insurance.model

import com.didi.bike.ammox.biz.kop.ApiAnnotation
import com.didi.bike.ammox.biz.kop.Request

@ApiAnnotation(api = "polaris.ics.queryInsuranceInfo", apiVersion = "1.0.0", productId = "network_env_plr")
class InsReq : Request<InsConfig>
