/*
 * Holds session settings: host, port and user category are fixed at construction. set fills the
 * remaining fields in one call, while setRemoteUser, setAutoUpdate and setFunctionList change
 * single fields later. Getters return the stored values as they are, and those not yet set are
 * null.
 */
package vallerix;

import java.util.Hashtable;

public class CommonData {

	private String Host,UserCategory,User,Pass,Html,Version,VersionIF;
	private String DateFormat,TimeFormat,Model;
	private int Port;
	private Hashtable FunctionList;
	private boolean AutoUpdate;

	public CommonData(String host,int port,String userCategory) {
		Host=host;
		Port=port;
		UserCategory=userCategory;
	}

	public String getHost() {
		return Host;
	}

	public int getPort() {
		return Port;
	}

	public String getUserCategory() {
		return UserCategory;
	}

	public String getUser() {
		return User;
	}

	public String getPass() {
		return Pass;
	}

	public String getHtml() {
		return Html;
	}

	public String getVersion() {
		return Version;
	}

	public String getVersionIF() {
		return VersionIF;
	}

	public String getModel() {
		return Model;
	}

	public String getDateFormat() {
		return DateFormat;
	}

	public String getTimeFormat() {
		return TimeFormat;
	}

	public Hashtable getFunctionList() {
		return FunctionList;
	}

	public boolean isAutoUpdate() {
		return AutoUpdate;
	}

	/**
	 * set always resets AutoUpdate to false, so auto update must be turned on with setAutoUpdate
	 * after set.
	 */
	public void set(String user,String pass,String html,String version,String versionIf,String model,String dateFormat,String timeFormat,Hashtable functionList) {
		User=user;
		Pass=pass;
		Html=html;
		Version=version;
		VersionIF=versionIf;
		Model=model;
		DateFormat=dateFormat;
		TimeFormat=timeFormat;
		FunctionList=functionList;
		AutoUpdate=false;
	}

	public void setRemoteUser(String user,String pass) {
		User=user;
		Pass=pass;
	}

	public void setAutoUpdate(boolean autoUpdate) {
		AutoUpdate=autoUpdate;
	}

	public void setFunctionList(Hashtable functionList) {
		FunctionList=functionList;
	}

}
