package brivolia;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet that the device starts. The screens reach the display through instance, and leave
 * the program through quitApp.
 */
public class Brivolia extends MIDlet {
    static Brivolia instance;

    public Brivolia() {
        instance = this;
    }

    public void startApp() {
        // On a resume the screen that was showing stays current.
        if (Display.getDisplay(this).getCurrent() == null) {
            Display.getDisplay(this).setCurrent(new DMIndex());
        }
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
    }

    public static void quitApp() {
        instance.destroyApp(true);
        instance.notifyDestroyed();
    }
}
