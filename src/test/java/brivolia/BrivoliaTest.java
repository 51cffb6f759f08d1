/*
 * Drives the whole program through the default device's keys, one job per test: the splash, the
 * portrait picker, the index, the text view, the main menu, the keyboard, search and the about
 * page. Each test starts from Phone.start and sends key codes with press, which waits for the
 * display to settle after each key. It then checks the current Displayable, fields read straight
 * off the screens, or the strings that one more paint records with their y. The expected strings
 * come from the program's own resources through Phone.title and Phone.resource.
 */
package brivolia;

import static brivolia.Phone.*;
import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;

/**
 * One test a job, each on a new Brivolia MIDlet that MicroEmulator starts as a device does.
 */
public class BrivoliaTest {

    /**
     * Each test is run on a new MIDlet, so no test depends on the keys that another sent.
     */
    @Before
    public void startMIDlet() throws Exception {
        start();
    }

    /** Types QOZ on the keyboard that the main menu opens, and presses done. */
    private static void searchQOZ() throws Exception {
        // The moves pick cells by their place on the keyboard's grid, so any change to that layout
        // changes the typed letters.
        press(SOFT, FIRE);
        press(DOWN, DOWN, FIRE);
        press(RIGHT, RIGHT, RIGHT, RIGHT, RIGHT, RIGHT, RIGHT, FIRE);
        press(LEFT, LEFT, LEFT, LEFT, LEFT, FIRE);
        press(DOWN, RIGHT, FIRE);
    }

    @Test
    public void startShowsTheSplashUntilAKey() throws Exception {
        assertTrue(current() instanceof DMIndex);
        // The splash draws no strings.
        assertTrue(shown().strings.isEmpty());
        press(FIRE);
        // FIRE leaves the splash but stays on the same DMIndex screen, which now shows the picker.
        assertTrue(current() instanceof DMIndex);
        assertTrue(shown().has("khomeini"));
    }

    @Test
    public void pickerStepsThroughEightPortraitsAndOpensTheIndex() throws Exception {
        // LEFT on the first portrait keeps it there.
        press(FIRE, LEFT);
        assertTrue(shown().has("khomeini"));
        press(RIGHT);
        assertTrue(shown().has("tabrizi"));
        // Eight more presses from the second portrait would pass an eighth, so this checks that
        // the picker holds at the last.
        for (int i = 0; i < 8; i++) {
            press(RIGHT);
        }
        assertTrue(shown().has("fazel"));
        press(FIRE);
        assertTrue(current() instanceof DIndex);
    }

    @Test
    public void indexRowsMoveBetweenTheFirstAndTheLast() throws Exception {
        DIndex index = openIndex();
        // UP on row 1 keeps the first row.
        press(UP);
        assertEquals(1, index.row);
        Recorder screen = shown();
        assertTrue(screen.has("FhRST MNAJAT"));
        // the selected row stands at y 130, the next one a line below
        assertEquals(title(1), screen.at(130));
        assertEquals(title(2), screen.at(160));
        // Fifty presses from row 1 would pass row 51, but the walk stops at 47, the last title.
        for (int i = 0; i < 50; i++) {
            press(DOWN);
        }
        assertEquals(47, index.row);
        screen = shown();
        assertEquals(title(47), screen.at(130));
        assertEquals(title(46), screen.at(100));
    }

    @Test
    public void fireOpensTheRowsTextThatMovesByLines() throws Exception {
        DIndex index = openIndex();
        // DOWN then FIRE opens row 2's text.
        press(DOWN, FIRE);
        assertTrue(index.show_matn);
        String text = resource("/brivolia/Fehrest/masale/2.bin");
        Recorder screen = shown();
        assertTrue(screen.has(title(2)));
        // The first line of the text sits at y 30, under the 30-pixel header bar.
        String first = screen.at(30);
        assertTrue(text.startsWith(first));
        press(DOWN);
        String second = shown().at(30);
        // Each line is drawn trimmed, so two lines rejoin with one space.
        assertTrue(text.startsWith(first + " " + second));
        press(UP);
        assertEquals(first, shown().at(30));
    }

