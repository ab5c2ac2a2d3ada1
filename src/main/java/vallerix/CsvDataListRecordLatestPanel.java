/*
 * Lays out and draws one record for one address: the constructor takes the first date in
 * dateList[address] and looks up that date's item names and unit/value pairs in dateDataTable. It
 * measures each string, then stores a width and a top-left position for every cell, wrapping rows
 * before the scrollbar strip. The panel height is set to the bottom of the last cell row. paint
 * only reads these stored arrays and draws a date line followed by the cells. With an empty list
 * the panel is sized 0x0 and itemCount stays 0, so paint draws nothing.
 */
package vallerix;

import g50.parts.G50Util;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Panel;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Shows the first entry of dateList[address] as a grid of cells. Each cell has the name and
 * unit in a yellow box over a one-row value box. Rows wrap before the scrollbar strip.
 */
public class CsvDataListRecordLatestPanel extends Panel {

  private static final long serialVersionUID = 1L;
  private final int START_POS_X    = 5;
  private final  int START_POS_Y = 15;
  private  final  int CELL_MARGIN = 6;
  private        final  int CELL_HEIGHT = 20;
  public  final  int SCROLLBAR_WIDTH = 25;

  private String     date;
  private int        itemCount;
  private String[]   name;
  private String[]   unit;
  private String[]   data;
  private int[]      itemWidth;
  private Vector[]   position;
  private ResourceBundle Resource;

  private FontMetrics fm_plain;
  private Dimension panelSize;

  public CsvDataListRecordLatestPanel
    (ResourceBundle Resource, int width, int height, int address, Vector[] dateList, Hashtable[] dateDataTable) {

    //-----[Set resource]
    this.Resource = Resource;

    //-----[Return if data does not exist]
    if (dateList[address].size() == 0) {
      // With no entries the arrays and fm_plain stay null and itemCount stays 0; paint returns
      // early on that zero.
      this.setSize(0, 0);
      return;
    }

    //-----[Get font metrics]
    String fontName = Resource.getString("Resource_FontName");
    int fontSize = Resource.getInt("Resource_FontSize_Small");
    fm_plain = getFontMetrics(new Font(fontName, Font.PLAIN, fontSize));
    
    //-----[Set data & time]
    date = (String)dateList[address].elementAt(0);

    //-----[Get data]
    Vector elementVtr = (Vector)dateDataTable[address].get(date);
    // elementVtr holds the ordered item names at index 0 and a name-to-String[] table at index 1;
    // each array gives the unit at [0] and the value at [1].
    Vector dataItemVtr = (Vector)elementVtr.elementAt(0);
    Hashtable dataHashtable = (Hashtable)elementVtr.elementAt(1);

    //-----[Set string array]
    itemCount = dataItemVtr.size();
    name = new String[itemCount];
    unit = new String[itemCount];
    data = new String[itemCount];

    //-----[Set item width]
    itemWidth = new int[itemCount];

    for (int i=0; i < itemCount; i++) {
      name[i] = (String)dataItemVtr.elementAt(i);
      // If the table has no entry for a name, buf is null and the next line throws a
      // NullPointerException.
      String[] buf = (String[])dataHashtable.get(name[i]);
      unit[i] = "(" + buf[0] + ")";
      data[i] = buf[1];

      int item_width = G50Util.getTextSize(fm_plain, name[i]).width;
      int unit_width = G50Util.getTextSize(fm_plain, unit[i]).width;
      int data_width = G50Util.getTextSize(fm_plain, data[i]).width;
      // Cell width is the widest of name, unit and value plus CELL_MARGIN; text widths 40, 30 and
      // 55 give 61.
      int buf_width = Math.max(data_width, Math.max(item_width, unit_width));
      itemWidth[i] = buf_width + CELL_MARGIN;
    }

    //-----[Set position]
    position = new Vector[itemCount];
    int pos_x = START_POS_X;
    // The first row starts one cell height and one pixel below the date baseline: 15 + 20 + 1 =
    // 36.
    int pos_y = START_POS_Y+CELL_HEIGHT*1   +1;

    for (int i=0; i < itemCount; i++) {
      // A cell stays on the row while its right edge fits inside width minus SCROLLBAR_WIDTH; with
      // width 500 the limit is 475, so a 61-wide cell at x 420 (right edge 481) wraps.
      if ((pos_x + itemWidth[i]) <= (width - SCROLLBAR_WIDTH)) {
        //---Not return line
      }
      else {
        //---Return line
        pos_x = START_POS_X;
        // Each row is three cell heights (a two-line header box plus a value box) plus a margin,
        // 66 pixels.
        pos_y += CELL_HEIGHT*3 + CELL_MARGIN;
      }
      position[i] = new Vector();
      position[i].addElement(new Integer(pos_x));
      position[i].addElement(new Integer(pos_y));
      pos_x += itemWidth[i];
    }
    // Adds the last row's height, so pos_y becomes the bottom of the final cells and serves as the
    // panel height.
    pos_y += CELL_HEIGHT*3 + CELL_MARGIN;

    //-----[Set panel size]
    panelSize = new Dimension();
    panelSize.setSize(width, pos_y);
    this.setSize(panelSize);
  }

  public void paint(Graphics g) {
    if (itemCount == 0) {
      return;
    }

    Dimension d;
    String translateString;

    int draw_x = START_POS_X;
    int draw_y = START_POS_Y;

    translateString = Resource.getString("Resource_DateAndTime");
    d = G50Util.getTextSize(fm_plain, translateString);
    g.setColor(Color.black);
    g.drawString(translateString, draw_x, draw_y);
    draw_x += d.width;

    g.drawString(date, draw_x, draw_y);

    //-----[Display data]
    for (int count = 0; count < itemCount; count++) {

      // Positions come from the constructor; paint does no layout and must match the widths stored
      // there.
      draw_x = ((Integer)position[count].elementAt(0)).intValue();
      draw_y = ((Integer)position[count].elementAt(1)).intValue();

      g.setColor(Color.yellow);
      g.fillRect(draw_x, draw_y, itemWidth[count], CELL_HEIGHT*2);
      g.setColor(Color.black);
      g.drawRect(draw_x, draw_y, itemWidth[count], CELL_HEIGHT*2);

      //---Display item name
      d = G50Util.getTextSize(fm_plain, name[count]);
      // Centres the name using the cell width plus the margin, which shifts the text half a margin
      // right of true centre.
      g.drawString(name[count],
                   draw_x + (itemWidth[count]-d.width+CELL_MARGIN)/2,
                   draw_y + d.height + 3);

      //---Display item unit
      d = G50Util.getTextSize(fm_plain, unit[count]);
      g.drawString(unit[count],
                   draw_x + (itemWidth[count]-d.width+CELL_MARGIN)/2,
                   draw_y + d.height*2 + 3);

      //---Display data
      draw_y += CELL_HEIGHT*2;

      g.drawRect(draw_x, draw_y, itemWidth[count], CELL_HEIGHT);
      d = G50Util.getTextSize(fm_plain, data[count]);
      // The value is right-aligned, 3 pixels in from the cell's right edge, in the one-row box
      // under the header.
      g.drawString(data[count], draw_x + (itemWidth[count]-d.width-3), draw_y + d.height);
    }
  }
}
