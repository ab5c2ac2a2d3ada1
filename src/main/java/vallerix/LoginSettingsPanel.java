/*
 * Builds a login form with a prompt, user name and password fields, a login button and two
 * centered error lines, all placed at fixed pixel positions. init must run before any other
 * method, because it loads the resources and creates the components that the others use. start
 * fills the fields, shows the panel and sets the focus. Enter in a field or on the button, or a
 * mouse release on the button, disables the controls, clears the error and asks the Settings owner
 * to start the login request. setXml turns a result into an error message, and endKick hides the
 * panel or gives the controls back.
 */
package vallerix;

import g50.apl.FunctionRecord;
import g50.parts.FineLabel;
import g50.parts.G50Color;
import g50.parts.G50Util;
import g50.parts.LimitTextField;

import java.awt.Button;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.util.Locale;

public class LoginSettingsPanel extends Panel implements KeyListener,TextListener, MouseListener {
    /**
     * Codes stored in currentError; CLEAR is the only one for which setErrorMessage blanks both
     * lines instead of showing text.
     */
    private static final int ERROR_MESSAGE_CLEAR		= 0;
    private static final int ERROR_MESSAGE_NETWORK	= 1;
    private static final int ERROR_MESSAGE_TYPE		= 2;
    private static final int ERROR_MESSAGE_LICENSE	= 3;
    private static final int USER_NAME_COLUMNS		= 20;
    private static final int PASSWORD_COLUMNS		= 10;
    /**
     * ASCII digits and upper- and lower-case letters, passed to setEnabledString of both text
     * fields.
     */
    private static final String USER_NAME_PASS_ENABLED	= "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";

    private Label					labelPromptMessage;
    private Label					labelUserName;
    private LimitTextField			textfieldUserName;
    private Label					labelPassword;
    private LimitTextField			textfieldPassword;
    private Button					buttonLogin;
    private FineLabel				labelErrorMessageUpper;
    private FineLabel				labelErrorMessageLower;
    /**
     * Starts at CLEAR, so key presses leave the labels alone until an error has been shown.
     */
    private int						currentError		= ERROR_MESSAGE_CLEAR;
    private FunctionRecord			FunctionRemote;
    private Settings				Master;
    private ResourceBundle			Resource;
		
    public LoginSettingsPanel(int width, int height, Settings master){
	setLayout(null);
	setBackground(G50Color.Back);
	setSize(width, height);
        Master = master;
    }
	
    //  resource init

