/*
 * One Panel class draws three kinds of table piece, chosen by the type passed to the constructor:
 * a left header with a date and time, a top header with item names and bracketed units, or a body
 * row of values. The matching setter (setLeftHeader, setTopHeader or setBody) must run before
 * paint. It sizes the panel, sets the font and stores the strings that paint reads. The top header
 * and the body compute column widths by the same rule, so with the same width array their columns
 * line up. Each column ends with a one-pixel divider.
 */
package vallerix;

import g50.parts.G50Color;
import g50.parts.G50Util;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Panel;
import java.util.StringTokenizer;

////////////////////////////////////////////////////////////////////////
public class CsvDataListRecordPanel extends Panel {

  private static final long serialVersionUID = 1L;

  //---[Panel type]
  public    static final int TYPE_LEFT_HEADER = 0;
  public    static final int TYPE_TOP_HEADER = 1;
  public    static final int TYPE_BODY = 2;

  //---[Panel size]
  public    static final int PANEL_WIDTH_LEFT_HEADER = 90;
  /**
   * Column width rule: PANEL_WIDTH_BODY unless the supplied width is larger, then that width plus
   * this offset; 150 gives 160, 100 gives 120.
   */
  private   static final int PANEL_WIDTH_BODY_OFFSET = 10;
  public    static final int PANEL_WIDTH_BODY = 120;
  public    static final int PANEL_HEIGHT_BODY = 45;
  public    static final int PANEL_HEIGHT_TOP_HEADER = 45;

  private   ResourceBundle      Resource;

  /**
   * Selects the branch of paint; any value other than the three TYPE_ constants paints nothing.
   */
  private   int     panelType             = TYPE_LEFT_HEADER;

  /**
   * Column count, taken from the data length by setTopHeader or setBody; paint loops over this
   * many entries of the width and string arrays.
   */
  private   int     dataNum;

