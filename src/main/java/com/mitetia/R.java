package com.mitetia;

/**
 * Resource IDs used in the Scrap Master application.
 */
public final class R {
    /**
     * Private constructor to prevent instantiation.
     */
    private R() {
        // Prevent instantiation - this is a holder class for resource access only
    }
    /**
     * Drawable resources for icons and logos.
     */
    public static final class drawable {
        /**
         * Private constructor to prevent instantiation.
         */
        private drawable() {
            // Prevent instantiation - this is a holder class for resource access only
        }
        /** App logo */
        public static int app_logo = 0x7f040002;

        /** Background layer of the launcher icon */
        public static int ic_launcher_background = 0x7f04001e;

        /** Foreground layer of the launcher icon */
        public static int ic_launcher_foreground = 0x7f04001f;
    }

    /**
     * Color resources.
     */
    public static final class color {
        /**
         * Private constructor to prevent instantiation.
         */
        private color() {
            // Prevent instantiation - this is a holder class for resource access only
        }
        /** Black color */
        public static int black = 0x7f020002;

        /** Light purple color */
        public static int purple_200 = 0x7f020012;

        /** Purple color */
        public static int purple_500 = 0x7f020013;

        /** Dark purple color */
        public static int purple_700 = 0x7f020014;

        /** Light teal color */
        public static int teal_200 = 0x7f020015;

        /** Dark teal color */
        public static int teal_700 = 0x7f020016;

        /** White color */
        public static int white = 0x7f020019;
    }

    /**
     * Mipmap resources for app launcher icons.
     */
    public static final class mipmap {
        /**
         * Private constructor to prevent instantiation.
         */
        private mipmap() {
            // Prevent instantiation - this is a holder class for resource access only
        }
        /** Default app launcher icon */
        public static int ic_launcher = 0x7f080000;

        /** Foreground layer of the launcher icon */
        public static int ic_launcher_foreground = 0x7f080001;

        /** Round app launcher icon */
        public static int ic_launcher_round = 0x7f080002;
    }

    /**
     * String resources containing app metadata.
     */
    public static final class string {
        /**
         * Private constructor to prevent instantiation.
         */
        private string() {
            // Prevent instantiation - this is a holder class for resource access only
        }
        /** Application name */
        public static int app_name = 0x7f0a0001;

        public static int gcm_defaultSenderId = 0x7f0a0047;
        public static int google_api_key = 0x7f0a0048;
        public static int google_app_id = 0x7f0a0049;
        public static int google_crash_reporting_api_key = 0x7f0a004a;
        public static int google_storage_bucket = 0x7f0a004b;
        public static int project_id = 0x7f0a0053;
    }

    /**
     * Style resources for the application.
     */
    public static final class style {
        /**
         * Private constructor to prevent instantiation.
         */
        private style() {
            // Prevent instantiation - this is a holder class for resource access only
        }
        /** Main application theme */
        public static int Theme_MiteTia = 0x7f0b0008;
    }

    /**
     * XML resources for paths and rules.
     */
    public static final class xml {
        /**
         * Private constructor to prevent instantiation.
         */
        private xml() {
            // Prevent instantiation - this is a holder class for resource access only
        }
        /** Backup rules configuration */
        public static int backup_rules = 0x7f0d0000;

        /** Data extraction rules */
        public static int data_extraction_rules = 0x7f0d0001;

        /** File paths configuration */
        public static int file_paths = 0x7f0d0002;

        public static int xml = 0x7f0d0004;
    }
}
