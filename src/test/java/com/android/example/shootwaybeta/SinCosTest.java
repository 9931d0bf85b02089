/*
 * Checks SinCos's encoders against MapsFragment's decoders and against hand-worked numbers:
 * base-60 digits and numbers, zone letters, sector signs, folding into 360, and three angle
 * formulas. Each digit and zone is encoded by SinCos and decoded by MapsFragment, so the two must
 * stay inverses over all 60 digits and 40 zones.
 */
package com.android.example.shootwaybeta;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SinCosTest {
    /**
     * The letter at index i is the code of spinner position i.
     */
    private static final String ZONE_LETTERS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMN";
    private final SinCos sinCos = new SinCos();
    private final MapsFragment decoder = new MapsFragment();

    @Test
    public void base60EncodingMatchesHandWorkedValuesAndMapsFragmentsDecoding() {
        // 125.5 = 2 * 60 + 5, .5 * 60 = 30; 319.25 = 5 * 60 + 19, .25 * 60 = 15.
        assertEquals("M2o", sinCos.toBase60(125.5, 1));
        assertEquals("2xONNNN", sinCos.toBase60(319.25, 5));
        // 60 is no single digit, so trans60 gives an empty string.
        assertEquals("", sinCos.trans60(60));
        for (int digit = 0; digit < 60; digit++) {
            assertEquals(digit, (int) decoder.sxgTable(sinCos.trans60(digit)));
            assertEquals(digit, (int) sinCos.back60(sinCos.trans60(digit)));
        }
        // Two digits read high first: 59 * 60 + 59 = 3599.
        assertEquals(3599, (int) decoder.sxg2(sinCos.trans60(59) + sinCos.trans60(59)));
        // Five fraction digits leave an error under 60^-5, which is what the delta 60 * 60^-6
        // equals.
        assertEquals(215.6812345, decoder.locNS(sinCos.toBase60(215.6812345, 5)), 60 * Math.pow(60, -6));
    }

    @Test
    public void zoneLettersMatchMapsFragmentAndTheSpinner() {
        String[] spinner = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.spinner_items);
        assertEquals(40, spinner.length);
        for (int position = 0; position < 40; position++) {
            String letter = ZONE_LETTERS.substring(position, position + 1);
            assertEquals(letter, sinCos.transTz(decoder.tzTable(letter)));
            assertEquals(letter, sinCos.transTz(spinner[position]));
        }
        // A zone outside the list gives a space.
        assertEquals(" ", sinCos.transTz("+05:30"));
    }

    @Test
    public void sectorsSplitAtTheirBounds() {
        // Sector signs: 0 and 59 share one, 60 and -60 start others, while 360 and -180 fall
        // outside and give ?.
        assertEquals("-", sinCos.mal60(0));
        assertEquals("+", sinCos.mal60(59));
        assertEquals("#", sinCos.mal60(60));
        assertEquals("*", sinCos.mal60(-60));
        assertEquals(")", sinCos.mal60(-179));
        assertEquals("$", sinCos.mal60(180));
        assertEquals("&", sinCos.mal60(359));
        assertEquals("?", sinCos.mal60(360));
        assertEquals("?", sinCos.mal60(-180));
        assertEquals(15.0, sinCos.mal60b(-75.0), 0);
        // 125 lies 5 past 120, and 360 gives 0.
        assertEquals(5.0, sinCos.mal60b(125.0), 0);
        assertEquals(0.0, sinCos.mal60b(360.0), 0);
        assertEquals(60, (int) sinCos.bak60("#"));
        assertEquals(-120, (int) sinCos.bak60(")"));
        assertEquals(0, (int) sinCos.bak60("-"));
        assertEquals(15.0, sinCos.bak60b(-75.0), 0);
        assertEquals(59.5, sinCos.bak60b(299.5), 0);
        // Whole turns are added or removed: -30 + 360 = 330 and 725 - 720 = 5, while 360 stays
        // 360.
        assertEquals(330, sinCos.adj360(-30));
        assertEquals(5, sinCos.adj360(725));
        assertEquals(360, sinCos.adj360(360));
    }

    @Test
    public void anglesMatchHandWorkedValues() {
        double q = Math.PI / 4;
        double third = Math.PI / 3;
        // Latitude -60 degrees: cos(30) = 0.866; atan(tan 45 / 0.866) = 49.1066 degrees.
        assertEquals(49.1066, sinCos.sinCos1(0, -third, -q), 1e-3);
        // A quarter turn in the first argument adds 90: 49.1066 + 90.
        assertEquals(139.1066, sinCos.sinCos1(Math.PI / 2, -third, -q), 1e-3);
        // Three eighths of a turn gives 180 - 49.1066 = 130.8934, and 829 gives 180 + 49.1066.
        assertEquals(130.8934, sinCos.sinCos1(0, -third, -3 * q), 1e-3);
        assertEquals(229.1066, sinCos.sinCos1(0, -third, 3 * q), 1e-3);
        // Flipping the latitude sign also gives 180 - 49.1066.
        assertEquals(130.8934, sinCos.sinCos1(0, third, -q), 1e-3);
        // asin(sin 30 * cos 45) = 20.7048 degrees, negated past a quarter turn.
        assertEquals(20.7048, sinCos.sinCos2(0, -third, -q), 1e-3);
        assertEquals(-20.7048, sinCos.sinCos2(0, -third, -3 * q), 1e-3);
        assertEquals(20.7048, sinCos.sinCos2(0, third, -q), 1e-3);
        // atan(tan(90 - 49.1066) / sin 20.7048) = atan(sqrt 6) = 67.7923 degrees.
        assertEquals(67.7923, sinCos.sinCos3(0, -third, -q), 1e-3);
        // The opposite latitude gives 360 - 67.7923 = 292.2077.
        assertEquals(292.2077, sinCos.sinCos3(0, third, -q), 1e-3);
    }
}
