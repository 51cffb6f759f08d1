package brivolia;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Prints the program's words with the device font, right-aligned, and shows the text of the
 * resource url1 from the byte offset file_index on, wrapped to the width of its area.
 */
public class Text_Box {
    int line_spacing;
    String url1;
    /**
     * Offset of the first shown line of the text: the caller sets it when it opens the text, and
     * display_controller moves it a line on or back.
     */
    int file_index;
    private Font font;
    private String text = "";
    private String url_shown;

    public void init() {
        font = Font.getDefaultFont();
        line_spacing = font.getHeight();
    }

    /**
     * Draws s in black with its right edge at x and its top at y.
     */
    public void print(Graphics g, int x, int y, String s) {
        g.setColor(0, 0, 0);
        g.setFont(font);
        g.drawString(s, x, y, Graphics.TOP | Graphics.RIGHT);
    }

    /**
     * A bar across width, as tall as DIndex.top_space, with s at its right end.
     */
    public void show_header(Graphics g, int x, int y, int width, String s) {
        g.setColor(150, 170, 255);
        g.fillRect(x, y, width, 30);
        print(g, x + width - 5, y + (30 - font.getHeight()) / 2, s);
    }

    /**
     * Shows the text in the area from (x, y) to (width, height). mode 1 moves the view a line on,
     * unless the end is already in view, -1 a line back, unless it is at the start, and 0 keeps
     * it. A text that has just been opened is shown from file_index whatever the mode.
     */
    public void display_controller(Graphics g, int x, int y, int width, int height, int mode) {
        int text_width = width - 10;
        int rows = (height - y - font.getHeight()) / line_spacing + 1;
        // DIndex builds url1 anew each time it opens a text, so a new string means a new opening.
        if (url1 != url_shown) {
            url_shown = url1;
            text = read_text(url1);
        } else if (mode == 1) {
            int end = file_index;
            for (int i = 0; i < rows; i++) {
                end = next_line(end, text_width);
            }
            if (end < text.length()) {
                file_index = next_line(file_index, text_width);
            }
        } else if (mode == -1) {
            int start = 0;
            for (int next = next_line(0, text_width); next < file_index; next = next_line(next, text_width)) {
                start = next;
            }
            file_index = start;
        }

        int line = file_index;
        for (int i = 0; i < rows && line < text.length(); i++) {
            int next = next_line(line, text_width);
            print(g, x + width - 5, y + i * line_spacing, text.substring(line, next).trim());
            line = next;
        }
    }

    /**
     * Returns where the line that starts at from ends: after as many whole words as fit in width,
     * and at least one.
     */
    private int next_line(int from, int width) {
        int end = from;
        while (end < text.length()) {
            int next = text.indexOf(' ', end + 1);
            if (next < 0) {
                next = text.length();
            }
            if (end > from && font.stringWidth(text.substring(from, next).trim()) > width) {
                break;
            }
            end = next;
        }
        return end;
    }

    /**
     * Reads the words of a text resource up to the '@' that ends them.
     */
    private String read_text(String url) {
        StringBuffer str = new StringBuffer();
        InputStream input = getClass().getResourceAsStream(url);
        try {
            int ch = input.read();
            while (ch != -1 && ch != '@') {
                str.append((char) ch);
                ch = input.read();
            }
            input.close();
        } catch (IOException ex) {
            System.out.print("\n" + ex.toString() + "=====\n");
        }
        return str.toString();
    }
}
