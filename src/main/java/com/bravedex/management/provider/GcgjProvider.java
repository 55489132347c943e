/*
 * FileProvider subclass adding no behaviour; file sharing comes entirely from androidx
 * FileProvider.
 */
package com.bravedex.management.provider;

import androidx.core.content.FileProvider;

public class GcgjProvider extends FileProvider {
}
