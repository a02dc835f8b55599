package com.braratia.votesdk.utils;

/**
 * Declares no members and has only the implicit constructor.
 */
public class StringUtils {

} // !class StringUtils
