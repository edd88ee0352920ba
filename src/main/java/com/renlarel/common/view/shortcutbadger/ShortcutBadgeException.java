/*
 * Checked exception, marked deprecated, that carries only a message string.
 */
package com.renlarel.common.view.shortcutbadger;

@Deprecated
public class ShortcutBadgeException extends Exception {

    public ShortcutBadgeException(String message) {
        super(message);
    }
}
