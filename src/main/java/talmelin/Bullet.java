package talmelin;

import java.awt.Color;
import java.awt.Graphics;

 /**
 * Projectile for use with the class Nozzle.
 * Represented by a small filled rectangle.
 */
class Bullet {

    Nozzle nozzle;
    Vector pos0,pos, deltaPos;
    Color c;
    double angle;
    /**
     * Distance a bullet moves on its own per update step. Phi() in Nozzle assumes this speed is
     * five times the nozzle's 0.1, so the two must change together.
     */
    double dDist = .5;      // incremental distance
    boolean isShot = false;
    boolean drawPath;

    // The corners of the rectangle
    Vector ll, lu, ru, rl;
    // The corners of the rotated rectangle for later use
    Vector llr, lur, rur, rlr;

    /**
     * Bullet object constructor. Called from the <code>Nozzle</code> constructor.
     * @param nozzle the Nozzle the bullet is shot from
     * @param c the color of the bullet
     * @param drawPath set this to true if the path of the bullet is to be drawn
     */
    public Bullet (Nozzle nozzle, Color c, boolean drawPath) {
        this.nozzle = nozzle;
        this.c = c;
        this.isShot = false;
        this.drawPath = drawPath;
        ll = new Vector(-.7, -1.2);
        lu = new Vector(-.7, 1.2);
        ru = new Vector(.7, 1.2);
        rl = new Vector(.7, -1.2);
    }

    /**
     * Method to specify whether the path of the  bullet is to be shown or hidden
     * @param dp set this to true if the path of the bullet is to be shown, false otherwise
    */
    public void doDrawPath (boolean dp) {drawPath = dp;}

    /**
     * Resets the isShot variable. That means any moving bullet disappears from the screen.
     */
    public void reset () {isShot = false;}

    /**
     * Starts the movement of the bullet.
     * @param p the starting location of the bullet measured in physical coordinates
     * @param phi the initial direction of the bullet
     */
    public void shoot(Vector p, double phi) {
        angle = phi;
        isShot = true;
        // pos0 stays fixed at the firing point and is the start of the drawn path line, while pos
        // moves on.
        pos0 = new Vector(p);
        pos = new Vector(pos0);
        deltaPos = new Vector();
        deltaPos.setPol(dDist, angle);
        // The bullet keeps one angle for its whole flight, so its corners are rotated once here
        // and only offset by pos when drawn.
        llr = new Vector(ll);
        lur = new Vector(lu);
        rur = new Vector(ru);
        rlr = new Vector(rl);
        llr.rotate(angle);
        lur.rotate(angle);
        rur.rotate(angle);
        rlr.rotate(angle);
    }

    /**
     * Sets isShot to false and enables drawing of the path.
     */
    public void disable () {
        isShot = false;
        drawPath = true;
    }

    boolean changedDir = false;

    /**
     * Moves the bullet by one step, or stops it once it has passed the top of the drawing area.
     */
    void update ()  {
        if (isShot) {
            // 100 is the upper edge of the drawing area and the target's height. The bullet's slot
            // stays idle until Nozzle shoots it again.
            if (pos.Y() > 100) isShot = false;
            else pos = pos.add(deltaPos).add(nozzle.deltaPos);
        }
    }

    /**
     * Draws the bullet and, if enabled, its path.
     * @param g Graphics context
     */
    void draw(Graphics g) {
        // The path is drawn before the body so the body is painted on top of the line.
        if (isShot) {
            if (drawPath) nozzle.main.drawLine(g, Color.gray, pos0.X(), pos0.Y(), pos.X(), pos.Y());
            double[] x = new double[4];
            double[] y = new double[4];
            x[0] = pos.add(llr).X();
            y[0] = pos.add(llr).Y();
            x[1] = pos.add(lur).X();
            y[1] = pos.add(lur).Y();
            x[2] = pos.add(rur).X();
            y[2] = pos.add(rur).Y();
            x[3] = pos.add(rlr).X();
            y[3] = pos.add(rlr).Y();
            nozzle.main.fillPolygon(g, c, x, y, 4);
        }
    }
} // class Bullet
