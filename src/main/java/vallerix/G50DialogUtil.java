/*
 * Turns the DI_ dialog codes into localized message text and button labels, and supplies font
 * name, size and Font objects. All of these come from the bundle vallerix.resource.G50Panel,
 * chosen by the locale given at construction. setModel must be called before asking for the
 * DI_MONITOR message, because the model name is formatted into that text.
 */
package vallerix;

import g50.parts.ModelUtil;

import java.awt.Font;
import java.text.MessageFormat;
import java.util.Locale;

public
class G50DialogUtil {
	/**
	 * The codes run from 101 to 112; any other int makes getMessage, getButton1 and getButton2
	 * return null.
	 */
	public static final int DI_SAVE = 101;
	public static final int DI_NOW_SAVE = 102;
	public static final int DI_SET_COMPLETE = 103;
	public static final int DI_SET_FAILURE = 104;
	public static final int DI_MONITOR = 105;
	public static final int DI_NOW_MONITOR = 106;
	public static final int DI_MONITOR_FAILURE = 107;
	public static final int DI_INIT_MONITOR_FAILURE = 108;
	public static final int DI_RESEARCH_CONFIRM = 109;
	public static final int DI_RESEARCHING = 110;
	public static final int DI_RESEARCH_SUCCEED = 111;
	public static final int DI_RESEARCH_FAILURE = 112;

	private ResourceBundle Resource;
	private String Model;

	public G50DialogUtil(Locale l) {
		Resource = ResourceBundle.getBundle("vallerix.resource.G50Panel", l);
	}

	public void setModel(String g50model) {
		Model = g50model;
	}

	/**
	 * DI_MONITOR_FAILURE and DI_INIT_MONITOR_FAILURE share the same text.
	 */
	public String getMessage(int code) {
		String message = null;
		
		if (code == DI_SAVE) {
			message = Resource.getString("Resource_Save?");
		}
		else if (code == DI_NOW_SAVE) {
			message = Resource.getString("Resource_Setting");
		}
		else if (code == DI_SET_COMPLETE) {
			message = Resource.getString("Resource_Saved");
		}
		else if (code == DI_SET_FAILURE) {
			message = Resource.getString("Resource_FailedToSave");
		}
		else if (code == DI_MONITOR) {
			// The bundle text is a MessageFormat pattern whose argument 0 is Model after
			// ModelUtil.changeModelName; Model stays null until setModel runs.
			String mp = Resource.getString("Resource_Undo?");
			MessageFormat mf = new MessageFormat(mp);
			message = mf.format(new Object[] { ModelUtil.changeModelName(Model) });
		}
		else if (code == DI_NOW_MONITOR) {
			message = Resource.getString("Resource_Loading");
		}
		else if (code == DI_MONITOR_FAILURE) {
			message = Resource.getString("Resource_FailedToLoad");
		}
		else if (code == DI_INIT_MONITOR_FAILURE) {
			message = Resource.getString("Resource_FailedToLoad");
		}
		else if (code == DI_RESEARCH_CONFIRM) {
			message = Resource.getString("Resource_ReSearch_Confirm");
		}
		else if (code == DI_RESEARCHING) {
			message = Resource.getString("Resource_ReSearching");
		}
		else if (code == DI_RESEARCH_SUCCEED) {
			message = Resource.getString("Resource_ReSearch_Succeed");
		}
		else if (code == DI_RESEARCH_FAILURE) {
			message = Resource.getString("Resource_ReSearch_Failure");
		}
		
		return message;
	}

	/**
	 * Yes for DI_SAVE, DI_MONITOR and DI_RESEARCH_CONFIRM, OK for the result codes; DI_NOW_SAVE,
	 * DI_NOW_MONITOR, DI_INIT_MONITOR_FAILURE and DI_RESEARCHING get null.
	 */
	public String getButton1(int code) {
		String message = null;
		
		if (code == DI_SAVE) {
			message = Resource.getString("Resource_Yes");
		}
		else if (code == DI_SET_COMPLETE) {
			message = Resource.getString("Resource_OK");
		}
		else if (code == DI_SET_FAILURE) {
			message = Resource.getString("Resource_OK");
		}
		else if (code == DI_MONITOR) {
			message = Resource.getString("Resource_Yes");
		}
		else if (code == DI_MONITOR_FAILURE) {
			message = Resource.getString("Resource_OK");
		}
		else if (code == DI_RESEARCH_CONFIRM) {
			message = Resource.getString("Resource_Yes");
		}
		else if (code == DI_RESEARCH_SUCCEED) {
			message = Resource.getString("Resource_OK");
		}
		else if (code == DI_RESEARCH_FAILURE) {
			message = Resource.getString("Resource_OK");
		}
		
		return message;
	}

	/**
	 * No is returned only for the three codes that get Yes from getButton1; every other code gets
	 * null.
	 */
	public String getButton2(int code) {
		String message = null;

		if (code == DI_SAVE) {
			message = Resource.getString("Resource_No");
		}
		else if (code == DI_MONITOR) {
			message = Resource.getString("Resource_No");
		}
		else if (code == DI_RESEARCH_CONFIRM) {
			message = Resource.getString("Resource_No");
		}

		return message;
	}

	public String fontName() {
		return Resource.getString("Resource_FontName");
	}

	/**
	 * Uses Resource_Dialog_FontSize, a different key from the Resource_FontSize used by buttonFont
	 * and fontDISABLE.
	 */
	public int fontSize() {
		return Resource.getInt("Resource_Dialog_FontSize");
	}

	public Font buttonFont() {
		String fontName = Resource.getString("Resource_FontName");
		int fontSize = Resource.getInt("Resource_FontSize");
		return new Font(fontName, Font.PLAIN, fontSize);
	}


	public String msgYes() {
		return Resource.getString("Resource_Yes");
	}
	public String msgNo() {
		return Resource.getString("Resource_No");
	}
	public String msgOK() {
		return Resource.getString("Resource_OK");
	}
	public String msgCancel() {
		return Resource.getString("Resource_Cancel");
	}
	public String msgRefresh() {
		return Resource.getString("Resource_Refresh");
	}
	public String msgSaveSettings() {
		return Resource.getString("Resource_SaveSettings");
	}
	public String msgDISABLE() {
		return Resource.getString("Resource_DISABLE");
	}
	/**
	 * Same name and size as buttonFont, but bold.
	 */
	public Font fontDISABLE() {
		String fontName = Resource.getString("Resource_FontName");
		int fontSize = Resource.getInt("Resource_FontSize");
		return new Font(fontName, Font.BOLD, fontSize);
	}
}
