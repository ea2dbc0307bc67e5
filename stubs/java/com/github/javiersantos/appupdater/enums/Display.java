/* Stand-in for the AppUpdater library, which no registry here serves: the one member the app uses. */
package com.github.javiersantos.appupdater.enums;

public enum Display {
    DIALOG
}
