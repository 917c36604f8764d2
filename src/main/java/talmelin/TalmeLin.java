/*
 * Builds the application window with the control bar above the drawing panel and drives the
 * animation: a timer task calls MainPanel.update, which only advances and repaints once the Start
 * button has set isRunning.
 */
package talmelin;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import javax.imageio.ImageIO;
import javax.swing.JFrame;

/**
 * Frame for running the application.
 */
public class TalmeLin extends JFrame
{
    Controls controls;
    MainPanel mainPanel;
    Timer timer;
    Animator animator;

    /**
     * TalmeLin constructor.
     */
    public TalmeLin()
    {
        Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
        setDefaultCloseOperation(EXIT_ON_CLOSE);
        // The window starts at 80% by 90% of the screen and may shrink to half of each.
        setSize(new Dimension(dim.width * 80 / 100, dim.height * 90 / 100));
        setMinimumSize(new Dimension(dim.width * 50 / 100, dim.height * 50 / 100));
        setLocation(dim.width / 10, dim.height / 20);
        setTitle("  Moving source simulation");
        setLayout(new BorderLayout());
        mainPanel = new MainPanel(this);
        add("Center", mainPanel);
        add("North", controls = new Controls(mainPanel));
        animator = new Animator();
        timer = new Timer();
        // After 100 ms, runs every 10 ms on the Timer's own thread, not the Swing event thread.
        timer.scheduleAtFixedRate(animator, 100, 10);
    }

    /**
     * The main method. This is where it starts.
     */
    public static void main( String[] args ) {
        EventQueue.invokeLater(()-> {
            TalmeLin frame = new TalmeLin();
            BufferedImage image = null;
            // If reading the icon throws IOException, image stays null and the frame gets no icon.
            try { image = ImageIO.read(frame.getClass().getResource("favicon.png")); } catch (IOException ignored) {}
            frame.setIconImage(image);
            frame.setVisible(true);
        });
    } // main()

    class Animator extends TimerTask {
        public void run() { mainPanel.update();}
    } //inner class Animator
}
