/*
 * Subclasses the AndroidX FileProvider without changes, so it inherits all of its behavior.
 */
package io.selvimex.flutter.core.fileprovider;

import androidx.core.content.FileProvider;

public final class CoreFileProvider extends FileProvider {
}
