/*
 * FileProvider subclass whose authority, declared in the manifest, serves shared files as content
 * URIs.
 */
package com.lanverel;

import androidx.core.content.FileProvider;

public final class LanverelFileProvider extends FileProvider {

}
