/*
 * Turns three angles given in radians into angles in degrees, and also converts between angles and
 * numbers and short string codes. sinCos1 gives an atan-based angle rotated by roat0 and wrapped
 * into 0..360. sinCos2 gives an asin-based angle in about -90..90. sinCos3 calls both with the
 * same inputs and merges them into one quadrant-corrected angle. The first two methods pass their
 * work through instance fields that every call overwrites. The string helpers work in pairs:
 * trans60 and back60 are inverse digit maps used by toBase60, mal60 and mal60b split an angle into
 * a 60-degree sector symbol and an offset, and bak60 turns the symbol back into the sector's
 * start.
 */
package com.android.example.shootwaybeta;

/**
 * Holds per-call working values in fields, so two calls on one instance in a row read and
 * overwrite the same state.
 */
public class SinCos {

    /**
     * Used for every radian-to-degree step and every half-turn shift in sinCos1 and sinCos2, while
     * roat0 is always converted with Math.toDegrees.
     */
    static final double approxPi = 3.141593;

    private double siny2;
    private double cosy2;
    private double hourAngle;
    /**
     * hourAngle is still its default 0.0 when this initializer runs, so reducedAngle starts at
     * 0.0.
     */
    private double reducedAngle = hourAngle;
    /**
     * Written by both sinCos1 and sinCos2; sinCos2 reads it even when its own range checks set
     * nothing.
     */
    private double latitudeAngle;


    /**
     * Example: roat0 = 0, roat1 = -0.5, roat2 = -0.3 gives cosy2 = 0.4794, reducedAngle = 0.3,
     * ratio 0.2955/(0.4794*0.9553) = 0.645, atan = 0.573 rad, no corrections apply, result about
     * 32.8.
     */
    public double sinCos1(double roat0, double roat1, double roat2){

        latitudeAngle = roat1 + approxPi/2;
        cosy2    =  Math.cos(latitudeAngle);
        reducedAngle= -roat2;

        double sinz3 = Math.sin(reducedAngle);
        double cosz3 = Math.cos(reducedAngle);

        // Java division gives an infinite ratio when cosy2*cosz3 is zero and the numerator is not,
        // and atan then yields plus or minus pi/2.
        double sitaE = Math.atan(sinz3/(cosy2*cosz3));

        // atan only covers -pi/2..pi/2, so a negative cosine moves the angle half a turn toward
        // the side that the sign of reducedAngle points to, much as atan2 would.
        if (cosz3 < 0 && reducedAngle > 0 ) {
            sitaE = sitaE + approxPi;
        }

        if ((cosz3 < 0) && (reducedAngle < 0 )) {
            sitaE = sitaE - approxPi;
        }

        // For roat1 between 0 and approxPi, cosy2 = cos(roat1+pi/2) is not positive, which flips
        // the sign of the ratio; the extra half turn makes up for that.
        if (roat1>=0){
            sitaE = sitaE + approxPi;
        }

        double sitaF = sitaE/approxPi*180.0;
        // The result is rotated by roat0 before wrapping, so with the loops below it ends inside
        // 0..360, both ends included.
        sitaF = sitaF + Math.toDegrees(roat0);
        while (sitaF<0.0) sitaF = sitaF+360.0;
        while (sitaF>360.0) sitaF = sitaF-360.0;
        return sitaF;

    }

    public double sinCos2(double roat0, double roat1, double roat2){

        // Both branches make siny2 equal cos(roat1). A roat1 outside -approxPi/2..approxPi/2 sets
        // nothing, so siny2 uses whatever latitudeAngle the last call on this instance left.
        if ((roat1 >= -approxPi/2 ) & (roat1 < 0)) {latitudeAngle=roat1+approxPi/2;}
        if ((roat1>=0) && (roat1<=approxPi/2)) {latitudeAngle=-roat1+approxPi/2;}
        siny2    =  Math.sin(latitudeAngle);


        hourAngle= -roat2;

        reducedAngle=hourAngle;

        // Folds hourAngle into 0..pi/2 so that the cosine passed to asin is never negative; the
        // sign is put back further down. Example: hourAngle = 2.0 gives reducedAngle = approxPi -
        // 2.0, about 1.1416. Values outside -approxPi..approxPi are left unfolded by the
        // assignment before these checks.
        if ((hourAngle>=0) &(hourAngle<approxPi/2)){reducedAngle=hourAngle;}
        if ((hourAngle>=approxPi/2) & (hourAngle<=approxPi)) {reducedAngle=approxPi-hourAngle;}
        if ((hourAngle>=-approxPi) & (hourAngle<-approxPi/2)) {reducedAngle=hourAngle+approxPi;}
        if ((hourAngle>=-approxPi/2) & (hourAngle<0)) {reducedAngle=-hourAngle;}

        double cosz3 = Math.cos(reducedAngle);
        // cosz3 is never negative here for folded angles, so the asin argument has the sign of
        // siny2. The result lies in -pi/2..pi/2.
        double sitaE = Math.asin(siny2*cosz3);

        // asin is odd, so negating the result puts back the negative cosine removed by the fold.
        // Example: roat1 = 0.5, roat2 = -2.0 gives siny2 = 0.8776, reducedAngle = 1.1416,
        // asin(0.3652) = 0.3738, negated to about -21.4 degrees.
        if ((hourAngle>=approxPi/2) & (hourAngle<=approxPi)) {sitaE=-sitaE;}
        if ((hourAngle>=-approxPi) & (hourAngle<-approxPi/2)) {sitaE=-sitaE;}

        double sitaF = sitaE/approxPi*180.0;
        return sitaF;
    }


