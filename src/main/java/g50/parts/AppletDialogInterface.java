package g50.parts;

/**
 * NewAppletDialogのボタンが押された時の通知先
 * 呼び出し時にはダイアログは既に非表示になっている
 */
public interface AppletDialogInterface {
    /** 2ボタンの左(button1) */
    public void LeftButtonPress(Object target);

    /** 1ボタンの時のボタン */
    public void CenterButtonPress(Object target);

    /** 2ボタンの右(button2) */
    public void RightButtonPress(Object target);
}
