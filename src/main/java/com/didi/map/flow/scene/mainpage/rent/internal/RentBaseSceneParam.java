package com.didi.map.flow.scene.mainpage.rent.internal;

/**
 * What every rent scene is entered with; each scene's param adds its query and listener.
 */
public class RentBaseSceneParam {
}
