/*
 * Holds a fixed catalogue of icon image names as strings, built once when the class is first
 * initialised and read afterwards through a single shared list. Each entry joins a prefix and a
 * PNG file name with '#'. The prefix has four underscore-separated parts: a leading number, a
 * group word (DL, ICON or ZAHLART) and two more numbers. No method here parses or looks up
 * entries, so callers split the strings and pick entries themselves, either by index or by
 * searching for a prefix or file name. Both position and text of each entry matter to such
 * callers, so edits should keep the existing order and format.
 */
package Pictures.icons;

import java.util.ArrayList;

/**
 * The class has only the static list and its initialiser, and nothing stops a caller from creating
 * an instance. It is normally used only for the static field.
 */
public class ICONLIST {

	/**
	 * Here "final" fixes only the reference. The ArrayList itself is not wrapped or copied, so any
	 * code that can reach ICONS can add, remove or reorder entries, and every other reader sees
	 * the change. Nothing here checks for duplicates or for the '#' format, because ArrayList
	 * accepts any string, including null. Readers that index by position depend on the list
	 * staying exactly as the static block built it.
	 */
	public final static ArrayList<String> ICONS  = new ArrayList<String>();
	
	static {		
		// The static block runs once, when the JVM initialises the class, before the first access
		// to ICONS completes, and it appends entries in the order written. Index 0 is therefore
		// this first entry and the last add ends up at index 394, since the block makes 395 calls
		// to add. The file name after '#' itself contains underscores (ICO_DL001.png), so the four
		// prefix parts can only be read reliably after the string is cut at the '#'.
		ICONS.add("1001_DL_32_32#ICO_DL001.png");
		ICONS.add("1002_DL_32_32#ICO_DL002.png");
		ICONS.add("1003_DL_32_32#ICO_DL003.png");
		ICONS.add("1004_DL_32_32#ICO_DL004.png");
		ICONS.add("1005_DL_32_32#ICO_DL005.png");
		ICONS.add("1006_DL_32_32#ICO_DL006.png");
		ICONS.add("1007_DL_32_32#ICO_DL007.png");
		ICONS.add("1008_DL_32_32#ICO_DL008.png");
		ICONS.add("1009_DL_32_32#ICO_DL009.png");
		ICONS.add("1010_DL_32_32#ICO_DL010.png");
		ICONS.add("1011_DL_32_32#ICO_DL011.png");
		ICONS.add("1012_DL_32_32#ICO_DL012.png");
		ICONS.add("1013_DL_32_32#ICO_DL013.png");
		ICONS.add("1014_DL_32_32#ICO_DL014.png");
		ICONS.add("1015_DL_32_32#ICO_DL015.png");
		ICONS.add("1016_DL_32_32#ICO_DL016.png");
		ICONS.add("1017_DL_32_32#ICO_DL017.png");
		ICONS.add("1018_DL_32_32#ICO_DL018.png");
		ICONS.add("1019_DL_32_32#ICO_DL019.png");
		ICONS.add("1020_DL_32_32#ICO_DL020.png");
		ICONS.add("1021_DL_32_32#ICO_DL021.png");
		ICONS.add("1022_DL_32_32#ICO_DL022.png");
		ICONS.add("1023_DL_32_32#ICO_DL023.png");
		ICONS.add("1024_DL_32_32#ICO_DL024.png");
		ICONS.add("1025_DL_32_32#ICO_DL025.png");
		ICONS.add("1026_DL_32_32#ICO_DL026.png");
		ICONS.add("1027_DL_32_32#ICO_DL027.png");
		ICONS.add("1028_DL_32_32#ICO_DL028.png");
		ICONS.add("1029_DL_32_32#ICO_DL029.png");
		ICONS.add("1030_DL_32_32#ICO_DL030.png");
		ICONS.add("1031_DL_32_32#ICO_DL031.png");
		ICONS.add("1032_DL_32_32#ICO_DL032.png");
		ICONS.add("1033_DL_32_32#ICO_DL033.png");
		ICONS.add("1034_DL_32_32#ICO_DL034.png");
		ICONS.add("1035_DL_32_32#ICO_DL035.png");
		ICONS.add("1036_DL_32_32#ICO_DL036.png");
		ICONS.add("1037_DL_32_32#ICO_DL037.png");
		ICONS.add("1038_DL_32_32#ICO_DL038.png");
		ICONS.add("1039_DL_32_32#ICO_DL039.png");
		ICONS.add("1040_DL_32_32#ICO_DL040.png");
		ICONS.add("1041_DL_32_32#ICO_DL041.png");
		ICONS.add("1042_DL_32_32#ICO_DL042.png");
		ICONS.add("1043_DL_32_32#ICO_DL043.png");
		ICONS.add("1044_DL_32_32#ICO_DL044.png");
		ICONS.add("1045_DL_32_32#ICO_DL045.png");
		ICONS.add("1046_DL_32_32#ICO_DL046.png");
		// The leading number and the file-name suffix are not kept in step. The number 1047 is
		// skipped, but the file numbering carries on, so 1048 pairs with ICO_DL047 and the two
		// differ by 1001 from here on. One cannot be computed from the other, so look each entry
		// up by its full text.
		ICONS.add("1048_DL_32_32#ICO_DL047.png");
		ICONS.add("1049_DL_32_32#ICO_DL048.png");
		ICONS.add("1050_DL_32_32#ICO_DL049.png");
		ICONS.add("1051_DL_32_32#ICO_DL050.png");
		ICONS.add("1052_DL_32_32#ICO_DL051.png");
		ICONS.add("1053_DL_32_32#ICO_DL052.png");
		ICONS.add("1054_DL_32_32#ICO_DL053.png");
		ICONS.add("1055_DL_32_32#ICO_DL054.png");
		ICONS.add("1056_DL_32_32#ICO_DL055.png");
		ICONS.add("1057_DL_32_32#ICO_DL056.png");
		ICONS.add("1058_DL_32_32#ICO_DL057.png");
		ICONS.add("1059_DL_32_32#ICO_DL058.png");
		ICONS.add("1060_DL_32_32#ICO_DL059.png");
		ICONS.add("1061_DL_32_32#ICO_DL060.png");
		ICONS.add("1062_DL_32_32#ICO_DL061.png");
		ICONS.add("1063_DL_32_32#ICO_DL062.png");
		ICONS.add("1064_DL_32_32#ICO_DL063.png");
		ICONS.add("1065_DL_32_32#ICO_DL064.png");
		ICONS.add("1066_DL_32_32#ICO_DL065.png");
		ICONS.add("1067_DL_32_32#ICO_DL066.png");
		ICONS.add("1068_DL_32_32#ICO_DL067.png");
		ICONS.add("1069_DL_32_32#ICO_DL068.png");
		ICONS.add("1070_DL_32_32#ICO_DL069.png");
		ICONS.add("1071_DL_32_32#ICO_DL070.png");
		ICONS.add("1072_DL_32_32#ICO_DL071.png");
		ICONS.add("1073_DL_32_32#ICO_DL072.png");
		ICONS.add("1074_DL_32_32#ICO_DL073.png");
		ICONS.add("1075_DL_32_32#ICO_DL074.png");
		ICONS.add("1076_DL_32_32#ICO_DL075.png");
		// Number 1077 is skipped as well, so from here the gap between leading number and file
		// suffix grows to 1002. For example, 1078 pairs with DL076 and 1100 with DL098.
		ICONS.add("1078_DL_32_32#ICO_DL076.png");
		ICONS.add("1079_DL_32_32#ICO_DL077.png");
		ICONS.add("1080_DL_32_32#ICO_DL078.png");
		ICONS.add("1081_DL_32_32#ICO_DL079.png");
		ICONS.add("1082_DL_32_32#ICO_DL080.png");
		ICONS.add("1083_DL_32_32#ICO_DL081.png");
		ICONS.add("1084_DL_32_32#ICO_DL082.png");
		ICONS.add("1085_DL_32_32#ICO_DL083.png");
		ICONS.add("1086_DL_32_32#ICO_DL084.png");
		ICONS.add("1087_DL_32_32#ICO_DL085.png");
		ICONS.add("1088_DL_32_32#ICO_DL086.png");
		ICONS.add("1089_DL_32_32#ICO_DL087.png");
		ICONS.add("1090_DL_32_32#ICO_DL088.png");
		ICONS.add("1091_DL_32_32#ICO_DL089.png");
		ICONS.add("1092_DL_32_32#ICO_DL090.png");
		ICONS.add("1093_DL_32_32#ICO_DL091.png");
		ICONS.add("1094_DL_32_32#ICO_DL092.png");
		ICONS.add("1095_DL_32_32#ICO_DL093.png");
		ICONS.add("1096_DL_32_32#ICO_DL094.png");
		ICONS.add("1097_DL_32_32#ICO_DL095.png");
		ICONS.add("1098_DL_32_32#ICO_DL096.png");
		ICONS.add("1099_DL_32_32#ICO_DL097.png");
		// This entry sits between 1099 and 1100 because the first part of the list is ordered as
		// plain strings compared character by character, not by numeric value. Comparing "1099_"
		// with "10_I", the third characters '9' and '_' decide, and '9' comes first. Comparing
		// "10_" with "1100", '0' comes before '1'. Code that needs numeric order must sort the
		// entries itself.
		ICONS.add("10_ICON_32_32#ICO_NEU.png");
		// The DL run continues unbroken from 1100 to 1171, and each step raises both the leading
		// number and the file suffix by one, keeping the gap of 1002 (1171 pairs with DL169).
		ICONS.add("1100_DL_32_32#ICO_DL098.png");
		ICONS.add("1101_DL_32_32#ICO_DL099.png");
		ICONS.add("1102_DL_32_32#ICO_DL100.png");
		ICONS.add("1103_DL_32_32#ICO_DL101.png");
		ICONS.add("1104_DL_32_32#ICO_DL102.png");
		ICONS.add("1105_DL_32_32#ICO_DL103.png");
		ICONS.add("1106_DL_32_32#ICO_DL104.png");
		ICONS.add("1107_DL_32_32#ICO_DL105.png");
		ICONS.add("1108_DL_32_32#ICO_DL106.png");
		ICONS.add("1109_DL_32_32#ICO_DL107.png");
		ICONS.add("1110_DL_32_32#ICO_DL108.png");
		ICONS.add("1111_DL_32_32#ICO_DL109.png");
		ICONS.add("1112_DL_32_32#ICO_DL110.png");
		ICONS.add("1113_DL_32_32#ICO_DL111.png");
		ICONS.add("1114_DL_32_32#ICO_DL112.png");
		ICONS.add("1115_DL_32_32#ICO_DL113.png");
		ICONS.add("1116_DL_32_32#ICO_DL114.png");
		ICONS.add("1117_DL_32_32#ICO_DL115.png");
		ICONS.add("1118_DL_32_32#ICO_DL116.png");
		ICONS.add("1119_DL_32_32#ICO_DL117.png");
		ICONS.add("1120_DL_32_32#ICO_DL118.png");
		ICONS.add("1121_DL_32_32#ICO_DL119.png");
		ICONS.add("1122_DL_32_32#ICO_DL120.png");
		ICONS.add("1123_DL_32_32#ICO_DL121.png");
		ICONS.add("1124_DL_32_32#ICO_DL122.png");
		ICONS.add("1125_DL_32_32#ICO_DL123.png");
		ICONS.add("1126_DL_32_32#ICO_DL124.png");
		ICONS.add("1127_DL_32_32#ICO_DL125.png");
		ICONS.add("1128_DL_32_32#ICO_DL126.png");
		ICONS.add("1129_DL_32_32#ICO_DL127.png");
		ICONS.add("1130_DL_32_32#ICO_DL128.png");
		ICONS.add("1131_DL_32_32#ICO_DL129.png");
		ICONS.add("1132_DL_32_32#ICO_DL130.png");
		ICONS.add("1133_DL_32_32#ICO_DL131.png");
		ICONS.add("1134_DL_32_32#ICO_DL132.png");
		ICONS.add("1135_DL_32_32#ICO_DL133.png");
		ICONS.add("1136_DL_32_32#ICO_DL134.png");
		ICONS.add("1137_DL_32_32#ICO_DL135.png");
		ICONS.add("1138_DL_32_32#ICO_DL136.png");
		ICONS.add("1139_DL_32_32#ICO_DL137.png");
		ICONS.add("1140_DL_32_32#ICO_DL138.png");
		ICONS.add("1141_DL_32_32#ICO_DL139.png");
		ICONS.add("1142_DL_32_32#ICO_DL140.png");
		ICONS.add("1143_DL_32_32#ICO_DL141.png");
		ICONS.add("1144_DL_32_32#ICO_DL142.png");
		ICONS.add("1145_DL_32_32#ICO_DL143.png");
		ICONS.add("1146_DL_32_32#ICO_DL144.png");
		ICONS.add("1147_DL_32_32#ICO_DL145.png");
		ICONS.add("1148_DL_32_32#ICO_DL146.png");
		ICONS.add("1149_DL_32_32#ICO_DL147.png");
		ICONS.add("1150_DL_32_32#ICO_DL148.png");
		ICONS.add("1151_DL_32_32#ICO_DL149.png");
		ICONS.add("1152_DL_32_32#ICO_DL150.png");
		ICONS.add("1153_DL_32_32#ICO_DL151.png");
		ICONS.add("1154_DL_32_32#ICO_DL152.png");
		ICONS.add("1155_DL_32_32#ICO_DL153.png");
		ICONS.add("1156_DL_32_32#ICO_DL154.png");
		ICONS.add("1157_DL_32_32#ICO_DL155.png");
		ICONS.add("1158_DL_32_32#ICO_DL156.png");
		ICONS.add("1159_DL_32_32#ICO_DL157.png");
		ICONS.add("1160_DL_32_32#ICO_DL158.png");
		ICONS.add("1161_DL_32_32#ICO_DL159.png");
		ICONS.add("1162_DL_32_32#ICO_DL160.png");
		ICONS.add("1163_DL_32_32#ICO_DL161.png");
		ICONS.add("1164_DL_32_32#ICO_DL162.png");
		ICONS.add("1165_DL_32_32#ICO_DL163.png");
		ICONS.add("1166_DL_32_32#ICO_DL164.png");
		ICONS.add("1167_DL_32_32#ICO_DL165.png");
		ICONS.add("1168_DL_32_32#ICO_DL166.png");
		ICONS.add("1169_DL_32_32#ICO_DL167.png");
		ICONS.add("1170_DL_32_32#ICO_DL168.png");
		ICONS.add("1171_DL_32_32#ICO_DL169.png");
		// After the last DL entry, the same string ordering places two-digit prefixes such as 11_
		// through 19_ before 1_ and 20_. This is because '_' sorts after every digit, so "19_"
		// comes before "1_I".
		ICONS.add("11_ICON_32_32#ICO_AUSWERTUNGEN.png");
		ICONS.add("12_ICON_32_32#ICO_BARZAHLUNG.png");
		ICONS.add("13_ICON_32_32#ICO_BUCHUNGSSCHLÜSSEL.png");
		ICONS.add("14_ICON_32_32#ICO_DATENSICHERUNG.png");
		ICONS.add("15_ICON_32_32#ICO_DATEV.png");
		ICONS.add("16_ICON_32_32#ICO_DELETE.png");
		ICONS.add("17_ICON_32_32#ICO_DIENSTLEISTUNGEN.png");
		ICONS.add("18_ICON_32_32#ICO_DRUCKEN.png");
		ICONS.add("19_ICON_32_32#ICO_EINSTELLUNGEN.png");
		// This is the first entry whose file name starts with GRID rather than ICO. The group word
		// in the prefix is still ICON, so the group word and the file-name stem are separate
		// properties.
		ICONS.add("1_ICON_32_32#GRID_CONFIRM.png");
		ICONS.add("20_ICON_32_32#ICO_ENDE.png");
		ICONS.add("21_ICON_32_32#ICO_ERFASSUNGSDATUM.png");
		ICONS.add("22_ICON_32_32#ICO_FISCHE.png");
		// Four-digit numbers from 2391 follow 22_ for the same character-wise reason. They are not
		// contiguous (2433, 2437, 2479 to 2481, 2486, 2497, 2502 and 2503 never appear), so the
		// leading number is not an index into the list.
		ICONS.add("2391_ICON_32_32#ICO_FILIALE.png");
		ICONS.add("2392_ICON_32_32#ICO_INVENTUR.png");
		ICONS.add("2393_ICON_32_32#ICO_ABBRUCH.png");
		ICONS.add("2394_ICON_32_32#ICO_ADR_ADD.png");
		ICONS.add("2395_ICON_32_32#ICO_ADR_DELETE.png");
		ICONS.add("2396_ICON_32_32#ICO_ADR_STANDARD.png");
		ICONS.add("2397_ICON_32_32#ICO_STANDORT.png");
		ICONS.add("2398_ICON_32_32#ICO_STIER.png");
		ICONS.add("2399_ICON_32_32#ICO_WEBSITE.png");
		ICONS.add("23_ICON_32_32#ICO_FRAGEBOGEN.png");
		ICONS.add("2400_ICON_32_32#ICO_SMS.png");
		ICONS.add("2401_ICON_32_32#ICO_EMAIL.png");
		ICONS.add("2402_ICON_32_32#ICO_ARBEITSZEITEN.png");
		ICONS.add("2403_ICON_32_32#ICO_ZEITERFASSUNG.png");
		ICONS.add("2404_ICON_32_32#ICO_BERECHTIGUNGEN.png");
		ICONS.add("2405_ICON_32_32#ICO_SCANNEN.png");
		ICONS.add("2406_ICON_32_32#ICO_ARROW_UP.png");
		ICONS.add("2407_ICON_32_32#ICO_ARROW_DOWN.png");
		ICONS.add("2408_ICON_32_32#ICO_KUNDENNOTIZ.png");
		ICONS.add("2409_ICON_32_32#ICO_TABLET.png");
		ICONS.add("2410_ICON_32_32#ICO_DL_GRUPPEN.png");
		ICONS.add("2411_ICON_32_32#ICO_DL_UNTERGRUPPEN.png");
		// This run uses ZAHLART as the group word while keeping the same four-part prefix. Code
		// that groups entries by the second prefix part will find three distinct values in this
		// list: DL, ICON and ZAHLART.
		ICONS.add("2412_ZAHLART_32_32#ICO_ZA_BARZAHLUNG.png");
		ICONS.add("2413_ZAHLART_32_32#ICO_ZA_KREDIT.png");
		ICONS.add("2414_ZAHLART_32_32#ICO_ZA_FAMILE.png");
		ICONS.add("2415_ZAHLART_32_32#ICO_ZA_SONSTIGES.png");
		ICONS.add("2416_ZAHLART_32_32#ICO_ZA_ÜBERWEISUNG.png");
		ICONS.add("2417_ZAHLART_32_32#ICO_ZA_CARD.png");
		ICONS.add("2418_ZAHLART_32_32#ICO_ZA_GUTSCHEIN.png");
		ICONS.add("2419_ZAHLART_32_32#ICO_ZA_MASTERCARD.png");
		// The two numeric prefix parts are not always 32_32. Here they read 64_64, and further
		// down 24_24, 48_48 and 16_16 occur. Code that compares these parts must read them per
		// entry rather than assume a single value.
		ICONS.add("2420_ICON_64_64#ICO_FOTO_DAME.png");
		ICONS.add("2421_ICON_64_64#ICO_FOTO_HERR.png");
		ICONS.add("2422_ICON_32_32#ICO_PARKEN.png");
		ICONS.add("2423_ICON_32_32#ICO_GUTSCHEIN.png");
		ICONS.add("2424_ICON_32_32#ICO_CARD.png");
		ICONS.add("2425_ICON_32_32#ICO_TAGESÜBERSICHT.png");
		ICONS.add("2426_ICON_32_32#ICO_EINAUS.png");
		ICONS.add("2427_ICON_32_32#ICO_PROVISION_BERECHNEN.png");
		ICONS.add("2428_ICON_32_32#ICO_FILTER.png");
		ICONS.add("2429_ICON_32_32#ICO_SORTIERUNG.png");
		ICONS.add("2430_ICON_32_32#ICO_DAT_CSV.png");
		ICONS.add("2431_ICON_32_32#ICO_GEBURTSTAG.png");
		ICONS.add("2432_ICON_32_32#ICO_SICHERHEIT.png");
		ICONS.add("2434_ICON_32_32#ICO_RECHNUNGSEINSTELLUNGEN.png");
		ICONS.add("2435_ICON_32_32#ICO_NETZWERK.png");
		ICONS.add("2436_ICON_32_32#ICO_HARDWARE.png");
		ICONS.add("2438_ICON_32_32#ICO_ARROW_RIGHT.png");
		ICONS.add("2439_ICON_32_32#ICO_DAT_PDF.png");
		ICONS.add("2440_ICON_32_32#ICO_DAT_XLSX.png");
		ICONS.add("2441_ICON_32_32#ICO_DAT_DOC.png");
		ICONS.add("2442_ICON_32_32#ICO_DAT_XML.png");
		ICONS.add("2443_ICON_32_32#ICO_DAT_JPG.png");
		ICONS.add("2444_ICON_32_32#ICO_DAT_DOCX.png");
		ICONS.add("2445_ICON_32_32#ICO_DAT_XLS.png");
		ICONS.add("2446_ICON_32_32#ICO_DAT_HTML.png");
		ICONS.add("2447_ICON_32_32#ICO_DAT_TXT.png");
		ICONS.add("2448_ICON_32_32#ICO_DAT_ZIP.png");
		ICONS.add("2449_ICON_32_32#ICO_DAT_GIF.png");
		ICONS.add("2450_ICON_32_32#ICO_DAT_PNG.png");
		ICONS.add("2451_ICON_32_32#ICO_DAT_BMP.png");
		ICONS.add("2452_ICON_32_32#ICO_DAT_UNBEKANNT.png");
		ICONS.add("2453_ICON_32_32#ICO_ARROW_LEFT.png");
		// The numbered ZAHLART entries run from 2454 to 2473 with ZA file suffixes 001 to 021.
		// Suffix 003 does not occur, so suffix and leading number stay 2453 apart up to ZA_002 and
		// 2452 apart from ZA_004 onward.
		ICONS.add("2454_ZAHLART_32_32#ICO_ZA_001.png");
		ICONS.add("2455_ZAHLART_32_32#ICO_ZA_002.png");
		ICONS.add("2456_ZAHLART_32_32#ICO_ZA_004.png");
		ICONS.add("2457_ZAHLART_32_32#ICO_ZA_005.png");
		ICONS.add("2458_ZAHLART_32_32#ICO_ZA_006.png");
		ICONS.add("2459_ZAHLART_32_32#ICO_ZA_007.png");
		ICONS.add("2460_ZAHLART_32_32#ICO_ZA_008.png");
		ICONS.add("2461_ZAHLART_32_32#ICO_ZA_009.png");
		ICONS.add("2462_ZAHLART_32_32#ICO_ZA_010.png");
		ICONS.add("2463_ZAHLART_32_32#ICO_ZA_011.png");
		ICONS.add("2464_ZAHLART_32_32#ICO_ZA_012.png");
		ICONS.add("2465_ZAHLART_32_32#ICO_ZA_013.png");
		ICONS.add("2466_ZAHLART_32_32#ICO_ZA_014.png");
		ICONS.add("2467_ZAHLART_32_32#ICO_ZA_015.png");
		ICONS.add("2468_ZAHLART_32_32#ICO_ZA_016.png");
		ICONS.add("2469_ZAHLART_32_32#ICO_ZA_017.png");
		ICONS.add("2470_ZAHLART_32_32#ICO_ZA_018.png");
		ICONS.add("2471_ZAHLART_32_32#ICO_ZA_019.png");
		ICONS.add("2472_ZAHLART_32_32#ICO_ZA_020.png");
		ICONS.add("2473_ZAHLART_32_32#ICO_ZA_021.png");
		// Both GRID check entries carry 24_24 in their prefix, unlike the 32_32 GRID entries
		// around them. Any code that picks entries by their numeric prefix parts will treat these
		// two apart from the rest.
		ICONS.add("2474_ICON_24_24#GRID_UNCHECK.png");
		ICONS.add("2475_ICON_24_24#GRID_CHECK.png");
		ICONS.add("2476_ICON_32_32#GRID_PAKET.png");
		ICONS.add("2477_ICON_32_32#ICO_BON.png");
		ICONS.add("2478_ICON_32_32#ICO_GUTHABEN.png");
		ICONS.add("2482_ICON_32_32#ICO_WERKSEINSTELLUNGEN.png");
		ICONS.add("2483_ICON_32_32#ICO_RUECKSETZEN.png");
		ICONS.add("2484_ICON_32_32#ICO_NEUSTART.png");
		ICONS.add("2485_ICON_32_32#ICO_CONNECT_WIFI.png");
		ICONS.add("2487_ICON_32_32#ICO_HOME.png");
		ICONS.add("2488_ICON_32_32#ICO_STAMMDATEN.png");
		ICONS.add("2489_ICON_32_32#ICO_TAGESGESCHEHEN.png");
		ICONS.add("2490_ICON_32_32#ICO_FAKTURIERUNG.png");
		ICONS.add("2491_ICON_32_32#ICO_TAGESAUSWERTUNGEN.png");
		ICONS.add("2492_ICON_32_32#ICO_AUSW_MA_KENNZAHLEN.png");
		ICONS.add("2493_ICON_32_32#ICO_AUSW_MA_SUMMENÜBERSICHT.png");
		ICONS.add("2494_ICON_32_32#ICO_AUSW_MONATSVERGLEICH.png");
		ICONS.add("2495_ICON_32_32#ICO_AUSW_UMSATZ.png");
		ICONS.add("2496_ICON_32_32#ICO_AUSW_ZEITENPROTOKOLLE.png");
		ICONS.add("2498_ICON_32_32#ICO_AUSW_INVENTURAUFNAHME.png");
		ICONS.add("2499_ICON_32_32#ICO_AUSW_INVENTURAUSWERTUNG.png");
		ICONS.add("24_ICON_32_32#ICO_GDPDU.png");
		ICONS.add("2500_ICON_32_32#ICO_AUSW_METHODENJOURNAL.png");
		ICONS.add("2501_ICON_32_32#ICO_AUSW_WARENGRUPPENJOURNAL.png");
		ICONS.add("2504_ICON_32_32#ICO_GESCHLECHT_D.png");
		ICONS.add("2505_ICON_32_32#ICO_GESCHLECHT_H.png");
		// In some entries the file name repeats the second numeric prefix part as a suffix, such
		// as _64 here. Others, such as ICO_BON above, carry no such suffix, so neither source can
		// be relied on to supply the other.
		ICONS.add("2506_ICON_64_64#ICO_KASSENERFASSUNG_64.png");
		ICONS.add("2507_ICON_32_32#ICO_BEDIENERTAUSCH.png");
		ICONS.add("2508_ICON_32_32#ICO_BEDIENERTAUSCH_24.png");
		ICONS.add("2509_ICON_32_32#GRID_UNLOCK.png");
		ICONS.add("2510_ICON_32_32#ICO_UPLOAD.png");
		ICONS.add("25_ICON_32_32#ICO_GRUNDDATEN.png");
		ICONS.add("26_ICON_32_32#ICO_GUTSCHEINLISTE.png");
		ICONS.add("27_ICON_32_32#ICO_HAEUFIGKASSIERT.png");
		ICONS.add("28_ICON_32_32#ICO_INFO.png");
		ICONS.add("29_ICON_32_32#ICO_JUNGFRAU.png");
		// Single-digit prefixes 2_, 3_, 4_ and 6_ each land after the matching two-digit run
		// ending in 9 (29_, 39_, 49_ and 69_). This is because the second character '_' sorts
		// after '9'. Numbers 5 and 33 never appear.
		ICONS.add("2_ICON_32_32#GRID_DELETE.png");
		ICONS.add("30_ICON_32_32#ICO_KASSENABRECHNUNG.png");
		ICONS.add("31_ICON_32_32#ICO_KASSENABSCHLUSS.png");
		ICONS.add("32_ICON_32_32#ICO_KASSENERFASSUNG.png");
		ICONS.add("34_ICON_32_32#ICO_KASSENSTURZ.png");
		ICONS.add("35_ICON_32_32#ICO_KONVERTIERUNG.png");
		ICONS.add("36_ICON_32_32#ICO_KRANKENKASSEN.png");
		ICONS.add("37_ICON_32_32#ICO_KREBS.png");
		ICONS.add("38_ICON_32_32#ICO_KREDITLISTE.png");
		ICONS.add("39_ICON_32_32#ICO_KUNDEN.png");
		ICONS.add("3_ICON_32_32#GRID_EDIT.png");
		ICONS.add("40_ICON_32_32#ICO_KUNDENFOTO.png");
		ICONS.add("41_ICON_32_32#ICO_KUNDENSCHLÜSSEL.png");
		ICONS.add("42_ICON_32_32#ICO_KUNDENSELEKTION.png");
		ICONS.add("43_ICON_32_32#ICO_LAGERBEWEGUNGEN.png");
		ICONS.add("44_ICON_32_32#ICO_LAGERBUCHUNGEN.png");
		ICONS.add("45_ICON_32_32#ICO_LAUFKUNDEN.png");
		ICONS.add("46_ICON_32_32#ICO_LAUFKUNDE_FRAU.png");
		ICONS.add("47_ICON_32_32#ICO_LAUFKUNDE_KIND.png");
		ICONS.add("48_ICON_32_32#ICO_LAUFKUNDE_MANN.png");
		ICONS.add("49_ICON_32_32#ICO_LETZTBESUCHE.png");
		ICONS.add("4_ICON_32_32#GRID_RABATT.png");
		ICONS.add("50_ICON_32_32#ICO_LIEFERANTEN.png");
		// Several file names contain non-ASCII letters (Ö here, and Ü and Ä elsewhere). These
		// strings compile as intended only when the source is read with the encoding it is stored
		// in, and they must match the resource names byte for byte after the platform's path
		// encoding.
		ICONS.add("51_ICON_32_32#ICO_LÖSCHEN.png");
		ICONS.add("52_ICON_32_32#ICO_LÖWE.png");
		ICONS.add("53_ICON_32_32#ICO_MARKETING.png");
		ICONS.add("54_ICON_32_32#ICO_METHODEN.png");
		ICONS.add("55_ICON_32_32#ICO_MITARBEITER.png");
		ICONS.add("56_ICON_32_32#ICO_NEUER_KUNDE.png");
		ICONS.add("57_ICON_32_32#ICO_PROVISIONSGRUPPEN.png");
		ICONS.add("58_ICON_32_32#ICO_RABATTE.png");
		ICONS.add("59_ICON_32_32#ICO_SACHKONTEN.png");
		ICONS.add("60_ICON_32_32#ICO_SCHÜTZE.png");
		ICONS.add("61_ICON_32_32#ICO_SKORPION.png");
		ICONS.add("62_ICON_32_32#ICO_SONSTIGES.png");
		ICONS.add("63_ICON_32_32#ICO_SPEICHERN.png");
		ICONS.add("64_ICON_32_32#ICO_STEINBOCK.png");
		ICONS.add("65_ICON_32_32#ICO_SUCHEN.png");
		ICONS.add("66_ICON_32_32#ICO_SUPPORT.png");
		ICONS.add("67_ICON_32_32#ICO_TAGESINFO.png");
		ICONS.add("68_ICON_32_32#ICO_UMSÄTZE.png");
		ICONS.add("69_ICON_32_32#ICO_WAAGE.png");
		ICONS.add("6_ICON_32_32#ICO_ADD_DL.png");
		ICONS.add("70_ICON_32_32#ICO_WARENGRUPPEN.png");
		ICONS.add("71_ICON_32_32#ICO_WASSERMANN.png");
		ICONS.add("72_ICON_32_32#ICO_WIDDER.png");
		ICONS.add("73_ICON_32_32#ICO_ZAEHLEN.png");
		ICONS.add("74_ICON_32_32#ICO_ZUSATZINFORMATIONEN.png");
		ICONS.add("75_ICON_32_32#ICO_ZWILLING.png");
		ICONS.add("7_ICON_32_32#ICO_ANHANG.png");
		ICONS.add("8_ICON_32_32#ICO_ANWESENHEITSERFASSUNG.png");
		ICONS.add("9_ICON_32_32#ICO_ARTIKEL.png");
		// From this entry onward the string ordering no longer holds. "100_" would sort before
		// "1001_", yet it is added after 9_ICON. Entries from 100 to 130 and from 2511 to 2521 are
		// appended at the end, so a binary search over the whole list would give wrong results.
		ICONS.add("100_ICON_64_64#ICO_SAD_64.png");
		ICONS.add("101_ICON_64_64#ICO_MEH_64.png");
		ICONS.add("102_ICON_64_64#ICO_SMILE_64.png");
		ICONS.add("103_ICON_64_64#ICO_HAPPY_64.png");
		ICONS.add("104_ICON_32_32#ICO_HAPPY.png");
		ICONS.add("105_ICON_32_32#ICO_SMILE.png");
		ICONS.add("106_ICON_32_32#ICO_MEH.png");
		ICONS.add("107_ICON_32_32#ICO_SAD.png");
		// The 48_48 entries appear only within this appended block. Their file names end in _48,
		// repeating the numeric prefix part.
		ICONS.add("108_ICON_48_48#ICO_NEUER_KUNDE_48.png");
		ICONS.add("109_ICON_48_48#ICO_SUCHEN_48.png");
		ICONS.add("110_ICON_48_48#ICO_LAUFKUNDEN_48.png");
		ICONS.add("111_ICON_48_48#ICO_USER_EDIT_48.png");
		ICONS.add("112_ICON_32_32#ICO_UMSATZTACHO.png");
		ICONS.add("113_ICON_32_32#ICO_CIRCLE.png");
		ICONS.add("114_ICON_32_32#ICO_SHOPPING_CART.png");
		ICONS.add("115_ICON_64_64#ICO_FAKTURIERUNG_64.png");
		ICONS.add("116_ICON_64_64#ICO_BESTELLWESEN_64.png");
		// The 16_16 entries begin here, and their file names likewise end in _16.
		ICONS.add("117_ICON_16_16#ICO_FILTER_16.png");
		ICONS.add("118_ICON_48_48#ICO_BARZAHLUNG_48.png");
		ICONS.add("119_ICON_64_64#ICO_ETIKETT_64.png");
		ICONS.add("120_ICON_32_32#ICO_ETIKETT_32.png");
		ICONS.add("121_ICON_32_32#ICO_ARTIKELBEWEGUNGSPROTOKOLL_32.png");
		ICONS.add("122_ICON_64_64#ICO_BACKWARD_64.png");
		ICONS.add("123_ICON_32_32#ICO_HITLISTE_32.png");
		ICONS.add("124_ICON_32_32#ICO_RESTURLAUBSLISTE_32.png");
		ICONS.add("125_ICON_32_32#ICO_VERKAUFSHITLISTE_32.png");
		ICONS.add("126_ICON_16_16#ICO_ABBRUCH_16.png");
		ICONS.add("127_ICON_16_16#ICO_LUPE_16.png");
		ICONS.add("128_ICON_64_64#ICO_INFORMATION_64.png");
		ICONS.add("129_ICON_32_32#ICO_BACKWARD_32.png");
		ICONS.add("130_ICON_32_32#ICO_KUNDENEMPFEHLUNG_32.png");
		// Numbers 2511 to 2521 continue the earlier four-digit run, which ended at 2510, but they
		// are placed after 130 rather than next to 2510. Their positions, not their numbers,
		// decide their index.
		ICONS.add("2511_ICON_64_64#ICO_BARZAHLUNG_64.png");
		ICONS.add("2512_ICON_64_64#ICO_INFO_64.png");
		ICONS.add("2513_ICON_24_24#ICO_SUCHEN_24.png");
		ICONS.add("2514_ICON_24_24#ICO_DELETE_24.png");
		ICONS.add("2515_ICON_64_64#GRID_RABATT_64.png");
		ICONS.add("2516_ICON_32_32#ICO_UPLOAD_CANCEL.png");
		ICONS.add("2517_ICON_64_64#ICO_LAGERBUCHUNGEN_64.png");
		ICONS.add("2518_ICON_32_32#ICO_LAGERBUCHUNGEN_HALB.png");
		ICONS.add("2519_ICON_32_32#ICO_BOX.png");
		ICONS.add("2520_ICON_32_32#ICO_EXPORT.png");
		// This is the last add in the block, so it holds index 394 and the list size is 395 once
		// class initialisation finishes. New entries appended below it take index 395 and up,
		// which leaves every existing index unchanged. Inserting anywhere earlier shifts every
		// later index by one.
		ICONS.add("2521_ICON_32_32#ICO_FINANZEXPORT.png");
	}
	
	
}
