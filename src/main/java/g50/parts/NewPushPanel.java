/*
 * A SimpleButton that draws an optional icon to the left of its label, sizes itself to fit both,
 * and turns each action into handler.PushPanelPress(this). Tracking the press and release and
 * skipping disabled clicks are done by SimpleButton.
 */
package g50.parts;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * 左にアイコン、右に文字列を描く押しボタン
 * 大きさは文字列とアイコンから決まる。押して離すとPushPanelPress(this)、使用不可の間は何もしない
 */
public class NewPushPanel extends SimpleButton {
    private static final int MARGIN = 6;

    private Image icon;

    /**
     * @param type 呼び出し側の区別用(表示には影響しない)
     */
    public NewPushPanel(final PushPanelInterface handler, int type, String label, Font font, Image icon) {
        super(label);
        this.icon = icon;
        setFont(font);
        setBackground(G50Color.Back);
        FontMetrics fm = getFontMetrics(font);
        // Size example: a 10 px icon and a 40 px label give a width of 6 + (10+6) + 40 + 12 = 74,
        // and a height of the larger of the font and icon heights plus 6.
        int iconWidth = icon == null ? 0 : icon.getWidth(null) + MARGIN;
        int iconHeight = icon == null ? 0 : icon.getHeight(null);
        setSize(MARGIN + iconWidth + fm.stringWidth(label) + MARGIN * 2,
                Math.max(fm.getHeight(), iconHeight) + MARGIN);

        // This listener is reached only through SimpleButton's release handling, which already
        // drops clicks while the button is disabled.
        addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                handler.PushPanelPress(NewPushPanel.this);
            }
        });
    }

    //使用不可の間は文字を灰色で描く
    public void paint(Graphics g) {
        int width = getSize().width, height = getSize().height;
        g.setColor(getBackground());
        g.fillRect(0, 0, width, height);
        int x = MARGIN;
        if (icon != null) {
            g.drawImage(icon, x, (height - icon.getHeight(this)) / 2, this);
            x += icon.getWidth(this) + MARGIN;
        }
        FontMetrics fm = g.getFontMetrics();
        g.setColor(isEnabled() ? getForeground() : Color.gray);
        g.drawString(label, x, (height - fm.getHeight()) / 2 + fm.getAscent());
        g.setColor(getBackground());
        // The raised border becomes sunken while the inherited pressed flag is set.
        g.draw3DRect(0, 0, width - 1, height - 1, !pressed);
    }
}