  private   String[]    leftHeaderStrs;
  private   String[][]  topHeaderStrs;
  private   String[]    bodyDataStrs;
  private   int[]      dataStrWidths;

//-----[CsvDataListRecordPanel]
  public CsvDataListRecordPanel(ResourceBundle rcBnd, int type) {
    Resource = rcBnd;
    panelType = type;
  }

//-----[paint]
  public void paint(Graphics g) {
    FontMetrics fontMetrics = getFontMetrics(g.getFont());

    if (panelType == TYPE_LEFT_HEADER) {
      // A one-pixel lowered 3D line along the bottom edge separates this row from the next.
      g.fill3DRect(0, getSize().height - 1, getSize().width, 1, false);
      Dimension dimension = G50Util.getTextSize(fontMetrics, leftHeaderStrs[0]);
      // Each line is centred in the fixed header width; baselines 20 and 35 put the date above the
      // time.
      g.drawString(leftHeaderStrs[0], (PANEL_WIDTH_LEFT_HEADER - dimension.width) / 2, 20);
      dimension = G50Util.getTextSize(fontMetrics, leftHeaderStrs[1]);
      g.drawString(leftHeaderStrs[1], (PANEL_WIDTH_LEFT_HEADER - dimension.width) / 2, 35);
    }

    else if (panelType == TYPE_TOP_HEADER) {
      int bodyDataWidth = 0;
      int currentWidth = bodyDataWidth;
      // Recomputes each column width by the same rule as setTopHeader, so the text centres inside
      // the columns the panel was sized for.
      for (int i = 0; i < dataNum; i++) {
        if (dataStrWidths[i] > PANEL_WIDTH_BODY) {
          bodyDataWidth = dataStrWidths[i] + PANEL_WIDTH_BODY_OFFSET;
        }
        else {
          bodyDataWidth = PANEL_WIDTH_BODY;
        }
        Dimension dimension = G50Util.getTextSize(fontMetrics, topHeaderStrs[i][0]);
        g.drawString(topHeaderStrs[i][0], currentWidth + (bodyDataWidth-dimension.width) / 2, 18);
        dimension = G50Util.getTextSize(fontMetrics, topHeaderStrs[i][1]);
        g.drawString(topHeaderStrs[i][1], currentWidth + (bodyDataWidth-dimension.width) / 2, 33);
        currentWidth += bodyDataWidth;
        // A divider at each column's right edge; the extra pixel added to the panel width keeps
        // the last divider inside the panel.
        g.fill3DRect(currentWidth, 0, 1, getSize().height - 1, false);
      }
    }

    else if (panelType == TYPE_BODY) {
      g.fill3DRect(0, getSize().height - 1, getSize().width, 1, false);
      int     bodyDataWidth = 0;
      int     currentWidth = bodyDataWidth;

      for (int index = 0; index < dataNum; index++) {
        if (dataStrWidths[index] > PANEL_WIDTH_BODY) {
          bodyDataWidth = dataStrWidths[index] + PANEL_WIDTH_BODY_OFFSET;
        }
        else {
          bodyDataWidth = PANEL_WIDTH_BODY;
        }
        Dimension dimension = G50Util.getTextSize(fontMetrics, bodyDataStrs[index]);

        // Values are right-aligned flush against the column edge, with the baseline at 22 plus a
        // third of the text height.
        g.drawString(bodyDataStrs[index], currentWidth + (bodyDataWidth-dimension.width), 22 + dimension.height/3);
        currentWidth += bodyDataWidth;
        g.fill3DRect(currentWidth, 0, 1, getSize().height - 1, false);
      }
    }
  }

//-----[setLeftHeader]
  public void setLeftHeader(String periodStr) {
    ResourceBundle rcBnd = Resource;
    setLayout(null);
    setBackground(G50Color.Back);
    setSize(new Dimension(PANEL_WIDTH_LEFT_HEADER, PANEL_HEIGHT_BODY));

    String fontName = rcBnd.getString("Resource_FontName");
    int fontSize = Integer.parseInt(rcBnd.getString("Resource_FontSize_Large"));
    setFont(new Font(fontName, Font.PLAIN, fontSize));

    leftHeaderStrs = new String[2];
    StringTokenizer st = new StringTokenizer(periodStr, " ");
    // Date on the first line, time on the second; a date without a time leaves the second empty.
    if (st.countTokens() > 0) {
      leftHeaderStrs[0] = st.nextToken();
      leftHeaderStrs[1] = st.hasMoreTokens() ? st.nextToken() : "";
    }
  }

//-----[setTopHeader]
  public void setTopHeader(String[][] data, int[] sizeAry) {
    int      bodyDataWidth = 0;

    dataNum = data.length;
    // Empty data returns before any size, font or widths are set; dataNum is then 0, so paint's
    // column loop draws nothing.
    if (dataNum < 1) {
      return;
    }
    dataStrWidths = sizeAry;

    //---Get object width
    for (int index = 0; index < dataNum; index++) {
      if (dataStrWidths[index] > PANEL_WIDTH_BODY) {
        // Widths {150, 100} give 160 + 120 = 280, and the panel is sized 281 wide.
        bodyDataWidth += dataStrWidths[index] + PANEL_WIDTH_BODY_OFFSET;
      }
      else {
        bodyDataWidth += PANEL_WIDTH_BODY;
      }
    }

    //---Set panel property
    ResourceBundle rcBnd = Resource;
    setLayout(null);
    setBackground(G50Color.Back);
    setSize(new Dimension(bodyDataWidth+1, PANEL_HEIGHT_TOP_HEADER));

    String fontName = rcBnd.getString("Resource_FontName");
    int fontSize = Integer.parseInt(rcBnd.getString("Resource_FontSize_Large"));
    setFont(new Font(fontName, Font.PLAIN, fontSize));

    topHeaderStrs = new String[dataNum][2];
    for (int index = 0; index < dataNum; index++) {
      topHeaderStrs[index][0] = data[index][0];
      topHeaderStrs[index][1] = new StringBuffer("(").append(data[index][1]).append(")").toString();
    }
  }

//-----[setBody]
  public void setBody(String[] data, int[] sizeAry) {
    int      bodyDataWidth = 0;

    dataNum = data.length;
    if (dataNum < 1) {
      return;
    }
    dataStrWidths = sizeAry;

    //---Get object width
    for (int index = 0; index < dataNum; index++) {
      if (dataStrWidths[index] > PANEL_WIDTH_BODY) {
        bodyDataWidth += dataStrWidths[index] + PANEL_WIDTH_BODY_OFFSET;
      }
      else {
        bodyDataWidth += PANEL_WIDTH_BODY;
      }
    }

    //---Set panel property
    ResourceBundle rcBnd = Resource;
    setLayout(null);
    setBackground(G50Color.Back);
    setSize(new Dimension(bodyDataWidth+1, PANEL_HEIGHT_BODY));

    String fontName = rcBnd.getString("Resource_FontName");
    int fontSize = Integer.parseInt(rcBnd.getString("Resource_FontSize_Large"));
    setFont(new Font(fontName, Font.PLAIN, fontSize));

    // The array is kept as passed, so paint draws whatever it holds at paint time.
    bodyDataStrs = data;
  }
}