    public double sinCos3(double roat0, double roat1, double roat2){
        // Both helpers overwrite the shared fields, and the second call resets latitudeAngle only
        // when roat1 lies in -approxPi/2..approxPi/2.
        double sitaFg = sinCos1( roat0,  roat1,  roat2);
        double sitaFh = sinCos2( roat0,  roat1,  roat2);
        double r0 = Math.toDegrees(roat0);
        // Only one 360 is added, so roat0 below -2*pi still leaves r0 negative.
        if (r0 < 0) r0 = r0+360;

        // Subtracting r0 takes back the roat0 rotation that sinCos1 applied before wrapping.
        double t6 = 90.0-(sitaFg - r0);
        double t7 = Math.tan(Math.toRadians(t6));
        double t8 = Math.sin(Math.toRadians(sitaFh));
        // The atan result lies in -90..90. If sitaFh is 0, sin is 0 and the ratio is infinite,
        // giving plus or minus 90. Example: roat0 = 0, roat1 = -0.5, roat2 = -0.3 gives sitaFg
        // 32.8 and sitaFh 57.0, so t6 is 57.2, the ratio is 1.549/0.838 = 1.85, and temp is about
        // 61.6.
        double temp = Math.toDegrees(Math.atan(t7/t8));

        // These corrections spread temp from -90..90 over the full circle, chosen by the sign of
        // roat1. When roat1 is exactly 0 neither branch runs and temp stays in -90..90.
        if((roat1<0)&(temp<0)) {
            temp = temp + 180.0;
        }
        if (roat1 > 0) {
            if (temp < 0) {
                temp = 360.0 + temp;
            }else{
                temp = 180.0 + temp;
            }
        }

        return temp;
    }

    /**
     * Matches exact strings only, with no trimming and no other spelling. Any other value returns
     * " ", and a null tz throws NullPointerException when equals is called on it.
     */
    public String transTz(String tz){
        if(tz.equals("+0:00")){return "a";}
        if(tz.equals("+1:00")){return "b";}
        if(tz.equals("+2:00")){return "c";}
        if(tz.equals("+3:00")){return "d";}
        if(tz.equals("+3:30")){return "e";}
        if(tz.equals("+4:00")){return "f";}
        if(tz.equals("+4:30")){return "g";}
        if(tz.equals("+5:00")){return "h";}
        if(tz.equals("+5:30")){return "i";}
        if(tz.equals("+6:00")){return "j";}
        if(tz.equals("+6:30")){return "k";}
        if(tz.equals("+7:00")){return "l";}
        if(tz.equals("+8:00")){return "m";}
        if(tz.equals("+9:00")){return "n";}
        if(tz.equals("+9:30")){return "o";}
        if(tz.equals("+10:00")){return "p";}
        if(tz.equals("+10:30")){return "q";}
        if(tz.equals("+11:00")){return "r";}
        if(tz.equals("+11:30")){return "s";}
        if(tz.equals("+12:00")){return "t";}
        if(tz.equals("+13:00")){return "u";}
        if(tz.equals("+14:00")){return "v";}

        if(tz.equals("-1:00")){return "w";}
        if(tz.equals("-2:00")){return "x";}
        if(tz.equals("-3:00")){return "y";}
        if(tz.equals("-3:30")){return "z";}
        if(tz.equals("-4:00")){return "A";}
        if(tz.equals("-4:30")){return "B";}
        if(tz.equals("-5:00")){return "C";}
        if(tz.equals("-6:00")){return "D";}
        if(tz.equals("-7:00")){return "E";}
        if(tz.equals("-8:00")){return "F";}
        if(tz.equals("-9:00")){return "G";}
        if(tz.equals("-9:30")){return "H";}
        if(tz.equals("-10:00")){return "I";}
        if(tz.equals("-11:00")){return "J";}
        if(tz.equals("-12:00")){return "K";}

        // The else belongs to this last if alone, but every earlier match has already returned, so
        // any string that matches nothing ends here.
        if(tz.equals("+12:45")){return "L";}
        if(tz.equals("+8:45")){return "M";}
        if(tz.equals("+5:45")){return "N";}
        else{return " ";}


    }


