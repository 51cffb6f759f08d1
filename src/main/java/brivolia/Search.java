/*
 * Finds each occurrence of a search string in a person's resource files and records where it was
 * found, up to 100 hits. start first scans 1.bin, counting '$' separators before each hit, then
 * scans masale/1.bin to 47.bin with a space as separator, storing the byte offset of the last
 * space and the file number. Each row of search_result is one hit, search_index counts the rows
 * filled, and name_per must be set before start.
 */
package brivolia;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;

public class Search {
    /**
     * start writes column 0 for 1.bin hits and columns 3 and 4 for masale hits; other columns stay
     * 0.
     */
    public final int [][] search_result=new int [100][5];
    public int search_index=0;
    private String str;
    Class clazz = this.getClass();
    
    InputStream input;

    private byte[] buffer = new byte[1000];

    public int max_row=273;
    private int cur_row;
    public Graphics g;
    int screen_with;
    int screen_height;

    String name_per;
    public void start(Graphics gr,String stt){
    	str=stt;
    	search_index=0;
    	for(int i=0;i<100;i++){
    		search_result[i][0]=0;
    		search_result[i][1]=0;
    		search_result[i][2]=0;
    		search_result[i][3]=0;
    		search_result[i][4]=0;
    	}
    	this.g=gr;
    	g.setClip(0,0,screen_with,screen_height);
    	
    	search_in_file(("/brivolia/" + name_per + "/1.bin"),"$",0);
    	g.setColor(255,0,0);
    	
    
        // The loop variable is also the file number stored with each hit, through cur_row.
        for(int i=1;i<=47;i++){
        	cur_row=i;
            search_in_file(("/brivolia/" + name_per + "/masale/" + String.valueOf(i) + ".bin"),    " ",3);
            // Ends the whole search once 100 hits are held; search_in_file checks the same limit
            // before each store.
            if (search_index >= 100)
            {
                return;
            }
        }
    }

    // Fields 0-2 record how many separators preceded a match; field 3 records
    // the offset of the last separator together with the current row.
    private void  search_in_file(String Filename,String Separator, int Field){
        String str_read;
        int n_compare = 0;
        int len = str.length();
        int len_sep = Separator.length();

        // input is a shared field; each call reopens it for its own file and closes it in finally.
        input = clazz.getResourceAsStream(Filename);
        int n_sep = 0;
        int index = 0;
        int sep_index=0;
        int temp_index = 0;
        int n_temp = 0;
        int n_read;
        try {
            while ((n_read = input.read(buffer, 0, 1000)) != -1) {
                str_read = new String(buffer, 0, n_read);
                // A chunk is skipped only when it holds no separator, no first letter of str and no
                // rest of a hit that began in the chunk before.
                if (str_read.indexOf(str.charAt(0)) >= 0 || str_read.indexOf(Separator) >= 0 || n_compare > 0){
                    for (int i = 0;i < str_read.length();++i) {
                        // An '@' ends the scan of this file at once.
                        if (str_read.charAt(i) == '@') {
                            return;
                        }
                        if (str_read.charAt(i) != str.charAt(n_compare)) {
                            // The character may start a new hit.
                            n_compare = (str_read.charAt(i) == str.charAt(0)) ? 1 : 0;
                        } else {
                            n_compare++; 
                        	
                            // Example: searching ab in xab$ moves n_compare through 0, 1, 2 on x,
                            // a, b, and the hit is stored.
                            if (n_compare >= len) {
                                n_compare = 0; 
                                if (search_index >= 100) {
                                   return;
                                }
            
                                if (Field < 3) {
                                   // Searching ab in a 1.bin holding aa$bb$ab finds the hit after
                                   // two '$', so column 0 gets 2.
                                   search_result[search_index][Field] = n_temp;
                                }
                                if (Field == 3) {
                                   search_result[search_index][Field] = sep_index;
                                   search_result[search_index][Field+1] = cur_row;
                                }
                                search_index++;
                            }
                        }
                        if (str_read.charAt(i) != Separator.charAt(n_sep)) {
                            n_sep = 0; 
                        } else {
                            if (n_sep == 0) {
                                // temp_index remembers where a multi-character separator began, so
                                // sep_index gets its first byte.
                                temp_index = index;
                            }
                            n_sep++;
                            
                            if (n_sep >= len_sep) {
                                sep_index = temp_index;
                                n_temp++;
                                n_sep = 0;
                            }
                        }
                        index++;
                    }

                    continue;
                }

                // Skipped chunks still advance index, so stored offsets stay positions in the
                // file.
                index += n_read;
            }
        } catch (IOException ex) {
            System.out.print(("\n" + ex.toString() + "=====\n"));
        } finally {
            try {
                input.close();
            } catch (IOException ex) {
            }
        }
    }
}
