/*
 * Answers native engine callbacks by type code. It draws text into one reusable 800 by 400 ALPHA_8
 * bitmap, measures text, loads icons through an IconProvider, writes files on a background task
 * and forwards other events to listener callbacks. The bitmap, Paint and PointF are kept between
 * calls and returned as they are, so the engine must use each result before the next draw or
 * measure call overwrites it. onDestroy drops these objects and most listeners.
 */
package com.didi.map.core.gl;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Typeface;

import com.didi.hawaii.task.MapTask;
import com.didi.map.base.TextLableOnRoute;
import com.didi.map.core.base.MapEventDispatcher;
import com.didi.map.core.base.impl.IconProvider;
import com.didi.util.NavLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.LinkedList;

public class MapJNICallbackHandler implements MapJNICallback {

    private IconProvider iconProvider;

    private MapJNICallback.DownloadCallback downloadCallback;

    private MapJNICallback.MapParamChangeCallback paramChangeCallback;

    private MapJNICallback.IndoorBuildingChangedCallback indoorCallback;
    
    /**
     * The single text bitmap; drawText recreates it if onDestroy has cleared it.
     */
    private Bitmap bitmap = null;

    /**
     * setTextSize creates this on first use, and drawing and measuring then share it.
     */
    private Paint paint;

    private PointF textSizePoint = null;
    
    public TextBitmapInfo textBitmapInfo = null;

    private HeatTileLoadCallback heatTileCallback = null;

    public TextLableOnRouteCallback routeLabelCallback = null;
    /**
     * The heat tile callback is not taken here; setHeatTileLoadCallback sets it.
     */
    public MapJNICallbackHandler(IconProvider iconProvider, DownloadCallback downloadCallback, MapParamChangeCallback paramChangeCallback, IndoorBuildingChangedCallback indoorCallback, TextLableOnRouteCallback textLableOnRouteCallback) {
        this.iconProvider = iconProvider;
        this.downloadCallback = downloadCallback;
        this.paramChangeCallback = paramChangeCallback;
        this.indoorCallback = indoorCallback;
        this.bitmap = Bitmap.createBitmap(TEXT_BITMAP_WIDTH, TEXT_BITMAP_HEIGHT, Bitmap.Config.ALPHA_8);
        this.textSizePoint = new PointF();
        this.textBitmapInfo = new TextBitmapInfo();
        this.routeLabelCallback = textLableOnRouteCallback;
    }

    private void requestDownload(String url) {
        NavLog.d("navsdk", "MapJNICallback download url:" + url);
        if (downloadCallback != null) {
            downloadCallback.onRequest(url);
        }
    }

    private void setTextSize(int textSize) {
        // The paint is configured once with centered alignment, so the horizontal position given
        // to drawText is the centre of the text. Later calls change only the size.
        if (paint == null) {
            paint = new Paint();
            paint.setTypeface(Typeface.DEFAULT);
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
            Paint.Align align = Paint.Align.CENTER;
            paint.setTextAlign(align);
            paint.setLinearText(true);
        }
        paint.setTextSize(textSize);
    }

