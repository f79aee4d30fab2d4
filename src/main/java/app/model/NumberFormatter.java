package app.model;

public class NumberFormatter {
    public static final String UNITS = "KMB";

    /**
     * Counts under 1000 as they are, larger ones in thousands, millions or billions with one
     * decimal, cut rather than rounded: 999, 1.5K, 999.9K, 2.3M.
     */
    public static String formatCount(int count) {
        if (count < 1000) {
            return String.valueOf(count);
        }
        int unit = 0;
        long scale = 1000;
        while (count / scale >= 1000) {
            scale *= 1000;
            unit++;
        }
        long tenths = count * 10L / scale;
        return tenths / 10 + "." + tenths % 10 + UNITS.charAt(unit);
    }
}
