package g50.parts;

/**
 * PanelSelector/AutoManualSwitchで項目が選ばれた時の通知先
 */
public interface PanelSelectorInterface {
    /**
     * @param target 押されたPanelSelector
     * @param selectNo 選ばれた項目の番号(0～)
     */
    public void PanelSelectorPress(Object target, int selectNo);
}
