/*
 * Maps integer ad-type codes to display labels: eight codes have a label, and any other code, such
 * as 4 or 6, yields an empty string.
 */
package adtype;

/**
 * 广告类型名称
 */
public class AdTypeNames {
    public static String getAdTypeName(int type) {
        switch (type) {
            case 3:
                return "开屏";
            case 2:
                return "插屏";
            case 10:
                return "插全屏";
            case 1:
                return "Banner";
            case 7:
                return "激励视频";
            case 8:
                return "全屏视频";
            case 5:
                return "Feed流";
            case 9:
                return "Draw";
            default:
                return "";
        }
    }
}
