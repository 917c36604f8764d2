package talmelin;

import java.awt.Color;
import java.awt.Graphics;

/**
 * A class which represents a nozzle traveling horizontally across the panel.
 * It is shooting small particles (bullets) at a constant velocity. The direction is
 * computed by the Phi() method from the nozzle's current horizontal position.
 */
class Nozzle {

    MainPanel main;

    private final Color c;
    private final Color cb;
    private Vector pos;
    private double angle, angle0;
    private final Vector lu, ll, ru, rl;
    private Vector lur, llr, rur, rlr;
    /**
     * Horizontal distance per update step. Bullets add it to their own step, so they inherit the
     * nozzle's motion.
     */
    public Vector deltaPos = new Vector(.1, 0);
    final int numbOfBullets = 80;
    Bullet[] bullet;
    long count = 0;
    int k = 0;
    boolean drawPath = false;
    public boolean drawAim = false;

    /**
     * Nozzle constructor. The nozzle is represented by a filled rectangle.
     * @param main the panel the nozzle is drawn on
     * @param bodyCol the nozzle's color
     * @param bulletCol the color of the particles shot by the nozzle
     * @param angle the nozzle's initial angle
     */
    public Nozzle (MainPanel main, Color bodyCol, Color bulletCol, double angle) {
        this.main = main;
        // Lower-left corner of the drawing area; reset() returns here.
        pos = new Vector(-140, -90);
        c = bodyCol;
        cb = bulletCol;
        this.angle0 = angle;
        this.angle = this.angle0;
        lu = new Vector(0, 1.5);
        ll = new Vector(0, -1.5);
        // The body lies on the negative-x side of pos before rotation, so pos is its front end.
        ru = new Vector(-7, 1.5);
        rl = new Vector(-7, -1.5);
        lur = new Vector(lu);
        llr = new Vector(ll);
        rur = new Vector(ru);
        rlr = new Vector(rl);
        lur.rotate(this.angle0);
        llr.rotate(this.angle0);
        rur.rotate(this.angle0);
        rlr.rotate(this.angle0);
        bullet = new Bullet[numbOfBullets];
        for (int i = 0; i < numbOfBullets; i++) bullet[i] = new Bullet(this, cb, drawPath);
    }

    /**
     * Restarts the nozzle animation.
     */
    public void reset() {
        lur = new Vector(lu);
        llr = new Vector(ll);
        rur = new Vector(ru);
        rlr = new Vector(rl);
        lur.rotate(angle0);
        llr.rotate(angle0);
        rur.rotate(angle0);
        rlr.rotate(angle0);
        for (int i = 0; i < numbOfBullets; i++) bullet[i].reset();
        pos = new Vector(-140, -90);
    }

    public void drawPath (boolean dp) {
        drawPath = dp;
        for (int i = 0; i < numbOfBullets; i++) bullet[i].doDrawPath(dp);
    }

    // Shooting angle for the nozzle at horizontal position pos
    double Phi (double pos) {
        // Returns the firing angle for which the bullet's own step (0.5) plus the nozzle's (0.1,
        // 0) points at the target (0, 100). 190 is the rise from y = -90 to y = 100, and x is the
        // needed horizontal-over-vertical ratio; the angle solves cos(a) + 0.2 = x*sin(a).
        // Example: pos = 0 gives x = 0, so cos(a) = -0.2 and a ≈ pi/2 + 0.201.
        double x = -pos / 190;
        // At x = 0.2 (pos = -38) the argument of acos reaches exactly 1. Nearby, rounding could
        // push it above 1, where Math.acos returns NaN.
        if (x > .1999 && x < .2001)  return Math.PI / 2;
        double z = (-2 * x + Math.sqrt(100 * x * x + 96)) / 48;
        double phi = Math.acos(1 / (5 * z));
        if (x >= .2) return Math.PI / 2 - phi;
        else return Math.PI / 2 + phi;
    }


    /**
     * Updates all drawn objects associated with the Nozzle.
     */
    public void update() {
        pos = pos.add(deltaPos);
        angle = Phi(pos.X());
        lur = new Vector(lu);
        llr = new Vector(ll);
        rur = new Vector(ru);
        rlr = new Vector(rl);
        lur.rotate(angle);
        llr.rotate(angle);
        rur.rotate(angle);
        rlr.rotate(angle);
        count++;
        // One shot every 10 steps into a ring of 80 slots, so a slot is reused after 800 steps. A
        // flight up to y = 100 takes about 380 to 430 steps.
        if (count % 10 == 0) bullet[k++].shoot(pos, angle);
        if (k >= numbOfBullets) k = 0;
        if (count > 100000) count = 0;
        for (int i = 0; i < numbOfBullets; i++) bullet[i].update();
        // Past the right edge, the panel reset moves the nozzle back to the start and clears all
        // bullets.
        if (pos.X() > 140) main.reset();
    }

    /**
     * Draws all objects associated with the Nozzle: the Nozzle itself and its Bullets.
     * @param g Graphics context
     */
    void draw(Graphics g) {
        // Bullets are drawn first so the nozzle body covers them.
        for (int i = 0; i < numbOfBullets; i++) bullet[i].draw(g);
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
        main.fillPolygon(g, c, x, y, 4);
        if (drawAim && (main.isRunning || main.isPaused)) {
            // Shows the bullet's own firing direction up to 190 units above pos, not the resulting
            // track, and only after Start.
            Vector aim = new Vector (190 / Math.tan(angle), 190);
            aim = pos.add(aim);
            main.drawLine(g, Color.gray, pos.X(), pos.Y(), aim.X(), aim.Y());
        }
    } // draw(Graphics g)

} // class Nozzle
