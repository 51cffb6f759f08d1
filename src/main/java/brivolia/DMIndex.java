/*
 * Shows a full-screen splash image until the first key press, then lets the user step through
 * eight entries, each drawn as a numbered picture with its name between two arrows. LEFT and RIGHT
 * keep SelectedIndex within 1 to 8, and FIRE hands the choice to a DIndex screen, resetting its
 * person, init, row and field before making it current. The screen size is read once, on the first
 * paint, and every later draw uses those cached values.
 */
package brivolia;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class DMIndex extends Canvas implements CommandListener {
  private boolean splash=true;
  private boolean init = false;
  private int ScreenHeight;
  private int ScreenWidth;
  /**
   * 1-based: it picks the picture file "<n>.png" and the name at Names[n-1].
   */
  private int SelectedIndex=1;
  protected final String[] Names = { "khomeini", "tabrizi", "makarem",
		  "saniee", "safi", "ardebili", "sistani", "fazel" };
  
  private DIndex frmIndex=new DIndex(); 
  
  public DMIndex() {
    try {

      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    this.setFullScreenMode(true);
    this.setCommandListener(this);
    addCommand(new Command("Exit",Command.EXIT,1));
  }

  public void commandAction(Command command, Displayable displayable) {
	    if (command.getCommandType()==Command.EXIT)Brivolia.quitApp();
  }
  private void ShowSplash(Graphics g){
	  g.setColor(255,255,255);
	  g.fillRect(0,0,ScreenWidth,ScreenHeight);

	  Image imgSplash=null;
	  try {
		    imgSplash = Image.createImage("/brivolia/Graphics/splash.png");
		    g.drawImage( imgSplash, (ScreenWidth-imgSplash.getWidth())/2, (ScreenHeight-imgSplash.getHeight())/2, Graphics.TOP|Graphics.LEFT);
			}
	  catch (IOException e) {
	   System.out.println("Cannot Load Splash Picture");
	  }
	  imgSplash=null;
	    
  }
 
  protected void keyPressed(int keyCode) {

	if (splash){
		// The key that dismisses the splash is used up here; its action is not applied to the
		// selection.
		splash=false;
	}else{
	    int Action = getGameAction(keyCode);

	    switch (Action) {
	    case LEFT:
	    	if (SelectedIndex > 1) SelectedIndex--;
	    	break;
	    case RIGHT:
	    	if (SelectedIndex < 8) SelectedIndex++;
	    	break;

	    case FIRE:
	    	// These are set before setCurrent so the new screen starts at row 1, field 1 of the
	    	// chosen entry each time it opens.
	    	frmIndex.person=SelectedIndex;
	    	frmIndex.init=false;
	    	frmIndex.row=1;
	    	frmIndex.field=1;
	    	Display.getDisplay(Brivolia.instance).setCurrent(frmIndex);
	        break;

	    }
	}
	// Runs for every key, so the index replaces the splash straight after it is dismissed.
	repaint();
  }
  protected void paint(Graphics g) {
	  if (! init){
		  ScreenHeight = this.getHeight();
		  ScreenWidth = this.getWidth();
		  init=true;
	  }
	  if (splash){
		  ShowSplash(g);
	  }else{
		  ShowMIndex(g);
	  }
  }
  private void ShowMIndex(Graphics g){
	  int XCenter=0;
	  int YCenter=0;
	  int i=0;
	  int PicW=0;
	  g.setColor(255,255,255);
	  g.fillRect(0,0,ScreenWidth,ScreenHeight);
	  Image imgTile=null;
	  Image imgPicture=null;

	  try {
		  imgTile = Image.createImage("/brivolia/Graphics/tile.png");

		    // Both centres are shifted by half a tile right and down; a 240-pixel width with a
		    // 16-pixel tile gives XCenter = (240+16)/2 = 128. If the tile fails to load they stay
		    // 0.
		    XCenter=(ScreenWidth+imgTile.getWidth())/2;
		    YCenter=(ScreenHeight+imgTile.getHeight())/2;
		    // The extra tile covers the partial tile at the edge when the size is not a multiple
		    // of the tile size.
		    for(i=0;i<(ScreenWidth/imgTile.getWidth())+1;i++)g.drawImage(imgTile, i*imgTile.getWidth(),0, Graphics.TOP|Graphics.LEFT);
		    for(i=0;i<(ScreenHeight/imgTile.getHeight())+1;i++)g.drawImage( imgTile, 0, i*imgTile.getHeight(), Graphics.TOP|Graphics.LEFT);
			}
	  catch (IOException e) {
	   System.out.println("Cannot Load Tile Picture");
	  }
	  try {
	    imgPicture = Image.createImage("/brivolia/Graphics/"+String.valueOf(SelectedIndex)+".png");
	    // The picture and both arrows share the same 16-pixel upward offset.
	    g.drawImage( imgPicture, XCenter, YCenter-16, Graphics.HCENTER|Graphics.VCENTER);
	    PicW=imgPicture.getWidth();
		}
	  catch (IOException e) {
	   System.out.println("Cannot Load Picture");
	  }

	  //drawing left arrow, greyed at the first entry
	  if (SelectedIndex==1)
		  g.setColor(220,220,220);
	  else
		  g.setColor(255,0,0);
	  // Left arrow: tip 13 pixels left of the picture's edge, base 6 pixels left, 26 pixels tall;
	  // with PicW still 0 after a failed load it sits right beside XCenter.
	  g.fillTriangle(XCenter-(PicW/2)-13, YCenter-16, XCenter-(PicW/2)-6, YCenter-13-16, XCenter-(PicW/2)-6, YCenter+13-16);

	  //drawing right arrow, greyed at the last entry
	  if (SelectedIndex==8)
		  g.setColor(220,220,220);
	  else
		  g.setColor(255,0,0);
	  // Mirror of the left arrow, with its tip 9 and its base 2 pixels right of the picture's
	  // edge.
	  g.fillTriangle(XCenter+(PicW/2)+9, YCenter-16,XCenter+(PicW/2)+2, YCenter-13-16, XCenter+(PicW/2)+2, YCenter+13-16);

	  g.setColor(0,0,0);
	  // The name is centred 8 pixels left of XCenter and 30 pixels above the bottom; Names is
	  // 0-based while SelectedIndex starts at 1.
	  g.drawString(Names[SelectedIndex-1],(XCenter)-8,ScreenHeight-30,Graphics.TOP|Graphics.HCENTER);
	    
  }
  
}