    public void init(Locale locale){
	// Resource is set only here, so setErrorMessage and the rest of init depend on init having
	// run.
	Resource = ResourceBundle.getBundle("vallerix.resource.Login", locale);
	FontMetrics fontMetrics;
	String fontPrompt = "Arial";
	int fontPromptSize = 14;
	String labelString;
	int labelWidth1;
	int labelWidth2;
	int right;
	int x, y, width;

	// the size is only read when the font name was found
	try {
	    // A RuntimeException from either lookup is swallowed; if both keys are missing, the font
	    // stays Arial at size 14.
	    fontPrompt = Resource.getString("Resource_FontName");
	    fontPromptSize = Resource.getInt("Resource_FontSize");
	}
	catch(RuntimeException e0) {
	}
	// Any RuntimeException while building ends the layout at that step, and the components not yet
	// created stay null.
	try {
	    x = 10;
	    Font fontS = new Font(fontPrompt, Font.BOLD, fontPromptSize);
	    right = getSize().width - 10;
	    labelString = Resource.getString("Resource_PromptMessage");
	    labelPromptMessage = new Label();
	    labelPromptMessage.setFont(fontS);
	    labelPromptMessage.setText(labelString);
	    labelPromptMessage.setBounds(x, 50, right, 26);
	    add(labelPromptMessage);
	    fontS = new Font(fontPrompt, Font.PLAIN, fontPromptSize);
	    labelString = Resource.getString("Resource_UserName");
	    labelUserName = new Label();
	    labelUserName.setFont(fontS);
	    labelUserName.setText(labelString);
	    fontMetrics = getFontMetrics(fontS);
	    labelWidth1 = G50Util.getTextSize(fontMetrics, labelString).width;
	    labelString = Resource.getString("Resource_Password");
	    labelPassword = new Label();
	    labelPassword.setFont(fontS);
	    labelPassword.setText(labelString);
	    labelWidth2 = G50Util.getTextSize(fontMetrics, labelString).width;
	    // Both captions get the wider width so that the two fields line up; widths 60 and 72 give
	    // 72 for both, and the fields then start at x = 10 + 72 + 5 = 87.
	    labelWidth1 = Math.max(labelWidth2, labelWidth1);
	    labelUserName.setBounds(x, 89, labelWidth1, 20);
	    add(labelUserName);
	    labelPassword.setBounds(x, 123, labelWidth1, 20);
	    add(labelPassword);
	    x += labelWidth1 + 5;
	    // Fields stretch to 10 px short of the right edge; a 400 px panel with x 87 gives a width
	    // of 303.
	    width = getSize().width - x - 10;
	    // Text fields use a font one point smaller than the captions.
	    fontS = new Font(fontPrompt, Font.PLAIN, fontPromptSize - 1);
	    textfieldUserName = new LimitTextField(USER_NAME_COLUMNS);
	    textfieldUserName.setEnabledString(USER_NAME_PASS_ENABLED);
	    textfieldUserName.setFont(fontS);
	    textfieldUserName.addKeyListener(this);
	    textfieldUserName.setBounds(x, 87, width, 25);
	    add(textfieldUserName);
	    textfieldPassword = new LimitTextField(PASSWORD_COLUMNS);
	    textfieldPassword.setEnabledString(USER_NAME_PASS_ENABLED);
	    textfieldPassword.setFont(fontS);
	    textfieldPassword.setEchoChar('*');
	    textfieldPassword.addKeyListener(this);
	    textfieldPassword.addTextListener(this);
	    textfieldPassword.setBounds(x, 121, width, 25);
	    add(textfieldPassword);

	    y = 167;
	    fontS = new Font(fontPrompt, Font.PLAIN, fontPromptSize);
	    labelString = Resource.getString("Resource_Login");
	    buttonLogin = new Button(labelString);
	    buttonLogin.setFont(fontS);
	    fontMetrics = getFontMetrics(fontS);
	    // Button width is the caption width plus 20 px of padding, never less than 70, at the
	    // fixed x 165.
	    labelWidth1 = G50Util.getTextSize(fontMetrics, labelString).width + 20;
	    width = Math.max(labelWidth1, 70);
	    x = 165;
	    buttonLogin.setBounds(x, y, width, 24);
	    buttonLogin.addMouseListener(this);
	    buttonLogin.addKeyListener(this);
	    add(buttonLogin);
	    y += 38;

	    // The two error lines sit under the button at y 205 and 225, span the full panel width and
	    // are centered.
	    labelErrorMessageUpper = new FineLabel();
	    labelErrorMessageUpper.setAlignment(Label.CENTER);
	    labelErrorMessageUpper.setFont(fontS);
	    labelErrorMessageUpper.setBounds(0, y, getSize().width, 20);
	    add(labelErrorMessageUpper);
	    y += 20;
	    labelErrorMessageLower = new FineLabel();
	    labelErrorMessageLower.setAlignment(Label.CENTER);
	    labelErrorMessageLower.setFont(fontS);
	    labelErrorMessageLower.setBounds(0, y, getSize().width, 20);
	    add(labelErrorMessageLower);
	}
	catch(RuntimeException e0) {}
	// Hidden until start shows it.
	setVisible(false);
    }

    //  start / stop
    public void start(String userName, String password){
	// A null argument keeps the field's current text, while an empty string clears it.
	if (userName != null) {
	    textfieldUserName.setText(userName);
	}
	if (password != null) {
	    textfieldPassword.setText(password);
	}
	// Shown before requestFocus, because AWT does not give focus to a component that is not
	// showing.
	setVisible(true);
	// Only when both values are non-empty does focus go to the button, so that Enter logs in at
	// once; otherwise the user field gets focus.
	if ((userName != null)
	    && (userName.length() > 0)
	    && (password != null)
	    && (password.length() > 0)) {
	    buttonLogin.requestFocus();
	    }
	else {
	    textfieldUserName.requestFocus();
	}
    }
    public void stop(){
    }
	
    public String getUser() {
	return textfieldUserName.getText();
    }

    public String getPassword() {
	return textfieldPassword.getText();
    }

    /**
     * Turns all three input controls on or off together; they stay off while a login request is
     * running.
     */
    private void setOpeEnable(boolean req){
	textfieldUserName.setEnabled(req);
	textfieldPassword.setEnabled(req);
	buttonLogin.setEnabled(req);
    }

