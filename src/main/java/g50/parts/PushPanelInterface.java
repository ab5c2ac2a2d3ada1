package g50.parts;

/**
 * NewPushPanelが押された時の通知先
 */
public interface PushPanelInterface {
    /**
     * @param target 押されたNewPushPanel
     */
    public void PushPanelPress(Object target);
}
