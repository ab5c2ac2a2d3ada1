/*
 * A numeric entry panel: a text field with small up and down buttons stacked at its right. A
 * button press steps the value by one at once, and a thread started on that press repeats the step
 * every 100 ms after a 500 ms pause until the button is released. Each step clamps the value into
 * Minimum..Maximum and wraps past either end. Keystrokes are filtered to digits within a length
 * taken from the format pattern, and the SpinnerNumberInterface handler gets focusIn on focus or
 * press and changeNumber on release.
 */
package g50.parts;

import java.awt.Font;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.TextField;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.text.DecimalFormat;

/**
 * Spinner形式のテキストエリアを表します。
 */
public class SpinnerNumber extends Panel implements FocusListener, MouseListener, KeyListener, Runnable {
    private TextField textField;
    private SimpleButton buttonUp;
    private SimpleButton buttonDown;
    private DecimalFormat formatter; //表示フォーマット
    /**
     * Set to the character count of the format pattern, for example 4 for "##.#"; keyPressed uses
     * it as the typing limit.
     */
    private int maxLength;

    /*
     * 表示する数値の最小値
     */
    private int Minimum;

    /*
     * 表示する数値の最大値
     */
    private int Maximum;

    /**
     * The step change() applies: +1 or -1 while a button is held, 0 after release. It is written
     * on the event thread and read by the repeat thread.
     */
    private int     increment;

    /*
     * 数値を変更時にフォーカスが異なった場合の通知を行うリスナー．
     * （変更値の判断はこのクラスで行う。
     * リスナー側からはカレントの値を使用すること）
     */
    private SpinnerNumberInterface Handler;

    /**
     * The current repeat thread. run keeps looping only while this still refers to that thread, so
     * setting it to null or replacing it stops the old one.
     */
    private Thread  Kick;

    /*
     * コンストラクタ
     *
     * @param format 表示に使用するフォーマット
     * 整数部や小数部の表示桁数の変更及び右詰の場合はこの引数で行う
     * 例：整数2桁小数1桁固定 ... "##.#"
     * @param upImage 数値UPボタンの表示に使用する画像
     * @param downImage 数値DOWNボタンの表示に使用する画像
     * @param minimum 表示・入力可能な数値の最小値
     * @param maximum 表示・入力可能な数値の最大値
     */
    public SpinnerNumber(
            String format,
            int minimum,
            int maximum,
            Image upImage,
            Image downImage) {

        formatter = new DecimalFormat(format);
        maxLength = format.length();
        Minimum = minimum;
        Maximum = maximum;

        //テキストフィールド・ボタンの追加
        setLayout(null);
        setFont(new Font("Dialog", Font.PLAIN, 16));
        setBackground(G50Color.Back);

        textField = new TextField();
        textField.addFocusListener(this);
        textField.addKeyListener(this);
        add(textField);

        buttonUp = new SimpleButton(upImage);
        buttonUp.addMouseListener(this);
        add(buttonUp);

        buttonDown = new SimpleButton(downImage);
        buttonDown.addMouseListener(this);
        add(buttonDown);
    }

    //パネルのサイズ設定
    public void setSize(int width, int height){
        super.setSize(width, height);
        int buttonWidth = 20;
        int buttonHeight = 12;
        // For example, with width 80 and height 30 the field spans x 0 to 58, the up button x 60
        // to 79 at y 0 to 11, and the down button the same columns at y 18 to 29.
        textField.setBounds(0, 0, width - buttonWidth-1, height);
        //枠との境界線を表示するために-1

        buttonUp.setBounds(width - buttonWidth, 0 , buttonWidth, buttonHeight);
        buttonDown.setBounds(width - buttonWidth, height - buttonHeight, buttonWidth, buttonHeight);
    }

    /*
     * Textviewについては位置調整が効かないため、必要であればこのクラスを利用する。
     * が、必要なければ未使用可。(setSizeで調整すれば書式は統一できる)
     */
    public void setTextHeight(int newHeight){
        int panelHeight = getSize().height;
        // This only shrinks the field and centres it vertically: a 30-pixel panel and a new height
        // of 20 give y = 5. A height not below the panel's leaves the bounds unchanged.
        if(newHeight < panelHeight){
            Rectangle r = textField.getBounds();
            r.y = (panelHeight -newHeight)/2;
            r.height = newHeight;
            textField.setBounds(r);
        }
    }

