/*
 * Supplies fixed lists of option entries chosen by model string; each entry pairs a head sign with
 * a function index whose resource key is Resource_Option_<index>. create matches the model
 * exactly, and an unmatched model, including null, gets an empty Vector.
 */
package vallerix;

import java.util.Vector;

class OptionData {

	private final String HeadSign;
	private final int    FunctionIndex;

	private OptionData(String headSign, int functionIndex) {
		this.HeadSign       = headSign;
		this.FunctionIndex = functionIndex;
	}

	public String getHeadSign() {
		return HeadSign;
	}
	public int getFunctionIndex() {
		return FunctionIndex;
	}
	public String getFunctionNameKey() {
		return changeFunctionNameKey(FunctionIndex);
	}
	private static String changeFunctionNameKey(int functionIndex) {
		// Index 28 gives the key Resource_Option_28.
		String functionNameKey = "Resource_Option_" + functionIndex;
		return functionNameKey;
	}

	public static Vector create(String model){
		if ("AE-200J".equals(model) || "AE-50J".equals(model) || "EW-50J".equals(model)) {
			return createJ();
		}
		if ("AE-200E".equals(model) || "AE-50E".equals(model) || "EW-50E".equals(model)
				|| "AE-200A".equals(model) || "AE-50A".equals(model) || "EW-50A".equals(model)) {
			return createEA();
		}
		// Callers get a new, empty Vector rather than null, so they can iterate without a check.
		return new Vector();
	}

	private static Vector createJ(){
		Vector info = new Vector();
		info.addElement(new OptionData("20", 28));
		info.addElement(new OptionData("21", 37));
		info.addElement(new OptionData("22", 36));
		return info;
	}

	private static Vector createEA(){
		Vector info = new Vector();
		info.addElement(new OptionData("k", 28));
		info.addElement(new OptionData("l", 37));
		return info;
	}
}
