/*
 * Converts JSON text into objects through one shared Jackson mapper, returning null instead of
 * throwing when parsing fails.
 */
package com.milera.plugins.engine.utils;

import java.io.IOException;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;

public class JsonUtils {

	static ObjectMapper mapper = new ObjectMapper();
	static {
		// Lets a lone JSON value be read where a list type is requested, and ignores keys that
		// have no matching field.
		mapper.configure(DeserializationConfig.Feature.ACCEPT_SINGLE_VALUE_AS_ARRAY, true);
		mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
	}

	public static <T> T readValue(String jsonText, Class<T> valueType) {
		T object = null;
		try {
			object = mapper.readValue(jsonText, valueType);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return object;
	}

	/**
	 * Takes a TypeReference so that generic targets, such as a list of entities, keep their
	 * element type.
	 */
	public static <T> T readValueList(String jsonArrayText, TypeReference<T> valueType) {
		T object = null;
		try {
			object = mapper.readValue(jsonArrayText, valueType);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return object;
	}
}
