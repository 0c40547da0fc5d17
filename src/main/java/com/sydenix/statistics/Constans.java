/*
 * Holds the compile-time settings of a statistics and log-reporting module. It covers a build
 * mode, logging switches, families of HTTP endpoints, event-type and row-state codes, storage path
 * fragments, size limits and a mobile-country-code lookup table. Every member is static, so other
 * classes read these values directly and no instance is created. Most fields are final constants.
 * The exceptions are sAppsflyerOpen, the CONTRY_CODE table, and ExternalDir, which is computed
 * once when the class is initialised by reading the platform external storage root and turning it
 * into a String through concatenation with an empty string.
 */
package com.sydenix.statistics;

import android.os.Environment;
import android.util.SparseArray;

/**
 * Only static members are declared here, so the class acts purely as a namespace of shared values.
 */
public class Constans {
	/**
	 * Being a static final boolean initialised with a literal, this is a compile-time constant:
	 * code in other classes that tests it gets the value inlined, and blocks guarded by it can be
	 * dropped at compile time, so flipping it requires rebuilding those callers.
	 */
	public final static boolean sLOG = false;
	/**
	 * Unlike sLOG this flag is not final, so any code can change it at runtime and every reader in
	 * the process sees the change; it starts out false.
	 */
	public static boolean sAppsflyerOpen = false;

	/**
	 * The four mode values are distinct bytes from 0 to 3 and are meant to be compared against
	 * MODE.
	 */
	public final static byte MODE_LOCK = 0;
	public final static byte MODE_HOLA = 1;
	public final static byte MODE_LAZY = 2;
	public final static byte MODE_PRIVACYACE = 3;

	/**
	 * MODE is a compile-time constant, so its value is inlined into every class that reads it;
	 * choosing another mode means editing this line and recompiling those classes, not setting a
	 * field at runtime.
	 */
	public final static byte MODE = MODE_HOLA;

	/**
	 * Declared as a short; any change reaches other classes only when they are recompiled, because
	 * the constant is inlined.
	 */
	public final static short AGENT_VERSION = 3;

	// test

	public final static String TEST_DOMAIN = "http://log.test.alpha-games.example/l";

	/**
	 * Endpoints come in sets of four that share the same path suffixes: timely write, operate
	 * write, err write and the event collect rule. The code shown here does not choose between
	 * sets.
	 */
	public final static String IURL = "http://dr.alpha-games.example/l/api/log/timely/write";

	public final static String PURL = "http://dh.alpha-games.example/l/api/log/operate/write";

	public final static String EURL = "http://de.alpha-games.example/l/api/log/err/write";

	public final static String SENDRULEURL = "http://dc.alpha-games.example/l/api/eventCollectRule/rule";

	/**
	 * The ABROAD variants repeat the unprefixed set's four paths on a different host, so only the
	 * host differs between the two sets.
	 */
	public static final String ABROAD_IURL = "http://svc.dr.bravo-svc.example/l/api/log/timely/write";

	public static final String ABROAD_PURL = "http://svc.dh.bravo-svc.example/l/api/log/operate/write";

	public static final String ABROAD_EURL = "http://svc.de.bravo-svc.example/l/api/log/err/write";

	public static final String ABROAD_SENDRULEURL = "http://svc.dc.bravo-svc.example/l/api/eventCollectRule/rule";

	/**
	 * The HOLA set follows the same four-path layout, with a domestic group here and an ABROAD
	 * group below.
	 */
	public final static String HOLA_IURL = "http://dr.charlie-cn.example/l/api/log/timely/write";

	public final static String HOLA_PURL = "http://dh.charlie-cn.example/l/api/log/operate/write";

	public final static String HOLA_EURL = "http://de.charlie-cn.example/l/api/log/err/write";

	public final static String HOLA_SENDRULEURL = "http://dc.charlie-cn.example/l/api/eventCollectRule/rule";

	public final static String HOLA_ABROAD_IURL = "http://dr.charlie-global.example/l/api/log/timely/write";

	public final static String HOLA_ABROAD_PURL = "http://dh.charlie-global.example/l/api/log/operate/write";

	public final static String HOLA_ABROAD_EURL = "http://de.charlie-global.example/l/api/log/err/write";

