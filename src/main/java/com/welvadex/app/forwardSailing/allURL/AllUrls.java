/*
 * Holds the server endpoint URLs as static strings, fixed once when the class initializes. Most
 * are SERVER plus a script name, and the sync group hangs off SERVER3, which is SERVER plus
 * "sync/".
 */
package com.welvadex.app.forwardSailing.allURL;

@SuppressWarnings("ALL")
public class AllUrls {

    // The system property "forwardsailings.server" points the server and its images elsewhere,
    // such as at the stand-in in stubs/.
    public static String SERVER = System.getProperty("forwardsailings.server", "https://publisher.example/forwardsailings/");
    /**
     * Reads the same property as SERVER, so when it is set both share its value; only the defaults
     * differ.
     */
    public static String SERVERImage = System.getProperty("forwardsailings.server", "http://app.publisher.example/");
    /**
     * Concatenation happens at class load, so reassigning SERVER later does not change this or any
     * other derived URL.
     */
    public static String GET_SPS = SERVER + "get_sps.php";
    public static String GET_VESSEL = SERVER + "get_vessel.php";
    public static String GET_LINE = SERVER + "get_line.php";
    public static String GET_NVOCC = SERVER + "get_nvocc.php";
    public static String GET_MLO = SERVER + "get_mlo.php";
    public static String GET_ADS = SERVER + "get_ads.php";
    public static String GET_ALL_SECTORS = SERVER + "get_sector.php";
    public static String GET_ALL_PORTS = SERVER + "get_ports.php";
    public static String GET_ALL_SERVICES = SERVER + "get_services.php";
    public static String insert_user = SERVER + "insert_user.php";
    public static String get_login = SERVER + "get_UsernamePassword.php";
    public static String get_randompassword = SERVER + "update_randompassword.php";
    public static String get_password = SERVER + "update_password.php";
    public static String GET_NEWS = SERVER + "get_news.php";
    public static String Download = SERVER + "download.php";
    /**
     * These two point at HTML pages rather than PHP scripts.
     */
    public static String mlo = SERVER + "mlo.html";
    public static String nvocc = SERVER + "nvocc.html";

    /**
     * Main-line and import lookups stay directly under SERVER rather than the sync path.
     */
    public static String GET_ALL_MAINLINES = SERVER + "get_mainLines.php";
    public static String GET_ALL_ImportPort = SERVER + "get_importports.php";
    public static String GET_ALL_ImportFrom = SERVER + "get_importfrom.php";
    public static String GET_ALL_ImportLINES = SERVER + "get_importlinenew.php";
    public static String GET_ALL_ImportVessel = SERVER + "get_importvesselnew.php";
    // UPDATE URL
    public static String SERVER3 = SERVER + "sync/";
    /**
     * SERVER2 and SERVER1 are fixed hosts that ignore the system property, and no URL in this
     * class is built from them.
     */
    public static String SERVER2 = "http://vendor.example/demo/ForwardSailing/";
    public static String SERVER1 = "http://devhost.example/forward_sailing/";
    /**
     * With the default server this becomes the server path, then sync/, then
     * get_fs_change_table.php; the other table fetches below follow the same pattern.
     */
    public static String GET_FS_CHANGE_TABLE = SERVER3 + "get_fs_change_table.php";
    public static String GET_FS_COMMON_TABLE = SERVER3 + "get_fs_common_table.php";
    public static String GET_FS_IMPORT_CHANGE_TABLE = SERVER3 + "get_fs_import_change_table.php";
    public static String GET_FS_IMPORT_COMMON_TABLE = SERVER3 + "get_fs_import_common_table.php";
    public static String GET_FS_IMPORT_MAIN_TABLE = SERVER3 + "get_fs_import_main_table.php";
    public static String GET_FS_MAIN_TABLE = SERVER3 + "get_fs_main_table.php";
    public static String GET_FS_NVOCC_TABLE = SERVER3 + "get_fs_nvocc_table.php";
    public static String GET_FS_PORT_TABLE = SERVER3 + "get_fs_port_table.php";
    public static String GET_FS_SECTOR_TABLE = SERVER3 + "get_fs_sector_table.php";
    public static String GET_FS_MLO_TABLE = SERVER3 + "get_fs_mlo_table.php";
    public static String GET_FS_NEWS_TABLE = SERVER3 + "get_fs_news_table.php";
    public static String GET_FS_LOAD_FOR_TABLE = SERVER3 + "get_fs_load_for_table.php";
    /**
     * Mail sending goes back to SERVER, not the sync path.
     */
    public static String SEND_MAIL = SERVER + "send_mail.php";
}
