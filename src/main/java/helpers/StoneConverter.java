/*
 * Turns kilograms into rounded pounds, or into whole stones plus pounds kept in st and lb.
 */
package helpers;

public class StoneConverter {
    public int st;
    public double lb;

    public static double convertToPounds(double kg) {
        return Math.round(kg * 2.2046226218487757 * 10) / 10.0;
    }

    public void parseStone(double kg) {
        double stWeight = kg * 2.2046226218487757 / 14.0;
        st = (int) stWeight;
        lb = Math.round((stWeight - st) * 14 * 10) / 10.0;
        // Rounding can reach 14.0, e.g. a fraction of 0.997 stone gives 13.958, which rounds to
        // 14.0, so it carries into st.
        if (lb >= 14) {
            st++;
            lb = 0.0;
        }
    }
}
