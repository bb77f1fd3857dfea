/*
 * Describes where a show or click event came from, for ILegoActionListener. Scene and layout ids
 * are fixed at construction, and the sender fills element id, jump URL and biz content afterwards.
 */
package com.didi.bike.cms;

public class SourceObj
{
    public final String sceneId;
    //版式id标记唯一版式
    public final String layoutId;
    public int elementId;
    public int value;
    /** Page of a banner (from 1 in clicks). */
    public int sourceIndex;
    public String jumpUrl;
    public String bizContent;

    /**
     * Used for show events; elementId stays 0.
     */
    public SourceObj(String sceneId, String layoutId)
    {
        this.sceneId = sceneId;
        this.layoutId = layoutId;
    }

    public SourceObj(String sceneId, String layoutId, int elementId)
    {
        this.sceneId = sceneId;
        this.layoutId = layoutId;
        this.elementId = elementId;
    }

    public static final int CODE_101 = 101;
    public static final int CODE_102 = 102;
    public static final int CODE_201 = 201;


    //关闭按钮
    public static final int ELEMENT_CLOSE = 101;
    public static final int ELEMENT_201 = 201;

    public static final int ELEMENT_301 = 301;
    public static final int ELEMENT_302 = 302;

    public static final int ELEMENT_401 = 401;

    public static final int ELEMENT_402 = 402;

}
