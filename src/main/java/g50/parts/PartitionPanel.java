/*
 * Paints a raised 3D rectangle over the panel's whole current size in the dark-line colour,
 * forming a divider bar.
 */
package g50.parts;

import java.awt.Graphics;
import java.awt.Panel;

/**
 * パーテーションな境界線の描画をする
 */
public class PartitionPanel extends Panel{
    public PartitionPanel(){
        setForeground(G50Color.DarkLine);
    }

     public void paint(Graphics g){
         g.fill3DRect(0, 0, getSize().width, getSize().height, true);
     }
}
