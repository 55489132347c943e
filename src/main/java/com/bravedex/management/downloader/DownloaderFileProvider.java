/*
 * Subclasses AndroidX FileProvider with no changes, giving the downloader a provider class of its
 * own.
 */
package com.bravedex.management.downloader;

import androidx.core.content.FileProvider;

public class DownloaderFileProvider extends FileProvider {
}
