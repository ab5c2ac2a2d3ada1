/*
 * Dialog that lists error CSV records in an ErrorCsvDataRecordPanel with a close button. It is
 * centred horizontally over the given parent width at a fixed vertical position. Each call to show
 * replaces the record panel with one built from the new records, then makes the dialog visible.
 * Closing hides the dialog and notifies the parent, which must implement
 * ErrorCsvDataListDialogInterface.
 */
package vallerix;

import g50.apl.ErrorCsvDataRecord;
import g50.parts.DialogBase;
import g50.parts.SimpleButton;

import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ErrorCsvDataListDialog extends DialogBase implements ActionListener {

	private static final long serialVersionUID = 1L;
	private static final int DEFAULT_DIALOG_WIDTH = 750;
	private static final int DEFAULT_DIALOG_HEIGHT = 415;
	private static final int RECORD_WIDTH = 712;
	private static final int RECORD_HEIGHT = 336;
	private static final int BUTTON_WIDTH = 70;
	private static final int BUTTON_HEIGHT = 23;

	private int Width = DEFAULT_DIALOG_WIDTH;
	private int Height = DEFAULT_DIALOG_HEIGHT;

	private SimpleButton buttonClose;
	private ErrorCsvDataRecordPanel recordPanel;

	private int parentWidth;
	private int yPosition;

	private Object parent;

	private ResourceBundle Resource;

	public ErrorCsvDataListDialog(String title, String button_ok, String button_cancel, String fontName, int fontStyle, int fontSize, int parentWidth, int yPosition, Object parent, ResourceBundle resource) {
		super(title);

		this.setSize(Width, Height);
		Font font = new Font(fontName, fontStyle, fontSize);
		this.setFont(font);

		// Create close button
		buttonClose = new SimpleButton(button_cancel);
		buttonClose.setFont(font);
		// Places the button bottom-right with a 5-pixel inset: x 750 - 70 - 5 = 675, y 415 - 23 -
		// 5 = 387.
		buttonClose.setBounds(new Rectangle(Width - BUTTON_WIDTH - 5, Height - BUTTON_HEIGHT - 5, BUTTON_WIDTH, BUTTON_HEIGHT));
		buttonClose.addActionListener(this);
		this.add(buttonClose);

		this.parentWidth = parentWidth;
		this.yPosition = yPosition;

		this.parent = parent;

		Resource = resource;
	}

	public void show(ErrorCsvDataRecord[] datas) {
		// Removes the previous panel so that repeated calls do not stack record panels.
		if (recordPanel != null)
			this.remove(recordPanel);

		recordPanel = new ErrorCsvDataRecordPanel(Resource, RECORD_WIDTH, RECORD_HEIGHT, datas);
		// The bounds are 25 pixels taller than the height the panel is given.
		recordPanel.setBounds(new Rectangle(10, 25, RECORD_WIDTH, RECORD_HEIGHT + 25));
		recordPanel.setVisible(true);
		this.add(recordPanel);
		recordPanel.validate();
		showModal();
	}

	public void showModal() {
		// A parent width of 1024 gives x (1024 - 750) / 2 = 137; a parent narrower than 750 gives
		// a negative x.
		this.setBounds((parentWidth - Width) / 2, yPosition, Width, Height);
		this.setCursor(null);
		this.setVisible(true);
	}

	public void actionPerformed(ActionEvent e) {
		Object eventObj = e.getSource();

		// The parent is cast at close time, so a parent that does not implement the interface
		// throws a ClassCastException here.
		if (buttonClose.equals(eventObj)) {
			this.setVisible(false);
			((ErrorCsvDataListDialogInterface) parent).endOfErrorCsvDataListDialog();
		}
	}

}
