/*
 * Lets the user type a search string on an image keyboard by moving a highlighted cell with the
 * arrow keys and adding its character with FIRE. The cursor (r, c) covers row 0, whose single cell
 * is backspace, then three letter rows of 11 cells, then a row of three action cells. Done keeps
 * str for the parent screen to read through GetString, while a soft key clears str and returns.
 */
package brivolia;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class DKeyboard extends Canvas {

    private static final int RightFnKey = -7, LeftFnKey = -6;
    private Text_Box TB=new Text_Box();
    String    name_person;
    /**
     * Row r from 1 to 3 types map[r-1][c], with columns 0 to 10.
     */
    private final char[][] map= {
     {'z','X','r','g','F','j','U','h','W','H','J'},
     {'Y','S','I','B','L','A','T','N','M','K','G'},
     {'Q','b','Z','R','d','D','y','O','u','E','C'}
    };

    private boolean init=false;
    /**
     * The cursor starts on the first letter row, first column.
     */
    private int r=1,c=0;
    private int ScreenHeight;
    private int ScreenWidth;
    public String str="";
    private Displayable    parent;

    public DKeyboard(Displayable  parentCanvas ) {
        setFullScreenMode(true);
        parent = parentCanvas;
        try {
            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void jbInit() throws Exception {

    }
    protected void paint(Graphics g)
    {
      int Left=0;
      int Top=40;

      // The size is read and Text_Box set up on the first paint only.
      if(!init)
      {
        ScreenHeight=getHeight();
        ScreenWidth =getWidth();
        init=true;
        TB.init();
      }

      g.setColor(0xFFFFFF);
      g.fillRect(0,0,ScreenWidth,ScreenHeight);

      Image imgBack,imgText;
        try
        {
      imgBack = Image.createImage("/brivolia/Graphics/keyboard-back.png");
      imgText = Image.createImage("/brivolia/Graphics/keyboard.png");
      Left=(ScreenWidth- imgBack.getWidth()) / 2;
      g.drawImage(imgBack, Left, Top,Graphics.TOP|Graphics.LEFT);
      // Cells are 13 px wide and 12 px tall inside the keyboard image. Row 0 is always at column
      // 10, so its highlight sits at x offset 131, the same offset as done in row 4.
      g.setColor(150,170,255);
      // rows 1-3 are letter keys, row 4 holds clear, space and done
      if(r<=3) g.fillRect(Left+c*13+1,Top+r*12+1,12,11);
      if(r==4){
       if(c==0) g.fillRect(Left+1,Top+r*12+1,25,11);
       if(c==1) g.fillRect(Left+40,Top+r*12+1,64,11);
       if(c==2) g.fillRect(Left+131,Top+r*12+1,12,11);
      }



      // The key labels are drawn over the highlight.
      g.drawImage(imgText, Left, Top,Graphics.TOP|Graphics.LEFT);
        }
        catch (IOException ie) {System.out.println("Cannot Load Keyboard Picture");}

      g.setColor(0,0,0);

      TB.print(g,ScreenWidth-5,15,str+"        ");
      TB.print(g,ScreenWidth/2+70,120,"JSTJO DR MNAJAT");

    }

    protected void keyPressed(int keyCode) {

     if(keyCode==RightFnKey ||keyCode==LeftFnKey)
     {

       str="";
       Display.getDisplay(Brivolia.instance).setCurrent(parent);

       return;
     }

      int Action=getGameAction(keyCode);
      switch (Action)
     { case LEFT :  {
                                    // Letter rows wrap over columns 0 to 10 and row 4 over columns
                                    // 0 to 2; row 0 has one cell, so LEFT and RIGHT do nothing
                                    // there.
                                    if(r>0 && r<4)
                                    if(c>0) c--; else c=10;
                                    if(r==4)
                                    {
                                    if(c>0) c--; else c=2;
                                    }

                            break;
                            }
      case RIGHT :  {
                                    if(r>0 && r<4)
                                    if(c<10) c++; else c=0;

                                   if(r==4)
                                   {
                                   if(c<2) c++; else c=0;

                                   }



                                    break;
                            }

      case DOWN :  {
                                   if(r<4)
                                   {r++;
                                     // Entering row 4 selects space, column 1.
                                     if(r==4) {c=1;
                                     }

                                   }
                            break;
                           }


      case UP :      {

                                  if(r>0)
                                  {r--;
                                  // The column is reset because the rows differ in width: row 0
                                  // only has column 10, and moving up from row 4 lands mid-row at
                                  // column 5.
                                  if(r==0) c=10;
                                  if(r==3) c=5;

                                  }
                                  break;
                                       }



      case FIRE : { ProccessKey(); break;}

      }
      repaint();
    }



        private void ProccessKey()
        {
          if(r>0 && r<4)
          {
          str=str+map[r-1][c];}
          // Backspace on an empty string does nothing.
          if(r==0 && str.length()>0)
          {str=str.substring(0,str.length()-1);}
          if(r==4)
          {
            if(c==0)
            {str="";}
            if(c==1)
            {
            str=str+' ';
            }
            if(c==2)
            {
             // Done keeps str, so DIndex finds it non-empty on its next paint and runs the search.
             Display.getDisplay(Brivolia.instance).setCurrent(parent);
            }

          }


        }

    public String GetString(){
         return str;
     }

     public void Clear(){
    str="";
     }



}
