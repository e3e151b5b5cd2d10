package com.dalnotia.qrscan.Helpers;

import android.net.Uri;

public class MatMsgParser {

    /**
     * Mail apps take only mailto:, so "MATMSG:TO:...;SUB:...;BODY:...;;" text is rewritten as a
     * mailto: URI with its TO, SUB and BODY fields. Other text, such as mailto:, is returned as it is.
     */
    public static String toMailto(String data) {
        if (!data.toLowerCase().startsWith("matmsg:")) {
            return data;
        }
        String to = "", subject = "", body = "";
        // This skips the seven characters of "matmsg:". split drops the trailing empty strings
        // that ";;" leaves. A ';' inside a value ends that field. A repeated field keeps its last
        // value.
        for (String field : data.substring(7).split(";")) {
            if (field.toUpperCase().startsWith("TO:")) to = field.substring(3);
            if (field.toUpperCase().startsWith("SUB:")) subject = field.substring(4);
            if (field.toUpperCase().startsWith("BODY:")) body = field.substring(5);
        }
        return "mailto:" + to + "?subject=" + Uri.encode(subject) + "&body=" + Uri.encode(body);
    }
}
