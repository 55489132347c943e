/*
 * Tells whether a file extension names an image by scanning a fixed list of four extensions.
 */
package com.bravedex.management.view.document;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class DocumentHelper {
	
public static String[] imagesTypes = new String[]{"jpg","png","jpeg","gif"};
	
	public static boolean isImage(String type) {
		if(type == null) {
			return false;
		}
		List<String> list = Arrays.asList(imagesTypes);
		Iterator<String> iterator = list.iterator();

		String s;
		do {
			if(!iterator.hasNext()) {
				return false;
			}

			s = iterator.next();
		} while(!(s.toLowerCase()).equals(type));

		return true;
	}
}
