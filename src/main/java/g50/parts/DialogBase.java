/*
 * Paints a panel with a 22-pixel title band and a two-pixel dark border. Children are placed by
 * absolute coordinates because the layout is null.
 */
package g50.parts;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Panel;

/**
 * 上端の帯にタイトルを描く枠付きのダイアログの土台(レイアウトなし)
 * 中身は帯(高さ22)の下に置くこと
 */
public class DialogBase extends Panel {
    private static final int TITLE_HEIGHT = 22;

    private String title;

    public DialogBase(String title) {
        this.title = title;
        setLayout(null);
        setBackground(G50Color.Back);
    }

    public void paint(Graphics g) {
        int width = getSize().width, height = getSize().height;
        g.setColor(G50Color.TitleBack);
        g.fillRect(0, 0, width, TITLE_HEIGHT);
        if (title != null) {
            FontMetrics fm = g.getFontMetrics();
            g.setColor(getForeground());
            // Centres the baseline in the band: font height 16 and ascent 12 give y = (22 - 16) /
            // 2 + 12 = 15.
            g.drawString(title, 6, (TITLE_HEIGHT - fm.getHeight()) / 2 + fm.getAscent());
        }
        g.setColor(G50Color.DarkLine);
        // drawRect covers width + 1 pixels, hence the -1 and -3 for the two nested outlines.
        g.drawRect(0, 0, width - 1, height - 1);
        g.drawRect(1, 1, width - 3, height - 3);
    }
}
