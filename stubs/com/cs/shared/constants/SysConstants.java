/*
 * Replacement for SysConstants of the maker's shared library com.cs.shared, which no registry
 * serves. The key service abbreviations per group are the ones the program itself assigns to
 * service numbers 1x (Damen), 2x (Kosmetik) and 3x (Herren) in AssistentBetriebsvergleichDialog.
 */
package com.cs.shared.constants;

import java.util.ArrayList;
import java.util.List;

public class SysConstants {

    public static final ArrayList<String> KRZ_DAMEN_LIST = new ArrayList<>(List.of("WFD", "SD", "UMD", "FARBD", "HAARD", "KOPFD"));
    public static final ArrayList<String> KRZ_KOSMETIK_LIST = new ArrayList<>(List.of("AP", "HM", "BE", "MU", "BKK"));
    public static final ArrayList<String> KRZ_HERREN_LIST = new ArrayList<>(List.of("WFH", "SH", "UFH", "HAARH", "KOPFH", "BPH"));
}
