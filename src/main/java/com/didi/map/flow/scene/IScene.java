package com.didi.map.flow.scene;

/**
 * One state of the map flow (the main page, order confirm...): it puts its elements on the map
 * when entered and takes them off when left.
 */
public interface IScene {
    void enterScene();

    void leaveScene();

    String getTitle();

    void onPause();

    void onResume();
}
