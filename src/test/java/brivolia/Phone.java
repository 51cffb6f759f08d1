package brivolia;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Runs Brivolia in MicroEmulator headless, presses the default device's keys, and records the
 * strings that a screen draws.
 */
class Phone {
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT = -6;
    /** The key '2', which has no game action on the default device. */
    static final int OTHER = 50;

    /** Starts a new Brivolia MIDlet as the device does, and waits for its first screen. */
    static void start() throws Exception {
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "brivolia.Brivolia"});
        for (int i = 0; i < 500 && current() == null; i++) {
            Thread.sleep(10);
        }
        settle();
    }

    static DisplayAccess access() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    static Displayable current() {
        return access().getCurrent();
    }

    static void press(int... keys) throws Exception {
        for (int key : keys) {
            access().keyPressed(key);
            settle();
        }
    }

    /** Waits until the display has handled the queued keys and the paints that they asked for. */
    static void settle() throws Exception {
        for (int i = 0; i < 3; i++) {
            CountDownLatch done = new CountDownLatch(1);
            access().getDisplay().callSerially(done::countDown);
            done.await(5, TimeUnit.SECONDS);
            access().serviceRepaints();
        }
    }

    /** Leaves the splash, opens the index from the first portrait and leaves the index's splash. */
    static DIndex openIndex() throws Exception {
        press(FIRE, FIRE, FIRE);
        return (DIndex) current();
    }

    /** Paints the current screen once more and returns what it printed, top to bottom as drawn. */
    static Recorder shown() {
        // This paint is no key: it must not move an open text on.
        if (current() instanceof DIndex) {
            ((DIndex) current()).mode = 0;
        }
        Recorder g = new Recorder();
        access().paint(g);
        return g;
    }

    static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /** The program's texts, read as the screens read them. */
    static String resource(String path) throws Exception {
        StringBuffer s = new StringBuffer();
        java.io.InputStream in = Phone.class.getResourceAsStream(path);
        for (int ch = in.read(); ch != -1 && ch != '@'; ch = in.read()) {
            s.append((char) ch);
        }
        return s.toString();
    }

    static String title(int row) throws Exception {
        return resource("/brivolia/Fehrest/1.bin").split("\\$")[row - 1];
    }

    /** A Graphics that draws nothing and keeps each string with the y it was drawn at. */
    static class Recorder extends Graphics {
        final List<String> strings = new ArrayList<String>();
        final List<Integer> ys = new ArrayList<Integer>();
        private Font font = Font.getDefaultFont();

        boolean has(String s) {
            return strings.contains(s);
        }

        /** The string drawn with its top at y, or null. */
        String at(int y) {
            int i = ys.indexOf(y);
            return i < 0 ? null : strings.get(i);
        }

        public void drawString(String s, int x, int y, int anchor) {
            strings.add(s);
            ys.add(y);
        }

        public void setColor(int rgb) {
        }

        public void setFont(Font f) {
            font = f;
        }

        public Font getFont() {
            return font;
        }

        public void setClip(int x, int y, int width, int height) {
        }

        public void fillRect(int x, int y, int width, int height) {
        }

        public void fillTriangle(int x1, int y1, int x2, int y2, int x3, int y3) {
        }

        public void drawImage(Image img, int x, int y, int anchor) {
        }
    }
}
