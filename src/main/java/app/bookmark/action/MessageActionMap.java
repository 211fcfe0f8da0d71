package app.bookmark.action;

/**
 * DialogKind の switch 分岐で使う序数の対応表
 */
public final class MessageActionMap {
    public static final int[] MESSAGE_CASE_OF_KIND = new int[DialogKind.values().length];
    public static final int[] CASE_OF_KIND;

    static {
        // This first table covers only the two message dialogs; any other DialogKind reads 0 here.
        MESSAGE_CASE_OF_KIND[DialogKind.DELETE_ALL_MESSAGE.ordinal()] = 1;
        MESSAGE_CASE_OF_KIND[DialogKind.PRIVACY_POLICY_MESSAGE.ordinal()] = 2;
        // The second table numbers fifteen dialog types from 1 in this order, so case labels
        // depend on these exact values.
        CASE_OF_KIND = new int[DialogKind.values().length];
        CASE_OF_KIND[DialogKind.FONT_SIZE.ordinal()] = 1;
        CASE_OF_KIND[DialogKind.DIVISION_VERTICAL.ordinal()] = 2;
        CASE_OF_KIND[DialogKind.DIVISION_HORIZONTAL.ordinal()] = 3;
        CASE_OF_KIND[DialogKind.THEME.ordinal()] = 4;
        CASE_OF_KIND[DialogKind.SWITCHING_DISPLAY.ordinal()] = 5;
        CASE_OF_KIND[DialogKind.ADD_BOOKMARK.ordinal()] = 6;
        CASE_OF_KIND[DialogKind.CHANGE_BOOKMARK.ordinal()] = 7;
        CASE_OF_KIND[DialogKind.ADD_FOLDER.ordinal()] = 8;
        CASE_OF_KIND[DialogKind.CHANGE_FOLDER.ordinal()] = 9;
        CASE_OF_KIND[DialogKind.DELETE_FOLDERL_MESSAGE.ordinal()] = 10;
        // DELETE_ALL_MESSAGE and PRIVACY_POLICY_MESSAGE get different numbers here than in the
        // first table (11 and 15 versus 1 and 2).
        CASE_OF_KIND[DialogKind.DELETE_ALL_MESSAGE.ordinal()] = 11;
        CASE_OF_KIND[DialogKind.EXPORT_FILE_HTML_MESSAGE.ordinal()] = 12;
        CASE_OF_KIND[DialogKind.IMPORT_FILE_BIN_MESSAGE.ordinal()] = 13;
        CASE_OF_KIND[DialogKind.EXPORT_FILE_BIN_MESSAGE.ordinal()] = 14;
        CASE_OF_KIND[DialogKind.PRIVACY_POLICY_MESSAGE.ordinal()] = 15;
    }
}
