/*
 * MarkerOptions is a mutable settings holder for one marker; every setter stores its value and
 * returns this, so calls can be chained. A Marker keeps one instance and writes its own changes
 * back into it, so the same object serves as the initial description and as the marker's current
 * record. The default anchor (0.5, 1.0) places the icon's bottom centre on the position, as
 * Marker.computeScreenRect shows. getIcon never returns null: on its first call without an icon it
 * logs the call stack and stores a placeholder descriptor.
 */
package com.didi.map.outer.model;

import android.graphics.PointF;

import androidx.annotation.NonNull;

import com.didi.map.alpha.maps.internal.BitmapFormater;
import com.didi.util.NavLog;

public class MarkerOptions {

	private LatLng position;
	private String snippet;
	private String title = "";
	private float rotation = 0;
	private boolean draggable;
	private boolean visible = true;
	private BitmapDescriptor icon;
	private float alpha = 1;
	private float zIndex = 0;
	private boolean groundIconEnabled;
	private LatLngBounds groundBounds;
	private float anchorX = 0.5f;
	private float anchorY = 1.0f;
	private boolean flat = false;
	/**
	 * Scale and offset start as fresh PointF objects; their setters store the given object itself,
	 * so later changes to that PointF change these options too.
	 */
	private PointF scale = new PointF(1.0f, 1.0f);
	private PointF offset = new PointF(0, 0);
	private boolean infoWindowEnabled = true;
	private boolean tapBubblesHidden = false;
	/**
	 * Marker copies this value into its sort order when it is constructed.
	 */
	private int priority = 0;
	private boolean fixedPosition = false;
	private boolean animationEnabled = false;
	private boolean touchable = true;
	private boolean pinned = false;
	private boolean clickable = true;
	private boolean avoidCollision;
	private boolean ignorePlacement;
	private Line line;

	/**
	 * A line drawn from one point to another along with the marker.
	 */
	public static class Line {
		public LatLng from;
		public LatLng to;
	}

	/**
	 * Leaves position null until setPosition is called.
	 */
	@Deprecated
	public MarkerOptions(){
	};

	public MarkerOptions(@NonNull LatLng position){
		this.position = position;
	}

	/**
	 * 是否隐藏 Marker 的气泡类型
	 */
	public MarkerOptions setTapBubblesHidden(boolean tapBubblesHidden) {
		this.tapBubblesHidden = tapBubblesHidden;
		return this;
	}
	/**
	 * 是否隐藏 Marker 的气泡类型
	 * @return
	 */
	public boolean isTapBubblesHidden() {
		return tapBubblesHidden;
	}

	public boolean isAnimationEnabled() {
		return animationEnabled;
	}

	public boolean isTouchable() {
		return touchable;
	}

	/**
	 * 返回是否可点击
	 * @return
	 */
	public boolean isClickable() {
		return clickable;
	}
	
	/**
	 * 返回是否可拖拽
	 * @return
	 */
	public boolean isDraggable() {
		return draggable;
	}

	public boolean isFixedPosition() {
		return fixedPosition;
	}

	public boolean isInfoWindowEnabled() {
		return infoWindowEnabled;
	}


	public boolean isPinned() {
		return pinned;
	}

	/**
	 * 是否可见
	 * @return
	 */
	public Line getLine() {
		return line;
	}

	public boolean hasLine() {
		return line != null && line.from != null && line.to != null;
	}

	public boolean isVisible() {
		return visible;
	}

	public MarkerOptions setFlat(boolean flat) {
		this.flat = flat;
		return this;
	}

	public MarkerOptions setOffset(PointF offset) {
		this.offset = offset;
		return this;
	}

	public MarkerOptions setPosition(LatLng position) {
		this.position = position;
		return this;
	}

	public MarkerOptions setRotation(float rotation) {
		this.rotation = rotation;
		return this;
	}

	public MarkerOptions setScale(PointF scale) {
		this.scale = scale;
		return this;
	}

