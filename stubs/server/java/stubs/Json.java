// Stand-in helper for the app's web server: writes JSON the way its PHP API does, and turns an
// XML template file into the JSON shape getTemplates.php / getprivatelibtemplate answer with.
package stubs;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

final class Json {

    // Elements that are lists even when they occur once
    private static final List<String> LISTS = Arrays.asList("template", "questions");

    private Json() {
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    static String write(Object v) {
        StringBuilder sb = new StringBuilder();
        write(v, sb);
        return sb.toString();
    }

    private static void write(Object v, StringBuilder sb) {
        if (v instanceof Map) {
            sb.append('{');
            String sep = "";
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                sb.append(sep);
                write(String.valueOf(e.getKey()), sb);
                sb.append(':');
                write(e.getValue(), sb);
                sep = ",";
            }
            sb.append('}');
        } else if (v instanceof List) {
            sb.append('[');
            String sep = "";
            for (Object o : (List<?>) v) {
                sb.append(sep);
                write(o, sb);
                sep = ",";
            }
            sb.append(']');
        } else if (v instanceof Number) {
            sb.append(v);
        } else {
            String s = v == null ? "" : v.toString();
            sb.append('"');
            for (char c : s.toCharArray()) {
                switch (c) {
                    case '"': sb.append("\\\""); break;
                    case '\\': sb.append("\\\\"); break;
                    case '\n': sb.append("\\n"); break;
                    case '\r': sb.append("\\r"); break;
                    case '\t': sb.append("\\t"); break;
                    default:
                        if (c < 0x20) {
                            sb.append(String.format("\\u%04x", (int) c));
                        } else {
                            sb.append(c);
                        }
                }
            }
            sb.append('"');
        }
    }

    // The root element of an XML file as JSON: child elements become keys, a repeated child a list,
    // an element without children its text
    static Object fromXml(File file) throws Exception {
        return fromXml(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file)
                .getDocumentElement());
    }

    @SuppressWarnings("unchecked")
    private static Object fromXml(Element e) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }
            String name = n.getNodeName();
            Object v = fromXml((Element) n);
            Object old = m.get(name);
            if (old instanceof List) {
                ((List<Object>) old).add(v);
            } else if (old != null) {
                m.put(name, new ArrayList<>(Arrays.asList(old, v)));
            } else {
                m.put(name, LISTS.contains(name) ? new ArrayList<>(Arrays.asList(v)) : v);
            }
        }
        return m.isEmpty() ? e.getTextContent() : m;
    }
}
