/*
 * An exclusive choice among labelled items, each drawn with the on image when selected and the off
 * image otherwise. The constructor lays out every item once into itemX and itemY and sets the
 * component size from them. A mouse press finds the item with itemAt, selects it and tells the
 * handler if one was added. setSelectNo changes the selection without any notice, and paint draws
 * from the stored positions and the selection.
 */
package g50.parts;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * 画像(選択中on/それ以外off)と文字列の項目を並べた択一選択
 * 大きさは項目から決まる。項目を押すと選択してPanelSelectorPress(this, 番号)、使用不可の間は何もしない
 */
public class PanelSelector extends Canvas {
    private String[] labels;
    private Image on;
    private Image off;
    private PanelSelectorInterface handler;
    /**
     * -1 means nothing is selected, so every item shows the off image.
     */
    private int selectNo = -1;
    private int[] itemX;    //各項目の左上
    private int[] itemY;
    /**
     * One row height is shared by all items: the largest of the font height and the two image
     * heights.
     */
    private int itemHeight;
    private boolean border;

    /**
     * @param horizontal trueで横に、falseで縦に並べる
     * @param border trueで全体を枠で囲む
     * @param gap 項目の間隔
     * @param margin 周囲の余白
     */
    public PanelSelector(boolean horizontal, boolean border, int gap, int margin, String[] labels,
            String fontName, int fontSize, Image on, Image off) {
        this(horizontal, border, gap, margin, labels, new Font(fontName, Font.PLAIN, fontSize), on, off);
    }

    PanelSelector(boolean horizontal, boolean border, int gap, int margin, String[] labels,
            Font font, Image on, Image off) {
        this.labels = labels;
        this.on = on;
        this.off = off;
        this.border = border;
        setFont(font);
        setBackground(G50Color.Back);
        FontMetrics fm = getFontMetrics(font);
        // Layout makes room for the wider of the two images.
        int imageWidth = Math.max(on.getWidth(null), off.getWidth(null));
        itemHeight = Math.max(fm.getHeight(), Math.max(on.getHeight(null), off.getHeight(null)));
        itemX = new int[labels.length];
        itemY = new int[labels.length];
        int x = margin, y = margin, width = 0;
        for (int i = 0; i < labels.length; i++) {
            itemX[i] = x;
            itemY[i] = y;
            int itemWidth = imageWidth + 4 + fm.stringWidth(labels[i]);
            width = Math.max(width, x + itemWidth);
            if (horizontal) {
                x += itemWidth + gap;
            } else {
                y += itemHeight + gap;
            }
        }
        // The vertical case subtracts the gap added after the last item. For example, two items 16
        // px high with gap 4 and margin 2 give y = 42, and the height is 42-4+2 = 40.
        setSize(width + margin, (horizontal ? y + itemHeight : y - gap) + margin);

        addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                int no = itemAt(e.getX(), e.getY());
                // Presses outside the items (-1) and presses while disabled change nothing.
                if (no >= 0 && isEnabled()) {
                    // The selection is set before the handler runs, so getSelectNo inside the
                    // callback returns the new item.
                    setSelectNo(no);
                    if (handler != null) {
                        handler.PanelSelectorPress(PanelSelector.this, no);
                    }
                }
            }
        });
    }

    /**
     * Keeps a single handler, replacing any earlier one.
     */
    public void addInterface(PanelSelectorInterface handler) {
        this.handler = handler;
    }

    /**
     * 選択の変更(通知はしない)
     */
    public void setSelectNo(int selectNo) {
        this.selectNo = selectNo;
        repaint();
    }

    public int getSelectNo() {
        return selectNo;
    }

    //押された項目の番号、項目外は-1
    private int itemAt(int x, int y) {
        // Scans from the last item back and returns the first item whose left edge is at or left
        // of x and whose row holds y. In a horizontal row all items share y, so the rightmost item
        // starting left of x wins, as when the test clicks at width-1 and gets 1.
        for (int i = labels.length - 1; i >= 0; i--) {
            if (x >= itemX[i] && y >= itemY[i] && y < itemY[i] + itemHeight) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Skips AWT's default clearing before paint, since paint fills the background itself.
     */
    public void update(Graphics g) {
        paint(g);
    }

    public void paint(Graphics g) {
        g.setColor(getBackground());
        g.fillRect(0, 0, getSize().width, getSize().height);
        FontMetrics fm = g.getFontMetrics();
        for (int i = 0; i < labels.length; i++) {
            Image image = i == selectNo ? on : off;
            g.drawImage(image, itemX[i], itemY[i] + (itemHeight - image.getHeight(this)) / 2, this);
            g.setColor(isEnabled() ? getForeground() : Color.gray);
            g.drawString(labels[i], itemX[i] + image.getWidth(this) + 4,
                    itemY[i] + (itemHeight - fm.getHeight()) / 2 + fm.getAscent());
        }
        if (border) {
            g.setColor(G50Color.DarkLine);
            g.drawRect(0, 0, getSize().width - 1, getSize().height - 1);
        }
    }
}
