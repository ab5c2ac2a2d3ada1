/*
 * A panel with an optional icon at its left edge and a text label that fills the rest, starting 15
 * pixels in. paint centres the icon vertically against the label's height. setEnabled is
 * overridden to reach only the label, without calling the panel's own setEnabled.
 */
package g50.parts;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;

/**
 * Labelの左側にイメージアイコン付きアイコンの表示
 *  Labelの色変更はEnableの設定で行う
 */
public class LabelWithImage extends Panel{
    private Label label;
    private Image image; //null可

    public LabelWithImage(String text, Font font, Image image, int width, int height){
        setLayout(null);
        setBackground(G50Color.Back);
        setSize(width, height);

        label = new Label();
        if(text != null){
            label.setText(text);
        }
        label.setFont(font);
        label.setBounds(15, 0, width - 15, height);
        add(label);

        this.image = image;
    }

     public void paint(Graphics g){
         if(image != null){
             int imageHeight = image.getHeight(this);
             int labelHeight = label.getSize().height;

             //アイコンがパネルの垂直中央に位置するように配置
             if(imageHeight < 0){
                 imageHeight = 0;
             }
             // For example, a 20-pixel label and a 12-pixel icon give y = 4; getHeight returns -1
             // while the image is still loading, which is clamped to 0 above.
             int y = (labelHeight - imageHeight)/2 ;
             if(y < 0){
                y = 0;
             }

             g.drawImage(image, 0, y , this);
         }
     }

     public void setEnabled(boolean b){
         label.setEnabled(b);
     }
}
