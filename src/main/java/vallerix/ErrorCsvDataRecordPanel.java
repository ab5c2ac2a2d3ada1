/*
 * Shows error CSV records as a scrollable table with a fixed corner of two labels, a left column
 * of dates, a top row of names with units, and a body of data cells. The constructor builds the
 * scroll panes and then calls setCsvDataList, which clears the per-address tables and parses each
 * record's comma-separated name, unit and data fields into them. It also records, for each name,
 * the widest text seen, and then calls dispCsvData for the first record's address. dispCsvData
 * rebuilds the three inner panels in sorted date order and puts them into their panes.
 * adjustmentValueChanged copies body scroll values to the header panes and back, so the headers
 * follow the body.
 */
package vallerix;

import g50.apl.ErrorCsvDataRecord;
import g50.parts.FineLabel;
import g50.parts.G50Color;
import g50.parts.G50Util;

import java.awt.Adjustable;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Label;
import java.awt.Panel;
import java.awt.ScrollPane;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * エラーCSVデータ用パネル。<br>
 * ＜画面イメージ＞<br>
 * <pre>
 *  __＿＿＿_｜｜_ _＿＿＿_｜｜___
 * ｜　　　　｜　　　　　　　　　　　
 * ｜　　　　｜　　　　　　　　　　　
 * ｜　　　　｜　　　　　　　　　　　
 * ｜　　　　｜　　　　　　　　　　　
 * ｜　　　　｜　　　　　　　　　　　
 * ｜　　　　｜　　　　　　　　　　　
 * ￣￣￣￣￣￣￣￣￣￣￣￣￣￣
 * </pre>
 */
