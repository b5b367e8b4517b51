/*
 * Adds nothing to FileProvider; all file-sharing behaviour comes from the androidx base class.
 */
package com.rennovik.go.android.config;

import androidx.core.content.FileProvider;

public class BuglyFileProvider extends FileProvider {
}
