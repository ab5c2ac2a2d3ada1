/*
 * Blocks each typed character that would exceed a length limit or fall outside an allowed set,
 * checked per keystroke in keyTyped. The allowed set can be changed at any time and applies from
 * the next key.
 */
package g50.parts;

import java.awt.TextField;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * 入力できる文字数と文字の種類を制限するテキストフィールド
 * 制御文字(BackSpace, Tab, Enter等)は常に通す
 */
public class LimitTextField extends TextField {
    private int limit;
    private String enabledString;   //nullなら全ての文字を許可

    public LimitTextField(int limit) {
        super(limit);
        this.limit = limit;
        addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent e) {
                char c = e.getKeyChar();
                if (c < ' ' || c == KeyEvent.VK_DELETE || c == KeyEvent.CHAR_UNDEFINED) {
                    return;
                }
                //選択範囲は置き換えられるので数えない
                int length = getText().length() - (getSelectionEnd() - getSelectionStart());
                if (length >= limit
                        || checkEnabled(String.valueOf(c), enabledString) != null) {
                    // Consuming the event stops the character from reaching the field.
                    e.consume();
                }
            }
        });
    }

    /**
     * 入力できる文字の設定
     */
    public void setEnabledString(String enabledString) {
        this.enabledString = enabledString;
    }

    /**
     * textの全ての文字がenabledに含まれればnull、含まれない文字があればその最初の文字
     */
    public static String checkEnabled(String text, String enabled) {
        if (text == null || enabled == null) {
            // A null allowed set permits everything; for text "12a4" with digits allowed, the
            // result is "a".
            return null;
        }
        for (int i = 0; i < text.length(); i++) {
            if (enabled.indexOf(text.charAt(i)) < 0) {
                return text.substring(i, i + 1);
            }
        }
        return null;
    }
}
