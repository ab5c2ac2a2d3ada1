/*
 * A Canvas button that draws either centred text or a centred image, with a 3D border. A press
 * while enabled sets pressed and repaints it sunken. A release sends an ActionEvent carrying the
 * current command only if the press started on this button, the button is still enabled and the
 * pointer is still inside. Listeners are chained with AWTEventMulticaster.
 */
package g50.parts;

import java.awt.AWTEventMulticaster;
import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * 背景色・前景色で描く文字列または画像のボタン
 * ボタン上で押して離すとActionEventを送る。使用不可の間は送らない
 */
public class SimpleButton extends Canvas {
    protected String label;
    private Image image;
    /**
     * Defaults to the label until setActionCommand replaces it.
     */
    private String command;
    private ActionListener actionListener;
    /**
     * Protected so that subclasses can draw the sunken state in their own paint.
     */
    protected boolean pressed;

    public SimpleButton(String label) {
        this.label = label;
        this.command = label;
        addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                if (isEnabled()) {
                    pressed = true;
                    repaint();
                }
            }

            public void mouseReleased(MouseEvent e) {
                // pressed is cleared on every release, so a drag out and back without a new press
                // does not fire.
                boolean fire = pressed && isEnabled() && contains(e.getX(), e.getY());
                pressed = false;
                repaint();
                if (fire && actionListener != null) {
                    actionListener.actionPerformed(new ActionEvent(
                            SimpleButton.this, ActionEvent.ACTION_PERFORMED, command));
                }
            }
        });
    }

    public SimpleButton(Image image) {
        // An image button has an empty label, so its command is "" unless set.
        this("");
        this.image = image;
    }

    public void addActionListener(ActionListener listener) {
        // Each added listener is chained, so all of them receive the event; the first add starts
        // from null.
        actionListener = AWTEventMulticaster.add(actionListener, listener);
    }

    public void setActionCommand(String command) {
        this.command = command;
    }

    //GridLayout等で使われる大きさ
    public Dimension getPreferredSize() {
        if (image != null) {
            // Image.getWidth and getHeight return -1 while the size is still unknown, so the
            // result is clamped to 0.
            return new Dimension(Math.max(0, image.getWidth(null)), Math.max(0, image.getHeight(null)));
        }
        FontMetrics fm = getFontMetrics(getFont());
        return new Dimension(fm.stringWidth(label) + 10, fm.getHeight() + 6);
    }

    public void update(Graphics g) {
        paint(g);
    }

    //押している間は枠を凹ませる
    public void paint(Graphics g) {
        int width = getSize().width, height = getSize().height;
        g.setColor(getBackground());
        g.fillRect(0, 0, width, height);
        if (image != null) {
            g.drawImage(image, (width - image.getWidth(this)) / 2, (height - image.getHeight(this)) / 2, this);
        } else {
            FontMetrics fm = g.getFontMetrics();
            g.setColor(getForeground());
            g.drawString(label, (width - fm.stringWidth(label)) / 2,
                    (height - fm.getHeight()) / 2 + fm.getAscent());
        }
        g.setColor(getBackground());
        g.draw3DRect(0, 0, width - 1, height - 1, !pressed);
    }
}