public class ErrorCsvDataRecordPanel extends Panel implements
        AdjustmentListener {

    private static final long serialVersionUID = 1L;

    /**
     * CSVデータ無の値（"---"）。
     */
    private static final String EMPTY_CELL = "---";

    /**
     * メインパネル。
     */
    private Panel panelBase;

    /**
     * 左上エリアに表示するラベル。
     */
    private FineLabel flabelDataName;

    /**
     * 左上エリアに表示するラベル。
     */
    private FineLabel flabelUnitName;

    /**
     * 左エリア用のスクロールペイン。
     */
    private ScrollPane scrollLeftHeader;

    /**
     * 上エリア用のスクロールペイン。
     */
    private ScrollPane scrollTopHeader;

    /**
     * CSVデータ一覧表示用のスクロールペイン。
     */
    private ScrollPane scrollBody;

    /**
     * 左エリアのスクロールバー。
     */
    private Adjustable adjustableVLeftHeader;

    /**
     * 上エリアのスクロールバー。
     */
    private Adjustable adjustableHTopHeader;

    /**
     * CSVデータ一覧表示エリアの縦スクロールバー。
     */
    private Adjustable adjustableVBody;

    /**
     * CSVデータ一覧表示エリアの横スクロールバー。
     */
    private Adjustable adjustableHBody;

    /**
     * 左エリア用のパネル。
     */
    private Panel panelLeftHeader;

    /**
     * 上エリア用のパネル。
     */
    private Panel panelTopHeader;

    /**
     * CSVデータ一覧表示用のパネル。
     */
    private Panel panelBody;

    /**
     * 日付の一覧。
     * 
     * addressをキーに日付の一覧を保持。
     * <pre>
     *   例1）dateList[1] = (2005/3/1,2005/3/2)
     * </pre>
     */
    private Vector[] dateList = new Vector[101];

    /**
     * 日付・CSVデータの連想配列。
     * 
     * address、日付をキーにデータを保持。
     * <pre>
     *   例1）dateDataTable[1]["2005/3/1"] = (名称一覧, 名称→(単位,データ))
     * </pre>
     */
    private Hashtable[] dateDataTable = new Hashtable[101];

    /**
     * CSV表示データの文字幅。
     * 
     * address「1〜100」、名称をキーに文字幅を保持。
     * （日付に依存しない名称⇔文字幅の関係）
     */
    private Hashtable[] dataStrWidthTable = new Hashtable[101];

    /**
     * フォント情報。
     */
    private FontMetrics fm_plain;

    /**
     * リソースバンドル。
     */
    private ResourceBundle Resource;

    /**
     * 左エリア用パネルの幅。
     */
    private static final int WIDTH_LEFT_HEADER = 90;

    /**
     * 左エリア用パネルの高さ。
     */
    private static final int HEIGHT_LEFT_HEADER = 273;

    /**
     * 上エリア用パネルの幅。
     */
    private static final int WIDTH_TOP_HEADER = 604;

    /**
     * 上エリア用パネルの高さ。
     */
    private static final int HEIGHT_TOP_HEADER = 45;

    /**
     * エラーCSVデータ表示パネルを構築する。
     * 
     * @param resource リソースバンドル
     * @param width 幅
     * @param height 高さ
     * @param dataList エラーCSVデータレコードの配列
     */
    public ErrorCsvDataRecordPanel(ResourceBundle resource, int width,
            int height, ErrorCsvDataRecord[] dataList) {

        // Resource must be set before setCsvDataList runs at the end of the constructor, because
        // that method and dispCsvData both read it.
        Resource = resource;

        // Tableの初期化
        for (int i = 0; i < dateList.length; i++) {
            // The arrays have 101 slots so that addresses 1 to 100 index them directly;
            // setCsvDataList skips address 0, so slot 0 stays empty. Every slot must exist here
            // because setCsvDataList only clears slots and never creates them.
            dateList[i] = new Vector();
        }

        for (int i = 0; i < dateDataTable.length; i++) {
            dateDataTable[i] = new Hashtable();
        }

        for (int i = 0; i < dataStrWidthTable.length; i++) {
            dataStrWidthTable[i] = new Hashtable();
        }

        // フォント情報取得
        String fontName = resource.getString("Resource_FontName");
        int fontSize = resource.getInt("Resource_Data_FontSize");
        Font FontPlain = new Font(fontName, Font.PLAIN, fontSize);
        // These metrics size only the two corner labels; setCsvDataList measures cell text with
        // its own metrics from the same font name and size.
        fm_plain = getFontMetrics(FontPlain);

        // ベースパネル作成
        panelBase = new Panel();
        panelBase.setBackground(G50Color.Back);
        panelBase.setSize(width, height);
        // With a null layout every child is placed by setBounds, so the fixed numbers below set
        // the whole geometry.
        panelBase.setLayout(null);
        add(panelBase);

        // 名称ラベル作成
        String nameLabelText = resource.getString("Resource_Name");
        // dm supplies only the label height; the width is fixed at WIDTH_LEFT_HEADER, so
        // right-aligned text ends at the edge of the left column.
        Dimension dm = G50Util.getTextSize(fm_plain, nameLabelText);
        flabelDataName = new FineLabel(nameLabelText);
        flabelDataName.setFont(FontPlain);
        flabelDataName.setAlignment(Label.RIGHT);

        // 左上エリアの幅:WIDTH_LEFT_HEADER
        flabelDataName.setBounds(0, 5, WIDTH_LEFT_HEADER, dm.height);

        panelBase.add(flabelDataName);

        // 単位ラベル作成
        String unitLabelText = resource.getString("Resource_Unit");
        // dm is reused for the unit label, which starts at the name label's height plus 1.
        dm = G50Util.getTextSize(fm_plain, unitLabelText);
        flabelUnitName = new FineLabel(unitLabelText);
        flabelUnitName.setFont(FontPlain);
        flabelUnitName.setAlignment(Label.RIGHT);

        // 左上エリアの幅:WIDTH_LEFT_HEADER
        flabelUnitName.setBounds(0, flabelDataName.getSize().height + 1,
                WIDTH_LEFT_HEADER, dm.height);

        panelBase.add(flabelUnitName);

        // The header panes show no scroll bars and move only when adjustmentValueChanged sets
        // their values from the body pane.
        scrollLeftHeader = new ScrollPane(ScrollPane.SCROLLBARS_NEVER);

        // 左エリアの幅:WIDTH_LEFT_HEADER
        // 左エリアの高さ:HEIGHT_LEFT_HEADER
        scrollLeftHeader.setBounds(0, HEIGHT_TOP_HEADER, WIDTH_LEFT_HEADER,
                HEIGHT_LEFT_HEADER + 1);
        // The step of 45 here and 120 on the top header match the body pane's vertical and
        // horizontal steps set below.
        scrollLeftHeader.getVAdjustable().setUnitIncrement(45);
        panelBase.add(scrollLeftHeader);

        scrollTopHeader = new ScrollPane(ScrollPane.SCROLLBARS_NEVER);
        // Traced: x = 0 + 90 = 90, width 605 and height 45, so the top header sits right of the
        // corner labels and above the left header, which starts at y 45.
        scrollTopHeader.setBounds(scrollLeftHeader.getLocation().x
                + scrollLeftHeader.getSize().width, 0, WIDTH_TOP_HEADER + 1,
                HEIGHT_TOP_HEADER);
        scrollTopHeader.getHAdjustable().setUnitIncrement(120);
        panelBase.add(scrollTopHeader);

        scrollBody = new ScrollPane(ScrollPane.SCROLLBARS_ALWAYS);
        // The body starts at x 90 and y 45, beneath the top header and beside the left header. At
        // 622 by 291 it is 17 pixels larger in each direction than the header panes, which are 605
        // and 274.
        scrollBody.setBounds(scrollTopHeader.getLocation().x,
                scrollLeftHeader.getLocation().y,
                622,
                291);
        scrollBody.getVAdjustable().setUnitIncrement(45);
        scrollBody.getHAdjustable().setUnitIncrement(120);

        panelBase.add(scrollBody);

        // One listener serves all four scroll bars; adjustmentValueChanged tells them apart by
        // comparing the event source with these fields.
        adjustableVLeftHeader = scrollLeftHeader.getVAdjustable();
        adjustableVLeftHeader.addAdjustmentListener(this);
        adjustableHTopHeader = scrollTopHeader.getHAdjustable();
        adjustableHTopHeader.addAdjustmentListener(this);

        adjustableVBody = scrollBody.getVAdjustable();
        adjustableHBody = scrollBody.getHAdjustable();
        adjustableVBody.addAdjustmentListener(this);
        adjustableHBody.addAdjustmentListener(this);

        // 各エリアのパネル作成
        panelLeftHeader = new Panel();
        // The inner panels use a null layout; dispCsvData sets their sizes from the row panels it
        // adds, and each ScrollPane scrolls over its child's size.
        panelLeftHeader.setLayout(null);

        panelTopHeader = new Panel();
        panelTopHeader.setLayout(null);
        panelBody = new Panel();
        panelBody.setLayout(null);

        // ＣＳＶデータ設定
        setCsvDataList(dataList);

    }

    /**
     * エラーCSVデータを設定し、表示更新する。<br>
     * 
     * このメソッドを呼び出すことにより、保持されていたエラーCSVデータは
     * 一旦クリアされ、新たに入力されたエラーCSVデータで上書きされる。<br>
     * 
     * このメソッド内で、画面表示更新まで行う。<br>
     * 
     * @param records エラーCSVデータレコードの配列
     */
    public void setCsvDataList(ErrorCsvDataRecord[] records) {

        // Tableの初期化
        for (int i = 0; i < dateList.length; i++) {
            // Clearing keeps the containers made in the constructor rather than replacing them.
            dateList[i].removeAllElements();
        }

        for (int i = 0; i < dateDataTable.length; i++) {
            dateDataTable[i].clear();
        }

        for (int i = 0; i < dataStrWidthTable.length; i++) {
            dataStrWidthTable[i].clear();
        }

        // フォント情報取得
        ResourceBundle resource = Resource;
        String fontName = resource.getString("Resource_FontName");
        int fontSize = resource.getInt("Resource_Data_FontSize");
        Font FontPlain = new Font(fontName, Font.PLAIN, fontSize);
        FontMetrics fontMetrics = getFontMetrics(FontPlain);

        for (int i = 0; i < records.length; i++) {

            try {
                // A non-numeric address throws NumberFormatException, and the catch at the end of
                // the loop drops the whole record.
                int address = Integer.parseInt(records[i].getValue(ErrorCsvDataRecord.ADDRESS));

                // The range fits the 101-slot arrays; an address of 0 or 101, for example, is
                // skipped.
                if (address < 1 || address > 100) {
                    continue;
                }

                // 項目
                String date = records[i].getValue(ErrorCsvDataRecord.DATE);
                String nameCsv = records[i].getValue(ErrorCsvDataRecord.NAME_CSV);
                String unitCsv = records[i].getValue(ErrorCsvDataRecord.UNIT_CSV);
                String dataCsv = records[i].getValue(ErrorCsvDataRecord.DATA_CSV);

                if (date == null || nameCsv == null || unitCsv == null
                        || dataCsv == null) {
                    continue;
                }

                // 項目分解
                String[] nameStr = splitCsv2Str(nameCsv);
                String[] unitStr = splitCsv2Str(unitCsv);
                String[] dataStr = splitCsv2Str(dataCsv);

                // The three lists are matched by position, so 3 names with only 2 units drop the
                // record.
                if (nameStr.length != unitStr.length
                        || nameStr.length != dataStr.length
                        || unitStr.length != dataStr.length) {
                    continue;
                }

                // The date is stored only after every check passes. If one address has the same
                // date twice, it appears twice in dateList, while the later record replaces the
                // earlier one in dateDataTable.
                int numbers = nameStr.length;

                // 日付記憶
                dateList[address].addElement(date);

                // 名称、単位、データ記憶
                Hashtable unitDataByName = new Hashtable(); // 以下の関係。
                // name-unit
                // data
                Vector nameList = new Vector(); // 名称の登録順
                for (int j = 0; j < numbers; j++) {
                    // For a name repeated within one record, only the first occurrence's unit and
                    // data are kept, but every occurrence is still measured below.
                    if (!unitDataByName.containsKey(nameStr[j])) {
                        // 名称の順番を記憶
                        nameList.addElement(nameStr[j]);

                        // 名称-単位、データ記憶
                        String[] unitData = new String[2];
                        unitData[0] = unitStr[j];
                        unitData[1] = dataStr[j];
                        unitDataByName.put(nameStr[j], unitData);
                    }

                    // With no width stored yet for this name, get returns null and the unboxing
                    // throws, so the catch leaves oldWidth at 0.
                    int oldWidth = 0;

                    // 比較する前の幅を記憶
                    try {
                        oldWidth = ((Integer) dataStrWidthTable[address]
                                .get(nameStr[j])).intValue();
                    } catch (Exception ex) {
                    }

                    int dataWidth = 0;
                    int unitWidth = 0;
                    int nameWidth = 0;

                    // 文字幅を取得
                    nameWidth = G50Util.getTextSize(fontMetrics, nameStr[j]).width;
                    // The unit is measured together with the parentheses added around it.
                    unitWidth = G50Util.getTextSize(fontMetrics,
                            "(" + unitStr[j] + ")").width;
                    dataWidth = G50Util.getTextSize(fontMetrics, dataStr[j]).width;

                    // 比較して、大きい値を設定
                    int newWidth = Math.max(Math.max(
                            Math.max(oldWidth, nameWidth), unitWidth), dataWidth);

                    // The stored width is the largest of the earlier width, the name, the "(unit)"
                    // text and the data, across all dates of this address. For example, an earlier
                    // 50 with name 40, unit 30 and data 55 gives 55, and every row shares it, so
                    // the columns line up.
                    dataStrWidthTable[address].put(nameStr[j], new Integer(
                            newWidth));

                }

                // 日付毎のデータ
                Vector ndVect = new Vector();
                // dispCsvData reads element 0 as the name order and element 1 as the map from name
                // to {unit, data}.
                ndVect.addElement(nameList);
                ndVect.addElement(unitDataByName);

                // 名称、単位、データ記憶
                dateDataTable[address].put(date, ndVect);
            } catch (Exception ex) {
                // 不正なレコードは読み飛ばす
            }
        }

        int address = 1;

        // 先頭レコードのアドレスを表示対象とする
        try {
            // The first record's address is the one shown. With no records, records[0] throws, and
            // the default of 1 is kept; so is it when that address is outside 1 to 100.
            int first = Integer.parseInt(records[0].getValue(ErrorCsvDataRecord.ADDRESS));
            if (first >= 1 && first <= 100) {
                address = first;
            }
        } catch (Exception ex) {
        }

        // コンテンツ作成
        dispCsvData(address);

    }

    /**
     * 表示更新。
     * 
     * @param address アドレス
     */
    private void dispCsvData(int address) {

        // numbers counts every dateList entry, including repeated dates; each lookup returns the
        // last record stored for that date.
        int numbers = dateList[address].size();

        // 名称、単位
        Hashtable unitByName = new Hashtable(); // 以下の関係。
        // name-unit
        Vector nameList = new Vector(); // 名称の登録順
        for (int i = 0; i < numbers; i++) {

            String date = (String) dateList[address].elementAt(i);

            Vector ndVect = (Vector) dateDataTable[address].get(date);
            Vector nameVect = (Vector) ndVect.elementAt(0);
            Hashtable unitDataByName = (Hashtable) ndVect.elementAt(1);
            // Names from all dates are merged in first-seen order, and each name takes its unit
            // from the first date in dateList where it appears.
            Enumeration nameEnum = nameVect.elements();
            while (nameEnum.hasMoreElements()) {
                String name = (String) nameEnum.nextElement();

                if (!unitByName.containsKey(name)) {
                    // 単位のみ
                    String[] unitData = (String[]) unitDataByName.get(name);
                    unitByName.put(name, unitData[0]);
                    nameList.addElement(name);
                }
            }
        }

        // The old row panels are removed first, so a second call to setCsvDataList does not stack
        // new rows on top of old ones.
        panelLeftHeader.removeAll();
        panelTopHeader.removeAll();
        panelBody.removeAll();

        // 指定されたアドレスに、データが無い場合
        if (numbers < 1) {

            // 最小サイズを設定
            panelLeftHeader.setSize(1, 1);
            panelTopHeader.setSize(1, 1);
            panelBody.setSize(1, 1);

            scrollLeftHeader.add(panelLeftHeader);
            scrollTopHeader.add(panelTopHeader);
            scrollBody.add(panelBody);
            panelBase.validate();

            return;
        }

        // リソースバンドル
        ResourceBundle resource = Resource;

        // 日付の順番にソートする。
        Vector vectorDate = sortDateList(dateList[address]);

        // 左エリア描画
        int leftTotalY = 0;
        int count = 0;
        Enumeration dateEnum = vectorDate.elements();
        while (dateEnum.hasMoreElements()) {

            String date = (String) dateEnum.nextElement();

            CsvDataListRecordPanel crp = new CsvDataListRecordPanel(resource,
                    CsvDataListRecordPanel.TYPE_LEFT_HEADER);

            crp.setLeftHeader(date);
            // Rows are stacked at index times row height, which lines them up only if every
            // left-header row has the same height.
            crp.setLocation(0, count * crp.getSize().height);

            panelLeftHeader.add(crp);

            leftTotalY += crp.getSize().height;

            count++;
        }

        // 左エリアのパネルサイズ
        int w = WIDTH_LEFT_HEADER;
        int h = leftTotalY;

        // Traced: 90 - 5 gives a left panel width of 85.
        w = w - 5;
        panelLeftHeader.setSize(w, h);
        panelLeftHeader.validate();

        int dataWidth;

        // 上エリア描画
        int nameCount = nameList.size();
        // Both arrays follow the merged nameList order, which the body rows below also use, so
        // column i means the same name in the header and in the body.
        String[][] nameUnitData = new String[nameCount][2]; // 名称、単位
        int[] dataWidthArray = new int[nameCount];
        for (int i = 0; i < nameCount; i++) {

            nameUnitData[i][0] = (String) nameList.elementAt(i);
            nameUnitData[i][1] = (String) unitByName.get(nameUnitData[i][0]);

            dataWidth = 0;
            try {
                // A name with no stored width falls back to 0, because the failing cast is caught.
                dataWidth = ((Integer) dataStrWidthTable[address]
                        .get(nameUnitData[i][0])).intValue();
            } catch (Exception ex) {
            }

            dataWidthArray[i] = dataWidth;

        }

        CsvDataListRecordPanel crp = new CsvDataListRecordPanel(resource,
                CsvDataListRecordPanel.TYPE_TOP_HEADER);

        crp.setTopHeader(nameUnitData, dataWidthArray);
        crp.setLocation(0, 0);

        panelTopHeader.add(crp);

        w = crp.getSize().width;
        // The panel height is fixed at 40, while the top pane is 45 high.
        h = 40;

        panelTopHeader.setSize(w, h);
        panelTopHeader.validate();

        // 中央エリア描画
        int centerTotalY = 0;
        count = 0;
        int centerTotalX = 0;

        dateEnum = vectorDate.elements();

        // 表示データ文字列
        while (dateEnum.hasMoreElements()) {

            String date = (String) dateEnum.nextElement();

            // One cell per merged name; a name that does not appear on this date gets null from
            // the map and is shown as EMPTY_CELL, the same marker used for empty fields.
            String[] rowData = new String[nameCount];
            for (int i = 0; i < nameCount; i++) {
                String name = (String) nameList.elementAt(i);
                // This is the name-to-{unit, data} map stored as element 1 for this date;
                // unitData[1] is the data string.
                String[] unitData = (String[]) ((Hashtable) ((Vector) dateDataTable[address]
                        .get(date)).elementAt(1)).get(name);

                if (unitData != null) {
                    rowData[i] = unitData[1];
                } else {
                    rowData[i] = EMPTY_CELL;
                }
            }

            crp = new CsvDataListRecordPanel(resource,
                    CsvDataListRecordPanel.TYPE_BODY);

            crp.setBody(rowData, dataWidthArray);
            crp.setLocation(0, count * crp.getSize().height);

            panelBody.add(crp);

            centerTotalY += crp.getSize().height;
            // The body width comes from the last row; every row gets the same dataWidthArray.
            centerTotalX = crp.getSize().width;
            count++;
        }

        w = centerTotalX;
        h = centerTotalY;

        panelBody.setSize(w, h);
        panelBody.validate();

        // リストの追加
        scrollLeftHeader.add(panelLeftHeader);
        scrollTopHeader.add(panelTopHeader);
        scrollBody.add(panelBody);
        // 表示位置を原点に設定
        scrollLeftHeader.setScrollPosition(0, 0);
        // All three panes go back to the origin, so after a rebuild the headers and the body start
        // aligned.
        scrollTopHeader.setScrollPosition(0, 0);
        scrollBody.setScrollPosition(0, 0);

        // フレーム再描画
        panelBase.validate();
    }

    /**
     * CSVフォーマットの文字列（カンマ区切り）を文字列配列に分解する。<br>
     * 
     * @param csv CSVフォーマットの文字列。（カンマ区切り）
     * @return 分解した文字列配列。（エンプティ文字は"---"に置換）
     */
    private String[] splitCsv2Str(String csv) {
        // The loop cuts the text at each comma from itemStart onward, so "a,b," gives "a" and "b"
        // here and an empty last item afterward.
        int commaIndex = 0;
        int itemStart = 0;
        Vector tempVect = new Vector();

        while ((commaIndex = csv.indexOf(",", itemStart)) != -1) {

            String temp = csv.substring(itemStart, commaIndex);

            tempVect.addElement(temp);
            itemStart = commaIndex + 1;

        }

        // The text after the last comma, or the whole string when there is none, is always added,
        // so the result has one more entry than there are commas.
        String temp = csv.substring(itemStart);
        tempVect.addElement(temp);

        String[] strArray = new String[tempVect.size()];

        for (int i = 0; i < strArray.length; i++) {
            String str = (String) tempVect.elementAt(i);
            if ("".equals(str)) {
                str = EMPTY_CELL;
            }

            strArray[i] = str;

        }

        return strArray;
    }

    /**
     * スクロールエリアの位置変更問い合わせ応答。
     * 
     * @param e AdjustmentEvent
     * @see AdjustmentListener
     */
    public void adjustmentValueChanged(AdjustmentEvent e) {

        // Listeners are removed before the partner bar's value is set, so any event raised by that
        // setValue is not handled here while this call is running. They are added back at the end.
        adjustableHBody.removeAdjustmentListener(this);
        adjustableVBody.removeAdjustmentListener(this);
        adjustableVLeftHeader.removeAdjustmentListener(this);
        adjustableHTopHeader.removeAdjustmentListener(this);

        // A body bar drives the matching header bar, and a header bar drives the matching body
        // bar; events from any other source only remove and re-add the listeners.
        if (e.getAdjustable().equals(adjustableHBody)) {
            // 上エリア横方向のスクロールバー値にセット。
            adjustableHTopHeader.setValue(e.getValue());
        } else if (e.getAdjustable().equals(adjustableVBody)) {
            // 左エリア縦方向のスクロールバー値にセット。
            adjustableVLeftHeader.setValue(e.getValue());
        } else if (e.getAdjustable().equals(adjustableVLeftHeader)) {
            // 中央エリア縦方向のスクロールバー値にセット。
            adjustableVBody.setValue(e.getValue());
        } else if (e.getAdjustable().equals(adjustableHTopHeader)) {
            // 中央エリア横方向のスクロールバー値にセット。
            adjustableHBody.setValue(e.getValue());
        }

        adjustableHBody.addAdjustmentListener(this);
        adjustableVBody.addAdjustmentListener(this);
        adjustableVLeftHeader.addAdjustmentListener(this);
        adjustableHTopHeader.addAdjustmentListener(this);

    }

    /**
     * 日付の一覧から重複を除き、日付順にソートして返す。<br>
     * 
     * @param dateList 日付の一覧
     * @return ソートされた日付の一覧
     */
    private Vector sortDateList(Vector dateList) {

        Vector sortedVector = new Vector();

        // indexOf compares with equals, so tempVect keeps the first copy of each date in arrival
        // order.
        Vector tempVect = new Vector();
        Enumeration enu = dateList.elements();
        while (enu.hasMoreElements()) {
            String key = (String) enu.nextElement();
            if (tempVect.indexOf(key) < 0) {
                tempVect.addElement(key);
            }
        }

        String[] temp = new String[tempVect.size()];

        for (int i = 0; i < temp.length; i++) {
            temp[i] = (String) tempVect.elementAt(i);
        }

        // 日付を昇順（古い順）にソートする。
        sortStrings(temp);

        // The sorted array is copied into a new Vector, and the caller's dateList is left
        // unchanged.
        for (int i = 0; i < temp.length; i++) {
            sortedVector.addElement(temp[i]);
        }

        return sortedVector;
    }

    /**
     * 文字列配列を文字順（昇順）に並べ替える。<br>
     * 
     * @param targetStrArray 対象文字列
     */
    private void sortStrings(String[] targetStrArray) {

        // Bubble sort: each outer pass moves the largest remaining padded date to position i, so
        // after the pass for i = 1 the array is in ascending order.
        String temp1, temp2;

        try {

            // バブルソート
            for (int i = targetStrArray.length - 1; i > 0; i--) {
                for (int j = 0; j < i; j++) {
                    temp1 = targetStrArray[j];
                    temp2 = targetStrArray[j + 1];

                    // Dates are compared as text with their one-digit numbers padded, so
                    // "2005/3/2" comes before "2005/3/10". A null element throws, and the catch
                    // below leaves the array partly sorted.
                    if (padDate(temp1).compareTo(padDate(temp2)) > 0) {
                        targetStrArray[j + 1] = temp1;
                        targetStrArray[j] = temp2;
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 日付の1桁の数字を2桁にそろえる（"2005/3/1 9:05" → "2005/03/01 09:05"）。<br>
     * 
     * @param date 日付
     * @return 2桁にそろえた日付
     */
    private String padDate(String date) {
        // Any digit that has no digit on either side gets a leading 0, so "2005/12/3" becomes
        // "2005/12/03" while "12" and longer runs stay as they are. The padded text is used only
        // for the comparison; the original strings stay in the array.
        return date.replaceAll("(?<!\\d)(\\d)(?!\\d)", "0$1");
    }

}
