package com.util.text.codec;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * URL encoding of query parameters.
 */
public final class StartPositionFinder
{
	private StartPositionFinder()
	{
	}

	/**
	 * Encodes text as UTF-8 for a URL query ("a b&c" gives "a+b%26c").
	 */
	public static String encode(
			final String text)
	{
		return URLEncoder.encode(text, StandardCharsets.UTF_8);
	}
}
