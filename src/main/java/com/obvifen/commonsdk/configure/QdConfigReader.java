package com.obvifen.commonsdk.configure;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads an ini file from the app's assets: "[section]" lines open a section, "key=value" lines
 * give a key its comma-separated values, and lines starting with ';' or '#' are comments.
 */
public class QdConfigReader {
	private final Map<String, List<String>> values = new HashMap<String, List<String>>();

	public QdConfigReader(Context context, String fileName) throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName), "UTF-8"));
		try {
			String section = "";
			String line;
			while ((line = reader.readLine()) != null) {
				line = line.trim();
				int equals = line.indexOf('=');
				if (line.startsWith("[") && line.endsWith("]")) {
					section = line.substring(1, line.length() - 1).trim();
				} else if (equals > 0 && !line.startsWith(";") && !line.startsWith("#")) {
					List<String> list = new ArrayList<String>();
					for (String value : line.substring(equals + 1).split(",")) {
						value = value.trim();
						if (!value.equals("")) {
							list.add(value);
						}
					}
					values.put(section + "." + line.substring(0, equals).trim(), list);
				}
			}
		} finally {
			reader.close();
		}
	}

	/**
	 * A missing key or an empty value gives an empty list.
	 */
	public List<String> get(String section, String key) {
		List<String> list = values.get(section + "." + key);
		return list == null ? new ArrayList<String>() : list;
	}
}
