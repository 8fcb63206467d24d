/*
 * Holds lookup tables that turn a beauty property enum constant into a small case number. Each int
 * array is indexed by a constant's ordinal() and holds 1, 2, 3 and so on for the constants listed
 * in the static block; every constant not listed keeps the default 0 of a new int array. Two
 * tables cover FUFaceBeautyMultiModePropertyEnum with nine entries each, and eighteen cover
 * FUFaceBeautyPropertyModeEnum with two or three entries each. All tables are built and filled
 * once, during class initialization.
 */
package app.face.beauty;

import com.faceunity.core.enumeration.FUFaceBeautyMultiModePropertyEnum;
import com.faceunity.core.enumeration.FUFaceBeautyPropertyModeEnum;

/**
 * 美颜属性枚举的 switch 映射表
 */
public final class FaceBeautySwitchMap {
    /**
     * The only table created in its declaration; a static field initializer runs before a static
     * block that comes later in the source, so the array already exists when the block writes into
     * it. Its length is values().length, so any constant's ordinal() is a valid index, including
     * constants that get no case number here.
     */
    public static final int[] $SwitchMap$com$faceunity$core$enumeration$FUFaceBeautyMultiModePropertyEnum = new int[FUFaceBeautyMultiModePropertyEnum.values().length];
    /**
     * This and every table below it is a blank final, so each gets its array exactly once, inside
     * the static block; reading one before class initialization finishes is not possible from
     * outside the class.
     */
    public static final int[] $SwitchMap$com$faceunity$core$enumeration$FUFaceBeautyMultiModePropertyEnum$;
    /**
     * The FUFaceBeautyPropertyModeEnum tables share one layout: MODE1 maps to 1 and MODE2 maps to
     * 2. Only four of them also give MODE3 a number; in the others MODE3 reads 0.
     */
    public static final int[] $SwitchMap$com$faceunity$core$enumeration$FUFaceBeautyPropertyModeEnum;
    public static final int[] $SwitchMap$com$faceunity$core$enumeration$FUFaceBeautyPropertyModeEnum$;
    public static final int[] $SwitchMap$com$faceunity$core$enumeration$FUFaceBeautyPropertyModeEnum$$;
    public static final int[] $SwitchMap$com$faceunity$core$enumeration$FUFaceBeautyPropertyModeEnum$$$;
    public static final int[] $SwitchMap$com$faceunity$core$enumeration$FUFaceBeautyPropertyModeEnum$$$$;
    public static final int[] $SwitchMap$com$faceunity$core$enumeration$FUFaceBeautyPropertyModeEnum$$$$$;
    public static final int[] $SwitchMap$com$faceunity$core$enumeration$FUFaceBeautyPropertyModeEnum$$$$$$;
    public static final int[] $SwitchMap$com$faceunity$core$enumeration$FUFaceBeautyPropertyModeEnum$$$$$$$;
    public static final int[] $SwitchMap$com$faceunity$core$enumeration$FUFaceBeautyPropertyModeEnum$$$$$$$$;
    public static final int[] $SwitchMap$com$faceunity$core$enumeration$FUFaceBeautyPropertyModeEnum$$$$$$$$$;
    public static final int[] $SwitchMap$com$faceunity$core$enumeration$FUFaceBeautyPropertyModeEnum$$$$$$$$$$;
    public static final int[] $SwitchMap$com$faceunity$core$enumeration$FUFaceBeautyPropertyModeEnum$$$$$$$$$$$;
    public static final int[] $SwitchMap$com$faceunity$core$enumeration$FUFaceBeautyPropertyModeEnum$$$$$$$$$$$$;
    public static final int[] $SwitchMap$com$faceunity$core$enumeration$FUFaceBeautyPropertyModeEnum$$$$$$$$$$$$$;
    public static final int[] $SwitchMap$com$faceunity$core$enumeration$FUFaceBeautyPropertyModeEnum$$$$$$$$$$$$$$;
    public static final int[] $SwitchMap$com$faceunity$core$enumeration$FUFaceBeautyPropertyModeEnum$$$$$$$$$$$$$$$;
    public static final int[] $SwitchMap$com$faceunity$core$enumeration$FUFaceBeautyPropertyModeEnum$$$$$$$$$$$$$$$$;
    public static final int[] $SwitchMap$com$faceunity$core$enumeration$FUFaceBeautyPropertyModeEnum$$$$$$$$$$$$$$$$$;

