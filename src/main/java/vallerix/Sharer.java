/*
 * Declares a getter and setter for a boolean auto-update flag.
 */
package vallerix;

public interface Sharer
{
    public boolean getAutoUpdate();
    public void setAutoUpdate( boolean flag );
}
