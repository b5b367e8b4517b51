// Stand-in for material-dialogs 0.9.x (com.afollestad.materialdialogs.DialogAction): which button
// of a MaterialDialog was tapped.
package com.afollestad.materialdialogs;

public enum DialogAction {
    POSITIVE, NEGATIVE
}
