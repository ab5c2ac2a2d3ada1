/*
 * Shared immutable colours; DialogBase uses Back for its panel, TitleBack for the title band and
 * DarkLine for its border.
 */
package g50.parts;

import java.awt.Color;

/**
 * 画面共通の色
 */
public class G50Color {
    public static final Color Back = new Color(240, 240, 240);         //パネルの背景
    public static final Color DarkLine = new Color(96, 96, 96);        //区切り線
    public static final Color FaintBack = new Color(216, 216, 216);    //編集不可の背景
    public static final Color Line = new Color(160, 176, 192);         //行の下線
    public static final Color Mark = new Color(64, 64, 64);            //入力欄の区切りマーク
    public static final Color NumberBack = new Color(200, 216, 232);   //行番号の背景
    public static final Color SelectBorder = new Color(255, 128, 0);   //選択中の枠
    public static final Color TitleBack = new Color(208, 216, 232);    //見出しの背景
}
