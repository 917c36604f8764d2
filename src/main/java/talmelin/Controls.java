/*
 * Puts four buttons on a panel that steer the shared MainPanel: each click is matched against the
 * button's current caption, and the matching branch flips the panel's running and paused flags or
 * the nozzle's path and aim drawing, then swaps the caption so the next click takes the opposite
 * branch. The start button cycles Start, Pause, Resume, Pause, and only Reset or reset() bring it
 * back to Start.
 */
package talmelin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * These class provides control buttons and their action listeners to the main panel.
 */

class Controls extends JPanel implements ActionListener {

    MainPanel mainPanel;

    JButton start = null;
    JButton res = null;
    JButton path = null;
    JButton aim = null;
    public boolean isActive = false;
    String START = "  Start   ";
    String PAUSE = " Pause  ";
    String RESET = " Reset  ";
    String RESUME = "Resume";
    String HIDE = "Hide paths";
    String SHOW = "Show paths";
    String SHOWAIM = "Show aim";
    String HIDEAIM = "Hide aim";

    /**
     * Stops the animation and puts the start button back to its first caption; MainPanel.reset
     * clears isPaused, so both flags end up false.
     */
    public void reset () {
        mainPanel.isRunning = false;
        start.setText(START);
        mainPanel.reset();
    }

    /**
     * Controls constructor.
     * @param mainPanel the main panel of the simulation
     */
    public Controls ( MainPanel mainPanel) {

        this.mainPanel = mainPanel;

        setBackground(MainPanel.background);

        start = new JButton(START);
        start.addActionListener(this);
        add(start);

        res = new JButton(RESET);
        res.addActionListener(this);
        add(res);

        path = new JButton(SHOW);
        path.addActionListener(this);
        add(path);

        aim = new JButton(SHOWAIM);
        aim.addActionListener(this);
        add(aim);
    }


    /**
     * The action listeners for the control buttons.
     * @param ev the action event
     */
    public void actionPerformed (ActionEvent ev) {
        // A JButton's action command defaults to its text, so the padded caption strings must
        // match the setText values exactly for a branch to fire.
        String label = ev.getActionCommand();
        if (label.equals(START)) {
            mainPanel.isPaused = false;
            mainPanel.isRunning = true;
            start.setText(PAUSE);
        }
        else if (label.equals(RESUME)) {
            mainPanel.isPaused = false;
            mainPanel.isRunning = true;
            start.setText(PAUSE);
        }
        else if (label.equals(PAUSE)) {
            // isPaused stays true while stopped so that Nozzle.draw keeps showing the aim line
            // during a pause.
            mainPanel.isPaused = true;
            mainPanel.isRunning = false;
            start.setText(RESUME);
        }
        else if (label.equals(RESET)) {
            mainPanel.isPaused = false;
            mainPanel.isRunning = false;
            start.setText(START);
            mainPanel.reset();
        }
        else if (label.equals(SHOW)) {
            // Repaint so the change shows even while the animation is stopped.
            mainPanel.nozzle.drawPath(true);
            path.setText(HIDE);
            mainPanel.repaint();
        }
        else if (label.equals(HIDE)) {
            mainPanel.nozzle.drawPath(false);
            path.setText(SHOW);
            mainPanel.repaint();
        } else if (label.equals(SHOWAIM)) {
            mainPanel.nozzle.drawAim = true;
            aim.setText(HIDEAIM);
            mainPanel.repaint();
        } else if (label.equals(HIDEAIM)) {
            mainPanel.nozzle.drawAim = false;
            aim.setText(SHOWAIM);
            mainPanel.repaint();
        }
    }

} // class Controls
