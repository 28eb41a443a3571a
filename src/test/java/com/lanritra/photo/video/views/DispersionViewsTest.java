/*
 * Renders the dispersion views with native graphics, so pixels drawn into a bitmap can be read
 * back and compared. host places a view in a FrameLayout that becomes the activity's content, and
 * frame advances the main looper by 50 ms so the view is measured and laid out. draw then paints
 * the view at its laid-out size, and touch sends single-pointer events. The MagicDispersionView
 * tests also reach its animation thread and call stepItems directly, checking each item's position
 * and alpha after one step.
 */
package com.lanritra.photo.video.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.lanritra.photo.video.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.LockSupport;

import model.DispersionItem;
import model.PieceBitmap;
import model.Tile;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DispersionViewsTest {
    /**
     * JUnit makes a new instance for each test, so every test gets its own resumed activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private <T extends View> T host(T view, int width, int height) {
        FrameLayout root = new FrameLayout(activity);
        root.addView(view, new FrameLayout.LayoutParams(width, height));
        activity.setContentView(root);
        frame();
        return view;
    }

    private static void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private static void assertNear(int expected, int actual) {
        // A pixel passes when it is mostly opaque (alpha above 180) and each channel is within 40
        // of the expected colour, which tolerates antialiased edges.
        assertTrue(Color.alpha(actual) > 180);
        assertEquals(Color.red(expected), Color.red(actual), 40);
        assertEquals(Color.green(expected), Color.green(actual), 40);
        assertEquals(Color.blue(expected), Color.blue(actual), 40);
    }

    private static Bitmap draw(View view) {
        // The bitmap takes the view's current size, so the view must be hosted and laid out first;
        // a zero size makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static void touch(View view, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    @Test
    public void renderViewCutsTheSecondImageUnderTheShapeAndDragsItsCircle() {
        MagicDispersionViewRender view = host(new MagicDispersionViewRender(activity, null),
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        Bitmap image = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.BLUE);
        Bitmap second = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        Paint red = new Paint();
        red.setColor(Color.RED);
        // Only the left half of the second image is red and the rest stays transparent. With the
        // 200 px image shown at 350 px, that half covers x below 175.
        new Canvas(second).drawRect(0, 0, 100, 200, red);
        view.setActivity(activity);
        view.setWidthHeightScreen(350, 350);
        view.setBitmapImage(image);
        view.setBitmapAnim(second);
        view.setCanBeManipulated(true);
        view.setOnOffCircle(true);
        frame();
        assertEquals(350, view.getWidth());
        view.setTypePlay(BitmapFactory.decodeResource(activity.getResources(), R.drawable.img_shape_circle));

        // Only tiles of the second image's red half are kept, each cut round, two pieces each.
        assertFalse(view.tiles.isEmpty());
        assertEquals(2 * view.tiles.size(), view.animPieces.size());
        for (Object o : view.tiles) {
            Tile tile = (Tile) o;
            // Every tile starts left of 175. A tile whose 10 px span ends by 175 lies wholly in
            // the red, so its pixel (5, 5) is red, while its corner (0, 0) is cleared by the round
            // cut.
            assertTrue(tile.getStartX() < 175);
            assertEquals(0, Color.alpha(tile.getBitmap().getPixel(0, 0)));
            if (tile.getStartX() + 10 <= 175) {
                assertEquals(Color.RED, tile.getBitmap().getPixel(5, 5));
            }
        }
        Bitmap drawn = draw(view);
        // Right of the red, at x 300, only the blue base image shows.
        assertEquals(Color.BLUE, drawn.getPixel(300, 40));
        int redLeft = 0;
        for (int x = 0; x < 350; x++) {
            // The scan stops above row 140 to stay clear of the circle drawn at y 150. Red may
            // appear up to x 199, but none from x 200 on.
            for (int y = 0; y < 140; y++) {
                boolean isRed = Color.red(drawn.getPixel(x, y)) > 150 && Color.blue(drawn.getPixel(x, y)) < 100;
                assertFalse(isRed && x >= 200);
                redLeft += isRed ? 1 : 0;
            }
        }
        assertTrue(redLeft > 0);
        // The circle starts at the image's lower edge, drawn above the pieces.
        assertEquals(150f, view.circleY, 0f);
        // The yellow of the circle appears at (100, 152), just below circleY and over the pieces.
        assertEquals(ContextCompat.getColor(activity, R.color.yellow), drawn.getPixel(100, 152));

        // After the drag ends at (140, 200), the circle sits at (40, 100) and the centre is the
        // touch point itself.
        touch(view, MotionEvent.ACTION_DOWN, 100, 250);
        touch(view, MotionEvent.ACTION_MOVE, 140, 200);
        assertEquals(40f, view.circleX, 0f);
        assertEquals(100f, view.circleY, 0f);
        assertEquals(140f, view.centerX, 0f);
        assertEquals(200f, view.centerY, 0f);
        touch(view, MotionEvent.ACTION_MOVE, 1000, 1000);
        // A drag far outside the view leaves both circle coordinates held at 250.
        assertEquals(250f, view.circleX, 0f);
        assertEquals(250f, view.circleY, 0f);
    }

    /** A 200x200 blue image shown at 350x350, cut by the circle shape from an all-red image. */
    private MagicDispersionView magicView() throws InterruptedException {
        MagicDispersionView view = host(new MagicDispersionView(activity, null),
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        Bitmap image = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.BLUE);
        Bitmap anim = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        anim.eraseColor(Color.RED);
        view.setActivity(activity);
        view.setWidthHeightScreen(350, 350);
        view.setBitmapImage(image);
        view.setBitmapAnim(anim);
        view.setCanBeManipulated(true);
        view.setOnOffCircle(true);
        // Polls up to 500 times at 10 ms, 5 s in all, until centerY is no longer 0. The main
        // looper is not run while sleeping, so only work on another thread can end the wait early.
        for (int i = 0; i < 500 && view.centerY == 0; i++) {
            Thread.sleep(10);
        }
        frame();
        assertEquals(350, view.getWidth());
        view.setTypePlay(BitmapFactory.decodeResource(activity.getResources(), R.drawable.img_shape_circle));
        return view;
    }

    @Test
    public void magicViewCutsEachCellOnceAndRingsTheDraggedCentre() throws Exception {
        MagicDispersionView view = magicView();
        Set<String> cells = new HashSet<>();
        for (PieceBitmap piece : view.pieces) {
            cells.add(piece.getStartX() + "," + piece.getStartY());
        }
        // 35 × 35 = 1225 distinct start points, which matches 10 px cells across the 350 px view.
        assertEquals(35 * 35, cells.size());

        // The ring is drawn around the point that the pieces move away from.
        touch(view, MotionEvent.ACTION_DOWN, 100, 250);
        touch(view, MotionEvent.ACTION_MOVE, 140, 200);
        assertEquals(140f, view.centerX, 0f);
        assertEquals(200f, view.centerY, 0f);
        Bitmap drawn = draw(view);
        int yellow = ContextCompat.getColor(activity, R.color.yellow);
        // Both pixels lie 100 px from the centre (140, 200), one to the right and one below, so
        // the ring's radius is near 100.
        assertNear(yellow, drawn.getPixel(240, 200));
        assertNear(yellow, drawn.getPixel(140, 300));
    }

    /**
     * Puts first an item whose origin, read on the animation thread, holds that thread until it is
     * interrupted, then until go is set or half a second has passed.
     */
    private static CountDownLatch hold(MagicDispersionView view, AtomicBoolean go) {
        CountDownLatch reached = new CountDownLatch(1);
        // The arguments are the same as in item(), with origin and position (10, 10); only
        // getOriginX is changed.
        view.animItems.add(0, new DispersionItem(0, 10, 10, 10, 10, 200f, 150f, new Matrix(), 0, 1.0, false, 0, 0, 512) {
            @Override
            public float getOriginX() {
                // A thread with no Looper here is the animation thread rather than the test's main
                // thread, and the count check makes only the first such call block.
                if (Looper.myLooper() == null && reached.getCount() > 0) {
                    reached.countDown();
                    LockSupport.parkNanos(5_000_000_000L);
                    long end = System.nanoTime() + 500_000_000L;
                    while (!go.get() && System.nanoTime() < end) {
                        Thread.onSpinWait();
                    }
                }
                return super.getOriginX();
            }
        });
        return reached;
    }

    @Test
    public void newShapeAndStopWaitForTheRunningAnimation() throws Exception {
        MagicDispersionView view = magicView();
        view.setNumber(0f);
        AtomicBoolean go = new AtomicBoolean();
        CountDownLatch reached = hold(view, go);
        view.startAnimationThread(true, 5f, false);
        Throwable[] thrown = new Throwable[1];
        // Any exception the animation thread throws is kept in thrown and checked after join.
        view.animThread.setUncaughtExceptionHandler((t, e) -> thrown[0] = e);
        // Waits until the thread is inside the held item, so the new shape arrives in the middle
        // of a run.
        assertTrue(reached.await(5, TimeUnit.SECONDS));
        // The run that was going on neither fails nor touches the new shape's pieces.
        view.setTypePlay(BitmapFactory.decodeResource(activity.getResources(), R.drawable.img_shape_circle));
        // Snapshots x, y and alpha of the new shape's items before the old run is released; after
        // join, each must be unchanged.
        List<DispersionItem> items = new ArrayList<>(view.animItems);
        float[] made = new float[3 * items.size()];
        for (int i = 0; i < items.size(); i++) {
            made[3 * i] = items.get(i).getX();
            made[3 * i + 1] = items.get(i).getY();
            made[3 * i + 2] = items.get(i).getAlpha();
        }
        go.set(true);
        view.animThread.join();
        assertNull(thrown[0]);
        for (int i = 0; i < items.size(); i++) {
            assertAt(items.get(i), made[3 * i], made[3 * i + 1]);
            assertEquals(made[3 * i + 2], items.get(i).getAlpha(), 0f);
        }

        go.set(false);
        reached = hold(view, go);
        view.startAnimationThread(true, 5f, false);
        assertTrue(reached.await(5, TimeUnit.SECONDS));
        view.stopAnimation();
        // running is read before go is set, so it can only be false if stopAnimation waited for
        // the thread to end, including its 0.5 s spin. Setting go afterwards frees the thread if
        // it is still running.
        boolean running = view.animThread.isAlive();
        go.set(true);
        assertFalse(running);
    }

    @Test
    public void circleViewDrawsTwoRingsAtItsPoint() {
        ViewCirclePaint view = host(new ViewCirclePaint(activity, null), 100, 100);
        view.setCurrentX(50);
        view.setCurrentY(40);
        Bitmap drawn = draw(view);
        int ring = ContextCompat.getColor(activity, R.color.main_color_selected_theme);
        // Around the point (50, 40), the ring colour appears 30 px to the right and 6 px below.
        // The point itself, the spot 15 px to the right, and the far corner stay transparent.
        assertNear(ring, drawn.getPixel(80, 40));
        assertNear(ring, drawn.getPixel(50, 46));
        assertEquals(0, drawn.getPixel(50, 40));
        assertEquals(0, drawn.getPixel(65, 40));
        assertEquals(0, drawn.getPixel(20, 80));
    }

    private static DispersionItem item(float originX, float originY, float x, float y) {
        // The tests below read 200 as the alpha an item restarts with, 150 as its current alpha,
        // and 512 as the distance past which it restarts.
        return new DispersionItem(0, originX, originY, x, y, 200f, 150f, new Matrix(), 0, 1.0, false, 0, 0, 512);
    }

    private static void assertAt(DispersionItem item, float x, float y) {
        assertEquals(x, item.getX(), 1e-3f);
        assertEquals(y, item.getY(), 1e-3f);
    }

    @Test
    public void itemsRestartWhenTheyCrossBackTowardsTheCentre() {
        // The view is not hosted: the centre is set by hand and stepItems runs on the test thread.
        MagicDispersionView view = new MagicDispersionView(activity, null);
        view.setNumber(1f);
        view.centerX = 100;
        view.centerY = 100;
        // Per side of the centre: one item that moved back towards it, one that moved away.
        DispersionItem[] back = {item(150, 150, 140, 150), item(150, 50, 150, 60), item(50, 150, 60, 150), item(50, 50, 50, 60)};
        DispersionItem[] away = {item(150, 150, 160, 160), item(150, 50, 160, 40), item(50, 150, 40, 160), item(50, 50, 40, 40)};
        for (int i = 0; i < 4; i++) {
            view.animItems.add(back[i]);
            view.animItems.add(away[i]);
        }
        // With the first argument false, the away items keep their position and alpha, while each
        // back item restarts at its origin with alpha 200.
        view.stepItems(false, 5f, true);
        for (int i = 0; i < 4; i++) {
            assertAt(back[i], back[i].getOriginX(), back[i].getOriginY());
            assertEquals(200f, back[i].getAlpha(), 0f);
            assertEquals(150f, away[i].getAlpha(), 0f);
        }
        assertAt(away[0], 160, 160);
        assertAt(away[1], 160, 40);
        assertAt(away[2], 40, 160);
        assertAt(away[3], 40, 40);
    }

    @Test
    public void itemsStepAwayFadingAndRestartPastTheirMaximumDistance() {
        MagicDispersionView view = new MagicDispersionView(activity, null);
        view.setNumber(1f);
        view.centerX = 100;
        view.centerY = 100;
        DispersionItem below = item(100, 200, 100, 200);
        DispersionItem left = item(40, 100, 40, 100);
        DispersionItem far = item(100, 200, 100, 800);
        view.animItems.add(below);
        view.animItems.add(left);
        view.animItems.add(far);
        view.stepItems(true, 5f, true);
        // One 5 px step straight away from the centre takes (100, 200) to (100, 205) and (40, 100)
        // to (35, 100).
        assertAt(below, 100, 205);
        assertAt(left, 35, 100);
        // Alpha drops by start alpha × step / maximum distance: 150 − 200 × 5 / 512 ≈ 148.05.
        assertEquals(150f - 200f * 5f / 512f, below.getAlpha(), 1e-3f);
        // Past 512 px it goes back to its origin at its start alpha, then takes its step.
        assertAt(far, 100, 205);
        // far restarts at (100, 200) with alpha 200, then steps to (100, 205) with alpha 200 −
        // 1.95 ≈ 198.05.
        assertEquals(200f - 200f * 5f / 512f, far.getAlpha(), 1e-3f);
        // Half the items (the default share) move; the rest are held at their origin, opaque.
        view.setNumber(0.5f);
        view.stepItems(true, 5f, true);
        // At share 0.5, below steps again to (100, 210), while far is held at its origin with
        // alpha 1.
        assertAt(below, 100, 210);
        assertAt(far, 100, 200);
        assertEquals(1f, far.getAlpha(), 0f);
    }
}
