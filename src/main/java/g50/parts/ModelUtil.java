/*
 * Static lookups for model strings. changeModelName maps a full model name to its short display
 * name through two index-aligned tables. Each get...Name method returns one of two fixed strings,
 * depending on whether SystemData.isJapanese accepts the given name. getAG150Name adds a first
 * split on SystemData.isAG and SystemData.isEB, and no state is kept beyond the two constant
 * tables.
 */
package g50.parts;

import g50.apl.SystemData;

/**
 * 型とEC型番の対応変換を行う
 * <pre>
 * フルネーム  短縮名
 * AG-150,    G-150AD,
 * AG-150A,   AG-150A,
 * GB-50AD,   GB-50AD
 * PAC-YG50EC PAC-YG50EC
 * BAC-HD150, BAC-HD150
 * EB-50GU,   EB-50AD
 *
 * AG-150A, AG-150A-A, GB-50ADA-J, GB-50ADA-A, PAC-YG50ECA, BAC-HD150A, EB-50GU-A
 * </pre>
 */
public class ModelUtil {
    /**
     * Full names, which must stay index-aligned with MODEL_ALL_S because changeModelName returns
     * the entry at the same position; adding a model means adding one entry to each table at the
     * same index.
     */
    private static final String
            MODEL_ALL[] = {
        //AG-150流用型
        "AG-150",
        "AG-150A",
        "AG-150A-A",
        //DEM-GB50AD流用型
        "GB-50AD",
        "GB-50ADA-J",
        "GB-50ADA-A",
        //PAC-YG50EC
        "PAC-YG50EC",
        "PAC-YG50ECA",
        //BAC-HD150流用型
        "BAC-HD150",
        "BAC-HD150A",
        //EB-50GU
        "EB-50GU",
        "EB-50GU-J",
        "EB-50GU-A",
        //PAC-AE-50
        "AE-200J",
        "AE-200E",
        "AE-200A",
        "AE-50J",
        "AE-50E",
        "AE-50A",
        "EW-50J",
        "EW-50E",
        "EW-50A",
    };

    /**
     * Short names at the same positions as MODEL_ALL; most entries repeat the full name unchanged,
     * so only a few positions actually rename.
     */
    private static final String
            MODEL_ALL_S[] = {
        //AG-150流用型
        "G-150AD",
        "AG-150A",
        "AG-150A-A",
        //DEM-GB50AD流用型
        "GB-50AD",
        "GB-50ADA-J",
        "GB-50ADA-A",
        //PAC-YG50EC
        "PAC-YG50EC",
        "PAC-YG50ECA",
        //BAC-HD150流用型
        "BAC-HD150",
        "BAC-HD150A",
        //EB-50GU
        "EB-50AD",
        "EB-50GU-J",
        "EB-50GU-A",
        //PAC-AE-50
        "AE-200J",
        "AE-200E",
        "AE-200A",
        "AE-50J",
        "AE-50E",
        "AE-50A",
        "EW-50J",
        "EW-50E",
        "EW-50A",
    };

   /**
     * フルネームから短縮表記のEC型番返す
     *
     * @param ecModel
     * @return　カテゴリーに対し指定された型番.　見つからなければ""を返す
     */
    public static String changeModelName(String ecModel) {
        // A linear search with exact, case-sensitive matching. A null or unknown name matches
        // nothing and yields the empty string, which callers must treat as not found.
        for(int i=0; i<MODEL_ALL.length; i++){
            if(MODEL_ALL[i].equals(ecModel)){
                return MODEL_ALL_S[i];
            }
        }
        return "";
    }

    /**
     * 型番に対応したECの型番を返す
     *
     *
     * @param modelName 動作モデル名
     * @return
     */
    public static String getEcName(String modelName) {
        // Each accessory method below makes this same two-way choice on SystemData.isJapanese; the
        // argument is only passed through and never inspected here.
        if (SystemData.isJapanese(modelName)) {
            return "PAC-YG50EC";
        } else {
            return "PAC-YG50ECA";
        }
    }

    /**
     * 型番に対応したD-DCの型番を返す
     *
     *
     * @param modelName 動作モデル名
     * @return
     */
    public static String getDdcName(String modelName) {
        if (SystemData.isJapanese(modelName)) {
            return "PAC-YG66DC";
        } else {
            return "PAC-YG66DCA";
        }
    }

    /**
     * 型番に対応したMCTの型番を返す
     *
     * @param modelName 動作モデル名
     * @return
     */
    public static String getMctName(String modelName) {
        if (SystemData.isJapanese(modelName)) {
            return "PAC-YG63MC";
        } else {
            return "PAC-YG63MCA";
        }
    }

    /**
     * 型番に対応したMCPの型番を返す
     *
     * @param modelName 動作モデル名
     * @return
     */
    public static String getMcpName(String modelName) {
        if (SystemData.isJapanese(modelName)) {
            return "PAC-YG60MC";
        } else {
            return "PAC-YG60MCA";
        }
    }

    /**
     * 型番に対応した汎用PLCの型番を返す
     *
     *
     * @param modelName 動作モデル名
     * @return
     */
    public static String getGeneralPlcName(String modelName) {
        if (SystemData.isJapanese(modelName)) {
            // This string joins several models with slashes, so it is display text rather than one
            // name that could be looked up.
            return "PAC-YG21/22/23ATM";
        } else {
            return "PAC-YG21CDA";
        }
    }

    /**
     * 型番に対応した電力量測汎用PLCの型番を返す
     *
     *
     * @param modelName 動作モデル名
     * @return
     */
    public static String getPowerPlcName(String modelName) {
        if (SystemData.isJapanese(modelName)) {
            return "PAC-YG11/12/13ATM";
        } else {
            return "PAC-YG11CDA";
        }
    }

    /**
     * 型番に対応したデマンド監視PLCの型番を返す
     *
     *
     * @param modelName 動作モデル名
     * @return
     */
    public static String getDemandPlcName(String modelName) {
        if (SystemData.isJapanese(modelName)) {
            return "PAC-YG41/42/43/91/92/93ATM";
        } else {
            return "PAC-YG41CDA";
        }
    }

    /**
     * 型番に対応したAG-150系の型番を返す
     *
     *
     * @param modelName 動作モデル名
     * @return
     */
    public static String getAG150Name(String modelName) {
        // The checks run in order: isAG first, then isEB. Only the isAG branch also looks at the
        // language, and a name that passes neither check gets the last fixed string.
        if (SystemData.isAG(modelName)) {
            if (SystemData.isJapanese(modelName)) {
                return "G-150AD";
            } else {
                return "AG-150A";
            }
        } else if(SystemData.isEB(modelName)) {
            return "EB-50";
        }else{
            return "AE";
        }
    }
}