    public void setFunctionRemoteXML(FunctionRecord functionRemote){
	FunctionRemote = functionRemote;
    }

    public boolean isFunctionRemote(){
	return FunctionDialogUtil.isAvailable(FunctionRemote);
    }

    /**
     * null gives the network error, and false gives one of two messages; true changes nothing
     * here, because hiding is left to endKick.
     */
    public void setXml(Boolean login){

	// 結果が戻らなかった場合
	if (login == null) {
	    setErrorMessage(ERROR_MESSAGE_NETWORK);
	}

	// ユーザ名/パスワードの入力に誤りがあった
	else if (! login.booleanValue()) {
	    // The choice rests on FunctionDialogUtil.isAvailable for the record given to
	    // setFunctionRemoteXML.
	    if (isFunctionRemote() == true) 
		setErrorMessage(ERROR_MESSAGE_TYPE);
	    else
		setErrorMessage(ERROR_MESSAGE_LICENSE);
	}
    }

    /**
     * Only the login request code is handled. On failure the controls return so the user can
     * retry; on success the panel is hidden and the controls stay disabled.
     */
    public void endKick(int kickRequest, boolean success){
	switch (kickRequest) {
	case Settings.KICK_REQUEST_LOGIN_GET:	// login request
	    if (success == true) {
		setVisible(false);
	    }
	    else {
		setOpeEnable(true);
	    }
	    break;
	default:
	    break;
	}
    }

    /**
     * Records messageNo as currentError first. Network and license errors clear both fields, the
     * entry error clears only the password, and any other number blanks both lines.
     */
    private void setErrorMessage(int messageNo){
	String blankUpper = "";
	String blankLower = "";
	String errorMessage1;
	String errorMessage2;

	currentError = messageNo;
	if (currentError == ERROR_MESSAGE_NETWORK) {
	    errorMessage1 = Resource.getString("Resource_NetworkError_1");
	    errorMessage2 = Resource.getString("Resource_NetworkError_2");
	    textfieldUserName.setText("");
	    textfieldPassword.setText("");
	}
	else if (currentError == ERROR_MESSAGE_TYPE) {
	    errorMessage1 = Resource.getString("Resource_EntryError_1");
	    errorMessage2 = Resource.getString("Resource_EntryError_2");
	    textfieldPassword.setText("");
	}
	else if (currentError == ERROR_MESSAGE_LICENSE) {
	    errorMessage1 = Resource.getString("Resource_LicenseError_1");
	    errorMessage2 = Resource.getString("Resource_LicenseError_2");
	    textfieldUserName.setText("");
	    textfieldPassword.setText("");
	}
	else {
	    labelErrorMessageUpper.setText(blankUpper);
	    labelErrorMessageLower.setText(blankLower);
	    return;
	}
	labelErrorMessageUpper.setText(errorMessage1);
	labelErrorMessageLower.setText(errorMessage2);
    }

    /**
     * The controls are disabled and the error cleared before the request starts, and focus moves
     * to the panel itself.
     */
    private void onLogin(){
	setOpeEnable(false);
	setErrorMessage(ERROR_MESSAGE_CLEAR);
	requestFocus();
	Master.startKick(Settings.KICK_REQUEST_LOGIN_GET);	// login request
    }

    public void keyPressed(KeyEvent e) {
	// Any key on a field or the button first clears a shown error; Enter then also starts a login.
	if (currentError != ERROR_MESSAGE_CLEAR) {
	    setErrorMessage(ERROR_MESSAGE_CLEAR);
	}
	if (e.getKeyCode() == KeyEvent.VK_ENTER) {
	    onLogin();
	}
    }
    public void keyReleased(KeyEvent e) {}
    public void keyTyped(KeyEvent e) {}

    public void textValueChanged(TextEvent e) {
	textfieldPassword.getText();
    }
	
    // Mouse event
    public void mouseClicked(MouseEvent e) {}
    public void mousePressed(MouseEvent e) {}
    /**
     * Registered only on the button, so a release after a press on it starts a login whether or
     * not a click follows.
     */
    public void mouseReleased(MouseEvent e) {
	onLogin();
    }
    public void mouseEntered(MouseEvent e) {}
    public void mouseExited(MouseEvent e) {}
}
