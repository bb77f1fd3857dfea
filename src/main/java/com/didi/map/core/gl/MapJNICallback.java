/*
 * Defines how the native map engine calls back into Java. A single callback method receives a type
 * code plus an int, a string and a byte array, and their meaning depends on the code. Nested
 * listener interfaces receive forwarded events, while IconImageInfo and TextBitmapInfo carry icon
 * and text rendering data.
 */
package com.didi.map.core.gl;

import android.graphics.Bitmap;

import com.didi.map.base.TextLableOnRoute;
import com.didi.map.common.utils.MapSerializeUtil;

import java.util.Arrays;
import java.util.List;

public interface MapJNICallback {

    /**
     * Type codes passed to callback; interface fields are implicitly public, static and final.
     */
    public int CB_TYPE_DRAW_TEXT = 1;

    public int CB_TYPE_CAL_TEXT_SIZE = 2;

    public int CB_TYPE_DOWNLOAD = 3;

    public int CB_TYPE_LOAD_RES = 4;

    public int CB_TYPE_WRITE_FILE = 5;

    public int CB_TYPE_UPDATE_MAP_PARAM = 6;

    public int CB_TYPE_REPORT_ENGINE_CRASH_INFO = 7;

    public int CB_TYPE_INDOOR_BUILDING_CHANGED = 8;

    public int CB_TYPE_LOAD_HEAT_TILE = 9;

    public int CB_TYPE_TEXT_LABLE_ON_ROUTE = 10;

    public interface DownloadCallback {
        public void onRequest(String url);
    }

    public interface MapParamChangeCallback {
        public void onMapParamChanged(int conf);
    }

    public interface IndoorBuildingChangedCallback {
        public void onIndoorBuildingChanged();
    }

    public interface HeatTileLoadCallback {
        /**
         * Receives the raw bytes of the engine's heat tile request.
         */
        public Bitmap onLoadHeatTile(byte[] isError);
    }

    public interface TextLableOnRouteCallback {
        public void onLableRouteCallback(List<TextLableOnRoute> info);
    }

    public void onDestroy();


    // note both draw text and cal text size use same callback method;
    public Object callback(int cbType, int param1, String url, byte[] data);

    /**
     * Passed as param1 with a load-resource request to select satellite icons.
     */
    public static int IMG_TYPE_SAT = 1;

    class IconImageInfo {
        public Bitmap bitmap;

        public float anchorPointX1;

        public float anchorPointY1;

        public float scale;
    }

    public void setHeatTileLoadCallback(HeatTileLoadCallback callback);

    // text bitmap info 
    class TextBitmapInfo {
        public float density;
        public int width;
        public int height;
        public int pitch;
        public boolean bold;
        /**
         * Four-byte scratch area that fill reuses for each field it decodes.
         */
        public byte[] buffer = new byte[4];
        public TextBitmapInfo() {
        }
        
        /**
         * Decodes a 17-byte header: float density at bytes 0 to 3, ints width, height and pitch at
         * bytes 4, 8 and 12, and the bold flag from byte 16. An array shorter than 17 bytes makes
         * System.arraycopy throw IndexOutOfBoundsException.
         */
        public void fill(byte[] bytes) {  
            Arrays.fill(this.buffer, (byte) 0x00);
            System.arraycopy(bytes, 0, this.buffer, 0, 4);
            this.density = MapSerializeUtil.bytesToFloat(buffer);
            System.arraycopy(bytes, 4, this.buffer, 0, 4);
            this.width = MapSerializeUtil.bytesToInt(buffer);
            System.arraycopy(bytes, 8, this.buffer, 0, 4);
            this.height = MapSerializeUtil.bytesToInt(buffer);
            System.arraycopy(bytes, 12, this.buffer, 0, 4);
            this.pitch = MapSerializeUtil.bytesToInt(buffer);
            System.arraycopy(bytes, 16, this.buffer, 0, 1);
            this.bold = MapSerializeUtil.bytesToBoolean(buffer);
        }
    }
    
    /**
     * Size in pixels of the shared text bitmap that MapJNICallbackHandler draws into.
     */
    public static int TEXT_BITMAP_WIDTH = 800;
    public static int TEXT_BITMAP_HEIGHT = 400;

}
