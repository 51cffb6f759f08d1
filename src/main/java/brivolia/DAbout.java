/*
 * Shows one of two about images on a white full-screen canvas; UP or DOWN flips between them, and
 * FIRE hands the display back to the screen passed to the constructor.
 */
package brivolia;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class DAbout extends Canvas {
    /**
     * Picks the image suffix and only ever holds 1 or 2: 1 loads about-1.png and 2 loads
     * about-2.png.
     */
    private int idx = 1;
    private int screen_with;
    private int screen_height;
    Displayable parent;


    public DAbout(Displayable parentCanvas) {
            parent=parentCanvas;
            setFullScreenMode(true);
    }



    protected void keyPressed(int keyCode) {

        int Action = getGameAction(keyCode);
        // UP and DOWN both toggle the page, because there are only two pages.
        switch (Action) {
        case UP:
            if (idx == 1) {
                idx = 2;
            } else {
                idx = 1;
            }
            break;
        case DOWN:
            if (idx == 1) {
                idx = 2;
            } else {
                idx = 1;
            }
            break;
        case FIRE:
            Display.getDisplay(Brivolia.instance).setCurrent(parent);

        }
        // Repaint runs after every key, FIRE included, even when the display has already switched
        // away.
        repaint();
    }



    protected void paint(Graphics g) {

        // The size is read again on each paint instead of being kept.
        screen_with = getWidth();
        screen_height = getHeight();

        g.setColor(255, 255, 255);
        g.fillRect(0, 0, screen_with, screen_height);

        try {
            Image img = Image.createImage("/brivolia/Graphics/about-" +
                                          String.valueOf(idx) + ".png");
            // The image is centred horizontally 10 px from the top. If loading fails, only the
            // white fill remains.
            g.drawImage(img, (screen_with - img.getWidth()) / 2, 10, Graphics.TOP | Graphics.LEFT);
        } catch (Exception e) {
            System.out.
                    print("cannot load about " + String.valueOf(idx));
        }

    }
}
