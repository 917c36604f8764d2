package talmelin;

/**
 * A two-dimensional vector in physical coordinates, used for positions, steps and the corners
 * of the drawn shapes.
 */
class Vector {

    private double x, y;

    /**
     * Vector constructor for the null vector (0, 0).
     */
    public Vector () {}

    /**
     * Vector constructor.
     * @param x the x component
     * @param y the y component
     */
    public Vector (double x, double y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Vector copy constructor.
     * @param v the vector to be copied
     */
    public Vector (Vector v) {
        this(v.x, v.y);
    }

    /**
     * @return the x component
     */
    public double X () {return x;}

    /**
     * @return the y component
     */
    public double Y () {return y;}

    /**
     * Adds a vector to this one.
     * @param v the vector to be added
     * @return a new vector, the sum; this vector is left unchanged
     */
    public Vector add (Vector v) {
        return new Vector(x + v.x, y + v.y);
    }

    /**
     * Rotates this vector counter-clockwise in place.
     * @param phi the rotation angle in radians
     */
    public void rotate (double phi) {
        double c = Math.cos(phi);
        double s = Math.sin(phi);
        double xr = c * x - s * y;
        y = s * x + c * y;
        x = xr;
    }

    /**
     * Sets this vector from polar coordinates.
     * @param r the length
     * @param phi the angle to the positive x axis in radians
     */
    public void setPol (double r, double phi) {
        x = r * Math.cos(phi);
        y = r * Math.sin(phi);
    }
} // class Vector
