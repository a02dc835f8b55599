// Part of the stand-in school server (stubs/server): a minimal JSON writer and reader.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Part of the stand-in school server: a minimal JSON writer and reader (maps, lists, strings, numbers). */
final class Json {
	private final String s;
	private int i;

	private Json(String s) {
		this.s = s;
	}

	static String write(Object o) {
		if (o == null || o instanceof Number || o instanceof Boolean) {
			return String.valueOf(o);
		}
		boolean map = o instanceof Map;
		if (map || o instanceof List) {
			StringBuilder b = new StringBuilder(map ? "{" : "[");
			for (Object e : map ? ((Map<?, ?>) o).entrySet() : (List<?>) o) {
				b.append(b.length() > 1 ? "," : "").append(map ? write(((Map.Entry<?, ?>) e).getKey()) + ":"
						+ write(((Map.Entry<?, ?>) e).getValue()) : write(e));
			}
			return b.append(map ? "}" : "]").toString();
		}
		StringBuilder b = new StringBuilder("\"");
		for (char c : o.toString().toCharArray()) {
			b.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : "" + c);
		}
		return b.append('"').toString();
	}

	/** Parses JSON text into LinkedHashMap, ArrayList, String, Long, Double, Boolean or null. */
	static Object parse(String text) {
		Json p = new Json(text);
		Object o = p.value();
		if (p.peek() != 0) {
			throw new IllegalArgumentException("trailing text at " + p.i);
		}
		return o;
	}

	/** The next non-blank character, not consumed; 0 at the end. */
	private char peek() {
		while (i < s.length() && Character.isWhitespace(s.charAt(i))) {
			i++;
		}
		return i < s.length() ? s.charAt(i) : 0;
	}

	private Object value() {
		char c = peek();
		if (c == '{' || c == '[') {
			Map<String, Object> m = new LinkedHashMap<>();
			List<Object> l = new ArrayList<>();
			char end = c == '{' ? '}' : ']';
			i++;
			if (peek() == end) {
				i++;
			} else {
				do {
					if (c == '{') {
						String k = (String) value();
						if (peek() != ':') {
							throw new IllegalArgumentException(": expected at " + i);
						}
						i++;
						m.put(k, value());
					} else {
						l.add(value());
					}
				} while (peek() == ',' && ++i > 0);
				if (peek() != end) {
					throw new IllegalArgumentException(end + " expected at " + i);
				}
				i++;
			}
			return c == '{' ? m : l;
		}
		if (c == '"') {
			StringBuilder b = new StringBuilder();
			for (i++; (c = s.charAt(i++)) != '"';) {
				if (c == '\\') {
					c = s.charAt(i++);
					if (c == 'u') {
						c = (char) Integer.parseInt(s.substring(i, i + 4), 16);
						i += 4;
					} else {
						c = c == 'n' ? '\n' : c == 't' ? '\t' : c == 'r' ? '\r' : c == 'b' ? '\b' : c == 'f' ? '\f' : c;
					}
				}
				b.append(c);
			}
			return b.toString();
		}
		for (String w : new String[] {"true", "false", "null"}) {
			if (s.startsWith(w, i)) {
				i += w.length();
				return w.equals("null") ? null : Boolean.valueOf(w);
			}
		}
		int start = i;
		while (i < s.length() && "+-.eE0123456789".indexOf(s.charAt(i)) >= 0) {
			i++;
		}
		String n = s.substring(start, i);
		return n.matches("-?\\d+") ? (Object) Long.valueOf(n) : Double.valueOf(n);
	}
}
