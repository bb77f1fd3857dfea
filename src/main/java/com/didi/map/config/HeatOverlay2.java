/*
 * Draws a heat map as bitmap tiles that the map engine requests on demand. A data update goes to a
 * single-thread executor. Its task clears the disk cache and the held tiles, loads the nodes into
 * a HeatDataStore, notifies the ready listener and asks the map to reload the overlay. The map
 * then calls onLoadHeatTile with a tile header. The tile's corners are worked out in world units,
 * the store gathers gridded weights around them, and each weight is stamped with a radial fade
 * matrix and colored into a 256 x 256 ARGB bitmap. release detaches from the map, then destroy
 * stops the worker and frees the tiles.
 */
package com.didi.map.config;

import android.graphics.Bitmap;

import com.didi.map.common.utils.MapSerializeUtil;
import com.didi.map.core.base.MapRouteListener;
import com.didi.map.core.base.MapOverlayItem;
import com.didi.map.core.base.OnMapScaleChangedListener;
import com.didi.map.core.base.impl.MapParam;
import com.didi.map.core.gl.MapJNICallback;
import com.didi.map.core.point.DoublePoint;
import com.didi.map.alpha.adapt.OverlayBase;
import com.didi.map.outer.model.HeatDataNode;
import com.didi.map.outer.model.HeatNode;
import com.didi.map.outer.model.HeatOverlayOptions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.microedition.khronos.opengles.GL10;

