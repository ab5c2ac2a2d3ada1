package g50.parts;

/**
 * changeNumber is called after a button release when the text parses as an integer. focusIn is
 * called on focus gain and on every button press.
 */
public interface SpinnerNumberInterface{

    /**
     * ボタン操作で数値が変更された際に呼び出されます
     *前回値との比較は自前で実装すること
     *@param spinnerNumber 呼び出し元のSpinnerNumber
     */
    public void changeNumber(SpinnerNumber spinnerNumber);


    /**
     * フォーカスが入った際に呼び出されます
     *@param spinnerNumber 呼び出し元のSpinnerNumber
     */
    public void focusIn(SpinnerNumber spinnerNumber);
}
