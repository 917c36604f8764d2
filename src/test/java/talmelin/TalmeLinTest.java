/*
 * Tests drive the program through its buttons and update steps and check what can be seen from
 * outside: button texts, bullet flags, counters and the colours of painted pixels. Each frame is
 * built on the event thread, and most tests then cancel its timer so that the test alone calls
 * MainPanel.update() and each run is repeatable. Only the timer test relies on real time with
 * sleeps. Painting into a 600 x 400 image lets the tests find the gray paths and aim line and the
 * nozzle's position by exact pixel colour.
 */
package talmelin;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * One test for each job of the program, run through its own classes as TalmeLin joins them.
 * Needs a display (Xvfb in CI).
 */
class TalmeLinTest {

    static TalmeLin frame() throws Exception {
        // A one-element array holds the result because a lambda cannot assign a local variable;
        // invokeAndWait returns only after the constructor has run on the event thread.
        TalmeLin[] frame = new TalmeLin[1];
        EventQueue.invokeAndWait(() -> frame[0] = new TalmeLin());
        return frame[0];
    }

    /** A frame whose own timer is stopped, so a test drives MainPanel.update() itself. */
    static TalmeLin stoppedFrame() throws Exception {
        TalmeLin frame = frame();
        // Without this, timer updates would interleave with the test's own update calls and make
        // step counts unreliable.
        frame.timer.cancel();
        return frame;
    }

    static void run(MainPanel panel, int steps) {
        for (int i = 0; i < steps; i++) panel.update();
    }

    static boolean anyShot(Nozzle nozzle) {
        // False when no bullet is flagged as shot, including for an empty array.
        return Arrays.stream(nozzle.bullet).anyMatch(b -> b.isShot);
    }

    /** Paints the panel at 600 x 400 pixels, so 100 physical units span 200 pixels. */
    static BufferedImage paint(MainPanel panel) {
        BufferedImage image = new BufferedImage(600, 400, BufferedImage.TYPE_INT_RGB);
        // The size is set before painting so that the drawing is scaled to the image's 600 x 400
        // pixels.
        panel.setSize(600, 400);
        panel.paint(image.getGraphics());
        return image;
    }

    static boolean hasGray(MainPanel panel) {
        BufferedImage image = paint(panel);
        for (int x = 0; x < image.getWidth(); x++)
            for (int y = 0; y < image.getHeight(); y++)
                if (image.getRGB(x, y) == Color.gray.getRGB()) return true;
        return false;
    }

    /** The nozzle's body covers (-140, -93) only while it stands at the left edge. */
    static boolean nozzleAtLeftEdge(MainPanel panel) {
        BufferedImage image = paint(panel);
        return image.getRGB(panel.Xp(-140), panel.Yp(-93)) == MainPanel.darkMagenta.getRGB();
    }

    @Test
    void mainOpensTheFrame() throws Exception {
        TalmeLin.main(new String[0]);
        // An empty task returns only after events already queued have been handled, so the frame
        // lookup below sees their effect.
        EventQueue.invokeAndWait(() -> {});
        TalmeLin frame = (TalmeLin) Arrays.stream(Frame.getFrames())
            .filter(f -> f instanceof TalmeLin && f.isVisible()).findFirst().orElseThrow();
        // Cancelled before the asserts so the timer does not keep running if one of them fails.
        frame.timer.cancel();
        assertEquals("  Moving source simulation", frame.getTitle());
        assertNotNull(frame.getIconImage());
        BorderLayout layout = (BorderLayout) frame.getContentPane().getLayout();
        assertSame(frame.controls, layout.getLayoutComponent(BorderLayout.NORTH));
        assertSame(frame.mainPanel, layout.getLayoutComponent(BorderLayout.CENTER));
        frame.dispose();
    }

    @Test
    void startPauseResumeDriveTheTimer() throws Exception {
        TalmeLin frame = frame();
        Controls controls = frame.controls;
        Nozzle nozzle = frame.mainPanel.nozzle;
        Thread.sleep(300);
        // Before Start no shot is counted, even after 300 ms of timer ticks.
        assertEquals(0, nozzle.count);

        controls.start.doClick();
        assertEquals(controls.PAUSE, controls.start.getText());
        Thread.sleep(1000);
        assertTrue(anyShot(nozzle));

        controls.start.doClick();
        assertEquals(controls.RESUME, controls.start.getText());
        // The short wait lets a tick already in progress finish before the count and position are
        // sampled.
        Thread.sleep(100);
        long count = nozzle.count;
        double y = nozzle.bullet[0].pos.Y();
        Thread.sleep(300);
        assertEquals(count, nozzle.count);
        assertEquals(y, nozzle.bullet[0].pos.Y());

        controls.start.doClick();
        assertEquals(controls.PAUSE, controls.start.getText());
        Thread.sleep(300);
        assertTrue(nozzle.count > count);
        frame.timer.cancel();
    }

