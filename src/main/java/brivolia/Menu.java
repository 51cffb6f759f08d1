/*
 * Draws a pop-up list of up to ten text items straight onto a Graphics supplied at construction,
 * centred on a background image. filter lists item indices that are drawn without the header mark
 * and skipped by selection, with -1 marking an unused slot. The owner calls AddItem, then open,
 * then passes each key to HandelKey, which moves the selection, redraws, and hides the menu on
 * FIRE or a soft key.
 */
package brivolia;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Menu{
	public Graphics g;
	    private int screen_with;
	    private int screen_height;

	private int Left =0;
	private int Top=0;
	private Image imgBackground;
	private Image imgHeader;
	private int  MenuCount=0;
	private String [] Items;
	private int SelectedIndex=0;
	
	private int MenuWidth=138;
	private int MenuOffset=19;
	private int TopOffset=55;

	
	protected boolean Visible=false;
	protected  String BackUrl="/brivolia/Graphics/MenuBackground.png";
	protected  String HeadUrl="/brivolia/Graphics/MenuHeader.png";
	
	private  Text_Box TB=new Text_Box();
	public int[] filter = new int[10];

public Menu(Graphics gr,int w,int h) {
	for (int i=0;i<10;++i) {
            filter[i] = -1;
        }
	g=gr;
	screen_with=w;
	screen_height=h;
	Items=new String[10];

	TB.init();
	TB.line_spacing=30;

	try {
		imgBackground = Image.createImage(BackUrl);
	    }
	catch (IOException e) {
		System.out.println("Cannot Load Menu Background Picture");
	    }
	try {
		imgHeader = Image.createImage(HeadUrl);
	    }
	catch (IOException e) {
		System.out.println("Cannot Load Menu Header Picture");
	    }
	Left=(screen_with-imgBackground.getWidth())/2;
	Top=(screen_height-imgBackground.getHeight())/2;
	 
}

/**
 * Items holds ten slots, so an eleventh call throws ArrayIndexOutOfBoundsException.
 */
public void AddItem(String str){
	Items[MenuCount]=str;
	MenuCount++;
}

public void open(){
	Visible=true;
	// This selects the first unfiltered item, or -1 when every item is filtered.
	SelectedIndex=next_item(-1);

}
public int HandelKey(int Key,int Action){
	int result=-1;
	int temp;
	
	switch (Action) {
	case Canvas.FIRE:

		Visible=false;
		// Returns the 1-based item number; when no item is selectable SelectedIndex is -1 and this
		// gives 0.
		result=SelectedIndex+1;
		break;
	case Canvas.UP:
		temp = pre_item(SelectedIndex);
		if (temp>=0)SelectedIndex=temp;
		break;
	case Canvas.DOWN:
		temp = next_item(SelectedIndex);
		if (temp>=0)SelectedIndex=temp;
		break;
		}
	// soft keys close the menu
	if (Key==DIndex.LeftFnKey || Key==DIndex.RightFnKey)Visible=false;
	Repeint();
	return result;
}

protected void Repeint(){
	int i=0;
	g.drawImage(imgBackground, Left, Top, Graphics.TOP|Graphics.LEFT);
	g.setColor(150,170,255);
	// Rows are 19 pixels apart and the bar is 18 high, so item 2 is highlighted at Top+55+38.
	g.fillRect(Left+MenuOffset,Top+TopOffset+SelectedIndex*19, MenuWidth, 18);
	g.setColor(0,0,0);

	for(i=0;i<MenuCount;i++){
		g.setClip(0, 0, screen_with, screen_height);
		if (!is_filter(i)){
			g.drawImage(imgHeader, Left+MenuOffset+MenuWidth-5, Top+TopOffset+3+i*19, Graphics.RIGHT|Graphics.TOP);
		}
		TB.print(g,Left+MenuOffset+MenuWidth-18,Top+TopOffset+i*19,Items[i]);
	}
}
/**
 * Recurses past filtered items; with item 2 filtered, moving up from 3 lands on 1, and from 0 it
 * gives -1 so the caller keeps its selection.
 */
private int pre_item(int item){
	if (item<=0) return(-1);
	if (item>0)item--;
	if (is_filter(item))return(pre_item(item));
	return(item);
}

/**
 * Mirror of pre_item; open passes -1 so the scan starts at item 0, and an empty menu gives -1.
 */
private int next_item(int item){
	if (item>=MenuCount-1) return(-1);
	if (item<MenuCount-1)item++;
	if (is_filter(item))return(next_item(item));
	return(item);
}

private boolean  is_filter(int item){
	for(int i=0;i<10;i++){
		if (item==filter[i]) return (true);
	}
	return (false);
}

}
