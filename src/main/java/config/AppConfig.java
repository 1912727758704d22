/*
 * Compile-time constants for the language code, Bible version, audio file name and feature
 * switches, with no logic.
 */
package config;

public class AppConfig {

	public final static String LANGUAGE_CODE = "es";

	public final static String BIBLE_VERSION = "RVES";

	public final static String AUDIO_FILE = "es_rves.mp3";

	public final static boolean ADS_DISABLED = false;

	public final static boolean PREMIUM_ONLY = false;

	public final static boolean AUDIO_ENABLED = true;

	public final static boolean OFFLINE_MODE = true;

}
