package talmelin;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * This class provide the basic functions to transfer between physical coordinates
 * and the window position data used by the graphics output functions.
 */
class MainPanel extends JPanel {

    TalmeLin frame;
    int cx;         // The x-coordinate of the origin on the screen
    int cy;         // The y-coordinate of the origin on the screen
    int rad;        // Number of pixels corresponding to 100 physical units
    Nozzle nozzle;
    public static Color background = new Color(160, 176, 255);
    public static Color darkMagenta = new Color(170, 0, 200);
    public static Color darkGreen = new Color(0, 170, 0);
    public static Color weakGray = new Color(220, 220, 220);
    public static Color veryWeakGray = new Color(240, 240, 245);
    public static Color lightRed = new Color(255, 150, 150);
    public static Color weakRed = new Color(255, 220, 220);
    public static Color lightBlue = new Color(200, 200, 255);
    public static Color weakBlue = new Color(246, 246, 255);
    public static Color lightGreen = new Color(150, 255, 150);
    public static Color weakGreen = new Color(200, 255, 200);
    public static Color earthColor = new Color(100, 150, 220);
    /**
     * Top centre of the drawing area; Nozzle.Phi() aims bullets at this point.
     */
    public Vector target = new Vector (0, 100);
    public boolean isRunning = false;
    public boolean isPaused = false;

    /**
     * MainPanel constructor.
     */
    MainPanel(TalmeLin frame) {
        this.frame = frame;
        nozzle = new Nozzle(this, darkMagenta, Color.red, Math.PI / 2);
        // Runs after the nozzle exists, because reset() uses it. reset() is final because it is
        // called from the constructor.
        reset();
    }

    /**
     * Transforms physical x coordinate to the translated x coordinate on the monitor.
     * @param x physical x coordinate
     * @return computer screen x coordinate
     */
    public int Xp (double x) {
        // Physical units are scaled so 100 units span rad pixels. Example: rad = 300, cx = 500, x
        // = 50 gives 50*300/100 + 500 = 650.
        return ((int)Math.round(x *  rad / 100)) + cx;
    }

    /**
     * Transforms physical y coordinate to the translated y coordinate on the monitor.
     * @param y physical y coordinate
     * @return computer screen y coordinate
     */
    public int Yp (double y) {
        // Screen y grows downward, so physical y is subtracted from the origin.
        return cy - (int)Math.round(y * rad / 100);
    }

    /**
     * Transforms physical distance of pixels to the monitor.
     * @param l the physical length
     * @return distance in pixels at the monitor
     */
    public int Lp (double l) {
        return (int)Math.round(l * rad / 100);
    }

    /**
     * Draws a line at the monitor.
     * @param g Graphics context
     * @param c color of the line
     * @param x1 x coordinate of the first point
     * @param y1 y coordinate of the first point
     * @param x2 x coordinate of the last point
     * @param y2 y coordinate of the last point
     */
    public void drawLine (Graphics g, Color c, double x1, double y1, double x2, double y2) {
        g.setColor(c);
        g.drawLine(Xp(x1), Yp(y1), Xp(x2), Yp(y2));
    }

    /**
     * Draws a rectangle at the monitor.
     * @param g Graphics context
     * @param c color of the rectangle
     * @param x x coordinate of the upper left corner
     * @param y y coordinate of the upper left corner
     * @param length length in pos. x direction
     * @param width length in neg. y direction
     */
    public void fillRectangle (Graphics g, Color c, double x, double y, double length, double width) {
        g.setColor(c);
        // Yp flips y, so (x, y) is the upper-left corner and the rectangle extends toward lower
        // physical y. Sizes are rounded separately from corners, so edges can be a pixel off.
        g.fillRect(Xp(x), Yp(y), Lp(length), Lp(width));
    }

    /**
     * Draws the border of a rectangle at the monitor.
     * @param g Graphics context
     * @param c color of the rectangle
     * @param x x coordinate of the upper left corner
     * @param y y coordinate of the upper left corner
     * @param length length in pos. x direction
     * @param width length in neg. y direction
     */
    public void drawRectangle (Graphics g, Color c, double x, double y, double length, double width) {
        g.setColor(c);
        g.drawRect(Xp(x), Yp(y), Lp(length), Lp(width));
    }

