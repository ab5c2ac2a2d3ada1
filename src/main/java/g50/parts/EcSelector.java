/*
 * A panel that shows STAT_MAX image frames, numbered from 1, in a row or a column and lets the
 * user pick one with the mouse. paint picks each frame's picture from imageEC by a state it
 * derives from the selectable and used flags, and draws a coloured border around the selected
 * frame. mousePressed and mouseMoved use onEC to hit-test the pointer, and onEC steps frames by
 * the same 34 or 24 pixel pitch as paint. Callers set the flags through setters that repaint, and
 * they receive the chosen frame number as the ActionEvent command string.
 */
package g50.parts;

import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

/**
 * DEM-EC用の選択コントロール
 * 初期状態は未サポート(グレーアウト)
 * 選択時のActionEventのコマンド文字列は枠番号(1～)
 */
public class EcSelector extends Panel
                             implements MouseListener, MouseMotionListener {
    //ステータスの種類
    public static final int STAT_UNSELECTABLE = 0; //選択不可
    public static final int STAT_SELECTABLE = 1;   //選択可能
    public static final int STAT_USED = 2;         //使用中

    //最大値
    public static final int STAT_MAX = 3;

    //レイアウトのタイプ
    public static final int VERTICAL = 1;
    public static final int HORIZONTAL = 2;

    //EC画像
    private Image[][] imageEC;

    /**
     * Indexed by frame number from 1 to STAT_MAX, so element 0 is never used and frame numbers
     * index the arrays directly.
     */
    private boolean[] selectableEC = new boolean[STAT_MAX + 1];
    private boolean[] usedEC = new boolean[STAT_MAX + 1];
    /**
     * Set by setSelected and by a press on a selectable frame; paint draws the border only for the
     * frame whose number matches, so 0 draws none.
     */
    private int selectedEC = 0; // 0は未選択
    private int layoutType = HORIZONTAL;

    //ActionListener
    private ActionListener actionListener;

    /**
     *
     * @param imageEC 各画像
     *Image[枠][ステータス]
     * 各枠のサイズは横縦30*20
     * サイズ指定はsetLayoutTypeで実行すること
     */
    public EcSelector(Image[][] imageEC) {
        setLayout(null);
        // 98 by 20 is the size setLayoutType computes for HORIZONTAL, the default layout: three
        // 30-pixel frames with 4-pixel gaps between them.
        setSize(98, 20);
        addMouseListener(this);
        addMouseMotionListener(this);

        this.imageEC = imageEC;
    }

    //画像ファイル名[枠][ステータス]を返す
    public static String[][] getImageFiles() {
        // Rows are indexed by frame number and columns by state, so row 0 stays null and the
        // result lines up with the imageEC layout the constructor expects.
        String[][] files = new String[STAT_MAX + 1][3];
        files[1][0] = "ec1_none.gif";
        files[1][1] = "ec1_off.gif";
        files[1][2] = "ec1_on.gif";
        files[2][0] = "ec2_none.gif";
        files[2][1] = "ec2_off.gif";
        files[2][2] = "ec2_on.gif";
        files[3][0] = "ec3_none.gif";
        files[3][1] = "ec3_off.gif";
        files[3][2] = "ec3_on.gif";
        return files;
    }

    public void setLayoutType(int type){
         if(type == VERTICAL){
             // Frames are 30 by 20 with a 4-pixel gap. Vertical gives 30 by 24*3-4 = 68, and
             // horizontal gives 34*3-4 = 98 by 20, because no gap follows the last frame.
             setSize(30, 24*STAT_MAX-4);
         }else if(type == HORIZONTAL){
             setSize(34*STAT_MAX-4, 20);
         }else{
            // Any other value leaves the size and the layout unchanged.
            return;
         }

         layoutType = type;
         repaint();
    }

    public void addActionListener(ActionListener listener){
        // Only one listener is kept; a second call replaces the first.
        actionListener = listener;
    }

    /**
     * ECの描画
    */
    public void paint(Graphics g) {
        try{
            int x=0, y=0;
            for(int i=1; i<=STAT_MAX;i++){
                // A frame that is not selectable shows as unselectable even when its used flag is
                // set; the used image appears only for a selectable frame.
                int stat = STAT_UNSELECTABLE;
                if (selectableEC[i]) {
                    if (usedEC[i]) {
                        stat = STAT_USED;
                    } else {
                        stat = STAT_SELECTABLE;
                    }
                }
                // The panel is the image observer, so AWT redraws a frame whose image is still
                // loading once it arrives.
                g.drawImage(imageEC[i][stat], x, y, this);

                //選択中のECには色付きの枠
                if (i == selectedEC) {
                    g.setColor(G50Color.SelectBorder);
                    // The outlines cover 30 by 20 and 28 by 18 pixels, together forming a 2-pixel
                    // border inside the frame.
                    g.drawRect(x, y, 29, 19);
                    g.drawRect(x + 1, y + 1, 27, 17);
                }

                //枠の座標の計算
                if(layoutType == VERTICAL){
                    y += 24;
                }else if(layoutType == HORIZONTAL){
                    x += 34;
                }
            }
        }catch(RuntimeException ex){
             //アクセス違反対策
        }
    }

    //選択可能ならtrue(1つ以上の枠が選択可能)
    public boolean isSelectable(){
        for(int i=1; i<=STAT_MAX; i++){
            if(isSelectable(i)){
                return true;
            }
        }
        return false;
    }

    //指定の枠が選択可能ならtrue
    public boolean isSelectable(int i){
        if(i < 1 || i >STAT_MAX){
            return false;
        }
        return selectableEC[i];
    }

    //選択可能にする
    public void setSelectable(int i, boolean b){
        if(i < 1 || i >STAT_MAX){
            return;
        }

        selectableEC[i] = b;
        repaint();
    }

    //使用中にする
    public void setUsed(int i, boolean b){
        if(i < 1 || i >STAT_MAX){
            return;
        }
        usedEC[i] = b;
        repaint();
    }

    //0は未選択
    public void setSelected(int i) {
        if(i < 0 || i > STAT_MAX){
            return;
        }
        selectedEC = i;
        repaint();
    }


    public int getSelected() {
        return selectedEC;
    }
    public void mouseClicked(MouseEvent me) {
    }

    public void mouseEntered(MouseEvent me) {
    }

    public void mouseExited(MouseEvent me) {
    }

    public void mousePressed(MouseEvent me) {
        //クリックされた枠
        Integer frameNo = onEC(me.getX(), me.getY());

        // A null result means the press fell in a gap or outside every frame. The used flag does
        // not block selection; only the selectable flag does.
        if (frameNo != null && selectableEC[frameNo]) {
            selectedEC = frameNo;
            repaint();

            if (actionListener != null) {
                // The command string is the frame number as text, for example "2" for the second
                // frame.
                actionListener.actionPerformed(
                        new ActionEvent(this, ActionEvent.ACTION_PERFORMED,
                        frameNo.toString()));
            }
        }
    }

    public void mouseReleased(MouseEvent me) {
    }

    public void mouseDragged(MouseEvent me) {
    }

    public void mouseMoved(MouseEvent me) {
        //枠
        Integer frameNo = onEC(me.getX(), me.getY());

        if (frameNo != null && selectableEC[frameNo]) {
            // The hand cursor marks exactly the frames that mousePressed would accept, because it
            // uses the same test.
            setCursor(new Cursor(Cursor.HAND_CURSOR));
        } else {
            setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        }
    }

    private Integer onEC(int x, int y) {
        //画像枠の上か否かのを判定
        int curStartX = 0, curStartY = 0;

        // Walks the frames with the same pitch as paint. Horizontally, a point at x=40, y=5 misses
        // frame 1 (x 0 to 29), hits frame 2 (x 34 to 63) and returns 2, while x=31 falls in the
        // gap and yields null.
        for(int i=1; i<=STAT_MAX; i++){
           //thisは基本的にはadd位置がパネルの左上に固定レイアウトで配置
            if (curStartX <= x && x < curStartX + 30 && curStartY <= y && y < curStartY + 20) {
                return new Integer(i);
            }

            if(layoutType == VERTICAL){
                curStartY += 24;
            }else if(layoutType == HORIZONTAL){
                curStartX += 34;
            }
        }
        return null;
    }
}
