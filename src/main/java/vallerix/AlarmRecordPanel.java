/*
 * Shows one alarm record as a fixed row of labels in a panel laid out by absolute coordinates,
 * with a display button added only when the owning AlarmSettings reports a nonzero priority level.
 * setDateFormat picks the date and time patterns, and setData then fills the row from an
 * AlarmRecord or blanks it when given null; the patterns in effect at that moment decide the text
 * shown. A filled row keeps its record and puts the record's index in the button's action command,
 * so a click passes that record to AlarmSettings.startKick to request its error CSV data, while a
 * blank row's empty command makes clicks do nothing.
 */
package vallerix;

import g50.apl.AlarmRecord;
import g50.parts.FineLabel;
import g50.parts.G50Color;
import g50.parts.SimpleButton;

import java.awt.Font;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class AlarmRecordPanel extends Panel implements ActionListener {

	// ████████████████████████████████
	//    定数
	// ████████████████████████████████
	private static final long serialVersionUID = 1L;

	// ████████████████████████████████
	//    コンポネント
	// ████████████████████████████████
	private FineLabel labelNumber;
	private FineLabel labelDate;
	private FineLabel labelTime;
	private FineLabel labelAddress;
	private FineLabel labelDetect;
	private FineLabel labelAlarmCode;
	private FineLabel labelRecvDate;
	private FineLabel labelRecvTime;
	private Panel panelBorder;
	private SimpleButton buttonDisplay;

	// ████████████████████████████████
	//    変数
	// ████████████████████████████████
	private AlarmSettings Master;
	/**
	 * Row number shown in labelNumber, fixed at construction and independent of the record passed
	 * to setData.
	 */
	private int Number;
	/**
	 * Defaults are day/month/year and a 24-hour clock; text already on screen keeps its old
	 * pattern until setData runs again.
	 */
	private SimpleDateFormat formatDate = new SimpleDateFormat("dd/MM/yyyy");
	private SimpleDateFormat formatTime = new SimpleDateFormat("HH:mm:ss");
	/**
	 * Last record that setData filled completely; setData(null) blanks the labels but leaves this
	 * field as it was, so actionPerformed relies on the empty action command instead.
	 */
	private AlarmRecord alarmRecord;

	// ████████████████████████████████
	//    コンストラクタ
	// ████████████████████████████████
	public AlarmRecordPanel(ResourceBundle res, int number, int width,
			int height, AlarmSettings Master) {
		this.Master = Master;
		String fontName = res.getString("Resource_FontName");
		int size = res.getInt("Resource_Data_FontSize");
		Font FontS = new Font(fontName, Font.PLAIN, size);
		Number = number;
		// Absolute layout: every child is placed with setBounds, with the columns running left to
		// right in the same band from y 4 to y 39.
		setLayout(null);
		setBackground(G50Color.Back);
		setSize(width, height);

		// -----------------------
		// ラベル位置、大きさの設定
		// -----------------------
		labelNumber = new FineLabel();
		labelNumber.setBackground(G50Color.Back);
		labelNumber.setFont(FontS);
		labelNumber.setAlignment(Label.CENTER);
		labelNumber.setBounds(new Rectangle(10, 4, 30, 35));

		labelDate = new FineLabel();
		labelDate.setFont(FontS);
		labelDate.setBounds(new Rectangle(60, 4, 100, 35));

		labelTime = new FineLabel();
		labelTime.setFont(FontS);
		labelTime.setBounds(new Rectangle(160, 4, 100, 35));

		labelAddress = new FineLabel();
		labelAddress.setFont(FontS);
		labelAddress.setBounds(new Rectangle(270, 4, 40, 35));

		labelDetect = new FineLabel();
		labelDetect.setFont(FontS);
		labelDetect.setBounds(new Rectangle(310, 4, 70, 35));

		labelAlarmCode = new FineLabel();
		labelAlarmCode.setFont(FontS);
		labelAlarmCode.setBounds(new Rectangle(395, 4, 70, 35));

		labelRecvDate = new FineLabel();
		labelRecvDate.setFont(FontS);
		labelRecvDate.setBounds(new Rectangle(475, 4, 100, 35));

		labelRecvTime = new FineLabel();
		labelRecvTime.setFont(FontS);
		labelRecvTime.setBounds(new Rectangle(575, 4, 100, 35));

		panelBorder = new Panel();
		// Two-pixel strip just below the 35-pixel-high labels, as wide as the row minus the
		// 5-pixel left margin; it stays in the background colour until a record is shown, so only
		// filled rows get a visible rule.
		panelBorder.setBounds(5, 43, width - 5, 2);
		panelBorder.setBackground(G50Color.Back);

		add(labelNumber);
		add(labelDate);
		add(labelTime);
		add(labelAddress);
		add(labelDetect);
		add(labelAlarmCode);
		add(labelRecvDate);
		add(labelRecvTime);
		add(panelBorder);

		// -----------------------
		// 表示ボタンの位置、大きさの設定
		// -----------------------
		if (Master.getPriorityLevel() != 0) {
			buttonDisplay = new SimpleButton(res
					.getString("Resource_Display"));
			buttonDisplay.setFont(FontS);
			buttonDisplay.setBounds(new Rectangle(675, 4, 80, 35));
			buttonDisplay.addActionListener(this);
			add(buttonDisplay);
		}
	}

	// ████████████████████████████████
	//    public void setDateFormat(String sDate, String sTime)
	// ████████████████████████████████
	public void setDateFormat(String sDate, String sTime) {
		// Only the two listed keys change the date pattern; any other value, null included, keeps
		// the current one.
		if ("MMDDYYYY".equals(sDate)) {
			formatDate = new SimpleDateFormat("MM/dd/yyyy");
		} else if ("YYYYMMDD".equals(sDate)) {
			formatDate = new SimpleDateFormat("yyyy/MM/dd");
		}

		// "12" selects a 12-hour clock with an AM/PM marker, kept in English by the US locale; any
		// other value leaves the time pattern unchanged, so this method cannot switch back to 24
		// hours.
		if ("12".equals(sTime)) {
			formatTime = new SimpleDateFormat("hh:mm:ss a", Locale.US);
		}
	}

	// ████████████████████████████████
	//    public void setData(AlarmRecord alarmRecord)
	// ████████████████████████████████
	public void setData(AlarmRecord alarmRecord) {
		// -----------------------
		// AlarmRecord が null の場合、表示文字列なしで表示
		// -----------------------
		if (alarmRecord == null) {
			labelNumber.setBackground(G50Color.Back);
			labelNumber.setText("");
			labelDate.setText("");
			labelTime.setText("");
			labelAddress.setText("");
			labelDetect.setText("");
			labelAlarmCode.setText("");
			labelRecvDate.setText("");
			labelRecvTime.setText("");
			panelBorder.setBackground(G50Color.Back);
			// Clearing the command makes actionPerformed ignore clicks on this now empty row.
			if (Master.getPriorityLevel() != 0) {
				buttonDisplay.setActionCommand("");
			}
			return;
		}

		// -----------------------
		// 表示文字列の設定
		// -----------------------
		try {
			labelNumber.setBackground(G50Color.NumberBack);
			// The number cell gets its highlight background only for filled rows; the null branch
			// resets it.
			labelNumber.setText(Integer.toString(Number));

			Calendar date = changeCalendar(alarmRecord.getValue(AlarmRecord.YEAR_I),
					alarmRecord.getValue(AlarmRecord.MONTH_I), alarmRecord.getValue(AlarmRecord.DAY_I),
					alarmRecord.getValue(AlarmRecord.HOUR_I), alarmRecord.getValue(AlarmRecord.MINUTE_I),
					alarmRecord.getValue(AlarmRecord.SECOND_I));
			// changeCalendar returns null when any part is missing or not numeric, which blanks
			// both cells instead of showing a wrong time.
			if (date != null) {
				labelDate.setText(formatDate.format(date.getTime()));
				labelTime.setText(formatTime.format(date.getTime()));
			} else {
				labelDate.setText("");
				labelTime.setText("");
			}

			String address = alarmRecord.getValue(AlarmRecord.ADDRESS_I);
			labelAddress.setText(changeAddress(address));

			String detect = alarmRecord.getValue(AlarmRecord.DETECT_I);
			// changeAddress yields an empty string for out-of-range or non-numeric values, so such
			// a detector shows as "()".
			labelDetect.setText("(" + changeAddress(detect) + ")");

			String alarm = alarmRecord.getValue(AlarmRecord.ALARM_CODE_I);
			// The alarm code is shown as received, without padding or range checks.
			labelAlarmCode.setText(alarm);

			Calendar recovDate = changeCalendar(alarmRecord.getValue(AlarmRecord.RECOV_YEAR_I),
					alarmRecord.getValue(AlarmRecord.RECOV_MONTH_I), alarmRecord.getValue(AlarmRecord.RECOV_DAY_I),
					alarmRecord.getValue(AlarmRecord.RECOV_HOUR_I), alarmRecord.getValue(AlarmRecord.RECOV_MINUTE_I),
					alarmRecord.getValue(AlarmRecord.RECOV_SECOND_I));
			// An unparsable recovery time, for example when a part is missing, blanks both
			// recovery cells the same way.
			if (recovDate != null) {
				labelRecvDate.setText(formatDate.format(recovDate.getTime()));
				labelRecvTime.setText(formatTime.format(recovDate.getTime()));
			} else {
				labelRecvDate.setText("");
				labelRecvTime.setText("");
			}

			// -----------------------
			// 枠線の色設定
			// -----------------------
			panelBorder.setBackground(G50Color.Line);

			// -----------------------
			// ボタンのコマンド設定
			// -----------------------
			if (Master.getPriorityLevel() != 0) {
				// The command only has to be non-empty for a click to count; actionPerformed sends
				// the stored record, not this string.
				buttonDisplay.setActionCommand(alarmRecord.getValue(AlarmRecord.INDEX_I));
			}

			// -----------------------
			// 自身のレコードデータ、更新
			// -----------------------
			this.alarmRecord = alarmRecord;

		} catch (RuntimeException e) {
		}
	}

	// ████████████████████████████████
	//    private static Calendar changeCalendar
	// ████████████████████████████████
	private static Calendar changeCalendar(String year, String month,
			String date, String hour, String minute, String second) {
		try {
			// clear() zeroes every field, milliseconds included, so only the six given values
			// define the moment, read in the default time zone.
			Calendar cal = Calendar.getInstance();
			cal.clear();
			// Months are 1-based in the record but 0-based in Calendar, so "1" becomes
			// Calendar.JANUARY; a null or non-numeric part makes parseInt throw
			// NumberFormatException, returned below as null.
			cal.set(Integer.parseInt(year), Integer.parseInt(month) - 1, Integer
					.parseInt(date), Integer.parseInt(hour), Integer
					.parseInt(minute), Integer.parseInt(second));
			return cal;
		} catch (RuntimeException e) {
			return null;
		}
	}

	// ████████████████████████████████
	//    private static String changeAddress
	// ████████████████████████████████
	private static String changeAddress(String addr) {
		try {
			String result;
			// new Integer throws NumberFormatException on null or non-numeric text, which falls
			// through to the final empty-string return.
			Integer val = new Integer(addr);
			// Accepts 0 to 250 inclusive: "251" and "-1" both give an empty string.
			if (val.intValue() < 0 || val.intValue() > 250) {
				return "";
			}
			result = val.toString();
			// Left-pads with zeros to three digits: "7" becomes "007", "45" becomes "045", "250"
			// stays "250".
			while (result.length() < 3) {
				result = "0" + result;
			}
			return result;
		} catch (RuntimeException e) {
		}
		return "";
	}

	// ████████████████████████████████
	//    public void actionPerformed(ActionEvent event)
	// ████████████████████████████████
	public void actionPerformed(ActionEvent event) {
		String command = event.getActionCommand();
		// Null and empty commands are both treated as no record to look up.
		if (command == null) {
			return;
		}
		if ("".equals(command)) {
			return;
		}

		// Stores this row's record in AlarmSettings and starts the error CSV request on its worker
		// thread; if a request is already running, startKick returns false and the click is
		// dropped, though the record is still stored.
		Master.startKick(Settings.KICK_REQUEST_ERROR_CSV_DATALIST_GET, alarmRecord);
	}
}