    static {
        // Case numbers run from 1 in the order listed, not in ordinal order, so a constant's
        // number does not depend on where it is declared in the enum. For example, MOUTH_INTENSITY
        // always reads 9 here, whatever its ordinal() returns. Any constant left out, such as one
        // added to the enum later, reads 0.
        $SwitchMap$com$faceunity$core$enumeration$FUFaceBeautyMultiModePropertyEnum[FUFaceBeautyMultiModePropertyEnum.COLOR_INTENSITY.ordinal()] = 1;
        $SwitchMap$com$faceunity$core$enumeration$FUFaceBeautyMultiModePropertyEnum[FUFaceBeautyMultiModePropertyEnum.REMOVE_POUCH_INTENSITY.ordinal()] = 2;
        $SwitchMap$com$faceunity$core$enumeration$FUFaceBeautyMultiModePropertyEnum[FUFaceBeautyMultiModePropertyEnum.REMOVE_NASOLABIAL_FOLDS_INTENSITY.ordinal()] = 3;
        $SwitchMap$com$faceunity$core$enumeration$FUFaceBeautyMultiModePropertyEnum[FUFaceBeautyMultiModePropertyEnum.CHEEK_NARROW_INTENSITY.ordinal()] = 4;
        $SwitchMap$com$faceunity$core$enumeration$FUFaceBeautyMultiModePropertyEnum[FUFaceBeautyMultiModePropertyEnum.CHEEK_SMALL_INTENSITY.ordinal()] = 5;
        $SwitchMap$com$faceunity$core$enumeration$FUFaceBeautyMultiModePropertyEnum[FUFaceBeautyMultiModePropertyEnum.EYE_ENLARGING_INTENSITY.ordinal()] = 6;
        $SwitchMap$com$faceunity$core$enumeration$FUFaceBeautyMultiModePropertyEnum[FUFaceBeautyMultiModePropertyEnum.FOREHEAD_INTENSITY.ordinal()] = 7;
        $SwitchMap$com$faceunity$core$enumeration$FUFaceBeautyMultiModePropertyEnum[FUFaceBeautyMultiModePropertyEnum.NOSE_INTENSITY.ordinal()] = 8;
        $SwitchMap$com$faceunity$core$enumeration$FUFaceBeautyMultiModePropertyEnum[FUFaceBeautyMultiModePropertyEnum.MOUTH_INTENSITY.ordinal()] = 9;
        // Built with the same nine constants and the same numbers as the first table, so both
        // tables give equal results for every constant.
        $SwitchMap$com$faceunity$core$enumeration$FUFaceBeautyMultiModePropertyEnum$ = new int[FUFaceBeautyMultiModePropertyEnum.values().length];
        $SwitchMap$com$faceunity$core$enumeration$FUFaceBeautyMultiModePropertyEnum$[FUFaceBeautyMultiModePropertyEnum.COLOR_INTENSITY.ordinal()] = 1;
        $SwitchMap$com$faceunity$core$enumeration$FUFaceBeautyMultiModePropertyEnum$[FUFaceBeautyMultiModePropertyEnum.REMOVE_POUCH_INTENSITY.ordinal()] = 2;
        $SwitchMap$com$faceunity$core$enumeration$FUFaceBeautyMultiModePropertyEnum$[FUFaceBeautyMultiModePropertyEnum.REMOVE_NASOLABIAL_FOLDS_INTENSITY.ordinal()] = 3;
        $SwitchMap$com$faceunity$core$enumeration$FUFaceBeautyMultiModePropertyEnum$[FUFaceBeautyMultiModePropertyEnum.CHEEK_NARROW_INTENSITY.ordinal()] = 4;
        $SwitchMap$com$faceunity$core$enumeration$FUFaceBeautyMultiModePropertyEnum$[FUFaceBeautyMultiModePropertyEnum.CHEEK_SMALL_INTENSITY.ordinal()] = 5;
        $SwitchMap$com$faceunity$core$enumeration$FUFaceBeautyMultiModePropertyEnum$[FUFaceBeautyMultiModePropertyEnum.EYE_ENLARGING_INTENSITY.ordinal()] = 6;
        $SwitchMap$com$faceunity$core$enumeration$FUFaceBeautyMultiModePropertyEnum$[FUFaceBeautyMultiModePropertyEnum.FOREHEAD_INTENSITY.ordinal()] = 7;
        $SwitchMap$com$faceunity$core$enumeration$FUFaceBeautyMultiModePropertyEnum$[FUFaceBeautyMultiModePropertyEnum.NOSE_INTENSITY.ordinal()] = 8;
        $SwitchMap$com$faceunity$core$enumeration$FUFaceBeautyMultiModePropertyEnum$[FUFaceBeautyMultiModePropertyEnum.MOUTH_INTENSITY.ordinal()] = 9;
        // Sized by values().length rather than by the two constants it maps. MODE3, or any other
        // constant, therefore still has a slot, and looking it up reads 0 instead of throwing
        // ArrayIndexOutOfBoundsException.
        $SwitchMap$com$faceunity$core$enumeration$FUFaceBeautyPropertyModeEnum = new int[FUFaceBeautyPropertyModeEnum.values().length];
        $SwitchMap$com$faceunity$core$enumeration$FUFaceBeautyPropertyModeEnum[FUFaceBeautyPropertyModeEnum.MODE1.ordinal()] = 1;
        $SwitchMap$com$faceunity$core$enumeration$FUFaceBeautyPropertyModeEnum[FUFaceBeautyPropertyModeEnum.MODE2.ordinal()] = 2;
        // Same contents as the previous table. A lookup of MODE3 here reads 0, a value that no
        // assignment in this class uses.
        $SwitchMap$com$faceunity$core$enumeration$FUFaceBeautyPropertyModeEnum$ = new int[FUFaceBeautyPropertyModeEnum.values().length];
        $SwitchMap$com$faceunity$core$enumeration$FUFaceBeautyPropertyModeEnum$[FUFaceBeautyPropertyModeEnum.MODE1.ordinal()] = 1;
        $SwitchMap$com$faceunity$core$enumeration$FUFaceBeautyPropertyModeEnum$[FUFaceBeautyPropertyModeEnum.MODE2.ordinal()] = 2;
        $SwitchMap$com$faceunity$core$enumeration$FUFaceBeautyPropertyModeEnum$$ = new int[FUFaceBeautyPropertyModeEnum.values().length];
        $SwitchMap$com$faceunity$core$enumeration$FUFaceBeautyPropertyModeEnum$$[FUFaceBeautyPropertyModeEnum.MODE1.ordinal()] = 1;
        $SwitchMap$com$faceunity$core$enumeration$FUFaceBeautyPropertyModeEnum$$[FUFaceBeautyPropertyModeEnum.MODE2.ordinal()] = 2;
        $SwitchMap$com$faceunity$core$enumeration$FUFaceBeautyPropertyModeEnum$$$ = new int[FUFaceBeautyPropertyModeEnum.values().length];
        $SwitchMap$com$faceunity$core$enumeration$FUFaceBeautyPropertyModeEnum$$$[FUFaceBeautyPropertyModeEnum.MODE1.ordinal()] = 1;
        $SwitchMap$com$faceunity$core$enumeration$FUFaceBeautyPropertyModeEnum$$$[FUFaceBeautyPropertyModeEnum.MODE2.ordinal()] = 2;
        $SwitchMap$com$faceunity$core$enumeration$FUFaceBeautyPropertyModeEnum$$$$ = new int[FUFaceBeautyPropertyModeEnum.values().length];
        $SwitchMap$com$faceunity$core$enumeration$FUFaceBeautyPropertyModeEnum$$$$[FUFaceBeautyPropertyModeEnum.MODE1.ordinal()] = 1;
        $SwitchMap$com$faceunity$core$enumeration$FUFaceBeautyPropertyModeEnum$$$$[FUFaceBeautyPropertyModeEnum.MODE2.ordinal()] = 2;
        // First of the property-mode tables to map three constants; MODE3 gets 3 below.
        $SwitchMap$com$faceunity$core$enumeration$FUFaceBeautyPropertyModeEnum$$$$$ = new int[FUFaceBeautyPropertyModeEnum.values().length];
        $SwitchMap$com$faceunity$core$enumeration$FUFaceBeautyPropertyModeEnum$$$$$[FUFaceBeautyPropertyModeEnum.MODE1.ordinal()] = 1;
        $SwitchMap$com$faceunity$core$enumeration$FUFaceBeautyPropertyModeEnum$$$$$[FUFaceBeautyPropertyModeEnum.MODE2.ordinal()] = 2;
        // Only the tables that receive this line tell MODE3 apart from the unlisted constants; in
        // a two-entry table, MODE3 and any other unlisted constant both read 0.
        $SwitchMap$com$faceunity$core$enumeration$FUFaceBeautyPropertyModeEnum$$$$$[FUFaceBeautyPropertyModeEnum.MODE3.ordinal()] = 3;
        $SwitchMap$com$faceunity$core$enumeration$FUFaceBeautyPropertyModeEnum$$$$$$ = new int[FUFaceBeautyPropertyModeEnum.values().length];
        $SwitchMap$com$faceunity$core$enumeration$FUFaceBeautyPropertyModeEnum$$$$$$[FUFaceBeautyPropertyModeEnum.MODE1.ordinal()] = 1;
        $SwitchMap$com$faceunity$core$enumeration$FUFaceBeautyPropertyModeEnum$$$$$$[FUFaceBeautyPropertyModeEnum.MODE2.ordinal()] = 2;
        $SwitchMap$com$faceunity$core$enumeration$FUFaceBeautyPropertyModeEnum$$$$$$$ = new int[FUFaceBeautyPropertyModeEnum.values().length];
        $SwitchMap$com$faceunity$core$enumeration$FUFaceBeautyPropertyModeEnum$$$$$$$[FUFaceBeautyPropertyModeEnum.MODE1.ordinal()] = 1;
        $SwitchMap$com$faceunity$core$enumeration$FUFaceBeautyPropertyModeEnum$$$$$$$[FUFaceBeautyPropertyModeEnum.MODE2.ordinal()] = 2;
        $SwitchMap$com$faceunity$core$enumeration$FUFaceBeautyPropertyModeEnum$$$$$$$$ = new int[FUFaceBeautyPropertyModeEnum.values().length];
        $SwitchMap$com$faceunity$core$enumeration$FUFaceBeautyPropertyModeEnum$$$$$$$$[FUFaceBeautyPropertyModeEnum.MODE1.ordinal()] = 1;
        $SwitchMap$com$faceunity$core$enumeration$FUFaceBeautyPropertyModeEnum$$$$$$$$[FUFaceBeautyPropertyModeEnum.MODE2.ordinal()] = 2;
        // Second three-entry table, laid out the same way as the one built at the line that
        // creates the five-dollar table.
        $SwitchMap$com$faceunity$core$enumeration$FUFaceBeautyPropertyModeEnum$$$$$$$$[FUFaceBeautyPropertyModeEnum.MODE3.ordinal()] = 3;
        $SwitchMap$com$faceunity$core$enumeration$FUFaceBeautyPropertyModeEnum$$$$$$$$$ = new int[FUFaceBeautyPropertyModeEnum.values().length];
        $SwitchMap$com$faceunity$core$enumeration$FUFaceBeautyPropertyModeEnum$$$$$$$$$[FUFaceBeautyPropertyModeEnum.MODE1.ordinal()] = 1;
        $SwitchMap$com$faceunity$core$enumeration$FUFaceBeautyPropertyModeEnum$$$$$$$$$[FUFaceBeautyPropertyModeEnum.MODE2.ordinal()] = 2;
        $SwitchMap$com$faceunity$core$enumeration$FUFaceBeautyPropertyModeEnum$$$$$$$$$$ = new int[FUFaceBeautyPropertyModeEnum.values().length];
        $SwitchMap$com$faceunity$core$enumeration$FUFaceBeautyPropertyModeEnum$$$$$$$$$$[FUFaceBeautyPropertyModeEnum.MODE1.ordinal()] = 1;
        $SwitchMap$com$faceunity$core$enumeration$FUFaceBeautyPropertyModeEnum$$$$$$$$$$[FUFaceBeautyPropertyModeEnum.MODE2.ordinal()] = 2;
        $SwitchMap$com$faceunity$core$enumeration$FUFaceBeautyPropertyModeEnum$$$$$$$$$$$ = new int[FUFaceBeautyPropertyModeEnum.values().length];
        $SwitchMap$com$faceunity$core$enumeration$FUFaceBeautyPropertyModeEnum$$$$$$$$$$$[FUFaceBeautyPropertyModeEnum.MODE1.ordinal()] = 1;
        $SwitchMap$com$faceunity$core$enumeration$FUFaceBeautyPropertyModeEnum$$$$$$$$$$$[FUFaceBeautyPropertyModeEnum.MODE2.ordinal()] = 2;
        $SwitchMap$com$faceunity$core$enumeration$FUFaceBeautyPropertyModeEnum$$$$$$$$$$$$ = new int[FUFaceBeautyPropertyModeEnum.values().length];
        $SwitchMap$com$faceunity$core$enumeration$FUFaceBeautyPropertyModeEnum$$$$$$$$$$$$[FUFaceBeautyPropertyModeEnum.MODE1.ordinal()] = 1;
        $SwitchMap$com$faceunity$core$enumeration$FUFaceBeautyPropertyModeEnum$$$$$$$$$$$$[FUFaceBeautyPropertyModeEnum.MODE2.ordinal()] = 2;
        $SwitchMap$com$faceunity$core$enumeration$FUFaceBeautyPropertyModeEnum$$$$$$$$$$$$$ = new int[FUFaceBeautyPropertyModeEnum.values().length];
        $SwitchMap$com$faceunity$core$enumeration$FUFaceBeautyPropertyModeEnum$$$$$$$$$$$$$[FUFaceBeautyPropertyModeEnum.MODE1.ordinal()] = 1;
        $SwitchMap$com$faceunity$core$enumeration$FUFaceBeautyPropertyModeEnum$$$$$$$$$$$$$[FUFaceBeautyPropertyModeEnum.MODE2.ordinal()] = 2;
        $SwitchMap$com$faceunity$core$enumeration$FUFaceBeautyPropertyModeEnum$$$$$$$$$$$$$$ = new int[FUFaceBeautyPropertyModeEnum.values().length];
        $SwitchMap$com$faceunity$core$enumeration$FUFaceBeautyPropertyModeEnum$$$$$$$$$$$$$$[FUFaceBeautyPropertyModeEnum.MODE1.ordinal()] = 1;
        $SwitchMap$com$faceunity$core$enumeration$FUFaceBeautyPropertyModeEnum$$$$$$$$$$$$$$[FUFaceBeautyPropertyModeEnum.MODE2.ordinal()] = 2;
        // Third table that gives MODE3 the number 3; the tables just before and after it keep
        // MODE3 at 0.
        $SwitchMap$com$faceunity$core$enumeration$FUFaceBeautyPropertyModeEnum$$$$$$$$$$$$$$[FUFaceBeautyPropertyModeEnum.MODE3.ordinal()] = 3;
        $SwitchMap$com$faceunity$core$enumeration$FUFaceBeautyPropertyModeEnum$$$$$$$$$$$$$$$ = new int[FUFaceBeautyPropertyModeEnum.values().length];
        $SwitchMap$com$faceunity$core$enumeration$FUFaceBeautyPropertyModeEnum$$$$$$$$$$$$$$$[FUFaceBeautyPropertyModeEnum.MODE1.ordinal()] = 1;
        $SwitchMap$com$faceunity$core$enumeration$FUFaceBeautyPropertyModeEnum$$$$$$$$$$$$$$$[FUFaceBeautyPropertyModeEnum.MODE2.ordinal()] = 2;
        $SwitchMap$com$faceunity$core$enumeration$FUFaceBeautyPropertyModeEnum$$$$$$$$$$$$$$$$ = new int[FUFaceBeautyPropertyModeEnum.values().length];
        $SwitchMap$com$faceunity$core$enumeration$FUFaceBeautyPropertyModeEnum$$$$$$$$$$$$$$$$[FUFaceBeautyPropertyModeEnum.MODE1.ordinal()] = 1;
        $SwitchMap$com$faceunity$core$enumeration$FUFaceBeautyPropertyModeEnum$$$$$$$$$$$$$$$$[FUFaceBeautyPropertyModeEnum.MODE2.ordinal()] = 2;
        // Last table, and the fourth and final one with a MODE3 entry; once it is filled, class
        // initialization is complete and every field holds its array.
        $SwitchMap$com$faceunity$core$enumeration$FUFaceBeautyPropertyModeEnum$$$$$$$$$$$$$$$$$ = new int[FUFaceBeautyPropertyModeEnum.values().length];
        $SwitchMap$com$faceunity$core$enumeration$FUFaceBeautyPropertyModeEnum$$$$$$$$$$$$$$$$$[FUFaceBeautyPropertyModeEnum.MODE1.ordinal()] = 1;
        $SwitchMap$com$faceunity$core$enumeration$FUFaceBeautyPropertyModeEnum$$$$$$$$$$$$$$$$$[FUFaceBeautyPropertyModeEnum.MODE2.ordinal()] = 2;
        // Because these writes run inside class initialization, the JVM finishes them before any
        // other thread can read a field of this class.
        $SwitchMap$com$faceunity$core$enumeration$FUFaceBeautyPropertyModeEnum$$$$$$$$$$$$$$$$$[FUFaceBeautyPropertyModeEnum.MODE3.ordinal()] = 3;
    }
}
