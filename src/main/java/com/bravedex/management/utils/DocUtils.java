/*
 * Maps a file extension to a drawable icon for document lists.
 */
package com.bravedex.management.utils;

import androidx.annotation.DrawableRes;

import com.bravedex.management.R;

public class DocUtils {

  @DrawableRes
  public static int getIcon(String doc) {
    if (doc == null) {
      doc = "";
    }
    // Matching is exact and case-sensitive, so "PDF", "xlsx", "pptx" or null all get the generic
    // icon.
    switch (doc) {
      case "pdf":
        return R.drawable.icon_file_pdf;
      case "ppt":
        return R.drawable.icon_file_ppt;
      case "doc":
      case "docx":
        return R.drawable.icon_file_doc;
      case "xls":
        return R.drawable.icon_file_tab;
    }
    return R.drawable.icon_file_other;
  }
}
