// Stand-in for the app's backend (a server that cannot be had here): a small multipart/form-data parser.
package backend;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Splits a multipart/form-data body into text fields and files (RFC 7578, no nesting). */
final class Multipart {
    private static final Pattern NAME = Pattern.compile("(?i)(?:^|;)\\s*name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("(?i)(?:^|;)\\s*filename=\"([^\"]*)\"");
    private static final byte[] HEADER_END = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);

    private Multipart() {}

    /** The boundary parameter of a Content-Type header. */
    static String boundary(String contentType) {
        for (String param : contentType.split(";")) {
            String p = param.trim();
            if (p.toLowerCase().startsWith("boundary=")) {
                String b = p.substring("boundary=".length());
                return b.startsWith("\"") && b.endsWith("\"") && b.length() > 1 ? b.substring(1, b.length() - 1) : b;
            }
        }
        throw new IllegalArgumentException("multipart without boundary");
    }

    static void parse(byte[] body, String boundary, Map<String, String> fields, Map<String, List<Req.Upload>> files) {
        byte[] first = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, first, 0);
        if (pos < 0) {
            return;
        }
        pos += first.length;
        while (true) {
            // after a delimiter: "--" ends the body, else CRLF then the part
            if (pos + 1 < body.length && body[pos] == '-' && body[pos + 1] == '-') {
                return;
            }
            int partStart = indexOf(body, "\r\n".getBytes(StandardCharsets.ISO_8859_1), pos) + 2;
            int next = indexOf(body, delimiter, partStart);
            if (partStart < 2 || next < 0) {
                return; // truncated body
            }
            int headerEnd = indexOf(body, HEADER_END, partStart);
            if (headerEnd >= 0 && headerEnd <= next) {
                String headers = new String(body, partStart, headerEnd - partStart, StandardCharsets.UTF_8);
                byte[] content = Arrays.copyOfRange(body, headerEnd + HEADER_END.length, next);
                addPart(headers, content, fields, files);
            }
            pos = next + delimiter.length;
        }
    }

    private static void addPart(String headers, byte[] content, Map<String, String> fields,
                                Map<String, List<Req.Upload>> files) {
        String disposition = "", type = "application/octet-stream";
        for (String line : headers.split("\r\n")) {
            int colon = line.indexOf(':');
            if (colon < 0) {
                continue;
            }
            String name = line.substring(0, colon).trim().toLowerCase();
            String value = line.substring(colon + 1).trim();
            if (name.equals("content-disposition")) {
                disposition = value;
            } else if (name.equals("content-type")) {
                type = value;
            }
        }
        Matcher name = NAME.matcher(disposition);
        if (!name.find()) {
            return;
        }
        Matcher fileName = FILENAME.matcher(disposition);
        if (fileName.find()) {
            Req.addFile(files, name.group(1), new Req.Upload(fileName.group(1), type, content));
        } else {
            fields.put(name.group(1), new String(content, StandardCharsets.UTF_8));
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