    /**
     * Both the first and fourth ranges include 0, and the later assignment wins, so 0 gives "-".
     * Values of -180 or below and of 360 or above keep "?". Unboxing a null throws.
     */
    public String mal60(Integer sitaF){
        String set = "?";
        if((sitaF >= 0) & (sitaF < 60)) {set = "+";};
        if((sitaF >= 60) & (sitaF < 120)) {set = "#";};
        if((sitaF >= 120) & (sitaF < 180)) {set = "(";};
        if((sitaF <= 0) & (sitaF > -60)) {set = "-";};
        if((sitaF <= -60) & (sitaF > -120)) {set = "*";};
        if((sitaF <= -120) & (sitaF > -180)) {set = ")";};
        if((sitaF >= 180) & (sitaF < 240)) {set = "$";};
        if((sitaF >= 240) & (sitaF < 300)) {set = "%";};
        if((sitaF >= 300) & (sitaF < 360)) {set = "&";};
        return set;
    }

    /**
     * Gives the distance into the 60-degree sector that mal60 names, with negative angles
     * mirrored. Example: -75.5 falls in -60..-120 and gives 75.5 - 60 = 15.5. Out-of-range input
     * gives 0.0.
     */
    public double mal60b(Double roat1){
        Double sita2=0.0;
        if((roat1 >= 0) & (roat1 < 60)) {sita2 = roat1;};
        if((roat1 >= 60) & (roat1 < 120)) {sita2 = roat1 - 60;};
        if((roat1 >= 120) & (roat1 < 180)) {sita2 = roat1 - 120;};
        if((roat1 <= 0) & (roat1 > -60)) {sita2 = roat1*-1.0;};
        if((roat1 <= -60) & (roat1 > -120)) {sita2 = (roat1*-1.0 - 60);};
        if((roat1 <= -120) & (roat1 > -180)) {sita2 = roat1*-1.0 - 120;};
        if((roat1 >= 180) & (roat1 < 240)) {sita2 = roat1 - 180;};
        if((roat1 >= 240) & (roat1 < 300)) {sita2 = roat1 - 240;};
        if((roat1 >= 300) & (roat1 < 360)) {sita2 = roat1 - 300;};
        return sita2;
    }

    /**
     * Both ends of the range survive: -30 becomes 330, and 720 becomes 360 because the second loop
     * stops once the value is no longer above 360.
     */
    public int adj360(Integer sitaF){
        while (sitaF<0) sitaF = sitaF+360;
        while (sitaF>360) sitaF = sitaF-360;
        return sitaF;
    }


    /**
     * Maps each digit 0..59 to one distinct character and anything else to "". back60 holds the
     * inverse table, so these two must be changed together.
     */
    public  String trans60(Integer s){
        String set2 = "";
        if(s== 0){set2 = "N";}
        if(s== 1){set2 = "W";}
        if(s== 2){set2 = "M";}
        if(s== 3){set2 = "C";}
        if(s== 4){set2 = "1";}
        if(s== 5){set2 = "2";}
        if(s== 6){set2 = "P";}
        if(s== 7){set2 = "6";}
        if(s== 8){set2 = "A";}
        if(s== 9){set2 = "n";}
        if(s== 10){set2="a";}
        if(s== 11){set2="7";}
        if(s== 12){set2="m";}
        if(s== 13){set2="j";}
        if(s== 14){set2="z";}
        if(s== 15){set2="O";}
        if(s== 16){set2="t";}
        if(s== 17){set2="Q";}
        if(s== 18){set2="D";}
        if(s== 19){set2="x";}
        if(s== 20){set2="h";}
        if(s== 21){set2="B";}
        if(s== 22){set2="c";}
        if(s== 23){set2="V";}
        if(s== 24){set2="H";}
        if(s== 25){set2="u";}
        if(s== 26){set2="T";}
        if(s== 27){set2="w";}
        if(s== 28){set2="g";}
        if(s== 29){set2="J";}
        if(s== 30){set2="o";}
        if(s== 31){set2="s";}
        if(s== 32){set2="K";}
        if(s== 33){set2="I";}
        if(s== 34){set2="5";}
        if(s== 35){set2="l";}
        if(s== 36){set2="Z";}
        if(s== 37){set2="L";}
        if(s== 38){set2="Y";}
        if(s== 39){set2="3";}
        if(s== 40){set2="F";}
        if(s== 41){set2="d";}
        if(s== 42){set2="p";}
        if(s== 43){set2="k";}
        if(s== 44){set2="R";}
        if(s== 45){set2="E";}
        if(s== 46){set2="U";}
        if(s== 47){set2="f";}
        if(s== 48){set2="r";}
        if(s== 49){set2="i";}
        if(s== 50){set2="q";}
        if(s== 51){set2="b";}
        if(s== 52){set2="e";}
        if(s== 53){set2="y";}
        if(s== 54){set2="G";}
        if(s== 55){set2="S";}
        if(s== 56){set2="X";}
        if(s== 57){set2="4";}
        if(s== 58){set2="8";}
        if(s== 59){set2="v";}
        return set2;
    }

