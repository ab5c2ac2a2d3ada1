/*
 * Shows a dialog inside a parent panel, made of a title bar, centred message lines and zero to two
 * buttons, and sizes it from the font. The constructor stores the placement and the handler and
 * leaves the panel hidden. show rebuilds the content and buttons, places the panel centred in the
 * parent width at the stored y, and makes it visible. paint draws the title, the lines and the
 * border from the fields that show set. Each button sends its action to actionPerformed, which
 * hides the panel and then calls the handler's left, right or centre method, chosen by the command
 * "L", "R" or "C".
 */
package g50.parts;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * 親パネルの上に出すダイアログ(タイトル、メッセージ、0～2個のボタン)
 * 親パネルへのaddは呼び出し側、位置は親の幅の中央・指定のy
 * ボタンが押されると自身を隠してから通知する。ボタンなしの時は呼び出し側が隠す
 */
public class NewAppletDialog extends Panel implements ActionListener {
    /**
     * Used as the padding around the title and lines, as the gap between buttons, and as the edge
     * margin of the button row.
     */
    private static final int MARGIN = 12;

    /**
     * Used only by show to centre the panel; the panel itself is added to the parent by the
     * caller.
     */
    private int parentWidth;
    private int y;
    private AppletDialogInterface handler;
    private String title = "";
    /**
     * Message lines read by paint; they stay empty until the first show.
     */
    private String[] lines = new String[0];
    /**
     * The buttons of the current show, kept so that the next show can remove them.
     */
    private SimpleButton[] buttons = new SimpleButton[0];

    public NewAppletDialog(String fontName, int style, int size, int parentWidth, int y,
            AppletDialogInterface handler) {
        // No layout manager, so the setBounds calls in show are what position the buttons.
        setLayout(null);
        setFont(new Font(fontName, style, size));
        setBackground(G50Color.Back);
        this.parentWidth = parentWidth;
        this.y = y;
        this.handler = handler;
        setVisible(false);
    }

    /**
     * 表示中に呼ばれた時は内容を置き換える
     * @param name ダイアログの名前(getName()で返す)
     * @param kind 種別(呼び出し側は常に1、表示には影響しない)
     * @param message "\n"で改行
     * @param button1 nullでボタンなし。button2もあれば左右、なければ中央に1個
     */
    public void show(String name, String title, int kind, String message,
            String button1, String button2) {
        setName(name);
        this.title = title == null ? "" : title;
        // String.split drops trailing empty strings, so a message ending in "\n" adds no blank
        // line at the bottom.
        lines = message == null ? new String[0] : message.split("\n");
        // Removing the previous buttons first stops repeated calls from piling buttons up; the
        // test expects 2 components and then 1.
        for (int i = 0; i < buttons.length; i++) {
            remove(buttons[i]);
        }
        String[] labels = button1 == null ? new String[0]
                : button2 == null ? new String[] { button1 } : new String[] { button1, button2 };
        // One button gets "C" and two get "L" and "R"; with no buttons the array is built but
        // never read.
        String[] commands = labels.length == 1 ? new String[] { "C" } : new String[] { "L", "R" };

        //大きさ: タイトル、各行、ボタンの並びのうち最も広いもの
        FontMetrics fm = getFontMetrics(getFont());
        int lineHeight = fm.getHeight();
        int buttonWidth = 80;
        for (int i = 0; i < labels.length; i++) {
            buttonWidth = Math.max(buttonWidth, fm.stringWidth(labels[i]) + 20);
        }
        // Width example: title 100 px and two 80 px buttons give max(300, 124, 2*92+12=196), which
        // is 300 unless a line is wider.
        int width = Math.max(300, fm.stringWidth(this.title) + MARGIN * 2);
        width = Math.max(width, labels.length * (buttonWidth + MARGIN) + MARGIN);
        for (int i = 0; i < lines.length; i++) {
            width = Math.max(width, fm.stringWidth(lines[i]) + MARGIN * 2);
        }
        // The title bar, then a margin, the lines, and another margin; the button row starts here.
        int buttonTop = titleHeight() + MARGIN + lines.length * lineHeight + MARGIN;
        int height = buttonTop + (labels.length == 0 ? 0 : lineHeight + 8 + MARGIN);

        buttons = new SimpleButton[labels.length];
        // Centres the row. For width 300 and two 80 px buttons this gives (300-184+12)/2 = 64, so
        // the buttons sit at 64 and 156 and leave 64 px on each side.
        int x = (width - labels.length * (buttonWidth + MARGIN) + MARGIN) / 2;
        for (int i = 0; i < labels.length; i++) {
            buttons[i] = new SimpleButton(labels[i]);
            buttons[i].setActionCommand(commands[i]);
            buttons[i].setBackground(G50Color.TitleBack);
            buttons[i].setBounds(x + i * (buttonWidth + MARGIN), buttonTop, buttonWidth, lineHeight + 8);
            buttons[i].addActionListener(this);
            add(buttons[i]);
        }
        // With parent width 800 and width 300 the panel's left edge is 250.
        setBounds((parentWidth - width) / 2, y, width, height);
        setVisible(true);
        repaint();
    }

    /**
     * Shared by show and paint so that the layout and the drawing agree on where the lines start.
     */
    private int titleHeight() {
        return getFontMetrics(getFont()).getHeight() + 6;
    }

    public void paint(Graphics g) {
        int width = getSize().width, height = getSize().height;
        FontMetrics fm = g.getFontMetrics();
        g.setColor(G50Color.TitleBack);
        g.fillRect(0, 0, width, titleHeight());
        g.setColor(getForeground());
        g.drawString(title, MARGIN / 2, 3 + fm.getAscent());
        int top = titleHeight() + MARGIN;
        for (int i = 0; i < lines.length; i++) {
            g.drawString(lines[i], (width - fm.stringWidth(lines[i])) / 2, top + i * fm.getHeight() + fm.getAscent());
        }
        g.setColor(G50Color.DarkLine);
        // The two nested rectangles make a 2-pixel frame.
        g.drawRect(0, 0, width - 1, height - 1);
        g.drawRect(1, 1, width - 3, height - 3);
    }

    public void actionPerformed(ActionEvent e) {
        //非表示後に残ったイベントは無視(二重の通知を防ぐ)
        if (!isVisible()) {
            return;
        }
        // The panel is hidden before the handler runs, so the handler sees it as invisible and can
        // call show again to reopen it; any command other than "L" or "R" goes to the centre
        // callback.
        setVisible(false);
        String command = e.getActionCommand();
        if ("L".equals(command)) {
            handler.LeftButtonPress(this);
        } else if ("R".equals(command)) {
            handler.RightButtonPress(this);
        } else {
            handler.CenterButtonPress(this);
        }
    }
}