	public final static String HOLA_ABROAD_SENDRULEURL = "http://dc.charlie-global.example/l/api/eventCollectRule/rule";

	/**
	 * The LAZY set follows the same four-path layout and domestic/ABROAD split as the HOLA set.
	 */
	public final static String LAZY_IURL = "http://dr.delta-cn.example/l/api/log/timely/write";

	public final static String LAZY_PURL = "http://dh.delta-cn.example/l/api/log/operate/write";

	public final static String LAZY_EURL = "http://de.delta-cn.example/l/api/log/err/write";

	public final static String LAZY_SENDRULEURL = "http://dc.delta-cn.example/l/api/eventCollectRule/rule";

	public final static String LAZY_ABROAD_IURL = "http://dr.delta-global.example/l/api/log/timely/write";

	public final static String LAZY_ABROAD_PURL = "http://dh.delta-global.example/l/api/log/operate/write";

	public final static String LAZY_ABROAD_EURL = "http://de.delta-global.example/l/api/log/err/write";

	public final static String LAZY_ABROAD_SENDRULEURL = "http://dc.delta-global.example/l/api/eventCollectRule/rule";

	/**
	 * The T-prefixed write endpoints use the same host as TEST_DOMAIN; TEST_SENDRULEURL further
	 * down completes that test set.
	 */
	public final static String TPURL = "http://log.test.alpha-games.example/l/api/log/operate/write";

	public final static String TIURL = "http://log.test.alpha-games.example/l/api/log/timely/write";

	public final static String TEURL = "http://log.test.alpha-games.example/l/api/log/err/write";

	/**
	 * The three ad hosts carry no path; each one is joined to AD_API below.
	 */
	public final static String AD_DOMAIN = "http://mo.echo-cn.example";
	public final static String AD_DOMAIN_ABROAD = "http://mo.echo-global.example";
	public final static String AD_DOMAIN_TEST = "http://mo.test.echo-global.example";
	public final static String AD_API = "/ad/api/log/ad/write";

	/**
	 * The concatenation of two compile-time constants is itself a compile-time constant, so
	 * editing AD_API changes ADURL, TADURL and ABROAD_ADURL together.
	 */
	public final static String ADURL = AD_DOMAIN + AD_API;

	public final static String TADURL = AD_DOMAIN_TEST + AD_API;

	public final static String ABROAD_ADURL = AD_DOMAIN_ABROAD + AD_API;

	/**
	 * The PRIVACYACE set repeats the same four paths and domestic/ABROAD split as the other
	 * families.
	 */
	public final static String PRIVACYACE_IURL = "http://dr.foxtrot-cn.example/l/api/log/timely/write";

	public final static String PRIVACYACE_PURL = "http://dh.foxtrot-cn.example/l/api/log/operate/write";

	public final static String PRIVACYACE_EURL = "http://de.foxtrot-cn.example/l/api/log/err/write";

	public final static String PRIVACYACE_SENDRULEURL = "http://dc.foxtrot-cn.example/l/api/eventCollectRule/rule";

	public final static String PRIVACYACE_ABROAD_IURL = "http://dr.foxtrot-global.example/l/api/log/timely/write";

	public final static String PRIVACYACE_ABROAD_PURL = "http://dh.foxtrot-global.example/l/api/log/operate/write";

	public final static String PRIVACYACE_ABROAD_EURL = "http://de.foxtrot-global.example/l/api/log/err/write";

	public final static String PRIVACYACE_ABROAD_SENDRULEURL = "http://dc.foxtrot-global.example/l/api/eventCollectRule/rule";

	/**
	 * This rule endpoint shares the host of the T-prefixed test URLs above.
	 */
	public final static String TEST_SENDRULEURL = "http://log.test.alpha-games.example/l/api/eventCollectRule/rule";

	/**
	 * Error reports here use a plain err path on separate hosts, not the err/write path of the
	 * endpoint families.
	 */
	public final static String SEND_ERR_URL = "http://sta.golf-stats.example/err";

	public final static String ABROAD_SEND_ERR_URL = "http://gbsta.golf-stats.example/err";

	/**
	 * Points at an install path on the same base domain as the abroad ad host.
	 */
	public static final String APPSFLYER_URL = "http://stat.echo-global.example/install";

