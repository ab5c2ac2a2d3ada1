/*
 * Sets up a PanelSelector with fixed flags and spacing for the auto/manual choice and registers
 * the given handler.
 */
package g50.parts;

import java.awt.Font;
import java.awt.Image;

/**
 * 自動/手動の切り替え(横並びのPanelSelector)
 */
public class AutoManualSwitch extends PanelSelector {
    public AutoManualSwitch(String[] labels, Image on, Image off, Font font, PanelSelectorInterface handler) {
        super(true, false, 10, 0, labels, font, on, off);
        addInterface(handler);
    }
}