    /**
     * Inverse of trans60. Unknown strings and "N" both give 0, so a 0 result cannot tell them
     * apart, and a null s throws.
     */
    public Integer back60(String s) {
        Integer set2 = 0;
        if (s.equals("N")) {
            set2 = 0;
        };
        if (s.equals("W")) {
            set2 = 1;
        }
        ;
        if (s.equals("M")) {
            set2 = 2;
        }
        ;
        if (s.equals("C")) {
            set2 = 3;
        }
        ;
        if (s.equals("1")) {
            set2 = 4;
        }
        ;
        if (s.equals("2")) {
            set2 = 5;
        }
        ;
        if (s.equals("P")) {
            set2 = 6;
        }
        ;
        if (s.equals("6")) {
            set2 = 7;
        }
        ;
        if (s.equals("A")) {
            set2 = 8;
        }
        ;
        if (s.equals("n")) {
            set2 = 9;
        }
        ;
        if (s.equals("a")) {
            set2 = 10;
        }
        ;
        if (s.equals("7")) {
            set2 = 11;
        }
        ;
        if (s.equals("m")) {
            set2 = 12;
        }
        ;
        if (s.equals("j")) {
            set2 = 13;
        }
        ;
        if (s.equals("z")) {
            set2 = 14;
        }
        ;
        if (s.equals("O")) {
            set2 = 15;
        }
        ;
        if (s.equals("t")) {
            set2 = 16;
        }
        ;
        if (s.equals("Q")) {
            set2 = 17;
        }
        ;
        if (s.equals("D")) {
            set2 = 18;
        }
        ;
        if (s.equals("x")) {
            set2 = 19;
        }
        ;
        if (s.equals("h")) {
            set2 = 20;
        }
        ;
        if (s.equals("B")) {
            set2 = 21;
        }
        ;
        if (s.equals("c")) {
            set2 = 22;
        }
        ;
        if (s.equals("V")) {
            set2 = 23;
        }
        ;
        if (s.equals("H")) {
            set2 = 24;
        }
        ;
        if (s.equals("u")) {
            set2 = 25;
        }
        ;
        if (s.equals("T")) {
            set2 = 26;
        }
        ;
        if (s.equals("w")) {
            set2 = 27;
        }
        ;
        if (s.equals("g")) {
            set2 = 28;
        }
        ;
        if (s.equals("J")) {
            set2 = 29;
        }
        ;
        if (s.equals("o")) {
            set2 = 30;
        }
        ;
        if (s.equals("s")) {
            set2 = 31;
        }
        ;
        if (s.equals("K")) {
            set2 = 32;
        }
        ;
        if (s.equals("I")) {
            set2 = 33;
        }
        ;
        if (s.equals("5")) {
            set2 = 34;
        }
        ;
        if (s.equals("l")) {
            set2 = 35;
        }
        ;
        if (s.equals("Z")) {
            set2 = 36;
        }
        ;
        if (s.equals("L")) {
            set2 = 37;
        }
        ;
        if (s.equals("Y")) {
            set2 = 38;
        }
        ;
        if (s.equals("3")) {
            set2 = 39;
        }
        ;
        if (s.equals("F")) {
            set2 = 40;
        }
        ;
        if (s.equals("d")) {
            set2 = 41;
        }
        ;
        if (s.equals("p")) {
            set2 = 42;
        }
        ;
        if (s.equals("k")) {
            set2 = 43;
        }
        ;
        if (s.equals("R")) {
            set2 = 44;
        }
        ;
        if (s.equals("E")) {
            set2 = 45;
        }
        ;
        if (s.equals("U")) {
            set2 = 46;
        }
        ;
        if (s.equals("f")) {
            set2 = 47;
        }
        ;
        if (s.equals("r")) {
            set2 = 48;
        }
        ;
        if (s.equals("i")) {
            set2 = 49;
        }
        ;
        if (s.equals("q")) {
            set2 = 50;
        }
        ;
        if (s.equals("b")) {
            set2 = 51;
        }
        ;
        if (s.equals("e")) {
            set2 = 52;
        }
        ;
        if (s.equals("y")) {
            set2 = 53;
        }
        ;
        if (s.equals("G")) {
            set2 = 54;
        }
        ;
        if (s.equals("S")) {
            set2 = 55;
        }
        ;
        if (s.equals("X")) {
            set2 = 56;
        }
        ;
        if (s.equals("4")) {
            set2 = 57;
        }
        ;
        if (s.equals("8")) {
            set2 = 58;
        }
        ;
        if (s.equals("v")) {
            set2 = 59;
        }
        ;
        return set2;
    }