public class HeatOverlay2 extends OverlayBase implements OnMapScaleChangedListener,
        MapRouteListener, MapOverlayItem, MapJNICallback.HeatTileLoadCallback {
    private HeatOverlayOptions.HeatTileGenerator tileGenerator;
    private HeatOverlayOptions.OnHeatMapReadyListener readyListener;
    private OverlayMapView mapView = null;
    /**
     * Holds the value returned by addHeatOverlay, which is passed back to reloadHeatOverlay and
     * removeHeatOverlay.
     */
    private int zoomLevel = -1;
    public ArrayList<HeatTile> tiles = new ArrayList<HeatTile>();
    public ArrayList<HeatTile> staleTiles = new ArrayList<HeatTile>();
    private ThreadPoolExecutor executor;
    private MapProjection projection;
    private HeatDataProvider dataProvider;
    /**
     * (2 * radius) squared weights in row-major order, read with a stride of 2 * radius in
     * computeHeatPixels.
     */
    private float[] fadeMatrix;
    private int radius;
    /**
     * Divides the bitmap side in renderTile. At 1 the bitmap is 256 x 256, the same size as the
     * pixel array.
     */
    public static int pixelScale = 1;
    private HeatOverlayOptions.IColorMapper colorMapper;
    private HeatCacheCleaner cacheCleaner;
    private TileHeader tileHeader;


    private static final TimeUnit KEEP_ALIVE_UNIT = TimeUnit.SECONDS;
    private final BlockingQueue<Runnable> taskQueue = new LinkedBlockingQueue<Runnable>();

    /**
     * Order matters here. tileGenerator and radius must be set before initialize builds the fade
     * matrix. initialize sets mapView before the map calls below. updateData comes last, so the
     * worker's reload uses the value returned by addHeatOverlay.
     */
    public HeatOverlay2(OverlayMapView map, HeatOverlayOptions options) {
        tileGenerator = options.getHeatTileGenerator();
        readyListener = options.getOnHeatMapReadyListener();
        radius = options.getRadius();
        colorMapper = options.getColorMapper();
        if (null == colorMapper) {
            colorMapper = new HeatColorMapper();
        }
        cacheCleaner = new HeatCacheCleaner(map.getContext());
        initialize(map);
        tileHeader = new TileHeader();
        mapView.getMap().setHeatTileCallback(this);
        zoomLevel = mapView.getMap().addHeatOverlay();
        updateData(options.getHeatDataNodes());
    }

    private void initialize(OverlayMapView map) {
        mapView = map;
        projection = new MapProjection(mapView);
        dataProvider = new HeatDataStore(this);
        // One core thread and one maximum thread over an unbounded queue, so refresh tasks run one
        // at a time in the order they were submitted. The idle thread ends after 30 seconds.
        executor = new ThreadPoolExecutor(1, 1, 30L, KEEP_ALIVE_UNIT, taskQueue);
        if (null != tileGenerator) {
            fadeMatrix = tileGenerator.generateFadeOutMatrix(radius);
            // A generated matrix shorter than (2 * radius) squared would be read out of range by
            // computeHeatPixels, so it is replaced. E.g. radius 20 needs 1600 entries.
            if (null == fadeMatrix || fadeMatrix.length < 2 * radius * 2 * radius) {
                System.err.println("Invalid fade out matrix, fail to default.");
                fadeMatrix = buildFadeMatrix();
            }
        } else {
            fadeMatrix = buildFadeMatrix();
        }
        map.getMap().addScaleListener(this);
        map.getMap().addRouteListener(this);
        map.getMap().addOverlayItem(this);
    }

    public class RefreshTask implements Runnable {
        private List<HeatDataNode> nodes;

        public RefreshTask(List<HeatDataNode> origDataNodes) {
            this.nodes = origDataNodes;
        }

        @Override
        public void run() {
            // Runs on the worker thread, and the ready listener is called on that thread too. Old
            // tiles are dropped before the new data loads, and reloadHeatOverlay comes last, so
            // tiles requested after it are drawn from the new index.
            cacheCleaner.clearCache();
            releaseTiles(tiles);
            releaseTiles(staleTiles);
            dataProvider.loadData(nodes);
            if (null != readyListener) {
                readyListener.onHeatMapReady();
            }
            mapView.getMap().reloadHeatOverlay(zoomLevel);
        }
    }

    /**
     * Inside the radius a weight is exp(-len/10) - exp(-radius/10), largest at the center and 0 at
     * the rim; outside the radius it is 0. E.g. with radius 20 the center gets 1 - e^-2 ≈ 0.86 and
     * distance 10 gets e^-1 - e^-2 ≈ 0.23.
     */
    private float[] buildFadeMatrix() {
        float matrix[] = new float[2 * radius * 2 * radius];
        for (int c = 0; c < radius * 2; c++) {
            for (int r = 0; r < radius * 2; r++) {
                float len = (float) Math.sqrt(((c - radius) * (c - radius) + (r - radius) * (r - radius)));
                float alpha = 1 - len / radius;
                if (alpha < 0) {
                    alpha = 0;
                } else {
                    alpha = (float) ((Math.exp(-len / 10.0) - Math.exp(-radius / 10.0)) / Math.exp(0));
                }

                // The index r * 2 * radius + c puts r on rows and c on columns, matching the j (y)
                // and i (x) order in computeHeatPixels.
                matrix[r * 2 * radius + c] = alpha;
            }
        }

        return matrix;
    }

    /**
     * Returns null when the bitmap cannot be created, including on out-of-memory. The tile then
     * keeps no bitmap.
     */
    private Bitmap renderTile(HeatTile tile) {

        int width = 256 / pixelScale;
        int height = 256 / pixelScale;
        DoublePoint anchor = tile.getAnchor();
        DoublePoint br = tile.getBottomRight();
        // The world-to-tile scale as a power of two, e.g. zoom 20 gives 1/4.
        double hz = 1 / Math.pow(2, 22 - tile.getZoomLevel());


        // The query box grows by radius/hz world units on every side, so points just outside the
        // tile still paint their fade into it. E.g. hz 1/4 and radius 20 add 80. tl holds the
        // larger Y and bt the smaller one, as gatherNodes expects.
        DoublePoint tl = new DoublePoint(anchor.x - radius/hz, anchor.y + radius/hz);
        DoublePoint bt = new DoublePoint(br.x + radius/hz, br.y - radius/hz);
        List<WeightedPoint> wnodes = dataProvider.gatherNodes(tl, bt, hz);
        List<HeatNode> nodes = new ArrayList<HeatNode>();
        for (WeightedPoint wnode : wnodes) {
            DoublePoint location = wnode.getLocation();
            double weight = wnode.getWeight();
            // Offsets from the top-left anchor, with Y flipped so it grows downward like bitmap
            // rows, then scaled to pixels at the tile's zoom level.
            double x = location.x - anchor.x;
            double y = anchor.y - location.y;
            double scale = projection.scaleForZoom(tile.getZoomLevel());

            nodes.add(new HeatNode(x * scale, y * scale, weight));
        }

        int[] pixels;

        // A custom generator is tried first. A null result, or one that is not 256 x 256, falls
        // back to computeHeatPixels.
        if (null != tileGenerator) {
            pixels = tileGenerator.generateHeatTile(nodes, fadeMatrix, radius, 256, colorMapper);
            if (null == pixels || pixels.length != 256 * 256) {
                pixels = computeHeatPixels(nodes, fadeMatrix, radius, 256, colorMapper);
            }
        } else {
            pixels = computeHeatPixels(nodes, fadeMatrix, radius, 256, colorMapper);
        }

        try {
            Bitmap output = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
            tile.setBitmap(output);
            return output;
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public void destroy() {
        mapView.getMap().removeScaleListener(this);
        mapView.getMap().removeRouteListener(this);
        mapView.getMap().removeOverlayItem(this);
        // Listeners are removed first so the map stops calling in. Queued refreshes are then
        // discarded, and shutdownNow interrupts one that is running, before the tiles and the
        // cache are freed.
        if (null != taskQueue) {
            taskQueue.clear();
        }
        if (null != executor) {
            executor.shutdownNow();
        }

        releaseTiles(tiles);
        releaseTiles(staleTiles);

        cacheCleaner.clearCache();

        System.gc();
    }

    /**
     * Recycles each tile and then empties the list. A null list is ignored.
     */
    private void releaseTiles(ArrayList<HeatTile> theTiles) {
        if (null == theTiles) {
            return;
        }
        for (HeatTile t : theTiles) {
            t.recycle();
        }
        theTiles.clear();
    }

    @Override
    public void refresh() {

    }

    @Override
    public void onRenderChanged() {
        refresh();
    }

    @Override
    public boolean onTap(float x, float y) {
        return false;
    }

    @Override
    public boolean isClickable() {
        return false;
    }

    public void updateData(List<HeatDataNode> origDataNodes) {
        try {
            // Only queues the work and returns at once. Any exception, e.g. a rejection after
            // destroy has shut the executor down, drops the update silently.
            executor.execute(new RefreshTask(origDataNodes));
        } catch (Exception e) {

        }
    }

    /**
     * Adds each node's fade stamp, scaled by its weight, into a float buffer, then colors every
     * positive cell. Untouched pixels stay 0, which is fully transparent, so a null or empty node
     * list gives a blank tile.
     */
    private int[] computeHeatPixels(List<HeatNode> nodes, float[] mat, float radius, int size, HeatOverlayOptions.IColorMapper colorMapper) {
        float[] buffer = new float[size * size];
        int[] pixels = new int[size * size];
        if (null == nodes || nodes.isEmpty()) {
            return pixels;
        }

        for (HeatNode node : nodes) {
            double w = node.getValue();
            double x = node.getX(), y = node.getY();
            // Skips zero, negative and NaN weights; the negated comparison is true for NaN as
            // well.
            if (!(w > 0)) {
                continue;
            }
            for (int i = 0; i < radius * 2; i += 1) {
                for (int j = 0; j < radius * 2; j += 1) {
                    // The stamp is centered on the node, with offset radius landing on the node
                    // itself. Parts outside the tile are clipped, so a node at (0, 0) adds only
                    // its lower-right quarter.
                    int lx = (int) (x - radius + i);
                    int ly = (int) (y - radius + j);
                    if (lx < 0 || ly < 0 || lx >= size || ly >= size) {
                        continue;
                    }
                    // The stride uses the radius field while the loops use the argument. Both
                    // callers pass the field, so the two agree.
                    buffer[ly * size + lx] += mat[j * 2 * this.radius + i] * w;
                }
            }
        }

        for (int k = 0; k < size * size; k++) {
            if (buffer[k] > 0) {
                pixels[k] = colorMapper.colorForValue(buffer[k]);
            }
        }

        return pixels;
    }

    public MapProjection getProjection() {
        return projection;
    }

    /**
     * The first 12 bytes hold the column, row and zoom level as three ints.
     */
    @Override
    public Bitmap onLoadHeatTile(byte[] tileData) {
        tileHeader.parseHeader(tileData);
        final MapParam mapParam = projection.getMapParam();
        mapParam.update();
        // E.g. a world of 1024 pixels has 4 tiles per side, so header row 0 becomes row 3.
        int tileCount = (mapParam.getWorldPixelSize() / 256);
        // tile rows are counted from the opposite edge
        int tileY = tileCount - tileHeader.tileY - 1;
        HeatTile tile = new HeatTile(tileHeader.tileX, tileY, tileHeader.zoomLevel);
        // Corners are pixel positions converted to world units at the map's current level. The
        // top-left corner uses row + 1 because Y grows upward here.
        DoublePoint tl = new DoublePoint(tile.getTileX() * 256, (tile.getTileY() + 1) * 256);
        tl = projection.toTilePoint(tl);
        DoublePoint br = new DoublePoint((tile.getTileX() + 1) * 256, tile.getTileY() * 256);
        br = projection.toTilePoint(br);
        tile.setAnchor(tl);
        tile.setBottomRight(br);
        Bitmap bitmap = renderTile(tile);
        return bitmap;
    }

    @Override
    public void draw(GL10 gl) {

    }

    @Override
    public void onScaleChanged(OnMapScaleChangedListener.ScaleChangedType scaleChangedType) {
        if (OnMapScaleChangedListener.ScaleChangedType.NO_CHANGED != scaleChangedType) {
            refresh();
        }
    }

    @Override
    public void onZoomChanged(double v) {
        // Calls refresh only when v lies outside [-1, 1].
        if ((v > 1) || (v < -1)) {
            refresh();
        }
    }

    /**
     * Detaches the overlay and the tile callback from the map, then destroy stops the worker and
     * frees the tiles.
     */
    @Override
    public void release() {
        mapView.getMap().removeHeatOverlay(zoomLevel);
        mapView.getMap().setHeatTileCallback(null);
        tileHeader = null;
        destroy();
    }

    public static class TileHeader {
        public int tileX;
        public int tileY;
        public int zoomLevel;
        public byte[] buffer = new byte[4];

        /**
         * Reads three 4-byte ints from offsets 0, 4 and 8 through one shared buffer. Data shorter
         * than 12 bytes makes arraycopy throw.
         */
        public void parseHeader(byte[] data) {
            Arrays.fill(buffer, (byte) 0);
            System.arraycopy(data, 0, buffer, 0, 4);
            tileX = MapSerializeUtil.bytesToInt(buffer);
            System.arraycopy(data, 4, buffer, 0, 4);
            tileY = MapSerializeUtil.bytesToInt(buffer);
            System.arraycopy(data, 8, buffer, 0, 4);
            zoomLevel = MapSerializeUtil.bytesToInt(buffer);
        }
    }


}