	/**
	 * Only the HOLA and LAZY families have these short r-path URLs, each in a domestic and an
	 * abroad form.
	 */
	public static final String HOLA_REAL_URL = "http://st.charlie-cn.example/r";

	public static final String ABROAD_HOLA_REAL_URL = "http://st.charlie-global.example/r";

	public static final String LAZY_REAL_URL = "http://st.delta-cn.example/r";

	public static final String ABROAD_LAZY_REAL_URL = "http://st.delta-global.example/r";

	/**
	 * Event types use the values 0 through 7 and 9 as plain ints.
	 */
	public final static int EVENT_TYPE_0 = 0;
	public final static int EVENT_TYPE_1 = 1;
	public final static int EVENT_TYPE_2 = 2;
	public final static int EVENT_TYPE_3 = 3;
	public final static int EVENT_TYPE_4 = 4;
	public final static int EVENT_TYPE_5 = 5;
	public final static int EVENT_TYPE_6 = 6;
	public final static int EVENT_TYPE_7 = 7;
	public final static int EVENT_TYPE_9 = 9;

	/**
	 * EVENT_LEN is an int constant with no tie to the event types in the code shown here.
	 */
	public final static int EVENT_LEN = 10;

	/** sql state */
	public final static int SQL_STATE_NONE = 0;
	/**
	 * The row states are consecutive ints starting at 0 with SQL_STATE_NONE, so each state can be
	 * stored as one small integer.
	 */
	public final static int SQL_STATE_SEND = 1;
	public final static int SQL_STATE_SUCCESS = 2;
	public final static int SQL_STATE_FAIL = 3;
	public final static int SQL_STATE_OVER = 4;

	/**
	 * Unlike the event types, these codes are Strings, so they must be compared with equals rather
	 * than ==.
	 */
	public static final String HC_CODE_RULE = "0";
	public static final String HC_CODE_IMMEDIATE = "1";
	public static final String HC_CODE_HISTORY = "2";
	public static final String HC_CODE_ERR = "3";
	public static final String HC_CODE_AD = "4";

	/** 外部存储根目录路径 */
	public final static String ExternalDir = Environment.getExternalStorageDirectory() + "";

	/**
	 * The two task names are distinct strings, so they can serve as separate keys for scheduled
	 * work.
	 */
	public static final String TIME_TASK_SEND_DATA = "TASK_SEND_DATA";
	public static final String TIME_TASK_SEND_RULE = "TASK_SEND_RULE";
	/**
	 * RMS_NAME is a fixed name; renaming it points readers at a different store name.
	 */
	public static final String RMS_NAME = "rms_qiigameAgent";

	/**
	 * CONFIG_DATA_PATH and LOG_PATH start and end with a slash, and SQL_DATA_PATH is a single
	 * slash, so each can sit between a root such as ExternalDir and a file name without adding
	 * another separator.
	 */
	public static final String CONFIG_DATA_PATH = "/ConfigData/";
	public static final String SQL_DATA_PATH = "/";
	public static final String LOG_PATH = "/Log/";

	/**
	 * Both ini file names are bare file names with no directory part.
	 */
	public static final String CONFIG_NAME = "config.ini";

	public static final String REFFER_CONFIG_NAME = "reffer.ini";

	/**
	 * NET_MAX_LEN and RMS_MAX_LEN are plain int limits; the code shown here does not attach a unit
	 * to them.
	 */
	public static final int NET_MAX_LEN = 1000000;

	public static final int RMS_MAX_LEN = 30000;

	/**
	 * These three package names are fixed strings, suitable for comparing against installed
	 * package names.
	 */
	public static final String GOOGLE_SERVICE_PACKAGENAME = "com.google.android.gms";

	public static final String GOOGLE_PLAY_PACKAGENAME = "com.android.vending";

	public static final String FACEBOOK_PACKAGENAME = "com.facebook.katana";

