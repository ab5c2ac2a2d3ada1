/*
 * Callback through which an owner learns that the error-record dialog was closed.
 */
package vallerix;

public interface ErrorCsvDataListDialogInterface {

	public void endOfErrorCsvDataListDialog();

}