    @Test
    void everyBulletHitsTheTarget() {
        // The nozzle is stepped directly, with no frame or timer involved.
        Nozzle nozzle = new MainPanel(null).nozzle;
        List<Double> firedFrom = new ArrayList<>();
        // One pass from x = -140 to 140, stopping before the nozzle passes the right edge.
        for (int step = 0; step < 2800; step++) {
            nozzle.update();
            for (Bullet b : nozzle.bullet) {
                if (!b.isShot) continue;
                assertFalse(Double.isNaN(b.angle), "NaN angle fired from x = " + b.pos0.X());
                // A bullet is checked on every step while it is above y = 100, so firedFrom can
                // hold duplicates; anyMatch below ignores them.
                if (b.pos.Y() > 100) {
                    assertEquals(0, b.pos.X(), 1.5, "missed, fired from x = " + b.pos0.X());
                    firedFrom.add(b.pos0.X());
                }
            }
        }
        // The left edge, both sides of x = -38, the step at -38 where Phi's guard applies, and
        // right of the target.
        for (double x : new double[] {-139, -39, -38, -37, 50})
            assertTrue(firedFrom.stream().anyMatch(x0 -> Math.abs(x0 - x) < .01), "no hit from x = " + x);
    }

    @Test
    void resetStopsARunningOrPausedRun() throws Exception {
        TalmeLin frame = stoppedFrame();
        Controls controls = frame.controls;
        MainPanel panel = frame.mainPanel;
        // The same checks cover reset from a running run and from a paused one.
        for (boolean pause : new boolean[] {false, true}) {
            controls.start.doClick();
            // 300 steps move the nozzle away from the left edge, which the assert below checks.
            run(panel, 300);
            if (pause) controls.start.doClick();
            assertTrue(anyShot(panel.nozzle));
            assertFalse(nozzleAtLeftEdge(panel));

            controls.res.doClick();
            assertFalse(anyShot(panel.nozzle));
            assertTrue(nozzleAtLeftEdge(panel));
            assertFalse(panel.isRunning);
            assertFalse(panel.isPaused);
            assertEquals(controls.START, controls.start.getText());
        }
    }

    @Test
    void pathsAreShownAndHidden() throws Exception {
        TalmeLin frame = stoppedFrame();
        Controls controls = frame.controls;
        controls.start.doClick();
        // The steps leave bullets in flight, so paths have something to draw once shown.
        run(frame.mainPanel, 300);
        assertFalse(hasGray(frame.mainPanel));

        controls.path.doClick();
        assertEquals(controls.HIDE, controls.path.getText());
        assertTrue(hasGray(frame.mainPanel));

        controls.path.doClick();
        assertEquals(controls.SHOW, controls.path.getText());
        assertFalse(hasGray(frame.mainPanel));
    }

    @Test
    void aimIsShownOnlyOnceTheRunHasStarted() throws Exception {
        TalmeLin frame = stoppedFrame();
        Controls controls = frame.controls;
        controls.aim.doClick();
        assertEquals(controls.HIDEAIM, controls.aim.getText());
        // With the aim turned on but no run started, nothing gray is painted yet.
        assertFalse(hasGray(frame.mainPanel));

        controls.start.doClick();
        assertTrue(hasGray(frame.mainPanel));
        // This second click pauses the run, and the aim line stays drawn while paused.
        controls.start.doClick();
        assertTrue(hasGray(frame.mainPanel));

        controls.aim.doClick();
        assertEquals(controls.SHOWAIM, controls.aim.getText());
        assertFalse(hasGray(frame.mainPanel));
    }

    @Test
    void runStartsOverPastTheRightEdge() throws Exception {
        TalmeLin frame = stoppedFrame();
        MainPanel panel = frame.mainPanel;
        frame.controls.start.doClick();
        // After 2700 steps the nozzle is still short of the right edge and bullets are in flight.
        run(panel, 2700);
        assertTrue(anyShot(panel.nozzle));
        // The nozzle passes x = 140 after about 2800 steps; then all bullets are gone.
        int steps = 0;
        // The cap of 200 keeps the loop finite if bullets never clear.
        while (anyShot(panel.nozzle) && steps < 200) {
            panel.update();
            steps++;
        }
        // The window of 90 to 110 steps allows for bullets fired just before the nozzle passed the
        // edge.
        assertTrue(steps > 90 && steps < 110, "bullets lasted " + steps + " more steps");
        assertTrue(nozzleAtLeftEdge(panel));
        // The run starts again from the left edge instead of stopping.
        assertTrue(panel.isRunning);
    }
}
