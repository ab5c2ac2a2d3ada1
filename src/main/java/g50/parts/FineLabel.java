/*
 * Draws one line of text, aligned left, centre or right and centred vertically, over a fully
 * painted background. setText and setAlignment repaint at once.
 */
package g50.parts;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Label;

/**
 * 背景色で塗りつぶして文字列を描くラベル
 * 配置はLabel.LEFT/CENTER/RIGHT、上下は中央
 */
public class FineLabel extends Canvas {
    private String text;
    private int alignment = Label.LEFT;

    public FineLabel() {
        this("");
    }

    public FineLabel(String text) {
        this.text = text;
    }

    public void setText(String text) {
        this.text = text;
        repaint();
    }

    public String getText() {
        return text;
    }

    public void setAlignment(int alignment) {
        this.alignment = alignment;
        repaint();
    }

    //GridLayout等で使われる大きさ(文字列の大きさ)
    public Dimension getPreferredSize() {
        FontMetrics fm = getFontMetrics(getFont());
        return new Dimension(fm.stringWidth(text) + 4, fm.getHeight());
    }

    //背景はpaintで塗るため消去しない(ちらつき防止)
    public void update(Graphics g) {
        paint(g);
    }

    public void paint(Graphics g) {
        int width = getSize().width, height = getSize().height;
        g.setColor(getBackground());
        g.fillRect(0, 0, width, height);
        // A null text still gets its background painted.
        if (text == null) {
            return;
        }
        FontMetrics fm = g.getFontMetrics();
        int x = 0;
        // With width 100 and text width 40, CENTER gives x = 30 and RIGHT gives x = 60. Any other
        // alignment value draws at 0, and text wider than the canvas starts left of it and is
        // clipped.
        if (alignment == Label.CENTER) {
            x = (width - fm.stringWidth(text)) / 2;
        } else if (alignment == Label.RIGHT) {
            x = width - fm.stringWidth(text);
        }
        g.setColor(getForeground());
        // Baseline at (height - font height) / 2 + ascent, the same centring DialogBase uses.
        g.drawString(text, x, (height - fm.getHeight()) / 2 + fm.getAscent());
    }
}