    /**
     * Draws a circle at the monitor.
     * @param g Graphics context
     * @param c color of the circle
     * @param x x coordinate of the center
     * @param y y coordinate of the center
     * @param r radius
     */
    public void fillCircle (Graphics g, Color c, double x, double y, double r) {
        g.setColor(c);
        // The bounding box's upper-left corner is (x - r, y + r) in physical coordinates because y
        // is flipped.
        g.fillOval(Xp(x - r), Yp(y + r), Lp(2 * r), Lp(2 * r));
    }

    /**
     * Draws the border of a circle at the monitor.
     * @param g Graphics context
     * @param c color of the circle
     * @param x x coordinate of the center
     * @param y y coordinate of the center
     * @param r radius
     */
    public void drawCircle (Graphics g, Color c, double x, double y, double r) {
        g.setColor(c);
        g.drawOval(Xp(x - r), Yp(y + r), Lp(2 * r), Lp(2 * r));
    }

    /**
     * Draws the border of any poygon at the monitor.
     * @param g the graphics context
     * @param c the color
     * @param x array containing the x coordinates
     * @param y array containing the y coordinates
     * @param n number of vertices
     */
    public void drawPolygon (Graphics g, Color c, double[] x, double[] y, int n) {
        int[] ix = new int[n];
        int[] iy = new int[n];
        for (int i = 0; i < n; i++) {
            ix[i] = Xp(x[i]);
            iy[i] = Yp(y[i]);
        }
        g.setColor(c);
        g.drawPolygon(ix, iy, n);
    }

    /**
     * Draws a filled polygon at the monitor.
     * @param g the graphics context
     * @param c the color
     * @param x array containing the x coordinates
     * @param y array containing the y coordinates
     * @param n number of vertices
     */
    public void fillPolygon (Graphics g, Color c, double[] x, double[] y, int n) {
        int[] ix = new int[n];
        int[] iy = new int[n];
        for (int i = 0; i < n; i++) {
            ix[i] = Xp(x[i]);
            iy[i] = Yp(y[i]);
        }
        g.setColor(c);
        g.fillPolygon(ix, iy, n);
    }

    /**
     * Draw text at the monitor.
     * @param g Graphics context
     * @param c the text color
     * @param s the string to be shown at the monitor
     * @param x physical x coordinate of the beginning of the text
     * @param y physical y coordinate of the beginning of the text
     */
    public void drawText (Graphics g, Color c, String s, double x, double y) {
        g.setColor(c);
        g.drawString(s, Xp(x), Yp(y));
    }

    /**
     * Restarts the simulation.
     */
    final void reset() {
        // isRunning is left unchanged, so when Nozzle calls this at the right edge the run starts
        // over by itself.
        isPaused = false;
        nozzle.reset();
        repaint();
    }

    /**
     * Updates the drawn elements, including repainting.
     */
    public void update()
    {
        // Called from the java.util.Timer thread, not the event dispatch thread.
        if (isRunning) {
            nozzle.update();
            repaint();
        }
    }

    /**
     * Main redraw routine of the application.
     * @param g the graphics context
     */
    public void paint(Graphics g) {
        // Origin and scale are recomputed from the current size on every paint, so Xp, Yp and Lp
        // are only meaningful after the first paint.
        Dimension dim = getSize();
        cx = dim.width / 2;
        cy = dim.height / 2;
        // Picks the scale that keeps the 280 x 190 area visible. Example: 1200 x 600 gives 600 <
        // 800, so rad = 300. 900 x 600 gives rad = 2*900/6 = 300.
        if (dim.height < 2 * dim.width / 3)
            rad = dim. height / 2;
        else rad = 2 * dim.width / 6;

        g.setColor(background);
        g.fillRect(0, 0, dim.width, dim.height);

        // The drawing area spans physical x -140..140 and y -90..100, matching the nozzle's path
        // and the bullets' stopping height.
        fillRectangle(g, weakBlue , -140, 100, 280, 190);
        nozzle.draw(g);
        fillCircle(g, darkGreen, target.X(), target.Y(), 3);

    } // paint()
} // class MainPanel