    @Test
    public void mainMenuSkipsTheIndexItemWhileTheIndexShows() throws Exception {
        DIndex index = openIndex();
        press(SOFT);
        assertTrue(shown().has("JSTJO"));
        press(SOFT);
        assertFalse(shown().has("JSTJO"));
        press(SOFT, DOWN, FIRE);
        assertTrue(current() instanceof DAbout);
        press(FIRE, SOFT, DOWN, UP, FIRE);
        assertTrue(current() instanceof DKeyboard);
        press(SOFT, FIRE, SOFT, DOWN, FIRE);
        assertTrue(index.show_fehrest);
        press(SOFT, DOWN, DOWN);
        // Exit leaves no display to settle, so this waits for the MIDlet to leave.
        access().keyPressed(FIRE);
        // At most 500 polls of 10 ms, about five seconds.
        for (int i = 0; i < 500 && MIDletBridge.getCurrentMIDlet() instanceof Brivolia; i++) {
            Thread.sleep(10);
        }
        assertFalse(MIDletBridge.getCurrentMIDlet() instanceof Brivolia);
    }

    @Test
    public void keyboardEditsTheStringAndASoftKeyCancels() throws Exception {
        DIndex index = openIndex();
        press(SOFT, FIRE);
        DKeyboard keyboard = (DKeyboard) current();
        // FIRE types the cell under the cursor; the moves between presses choose the cells.
        press(FIRE, RIGHT, FIRE, LEFT, LEFT, FIRE);
        assertEquals("zXJ", keyboard.str);
        press(UP, FIRE);
        assertEquals("zX", keyboard.str);
        // Four DOWN presses reach the cell that types a space.
        press(DOWN, DOWN, DOWN, DOWN, FIRE);
        assertEquals("zX ", keyboard.str);
        press(LEFT, FIRE);
        assertEquals("", keyboard.str);
        press(UP, FIRE);
        assertTrue(shown().has("D        "));
        // SOFT cancels back to the same index object, empties str and draws no search result line.
        press(SOFT);
        assertSame(index, current());
        assertEquals("", keyboard.str);
        assertFalse(shown().has("TUDAD UBARAT IAFT YDh"));
    }

    @Test
    public void searchCountsTheHitsAndTheNextKeyJumpsToTheFirst() throws Exception {
        DIndex index = openIndex();
        searchQOZ();
        // titles 4 and 12, twice in text 7 and once in text 20, across its first 1000 bytes
        assertEquals(5, ((Search) field(index, "Search")).search_index);
        // OTHER is the key '2', which has no game action here; it jumps to the first hit, title 4.
        press(OTHER);
        assertTrue(index.show_fehrest);
        assertEquals(4, index.row);
    }

    @Test
    public void searchMenuStepsThroughTheHitsUntilEnd() throws Exception {
        DIndex index = openIndex();
        searchQOZ();
        // The search menu's first item steps to the next hit, title 12.
        press(OTHER, SOFT, FIRE);
        assertEquals(12, index.row);
        // The next hit lies in text 7, so the text view opens with the hit's line on top.
        press(SOFT, FIRE);
        assertTrue(index.show_matn);
        assertEquals(7, index.row);
        assertTrue(shown().at(30).startsWith("QOZ"));
        // Two more steps go to the second hit in text 7 and then to the hit in text 20.
        press(SOFT, FIRE, SOFT, FIRE);
        assertEquals(20, index.row);
        assertTrue(shown().at(30).startsWith("QOZ"));
        // next is off at the last hit, so the menu opens on previous
        press(SOFT, FIRE);
        assertEquals(7, index.row);
        // Three more previous steps go back through the first hit in text 7 and title 12 to title
        // 4.
        press(SOFT, DOWN, FIRE, SOFT, DOWN, FIRE, SOFT, DOWN, FIRE);
        assertEquals(4, index.row);
        // previous is off at the first hit, so DOWN reaches end
        press(SOFT, DOWN, FIRE, SOFT);
        assertTrue(shown().has("JSTJO"));
    }

    @Test
    public void aboutTurnsItsPageAndFireReturns() throws Exception {
        DIndex index = openIndex();
        // The menu item under the keyboard opens the about screen.
        press(SOFT, DOWN, FIRE);
        DAbout about = (DAbout) current();
        press(DOWN);
        // idx starts at 1, and DOWN turns it to the second page.
        assertEquals(2, field(about, "idx"));
        press(UP);
        assertEquals(1, field(about, "idx"));
        press(FIRE);
        assertSame(index, current());
    }
}
