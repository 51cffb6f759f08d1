/*
 * Drives the main browsing screen: a splash first, then a tree-shaped index whose rows come from
 * File_Tools, or the text of a chosen row drawn by Text_Box. Key presses only change state and
 * call repaint, and paint draws from that state. The state is field (the tree level), row, mode,
 * the two view flags and the horizontal scroll x_tree. The soft keys open two menus. These start a
 * search, show the index, open DAbout or quit, and step through search results. A search typed on
 * DKeyboard is picked up on the next paint, which shows its result count; the paint after that
 * moves to the first hit.
 */
package brivolia;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class DIndex extends Canvas{
  /**
   * The first key press clears this; until then paint shows only the splash.
   */
  private boolean splash=true;
  int x_show,y_show;
  int row;
  int field;
  /**
   * Passed to Text_Box.display_controller. keyPressed resets it to 0 and sets -1 or 1 for UP or
   * DOWN while a text is shown; opening a text sets it to 1.
   */
  int mode=1;
  int line_spacing=30;
  int screen_with;
  int screen_height;
  /**
   * top_space and bottum_space bound the band of y values where rows are drawn; row drawing stops
   * at the first y outside it.
   */
  int top_space=30;
  int bottum_space=1;
  private     File_Tools FT=new File_Tools();
  private     Text_Box TB=new Text_Box();


  boolean show_fehrest;
  boolean show_matn;
  boolean active_search;
  private Image imgTree;
  private Image imgText;
  private Image imgTree_Red_Line;
  private DKeyboard frmKeyboard=new DKeyboard(this);
  private Search Search=new Search();

  /**
   * Soft key codes are compared with the raw keyCode, not with game actions.
   */
  public static final int    RightFnKey  = -7;
  public static final int    LeftFnKey   = -6;
  private Menu Main_Menu;
  private Menu Search_Menu;
  /**
   * Set once the first paint has built the menus, which need a Graphics and the canvas size.
   */
  public boolean init=false;
  public boolean show_result_search=false;

  /**
   * The search result on show, from 0 to Search.search_index minus 1; it is -1 before the first
   * next_search.
   */
  private int    index_search;
  public int max_row=10000;
  String name_per;
  /**
   * Horizontal tree scroll in pixels, always 0 or negative. It is subtracted from every x, so -10
   * moves the text 10 px to the right.
   */
  private int x_tree;

  private DAbout about=new DAbout(this);


  int person=0;
  /**
   * name_person and name have one entry each, so person must stay 0.
   */
  public static final String[] name_person = {
"FhRST MNAJAT"
};

  public static final String[] name = {
"Fehrest"
};
  public DIndex() {
    try {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }
  private void jbInit() throws Exception {

      TB.init();

    setFullScreenMode(true);
    TB.line_spacing=line_spacing;

    try {
      imgTree = Image.createImage("/brivolia/Graphics/tree.png");
      imgTree_Red_Line=Image.createImage("/brivolia/Graphics/tree_red_line.png");

    } catch (IOException ie) {
    }

  }
  public void commandAction(Command comm,Displayable d) {


// Only EXIT commands are acted on; any other command is ignored.
if(comm.getCommandType()==Command.EXIT)
  Brivolia.quitApp();

  }

  protected void paint(Graphics g) {

   // First-paint setup of the canvas size, both menus and the person settings. It runs before the
   // splash check, so the menus exist by the first key after the splash.
   if(!init)
    {
    try
    {
  imgText = Image.createImage("/brivolia/Graphics/keyboard-back.png");
    }
    catch (IOException ie) {System.out.println("Cannot Load Keyboard Picture");}



    // Set to 1 here and decremented below, so it ends at 0, the only valid index into name_person
    // and name.
    person=1;

    field=1;
    row=1;
    x_tree=0;
    show_fehrest=true;
    show_matn=false;

      screen_with=getWidth();
    screen_height=getHeight();
    Search.screen_height=screen_height;
    Search.screen_with=screen_with;

        Main_Menu=new Menu(g,screen_with,screen_height);
        // The order of the items fixes what HandelKey returns in keyPressed: 1 opens the keyboard,
        // 2 the index, 3 the about screen, and 4 quits.
        Main_Menu.AddItem("JSTJO");

        Main_Menu.AddItem("FhRST MNAJAT");

        Main_Menu.AddItem("DRBARh");
        Main_Menu.AddItem("WROJ");


        Search_Menu=new Menu(g,screen_with,screen_height);
        // Selections from this menu: 1 goes to the next result, 2 to the previous one, 3 ends the
        // search.
        Search_Menu.AddItem("NTIJh BUDI");
        Search_Menu.AddItem("NTIJh gBLI");
        Search_Menu.AddItem("EAIAN JSTJO");

    person--;
    frmKeyboard.name_person=name_person[person];
    FT.person=person;
    name_per=name[person];
    Search.name_per=name[person];
    FT.name_per=name[person];

    init=true;
    }

if(splash)
{
  ShowSplash(g);
  return;
}

g.setClip(0,0,screen_with,screen_height);
g.setColor(255,255,255);
g.fillRect(0,0,screen_with,screen_height);

if(show_fehrest){
  // filter[1] of the main menu is 1 while the index is shown and -1 while a text is shown.
  Main_Menu.filter[1]=1;
  show_row(g,field,row,1,130);
  TB.show_header(g,0,0,getWidth(),name_person[person]);
}

if(show_matn){
  Main_Menu.filter[1]=-1;
  TB.display_controller(g,0,30,getWidth(),getHeight(),mode) ;
  String temp=FT.get_row(field,row);
  TB.show_header(g,0,0,getWidth(),temp);
}

// A non-empty keyboard string means a search was typed. The first paint after that shows the
// result count and returns; the next paint clears the string and jumps to the first hit.
if(frmKeyboard.GetString().length()>0)
{
  if(!show_result_search)
  {
  g.setClip(0,0,screen_with,screen_height);
  g.setColor(255,255,255);
  g.fillRect(0,0,screen_with,screen_height);
  g.drawImage(imgText, (screen_with- imgText.getWidth()) / 2, 50,Graphics.TOP|Graphics.LEFT);
  Search.start(g,frmKeyboard.str);
  TB.print(g,screen_with/2+70,110,"TUDAD UBARAT IAFT YDh");
  // result count drawn as three separate digits
  int digit=Search.search_index/100;
  // For search_index 127 the digits are 127/100 = 1, 12 - 1*10 = 2 and 127 - 120 = 7, printed 10
  // px apart.
  TB.print(g,screen_with/2-10,140,String.valueOf(digit));
  digit=Search.search_index/10-(Search.search_index/100)*10;
  TB.print(g,screen_with/2,140,String.valueOf(digit));
  digit=Search.search_index-((Search.search_index/10)*10);
  TB.print(g,screen_with/2+10,140,String.valueOf(digit));
  show_result_search=true;
  return;
  }

  // Clearing str here keeps this branch from running again on later paints.
  frmKeyboard.str="";
  if(Search.search_index>0)
  {
    active_search=true;
    // Starts at -1 so that next_search increments it to the first result, 0.
    index_search=-1;
    next_search();
    Search_Menu.filter[1]=1;
    if(Search.search_index==1)
    Search_Menu.filter[0]=0;
  }
}

if(Main_Menu.Visible)
{
  g.setClip(0,0,screen_with,screen_height);
  Main_Menu.g=g;
  Main_Menu.Repeint();
}
 if(Search_Menu.Visible)
{
  g.setClip(0,0,screen_with,screen_height);
  Search_Menu.g=g;
  Search_Menu.Repeint();
}

}


 private void show_next_row(Graphics g,int field,int row,int mode,int y)
 {
   // Recursion ends once y leaves the band; each call moves y by line_spacing, so at most one
   // screenful of rows is drawn.
   if(y<top_space || y>screen_height-bottum_space)
     return;

    String s1= FT.get_row(field, row);
    show_tree( g, field, row,y);
    TB.print(g, screen_with-10-field*20-x_tree, y, s1);
    y+=line_spacing;
    // With no next row at this level, it climbs to the parent level with the same row number and
    // tries again, at most from level 3 up to 1. A miss at level 1 ends the drawing.
    int temp=FT.get_nex_row(field,row);
    if(temp<0 && field==1)
     return;
    if(temp<0){
     field--;
      temp=FT.get_nex_row(field,row);
      if(temp<0 && field==1)
       return;
      if(temp<0){
        field--;
        temp=FT.get_nex_row(field,row);
        if(temp>=0)
        show_next_row(g, field, temp,mode,y);
        return;
      }
      show_next_row(g, field, temp,mode,y);
      return;
    }
    show_next_row(g, field, temp,mode,y);
 }

 private void show_pre_row(Graphics g,int field,int row,int mode,int y)
 {
   if(y<top_space || y>screen_height-bottum_space)
     return;

   String s1= FT.get_row(field, row);
   TB.print(g, screen_with-10-field*20-x_tree, y, s1);
   show_tree( g, field, row,y);
   y-=line_spacing;
   // Walks upward. With no previous row at this level, it draws the parent level's entry for the
   // same row number one line higher and continues from there.
   int temp=FT.get_pre_row(field,row);
   if(temp<0 && field==1)
    return;
   if(temp<0){
     field--;
     show_pre_row(g, field, row,mode,y);
     return;
   }
   show_pre_row(g, field, temp,mode,y);
 }

 public void show_tree(Graphics g,int field,int row,int y)
 {
  g.setClip(0,0,screen_with+100,screen_height+100);
  // Each connector sits 8 px right of its level's text column, and each level is indented by 20
  // px; rows at levels 2 and 3 also get red lines in the columns of their parent levels.
  if(field==1)
  g.drawImage(imgTree, screen_with-8-field*20-x_tree,y-18,Graphics.TOP|Graphics.LEFT );
  // The first level-1 row gets the person name printed 40 px above it.
  if(field==1 && FT.get_pre_row(field, row)<0)
  TB.print(g, screen_with-15-x_tree, y-40," "+name_person[person]);
  if(field==2)
  {
    g.drawImage(imgTree, screen_with-8-field*20-x_tree,y-18,Graphics.TOP|Graphics.LEFT);
    // For level 2 the red line is drawn only when level 1 has a next row.
    if(FT.get_nex_row(1,row)>=0)
    g.drawImage(imgTree_Red_Line, screen_with-8-(field-1)*20-x_tree,y-18,Graphics.TOP|Graphics.LEFT);

    // On the first row of a level, a white 20x7 box covers the top of the connector.
    if(FT.get_pre_row(field, row)<0){
      g.setColor(255,255,255);g.fillRect(screen_with-8-field*20-x_tree,y-18,20,7);}
  }
    if(field==3)
    {
      g.drawImage(imgTree, screen_with-8-field*20-x_tree,y-18,Graphics.TOP|Graphics.LEFT);
      g.drawImage(imgTree_Red_Line, screen_with-8-(field-1)*20-x_tree,y-18,Graphics.TOP|Graphics.LEFT);
      g.drawImage(imgTree_Red_Line, screen_with-8-(field-2)*20-x_tree,y-18,Graphics.TOP|Graphics.LEFT);
      if(FT.get_pre_row(field, row)<0)
      {g.setColor(255,255,255);g.fillRect(screen_with-8-field*20-x_tree,y-18,20,7);}
    }

 }


 public void show_row(Graphics g,int field,int row,int mode,int y)
 {
   FT.get_row(field,row);
   g.setClip(0,0,screen_with+100,screen_height+100);
   // Highlight bar behind the selected row, from the left edge to that level's connector column.
   // Both walks start at the same y, so the selected row is drawn twice.
   g.setColor(150,150,255);g.fillRect(0,y,screen_with-8-field*20-x_tree,20);
   show_next_row(g,field,row,mode,y);
   show_pre_row(g,field,row,mode,y);
 }


protected void keyPressed(int keyCode) {
  // Reset on every key. Only UP or DOWN in the text view, or opening a text, gives it a non-zero
  // value.
  mode=0;
if(splash)
{
splash=false;
}
else
{
  int Action=getGameAction(keyCode);
  // While a menu is open it takes every key and nothing else is handled.
  if(Main_Menu.Visible)
     {
       int Selection=Main_Menu.HandelKey(keyCode,getGameAction(keyCode));
       if (Selection==1)
       {
        show_result_search=false;
        Display.getDisplay(Brivolia.instance).setCurrent(frmKeyboard);
       }
       if (Selection==2)
       {
         show_fehrest=true;
         show_matn=false;
       }
       if (Selection==3)
         Display.getDisplay(Brivolia.instance).setCurrent(about);
       if (Selection==4)
       {
          Brivolia.quitApp();
       }

       repaint();
       return;
     }
    if(Search_Menu.Visible)
    {
      int Selection=Search_Menu.HandelKey(keyCode,getGameAction(keyCode));
      if(Selection==3)
        active_search=false;
      if(Selection==1)
        next_search();
      if(Selection==2)
        pre_search();
      repaint();
      return;

    }


    // The soft keys open the search menu during an active search and the main menu otherwise.
    if(keyCode==LeftFnKey || keyCode==RightFnKey)
    {
      if(active_search)
        {
          Search_Menu.open();
          repaint();
          return;
        }
      Main_Menu.open();
      repaint();
      return;
    }

if(show_fehrest)
  {
    switch (Action)
   {

      case FIRE : {
                          // FIRE descends into a child level when there is one. Otherwise it opens
                          // the row's text, so row 5 reads "/brivolia/Fehrest/masale/5.bin".
                          if(FT.get_row(field+1,row) != "")
                          {row=FT.goto_first(field,row); field++;break;}

                          show_fehrest=false;show_matn=true;
                          TB.file_index=0;
                          mode=1;
                          TB.url1="/brivolia/"+name_per+"/masale/"+String.valueOf(row)+".bin";
                          break;
                          }

      // UP and DOWN also reset the horizontal scroll.
      case UP : {x_tree=0;pre_item();break;}

      case DOWN : {x_tree=0;next_item();break;}

      case LEFT :      {
                                // Each LEFT adds 10 px of scroll, stopping at -300.
                                if(x_tree>-300) x_tree-=10;
                                break;}


      case RIGHT :{
                                // RIGHT first undoes any scroll; only when there is no scroll does
                                // it go up one level.
                                if(x_tree==0)
                                {
                                 if(field>1)
                                  field--;
                                }
                                else
                                 x_tree=0;
                                break;}
    }
  }
  if(show_matn){
    switch (Action){

      case UP : {mode=-1; break;}

      case DOWN : {mode=1; break;}


      }
    }
  }

  repaint();
}

private void pre_item() {
  // A previous row above 0 is taken. If this level has none, it retries from the parent level with
  // the same row number, so at level 1 with no previous row nothing changes.
  int temp=FT.get_pre_row(field,row);
  if(temp>0)
   {row=temp; return;}
  if(temp<0 && field>1)
  {field--;
   pre_item();return;}}

  public void next_search()
  {
    // Clamps at the last result: with 3 results and index 2, it is set to 1 and then incremented
    // back to 2. From -1 it reaches 0.
    if(index_search>=Search.search_index-1)
      index_search=Search.search_index-2;
    index_search++;
    Search_Menu.filter[1]=-1;
    non_zero_search();
    // The search menu's filter[0] is 0 at the last result and -1 elsewhere; pre_search sets
    // filter[1] the same way at the first result.
    if(index_search==Search.search_index-1)
      Search_Menu.filter[0]=0;
    else
      Search_Menu.filter[0]=-1;
    repaint();
  }
  public void pre_search()
  {
    // Clamps at 0: index 0 is raised to 1 and then decremented back to 0.
    if(index_search<1)
      index_search=1;
    index_search--;
    Search_Menu.filter[0]=-1;
    non_zero_search();
    if(index_search==0)
      Search_Menu.filter[1]=1;
    else
      Search_Menu.filter[1]=-1;

    repaint();

    
  }
private void non_zero_search()
{
      show_fehrest=true;
      show_matn=false;
      // Columns 0 to 2 of a result hold numbers for levels 1 to 3, and the deepest non-zero column
      // decides the field. row becomes the first i from 1 at which that level's table holds the
      // number plus 1.
      if(Search.search_result[index_search][0]!=0)
      {
      row=0;
      field=1;
      int n=Search.search_result[index_search][0];
      for(int i=1;;i++)
      {
      if( FT.field1[person][i]==n+1)
      {
      row=i;
      break;
      }
      }

      }
      if(Search.search_result[index_search][1]!=0)
      {
      row=0;
      field=2;
      int n=Search.search_result[index_search][1];
      for(int i=1;;i++)
      {
      if( FT.field2[person][i]==n+1)
      {
      row=i;
      break;
      }
      }

      }
      if(Search.search_result[index_search][2]!=0)
      {
      row=0;
      field=3;
      int n= Search.search_result[index_search][2];
      for(int i=1;;i++)
      {
      if(FT.field3[person][i]==n+1){ row=i;
      break;}
      }

      }

      // A non-zero column 3 opens the text view: column 3 becomes Text_Box's file_index, and
      // column 4 is the row used in the file name.
      if(Search.search_result[index_search][3]!=0)
      {
      mode=1;
      show_fehrest=false;
      show_matn=true;
      TB.file_index=Search.search_result[index_search][3];
      row=Search.search_result[index_search][4];
      show_fehrest=false;show_matn=true;
      TB.url1="/brivolia/"+name_per+"/masale/"+String.valueOf(row)+".bin";
      }


}
  public void next_item(){
    int temp=FT.get_nex_row(field,row);
    // Uses the same climbing rule as pre_item, but with the next row.
    if(temp>0)
    {row=temp; return;}
    if(temp<0 && field>1)
   {field--; next_item();return;}
   }



  private void ShowSplash(Graphics g)
  {
  int ScreenWidth=getWidth();
  int ScreenHeight=getHeight();
  g.setColor(0xFFFFFF);
  g.fillRect(0,0,ScreenWidth,ScreenHeight);
  Image imgSplash;
  try
  {
  imgSplash = Image.createImage("/brivolia/Graphics/splash.png");
  // The splash is centred on a white screen; if it fails to load, only the white shows.
  g.drawImage(imgSplash, (ScreenWidth- imgSplash.getWidth()) / 2,
                                 (ScreenHeight- imgSplash.getHeight()) / 2,Graphics.TOP|Graphics.LEFT);
  }
  catch (IOException ie) {System.out.println("Cannot Load Splash Picture");}
  imgSplash=null;
  }

}
