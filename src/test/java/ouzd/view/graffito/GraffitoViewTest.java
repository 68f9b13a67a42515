package ouzd.view.graffito;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The whiteboard's drawing board: a finger's drag becomes one stroke along it in the paint colour
 * and width, reported from its begin to its end.
 */
@RunWith(RobolectricTestRunner.class)
public class GraffitoViewTest {

    @Test
    public void aDragIsDrawnAsAStroke() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GraffitoView view = new GraffitoView(activity);
        view.setPaintColor(Color.RED);
        view.setPaintWidth(12);
        view.setBackgroundColor(Color.WHITE);
        final List<Detector> seen = new ArrayList<>();
        final List<GraffitoPath> paths = new ArrayList<>();
        view.setGraffitoDrawListener(new GraffitoView.GraffitoDrawListener() {
            public void onDraw(GraffitoPath path, Detector detector) {
                seen.add(detector);
                // The same path may be reported on every event, so it is kept only once.
                if (path != null && !paths.contains(path)) paths.add(path);
            }
        });
        // The view needs a 200 × 200 size before it can draw the stroke.
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 200, 200);

        long down = SystemClock.uptimeMillis();
        touch(view, down, 0, MotionEvent.ACTION_DOWN, 20, 100);
        // Eight moves, 20 px and 16 ms apart, take x from 40 to 180 along y = 100. The up then
        // comes at x 180 after 160 ms.
        for (int i = 1; i <= 8; i++) touch(view, down, i * 16, MotionEvent.ACTION_MOVE, 20 + i * 20, 100);
        touch(view, down, 160, MotionEvent.ACTION_UP, 180, 100);

        // One path proves the whole drag became a single stroke.
        assertEquals(1, paths.size());
        // indexOf gives -1 and get throws if SCROLL_BEGIN never came.
        assertSame(Detector.SCROLL_BEGIN, seen.get(seen.indexOf(Detector.SCROLL_BEGIN)));
        // SCROLL_END is second to last: one more report follows it.
        assertSame(Detector.SCROLL_END, seen.get(seen.size() - 2));
        GraffitoPath stroke = paths.get(0);
        assertEquals(Color.RED, stroke.getPaint().getColor());
        assertEquals(12f, stroke.getPaint().getStrokeWidth(), 0f);
        List<GraffitoPoint> points = stroke.getPoints();
        // The stroke spans from the down point to the up point, within 1 px.
        assertEquals(20f, points.get(0).getX(), 1f);
        assertEquals(180f, points.get(points.size() - 1).getX(), 1f);
        // The drag was horizontal, so every point keeps y = 100.
        for (GraffitoPoint point : points) assertEquals(100f, point.getY(), 1f);
    }

    private static void touch(View view, long down, long at, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(down, down + at, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