    /*
     * 数値リスナーを追加する．
     *
     * @param listener 数値変更を通知するリスナー
     */
    public void addSpinnerNumberInterface(SpinnerNumberInterface listener) {
        Handler = listener;
    }

    /**
     * フィールド内の文字を返します
     *
     * @return
     */
    public String getText() {
        return textField.getText();
    }

    /**
     * フィールド内の文字を整数で返します．
     * 文字列を整数に変換できなかった場合はnullを返します．
     */
    public Integer get() {
        try {
            // Parses the raw text, so empty text, or text containing a decimal point or spaces,
            // yields null.
            return new Integer(textField.getText());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public void setText(String s){
        textField.setText(s);
    }

    /*
     * フィールドに表示している数値を変更しつつ，桁数調整を行う．
     *
     * @param newValue 数値
     */
    private void setTextField(int newValue) {
        textField.setText(formatter.format(newValue));
        // Clears any selection left by setFocus, so the next digit is added to the value instead
        // of replacing it.
        textField.select(0,0); 
    }

    /*
     * フィールドに表示している数値を変更する．
     *
     * @param newValue 数値。入力範囲のチェックが行われる
     */
    public void set(int newValue) {
        if (newValue >= Minimum
                && newValue <= Maximum) {
            setTextField(newValue);
        }
    }

    /*
     * フィールドに表示している数値を変更する．
     *
     * @param newStr 数値文字列。入力範囲のチェックが行われる
     */
    public void set(String newStr) {
        // Unparsable strings leave the field unchanged; only text that parses and lies within the
        // range reaches the field.
        try {
            set(Integer.parseInt(newStr));
        } catch (RuntimeException e) {
        }
    }

    /**
     * 入力させる最小値を変更する
     * カレント入力値が入力範囲内かどうかのチェックを行う．入力範囲からはみ出す場合は入力範囲と一致する
     *
     * @param newMinimum 新しい最小値
     */
    public void setMinimum(int newMinimum){
        //入力範囲の指定
        Minimum = newMinimum;
        // Only lifts a value that is now below the new minimum. The update goes through set, so it
        // is skipped when the new minimum exceeds Maximum, and unparsable text is left as it is.
        try {
            int currentNumber = Integer.parseInt(textField.getText());
            if(currentNumber < newMinimum){
                set(newMinimum);
            }
        } catch (RuntimeException e) {
        }
    }

    /**
     * 入力させる最大値を変更する
     * カレント入力値が入力範囲内かどうかのチェックを行う．入力範囲からはみ出す場合は入力範囲と一致する
     *
     * @param newMaximum 新しい最大値
     */
    public void setMaximum(int newMaximum){
        //入力範囲の指定
        Maximum = newMaximum;
        // Mirrors setMinimum: a value above the new maximum is lowered through set.
        try {
            int currentNumber = Integer.parseInt(textField.getText());
            if(currentNumber > newMaximum){
                set(newMaximum);
            }
        } catch (RuntimeException e) {
        }
    }

    /*
     * 入力した数値が設定時の範囲内の場合は true ，そうでない場合は false
     * を返す．
     */
    public boolean withinLimits() {
        try {
            int currentNumber = Integer.parseInt(textField.getText());
            return currentNumber >= Minimum && currentNumber <= Maximum;
        } catch (RuntimeException e) {
        }
        return false;
    }

    /*
     * テキストフィールドにフォーカスを設定する．
     */
    public void setFocus() {
        textField.requestFocus();
        textField.selectAll();
    }

    /**
     * 背景色の変更や編集不可の切り替えを行う．
     *
     * @param newFaint true ならば背景色を不活性色に変更し編集を不可にする
     */
    public void setFaint(boolean newFaint) {
        if (newFaint) {
            textField.setBackground(G50Color.FaintBack);
            textField.setEditable(false);
        } else {
            textField.setBackground(G50Color.Back);
            textField.setEditable(true);
        }
    }

    /**
     * 入力文字列の編集
     * 範囲外のの場合、範囲内への切り替えを行う
     * 数字として認識できない場合、何もしない
     */
    private void change() {
        //設定最小値が最大値より大きい場合設定ミスのため何もしない
        if(Minimum > Maximum){
            return;
        }

        try {
            int currentNumber = Integer.parseInt(textField.getText());
            //範囲内への切り替えを行い、方向(+-)を付加
            currentNumber = Math.max(Minimum, currentNumber);
            currentNumber = Math.min(Maximum, currentNumber);
            currentNumber += increment;

            if (currentNumber > Maximum){
                currentNumber = Minimum;
            }else if(currentNumber < Minimum){
                currentNumber = Maximum;
            }

            setTextField(currentNumber);
        } catch (RuntimeException e) {
        }
    }

    public void focusGained(FocusEvent event) {
        if (Handler != null) {
            Handler.focusIn(this);
        }
    }

    public void focusLost(FocusEvent event) {
    }

    public void mouseClicked(MouseEvent event) {
    }

    public void mouseEntered(MouseEvent event) {
    }

    public void mouseExited(MouseEvent event) {
    }

    public void mousePressed(MouseEvent event) {
        //ボタンの相違を判断
        if (event.getSource().equals(buttonUp)) {
            increment = 1;
        } else if (event.getSource().equals(buttonDown)) {
            increment = -1;
        }

        //上下ボタンを長押しすると早送り(Runを使用)
        //1回押すと1増減
        change();
        // The handler hears focusIn on each press, as well as when the text field gains focus.
        if (Handler != null) {
            Handler.focusIn(this);
        }

        // Each press starts a new thread and overwrites Kick, so any earlier thread finds it is no
        // longer current and ends its loop.
        Kick = new Thread(this, this.getClass().getName());
        Kick.start();
    }

    public void mouseReleased(MouseEvent event) {
        // Zeroing the step first means a change() that reads it afterwards adds nothing; clearing
        // Kick ends the repeat loop, and interrupt cuts short its sleep.
        increment = 0;
        Thread moribund = Kick;
        Kick = null;
        try {
            moribund.interrupt();
        } catch (Exception e) {
        }

        //リスナーへの通知
        if (Handler != null) {
            // Fires on every release with parseable text, whether or not the value changed, so the
            // handler must do its own comparison.
            if (get() != null) {
                Handler.changeNumber(this);
            }
        }
    }

    public void keyTyped(KeyEvent e) {
    }

    public void keyPressed(KeyEvent e) {
        // Editing and caret keys pass untouched. Any other key is consumed unless its character is
        // a digit and either the text is shorter than maxLength or some text is selected to be
        // replaced.
        int keyCode = e.getKeyCode();
        //アクションキーを通す
        if (keyCode != KeyEvent.VK_BACK_SPACE
                && keyCode != KeyEvent.VK_DELETE
                && keyCode != KeyEvent.VK_HOME
                && keyCode != KeyEvent.VK_END
                && keyCode != KeyEvent.VK_TAB
                && keyCode != KeyEvent.VK_LEFT
                && keyCode != KeyEvent.VK_RIGHT) {

            char keyChar = e.getKeyChar();
            if(keyChar < '0' || keyChar > '9'){
                e.consume();
            }else{
                //入力可能な最大桁数の確認
                String current = textField.getText();
                if( current.length() >= maxLength){
                     //選択文字列の差し替えのため、その場合は通す
                     if("".equals(textField.getSelectedText())){
                        e.consume();
                     }
                }
            }
        }
    }

    public void keyReleased(KeyEvent e) {
    }

    public void run() {
        Thread me = Thread.currentThread();
        // A thread whose press was superseded before it started running exits at once.
        if (me != Kick) {
            return;
        }
        try {
            // The 500 ms pause makes a short click produce only one step. An interrupt from
            // release ends the sleep early, and the loop check then sees that Kick has changed.
            Thread.sleep(500);
        } catch (InterruptedException e) {
        }
        while (me == Kick) {
            // Runtime exceptions from change() are swallowed, so a held button keeps stepping
            // every 100 ms.
            try{ //runtime例外は無視
                change();
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                }
            }catch(RuntimeException ex){
            }
        }
    }
}
