/*
 * Shared part of the map stand-ins (AMap 3D map com.amap.api.maps, Google Maps
 * com.google.android.gms.maps): a camera (centre, zoom) over Web-Mercator pixels, the overlays a
 * map keeps (markers, polylines, polygons, texts, the my-location point) and plain drawing of them
 * on a flat background. No tiles are fetched. Nothing here is the app's code.
 */
package standin;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Keeps one view's camera and overlay list, projects latitude and longitude to pixels by Web
 * Mercator measured from the camera centre, and paints overlays in ascending zIndex over a plain
 * background colour; snapshot runs the same drawing into a new bitmap. fit stores the bounds and
 * paddings so that sized can fit them again after a resize, but only while centre and zoom still
 * hold exactly what that fit set. add and clear invalidate the view directly, while changed posts
 * the invalidate.
 */
public final class MapCanvas {

    /** One overlay: a marker, a line, a polygon or a text. */
    public static final class Item {
        public static final int MARKER = 0, LINE = 1, POLYGON = 2, TEXT = 3;
        public final int kind;
        public List<double[]> points = new ArrayList<>();
        public Bitmap icon;
        public float anchorU = 0.5f, anchorV = 1f;
        public int color = Color.BLACK;
        public int fillColor = Color.TRANSPARENT;
        public float width = 10f;
        public float zIndex;
        public boolean visible = true;
        public String text;
        public int fontSize = 20;
        public int background = Color.TRANSPARENT;

        public Item(int kind) {
            this.kind = kind;
        }
    }

    public static final int TYPE_NONE = 0, TYPE_NORMAL = 1, TYPE_SATELLITE = 2;

    public double lat = 39.90923, lng = 116.397428;
    public float zoom = 10f;
    public int mapType = TYPE_NORMAL;
    public double[] myLocation;
    public final List<Item> items = new ArrayList<>();
    private final View view;
    private double[] bounds;
    private float fitZoom;

    public MapCanvas(View view) {
        this.view = view;
    }

    public int width() {
        return view.getWidth() > 0 ? view.getWidth() : 720;
    }

    public int height() {
        return view.getHeight() > 0 ? view.getHeight() : 720;
    }

    private static double worldX(double lng, float zoom) {
        return (lng + 180.0) / 360.0 * 256.0 * Math.pow(2, zoom);
    }

    private static double worldY(double lat, float zoom) {
        double s = Math.sin(Math.toRadians(Math.max(-85.0511, Math.min(85.0511, lat))));
        return (0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)) * 256.0 * Math.pow(2, zoom);
    }

    /** Screen position of a coordinate under the current camera. */
    public PointF toScreen(double la, double ln) {
        float x = (float) (worldX(ln, zoom) - worldX(lng, zoom) + width() / 2.0);
        float y = (float) (worldY(la, zoom) - worldY(lat, zoom) + height() / 2.0);
        return new PointF(x, y);
    }

    /**
     * Centres on the bounds and takes the largest zoom at which they fit inside the paddings (the
     * whole view where the paddings leave no room, as on a small test screen).
     */
    public void fit(double south, double west, double north, double east, int left, int right, int top, int bottom) {
        bounds = new double[]{south, west, north, east, left, right, top, bottom};
        lat = (south + north) / 2;
        lng = (west + east) / 2;
        int w = width() - left - right > 0 ? width() - left - right : width();
        int h = height() - top - bottom > 0 ? height() - top - bottom : height();
        float z = 19f;
        while (z > 3f && (worldX(east, z) - worldX(west, z) > w || worldY(south, z) - worldY(north, z) > h)) {
            z -= 0.25f;
        }
        zoom = z;
        fitZoom = z;
    }

    /** The view got a new size: a camera still where a fit put it is fitted to the bounds again. */
    public void sized() {
        double[] b = bounds;
        if (b != null && zoom == fitZoom && lat == (b[0] + b[2]) / 2 && lng == (b[1] + b[3]) / 2) {
            fit(b[0], b[1], b[2], b[3], (int) b[4], (int) b[5], (int) b[6], (int) b[7]);
        }
    }

    public Item add(Item item) {
        items.add(item);
        view.invalidate();
        return item;
    }

    public void changed() {
        view.postInvalidate();
    }

    public void clear() {
        items.clear();
        view.invalidate();
    }

    public void draw(Canvas c) {
        c.drawColor(mapType == TYPE_SATELLITE ? Color.rgb(58, 84, 62) : mapType == TYPE_NONE ? Color.WHITE : Color.rgb(235, 233, 228));
        List<Item> sorted = new ArrayList<>(items);
        Collections.sort(sorted, new Comparator<Item>() {
            @Override
            public int compare(Item a, Item b) {
                return Float.compare(a.zIndex, b.zIndex);
            }
        });
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        for (Item it : sorted) {
            if (!it.visible || it.points.isEmpty()) continue;
            if (it.kind == Item.LINE || it.kind == Item.POLYGON) {
                Path path = new Path();
                for (int i = 0; i < it.points.size(); i++) {
                    PointF s = toScreen(it.points.get(i)[0], it.points.get(i)[1]);
                    if (i == 0) path.moveTo(s.x, s.y);
                    else path.lineTo(s.x, s.y);
                }
                if (it.kind == Item.POLYGON) {
                    path.close();
                    p.setStyle(Paint.Style.FILL);
                    p.setColor(it.fillColor);
                    c.drawPath(path, p);
                }
                p.setStyle(Paint.Style.STROKE);
                p.setStrokeWidth(it.width);
                p.setColor(it.color);
                c.drawPath(path, p);
            } else if (it.kind == Item.MARKER) {
                PointF s = toScreen(it.points.get(0)[0], it.points.get(0)[1]);
                if (it.icon != null) {
                    c.drawBitmap(it.icon, s.x - it.icon.getWidth() * it.anchorU, s.y - it.icon.getHeight() * it.anchorV, null);
                } else {
                    p.setStyle(Paint.Style.FILL);
                    p.setColor(Color.RED);
                    c.drawCircle(s.x, s.y, 8f, p);
                }
            } else if (it.kind == Item.TEXT && it.text != null) {
                PointF s = toScreen(it.points.get(0)[0], it.points.get(0)[1]);
                p.setTextSize(it.fontSize);
                p.setTextAlign(Paint.Align.CENTER);
                p.setStyle(Paint.Style.FILL);
                if (it.background != Color.TRANSPARENT) {
                    p.setColor(it.background);
                    float tw = p.measureText(it.text) / 2 + 4;
                    c.drawRect(s.x - tw, s.y - it.fontSize, s.x + tw, s.y + 6, p);
                }
                p.setColor(it.color);
                c.drawText(it.text, s.x, s.y, p);
            }
        }
        if (myLocation != null) {
            PointF s = toScreen(myLocation[0], myLocation[1]);
            p.setStyle(Paint.Style.FILL);
            p.setColor(Color.rgb(30, 136, 229));
            c.drawCircle(s.x, s.y, 10f, p);
        }
    }

    /** The map as it is drawn now. */
    public Bitmap snapshot() {
        Bitmap bitmap = Bitmap.createBitmap(width(), height(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        return bitmap;
    }
}
