/*
 * MarkerGroup ties a group id to a MarkerGroupControl and forwards every operation to that
 * control, always with groupId as the first argument, so all membership state lives in the
 * control. When the control is null, commands do nothing, boolean queries return false and lookups
 * return null. Markers can be addressed either by object or by id, and several setters change the
 * tap-to-hide behaviour of bubbles and info windows for the whole group or for one member.
 */
package com.didi.map.outer.model;

import com.didi.map.alpha.maps.internal.MarkerGroupControl;

import java.util.List;

public class MarkerGroup {

    /**
     * May be null; every method checks it before forwarding.
     */
    private MarkerGroupControl control;

    /**
     * The only local state; it is the key for every control call, so two groups with the same id
     * act on the same membership.
     */
    private String groupId = "";

    public MarkerGroup(MarkerGroupControl newControl, String newGroupId) {
        control = newControl;
        groupId = newGroupId;
    }

    /**
     * 添加maker
     *
     * @param marker
     */
    public void addMarker(Marker marker) {
        if (control != null) {
            control.addMarker(groupId, marker);
        }
    }

    /**
     * 通过markerId添加marker
     *
     * @param markerId
     */
    public void addMarkerById(String markerId) {
        if (control != null) {
            control.addMarkerById(groupId, markerId);
        }
    }

    /**
     * 批量添加marker
     *
     * @param markerList
     */
    public void addMarkerList(List<Marker> markerList) {
        if (control != null) {
            control.addMarkerList(groupId, markerList);
        }
    }


    /**
     * 清除组内所有marker
     */
    public void clear() {
        if (control != null) {
            control.clear(groupId);
        }
    }

    /**
     * 用于判断该组内是否存在指定的Marker
     *
     * @param marker
     * @return true 存在
     */
    public boolean containMarker(Marker marker) {
        if (control != null) {
            return control.containMarker(groupId, marker);
        }
        return false;
    }

    /**
     * 用于判断该组内是否存在指定的markerId的Marker
     *
     * @param markerId
     * @return true 存在
     */
    public boolean containMarkerById(String markerId) {
        if (control != null) {
            return control.containMarkerById(groupId, markerId);
        }
        return false;
    }

    /**
     * 找到指定ID的Marker
     *
     * @param markerId
     * @return
     */
    public Marker findMarkerById(String markerId) {
        // Returns null both when there is no control and when the control finds no match.
        if (control != null) {
            return control.findMarkerById(groupId, markerId);
        }
        return null;
    }

    /**
     * 返回组Id
     *
     * @return
     */
    public String getGroupId() {
        return groupId;
    }


    /**
     * 返回该组id列表
     *
     * @return
     */
    public List<String> getMarkerIdList() {
        if (control != null) {
            return control.getMarkerIdList(groupId);
        }
        return null;
    }

    /**
     * 返回该组所有Marker列表
     *
     * @return
     */
    public List<Marker> getMarkerList() {
        if (control != null) {
            return control.getMarkerList(groupId);
        }
        return null;
    }

    /**
     * 删除指定Marker
     *
     * @param marker
     * @return
     */
    public boolean removeMarker(Marker marker) {
        if (control != null) {
            return control.removeMarker(groupId, marker);
        }
        return false;
    }

    /**
     * 通过ID删除指定Marker
     *
     * @param markerId
     * @return
     */
    public boolean removeMarkerById(String markerId) {
        if (control != null) {
            return control.removeMarkerById(groupId, markerId);
        }
        return false;
    }

    /**
     * 外部控制是否响应对气泡什么时候显示愿意，控制整个组中的marker
     */
    public void setMarkerGroupOnTapMapBubblesHidden(boolean tapBubblesHidden) {
        if (control != null) {
            control.setMarkerGroupOnTapMapBubblesHidden(groupId, tapBubblesHidden);
        }
    }

    /**
     * 外部控制是否响应对信息窗什么时候显示愿意，控制整个组中的marker
     */
    public void setMarkerGroupOnTapMapInfoWindowHidden(boolean tapMapInfoWindowHidden) {
        if (control != null) {
            control.setMarkerGroupOnTapMapInfoWindowHidden(groupId, tapMapInfoWindowHidden);
        }
    }

    /**
     * 外部控制是否响应对气泡什么时候显示愿意，控制组中特定的marker
     */
    public boolean setMarkerOnTapMapBubblesHidden(Marker marker, boolean tapBubblesHidden) {
        if (control != null) {
            return control.setMarkerOnTapMapBubblesHidden(groupId, marker, tapBubblesHidden);
        }
        return false;
    }

    /**
     * 通过markerId,外部控制是否响应对气泡什么时候显示愿意，控制组中特定的marker
     *
     * @param markerId
     * @param tapBubblesHidden
     * @return
     */
    public boolean setOnTapMapBubblesHiddenById(String markerId, boolean tapBubblesHidden) {
        if (control != null) {
            return control.setOnTapMapBubblesHiddenById(groupId, markerId, tapBubblesHidden);
        }
        return false;
    }

    /**
     * 更新配置
     *
     * @param markerId
     * @param markerOptions
     * @return
     */
    public boolean updateMarkerOptionById(String markerId, MarkerOptions markerOptions) {
        if (control != null) {
            return control.updateMarkerOptionById(groupId, markerId, markerOptions);
        }
        return false;
    }
}
