/*
 * Which of its two cards the antivirus result page currently shows.
 */
package com.ralrobex.spaceplus.antivirus;

/**
 * State of the result card: the scan is running, or its result is shown.
 */
public enum AntiVirusCardType {
    SCANNING, RESULT
}
