/*
 * Checks the pieces under the jobs directly: the index row walks in File_Tools, the hit columns in
 * Search, the item filter in Menu and the wrapping and scrolling in Text_Box. The emulator starts
 * once for the class. Each test then builds its own object and calls it with no screen in between,
 * and a Recorder keeps whatever it draws. Expected values are taken from the same resources that
 * the program reads.
 */
package brivolia;

import static brivolia.Phone.*;
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The rules that the jobs rest on: the index walks, the search's columns, the menu's filter and
 * the text view's wrapping and scrolling.
 */
public class RulesTest {

    /**
     * Once for the whole class: the tests build their own objects, so they share no screen state.
     */
    @BeforeClass
    public static void startDevice() throws Exception {
        // fonts and images want a device
        start();
    }

    @Test
    public void rowWalksStopAtTheSentinelsAndSubLevelsHoldNone() throws Exception {
        File_Tools ft = new File_Tools();
        ft.name_per = "Fehrest";
        // At level 1 the walks step one row; -1 marks a step before row 1 or past row 47, and
        // level 2 gives -1 and empty rows.
        assertEquals(4, ft.get_pre_row(1, 5));
        assertEquals(-1, ft.get_pre_row(1, 1));
        assertEquals(6, ft.get_nex_row(1, 5));
        assertEquals(-1, ft.get_nex_row(1, 47));
        assertEquals(-1, ft.get_nex_row(2, 5));
        assertEquals(5, ft.goto_first(1, 5));
        assertEquals(title(1), ft.get_row(1, 1));
        assertEquals(title(47), ft.get_row(1, 47));
        assertEquals("", ft.get_row(2, 1));
    }

    @Test
    public void searchKeepsColumnsForTitlesAndTextsAndStopsAtAHundred() throws Exception {
        Search search = new Search();
        search.name_per = "Fehrest";
        // start draws through the Graphics it is given, here a Recorder.
        search.start(new Recorder(), "QOZ");
        assertEquals(5, search.search_index);
        // title 4: three '$' before it
        assertEquals(3, search.search_result[0][0]);
        // Column 3 is 0 for a hit in a title.
        assertEquals(0, search.search_result[0][3]);
        String text = resource("/brivolia/Fehrest/masale/7.bin");
        // For a hit in a text, column 3 holds the offset of the space before the word and column 4
        // the text's number.
        assertEquals(text.indexOf(" QOZ"), search.search_result[2][3]);
        assertEquals(7, search.search_result[2][4]);
        assertEquals(0, search.search_result[2][0]);
        // A one-letter word has more hits than fit, so the count stops at 100.
        search.start(new Recorder(), "g");
        assertEquals(100, search.search_index);
    }

    @Test
    public void menuSkipsFilteredItems() throws Exception {
        Menu menu = new Menu(new Recorder(), 176, 220);
        menu.AddItem("A");
        menu.AddItem("B");
        menu.AddItem("C");
        menu.AddItem("D");
        // This filters out A and C and leaves only B and D.
        menu.filter[0] = 0;
        menu.filter[2] = 2;
        menu.open();
        // Two DOWN presses end on D, and FIRE returns its number counted from 1.
        menu.HandelKey(0, Canvas.DOWN);
        menu.HandelKey(0, Canvas.DOWN);
        assertEquals(4, menu.HandelKey(0, Canvas.FIRE));
        menu.open();
        menu.HandelKey(0, Canvas.UP);
        assertEquals(2, menu.HandelKey(0, Canvas.FIRE));
        menu.open();
        // Key -7 with no game action closes the menu.
        menu.HandelKey(-7, 0);
        assertFalse(menu.Visible);
        Menu one = new Menu(new Recorder(), 176, 220);
        one.AddItem("A");
        one.open();
        assertEquals(1, one.HandelKey(0, Canvas.FIRE));
    }

    @Test
    public void textBoxWrapsWordsToTheWidthAndScrollsWithinTheText() throws Exception {
        Text_Box tb = new Text_Box();
        tb.init();
        // With spacing 30 and the area from y 30 to 220, rows = (220 - 30 - font height) / 30 + 1.
        tb.line_spacing = 30;
        tb.url1 = "/brivolia/Fehrest/masale/1.bin";
        String text = resource(tb.url1);
        Recorder first = new Recorder();
        // A new url1 shows the text from file_index 0 whatever the mode; the lines must fit 176 -
        // 10 = 166 pixels.
        tb.display_controller(first, 0, 30, 176, 220, 1);
        String shown = "";
        for (int i = 0; i < first.strings.size(); i++) {
            String line = first.strings.get(i);
            assertTrue(Font.getDefaultFont().stringWidth(line) <= 166);
            shown = (i == 0 ? "" : shown + " ") + line;
        }
        assertTrue(text.startsWith(shown));
        // -1 at the start keeps file_index at 0.
        tb.display_controller(new Recorder(), 0, 30, 176, 220, -1);
        assertEquals(0, tb.file_index);
        Recorder last = first;
        // This keeps moving on until file_index stops, which happens once the text's end is in
        // view.
        for (int before = -1; before != tb.file_index; ) {
            before = tb.file_index;
            last = new Recorder();
            tb.display_controller(last, 0, 30, 176, 220, 1);
        }
        // it stops once the end is in view, with the view still full
        assertEquals(first.strings.size(), last.strings.size());
        assertTrue(text.endsWith(last.strings.get(last.strings.size() - 1)));
    }
}