    private Bitmap drawText(int textSize, String text, byte[] textBitmapInfoByte) {
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(TEXT_BITMAP_WIDTH, TEXT_BITMAP_HEIGHT, Bitmap.Config.ALPHA_8);
        }
        if (bitmap == null) {
            return null;
        }
        // textBitmapInfoByte supplies density, size, pitch and bold, but only bold affects the
        // drawing here.
        this.textBitmapInfo.fill(textBitmapInfoByte);
        setTextSize(textSize);
        // Clearing to 0 removes the previous label, since every call draws into the same bitmap.
        bitmap.eraseColor(0);
        Canvas canvas = new Canvas(bitmap);
        // Ascent is negative and descent positive, so their mean is the offset from the baseline
        // to the glyph centre. For example, ascent -20 and descent 5 give -7.5, so the baseline
        // sits at 200 + 7.5 = 207.5 and the text is centred in the 400-pixel height.
        float fontHeight = (paint.descent() + paint.ascent()) / 2;
        float x = TEXT_BITMAP_HEIGHT / 2 - fontHeight;
        // Here x holds the vertical baseline and y the horizontal centre, 400, which matches the
        // argument order of the drawText call.
        float y = TEXT_BITMAP_WIDTH / 2;
        paint.setFakeBoldText(textBitmapInfo.bold);
        canvas.drawText(text, y, x, paint);
        return bitmap;
    }

    private IconImageInfo loadIcon(int type, String name) {
        IconImageInfo iconInfo = null;
        // The prefix check comes first, so a prefixed name ignores type. Otherwise IMG_TYPE_SAT
        // selects satellite icons and any other type uses the regular loader.
        if (name.startsWith(IconProvider.ICON_NAME_PREFIX)) {
            iconInfo = iconProvider.loadPrefixedIcon(name);
        } else {
            if (type == IMG_TYPE_SAT) {
                iconInfo = iconProvider.loadSatelliteIcon(name);
            } else {
                iconInfo = iconProvider.loadIcon(name);
            }

        }
        return iconInfo;
    }

    private void saveFile(final String path, final byte[] data) {
        // Null data returns without starting a task.
        if (data == null) {
            return;
        }

        new MapTask<Void, Void, Void>() {
            @Override
            public Void doInBackground(Void... params) {
                // The data goes to path plus ".tmp" first and is renamed to path only if writing
                // succeeded, so a failed write leaves the temporary file rather than a partial
                // file under the final name.
                File file = new File(path + ".tmp");
                FileOutputStream fos = null;
                // 1 means success. A FileNotFoundException or IOException while creating or
                // writing sets it to 0, but a failure on close leaves it unchanged.
                int status = 1;
                try {
                    if (!file.exists()) {
                        // make sure the parent directory is existed
                        if (!file.getParentFile().exists()) {
                            file.getParentFile().mkdirs();
                        }
                        file.createNewFile();
                    }

                    fos = new FileOutputStream(file);
                    fos.write(data);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    status = 0;
                } catch (IOException e) {
                    e.printStackTrace();
                    status = 0;
                } finally {
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                if (status != 0) {
                    file.renameTo(new File(path));
                }

                return null;
            }

        }.execute();
    }

    /**
     * measure text width and height by pixels;
     * 
     * value x is width
     * 
     * value y is height
     */
    private PointF measureText(String text, int textSize) {
        setTextSize(textSize);
        // The width is the measured width plus 1 and the height is textSize plus 2, so size 24
        // gives a height of 26.
        float w = paint.measureText(text) + 1.0f;
        int h = textSize + 2;
        if (textSizePoint == null) {
            textSizePoint = new PointF();
        }
        textSizePoint.x = w;
        textSizePoint.y = h;
        // Returns the shared PointF, which the next measurement overwrites.
        return textSizePoint;
    }

    @Override
    public Object callback(int cbType, int param1, String url, byte[] data) {
        // Results by type: a Bitmap for draw text, a PointF for text size, an IconImageInfo for
        // resources, the heat tile callback's Bitmap, and null for every other case or when no
        // handler is set.
        switch (cbType) {
            case CB_TYPE_DRAW_TEXT: {
                return drawText(param1, url, data);
            }
            case CB_TYPE_CAL_TEXT_SIZE: {
                return measureText(url, param1);
            }
            case CB_TYPE_DOWNLOAD: {
                requestDownload(url);
                break;
            }
            case CB_TYPE_LOAD_RES: {
                return loadIcon(param1, url);
            }
            case CB_TYPE_WRITE_FILE: {
                saveFile(url, data);
                break;
            }

            case CB_TYPE_UPDATE_MAP_PARAM: {
                if (paramChangeCallback != null) {
                    paramChangeCallback.onMapParamChanged(param1);
                }
                break;
            }

            case CB_TYPE_REPORT_ENGINE_CRASH_INFO: {
                // The string argument carries the crash report text to the singleton dispatcher.
                MapEventDispatcher.getInstance().reportEngineCrashInfo(url);
                break;
            }

            case CB_TYPE_INDOOR_BUILDING_CHANGED: {
                if (indoorCallback != null) {
                    indoorCallback.onIndoorBuildingChanged();
                }
                break;
            }
            case CB_TYPE_LOAD_HEAT_TILE: {
                if (heatTileCallback != null) {
                    // Without a heat tile callback, this case returns null.
                    return heatTileCallback.onLoadHeatTile(data);
                }
                break;
            }
            case CB_TYPE_TEXT_LABLE_ON_ROUTE: {
                //返回的数据是二进制的字节，每条记录长度为 param1
                if (param1 <= 0) {
                    return null;
                }
                // Integer division drops trailing bytes that do not fill a whole record. For
                // example, 100 bytes with param1 30 give 3 records at offsets 0, 30 and 60, and
                // the last 10 bytes are ignored.
                int count = data.length / param1;
                LinkedList<TextLableOnRoute> list = new LinkedList<>();
                for (int i = 0, offset = 0; i < count; i++, offset += param1) {
                    TextLableOnRoute o = TextLableOnRoute.fromBytes(data, offset);
                    // Each label is numbered by its position in the byte array.
                    o.index = i;
                    list.add(o);
                }
                routeLabelCallback.onLableRouteCallback(list);
                break;
            }

            default:
                break;
        }
        return null;
    }

    @Override
    public void onDestroy() {
        // Drops the text bitmap, scratch objects, icon provider and listeners; routeLabelCallback
        // stays set.
        bitmap = null;
        textSizePoint = null;
        textBitmapInfo = null;
        iconProvider = null;
        downloadCallback = null;
        paramChangeCallback = null;
        indoorCallback = null;
        heatTileCallback = null;
    }

    @Override
    public void setHeatTileLoadCallback(HeatTileLoadCallback callback) {
        // Replaces any earlier callback; with null, heat tile requests return null.
        heatTileCallback = callback;
    }

}