    /**
     * Returns the start angle of the sector that mal60 encoded. "-" and unknown symbols both give
     * 0, the same as "+".
     */
    public Integer bak60(String sectorSymbol){
        Integer sector = 0;
        if (sectorSymbol.equals("+")) {sector = 0 ;}
        if (sectorSymbol.equals("#")) {sector = 60 ;}
        if (sectorSymbol.equals("(")) {sector = 120 ;}
        if (sectorSymbol.equals("-")) {sector = 0 ;}
        if (sectorSymbol.equals("*")) {sector = -60;}
        if (sectorSymbol.equals(")")) {sector = -120;}
        if (sectorSymbol.equals("$")) {sector = 180;}
        if (sectorSymbol.equals("%")) {sector = 240;}
        if (sectorSymbol.equals("&")) {sector = 300;}
        return sector;
    }

    /**
     * Uses the same ranges and arithmetic as mal60b and returns the same values for the same
     * input.
     */
    public double bak60b(Double roat1) {
        Double sita2=0.0;
        if((roat1 >= 0) & (roat1 < 60)) {sita2 = roat1;};
        if((roat1 >= 60) & (roat1 < 120)) {sita2 = roat1 - 60;};
        if((roat1 >= 120) & (roat1 < 180)) {sita2 = roat1 - 120;};
        if((roat1 <= 0) & (roat1 > -60)) {sita2 = roat1*-1.0;};
        if((roat1 <= -60) & (roat1 > -120)) {sita2 = (roat1*-1.0 - 60);};
        if((roat1 <= -120) & (roat1 > -180)) {sita2 = roat1*-1.0 - 120;};
        if((roat1 >= 180) & (roat1 < 240)) {sita2 = roat1 - 180;};
        if((roat1 >= 240) & (roat1 < 300)) {sita2 = roat1 - 240;};
        if((roat1 >= 300) & (roat1 < 360)) {sita2 = roat1 - 300;};
        return sita2;
    }

    /**
     * Each digit goes through trans60, so the output holds one character per base-60 digit: two
     * whole digits, then resolution fraction digits.
     */
    public  String  toBase60(double number, int resolution) {
        int base = 60 ;
        // The cast truncates toward zero, so negative numbers give negative digits, which trans60
        // turns into "". Only two whole digits are written, so numbers of 3600 or more give an
        // empty leading digit. Example: 125.5 gives quotient 2 and remainder 5, then
        // ".5 * 60 = 30", which produces "M2o" at resolution 1.
        int wholeNumber = (int) number ;
        int remainder = wholeNumber % base ;
        int quotient = (wholeNumber - remainder)/base ;
        String wholeDigits = trans60( quotient)+trans60( remainder);
        // 以上は、整数部。下記は、小数部である。
        double fraction = number - wholeNumber ;
        int digit ;
        String fractionDigits = "";
        // fraction is negative only when number is negative, and then no fraction digits are
        // written. A resolution of zero or less also writes none.
        if (fraction >= 0) {
            for ( int ii = 0 ; ii < resolution ; ii++) {
                fraction = fraction * base ;
                // Each pass moves the next base-60 digit in front of the point and truncates it.
                // Rounding errors in double can leave the last digits one lower than exact
                // arithmetic would.
                digit = (int) fraction ;
                fractionDigits = fractionDigits + trans60(digit) ;
                fraction = fraction - digit ;
            }
        }
        String base60 = wholeDigits+fractionDigits;
        return base60 ;
    }





}