	/** mobile country code -> ISO country code */
	public static SparseArray<String> CONTRY_CODE = new SparseArray<String>();
	static {
		// Europe began
		CONTRY_CODE.put(202, "GR");
		// SparseArray keeps its int keys sorted and looks them up by binary search, so the order
		// of these puts does not matter; get returns null for a code that was never added, for
		// example 999. The table is public and not final, so code elsewhere can add or replace
		// entries, and every reader would see those changes.
		CONTRY_CODE.put(204, "NL");
		CONTRY_CODE.put(206, "BE");
		CONTRY_CODE.put(208, "FR");
		CONTRY_CODE.put(213, "AD");
		CONTRY_CODE.put(214, "ES");
		CONTRY_CODE.put(216, "HU");
		CONTRY_CODE.put(218, "BA");
		CONTRY_CODE.put(219, "HR");
		CONTRY_CODE.put(220, "YU");
		CONTRY_CODE.put(222, "IT");
		CONTRY_CODE.put(225, "VA");
		CONTRY_CODE.put(226, "RO");
		CONTRY_CODE.put(228, "CH");
		CONTRY_CODE.put(230, "CZ");
		CONTRY_CODE.put(231, "SK");
		CONTRY_CODE.put(232, "AT");
		CONTRY_CODE.put(234, "GB");
		// Several codes may map to the same country, as 234 and 235 both do here.
		CONTRY_CODE.put(235, "GB");
		CONTRY_CODE.put(238, "DK");
		CONTRY_CODE.put(240, "SE");
		CONTRY_CODE.put(242, "NO");
		CONTRY_CODE.put(244, "FI");
		CONTRY_CODE.put(246, "LT");
		CONTRY_CODE.put(247, "LV");
		CONTRY_CODE.put(248, "EE");
		CONTRY_CODE.put(250, "RU");

		CONTRY_CODE.put(255, "UA");
		CONTRY_CODE.put(257, "BY");
		CONTRY_CODE.put(259, "MD");
		CONTRY_CODE.put(260, "PL");
		CONTRY_CODE.put(262, "DE");

		CONTRY_CODE.put(266, "GI");
		CONTRY_CODE.put(268, "PT");
		CONTRY_CODE.put(270, "LU");
		CONTRY_CODE.put(272, "IE");
		CONTRY_CODE.put(274, "IS");
		CONTRY_CODE.put(276, "AL");
		CONTRY_CODE.put(278, "MT");
		CONTRY_CODE.put(280, "CY");
		CONTRY_CODE.put(282, "GE");
		CONTRY_CODE.put(283, "AM");
		CONTRY_CODE.put(284, "BG");
		CONTRY_CODE.put(286, "TR");
		CONTRY_CODE.put(288, "FO");
		CONTRY_CODE.put(290, "GL");
		CONTRY_CODE.put(292, "SM");
		CONTRY_CODE.put(293, "SI");
		CONTRY_CODE.put(294, "MK");
		CONTRY_CODE.put(295, "LI");
		CONTRY_CODE.put(297, "ME");
		// Europe end

		// North America begin
		CONTRY_CODE.put(302, "CA");
		CONTRY_CODE.put(308, "PM");
		CONTRY_CODE.put(310, "US");
		// Codes 311 through 316 all map to UC, while 310 maps to US.
		CONTRY_CODE.put(311, "UC");
		CONTRY_CODE.put(312, "UC");
		CONTRY_CODE.put(313, "UC");
		CONTRY_CODE.put(314, "UC");
		CONTRY_CODE.put(315, "UC");
		CONTRY_CODE.put(316, "UC");
		CONTRY_CODE.put(330, "PR");
		CONTRY_CODE.put(332, "VI");
		CONTRY_CODE.put(334, "MX");
		CONTRY_CODE.put(338, "JM");
		CONTRY_CODE.put(340, "FW");
		CONTRY_CODE.put(342, "BB");
		CONTRY_CODE.put(344, "AG");
		CONTRY_CODE.put(346, "KY");
		CONTRY_CODE.put(348, "VG");
		CONTRY_CODE.put(350, "BM");
		CONTRY_CODE.put(352, "GD");
		CONTRY_CODE.put(354, "MS");
		CONTRY_CODE.put(356, "KN");
		CONTRY_CODE.put(358, "LC");
		CONTRY_CODE.put(360, "VC");
		CONTRY_CODE.put(362, "AN");
		CONTRY_CODE.put(363, "AW");
		CONTRY_CODE.put(364, "BS");
		CONTRY_CODE.put(365, "AI");
		CONTRY_CODE.put(366, "DM");
		CONTRY_CODE.put(368, "CU");
		CONTRY_CODE.put(370, "DO");
		CONTRY_CODE.put(372, "HT");
		CONTRY_CODE.put(374, "TT");
		CONTRY_CODE.put(376, "TC");
		// North America end

		// Asia begin
		CONTRY_CODE.put(400, "AZ");
		CONTRY_CODE.put(401, "KZ");
		CONTRY_CODE.put(402, "BT");

		CONTRY_CODE.put(404, "IN");
		// Codes 404, 405 and 406 all map to IN.
		CONTRY_CODE.put(405, "IN");
		CONTRY_CODE.put(406, "IN");
		CONTRY_CODE.put(410, "PK");
		CONTRY_CODE.put(412, "AF");
		CONTRY_CODE.put(413, "LK");

		CONTRY_CODE.put(414, "MM");
		CONTRY_CODE.put(415, "LB");
		CONTRY_CODE.put(416, "JO");
		CONTRY_CODE.put(417, "SY");
		CONTRY_CODE.put(418, "IQ");
		CONTRY_CODE.put(419, "KW");
		CONTRY_CODE.put(420, "SA");
		CONTRY_CODE.put(421, "YE");
		CONTRY_CODE.put(422, "OM");
		CONTRY_CODE.put(424, "AE");
		CONTRY_CODE.put(425, "IL");
		CONTRY_CODE.put(426, "BH");
		CONTRY_CODE.put(427, "QA");
		CONTRY_CODE.put(428, "MN");
		CONTRY_CODE.put(429, "NP");
		CONTRY_CODE.put(430, "AE");
		CONTRY_CODE.put(431, "AE");
		CONTRY_CODE.put(432, "IR");
		CONTRY_CODE.put(434, "UZ");
		CONTRY_CODE.put(436, "TJ");
		CONTRY_CODE.put(437, "KG");
		CONTRY_CODE.put(438, "TM");

		CONTRY_CODE.put(440, "JP");
		CONTRY_CODE.put(441, "JP");
		CONTRY_CODE.put(450, "KR");
		CONTRY_CODE.put(452, "VN");
		CONTRY_CODE.put(454, "HK");
		CONTRY_CODE.put(455, "UC");
		// Code 455 is put twice; SparseArray.put replaces an existing key, so the later value MO
		// is what get(455) returns.
		CONTRY_CODE.put(455, "MO");
		CONTRY_CODE.put(456, "KH");
		CONTRY_CODE.put(457, "LA");
		CONTRY_CODE.put(460, "CN");
		CONTRY_CODE.put(461, "CN");
		CONTRY_CODE.put(466, "TW");
		CONTRY_CODE.put(467, "KP");
		CONTRY_CODE.put(470, "BD");
		CONTRY_CODE.put(472, "MV");
		// Asia end

		// Oceania begin
		CONTRY_CODE.put(502, "MY");
		CONTRY_CODE.put(505, "AU");
		CONTRY_CODE.put(510, "ID");
		CONTRY_CODE.put(514, "TL");
		CONTRY_CODE.put(515, "PH");
		CONTRY_CODE.put(520, "TH");
		CONTRY_CODE.put(525, "SG");
		CONTRY_CODE.put(528, "BN");
		CONTRY_CODE.put(530, "NZ");
		CONTRY_CODE.put(534, "MP");
		CONTRY_CODE.put(535, "GU");
		CONTRY_CODE.put(536, "NR");
		CONTRY_CODE.put(537, "PG");
		CONTRY_CODE.put(539, "TO");
		CONTRY_CODE.put(540, "SB");
		CONTRY_CODE.put(541, "VU");
		CONTRY_CODE.put(542, "FJ");
		CONTRY_CODE.put(543, "WF");
		CONTRY_CODE.put(544, "AS");
		CONTRY_CODE.put(545, "KI");
		CONTRY_CODE.put(546, "NC");
		CONTRY_CODE.put(547, "PF");
		CONTRY_CODE.put(548, "CK");
		CONTRY_CODE.put(549, "WS");
		CONTRY_CODE.put(550, "FM");
		CONTRY_CODE.put(551, "MH");
		CONTRY_CODE.put(552, "PW");
		CONTRY_CODE.put(555, "NU");
		// Oceania end

		// Africa begin
		CONTRY_CODE.put(602, "EG");
		CONTRY_CODE.put(603, "DZ");
		CONTRY_CODE.put(604, "MA");
		CONTRY_CODE.put(605, "TN");
		CONTRY_CODE.put(606, "LY");
		CONTRY_CODE.put(607, "GM");
		CONTRY_CODE.put(608, "SN");
		CONTRY_CODE.put(609, "MR");
		CONTRY_CODE.put(610, "ML");
		CONTRY_CODE.put(611, "GN");
		CONTRY_CODE.put(612, "CI");
		CONTRY_CODE.put(613, "BF");
		CONTRY_CODE.put(614, "NE");
		CONTRY_CODE.put(615, "TG");
		CONTRY_CODE.put(616, "BJ");
		CONTRY_CODE.put(617, "MU");
		CONTRY_CODE.put(618, "LR");
		CONTRY_CODE.put(619, "SL");
		CONTRY_CODE.put(620, "GH");
		CONTRY_CODE.put(621, "NG");
		CONTRY_CODE.put(622, "TD");
		CONTRY_CODE.put(623, "CF");
		CONTRY_CODE.put(624, "CM");
		CONTRY_CODE.put(625, "CV");
		CONTRY_CODE.put(626, "ST");
		CONTRY_CODE.put(627, "GQ");
		CONTRY_CODE.put(628, "GA");
		CONTRY_CODE.put(629, "CG");
		CONTRY_CODE.put(630, "CD");
		CONTRY_CODE.put(631, "AO");
		CONTRY_CODE.put(632, "GW");
		CONTRY_CODE.put(633, "SC");
		CONTRY_CODE.put(634, "MZ");
		// Code 634 is put twice, so the later value SD replaces MZ; MZ is reached instead through
		// 643 at the later line, which in turn replaces UC.
		CONTRY_CODE.put(634, "SD");
		CONTRY_CODE.put(635, "RW");
		CONTRY_CODE.put(636, "ET");
		CONTRY_CODE.put(637, "SO");
		CONTRY_CODE.put(638, "DJ");
		CONTRY_CODE.put(639, "KE");
		CONTRY_CODE.put(640, "TZ");
		CONTRY_CODE.put(641, "UG");
		CONTRY_CODE.put(642, "BI");
		CONTRY_CODE.put(643, "UC");
		CONTRY_CODE.put(643, "MZ");
		CONTRY_CODE.put(645, "UC");
		// Code 645 is put twice, so get(645) returns ZM, the second value.
		CONTRY_CODE.put(645, "ZM");
		CONTRY_CODE.put(646, "MG");
		CONTRY_CODE.put(647, "RE");
		CONTRY_CODE.put(648, "ZW");
		CONTRY_CODE.put(649, "NA");
		CONTRY_CODE.put(650, "MW");
		CONTRY_CODE.put(651, "LS");
		CONTRY_CODE.put(652, "BW");
		CONTRY_CODE.put(653, "SZ");
		CONTRY_CODE.put(654, "KM");
		CONTRY_CODE.put(655, "ZA");
		CONTRY_CODE.put(657, "ER");
		// Africa end

		// South America begin
		CONTRY_CODE.put(702, "BZ");
		CONTRY_CODE.put(704, "GT");
		CONTRY_CODE.put(706, "SV");
		CONTRY_CODE.put(708, "HN");
		CONTRY_CODE.put(710, "NI");
		CONTRY_CODE.put(712, "CR");
		CONTRY_CODE.put(714, "PA");
		CONTRY_CODE.put(716, "PE");
		CONTRY_CODE.put(722, "AR");
		CONTRY_CODE.put(724, "BR");
		CONTRY_CODE.put(730, "CL");
		CONTRY_CODE.put(732, "CO");
		CONTRY_CODE.put(734, "VE");
		CONTRY_CODE.put(736, "BO");
		CONTRY_CODE.put(738, "GY");
		CONTRY_CODE.put(740, "EC");
		CONTRY_CODE.put(742, "GF");
		CONTRY_CODE.put(744, "PY");
		CONTRY_CODE.put(746, "SR");
		CONTRY_CODE.put(748, "UY");
		CONTRY_CODE.put(750, "FK");
		// Code 901 is the largest key in the table and maps to UC.
		CONTRY_CODE.put(901, "UC");

	}
}
