/*
 * Builds the option tab screen: a choice of option functions, a status line, six license-key
 * fields with a register button, a version line and a result line. Its owner drives it through
 * Settings. start disables input and asks for request 2001, whose replies arrive in setSystemXml,
 * which fills the choice and shows the panel, and in setFLXml, which stores the status table. The
 * register button, or Enter in the last key field, asks for request 2002, and setXml shows its
 * outcome. endKick re-enables input when a request completes, and a choice index maps to a
 * function index through the parallel vector.
 */
package vallerix;

import g50.apl.FunctionRecord;
import g50.parts.FineLabel;
import g50.parts.G50Color;
import g50.parts.LimitTextField;
import g50.parts.ModelUtil;

import java.awt.Button;
import java.awt.Choice;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.TextComponent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.text.Format;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

//-------------------------------------------------------------
// オプション On/Off の画面パネル.
//-------------------------------------------------------------
public
class
OptionSettingsPanel
	extends
		Panel 
	implements
		ItemListener, KeyListener, FocusListener, MouseListener
{
	//---------------- 画面レイアウト用定数宣言 ----------------
	private final static int CHO_SEL_OPT_TOP = 62;
	private final static int CUR_STS_MSG_TOP = 139;
	private final static int FUNCTION_TOP    = 220;
	/**
	 * Each license field is built with this many columns; getKeyCode sizes its buffer by it, and
	 * Enter in the last field requires every field to hold exactly this many characters.
	 */
	private final static int KEY_CODE_FIELD_COLUMNS = 4;
	private final static String KEY_CODE_ENABLED = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ";

	//---------------- メンバ変数 ----------------
	private Label labelSelectingOptionFunction;
	private Choice choiceSelectingOptionFunction;
	/**
	 * Holds the function index for each choice entry, in the same order as the choice items;
	 * getFunctionIndex and setCurrentStatusMsg read it at the selected position.
	 */
	private Vector vectorSelectingOptionFunction;
	private Label labelCurrentStatus;
	private FineLabel labelCurrentStatusMsg;
	private Label labelRegistrationOfLicenseNumber;
	private Label labelVersion;
	private Label labelVersionNo;
	private LimitTextField textfieldLicenseNumber[];
	private Button  buttonRegistrationOfLicense;
	private FineLabel labelRegistrationOfLicenseResult;
	private String FontName;
	private int FontSize;
	private ResourceBundle Resource;
	/**
	 * Status table from the last function-list reply, keyed by the function index as a string.
	 */
	private Hashtable FunctionList;
	private Settings Master;

	//---------------- コンストラクタ ----------------
	public
	OptionSettingsPanel(int AppletWidth, int AppletHeight, Settings Master)
	{
		// These defaults stay in use when the bundle cannot be loaded or lacks the font entries.
		FontName = "Arial";
		FontSize = 14;
		setLayout(null);
		setBackground(G50Color.Back);
		setSize(AppletWidth, AppletHeight);
		this.Master = Master;
	}

	//---------------- 初期化処理 ----------------
	public
	void
	init(Locale Loc)
	{
		// リソースバンドルの取得
		try {
			Resource = ResourceBundle.getBundle("vallerix.resource.Options", Loc);
		} catch(java.lang.RuntimeException e) {
			Resource = null; // 失敗（必要なリソースバンドルが無い）
		}

		//---------- フォント・パラメータ値取得 ----------
		try {
			// A missing key or a non-numeric size leaves the constructor defaults in place.
			FontName = Resource.getString("Resource_FontName");
			FontSize = Integer.parseInt(Resource.getString("Resource_FontSize"));
		} catch(RuntimeException e) {}

		//---------- ラベル ----------
		Font  LabelFont               = new Font(FontName, Font.BOLD, FontSize);
		final int LabelLengthMin      = 250;
		final int SpaceLen            = 20;
		// All four title labels share one width: 250 or the widest title's text width plus 20,
		// whichever is larger. For example, a widest title of 260 px gives 280 px labels.
		int LabelLength  = LabelLengthMin;
		int LabelLengthW = 0;

		// 表示位置の調整(長さ計測)
		String LabelString = Resource.getString("Resource_SelectOption");
		labelSelectingOptionFunction = new Label();
		labelSelectingOptionFunction.setFont(LabelFont);
		labelSelectingOptionFunction.setText(LabelString);
		labelSelectingOptionFunction.setBackground(G50Color.TitleBack); 
		LabelLengthW = labelSelectingOptionFunction.getFontMetrics(LabelFont).stringWidth(LabelString) + SpaceLen;
		if (LabelLength < LabelLengthW) {
			LabelLength = LabelLengthW;
		}
		LabelString = Resource.getString("Resource_CurrentStatus");
		labelCurrentStatus = new Label();
		labelCurrentStatus.setFont(LabelFont);
		labelCurrentStatus.setText(LabelString);
		labelCurrentStatus.setBackground(G50Color.TitleBack); 
		LabelLengthW = labelCurrentStatus.getFontMetrics(LabelFont).stringWidth(LabelString) + SpaceLen;
		if (LabelLength < LabelLengthW) {
			LabelLength = LabelLengthW;
		}
		LabelString = Resource.getString("Resource_Registration");
		labelRegistrationOfLicenseNumber = new Label();
		labelRegistrationOfLicenseNumber.setFont(LabelFont);
		labelRegistrationOfLicenseNumber.setText(LabelString);
		labelRegistrationOfLicenseNumber.setBackground(G50Color.TitleBack); 
		LabelLengthW = labelRegistrationOfLicenseNumber.getFontMetrics(LabelFont).stringWidth(LabelString) + SpaceLen;
		if (LabelLength < LabelLengthW) {
			LabelLength = LabelLengthW;
		}
		LabelString = Resource.getString("Resource_SoftwareVersion");
		labelVersion = new Label();
		labelVersion.setFont(LabelFont);
		labelVersion.setText(LabelString);
		labelVersion.setBackground(G50Color.TitleBack); 
		LabelLengthW = labelVersion.getFontMetrics(LabelFont).stringWidth(LabelString) + SpaceLen;
		if (LabelLength < LabelLengthW) {
			LabelLength = LabelLengthW;
		}

		// 表示位置の調整
		labelSelectingOptionFunction.setBounds(new Rectangle(25, 20, LabelLength, 20));
		labelCurrentStatus.setBounds(new Rectangle(25, 100, LabelLength, 20));
		labelRegistrationOfLicenseNumber.setBounds(new Rectangle(25, 180, LabelLength, 20));
		labelVersion.setBounds(new Rectangle(25, 260, LabelLength, 20));

		add(labelCurrentStatus);
		add(labelSelectingOptionFunction);
		add(labelRegistrationOfLicenseNumber);
		add(labelVersion);

		//---------- コンボボックス ----------
		final int ChoiceLength =  290;
		final int ChoiceHight  = 20;
		choiceSelectingOptionFunction = new Choice();
		choiceSelectingOptionFunction.setFont(new Font(FontName, Font.PLAIN, 12));
		choiceSelectingOptionFunction.setBounds(new Rectangle(45, CHO_SEL_OPT_TOP, ChoiceLength, ChoiceHight));
		choiceSelectingOptionFunction.addItemListener(this);
		add(choiceSelectingOptionFunction);
		// Filled later by setSystemXml, in step with the choice items.
		vectorSelectingOptionFunction = new Vector();

		//---------- ラベル ----------
		final int CurrentStatusMsgLength = 234;
		Font  CurrentStatusMsgFont       = new Font(FontName, Font.PLAIN, 12);
		String CurrentStatusMsgString = "";

		labelCurrentStatusMsg = new FineLabel();
		labelCurrentStatusMsg.setFont(CurrentStatusMsgFont);
		labelCurrentStatusMsg.setText(CurrentStatusMsgString);
		labelCurrentStatusMsg.setBounds(new Rectangle(51, CUR_STS_MSG_TOP, CurrentStatusMsgLength, 20));

		add(labelCurrentStatusMsg);

		//---------- テキストフィールド ----------
		// 枚数分作成
		Font  TextFieldFont = new Font("Monospaced", Font.PLAIN, 13);
		// Six fields, each 50 px wide with a 10 px gap: field i starts at 45 + 60*i, so the last
		// one spans 345 to 395.
		int set = 6;
		textfieldLicenseNumber = new LimitTextField[set];
		for(int i = 0; i < set; i += 1) {
			final int FIELD_WIDTH = 50;
			final int OFFSET      = (FIELD_WIDTH + 10 /* 隙間 */) * i;
			textfieldLicenseNumber[i] = new LimitTextField(KEY_CODE_FIELD_COLUMNS);
			textfieldLicenseNumber[i].setEnabledString(KEY_CODE_ENABLED);
			textfieldLicenseNumber[i].setFont(TextFieldFont);
			textfieldLicenseNumber[i].setBounds(new Rectangle(45 + OFFSET, FUNCTION_TOP, FIELD_WIDTH, 20));
			textfieldLicenseNumber[i].addKeyListener(this);
			textfieldLicenseNumber[i].addFocusListener(this);
			add(textfieldLicenseNumber[i]);
		}

		//---------- ラベル ----------
		final int VersionNoLength = 234;
		Font  VersionNoFont           = new Font(FontName, Font.PLAIN, 12);
		String VersionNoString = "";

		labelVersionNo = new Label();
		labelVersionNo.setFont(VersionNoFont);
		labelVersionNo.setText(VersionNoString);
		labelVersionNo.setBounds(new Rectangle(51, 292, VersionNoLength, 20));

		add(labelVersionNo);

		//---------- ボタン ----------
		Font ButtonFont       = new Font(FontName, Font.PLAIN, 12);
		String ButtonString   = Resource.getString("Resource_Register");
		final int ButtonLengthMin = 174;
		int ButtonLength = ButtonLengthMin;
		int ButtonLengthW = 0;

		// 表示位置の調整(長さ計測)
		buttonRegistrationOfLicense = new Button(ButtonString);
		buttonRegistrationOfLicense.setFont(ButtonFont);
		ButtonLengthW = buttonRegistrationOfLicense.getFontMetrics(ButtonFont).stringWidth(ButtonString) + SpaceLen;
		// The button is 174 px wide, or the caption width plus 20 if that is larger.
		if (ButtonLength < ButtonLengthW) {
			ButtonLength = ButtonLengthW;
		}

		final int ButtonHeight = 24;
		final int ButtomTop    = 324;
		buttonRegistrationOfLicense.setBounds(new Rectangle(97, ButtomTop, ButtonLength, ButtonHeight));
		buttonRegistrationOfLicense.addKeyListener(this);
		buttonRegistrationOfLicense.addMouseListener(this);
		add(buttonRegistrationOfLicense);

		//---------- ラベル ----------
		final int RegistrationOfLicenseResultLength = 237;
		Font  RegistrationOfLicenseResultFont       = new Font(FontName, Font.PLAIN, 12);
		String RegistrationOfLicenseResultString = "";

		labelRegistrationOfLicenseResult = new FineLabel();
		labelRegistrationOfLicenseResult.setFont(RegistrationOfLicenseResultFont);
		labelRegistrationOfLicenseResult.setText(RegistrationOfLicenseResultString);
		// The top is 324 + 24 + 12 = 360, just below the button.
		labelRegistrationOfLicenseResult.setBounds(new Rectangle(66, ButtomTop + ButtonHeight + 12, RegistrationOfLicenseResultLength, ButtonHeight));
		labelRegistrationOfLicenseResult.setAlignment(Label.CENTER);

		add(labelRegistrationOfLicenseResult);
	}

	//---------- 復帰・終了処理 ----------
	public void start()
	{
		// The panel stays hidden until setSystemXml runs, and input stays disabled until endKick
		// reports a finished request.
		setVisible(false);
		setOpeEnable(false);
		Master.startKick(2001);
	}

	public void stop()
	{
	}

	//---------- リクエスト系 ----------------------------
	// ModelとVersionのセット
	public void setSystemXml(String Model, String Version, String VersionIF)
	{
		// A missing model is treated as an empty name, both for the label and for
		// OptionData.create, and a missing version shows as "-.--".
		if(Model == null) Model = "";
		if(Version == null) Version = "-.--";
		String ModelName = ModelUtil.changeModelName(Model);
		// For Version "1.00" and VersionIF "2" the label ends with "Ver.  1.00 (2)"; a null or
		// empty VersionIF drops the part in parentheses.
		if( VersionIF != null && !VersionIF.equals("") ) {
			labelVersionNo.setText(ModelName + "          " + "Ver.  " + Version + " (" + VersionIF + ")");
		} else {
			labelVersionNo.setText(ModelName + "          " + "Ver.  " + Version);
		}

		// 全角文字の設定を行う
		String Zenkak = Resource.getString("Resource_Zenkak");
		// Only the value "1" turns on full-width bullets in getBullet.
		boolean ZenkakF = Zenkak.equals("1");

		final int ChoiceLengthMin = 290;
		final int SpaceLen        = 25;
		Font  fontChoiceSelectingOptionFunction = new Font(FontName, Font.PLAIN, 12);
		int ChoiceLength = ChoiceLengthMin;
		int ChoiceLengthW = 0;
		FontMetrics FontChoice = choiceSelectingOptionFunction.getFontMetrics(fontChoiceSelectingOptionFunction);
		// コンボボックスへの項目名追加.
		// モデルごとのオプション項目数・順番の設定を行う.
		// 『OptionData』クラスはモデルごとの設定を保持している.
		Enumeration emun = OptionData.create(Model).elements();
		// Items are only appended here, so the choice and the index vector grow together and keep
		// matching positions.
		while(emun.hasMoreElements()) {
			OptionData data = (OptionData)emun.nextElement();
			String FunctionName = Resource.getString(data.getFunctionNameKey());
			String ItemName = getBullet(data.getHeadSign(), ZenkakF) + FunctionName;
			choiceSelectingOptionFunction.add(ItemName);
			vectorSelectingOptionFunction.addElement(new Integer(data.getFunctionIndex()));
			// 表示位置の調整
			ChoiceLengthW = FontChoice.stringWidth(ItemName) + SpaceLen;
			if (ChoiceLength < ChoiceLengthW) {
				ChoiceLength = ChoiceLengthW;
			}
		}
		// 表示位置の調整
		choiceSelectingOptionFunction.setBounds(45, CHO_SEL_OPT_TOP, ChoiceLength, 20);
		setVisible(true);
	}

	/**
	 * Builds the prefix placed before each function name. With full-width on, ASCII digits and
	 * letters are shifted into the Unicode full-width forms and wrapped in full-width parentheses,
	 * so "1a" becomes "（１ａ）", and other characters are kept as they are. Otherwise the method
	 * returns "(1a) " with a trailing space.
	 */
	private static String getBullet(String Head, boolean Zenkak)
	{
		String Bullet = null;
		if(Zenkak) {
			char[] c = Head.toCharArray();
			for(int i = 0; i < c.length; i++) {
				char c2 = c[i];
				if(c2 >= '0' && c2 <= '9') {
					c2 = (char)((c2 - '0') + '\uff10');
				} else if(c2 >= 'a' && c2 <= 'z') {
					c2 = (char)((c2 - 'a') + '\uff41');
				} else if(c2 >= 'A' && c2 <= 'Z') {
					c2 = (char)((c2 - 'A') + '\uff21');
				}
				c[i] = c2;
			}
			Bullet = "\uff08" + (new String(c)) + "\uff09";
		} else {
			Bullet = "(" + Head + ") ";
		}
		return Bullet;
	}

	// 各項目のステータスをセット
	public void setFLXml(Hashtable FunctionList)
	{
		// The table is stored before the status line is redrawn, because setCurrentStatusMsg reads
		// it for the current choice.
		this.FunctionList = FunctionList;
		// 現在のステータスをセット
		setCurrentStatusMsg();
	}

	// 選択函数のインデクスを取得
	public Integer getFunctionIndex()
	{
		// With nothing selected, getSelectedIndex gives -1, elementAt throws and null is returned,
		// which makes setRequest skip sending.
		try {
			int index = choiceSelectingOptionFunction.getSelectedIndex();
			return (Integer)vectorSelectingOptionFunction.elementAt(index);
		} catch(RuntimeException e) {
			return null;
		}
	}

	// ライセンスコード取得
	public String getKeyCode()
	{
		// Joins the six fields in order with no separator. A capacity of 4 * 6 = 24 fits a full
		// key, and partly filled fields give a shorter string.
		StringBuffer keyCode = new StringBuffer(KEY_CODE_FIELD_COLUMNS * textfieldLicenseNumber.length);
		for(int i = 0; i < textfieldLicenseNumber.length; i++) {
			keyCode.append(textfieldLicenseNumber[i].getText());
		}
		return keyCode.toString();
	}

	// コード送信の結果を受けて最後の表示を行う
	public void setXml(String Return, String ErrCode)
	{
		String resultString = "";
		try {
			// Only the listed pairs pick a message; any other combination, including null values,
			// leaves the result empty. The four key-related REJECT codes all share one message.
			if("ACCEPT".equals(Return)) {
				if("NO_ERR".equals(ErrCode)) {
					resultString = Resource.getString("Resource_Registered");
				}
			} else if("ACCEPT_LATER".equals(Return)) {
				if("NO_ERR".equals(ErrCode)) {
					resultString = Resource.getString("Resource_RegisteredForFuture");
				}
			} else if("REJECT".equals(Return)) {
				if("FUNCTION_ID".equals(ErrCode)) {
					resultString = Resource.getString("Resource_ClickButtonAgain");
				} else if("KEYCODE_ERR".equals(ErrCode)) {
					resultString = Resource.getString("Resource_TypeNumberCorrectly");
				} else if("PRODUCT_ID".equals(ErrCode)) {
					resultString = Resource.getString("Resource_TypeNumberCorrectly");
				} else if("EXPIRE".equals(ErrCode)) {
					resultString = Resource.getString("Resource_TypeNumberCorrectly");
				} else if("OVERLAP".equals(ErrCode)) {
					resultString = Resource.getString("Resource_TypeNumberCorrectly");
				}
			}	// end if
		} catch(RuntimeException e) {
			resultString = "";
		}
		Font resultFont   = labelRegistrationOfLicenseResult.getFont();
		final int ResultLengthMin = 237;
		final int SpaceLen        = 20;
		int ResultLength = ResultLengthMin;
		int ResultLengthW = 0;
		FontMetrics FontResult = labelRegistrationOfLicenseResult.getFontMetrics(resultFont);
		// 表示位置の調整
		ResultLengthW = FontResult.stringWidth(resultString) + SpaceLen;
		if (ResultLength < ResultLengthW) {
			ResultLength = ResultLengthW;
		}
		labelRegistrationOfLicenseResult.setBounds(new Rectangle(66, 353, ResultLength, 24));
		// labelRegistrationOfLicenseResultにテキストを設定する
		labelRegistrationOfLicenseResult.setText(resultString);

		requestFocus();
	}

	// ボタン表示更新
	public void endKick(int request, boolean success)
	{
		// After 2001, input is enabled only when both loading steps succeeded; after 2002 it is
		// always enabled again so the user can retry.
		switch(request) {
		case 2001:
			if(success == true) {
				setOpeEnable(true);
			}
			return;
		case 2002:
			setOpeEnable(true);
			return;
		default:
			return;
		}	// end switch
	}

	/**
	 * Draws five short dashes, one in each gap between the license fields. Mark i spans x 97 +
	 * 60*i to 102 + 60*i, inside the gap from 95 + 60*i to 105 + 60*i, at y 230, the vertical
	 * middle of the 20 px field.
	 */
	public void paint(Graphics g)
	{
		g.setColor(G50Color.Mark);
		final int num = 5;
		for(int i = 0; i < num; i += 1) {
			// テキストフィールドの間に区切りマークを描く
			final int MARK_WIDTH = 5 /* マークの幅 */;
			final int OFFSET     = 60 * i;
			final int MARK_LEFT  = 97 + OFFSET;
			g.drawLine(MARK_LEFT, FUNCTION_TOP + 10, MARK_LEFT + MARK_WIDTH, FUNCTION_TOP + 10);
		}
	}

	//---------------- 内部処理 ----------------
	private void setOpeEnable(boolean Enable)
	{
		choiceSelectingOptionFunction.setEnabled(Enable);
		for(int i = 0; i < textfieldLicenseNumber.length; i++) {
			textfieldLicenseNumber[i].setEnabled(Enable);
		}
		buttonRegistrationOfLicense.setEnabled(Enable);
	}

	// 現在ステータスメッセージを表示する
	private void setCurrentStatusMsg()
	{
		// Any failure below leaves the line empty, for example no selection, no FunctionList yet,
		// no record for the function, or a non-numeric count.
		String msg = "";
		try {
			int selectedIndex = choiceSelectingOptionFunction.getSelectedIndex();
			String fid = vectorSelectingOptionFunction.elementAt(selectedIndex).toString();

			FunctionRecord record = (FunctionRecord)FunctionList.get(fid);

			// Record value 1 is the status word and value 2 is a count used as the message
			// argument; an unrecognised status also gives an empty line.
			int count = Integer.parseInt(record.getValue(2));
			String status = record.getValue(1);

			if("DISABLE".equals(status)) {
				msg = Resource.getString("Resource_NotAvailable");
			} else if("TRIAL".equals(status)) {
				Object[] args = new Object[] {new Integer(count)};
				Format format;
				// A count of 9999 selects its own message. Otherwise counts above 1 use the _2
				// message and 1 or less use the _1 message; for example, 3 gives
				// Resource_TrialDays_2.
				if(count == 9999) {
					format = new MessageFormat(Resource.getString("Resource_TrialPeriod"));
				} else if(count > 1) {
					format = new MessageFormat(Resource.getString("Resource_TrialDays_2"));
				} else {
					format = new MessageFormat(Resource.getString("Resource_TrialDays_1"));
				}
				msg = format.format(args);
			} else if("RESERVED".equals(status)) {
				Object[] args = new Object[] {new Integer(count)};
				Format format;
				if(count > 1) {
					format = new MessageFormat(Resource.getString("Resource_AvailableInDays_2"));
				} else {
					format = new MessageFormat(Resource.getString("Resource_AvailableInDays_1"));
				}
				msg = format.format(args);
			} else if("ENABLE".equals(status)) {
				Object[] args = new Object[] {new Integer(count)};
				Format format;
				if(count == 9999) {
					format = new MessageFormat(Resource.getString("Resource_Available"));
				} else if(count > 1) {
					format = new MessageFormat(Resource.getString("Resource_AvailableDays_2"));
				} else {
					format = new MessageFormat(Resource.getString("Resource_AvailableDays_1"));
				}
				msg = format.format(args);
			}
		} catch(RuntimeException e) {
			msg = "";
		}

		// 表示位置の調整
		final int MIN_WIDTH = 234;
		final int MARGIN    = 20;
		int width = MIN_WIDTH;
		{
			Font  fontLabel = labelCurrentStatusMsg.getFont();
			int stringWidth = labelCurrentStatusMsg.getFontMetrics(fontLabel).stringWidth(msg) + MARGIN;
			if (width < stringWidth) {
				width = stringWidth;
			}
		}
		labelCurrentStatusMsg.setBounds(new Rectangle(48 + 3, CUR_STS_MSG_TOP, width, 20));
		labelCurrentStatusMsg.setText(msg);
	}

	// 登録ボタンを押した
	private void onRegister()
	{
		// The previous result is cleared, and input stays disabled until endKick re-enables it
		// after request 2002.
		labelRegistrationOfLicenseResult.setText("");
		setOpeEnable(false);
		Master.startKick(2002);
	}

	//---------------- イベントハンドラ ----------------

	// 選択機会の選択肢が選択された
	public void itemStateChanged(ItemEvent e)
	{
		Object source = e.getSource();
		if(source.equals(choiceSelectingOptionFunction)) {
			setCurrentStatusMsg();
		}
	}

	// 登録ボタン上または最後のテキストフィールドでEnterを押した
	public void keyPressed(KeyEvent e)
	{
		Object source = e.getSource();
		if(source.equals(buttonRegistrationOfLicense)) {
			switch(e.getKeyCode()) {
			case KeyEvent.VK_ENTER:
				onRegister();
				break;
			default:
				break;
			}	// end switch
		} else if(source.equals(textfieldLicenseNumber[textfieldLicenseNumber.length - 1])) {
			TextComponent last = textfieldLicenseNumber[textfieldLicenseNumber.length - 1];
			// Enter is ignored while any part of the last field is selected.
			if(last.getSelectedText().equals("") == false) return;
			switch(e.getKeyCode()) {
			case KeyEvent.VK_ENTER:
				int i;
				// Enter sends only when every field holds exactly four characters; with any
				// shorter field the key is still consumed but nothing is sent.
				for(i = 0; i < textfieldLicenseNumber.length; i += 1) {
					if(textfieldLicenseNumber[i].getText().length() != KEY_CODE_FIELD_COLUMNS) {
						break;
					}
				}
				if(i == textfieldLicenseNumber.length) {
					labelRegistrationOfLicenseResult.setText("");
					setOpeEnable(false);
					Master.startKick(2002);
				}
				e.consume();
			}	// end swicth
		}	// end if
	}

	public void keyReleased(KeyEvent e) {}

	public void keyTyped(KeyEvent e) {}

	public void focusGained(FocusEvent e)
	{
		Object source = e.getSource();
		// Focus entering any license field clears the old result.
		for(int i = 0; i < textfieldLicenseNumber.length; i += 1) {
			LimitTextField textfield = textfieldLicenseNumber[i];
			if(source.equals(textfield)) {
				labelRegistrationOfLicenseResult.setText("");
				break;
			}
		}
	}

	public void focusLost(FocusEvent e) {}

	public void mouseClicked(MouseEvent e) {}
	public void mousePressed(MouseEvent e) {}
	
	public void mouseReleased(MouseEvent e)
	{
		// Only the register button has this listener, so any mouse release on it registers,
		// without the field-length check that the Enter path uses.
		onRegister();
	}

	public void mouseEntered(MouseEvent e) {}
	public void mouseExited(MouseEvent e) {}
}