	public MarkerOptions setClickable(boolean clickable) {
		this.clickable = clickable;
		return this;
	}

	public MarkerOptions setPinned(boolean pinned) {
		this.pinned = pinned;
		return this;
	}

	public MarkerOptions setSnippet(String snippet) {
		this.snippet = snippet;
		return this;
	}

	public MarkerOptions setTitle(String title) {
		this.title = title;
		return this;
	}

	public MarkerOptions setVisible(boolean visible) {
		this.visible = visible;
		return this;
	}

	public MarkerOptions setZIndex(float zIndex) {
		this.zIndex = zIndex;
		return this;
	}

	public MarkerOptions setAlpha(float alpha) {
		this.alpha = alpha;
		return this;
	}

	public MarkerOptions setAnchor(float anchorX, float anchorY) {
		this.anchorX = anchorX;
		this.anchorY = anchorY;
		return this;
	}

	public MarkerOptions setFixedPosition(boolean fixedPosition) {
		this.fixedPosition = fixedPosition;
		return this;
	}

	public MarkerOptions setAnimationEnabled(boolean animationEnabled) {
		this.animationEnabled = animationEnabled;
		return this;
	}

	public MarkerOptions setTouchable(boolean touchable) {
		this.touchable = touchable;
		return this;
	}

	public MarkerOptions setPriority(int priority) {
		this.priority = priority;

		return this;
	}

	public float getAlpha() {
		return alpha;
	}

	public float getAnchorX() {
		return anchorX;
	}

	public float getAnchorY() {
		return anchorY;
	}

	public int getPriority() {
		return priority;
	}

	@NonNull
	public BitmapDescriptor getIcon() {
		if (icon == null) {
			NavLog.logCallingStack("hawsdk:bitmapDesctor == null");
			icon = new BitmapDescriptor(new BitmapFormater(5));
		}
		return icon;
	}

	public boolean isFlat() {
		return flat;
	}

	public PointF getOffset() {
		return offset;
	}

	public LatLng getPosition() {
		return position;
	}

	public float getRotation() {
		return rotation;
	}

	public PointF getScale() {
		return scale;
	}

	public String getSnippet() {
		return snippet;
	}

	public String getTitle() {
		return title;
	}

	public float getZIndex() {
		return zIndex;
	}

	public boolean isGroundIconEnabled() {
		return groundIconEnabled;
	}

	/**
	 * 设置贴地属性，默认false
	 * @return
	 */
	public MarkerOptions setGroundIconEnabled(boolean enable) {
		this.groundIconEnabled = enable;
		return this;
	}

	/**
	 * 返回该地图标记的地图包围盒区域
	 * @return
	 */
	public LatLngBounds getGroundBounds() {
		return this.groundBounds;
	}

	public MarkerOptions setGroundBounds(LatLngBounds bounds) {
		this.groundBounds = bounds;
		return this;
	}

	public MarkerOptions setIcon(BitmapDescriptor icon) {
		this.icon = icon;
		return this;
	}

	public MarkerOptions setInfoWindowEnabled(boolean infoWindowEnabled) {
		this.infoWindowEnabled = infoWindowEnabled;
		return this;
	}

	public MarkerOptions setDraggable(boolean draggable) {
		this.draggable = draggable;
		return this;
	}

	/** Whether the marker gives way to other markers (hidden where it would overlap them). */
	public MarkerOptions avoidCollision(boolean avoidCollision) {
		this.avoidCollision = avoidCollision;
		return this;
	}

	/** Whether the marker is drawn whatever it overlaps, taking no part in label placement. */
	public MarkerOptions ignorePlacement(boolean ignorePlacement) {
		this.ignorePlacement = ignorePlacement;
		return this;
	}

	public boolean isAvoidCollision() {
		return avoidCollision;
	}

	public boolean isIgnorePlacement() {
		return ignorePlacement;
	}

}
