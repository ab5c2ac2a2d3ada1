package g50.apl;

/**
 * コントローラの一つのモジュールを扱うクラスの印
 */
public interface G50Table {
}
