/*
 * Walks three parallel level tables, indexed by person and row, and reads the text for a row from
 * per-name resource files. Each table holds level values with -1 sentinels at both ends; a run of
 * equal values in one field forms one entry, and for fields 2 and 3 a neighbouring entry only
 * counts when the previous field's value matches. get_pre_row, get_nex_row and goto_first move
 * between runs, and get_row maps the value in a row to the matching '$'-separated entry of 1.bin,
 * 2.bin or 3.bin under the folder named by name_per, which must be set first.
 */
package brivolia;

import java.io.IOException;
import java.io.InputStream;

public class File_Tools {
    Class clazz = getClass();
    InputStream input;
    int screen_with;
    int screen_height;
    int max_row=274;
    byte[] buffer = new byte[200];
    /**
     * Selects the list inside each table; each table holds a single list, so only 0 indexes it.
     */
    int person;
    String name_per;
    String url;
    /**
     * These start with name_per still unset; get_row rebuilds all three before use.
     */
    String url_field1=("/brivolia/" + name_per + "/1.bin");
    String url_field2=("/brivolia/" + name_per + "/2.bin");
    String url_field3=("/brivolia/" + name_per + "/3.bin");
    /**
     * Field 1: walks back from row to the first row whose value differs and returns it, or -1 when
     * that reaches the leading sentinel; with field1 holding 1, 2, 3 ..., row 5 gives 4 and row 1
     * gives -1.
     */
    public int get_pre_row(int field,int row){

        int i = row;
        int temp;
        if (field == 1) {
            temp = field1[person][i];
            while ((field1[person][i] == temp) && (i > 0)) {
                --i;
                if (field1[person][i] < 0) {
                    return (-1);
                }
            }
            return (i);
        }
        if (field == 2) {
            // i > 0 keeps the walk inside the table; a value of 0 or below ends the search with
            // -1.
            while ((field2[person][i] == field2[person][row]) && (i > 0)) {
                --i;
                if ((field2[person][i] < 0) || (field2[person][i] == 0)) {
                    return (-1);
                }
            }
            // The found row must share the field 1 value of the start row, otherwise it belongs to
            // another parent entry.
            if (field1[person][row] == field1[person][i]) {
                return (i);
            }
            return (-1);
        }
        if (field == 3) {
            while ((field3[person][i] == field3[person][row]) && (i > 0)) {
                --i;
                if ((field3[person][i] < 0) || (field3[person][i] == 0)) {
                    return (-1);
                }
            }
            if (field2[person][row] == field2[person][i]) {
                return (i);
            }
            return (-1);
        }
        return (-1);
    }
    /**
     * Steps back past every row of the run holding row, then one forward; the leading -1 sentinel
     * stops the walk, so in field1 row 5 returns 5.
     */
    public int goto_first(int field,int row){

        int i = row;
        int temp;
        if (field == 1) {
            temp = field1[person][i];
            while (field1[person][i] == temp) {
                --i;
            }
        }
        if (field == 2) {
            temp = field2[person][i];
            while (field2[person][i] == temp) {
                --i;
            }
        }
        if (field == 3) {
            temp = field3[person][i];
            while (field3[person][i] == temp) {
                --i;
            }
        }
        ++i;
        return (i);
    }
    public int get_nex_row(int field,int row){

        int i = row;
        int temp;
        if (field == 1) {
            temp = field1[person][i];
            // No bound check here: the trailing -1 of the table ends the run and triggers the -1
            // return.
            while (field1[person][i] == temp) {
                ++i;
                if (field1[person][i] < 0) {
                    return (-1);
                }
            }
            return (i);
        }
        if (field == 2) {
            while (field2[person][i] == field2[person][row]) {
                ++i;
                if ((field2[person][i] < 0) || (field2[person][i] == 0)) {
                    return (-1);
                }
            }
            // As in get_pre_row, the next field 2 entry counts only when it shares the start row's
            // field 1 value.
            if (field1[person][row] == field1[person][i]) {
                return (i);
            }
            return (-1);
        }
        if (field == 3) {
            while (field3[person][i] == field3[person][row]) {
                ++i;
                if ((field3[person][i] < 0) || (field3[person][i] == 0)) {
                    return (-1);
                }
            }
            if (field2[person][row] == field2[person][i]) {
                return (i);
            }
            return (-1);
        }
        return (-1);
    }
    /**
     * Entries are numbered from 1, so the text before the first '$' is entry 1; for content a$bc$d
     * and value 2 the result is bc. A value of 0 or below returns an empty string after the first
     * chunk, and reaching the end of the stream before the entry's closing '$' also returns an
     * empty string.
     */
    public String get_row(int field,int row){

        url_field1=("/brivolia/" + name_per + "/1.bin");
        url_field2=("/brivolia/" + name_per + "/2.bin");
        url_field3=("/brivolia/" + name_per + "/3.bin");
        String str = "";
        String str_ret = "";
        int i = 0;
        if (field == 1) {
            url = url_field1;
            i = field1[person][row];
        }
        if (field == 2) {
            url = url_field2;
            i = field2[person][row];
        }
        if (field == 3) {
            url = url_field3;
            i = field3[person][row];
        }
        InputStream input = clazz.getResourceAsStream(url);
        int n = 1;
        try {
            // entries are separated by '$'; collect the characters of entry number i
            while (true) {
                // Reads up to 100 bytes at a time into the 200-byte buffer and scans only the bytes
                // that this read returned.
                int n_read = input.read(buffer, 0, 100);
                if (n_read == -1) {
                    return ("");
                }

                str = new String(buffer, 0, n_read);
                for (int j = 0; j < n_read; ++j) {
                    if (str.charAt(j) == '$') {
                        ++n;
                    }
                    if ((n == i) && (str.charAt(j) != '$')) {
                        str_ret = (str_ret + str.charAt(j));
                    }
                }
                // Stops only after a chunk has moved past the wanted entry, so one entry may span
                // several chunks.
                if (n > i) {
                    break;
                }
            }
        } catch (IOException ex) {
            System.out.print("\n" + ex.toString() + "=====\n");
        } finally {
            try {
                input.close();
            } catch (IOException ex) {
            }
        }
        return (str_ret);
    }
    public static final int[][] field1=  new  int[][] {{-1, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20,
            21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 32, 33, 34, 35, 36, 37, 38, 39, 40, 41, 42, 43, 44, 45, 46, 47,
            -1}};
    public static final int[][] field2=  new  int[][] {{-1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, -1}};
    public static final int [][] field3=  new  int[][] {{-1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, -1}};

}
